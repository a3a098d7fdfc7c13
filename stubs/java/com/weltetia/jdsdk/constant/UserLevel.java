/*
 * Stand-in for the platform's UserLevel: the member levels and their badges.
 */
package com.weltetia.jdsdk.constant;

import com.weltetia.common.R;

public enum UserLevel {
    REGISTER(50, "注册会员", R.drawable.platform_user_level_register),
    COPPER(56, "铜牌会员", R.drawable.platform_user_level_copper),
    SILVER(61, "银牌会员", R.drawable.platform_user_level_silver),
    GOLD(62, "金牌会员", R.drawable.platform_user_level_gold),
    DIAMOND(105, "钻石会员", R.drawable.platform_user_level_diamond),
    PLUS(90, "PLUS会员", R.drawable.platform_user_level_plus);

    private final int id;
    private final String name;
    private final int tumbleResId;

    UserLevel(int id, String name, int tumbleResId) {
        this.id = id;
        this.name = name;
        this.tumbleResId = tumbleResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTumbleResId() {
        return tumbleResId;
    }

    /** The level with this id; the registered level for an unknown id. */
    public static UserLevel getTypeById(int id) {
        for (UserLevel level : values()) {
            if (level.id == id) {
                return level;
            }
        }
        return REGISTER;
    }

    public static UserLevel getTypeById(String id) {
        try {
            return getTypeById(Integer.parseInt(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            return REGISTER;
        }
    }
}

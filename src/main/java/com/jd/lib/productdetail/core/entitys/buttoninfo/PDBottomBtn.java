/*
 * Style and label for one bottom-bar button: colors, name, source and an int type.
 */
package com.jd.lib.productdetail.core.entitys.buttoninfo;

import java.io.Serializable;

public class PDBottomBtn implements Serializable {
    public String bgColor;
    /** 按钮动作来源(决定点击行为) */
    public String source;
    public String name;
    public String textColor;
    public int type;
}

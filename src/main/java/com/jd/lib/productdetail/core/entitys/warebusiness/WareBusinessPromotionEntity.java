/*
 * Serializable promotion floor: activity, attach and gift lists, a suit entry, plus-gift info and
 * display strings. dealData cleans the three lists in place and then derives isTwoLine from how
 * many kinds remain, so it must run after the lists are set and before isTwoLine is read.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.util.Iterator;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class WareBusinessPromotionEntity implements Serializable {
    public List<WareBusinessPromotionGiftEntity> activity;
    public List<WareBusinessPromotionGiftEntity> attach;
    public List<WareBusinessPromotionGiftEntity> gift;
    public boolean isTwoLine;
    public String normalMark;
    public String packABTest;
    public PlusGiftInfo plusGiftInfo;
    public String plusMark;
    public PdSuitEntry suitEntry;
    public String tipImage;
    public List<String> tips;

    /** 把促销活动和附件里的空项去掉，两行展示在有两种以上内容时开启 */
    public void dealData() {
        removeEmpty(activity);
        removeEmpty(attach);
        removeEmpty(gift);
        // Activity, gift and suit count as kinds; attach is cleaned but not counted. Example: two
        // activities, no gift and one suit give 2, so isTwoLine is true; activities alone give 1
        // and false.
        int kinds = 0;
        kinds += activity != null && !activity.isEmpty() ? 1 : 0;
        kinds += gift != null && !gift.isEmpty() ? 1 : 0;
        kinds += hasSuit() ? 1 : 0;
        isTwoLine = kinds > 1;
    }

    /**
     * Removes items in place through the iterator, so the list must support Iterator.remove; a
     * null list is skipped.
     */
    private static void removeEmpty(List<WareBusinessPromotionGiftEntity> list) {
        if (list == null) {
            return;
        }
        for (java.util.Iterator<WareBusinessPromotionGiftEntity> it = list.iterator(); it.hasNext(); ) {
            WareBusinessPromotionGiftEntity item = it.next();
            // && binds tighter than ||, so an item is dropped when it is null or when its text and
            // value are both empty; an item with either one set is kept.
            if (item == null || android.text.TextUtils.isEmpty(item.getText()) && android.text.TextUtils.isEmpty(item.getValue())) {
                it.remove();
            }
        }
    }

    public boolean hasSuit() {
        // Calls getSuit() on a non-null suitEntry; an empty suit list counts as no suit.
        return suitEntry != null && !suitEntry.getSuit().isEmpty();
    }

    public static class PlusGiftInfo implements Serializable {
        public String plusBottom;
        public String plusBottomLink;
        public String plusColour;
        public List<WareBusinessPromotionGiftEntity> plusGift;
    }

}

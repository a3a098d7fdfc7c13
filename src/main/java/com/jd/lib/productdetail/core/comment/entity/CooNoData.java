/*
 * Carries no fields and only reports item type 0.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 无数据占位
 */
public class CooNoData extends BaseComment {
    @Override
    public int getItemType() {
        return 0;
    }
}

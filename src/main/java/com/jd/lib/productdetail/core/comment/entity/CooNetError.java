/*
 * Carries no data and only reports item type 7.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 异常模块
 */
public class CooNetError extends BaseComment {

    @Override
    public int getItemType() {
        return 7;
    }

}

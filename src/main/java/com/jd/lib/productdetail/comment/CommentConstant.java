/*
 * Keys shared by the comment detail pages for passing the detail key, product id, category and the
 * is-my-see flag.
 */
package com.jd.lib.productdetail.comment;

/**
 * 评价详情页参数
 */
public final class CommentConstant {

    public static final String EVALUATE_DETAIL_KEY = "evaluate_detail_key";
    public static final String EVALUATE_PRODUCT_ID = "evaluate_product_id";
    public static final String EVALUATE_CATEGORY = "evaluate_category";
    public static final String IS_MY_SEE = "is_my_see";

    private CommentConstant() {
    }
}

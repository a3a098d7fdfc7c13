/*
 * Thin wrapper over the shared comment fragment: each public method forwards to one of the
 * parent's invoke methods, so the product holder can drive refresh, visibility, tab, sku info and
 * tip text without reaching into the parent.
 */
package com.jd.lib.productdetail.fragment;

import android.os.Bundle;

import com.jd.lib.productdetail.comment.ShareOrderFragment;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

/**
 * 商详内滑入的评价页：参数（id、sku、isShadowSku、categroy）由商详holder给出
 */
public class PdInfoCommentFragment extends ShareOrderFragment {

    public static PdInfoCommentFragment newInstance(Bundle bundle) {
        PdInfoCommentFragment fragment = new PdInfoCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void reload(long skuId, String sku, String isShadowSku, String categoryId, PdCommentInfo commentInfo) {
        invokeRefresh(skuId, sku, isShadowSku, categoryId, commentInfo);
    }

    /** 滑入结束：评价页变为可见 */
    public void onSlideIn() {
        invokeSetCurVisible(true);
    }

    /**
     * Unlike onSlideIn, this can also mark the page hidden by passing false.
     */
    public void setShowing(boolean showing) {
        invokeSetCurVisible(showing);
    }

    public void setTabPosition(int tabPos) {
        invokeSetTabIndex(tabPos);
    }

    public void setSkuInfo(String shadowMainSku, String categoryId) {
        invokeSetSkuInfo(shadowMainSku, categoryId);
    }

    public void showTip(String tip) {
        invokeSetTagInfo(tip);
    }
}

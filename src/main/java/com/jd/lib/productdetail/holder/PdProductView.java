/*
 * Operations run on the product detail view: forwarding of lifecycle and activity callbacks,
 * updates for buy status, SKU, recommendations and comments, and moves between the info, detail,
 * recommend and comment pages. ProductDetailHolder implements it.
 */
package com.jd.lib.productdetail.holder;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

public interface PdProductView {

    void onResume();

    void onInfoPause();

    void onFragmentPause();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Returns true when the back press was consumed; ProductDetailHolder consumes it by sliding
     * out an open comment page.
     */
    boolean onBackPressed();

    void onRestoreState(Bundle mICicle);

    void updateBuyStatus(PDBuyStatusEntity buyStatusEntity);

    void resetInfoScroll();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showDetailPage();

    void onDetailRequested();

    void updateProductDetail(ProductDetailEntity productEntity);

    void setScrollEnabled(boolean able);

    void updateRecommend();

    void updateTabVisibility();

    void refreshInfo();

    void openCommentPage(int tabPos);

    void bindChat();

    void resetPage();

    void refreshComment();

    String getTabTitle();

    int getSelectedTab();

    void refreshRecommend();

    void updateCommentInfo(PdCommentInfo commentInfo);

    void openComment(String tip);
}

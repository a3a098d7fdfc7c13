/*
 * Opens the product detail page for a tapped recommended item, then logs the click and asks the
 * adapter to send exposure data. The bundle carries the item's ware id, image, name, price and
 * click URL, with a source tagged "unifiedRecommend" plus the item's own source.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.lib.productdetail.fragment.PdInfoRecommendFragment;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.recommend.entity.RecommendChildEntity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PdProductClickListener implements View.OnClickListener {

    final PdInfoRecommendAdapter adapter;
    final RecommendChildEntity childEntity;

    PdProductClickListener(PdInfoRecommendAdapter adapter, RecommendChildEntity childEntity) {
        this.adapter = adapter;
        this.childEntity = childEntity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(childEntity.wareId)
                .sourceEntity(new SourceEntity("unifiedRecommend", childEntity.source))
                .imageTitlePrice(childEntity.imageurl, childEntity.wname, childEntity.jdPrice)
                .targetUrl(childEntity.clickUrl)
                .personas().build();
        // The adapter's context is used both to start the detail page and to log the click.
        ProductDetailNavigator.startWithBundle(adapter.mContext, bundle);
        JDMtaUtils.onClickWithPageId(adapter.mContext, "Productdetail_ProductRecomTab", PdInfoRecommendFragment.class.getName(), childEntity.sourceValue, "Productdetail_MainPage");
        // Exposure reporting is triggered from the adapter after each product click, once
        // navigation and logging have been issued.
        adapter.sendExpo();
    }
}

/*
 * Opens the similar-items page for a recommended product via the router, then logs the click
 * together with the product's source value.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.lib.productdetail.fragment.PdInfoRecommendFragment;
import android.view.View;

import com.jd.lib.productdetail.recommend.entity.RecommendChildEntity;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterUrlBuilder;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RecommendSimilarClickListener implements View.OnClickListener {

    final PdInfoRecommendAdapter adapter;
    final RecommendChildEntity entity;

    RecommendSimilarClickListener(PdInfoRecommendAdapter adapter, RecommendChildEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The route names a module and an action. wareId picks the product, and fromType is always
        // the fixed string "11".
        String url = new JDRouterUrlBuilder("JDIndividuationModule", "showStowSimilarity")
                .putStringParam("wareId", entity.wareId)
                .putStringParam("fromType", "11")
                .build();
        // The callback listener is attached before open() and holds a reference back to this click
        // listener.
        JDRouter.build(adapter.mContext, url).callBackListener(new RecommendSimilarCallBackListener(this)).open();
        JDMtaUtils.onClickWithPageId(adapter.mContext, "Productdetail_SimilarRecomTab", PdInfoRecommendFragment.class.getName(), entity.sourceValue, "Productdetail_MainPage");
    }
}

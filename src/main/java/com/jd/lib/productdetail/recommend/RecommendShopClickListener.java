/*
 * Opens the all-products page of a shop whose header was tapped in the recommendation list, and
 * passes along the products shown below that header. The SKU list is built from the shared item
 * list. It starts right after the header's position and stops at the first entry that is not a
 * product. Navigation requires a non-empty shopId on the adapter, while the click is logged every
 * time.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.lib.productdetail.fragment.PdInfoRecommendFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.recommend.entity.RecommendChildEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendGroupEntity;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

final class RecommendShopClickListener implements View.OnClickListener {
    final PdInfoRecommendAdapter adapter;
    /**
     * Raw list shared with the adapter that holds both group headers and product entries; position
     * is the header's index in it.
     */
    final List items;
    final int position;
    final RecommendGroupEntity groupEntity;

    RecommendShopClickListener(PdInfoRecommendAdapter adapter, List items, int position, RecommendGroupEntity groupEntity) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
        this.groupEntity = groupEntity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(adapter.shopId)) {
            ArrayList<String> skus = new ArrayList<>();
            String main = "";
            //组装skus
            if (items != null && items.size() > 0 && position + 1 < items.size()) {
                for (int i = position + 1; i < items.size(); i++) {
                    if (items.get(i) instanceof RecommendChildEntity) {
                        RecommendChildEntity entity = (RecommendChildEntity) items.get(i);
                        if (i == position + 1) {
                            main = entity.wareId;
                        }
                        skus.add(entity.wareId);
                    } else {
                        break;
                    }
                }
            }
            // The bundle is keyed by the adapter's shopId and venderId plus this group's shop
            // name.
            DeepLinkJShopHomeHelper.JShopBundleBuilder builder = DeepLinkJShopHomeHelper.JShopBundleBuilder.from(adapter.shopId, adapter.venderId, groupEntity.shopName);
            builder.addSource(new SourceEntity("unifiedRecommend", null))
                    .addTargetPage("allProduct")
                    .addSkuList(main, skus);
            Bundle bundle = builder.build();
            DeepLinkJShopHomeHelper.gotoJShopHome(adapter.mContext, bundle);
        }
        JDMtaUtils.onClickWithPageId(adapter.mContext, "Productdetail_ShopRecomTab", PdInfoRecommendFragment.class.getName(), groupEntity.enterShopSourceValue, "Productdetail_MainPage");
    }
}

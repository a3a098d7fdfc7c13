/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class DeepLinkJShopHomeHelper {
    public static void gotoJShopHome(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startActivityDirect(context, "JSHOP_HOME", bundle);
    }

    public static void gotoJShopMember(Context context, String shopId, String venderId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("venderId", venderId);
        DeepLinkCommonHelper.startActivityDirect(context, "JSHOP_MEMBER", bundle);
    }

    public static class JShopBundleBuilder {
        private final Bundle bundle = new Bundle();

        public static JShopBundleBuilder from(String shopId, String venderId, String shopName) {
            JShopBundleBuilder builder = new JShopBundleBuilder();
            builder.bundle.putString("shopId", shopId);
            builder.bundle.putString("venderId", venderId);
            builder.bundle.putString("shopName", shopName);
            return builder;
        }

        public JShopBundleBuilder addLogoUrl(String url) {
            bundle.putString("logoUrl", url);
            return this;
        }

        public JShopBundleBuilder addSignBoardUrl(String url) {
            bundle.putString("signBoardUrl", url);
            return this;
        }

        public JShopBundleBuilder addSource(SourceEntity source) {
            bundle.putSerializable("source", source);
            return this;
        }

        public JShopBundleBuilder addComplexSource(String source) {
            bundle.putString("complexSource", source);
            return this;
        }

        public JShopBundleBuilder addTargetPage(String page) {
            bundle.putString("targetPage", page);
            return this;
        }

        public JShopBundleBuilder addPageId(String pageId) {
            bundle.putString("pageId", pageId);
            return this;
        }

        public JShopBundleBuilder addSkuId(String skuId) {
            bundle.putString("skuId", skuId);
            return this;
        }

        public JShopBundleBuilder addSkuList(String skuList) {
            bundle.putString("skuList", skuList);
            return this;
        }

        /** The shop page's product list: the main sku first, then the others. */
        public JShopBundleBuilder addSkuList(String mainSku, java.util.List<String> skus) {
            bundle.putString("mainSku", mainSku);
            bundle.putStringArrayList("skuList", skus == null ? null : new java.util.ArrayList<>(skus));
            return this;
        }

        public JShopBundleBuilder addRecommendCateInfo(String categoryId, String cateName, String skuId, String abTest) {
            bundle.putString("categoryId", categoryId);
            bundle.putString("cateName", cateName);
            bundle.putString("recommendSkuId", skuId);
            bundle.putString("abTest", abTest);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}

/* Stand-in for the platform class of the same name: builds the arguments of a product page. */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class DeeplinkProductDetailHelper {
    /** Whether the product page runs as a plugin; read from the product's dynamic info. */
    public static boolean isUsePlugin;

    /** Keys are the ones the product page reads from its arguments. */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        public static BundleBuilder from(String skuId) {
            BundleBuilder builder = new BundleBuilder();
            builder.bundle.putString("id", skuId);
            return builder;
        }

        public static BundleBuilder from(long skuId) {
            BundleBuilder builder = new BundleBuilder();
            builder.bundle.putLong("id", skuId);
            return builder;
        }

        public BundleBuilder imageTitlePrice(String image, String title, String price) {
            if (image != null) bundle.putString("image", image);
            if (title != null) bundle.putString("title", title);
            if (price != null) bundle.putString("price", price);
            return this;
        }

        public BundleBuilder sourceEntity(SourceEntity source) {
            if (source != null) bundle.putSerializable("source", source);
            return this;
        }

        public BundleBuilder targetUrl(String url) {
            bundle.putString("targetUrl", url);
            return this;
        }

        /** The user's personas travel with the page; the stand-in has none to add. */
        public BundleBuilder personas() {
            bundle.putString("personas", bundle.getString("personas", ""));
            return this;
        }

        public BundleBuilder recommendParam(String index, String rid, String expid, String sourceSkuId) {
            bundle.putString("recommendIndex", index);
            bundle.putString("rid", rid);
            bundle.putString("expid", expid);
            bundle.putString("recommendSourceSku", sourceSkuId);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}

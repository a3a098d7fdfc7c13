/*
 * Renders one recommended item as a row with image, title and labelled price, and resizes the
 * image to a three-column width only when the layout is not wide. Child views are found in
 * onFinishInflate, so bindData2View works only on an inflated view. A tap on the cart icon adds
 * the item to the cart, any other tap opens its detail page, and both record a click against the
 * bound product's sku.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.core.utils.CartHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.ProductDetailPrice;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class PDAdd2CarRecoItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Page class name passed to the click tracker.
     */
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private ImageView mRecommendImg;
    private TextView mRecommendTitle;
    private TextView mRecommendPrice;

    private ImageView mAdd2CarView;

    /**
     * Item currently bound; each bind replaces it, and onClick acts on it.
     */
    private PDAdd2CarRecoItemEntity mRecommend;

    /**
     * Product whose page hosts these rows; its sku goes into each tracked click.
     */
    private ProductDetailEntity mProduct;

    private Context mContext;

    public PDAdd2CarRecoItemView(Context context) {
        super(context);
    }

    public PDAdd2CarRecoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor keeps the context that bindData2View and onClick rely on, and
        // inflating from XML uses it.
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecommendImg = (ImageView) findViewById(R.id.detail_recommend_img);
        mRecommendTitle = (TextView) findViewById(R.id.detail_recommend_name);
        mRecommendPrice = (TextView) findViewById(R.id.detail_recommend_price);
        FontsUtil.changeTextFont(mRecommendPrice, 4099);
        mAdd2CarView = (ImageView) findViewById(R.id.pd_recommend_shoppingcar);
        // The cart icon and the whole row share one listener, and onClick separates them by view
        // id.
        mAdd2CarView.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void bindData2View(PDAdd2CarRecoItemEntity recommend, ProductDetailEntity product) {
        this.mProduct = product;
        this.mRecommend = recommend;

        JDImageUtils.displayImage(recommend.imageurl, mRecommendImg, null, false);
        mRecommendTitle.setText(recommend.wname);

        // A null or empty price clears the text so that a reused row shows no stale price.
        // Otherwise the localised label is put in front of the price.
        String price = recommend.jdPrice;
        if (!TextUtils.isEmpty(price)) {
            String jdPriceCNY = mContext.getString(R.string.product_jd_price_label);
            mRecommendPrice.setText(jdPriceCNY + price);
        } else {
            mRecommendPrice.setText("");
        }

        // 非宽布局时按三列调整图片尺寸
        if(!ProductDetailUtils.isWideLayout(mContext)){
            // For a 1080-pixel screen at density 3, the 60dp margin is 180 pixels, giving (1080 -
            // 180) / 3 = 300 pixels per side. On a wide layout the size set in the layout file is
            // left untouched.
            int imageWidth = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(60.0F)) / 3;
            mRecommendImg.getLayoutParams().height = imageWidth;
            mRecommendImg.getLayoutParams().width = imageWidth;
            mRecommendImg.requestLayout();
        }
    }

    /**
     * Replaces only the image; a null or empty url keeps the one already shown.
     */
    public void setBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            JDImageUtils.displayImage(url, mRecommendImg, null, false);
        }
    }

    private ProductDetailEntity getProductEntity() {
        ProductDetailEntity product = new ProductDetailEntity(ProductDetailUtils.createManageKey());
        product.skuId = mRecommend.wareId;
        product.name = mRecommend.wname;
        product.number = 1;

        ProductDetailPrice productDetailPrice = new ProductDetailPrice();
        productDetailPrice.setValue(mRecommend.jdPrice);
        product.mJdPrice = productDetailPrice;

        product.mSourceEntity = new SourceEntity("recommend_productDetail", mRecommend.sourceValue);
        return product;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pd_recommend_shoppingcar) {
            // Without a BaseActivity context the cart add is skipped, but the click is still
            // logged with the cart source value.
            if (mContext instanceof BaseActivity) {
                CartHelper.addToCart(mRecommend.wareId, (BaseActivity) mContext);
            }
            ProductDetailUtils.onClick("ProductRecom_ProductAddtocart", mRecommend.cartSourceValue, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), null);
            // Returning here stops a cart tap from also opening the detail page.
            return;
        }
        ProductDetailUtils.onClick("ProductRecom_Products", mRecommend.sourceValue, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), null);
        SourceEntity sourceEntity = new SourceEntity("recommend_productDetail", mRecommend.sourceValue);

        // The bundle passes the item's id, source, image, title, price and click url, plus the
        // current sku as the final recommendation parameter.
        Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(mRecommend.wareId)
                .sourceEntity(sourceEntity)
                .imageTitlePrice(mRecommend.imageurl, mRecommend.wname, mRecommend.jdPrice)
                .targetUrl(mRecommend.clickUrl)
                .recommendParam("", "", "", mProduct.skuId)
                .personas()
                .build();
        ProductDetailNavigator.startWithBundle(mContext, bundle);
    }
}

/*
 * Renders one recommended item in a grid cell: a square image a third of the screen wide, a title,
 * a labelled price and an ad badge. Child views are looked up in onFinishInflate, so bindData2View
 * must only be called on an inflated view. Tapping the cart icon adds the item to the cart, and
 * tapping anywhere else on the cell opens the item's detail page. Both paths log a click through
 * the tracker using the bound product's sku.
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

public class PDAdd2CarRecoGridItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * The item's source field must equal this value for the ad badge to show.
     */
    private static final String SOURCE_1 = "1";

    /**
     * Page class name passed to the click tracker.
     */
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private ImageView mRecommendImg;
    private TextView mRecommendTitle;
    private TextView mRecommendPrice;

    //广告标识
    private View mRecommendAdPDSign;
    //加车
    private ImageView mAdd2CarView;

    /**
     * Item shown in this cell. It is replaced on each bind, so a reused cell always acts on its
     * latest item.
     */
    private PDAdd2CarRecoItemEntity mRecommend;

    /**
     * Product whose page hosts the grid; its sku goes into every tracked click.
     */
    private ProductDetailEntity mProduct;

    private Context mContext;

    public PDAdd2CarRecoGridItemView(Context context) {
        super(context);
    }

    public PDAdd2CarRecoGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor stores the context that bindData2View and onClick read, and
        // inflating from XML goes through it.
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecommendImg = (ImageView) findViewById(R.id.detail_recommend_img);
        mRecommendTitle = (TextView) findViewById(R.id.detail_recommend_name);
        mRecommendPrice = (TextView) findViewById(R.id.detail_recommend_price);
        FontsUtil.changeTextFont(mRecommendPrice, 4099);
        mRecommendAdPDSign = findViewById(R.id.pd_recommend_adPDSign);

        mAdd2CarView = (ImageView) findViewById(R.id.pd_recommend_shoppingcar);
        // The cart icon and the whole cell share one listener, which onClick tells apart by view
        // id.
        mAdd2CarView.setOnClickListener(this);
        setOnClickListener(this);

    }

    public void bindData2View(PDAdd2CarRecoItemEntity recommend, ProductDetailEntity product) {
        this.mProduct = product;
        this.mRecommend = recommend;

        //图片进行等比适配，并调整布局
        int imageWidth = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(12.0F)) / 3;
        // For a 1080-pixel screen where 12dp is 36 pixels, each side is (1080 - 36) / 3 = 348
        // pixels. Integer division drops any remainder.
        mRecommendImg.getLayoutParams().height = imageWidth;
        mRecommendImg.getLayoutParams().width = imageWidth;
        mRecommendImg.requestLayout();

        //图片
        JDImageUtils.displayImage(recommend.imageurl, mRecommendImg, null, false);
        //标题
        mRecommendTitle.setText(recommend.wname);
        //价格
        String price = recommend.jdPrice;
        // A null or empty price clears the text, so a reused cell never keeps the previous item's
        // price. Otherwise the localised label is put in front of the price.
        if (!TextUtils.isEmpty(price)) {
            String jdPriceCNY = mContext.getString(R.string.product_jd_price_label);
            mRecommendPrice.setText(jdPriceCNY + price);
        } else {
            mRecommendPrice.setText("");
        }
        //adPDSign
        if (SOURCE_1.equals(recommend.source)) {
            mRecommendAdPDSign.setVisibility(VISIBLE);
        } else {
            mRecommendAdPDSign.setVisibility(GONE);
        }
    }

    /**
     * Swaps only the image, and a null or empty url leaves the current one in place.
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
            // The cart add needs a BaseActivity context and is skipped otherwise, yet the click is
            // still logged with the item's cart source value.
            if (mContext instanceof BaseActivity) {
                CartHelper.addToCart(mRecommend.wareId, (BaseActivity) mContext);
            }
            ProductDetailUtils.onClick("ProductRecom_ProductAddtocart", mRecommend.cartSourceValue, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), null);
            // Returning here keeps a cart tap from also opening the detail page.
            return;
        }
        ProductDetailUtils.onClick("ProductRecom_Products", mRecommend.sourceValue, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), null);
        SourceEntity sourceEntity = new SourceEntity("recommend_productDetail", mRecommend.sourceValue);

        // The bundle carries the item's id, source, image, title, price and click url, with the
        // current sku as the last recommendation parameter.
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

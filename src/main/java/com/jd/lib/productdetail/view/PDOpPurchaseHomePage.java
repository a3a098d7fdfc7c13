/*
 * Shows a purchaser homepage card on the product detail page: a head image, a title with an
 * optional label icon to its right, and a signature line, all read from mProduct.opHomePageEntity.
 * initView must run first to find the three child views and make the whole card clickable.
 * bindData2OpPurchaseHomePageView then fills them and logs an exposure event, and a click opens
 * homepageLink when one is present. The label icon comes from an asynchronous loader and is
 * applied later through post, so onDestory sets isDestory and clears the view fields to make a
 * late callback return without touching them.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.utils.TitleIconLoader;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * OP采购主页
 */

public class PDOpPurchaseHomePage extends PDBaseLinearView implements View.OnClickListener {

    private ImageView opHeadImg;
    TextView opTitle;
    private TextView opSignature;

    public PDOpPurchaseHomePage(Context context) {
        super(context);
    }

    public PDOpPurchaseHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        opHeadImg = (ImageView) findViewById(R.id.lib_pd_op_homepage_head);
        opTitle = (TextView) findViewById(R.id.lib_pd_op_homepage_title);
        opSignature = (TextView) findViewById(R.id.lib_pd_op_homepage_signature);
        // The listener is set on this whole view, so a tap anywhere on the card reaches onClick.
        setOnClickListener(this);
    }

    public void bindData2OpPurchaseHomePageView() {
        // An empty or null headImage shows the default head drawable directly without starting a
        // load; the same drawable is also used while loading, on failure and for an empty URI.
        if (TextUtils.isEmpty(mProduct.opHomePageEntity.headImage)) {
            opHeadImg.setImageResource(R.drawable.lib_pd_op_homepage_head_default);
        } else {
            JDDisplayImageOptions options = new JDDisplayImageOptions().showImageForEmptyUri(
                    R.drawable.lib_pd_op_homepage_head_default).showImageOnFail(
                    R.drawable.lib_pd_op_homepage_head_default).showImageOnLoading(
                    R.drawable.lib_pd_op_homepage_head_default);
            JDImageUtils.displayImage(mProduct.opHomePageEntity.headImage, opHeadImg, options, false);
        }
        opTitle.setText(mProduct.opHomePageEntity.title);
        // The label image loads asynchronously, and a null bitmap leaves the title without an
        // icon.
        TitleIconLoader.load(mProduct.opHomePageEntity.labelImg, new JDSimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    // post defers the drawable work to this view's message queue; the check inside
                    // runs at that later time because onDestory may have cleared opTitle in
                    // between.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestory || opTitle == null) {
                                return;
                            }
                            Drawable drawable = new BitmapDrawable(loadedImage);
                            // The bitmap's pixel size is halved and treated as dp, e.g. a 60x32
                            // bitmap gets bounds of dip2px(30) by dip2px(16); setCompoundDrawables
                            // uses the bounds as given, so they must be set first.
                            int width = loadedImage.getWidth() / 2;
                            int height = loadedImage.getHeight() / 2;
                            drawable.setBounds(0, 0, DPIUtil.dip2px(width), DPIUtil.dip2px(height));
                            opTitle.setCompoundDrawables(null, null, drawable, null);
                            opTitle.setCompoundDrawablePadding(DPIUtil.dip2px(5));
                        }
                    });

                }
            }
        });
        opSignature.setText(mProduct.opHomePageEntity.signature);
        // The exposure event is sent on every bind, not only on first display.
        StatisticsHelper.onClick("Productdetail_GlobalbuyPurchaserExpo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
    }


    @Override
    public void onClick(View v) {
        // Without a homepageLink the tap does nothing, and no click event is sent either.
        if (!TextUtils.isEmpty(mProduct.opHomePageEntity.homepageLink)) {
            ImageBrowserHelper.open(null, mProduct.opHomePageEntity.homepageLink);
            StatisticsHelper.onClick("Productdetail_GlobalbuyPurchaser", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }


    public void onDestory() {
        // The posted runnable checks isDestory and opTitle, so a label image that finishes loading
        // after this is dropped.
        this.isDestory = true;
        opHeadImg = null;
        opTitle = null;
        opSignature = null;
    }
}

/*
 * Shows one shop card, an image with a caption, on the product detail page. A caller passes the
 * card entity and the page entity to bindData2View, which keeps both and then fills in the caption
 * and the image. The page entity's isABTest800 flag chooses between a plain image and one with
 * rounded corners. A missing image URL hides the whole card.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

public class PdShopCardItemView extends PDBaseLinearView {
    private ImageView mShopCardView;
    private TextView mShopCardText;
    private PdShopCardItemEntity mCardItemEntity;
    private ProductDetailEntity entity;

    public PdShopCardItemView(Context context) {
        super(context);
    }

    public PdShopCardItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    @Override
    protected void initView() {
        mShopCardView = (SimpleDraweeView) findViewById(R.id.pd_shop_card_img);
        mShopCardText = (TextView) findViewById(R.id.pd_shop_card_text);
    }

    /**
     * The page entity must be stored before showCardImage runs, because that method reads it to
     * choose the image style; shopCardItemObj is used without a null check, so it must not be
     * null.
     */
    public void bindData2View(PdShopCardItemEntity shopCardItemObj, ProductDetailEntity entity) {
        this.mCardItemEntity = shopCardItemObj;
        this.entity = entity;
        showCardText(mCardItemEntity.cname);
        showCardImage(mCardItemEntity.imgPath);
    }

    /**
     * An empty or null caption leaves whatever text the view already shows, while an empty image
     * URL hides the card.
     */
    public void showCardText(String cardText) {
        if (!TextUtils.isEmpty(cardText)) {
            mShopCardText.setText(cardText);
        }
    }

    /**
     * The visibility of the whole card follows the URL. It is set to VISIBLE before loading, so a
     * card hidden by an earlier empty URL shows again when it is bound with a real one.
     */
    public void showCardImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            setVisibility(VISIBLE);
            if (entity != null && entity.isABTest800()) {
                JDImageUtils.displayImage(url, mShopCardView);
            } else {
                // Rounded corners for the card image outside the AB test variant
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
                options.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(10.0F)));
                options.resetViewBeforeLoading(false);
               options.setPlaceholder(19);
                JDImageUtils.displayImage(url, mShopCardView, options);
            }
        } else {
            setVisibility(GONE);
        }
    }
}

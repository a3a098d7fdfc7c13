/*
 * Shows a shop card image, either wrapped in a rounded layout or framed by corner drawables. Both
 * bindData2View overloads first call showCardImage, which hides the whole view when the URL is
 * empty. Each overload then detaches mShopCardView from its current parent, puts it into a new
 * container and appends that container to this view. mShopCardView must already have been found by
 * initView before either overload runs.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;
import com.weltetia.common.utils.JDImageUtils;

public class PdShopCardItemImageView extends PDBaseLinearView {
    /**
     * These corner selectors are used as diamond in the four-argument bindData2View. In the
     * three-argument overload, only LEFT and RIGHT have an effect as imgType.
     */
    public static final int LEFT = 1;//左
    public static final int RIGHT = 2;//右
    public static final int ALL = 3;//左和右
    private ImageView mShopCardView;
    private ProductDetailEntity entity;
    private PdShopCardItemEntity mCardItemEntity;
    public PdShopCardItemImageView(Context context) {
        super(context);
    }

    public PdShopCardItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void initView() {
        mShopCardView = (SimpleDraweeView) findViewById(R.id.pd_shop_card_img);
    }
    public void bindData2View(PdShopCardItemEntity mCardItemEntity, ProductDetailEntity baseInfo, int diamond, int imgType){
        this.mCardItemEntity = mCardItemEntity;
        this.entity = baseInfo;
        showCardImage(mCardItemEntity.imgPath);
        // A diamond of -1 skips wrapping: the image stays in its inflated parent and no container
        // is added.
        if (diamond!= -1) {
            PdRoundLayout roundLayout = new PdRoundLayout(mContext);
            if (diamond == LEFT) {
                // imgType is passed unchanged to PdRoundLayout. An unrecognised diamond still
                // wraps the image, but in a layout with no diagonal set.
                roundLayout.setLeftTBDiagonal(imgType);
            } else if(diamond == RIGHT){
                roundLayout.setRightTBDiagonal(imgType);
            } else if (diamond == ALL) {
                roundLayout.setAllDiagonal(imgType);
            }
            // A view can have only one parent, so it must be detached before addView below.
            // removeAllViews clears every child of that parent, not only the image.
            ViewGroup parent = (ViewGroup) mShopCardView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            roundLayout.addView(mShopCardView);
            addView(roundLayout);
        }
    }

    public void bindData2View(PdShopCardItemEntity mCardItemEntity, ProductDetailEntity baseInfo,int imgType) {
        this.mCardItemEntity = mCardItemEntity;
        this.entity = baseInfo;
        showCardImage(mCardItemEntity.imgPath);
        // A FrameLayout stacks its children, so the corner images added later are drawn over the
        // card image at their gravity positions.
        FrameLayout mContainer = new FrameLayout(mContext);
        ViewGroup parent = (ViewGroup) mShopCardView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.setLayoutParams(frameLayoutParams);
        mContainer.addView(mShopCardView);
        // LEFT overlays top-left and bottom-left corner drawables, and RIGHT overlays the
        // right-hand pair. Any other imgType, including ALL, adds the bare image with no overlays.
        if (imgType == LEFT) {
            ImageView leftTop = new ImageView(mContext);
            ImageView leftBottom = new ImageView(mContext);
            FrameLayout.LayoutParams leftTopParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftTopParams.gravity = Gravity.LEFT | Gravity.TOP;
            leftTop.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lib_pd_shop_card_l_t));
            mContainer.addView(leftTop, leftTopParams);
            FrameLayout.LayoutParams leftBottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftBottomParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            leftBottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lib_pd_shop_card_l_b));
            mContainer.addView(leftBottom, leftBottomParams);
        }else if(imgType == RIGHT){
            ImageView rightTop = new ImageView(mContext);
            ImageView rightBottom = new ImageView(mContext);
            FrameLayout.LayoutParams rightTopParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightTopParams.gravity = Gravity.RIGHT | Gravity.TOP;
            rightTop.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lib_pd_shop_card_r_t));
            mContainer.addView(rightTop,rightTopParams);
            FrameLayout.LayoutParams rightBottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightBottomParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            rightBottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lib_pd_shop_card_r_b));
            mContainer.addView(rightBottom,rightBottomParams);
        }
        addView(mContainer);
    }

    public void showCardImage(String imgUrl){
        if (!TextUtils.isEmpty(imgUrl)) {
            setVisibility(VISIBLE);
            JDImageUtils.displayImage(imgUrl,mShopCardView);
        }else {
            setVisibility(GONE);
        }
    }
}

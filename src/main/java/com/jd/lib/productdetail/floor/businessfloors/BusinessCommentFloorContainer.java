/*
 * Shows the comment floor by handing the work to a CommentFloorHolder. showData takes tracking
 * info, basic product info and category ids from the SKU data and stores the card style in a
 * static field. It creates the holder and inflates the stub only once, then pushes the product,
 * the tracking data and the comments and shows the holder. Detaching stops the video, pausing
 * pauses it, and destroying releases the holder and clears the reference.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 评价楼层（bpEvaluate）：布局里的ViewStub首次绑定时展开，交给CommentFloorHolder绑定评价数据。
 */
public class BusinessCommentFloorContainer extends PDBaseFloor {

    /**
     * 评价楼层样式，所有实例共用，埋点里带上
     */
    public static int type = 0;
    /**
     * The values stored in type: OLD_STYLE when cardStyle is false and CARD_STYLE when it is true.
     */
    public static final int OLD_STYLE = 0;
    public static final int CARD_STYLE = 1;

    private CommentFloorHolder commentFloorHolder;
    private PDMtaEntity mMtaEntity;
    private WareBasicInfo mBasicInfo;
    private String mCategoryIds;

    public BusinessCommentFloorContainer(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_comment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void showData(FloorTemplate data) {
        // A missing or wrong payload leaves the floor as it is.
        if (data == null || !(data.mData instanceof PdCommentInfo)) {
            return;
        }
        // The fields are only overwritten, so when skuBaseData or property is null the values from
        // the previous call stay in place.
        WareBusinessData skuBaseData = data.mSkuBaseData;
        if (skuBaseData != null) {
            mMtaEntity = skuBaseData.mtaInfo;
            mBasicInfo = skuBaseData.wareInfo;
            WarePropertyInfo property = skuBaseData.property;
            if (property != null) {
                mCategoryIds = property.category;
            }
        }
        PdCommentInfo commentInfo = (PdCommentInfo) data.mData;
        // type is static, so it holds the style of the last comment floor shown by any instance.
        type = commentInfo.cardStyle ? CARD_STYLE : OLD_STYLE;

        // The holder is created once; the stub inflates only on the first bind.
        if (commentFloorHolder == null) {
            // The style given to the holder is the one in force at the first bind; later binds do
            // not pass it again.
            commentFloorHolder = new CommentFloorHolder(this, getContext(), (PDFloorData) mFloorData, type);
            View vs = getView().findViewById(R.id.lib_pd_comment_vs_new);
            // If the id no longer resolves to a ViewStub, the holder is kept without bound views.
            if (vs instanceof ViewStub) {
                commentFloorHolder.bindViews(((ViewStub) vs).inflate());
            }
        }
        // Set on every bind so the holder always uses the current product.
        commentFloorHolder.productDetail = mProduct;
        commentFloorHolder.setMtaInfo(mMtaEntity, mBasicInfo, mCategoryIds);
        commentFloorHolder.bindCommentInfo(commentInfo);
        commentFloorHolder.show();
    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();
        if (commentFloorHolder != null) {
            commentFloorHolder.stopVideo();
        }
    }

    @Override
    public void onPause() {
        if (commentFloorHolder != null) {
            commentFloorHolder.pauseVideo();
        }
    }

    @Override
    protected void onDestroyView() {
        if (commentFloorHolder != null) {
            commentFloorHolder.release();
            commentFloorHolder = null;
        }
    }
}

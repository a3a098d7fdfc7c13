/*
 * Container floor for product comments: the comment UI itself lives in a BusinessCommentOldViewB
 * holder, which this floor creates, feeds and forwards lifecycle calls to. showData caches
 * tracking data, basic ware info and category ids from the SKU base data, inflates the holder's
 * layout from a ViewStub on the first bind, then passes the product, the cached data and the
 * comment info to the holder. onDestroyView, onDetachFromWindow and onPause are each passed on to
 * the holder when it exists.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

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
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.floor.businessfloors.CommentFloorHolder;
import com.jd.lib.productdetail.view.b.BusinessCommentOldViewB;

public class BusinessCommentFloorContainerB extends PDBaseFloor {

    private PDMtaEntity mMtaEntity;
    private WareBasicInfo mBasicInfo;
    private String mCategoryIds;

    private BusinessCommentOldViewB businessCommentOldViewB;
    private CommentFloorHolder businessCommentOldView;
    /**
     * Static, so one value is shared by every instance; it is read when the holder is created, and
     * later changes don't reach a holder that already exists.
     */
    public static int type = 0;
    public static final int OLD_STYLE = 0;
    public static final int CARD_STYLE = 1;
    private PdCommentInfo mPdCommentInfo;

    public BusinessCommentFloorContainerB(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    /**
     * Returning true subscribes the floor to the event bus; handlerEvent passes events on to the
     * base class.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data == null || !(data.mData instanceof PdCommentInfo)) {
            return;
        }
        WareBusinessData skuBaseData = data.mSkuBaseData;
        if (skuBaseData != null) {
            mMtaEntity = skuBaseData.mtaInfo;
            mBasicInfo = skuBaseData.wareInfo;
            WarePropertyInfo property = skuBaseData.property;
            if (property != null) {
                mCategoryIds = property.category;
            }
        }
        mPdCommentInfo = (PdCommentInfo) data.mData;

        // The holder is created once and reused by later showData calls.
        if (businessCommentOldViewB == null){
            businessCommentOldViewB = new BusinessCommentOldViewB(BusinessCommentFloorContainerB.this,getContext(), (PDFloorData) mFloorData,type);
        }

        // A ViewStub can be inflated only once, and after that this lookup no longer returns a
        // ViewStub. So the holder's initView runs only on the first bind, and later binds reuse
        // those views.
        View vs = getView().findViewById(R.id.lib_pd_comment_vs_new);
        if (vs instanceof ViewStub) {
            ViewStub vsCommentProct = (ViewStub) vs;
            View vi = vsCommentProct.inflate();
            businessCommentOldViewB.initView(vi);
        }
        // setPruduct, setBusinessData and bindData2View run on every call, so a rebind refreshes
        // the holder with the latest cached values.
        businessCommentOldViewB.setVisitable(true);
        businessCommentOldViewB.setPruduct(mProduct);
        businessCommentOldViewB.setBusinessData(mMtaEntity,mBasicInfo,mCategoryIds);
        businessCommentOldViewB.bindData2View(mPdCommentInfo);
    }

    @Override
    protected void onDestroyView() {
        if (businessCommentOldViewB != null){
            businessCommentOldViewB.onDestroyView();
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_comment_b;
    }

    /**
     * Empty because the holder finds its own views from the inflated stub.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();

        if (businessCommentOldViewB != null){
            businessCommentOldViewB.onDetachFromWindow();
        }

    }

    @Override
    public void onPause() {
        if (businessCommentOldViewB != null){
            businessCommentOldViewB.onPause();
        }
    }

    @Override
    public void handlerEvent(EventMessage msg) {
        super.handlerEvent(msg);

    }
}

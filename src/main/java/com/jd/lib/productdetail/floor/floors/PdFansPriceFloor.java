/*
 * Shows the fans price strip, whose text, colours, tip and arrow depend on whether the user
 * already follows the shop. showData takes a PdFansPriceEntity from the template and passes its
 * follow flag to showFansFloor, and a refresh event on the bus redraws the strip with a new flag.
 * showFansFloor stores the flag as the root view's tag. onClick reads that tag at click time, so
 * only the not-followed state posts an event that sends the user to the shop.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.fansprice.PdFansPriceEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;

public class PdFansPriceFloor extends PDBaseFloor implements View.OnClickListener{
    private TextView mFansPriceContent;
    private ImageView mFansArrow;
    private RelativeLayout mFansContainer;
    private PdFansPriceEntity mFansPriceEntity;
    private TextView mRightTip;

    public PdFansPriceFloor(Context context, PDFloorData floorData, String uniqueSign, ViewGroup viewGroup) {
        super(context, floorData, uniqueSign, viewGroup);
    }

    protected void initView() {
        mFansPriceContent = (TextView) findViewById(R.id.pd_fans_content);
        mFansContainer = (RelativeLayout) findViewById(R.id.pd_fans_container);
        mFansArrow = (ImageView) findViewById(R.id.pd_fans_right_arrow);
        mRightTip = (TextView) findViewById(R.id.pd_fans_right_text);
        // The whole floor is clickable; onClick decides by the root view's tag.
        mRootView.setOnClickListener(this);
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_fans_price;
    }

    protected void onDestroyView() {
        mFansPriceContent = null;
        mFansArrow = null;
        mFansContainer = null;
    }

    @Override
    public void showData(FloorTemplate template) {
        // Any data that is not a PdFansPriceEntity hides the floor.
        if(template.mData instanceof PdFansPriceEntity){
            mFansPriceEntity = (PdFansPriceEntity) template.mData;
            showFansFloor(mFansPriceEntity.isFocus);
        } else {
            hideFloor();
        }

    }

    private void showFansFloor(boolean isFocus){
        if(null != mFansPriceEntity){
            // Stored for onClick, which reads the follow flag at click time instead of from a
            // field.
            mRootView.setTag(isFocus);
            showContentText(isFocus);
            showRightText();
            showArrowImg(mFansPriceEntity.fsArrowUrl, isFocus);
        } else {
            hideFloor();
        }
    }

    private void showContentText(boolean isFocus){
        // The followed and not-followed states use different texts. A missing text hides the floor
        // and returns before the colour and background are set, though showFansFloor still goes on
        // to the tip and arrow.
        if(isFocus){
            if(!TextUtils.isEmpty(mFansPriceEntity.focusText)){
                mFansPriceContent.setText(mFansPriceEntity.focusText);
            } else {
                hideFloor();
                return;
            }
        } else {
            if(!TextUtils.isEmpty(mFansPriceEntity.noFocuxText)){
                mFansPriceContent.setText(mFansPriceEntity.noFocuxText);
            } else {
                hideFloor();
                return;
            }
        }
        mFansPriceContent.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
        setFansFloorBg();
    }

    private void showRightText() {
        if (null != mRightTip && !TextUtils.isEmpty(mFansPriceEntity.tipText)) {
            mRightTip.setText(mFansPriceEntity.tipText);
        }
        mRightTip.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
    }

    private String getFansTextColor(){
        // Falls back to #6940ff when the entity has no text colour; both the content and the tip
        // use this colour.
        return !TextUtils.isEmpty(mFansPriceEntity.fsFloorTextColor)?mFansPriceEntity.fsFloorTextColor:"#6940ff";
    }

    private void setFansFloorBg(){
        // Falls back to #F2EEFF when the entity has no background colour.
        String bgColor = !TextUtils.isEmpty(mFansPriceEntity.fsFloorBgColor) ? mFansPriceEntity.fsFloorBgColor : "#F2EEFF";
        mFansContainer.setBackgroundColor(ProductDetailUtils.parseColor(bgColor));
    }

    /**
     * Shows the arrow loaded from the URL, or hides it when the URL is empty.
     */
    public void setArrowImage(String pictureUrl){
        if(!TextUtils.isEmpty(pictureUrl)){
            mFansArrow.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(pictureUrl,mFansArrow);
        }else{
            mFansArrow.setVisibility(View.GONE);
        }
    }

    private void showArrowImg(String pictureUrl,boolean isFocus){
        if(null != mFansArrow){
            // The followed state hides both arrow and tip; not followed shows the tip, and the
            // arrow only if a URL exists.
            if(isFocus){
                mFansArrow.setVisibility(View.GONE);
            } else {
                setArrowImage(pictureUrl);
            }
        }
        if(null != mRightTip){
            mRightTip.setVisibility(isFocus ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Fires unless the tag is Boolean true, so a false tag or a missing or non-Boolean tag
        // both count as not followed.
        if(tag instanceof Boolean ? !(Boolean)tag:true){
            ProductDetailUtils.onClick("Productdetail_FansPriceFloor","","com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            // Posts the to-shop event with data true and the product's manage key.
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", Boolean.valueOf(true),mProduct.mManageKey));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handlerEvent(PDEvent pdEvent) {
        if (TextUtils.equals(pdEvent.name, "pd_action_event_refresh_fansprice")) {
            // Non-Boolean data counts as not followed; if no entity has been shown yet,
            // showFansFloor hides the floor.
            boolean isfocus = pdEvent.data instanceof Boolean ?(boolean) pdEvent.data : false;
            showFansFloor(isfocus);
        }

    }
}

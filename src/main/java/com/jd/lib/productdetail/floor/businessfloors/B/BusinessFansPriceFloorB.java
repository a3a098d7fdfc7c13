/*
 * Renders a floor from a PdFansPriceEntity in one of two states chosen by a boolean focus flag:
 * left text, right tip, arrow image, text color and rounded background all follow that flag.
 * showData stores the entity and renders it with the entity's isFocus value. A later
 * "pd_action_event_refresh_fansprice" event renders the same stored entity again with the flag
 * carried in the event. The flag is also kept as the root view's tag, so a tap reads it to decide
 * whether to report the click and post a shop event.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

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

/**
 * 粉丝价楼层
 */

public class BusinessFansPriceFloorB extends PDBaseFloor implements View.OnClickListener {
    private TextView mFansPriceContent;
    private RelativeLayout mFansContainer;
    private ImageView mFansArrow;
    private TextView mRightTip;
    /**
     * Latest entity accepted by showData, reused by refresh events that carry only a flag; a
     * showData call with another data type hides the floor but leaves this value as it was.
     */
    private PdFansPriceEntity mFansPriceEntity;


    public BusinessFansPriceFloorB(Context context, PDFloorData floorResponseEntity, String type, ViewGroup view) {
        super(context, floorResponseEntity, type, view);
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template.mData instanceof PdFansPriceEntity) {
            mFansPriceEntity = (PdFansPriceEntity) template.mData;
            // The entity's own isFocus gives the initial state; later changes arrive only through
            // handlerEvent.
            showFansFloor(mFansPriceEntity.isFocus);
        } else {
            hideFloor();
        }
    }

    protected void onDestroyView() {
        mFansPriceContent = null;
        mFansArrow = null;
        mFansContainer = null;
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_fans_price_b;
    }

    protected void initView() {
        mFansPriceContent = (TextView) findViewById(R.id.pd_fans_content);
        mFansContainer = (RelativeLayout) findViewById(R.id.pd_fans_container);
        mFansArrow = (ImageView) findViewById(R.id.pd_fans_right_arrow);
        mRightTip = (TextView) findViewById(R.id.pd_fans_right_text);
        // The whole root is clickable; onClick reads the tag that showFansFloor stores on this
        // same view.
        mRootView.setOnClickListener(this);
    }

    private void showFansFloor(boolean isFansPrice) {
        if (mFansPriceEntity != null) {
            // Autoboxed to Boolean, which is the exact type onClick checks for before reading the
            // state.
            mRootView.setTag(isFansPrice);
            showContentText(isFansPrice);
            showRightText();
            showArrowImg(mFansPriceEntity.fsArrowUrl,isFansPrice);
        } else {
            hideFloor();
        }
    }

    //楼层左侧文字
    private void showContentText(boolean isFansPrice) {
        // Each state needs its own text: if the text for the current state is empty, the floor is
        // hidden and the color and background steps are skipped.
        if (isFansPrice) {
            if (TextUtils.isEmpty(mFansPriceEntity.focusText)) {
                hideFloor();
                return;
            }
            mFansPriceContent.setText(mFansPriceEntity.focusText);
        } else {
            if (TextUtils.isEmpty(mFansPriceEntity.noFocuxText)) {
                hideFloor();
                return;
            }
            mFansPriceContent.setText(mFansPriceEntity.noFocuxText);
        }
        mFansPriceContent.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
        setFansFloorBg();
    }

    //未关注时，楼层右侧文字
    private void showRightText() {
        // An empty tipText leaves the view's existing text in place, but the color is still
        // applied whenever the view exists.
        if (null != mRightTip && !TextUtils.isEmpty(mFansPriceEntity.tipText)) {
            mRightTip.setText(mFansPriceEntity.tipText);
        }
        if (null != mRightTip) {
            mRightTip.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
        }
    }

    //关注和未关注时共用的文字颜色，未配置时使用默认色
    private String getFansTextColor() {
        // Example: a null or empty fsFloorTextColor yields "#262626" for both the left text and
        // the right tip.
        return !TextUtils.isEmpty(mFansPriceEntity.fsFloorTextColor) ? mFansPriceEntity.fsFloorTextColor : "#262626";
    }

    // 设置楼层背景颜色
    private void setFansFloorBg() {
        // Corners are rounded to 6dp; when no color is configured, "#F2EEFF" is used.
        String bgColor = !TextUtils.isEmpty(mFansPriceEntity.fsFloorBgColor) ? mFansPriceEntity.fsFloorBgColor : "#F2EEFF";
        mFansContainer.setBackgroundDrawable(ProductDetailUtils.createRoundDrawable(ProductDetailUtils.dipToPx(6.0F),bgColor));
    }

    public void setArrowImage(String fansPriceUrl) {
        // An empty url hides the arrow rather than leaving a previously loaded image on screen.
        if(!TextUtils.isEmpty(fansPriceUrl)){
            mFansArrow.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(fansPriceUrl,mFansArrow);
        }else {
            mFansArrow.setVisibility(View.GONE);
        }
    }


    /**
     * Focused: arrow and tip are both gone. Not focused: the tip is visible and the arrow shows
     * only if fsArrowUrl is non-empty, e.g. an empty url gives tip visible and arrow gone.
     */
    private void showArrowImg(String fansPriceUrl, boolean isFansPrice){
        if (null != mFansArrow) {
            if (isFansPrice) {
                //关注状态，箭头都隐藏
                mFansArrow.setVisibility(View.GONE);
            } else {
                //未关注时，展示配置url箭头
                setArrowImage(fansPriceUrl);
            }
        }
        if (null != mRightTip) {
            //关注状态时，文字都隐藏
            mRightTip.setVisibility(!isFansPrice ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a Boolean tag, for instance a tap before any render, the floor counts as not
        // focused and takes the shop path.
        boolean isFans = false;
        Object tag = v.getTag();
        if (tag instanceof Boolean) {
            isFans = (boolean) tag;
        }
        //如果未关注，跳到店铺页
        if (!isFans) {
            ProductDetailUtils.onClick("Productdetail_FansPriceFloor","", "com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            // Posted with mManageKey so the event is tied to the current product's manager key.
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop",true,mProduct.mManageKey));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true is what lets handlerEvent receive the refresh event.
        return true;
    }

    @Override
    public void handlerEvent(PDEvent actionEvent) {
        if (TextUtils.equals(actionEvent.type, "pd_action_event_refresh_fansprice")) {
            boolean isFocus = false;
            // Event data that is not a Boolean is treated as false, so the floor redraws in the
            // not-focused state.
            if(actionEvent.data instanceof Boolean){
                isFocus = (boolean) actionEvent.data;
            }
            showFansFloor(isFocus);
        }
    }
}

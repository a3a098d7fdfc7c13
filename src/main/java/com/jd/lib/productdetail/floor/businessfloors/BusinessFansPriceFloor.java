/*
 * Shows a fans-price strip whose text, colours, arrow and right-hand tip depend on whether the
 * user follows the shop. showData takes a PdFansPriceEntity from the template and passes its
 * isFocus flag to showFansFloor. Refresh events from the event bus call showFansFloor again with a
 * new flag and reuse the stored entity. showFansFloor stores the flag as the root view's tag, and
 * onClick reads it back: a tap does nothing while the user follows, and otherwise logs the click
 * and posts a go-to-shop event.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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

public class BusinessFansPriceFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mFansPriceContent;
    private ImageView mFansArrow;
    private RelativeLayout mFansContainer;
    /**
     * Kept from the last showData so that refresh events can redraw with a new focus state without
     * new data.
     */
    private PdFansPriceEntity mFansPriceEntity;
    private TextView mRightTip;

    public BusinessFansPriceFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    /**
     * 栈销毁时回调
     */
    @Override
    protected void onDestroyView() {
        mFansPriceContent = null;
        mFansArrow = null;
        mFansContainer = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_fans_price;
    }

    @Override
    protected void initView() {
        mFansPriceContent = (TextView) findViewById(R.id.pd_fans_content);
        mFansContainer = (RelativeLayout) findViewById(R.id.pd_fans_container);
        mFansArrow = (ImageView) findViewById(R.id.pd_fans_right_arrow);
        mRightTip = (TextView) findViewById(R.id.pd_fans_right_text);
        // The whole floor is the click target, and onClick relies on this view carrying the
        // Boolean tag set in showFansFloor.
        mRootView.setOnClickListener(this);
    }

    /**
     * 请求数据回调
     *
     * @param tplData 楼层数据
     */
    @Override
    public void showData(FloorTemplate tplData) {
        // Any payload that is not a PdFansPriceEntity hides the floor.
        if (tplData.mData instanceof PdFansPriceEntity) {
            mFansPriceEntity = (PdFansPriceEntity) tplData.mData;
            showFansFloor(mFansPriceEntity.isFocus);
            return;
        }
        hideFloor();
    }

    /**
     * 展示粉丝楼层
     * @param isFocus 是否关注状态
     */
    private void showFansFloor(boolean isFocus) {
        if (mFansPriceEntity == null) {
            hideFloor();
            return;
        }
        // The tag is set first, so a tap sees the current state even if a later step hides the
        // floor.
        mRootView.setTag(Boolean.valueOf(isFocus));
        // A hide inside showContentText does not return from this method, so the tip and arrow are
        // still updated afterwards.
        showContentText(isFocus);
        showRightText();
        showArrowImg(mFansPriceEntity.fsArrowUrl, isFocus);
    }

    /**
     * 显示左边文案
     * @param isFocus
     */
    private void showContentText(boolean isFocus) {
        if(isFocus) {
            if(TextUtils.isEmpty(mFansPriceEntity.focusText)) {
                hideFloor();
                return;
            }
            mFansPriceContent.setText(mFansPriceEntity.focusText);
        } else {
            // The unfollowed state reads noFocuxText. An empty text for the current state hides
            // the floor and skips the colour and background steps below.
            if (TextUtils.isEmpty(mFansPriceEntity.noFocuxText)) {
                hideFloor();
                return;
            }
            mFansPriceContent.setText(mFansPriceEntity.noFocuxText);
        }
        mFansPriceContent.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
        setFansFloorBg();
    }

    /**
     * 显示右边文案
     */
    private void showRightText() {
        // An empty tipText leaves the previous tip text in place, but the tip colour is still
        // refreshed whenever the view exists.
        if (mRightTip != null && !TextUtils.isEmpty(mFansPriceEntity.tipText)) {
            mRightTip.setText(mFansPriceEntity.tipText);
        }

        if (mRightTip != null) {
            mRightTip.setTextColor(ProductDetailUtils.parseColor(getFansTextColor()));
        }
    }

    /**
     * 获取文案色值
     * @return
     */
    private String getFansTextColor() {
        // A null or empty colour from the entity falls back to the fixed hex string. The left text
        // and the tip always get the same colour.
        return  !TextUtils.isEmpty(mFansPriceEntity.fsFloorTextColor) ? mFansPriceEntity.fsFloorTextColor : "#6940ff";
    }

    /**
     * 设置楼层的背景
     */
    private void setFansFloorBg() {
        // Same fallback rule as the text colour, applied to the container and not to the root
        // view.
        String backgroundColor = !TextUtils.isEmpty(mFansPriceEntity.fsFloorBgColor) ? mFansPriceEntity.fsFloorBgColor : "#F2EEFF";
        mFansContainer.setBackgroundColor(ProductDetailUtils.parseColor(backgroundColor));
    }

    /**
     * 设置右边箭头
     * @param fsArrowImg
     */
    public void setArrowImage(String fsArrowImg) {
        // An empty URL hides the arrow so no earlier image stays on screen.
        if (!TextUtils.isEmpty(fsArrowImg)) {
            mFansArrow.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(fsArrowImg, mFansArrow);
        } else {
            mFansArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右边箭头
     * @param fsArrowUrl
     * @param isFocus
     */
    private void showArrowImg(String fsArrowUrl, boolean isFocus) {
        if (mFansArrow != null) {
            // The followed state hides both arrow and tip. The unfollowed state always shows the
            // tip and shows the arrow only when a URL is given.
            if (isFocus) {
                mFansArrow.setVisibility(View.GONE);
            } else {
                setArrowImage(fsArrowUrl);
            }
        }
        if (mRightTip != null) {
            mRightTip.setVisibility(!isFocus ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A true tag means followed, and the tap is ignored. A false or missing tag lets the click
        // go on.
        if (tag instanceof Boolean && (Boolean) tag) {
            return;
        }
        ProductDetailUtils.onClick("Productdetail_FansPriceFloor", "", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        getEventBus().post(new PDEvent("pd_PDShopImView_toShop", true, mProduct.mManageKey));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals(event.action, "pd_action_event_refresh_fansprice")){
            // Any value that is not a Boolean counts as not followed. For example, a null value
            // redraws the unfollowed text and shows the tip.
            boolean isFocus = event.value instanceof  Boolean ? (boolean) event.value : false;
            showFansFloor(isFocus);
        }
    }
}

/*
 * Shows the size assistant row of product detail. It renders one of three states from a size
 * helper entity, or hides itself for any other code. It stores a state tag on itself that the tap
 * report reuses. A tap opens either an open-app link or a URL. Updated results come back either as
 * a React message on the default EventBus, or as receiver data delivered through a local broadcast
 * receiver registered on the URL path. Both feed bindData2View again. initView registers the
 * EventBus and onDestoryView undoes that and the receiver.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.sizehelper.PDSizeHelperEntity;
import com.jd.lib.productdetail.engine.entity.sizehelper.PDSizeHelperInfoEntity;
import com.jd.lib.productdetail.core.floor.FloorThemeColor;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.weltetia.common.jdreactFramework.JDReactMessageEvent;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

/**
 * 尺码助手
 */
public class PDStyleSizeHelperView extends PDBaseRelativeView implements View.OnClickListener {
    private TextView mContentText;
    private TextView mRightText;
    private PDSizeHelperEntity mSizeHelperEntity;
    /**
     * Theme color for the recommended size, refreshed on every bind from the product's floor
     * theme.
     */
    private int mTextSelectColor;//选中文字颜色
    /**
     * At most one receiver exists at a time; it is non-null only between registration and
     * unregistration.
     */
    public PDLocalReceiver pdLocalReceiver;
    public LocalBroadcastManager localBroadcastManager;

    public PDStyleSizeHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mContentText = findViewById(R.id.detail_style_sizehelper_msg);
        mRightText = findViewById(R.id.detail_style_sizehelper_go);
        setOnClickListener(this);
        // This registration is matched by the unregister in onDestoryView; without it
        // onEventMainThread would never be called.
        EventBus.getDefault().register(this);
    }

    /**
     * The entity must be non-null, because its data and code are read at once.
     */
    public void bindData2View(PDSizeHelperEntity sizeHelperEntity) {
        mSizeHelperEntity = sizeHelperEntity;
        PDSizeHelperInfoEntity sizeHelperInfoEntity = sizeHelperEntity.data;
        EventBusHelper.getInstance(mManagerKey).refreshState();
        mTextSelectColor = FloorThemeColor.getThemeColor(mContext, mProduct.getFloorTheme());
        setVisibility(VISIBLE);
        String tag = "1";
        // Code 0 means a result. The tag is "1_" plus the size when a size exists, so size "M"
        // gives "1_M"; otherwise it is "1". Code -2 gives tag "2" with the no-result text, and -3
        // gives tag "3" with the unfilled text.
        if (sizeHelperEntity.code == 0) {//1
            String state = mContext.getString(R.string.lib_pd_sizehelper_HasResult);
            // The server-given state text replaces the default only for open-app entities.
            if (sizeHelperEntity.isOpenApp && sizeHelperEntity.stateMap != null
                    && !TextUtils.isEmpty(sizeHelperEntity.stateMap.stateHasResult)) {
                state = sizeHelperEntity.stateMap.stateHasResult;
            }
            if (sizeHelperInfoEntity != null && !TextUtils.isEmpty(sizeHelperInfoEntity.size)) {
                mContentText.setText(getSizeInfo(sizeHelperInfoEntity.size, state));
                tag = "1_" + sizeHelperInfoEntity.size;
            } else {
                mContentText.setText(getResources().getString(R.string.lib_pd_sizehelper_content_txt_1));
                tag = "1";
            }
            mRightText.setText(getResources().getString(R.string.lib_pd_sizehelper_right_txt_1));
            // The tag set here is what onClick sends as the report parameter.
            setTag(tag);
            ProductDetailUtils.sendExposureData("ProductSpec_SizeAssistantExpo", mProduct.skuId, tag, mProduct);
        } else if (sizeHelperEntity.code == -2) {//2
            if (sizeHelperEntity.stateMap != null &&
                    !TextUtils.isEmpty(sizeHelperEntity.stateMap.stateNoResult)) {
                mContentText.setText(sizeHelperEntity.stateMap.stateNoResult);
            } else {
                mContentText.setText(mContext.getString(R.string.lib_pd_sizehelper_NoResult));
            }
            mRightText.setText(getResources().getString(R.string.lib_pd_sizehelper_right_txt_1));
            setTag("2");
            ProductDetailUtils.sendExposureData("ProductSpec_SizeAssistantExpo", mProduct.skuId, "2", mProduct);
        } else if (sizeHelperEntity.code == -3) {//3
            if (sizeHelperEntity.stateMap != null &&
                    !TextUtils.isEmpty(sizeHelperEntity.stateMap.stateUnfilled)) {
                mContentText.setText(sizeHelperEntity.stateMap.stateUnfilled);
            } else {
                mContentText.setText(mContext.getString(R.string.lib_pd_sizehelper_unfilled));
            }
            mRightText.setText(getResources().getString(R.string.lib_pd_sizehelper_right_txt_2));
            setTag("3");
            ProductDetailUtils.sendExposureData("ProductSpec_SizeAssistantExpo", mProduct.skuId, "3", mProduct);
        } else {//其他隐藏
            setVisibility(GONE);
        }
    }

    /**
     * Reads the NativeMap object of a React message as a new size helper entity. The jump target
     * and open-app flag are copied from the current entity, which must already be bound. Without a
     * bound entity the dereference throws and the catch below swallows it.
     */
    public void onEventMainThread(JDReactMessageEvent event) {
        if (event != null && event.getEventParams() != null) {
            ReadableMap eventParams = event.getEventParams();
            try {
                String string = eventParams.toString();
                if (!TextUtils.isEmpty(string)) {
                    JDJSONObject jsonObject = JDJSON.parseObject(string);
                    if (jsonObject != null && !jsonObject.isNull("NativeMap")) {
                        PDSizeHelperEntity entity = JDJSON.parseObject(jsonObject.optJSONObject("NativeMap").toJSONString(), PDSizeHelperEntity.class);
                        if (entity != null) {
                            if (mSizeHelperEntity.isOpenApp) {
                                entity.openAppStr = mSizeHelperEntity.openAppStr;
                                entity.stateMap = mSizeHelperEntity.stateMap;
                            } else {
                                entity.url = mSizeHelperEntity.url;
                            }
                            entity.isOpenApp = mSizeHelperEntity.isOpenApp;
                            // The parsed entity replaces the product's size helper, so later
                            // receiver data updates this one.
                            mProduct.mSizeHelper = entity;
                            bindData2View(mProduct.mSizeHelper);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names longer than three characters keep their first two and gain "...": "abcd" becomes
     * "ab...", while "abc" is returned as is.
     */
    private String getUserName(String name) {
        if (name.length() > 3) {
            name = name.substring(0, 2) + "...";
        }
        return name;
    }

    /**
     * Builds title plus size plus state. Only the first two parts are colored. With a
     * four-character title and size "XL", the title color covers 0 to 4 and the theme color covers
     * 4 to 6.
     */
    private Spannable getSizeInfo(String size, String state) {
        String tempTitle = mContext.getString(R.string.lib_pd_sizehelper_recommend);
        String text = tempTitle + size + state;
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pd_style_sizehelper_title)),
                0, tempTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(mTextSelectColor),
                tempTitle.length(), (tempTitle + size).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View v) {
        // The tag may be unset if no bind has run yet, and the report is sent even then.
        ProductDetailUtils.onClick("ProductSpec_SizeAssistant", (String) v.getTag(),
                "com.jd.lib.productdetail.ProductDetailActivity",
                mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        if (mSizeHelperEntity != null) {
            if (mSizeHelperEntity.isOpenApp) {
                AppJumpHelper.jumpByOpenApp(mContext, mSizeHelperEntity.openAppStr);
            } else {
                JumpUtils.jumpToUrl(mContext, null, mSizeHelperEntity.url);
                // Only the URL path listens for the size-info broadcast; the open-app path
                // registers nothing.
                registerBroadcastReceiver("com.weltetia.productActivity.ACTION_SIZE_HELPER_INFO");
            }
        }
    }

    /**
     * The manager is fetched on every call, but a receiver is registered only when none exists, so
     * a second call with another action keeps the first filter.
     */
    public void registerBroadcastReceiver(String action) {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        if (pdLocalReceiver == null) {
            pdLocalReceiver = new PDLocalReceiver(mProduct);
            IntentFilter filter = new IntentFilter(action);
            localBroadcastManager.registerReceiver(pdLocalReceiver, filter);
        }
    }

    public void unRegisterBroadcastReceiver() {
        // The null check lets this run more than once safely, and the reset allows a later
        // registration.
        if (pdLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(pdLocalReceiver);
            pdLocalReceiver = null;
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        unRegisterBroadcastReceiver();
        // Unregistering here matches initView, so no React events reach a destroyed view.
        EventBus.getDefault().unregister(this);
        mContentText = null;
        mRightText = null;
    }

    /**
     * Only code and data are copied onto the product's existing size helper, keeping its URL,
     * open-app string and state map. Nothing changes when the product has no size helper yet.
     */
    public void handleReceiverData(JDJSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("userSizeInfo")) {
                JDJSONObject userSize = jsonObject.optJSONObject("userSizeInfo");
                if (userSize != null) {
                    PDSizeHelperEntity userSizeHelperEntity = JDJSON.parseObject(userSize.toString(), PDSizeHelperEntity.class);
                    if (userSizeHelperEntity != null && mProduct.mSizeHelper != null) {
                        mProduct.mSizeHelper.code = userSizeHelperEntity.code;
                        mProduct.mSizeHelper.data = userSizeHelperEntity.data;
                        bindData2View(mProduct.mSizeHelper);
                    }
                }
            }
        }catch (Exception e){
            // Parse failures are dropped and logged only when debug logging is on.
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }
}

/*
 * Shows a link floor with an icon, a title and a subtitle from the jxInfo data, and opens its link
 * when the floor is tapped. initView binds the views, makes the whole root clickable and sets up
 * the image options. showData then stores the link and jump type and fills the views, hiding the
 * floor when any needed data is missing. onClick logs a tracking event when tracking data exists,
 * then opens the link by a method chosen from the jump type.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJxInfoEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 详情支持导流频道页
 */
public class BusinessJxChannelFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Created in initView; bindData2View uses it to load an image, so the views must be bound
     * before data is shown.
     */
    private JDDisplayImageOptions options;
    private SimpleDraweeView mChannelIcon;
    private TextView mChannelTitle;
    private TextView mChannelTitleDesc;
    /**
     * Link mode taken from the data: 1 and 2 each select a jump method, and other values open
     * nothing.
     */
    private int jumpType;
    private String url;
    private PDMtaEntity mMtaEntity;

    public BusinessJxChannelFloor(Context context, PDFloorData pdFloorData, String servLabel, ViewGroup viewGroup) {
        super(context, pdFloorData, servLabel, viewGroup);
    }

    @Override
    public void showData(FloorTemplate floorTemp) {
        if (floorTemp != null) {
            WareBusinessData mSkuBaseData = floorTemp.mSkuBaseData;
            if (mSkuBaseData != null) {
                mMtaEntity = mSkuBaseData.mtaInfo;
                bindData2View(mSkuBaseData.jxInfo);
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    /**
     * url and jumpType are overwritten only when jxFloor is present; when the floor is hidden, the
     * values from an earlier bind stay.
     */
    private void bindData2View(WareBusinessJxInfoEntity jxInfoEntity) {
        if (null == jxInfoEntity || null == jxInfoEntity.jxFloor) {
            hideFloor();
            return;
        } else {
            url = jxInfoEntity.jxJumpUrl;
            jumpType = jxInfoEntity.jxJumpType;
            // An empty image address shows the default logo directly, the same image used while
            // loading and on failure.
            if (!TextUtils.isEmpty(jxInfoEntity.jxFloor.jxFloorImage)) {
                JDImageUtils.displayImage(jxInfoEntity.jxFloor.jxFloorImage, mChannelIcon, options, false);
            } else {
                mChannelIcon.setImageResource(R.drawable.lib_pd_shop_default_logo);
            }
            mChannelTitle.setText(jxInfoEntity.jxFloor.jxTitle);
            mChannelTitleDesc.setText(jxInfoEntity.jxFloor.jxTitleDesc);
        }
    }

    @Override
    protected void onDestroyView() {
        mChannelIcon = null;
        mChannelTitle = null;
        mChannelTitleDesc = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_channel;
    }

    @Override
    protected void initView() {
        mChannelIcon = (SimpleDraweeView) findViewById(R.id.pd_jx_channel_icon);
        mChannelTitle = (TextView) findViewById(R.id.pd_jx_channel_title);
        mChannelTitleDesc = (TextView) findViewById(R.id.pd_jx_channel_sub_title);
        mRootView.setOnClickListener(this);
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        options.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);// 设置图像在下载期间显示的图
        options.showImageOnFail(R.drawable.lib_pd_shop_default_logo);//设置图像加载/解码过程中错误时候显示的图片
    }

    @Override
    public void onClick(View v) {
        // An empty url makes the tap do nothing, not even tracking.
        if (!TextUtils.isEmpty(url)) {
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_SelectedWares"
                        , null
                        , "com.jd.lib.productdetail.ProductDetailActivity"
                        , mMtaEntity.skuId
                        , mMtaEntity.skuTag
                        , mMtaEntity.shopId);
            }
            // Tracking runs before the jump; jumpType 1 goes through JumpUtils.jump, 2 opens
            // through AppJumpHelper.openUrl, and any other value only logs.
            if (jumpType == 1) {
                JumpUtils.jump(mContext, null, url);
            } else if (jumpType == 2) {
                AppJumpHelper.openUrl(mContext, url);
            }
        }
    }
}

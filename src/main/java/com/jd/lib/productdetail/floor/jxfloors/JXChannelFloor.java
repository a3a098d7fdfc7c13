/*
 * Shows a tappable channel row with an icon, a title and a subtitle taken from the jxFloor part of
 * a PDJXInfoEntity; a tap opens the entity's jump URL. bindData2View stores url and jumpType in
 * fields that onClick reads later. The image options built in initView are reused for every image
 * load, both in bindData2View and in getServiceItemView, which inflates a single service item view
 * with an icon and text.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDJXInfoEntity;
import com.jd.lib.productdetail.engine.entity.jxchannel.PDJXChannelServiceEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDAppLinkOpener;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 商详京西模块--进入京西频道
 */
public class JXChannelFloor extends PDBaseFloor implements View.OnClickListener {

    private SimpleDraweeView mChannelIcon;
    private TextView mChannelTitle;
    private TextView mChannelTitleDesc;
    private String url;
    /**
     * jumpType 1 opens url with PDJumpUtils.openUrl and 2 with PDAppLinkOpener; any other value
     * makes the tap log the click but open nothing.
     */
    private int jumpType;
    private JDDisplayImageOptions options;

    public JXChannelFloor(Context context, PDFloorData data, String floorKey, ViewGroup parent) {
        super(context, data, floorKey, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Any data that is not a PDJXInfoEntity hides the floor.
        if (template.mData instanceof PDJXInfoEntity) {
            bindData2View((PDJXInfoEntity) template.mData);
        } else {
            hideFloor();
        }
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

        // Shared options: the view is not reset before loading, and the shop default logo is shown
        // while loading and on failure.
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        options.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
        options.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
    }

    @Override
    protected void onDestroyView() {
        mChannelIcon = null;
        mChannelTitle = null;
        mChannelTitleDesc = null;
    }

    private void bindData2View(PDJXInfoEntity entity) {
        // Without jxFloor there is nothing to draw, so the floor is hidden and url and jumpType
        // are not updated.
        if (entity == null || entity.jxFloor == null) {
            hideFloor();
        } else {
            url = entity.jxJumpUrl;
            jumpType = entity.jxJumpType;
            // An empty image URL sets the default logo directly instead of starting a load.
            if (!TextUtils.isEmpty(entity.jxFloor.jxFloorImage)) {
                JDImageUtils.displayImage(entity.jxFloor.jxFloorImage, mChannelIcon, options, false);
            } else {
                mChannelIcon.setImageResource(R.drawable.lib_pd_shop_default_logo);
            }
            mChannelTitle.setText(entity.jxFloor.jxTitle);
            mChannelTitleDesc.setText(entity.jxFloor.jxTitleDesc);
        }
    }

    /**
     * Returns null for a null entity; otherwise inflates the item with no parent, so the caller
     * must add it to a container.
     */
    private View getServiceItemView(PDJXChannelServiceEntity entity) {
        View itemView = null;
        if (entity != null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_jx_floor_channel_service_item, null);
            SimpleDraweeView serviceIcon = (SimpleDraweeView) itemView.findViewById(R.id.pd_jx_channel_service_icon);
            JDImageUtils.displayImage(entity.serviceIcon, serviceIcon, options, false);
            TextView serviceDesc = (TextView) itemView.findViewById(R.id.pd_jx_channel_service_desc);
            serviceDesc.setText(entity.serviceDesc);
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // An empty url makes the tap do nothing, including the click log.
        if (!TextUtils.isEmpty(url)) {
            ProductDetailUtils.onClick("Productdetail_SelectedWares", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            if (jumpType == 1) {
                PDJumpUtils.openUrl(mContext, null, url);
            } else if (jumpType == 2) {
                PDAppLinkOpener.open(mContext, url);
            }
        }
    }
}

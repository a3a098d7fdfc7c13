/*
 * Renders a local-delivery store card. showData stores the entity, binds the title, delivery time,
 * store name, distance, price, logo, tags and padding, then hands an exposure runnable to
 * runOnAttachToWindow. The buy button carries the jump path in its tag, and the time text and tip
 * icon carry the delivery-tip object in theirs. onClick reads these tags back, so a bind must come
 * before clicks do anything. The button opens an H5 or RN page depending on pathType and sends a
 * click event. The time and tip views post an action event on the bus for the tip layer.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.arrivehome.PdArriveDeliverTipEntity;
import com.jd.lib.productdetail.core.entitys.arrivehome.PdArriveHomeEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 到家楼层
 */
public class BusinessArriveHomeFloor extends PDBaseFloor implements View.OnClickListener {
    /**
     * layer 飞过来的 文本
     */
    private TextView arriveTitle;
    /**
     * layer 送货时间
     */
    private TextView arriveTime;
    /**
     * layer 距离
     */
    private TextView arriveDistance;
    /**
     * layer 价格
     */
    private TextView arrivePrice;
    /**
     * layer 去购买按钮
     */
    private TextView arriveBtn;
    /**
     * layer 标签外框
     */
    private LinearLayout arrivePromoteContainer;
    /**
     * layer ico 图标
     */
    private SimpleDraweeView arriveLogo;
    /**
     * layer 解释说明
     */
    private SimpleDraweeView arriveExplan;
    /**
     * layer 到家图标
     */
    private SimpleDraweeView arriveLabel;
    /**
     * layer 距离外框
     */
    LinearLayout distanceLayout;
    /**
     * layer 店铺名字
     */
    TextView arriveShopService;
    // 跳转数据
    private static final int PATHTYPE_H5 = 1;
    /**
     * Jump type codes; any other pathType value opens nothing, but the click is still tracked.
     */
    private static final int PATHTYPE_RN = 2;

    /**
     * Copied from the entity on each bind and read by onClick to choose the jump.
     */
    private int pathType;                       // 数据 pathType  跳转类型

    public BusinessArriveHomeFloor(Context context, PDFloorData pdFloorData, String bid, ViewGroup viewGroup) {
        super(context, pdFloorData, bid, viewGroup);
    }

    @Override
    public void showData(FloorTemplate data) {
        // A null template or any other payload type leaves the views unchanged.
        if (data == null || !(data.mData instanceof PdArriveHomeEntity)) {
            return;
        }
        mPdArriveHomeEntity = (PdArriveHomeEntity) data.mData;
        bindData2View(mPdArriveHomeEntity);
        // The exposure event is wrapped in a runnable tied to window attachment rather than sent
        // inline.
        runOnAttachToWindow(new ArriveHomeExpoRunnable(this, mPdArriveHomeEntity));
    }

    private void bindData2View(PdArriveHomeEntity mPdArriveHomeEntity) {
        // Stored before the tags are set, so onClick pairs the path with the matching jump type.
        pathType = mPdArriveHomeEntity.pathType;
        // 标题
        arriveTitle.setText(mPdArriveHomeEntity.recommendWords);
        // 送货时间
        arriveTime.setText(mPdArriveHomeEntity.deliverTimeDesc);
        // 店铺信息
        arriveShopService.setText(mPdArriveHomeEntity.storeName);
        // 距离
        arriveDistance.setText(mPdArriveHomeEntity.distance);
        // 价格信息
        arrivePrice.setText(mPdArriveHomeEntity.price);
        // 按钮信息
        arriveBtn.setTag(mPdArriveHomeEntity.path);
        // 解释信息
        arriveTime.setTag(mPdArriveHomeEntity.deliverTip);
        // The time text and the tip icon get the same tip object, so tapping either one posts the
        // same event.
        arriveExplan.setTag(mPdArriveHomeEntity.deliverTip);
        // 到家图标标识
        JDImageUtils.displayImage(mPdArriveHomeEntity.daojiaIcon, arriveLabel, null, false);
        // The logo, the tags and a delayed padding pass follow the plain text fields.
        showLogo(mPdArriveHomeEntity.imgUrl);
        showTag(mPdArriveHomeEntity.tags);
        // This runs as a runnable posted 200 ms later, after this bind has returned.
        resetShopNamePadding();

        // Padding is set again on every bind, following the current AB flag.
        controlABTest800();
    }

    /*
     * 800AB 不同的样式
     */
    private void controlABTest800() {
        // 800 AB
        if (mProduct.isABTest800()) {
            // The 800 style uses 18 on the sides and bottom and 22 on top; the other style uses 10
            // on all sides.
            int c18 = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_18);
            int c22 = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_22);
            mRootView.setPadding(c18, c22, c18, c18);
        } else {
            int c10 = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
            mRootView.setPadding(c10, c10, c10, c10);
        }
    }

    /**
     * 店铺图标展示
     */
    private void showLogo(String url) {
        // The logo gets 6dp rounded corners and keeps the previous image while a new one loads.
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(6f)));
        options.resetViewBeforeLoading(false);
        options.setPlaceholder(19);
        JDImageUtils.displayImage(url, arriveLogo, options);
    }

    /*
     * 图标标签信息展示
     */
    private void showTag(List<String> tags) {
        // Old tag views are cleared first, so rebinding does not stack duplicates.
        if (arrivePromoteContainer.getChildCount() != 0) {
            arrivePromoteContainer.removeAllViews();
        }
        if (tags == null || tags.isEmpty()) {
            // INVISIBLE rather than GONE keeps the container's space in the layout when there are
            // no tags.
            arrivePromoteContainer.setVisibility(View.INVISIBLE);
        } else {
            arrivePromoteContainer.setVisibility(View.VISIBLE);
            int size = tags.size();
            int height = (int) getResources().getDimension(R.dimen.pd_space_width_12);
            for (int i = 0; i < size; i++) {
                String tag = tags.get(i);
                // Null or empty tags are skipped. Each remaining tag gets the 12 dimen height and
                // a 5 dimen right margin.
                if (!TextUtils.isEmpty(tag)) {
                    TextView textView = getTagItem(tag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    int margin = (int) getResources().getDimension(R.dimen.pd_space_width_5);
                    params.rightMargin = margin;
                    arrivePromoteContainer.addView(textView, params);
                }
            }
        }
    }

    private void resetShopNamePadding() {
        if (arriveShopService != null) {
            // The runnable holds this floor; it is posted only when the shop view exists.
            arriveShopService.postDelayed(new ArriveHomePaddingRunnable(this),200);
        }
    }

    private TextView getTagItem(String tag) {
        // Each tag is a centred 8dp red label on a rounded background with 3 dimen horizontal
        // padding.
        TextView textView = new TextView(mContext);
        textView.setText(tag);
        int padding = (int) getResources().getDimension(R.dimen.pd_space_width_3);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_f2270c));
        textView.setBackgroundResource(R.drawable.lib_pd_daojia_tag_corners);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
        return textView;
    }


    protected void onDestroyView() {
        arriveTitle = null;
        arriveTime = null;
        arriveShopService = null;
        arriveDistance = null;
        arrivePrice = null;
        arriveBtn = null;
        arrivePromoteContainer = null;
        arriveLogo = null;
        arriveExplan = null;
    }

    protected void onCreatedView() {
        // The view comes from this layout; initView then looks up the child views in it.
        mLayoutId = R.layout.lib_pd_arrive_home;
    }

    protected void initView() {
        arriveTitle = (TextView) findViewById(R.id.lib_pd_arrivehome_sub_title);
        arriveTime = (TextView) findViewById(R.id.lib_pd_arrivehome_time);
        arriveShopService = (TextView) findViewById(R.id.lib_pd_arrivehome_shop);
        arriveDistance = (TextView) findViewById(R.id.lib_pd_arrivehome_distance);
        arrivePrice = (TextView) findViewById(R.id.lib_pd_arrivehome_price);
        arriveBtn = (TextView) findViewById(R.id.lib_pd_arrivehome_btn);
        // The button, the time text and the tip icon all share onClick, which tells them apart by
        // view id.
        arriveBtn.setOnClickListener(this);
        arrivePromoteContainer = (LinearLayout) findViewById(R.id.lib_pd_arrivehome_promote_layout);
        arriveLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_arrivehome_logo);
        arriveTime.setOnClickListener(this);
        arriveExplan = (SimpleDraweeView) findViewById(R.id.lib_pd_arrivehome_time_tip);
        arriveExplan.setOnClickListener(this);
        arriveLabel = (SimpleDraweeView) findViewById(R.id.lib_pd_arrivehome_time_img);
        distanceLayout = (LinearLayout) findViewById(R.id.lib_pd_distance_container);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_pd_arrivehome_btn) {
            Object pathTag = v.getTag();
            // The tag is the path string set in bind; a missing or non-string tag skips the jump.
            if (pathTag instanceof String) {
                String pathTagStr = (String) pathTag;
                if (pathType == PATHTYPE_H5) {
                    JumpUtils.openH5(mContext, null, pathTagStr);
                } else if (pathType == PATHTYPE_RN) {
                    AppJumpHelper.openRn(mContext, pathTagStr);
                }
            }
            // The click event is sent whether or not a jump happened, as long as an entity was
            // bound.
            if (mPdArriveHomeEntity != null) {
                ProductDetailUtils.onClick("Productdetail_JDhome",
                        mPdArriveHomeEntity.mtaParam,
                        "com.jd.lib.productdetail.ProductDetailActivity",
                        mProduct.skuId,
                        mProduct.getSkuTag(),
                        mProduct.getShopId());
            }
        } else if (id == R.id.lib_pd_arrivehome_time || id == R.id.lib_pd_arrivehome_time_tip) {
            Object object = v.getTag();
            // Only a tip entity is posted; a null tip tag does nothing.
            if (object instanceof PdArriveDeliverTipEntity) {
                getEventBus().post(new ActionEvent("action_event_layer_daojia_tip", object));
            }
        }
    }

    /**
     * Set by showData and read by onClick for the click tracking parameters.
     */
    private PdArriveHomeEntity mPdArriveHomeEntity;
}

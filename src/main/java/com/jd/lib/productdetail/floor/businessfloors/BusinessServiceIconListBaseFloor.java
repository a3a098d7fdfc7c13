/*
 * Base class for service-icon floors. showData parses the floor JSON into pdServiceIconInfoEntity
 * and the icon-type map, stores the entity on the product, and then either hides the floor or
 * calls the subclass's showIconList. A tap on the root builds the service layer once, in a variant
 * chosen by the A/B flag, and caches it in mLayerView. It then posts the layer on the event bus
 * and reports the click with the names gathered in servIconName. Later showData calls push the new
 * list into the header decoration and into whichever adapter already exists, so a cached layer
 * shows current data.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.ItemHeaderDecoration;
import com.jd.lib.productdetail.holder.StickyRecyclerHeadersTouchListener;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapter;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapterB;
import com.weltetia.common.utils.ImageUtil;

import java.util.Map;

/**
 * 服务楼层基类
 */

public abstract class BusinessServiceIconListBaseFloor extends PDBaseFloor implements View.OnClickListener {
    PDMtaEntity mMtaEntity;
    protected WarePropertyInfo mPropertyInfo;

    private ImageView mCenterIcon;//icon
    private TextView mTitleView;//一般文字标题
    private TextView mCenterIconText;//居中展示的文字
    private RecyclerView mServiceListView;//弹层列表
    private ItemHeaderDecoration mItemHeaderDecoration;//分组装饰器
    private BusinessRcServiceIconAdapter mAdapter;//adapter
    private BusinessRcServiceIconAdapterB mAdapterB;//服务弹层
    /**
     * Null when the floor JSON has no serviceInfo.
     */
    protected WareBusinessServiceIconInfoEntity pdServiceIconInfoEntity;//全量service数据源
    /**
     * Maps a service iconType to the icon key the subclass resolves. It is reset to null when the
     * JSON lacks servIconRelation, so no stale mapping survives.
     */
    protected Map<String, String> mServiceIconType;//服务类型对应的图标

    /**
     * Taken from the property info in showData. It keeps its earlier value when the property is
     * absent.
     */
    protected boolean isPop;

    private String previousItemtype;//上一个标题的type
    /**
     * Built on the first tap and reused afterwards. The variant is fixed at that moment, and later
     * data reaches it only through the adapters.
     */
    private View mLayerView;//服务弹层，只创建一次
    private View cancelView;

    /**
     * Filled by the subclass with names, each followed by "_", and read by onClick.
     */
    protected StringBuilder servIconName;//服务的名字集合

    private static final String IS_ICON = "isIcon";
    private static final String SERVICE_INFO = "serviceInfo";
    private static final String SERV_ICON_RELATION = "servIconRelation";


    public BusinessServiceIconListBaseFloor(Context context, PDFloorData floorData, String djSdkTraceId, ViewGroup parentView) {
        super(context, floorData, djSdkTraceId, parentView);
    }

    protected void initView() {
        mRootView.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
            JDJSONObject floorJsonObject = (JDJSONObject) floorTemplate.mData;
            // isIcon 为 false 时使用 mWareBusinessDetailServiceIcons 处理服务数据
            boolean isIcon = true;
            if (!floorJsonObject.isNull(IS_ICON)) {
                isIcon = floorJsonObject.optBoolean(IS_ICON);
            }
            //服务全数据
            if (!floorJsonObject.isNull(SERVICE_INFO)) {
                String serviceInfo = floorJsonObject.optString(SERVICE_INFO);
                // Parsed from the string form of the field. When isIcon is false, the product's
                // detail icons are merged through dealData. Those icons are then cleared on the
                // product, so they are consumed once, and the parsed entity replaces the product's
                // service info.
                pdServiceIconInfoEntity = JDJSON.parseObject(serviceInfo, WareBusinessServiceIconInfoEntity.class);
                if (isIcon) {
                    pdServiceIconInfoEntity.dealData(null);
                } else {
                    pdServiceIconInfoEntity.dealData(mProduct.mWareBusinessDetailServiceIcons);
                }
                mProduct.mWareBusinessDetailServiceIcons = null;
                mProduct.mWareBusinessServiceInfo = pdServiceIconInfoEntity;
            } else {
                pdServiceIconInfoEntity = null;
            }
            // The relation array is turned into the type-to-icon map by the product.
            if (!floorJsonObject.isNull(SERV_ICON_RELATION) && mProduct != null) {
                JDJSONArray jsonArray = floorJsonObject.getJSONArray(SERV_ICON_RELATION);
                mServiceIconType = mProduct.getServiceIconType(jsonArray);
            } else {
                mServiceIconType = null;
            }
            WareBusinessData skuBaseData = floorTemplate.mSkuBaseData;
            // Tracking and property data are replaced only when the template carries SKU base
            // data.
            if (skuBaseData != null) {
                // 数据源发生改变，重新赋值property与mtaEntity属性
                mMtaEntity = skuBaseData.mtaInfo;
                mPropertyInfo = skuBaseData.property;
                if (mPropertyInfo != null) {
                    isPop = mPropertyInfo.isPop;
                }
            }

        }
        // Hides the floor when there is nothing to list. If the template holds no JSON object, the
        // fields keep their previous values, and the floor is drawn again from the last parsed
        // data.
        if (pdServiceIconInfoEntity == null || pdServiceIconInfoEntity.mFinalIconList == null || pdServiceIconInfoEntity.mFinalIconList.isEmpty()) {
            hideFloor();
            return;
        }
        showIconList();
        //弹层显示的数据不为空的时候，需要即刻更新
        if (mItemHeaderDecoration != null) {//itemdecoration
            // Removing and re-adding the decoration around setEntities makes the RecyclerView lay
            // out again, so the sticky headers match the new list.
            mServiceListView.removeItemDecoration(mItemHeaderDecoration);
            mItemHeaderDecoration.setEntities(pdServiceIconInfoEntity.mFinalIconList);
            mServiceListView.addItemDecoration(mItemHeaderDecoration);
        }
        if (mAdapter != null) {
            // Scrolls back to the top before the items are swapped.
            mServiceListView.smoothScrollToPosition(0);
            mAdapter.setItems(pdServiceIconInfoEntity.mFinalIconList);
        }
        if (mAdapterB != null) {
            mAdapterB.setItems(pdServiceIconInfoEntity.mFinalIconList);
        }

    }

    protected abstract void showIconList();


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Drops view references and the adapter callback. The subclass calls this after clearing its
     * own views.
     */
    protected void onDestroyView() {
        mCenterIcon = null;
        mTitleView = null;
        mServiceListView = null;
        clickListener = null;
        mItemHeaderDecoration = null;
    }

    /**
     * 显示居中标题
     */
    private void showTitleText() {
        // Skips all view work once the floor is destroyed.
        if (!isDestroy) {
            mCenterIcon.setVisibility(View.GONE);
            mCenterIconText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(pdServiceIconInfoEntity.titleText)) {
                mTitleView.setText(pdServiceIconInfoEntity.titleText);
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染弹层
     */
    protected View showLayerService() {
        // Inflated without a parent. The caller caches the returned root.
        View layerView = ImageUtil.inflate(mContext, R.layout.lib_pd_service_layer, null);
        mServiceListView = (RecyclerView) layerView.findViewById(R.id.lib_pd_services_list);
        ImageView cancelView = (ImageView) layerView.findViewById(R.id.lib_pd_dialog_cancel);
        cancelView.setOnClickListener(new ServiceIconListDismissListener(this));
        mServiceListView.setLayoutManager(new LinearLayoutManager(mContext));
        mServiceListView.setVerticalScrollBarEnabled(false);
        // The decoration and sticky-header touch listener are made only once. Later calls just
        // swap entities, so the touch listener is not registered twice.
        if (mItemHeaderDecoration == null) {
            mItemHeaderDecoration = new ItemHeaderDecoration(mContext, pdServiceIconInfoEntity.mFinalIconList);
            mServiceListView.addItemDecoration(mItemHeaderDecoration);
            mItemHeaderDecoration.setClickListener(clickListener);
            StickyRecyclerHeadersTouchListener touchListener =
                    new StickyRecyclerHeadersTouchListener(mServiceListView, mItemHeaderDecoration);
            mServiceListView.addOnItemTouchListener(touchListener);
        } else {
            mItemHeaderDecoration.setEntities(pdServiceIconInfoEntity.mFinalIconList);
        }
        // A fresh adapter is made on each call, wired to clickListener, and filled with the final
        // list.
        mAdapter = new BusinessRcServiceIconAdapter(mContext);
        mServiceListView.setAdapter(mAdapter);
        mAdapter.setCallback(clickListener);
        mAdapter.setItems(pdServiceIconInfoEntity.mFinalIconList);
        return layerView;
    }


    /**
     * 渲染弹层
     */
    protected View showLayerBService() {
        // The B variant sets its title from a string resource, uses no header decoration, and has
        // its own dismiss listener and adapter.
        View layerView = ImageUtil.inflate(mContext, R.layout.lib_pd_service_layer_b, null);
        TextView titleService = (TextView) layerView.findViewById(R.id.tv_title_service);
        titleService.setText(mContext.getString(R.string.lib_pd_common_service));
        mServiceListView = (RecyclerView) layerView.findViewById(R.id.lib_pd_services_list);
        ImageView cancelView = (ImageView) layerView.findViewById(R.id.lib_pd_dialog_cancel);
        cancelView.setOnClickListener(new ServiceIconListDismissListenerB(this));
        mServiceListView.setLayoutManager(new LinearLayoutManager(mContext));
        mServiceListView.setVerticalScrollBarEnabled(false);
        mAdapterB = new BusinessRcServiceIconAdapterB(mContext);
        mServiceListView.setAdapter(mAdapterB);
        mAdapterB.setClickListener(clickListenerB);
        mAdapterB.setItems(pdServiceIconInfoEntity.mFinalIconList);
        return layerView;
    }


    private boolean isSameServiceType(String itemType) {
        if (itemType == previousItemtype) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the layer lazily on the first tap.
        if (mLayerView == null) {
            //AB测试
            if (mProduct.isABTest800()) {
                mLayerView = showLayerBService();
            } else {
                mLayerView = showLayerService();
            }
        }
        //通过事件通知弹出服务弹层
        EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_service", mLayerView));
        // Reports "-100" when no names were collected. Otherwise the trailing "_" is cut: "A_B_"
        // (length 4) becomes substring(0, 3), "A_B".
        String paramStr = "-100";
        if (servIconName != null && servIconName.length() > 0) {
            paramStr = servIconName.toString().substring(0, servIconName.length() - 1);
        }
        // The click is reported only when tracking data has been set by showData.
        if (mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_Service",
                    paramStr, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag, mMtaEntity.shopId);
        }

    }

    /**
     * Both listeners are created with the field initializers and hold this floor. clickListener
     * goes to the decoration and the first adapter, and clickListenerB goes to the B adapter.
     */
    BusinessRcServiceIconAdapter.TrustTitleCallback clickListener = new ServiceIconRcAdapterListener(this);
    BusinessRcServiceIconAdapterB.ItemClickListenerB clickListenerB = new ServiceIconRcAdapterBListener(this);
}

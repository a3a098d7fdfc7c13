/*
 * Builds a product page's business panel from a JSON list of item descriptors. Each item either
 * carries its display info directly (dataType 2) or gives a slash-separated path into one of the
 * product's JSON objects (dataType 1), which parseJson walks key by key. Resolved entries go into
 * a TreeMap keyed by uid, except the one flagged special, which is kept in mSpecialBusiness.
 * bindDataView then shows a single-entry layout for one entry, or a ViewPager with a dot indicator
 * for several. Taps reach onClick, which reads the entry from the view's tag and acts on its
 * jumpToType. The product must be bound before bindDataView, because path targets and statistics
 * read mProduct.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.views.CircleIndicator;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.event.ActionEvent2;
import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessInfoEntity;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessItemEntity;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessPathEntity;
import com.jd.lib.productdetail.giftshopping.GiftShoppingActivity;
import com.jd.lib.productdetail.presenter.adapter.BusinessPagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PDBusinessView extends PDBaseLinearView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout mOneBusinessLayout;
    private RelativeLayout mMultipleBusinessLayout;
    private ViewPager mBusinessViewPager;
    /**
     * Purchase quantity from the last bindDataView; it is sent as skuNum when a gift is added to
     * the cart.
     */
    int mCount;
    private CircleIndicator mIndicator;
    private ImageView mOneBusinessImg;
    private TextView mOneBusinessName;
    private TextView mOneBusinessSubName;
    Context mContext;
    /**
     * A TreeMap orders entries by ascending uid string, not by JSON order, and a repeated uid
     * keeps only the last entry parsed.
     */
    private Map<String, PDBusinessInfoEntity> mBusinessData; // 配送数据map
    /**
     * Kept out of mBusinessData, so it never affects the entry count or the pager. getOneBusiness
     * can render it with the special layout.
     */
    public PDBusinessInfoEntity mSpecialBusiness;
    private View mTopSection;
    private View mTopDivider;

    public PDBusinessView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PDBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void initView() {
        mOneBusinessLayout = (RelativeLayout) findViewById(R.id.detail_business_one_layout);
        mMultipleBusinessLayout = (RelativeLayout) findViewById(R.id.detail_business_multiple_layout);
        mBusinessViewPager = (ViewPager) findViewById(R.id.detail_business_viewpager);
        // Keeps up to three pages on each side of the current one alive, so swiping through a few
        // entries does not rebuild them.
        mBusinessViewPager.setOffscreenPageLimit(3);
        mBusinessViewPager.addOnPageChangeListener(this);
        mIndicator = (CircleIndicator) findViewById(R.id.detail_business_indicator);
        mOneBusinessImg = (SimpleDraweeView) findViewById(R.id.detail_business_one_img);
        mOneBusinessName = (TextView) findViewById(R.id.detail_business_one_name);
        mOneBusinessSubName = (TextView) findViewById(R.id.detail_business_one_subname);
        mTopSection = findViewById(R.id.detail_business_top_section);
        mTopDivider = findViewById(R.id.detail_business_top_divider);
    }

    /**
     * 处理商详请求过来的配送数据
     *
     * @param json     接口返回的配送数据
     * @param skuNum   商品的购买数量
     * @param hasAddId 是否有三级地址id
     */
    public void bindDataView(String json, int skuNum, boolean hasAddId) {
        // 获得配送数据集合
        getBusinessMapData(json, hasAddId);
        // 如果集合为空隐藏组件
        if (mBusinessData == null || mBusinessData.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // 显示组件
        setVisibility(View.VISIBLE);
        // Stored here so the gift-shop request in onClick uses the quantity from this bind.
        this.mCount = skuNum;
        // 配送个数
        int businessCount = mBusinessData.size();
        // Example: with two entries the single layout is gone and the pager is shown. With one
        // entry it is the reverse.
        mOneBusinessLayout.setVisibility(businessCount == 1 ? View.VISIBLE : View.GONE);
        mMultipleBusinessLayout
                .setVisibility(businessCount > 1 ? View.VISIBLE : View.GONE);
        // The dot indicator appears only with four or more entries; with two or three it stays
        // hidden.
        mIndicator.setVisibility(businessCount < 4 ? View.GONE : View.VISIBLE);
        if (businessCount == 1) {
            showOneBusiness();
        } else {
            showMultipleBusiness();
        }
    }

    /**
     * 获得配送数据集合
     */
    private void getBusinessMapData(String json, boolean hasAddId) {
        // The map is created on first use and cleared on every bind, and the special entry is
        // reset, so nothing from a previous product survives.
        if (mBusinessData == null) {
            mBusinessData = new TreeMap<>();
        }
        if (!mBusinessData.isEmpty()) {
            mBusinessData.clear();
        }
        mSpecialBusiness = null;
        List<PDBusinessItemEntity> businessItems = JDJSON.parseArray(json, PDBusinessItemEntity.class);
        // An unparsable or empty list leaves the map empty, which makes bindDataView hide the
        // whole view.
        if (businessItems == null || businessItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < businessItems.size(); i++) {
            PDBusinessItemEntity businessItemEntity = businessItems.get(i);
            procesData(businessItemEntity, hasAddId);
        }
    }

    /**
     * 解析处理数据
     *
     * @param businessItemEntity
     */
    private void procesData(PDBusinessItemEntity businessItemEntity, boolean hasAddId) {
        if (businessItemEntity == null) {
            return;
        }
        int dataType = businessItemEntity.dataType;
        // Path-based entries: the status and hasAddId choose which product JSON object and which
        // path to use.
        if (dataType == 1) {
            PDBusinessPathEntity pathEntity = businessItemEntity.path;
            if (pathEntity == null) {
                return;
            }
            String parseOrder = null;
            JSONObject target = null;
            // Status 1 with an address id uses only thirdAddress. If that path is missing, the
            // entry is dropped rather than falling back to skuDetail. Without an address id,
            // skuDetail is preferred over skuDyInfo.
            if (businessItemEntity.status == 1) {
                if (hasAddId) {
                    if (pathEntity.thirdAddress != null) {
                        parseOrder = pathEntity.thirdAddress;
                        target = mProduct.thirdAddrJson;
                    }
                } else if (pathEntity.skuDetail != null) {
                    parseOrder = pathEntity.skuDetail;
                    target = mProduct.skuDetailJson;
                } else if (pathEntity.skuDyInfo != null) {
                    parseOrder = pathEntity.skuDyInfo;
                    target = mProduct.skuDyInfoJson;
                }
            } else if (businessItemEntity.status == 2) {
                if (pathEntity.skuDetail != null) {
                    parseOrder = pathEntity.skuDetail;
                    target = mProduct.skuDetailJson;
                } else if (pathEntity.skuDyInfo != null) {
                    parseOrder = pathEntity.skuDyInfo;
                    target = mProduct.skuDyInfoJson;
                }
            }
            String[] orderArray = null;
            if (parseOrder != null) {
                // Example: "x/a/b" gives ["x","a","b"]. parseJson starts at index 1, so it reads
                // target.a.b and never looks up the first segment.
                orderArray = parseOrder.split("/");
            }
            parseJson(businessItemEntity, target, orderArray, 1);
        } else if (dataType == 2) {
            // The info is embedded in the descriptor; any dataType other than 1 or 2 is ignored.
            getBusinessInfo(businessItemEntity, null, 2);
        }
    }

    private void getBusinessInfo(PDBusinessItemEntity businessItemEntity, JSONObject target, int dataType) {
        PDBusinessInfoEntity businessInfo;
        // 直接取实体中的业务信息
        if (dataType == 2) {
            businessInfo = businessItemEntity.getBusinessInfo();
        } // 取值需要解析数据，计算出businessInfo
        else {
            // The resolved JSON node is turned back into a string and parsed into the entity type.
            businessInfo = JDJSON.parseObject(target.toString(), PDBusinessInfoEntity.class);
        }
        if (businessInfo == null) {
            return;
        }
        // Copies the behaviour flags from the descriptor onto the info, so onClick can work from
        // the view tag alone.
        businessInfo.businessType = businessItemEntity.businessType;
        businessInfo.jumpToType = businessItemEntity.jumpToType;
        businessInfo.isLogin = businessItemEntity.isLogin;
        businessInfo.isLv = businessItemEntity.isLv;
        businessInfo.isSpecialBusiness = businessItemEntity.isSpecialBusiness;

        // Entries without a uid are dropped, special ones included. A special entry replaces any
        // earlier special entry.
        if (!TextUtils.isEmpty(businessItemEntity.uid)) {
            if (businessItemEntity.isSpecialBusiness) {
                mSpecialBusiness = businessInfo;
            } else {
                mBusinessData.put(businessItemEntity.uid, businessInfo);
            }
        }
    }

    private void parseJson(PDBusinessItemEntity businessItemEntity, JSONObject target, String[] orderArray, int currentIndex) {
        // A one-segment path never resolves, because indexing starts at 1 and 1 is already past
        // the end.
        if (orderArray == null || currentIndex >= orderArray.length) {
            return;
        }
        if (target == null) {
            return;
        }
        target = target.optJSONObject(orderArray[currentIndex]);
        if (target == null) {
            return;
        }
        // Only the node at the last segment is converted; each missing intermediate key stops the
        // walk silently.
        if (currentIndex == orderArray.length - 1) {
            getBusinessInfo(businessItemEntity, target, -1);
        } else {
            parseJson(businessItemEntity, target, orderArray, currentIndex + 1);
        }
    }

    public void getOneBusiness(PDBusinessInfoEntity oneBusiness, boolean isSpecialLayout) {
        if (oneBusiness == null) {
            return;
        }
        // Must run before display so the special layout is set up before the entry is shown.
        setSpecialLayoutParam(isSpecialLayout);
        // The tag is how onClick later gets this entry back.
        mOneBusinessLayout.setTag(oneBusiness);
        mOneBusinessLayout.setOnClickListener(this);
        // The businessType selects the content: saveEnergy uses the energy image and text,
        // mobile4G uses ad as the subtitle, and all other types use imageUrl and subName.
        boolean isSaveEnergy = TextUtils.equals("saveEnergy", oneBusiness.businessType);
        boolean is4g = TextUtils.equals("mobile4G", oneBusiness.businessType);

        JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple();
        displayImageOptions.resetViewBeforeLoading(false);
        // The same default logo is shown while loading and when loading fails.
        displayImageOptions.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
        displayImageOptions.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
        JDImageUtils.displayImage(isSaveEnergy ? oneBusiness.energyImage : oneBusiness.imageUrl, mOneBusinessImg, displayImageOptions, false);
        mOneBusinessName.setText(oneBusiness.name);


        if (isSaveEnergy) {
            mOneBusinessSubName.setText(oneBusiness.energyText);
        } else if (is4g) {
            mOneBusinessSubName.setText(oneBusiness.ad);
        } else {
            mOneBusinessSubName.setText(oneBusiness.subName);
        }

        // Special and ordinary entries are logged under different exposure events, and only the
        // special one includes the SKU tag.
        if(isSpecialLayout){
            StatisticsHelper.onClick("Productdetail_IndependentBPFloorExpo",oneBusiness.businessType,
                    "com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),null);
        }else{
            StatisticsHelper.onClick("Productdetail_BusinessPlatform_Expo",oneBusiness.businessType,"com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId);
        }

    }

    private void setSpecialLayoutParam(boolean isSpecialLayout) {
        // The special layout hides the top section and indents the divider by 10dp; for the normal
        // layout the margins are left as they are.
        if (isSpecialLayout) {
            LinearLayout.LayoutParams layoutParams = null;
            mTopSection.setVisibility(View.GONE);
            layoutParams = (LinearLayout.LayoutParams) mTopDivider.getLayoutParams();
            layoutParams.leftMargin = DPIUtil.dip2px(10.0F);
        }
    }

    /*
     * 如果只有一个配送方式，则直接拿出数据进行展示
     */
    private void showOneBusiness() {
        // Only called when the map holds exactly one entry, so the loop runs once.
        for (Map.Entry<String, PDBusinessInfoEntity> stringPDBusinessInfoEntityEntry : mBusinessData.entrySet()) {
            getOneBusiness(stringPDBusinessInfoEntityEntry.getValue(), false);
        }
    }

    /*
     * 当有多种配送方式展示
     */
    private void showMultipleBusiness() {
        Iterator entriesIterator = mBusinessData.entrySet().iterator();
        List<PDBusinessInfoEntity> businessList = new ArrayList<>();
        // Values are collected in map order, so pages appear in ascending uid order.
        while (entriesIterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) entriesIterator.next();
            PDBusinessInfoEntity businessInfoEntity = (PDBusinessInfoEntity) mapEntry.getValue();
            businessList.add(businessInfoEntity);
        }
        BusinessPagerAdapter mAdapter = new BusinessPagerAdapter(mContext);
        mAdapter.setData(businessList, mProduct.skuId);
        // This view is given to the adapter as its listener, so page taps can reach onClick as
        // well.
        mAdapter.setListener(this);
        mBusinessViewPager.setAdapter(mAdapter);
        // Every rebind resets the indicator to the first page.
        mIndicator.initData(mAdapter.getCount(), 0);
        mIndicator.setCurrentPage(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step with swipes.
        mIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        // Views with no tag are ignored; the tag is assumed to hold a PDBusinessInfoEntity.
        if (obj == null) {
            return;
        }
        final PDBusinessInfoEntity tag = (PDBusinessInfoEntity) obj;
        final String businessType = tag.businessType;
        // Special entries log the SKU and SKU tag; ordinary ones log the product's search
        // parameter.
        if(tag.isSpecialBusiness){
            StatisticsHelper.onClick("Productdetail_IndependentBPFloor",businessType,"com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),null);
        }else{
            StatisticsHelper.onClick("Productdetail_BusinessPlatform",businessType,"com.jd.lib.productdetail.ProductDetailActivity",mProduct.getSearchParam());
        }


        // jumpToType 1 opens a URL; saveEnergy entries use energyUrl instead of url.
        if (tag.jumpToType == 1) {
            if (tag.isLogin) {
                // Work that needs a login is wrapped in executeLoginRunnable, which requires
                // mContext to be a BaseActivity.
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                    @Override
                    public void run() {
                        // Lv entries send a request with the SKU and business type instead of
                        // opening a URL.
                        if (tag.isLv) {
                            LvProtocol businessRequest = new LvProtocol(mProduct.mManageKey);
                            businessRequest.setParams(mProduct.skuId, null, businessType, null);
                            ((BaseActivity) mContext).addHttpGroupWithNPSSetting(businessRequest.getHttpSetting());
                        } else {
                            if (TextUtils.equals("saveEnergy", businessType)) {
                                ImageBrowserHelper.openUrl(null, tag.energyUrl);
                            } else {
                                ImageBrowserHelper.openUrl(null, tag.url);
                            }
                        }
                    }
                }, "", false);
            } else {
                ImageBrowserHelper.openUrl(null, TextUtils.equals("saveEnergy", businessType) ? tag.energyUrl : tag.url);
            }
        } else if (tag.jumpToType == 2) {
            //礼品购
            if (TextUtils.equals("giftShop", businessType)) {
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                    @Override
                    public void run() {
                        HttpSetting httpSetting = new HttpSetting();
                        JSONObject params = new JSONObject();


                        // If a put fails, the stack trace is printed and the request is still sent
                        // with whatever parameters were set.
                        try {
                            params.put("skuId", mProduct.skuId);
                            params.put("skuNum", mCount);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        httpSetting.setFunctionId("addGiftToCart");
                        httpSetting.setJsonParams(params);
                        httpSetting.setNotifyUser(true);
                        httpSetting.setHost(Configuration.getNgwHost());
                        // Waits up to 15 seconds for a read and retries up to five times.
                        httpSetting.setReadTimeout(15000);
                        httpSetting.setAttempts(5);
                        httpSetting.setEffect(1);
                        httpSetting.setListener(new HttpGroup.OnCommonListener() {
                            @Override
                            public void onEnd(HttpResponse httpResponse) {
                                // A code of "0" opens the gift shopping screen with the selected
                                // delivery and gift pool ids. Any other code shows an error toast,
                                // as onError does.
                                if ("0".equals(((JSONObject) httpResponse.getJSONObject()).optString("code"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("selectedDeliveryId", mProduct.deliveryId);
                                    bundle.putStringArrayList("selected3cGiftPoolsId", mProduct.giftPoolIdsSelect);
                                    Intent gift = new Intent(mContext, GiftShoppingActivity.class);
                                    gift.putExtras(bundle);
                                    mContext.startActivity(gift);
                                } else {
                                    ToastUtils.shortToast(mContext, "好像出错了");
                                }
                            }

                            @Override
                            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                            }

                            @Override
                            public void onError(HttpError httpError) {
                                ToastUtils.shortToast(mContext, "好像出错了");
                            }
                        });
                        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(httpSetting);
                    }
                }, "", false);

            } else if (TextUtils.equals("ensure", businessType)) {
                // Posts an event for another component to handle the service entry.
                EventBus.getDefault().post(new ActionEvent2("pd_PDBusinessView_service", "none"));
            }
        } else if (tag.jumpToType == 3) {
            // jumpToType 3 hands the url to the system as a VIEW intent; any other jumpToType does
            // nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tag.url));
            mContext.startActivity(intent);
        }
    }
}

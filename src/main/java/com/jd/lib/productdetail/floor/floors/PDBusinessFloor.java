/*
 * Shows business entries on the product page: one entry as a single row, several as a swipeable
 * pager, or only the special entry when the floor data is Boolean true. showData picks the path,
 * and bindDataView splits on the entry count in mBusinessData. Both the row and the pager adapter
 * send clicks back to this floor. onClick acts only on views tagged with an entity: it records a
 * click event, then opens a web page, runs a login task, posts an event or opens an app link,
 * chosen by jumpToType. onPageSelected keeps the indicator dots on the current page.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessInfoEntity;
import com.jd.lib.productdetail.core.event.PDEventMessage;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDAppLinkOpener;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CircleIndicator;
import com.jd.lib.productdetail.presenter.adapter.BusinessPagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description：BusinessFloor
 */
public class PDBusinessFloor extends PDBaseFloor implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Gets the entity as its tag and this floor as click listener in getOneBusiness, so taps on
     * the single row reach onClick.
     */
    RelativeLayout mOneBusinessLayout; // 一个业务，包含可点击处
    private RelativeLayout mMultipleBusinessLayout; // 多个业务，包含可点击处
    private ViewPager mBusinessViewPager; // viewpager
    private CircleIndicator mIndicator; // 点
    private ImageView mOneBusinessImg;
    private TextView mOneBusinessName, mOneBusinessSubName;
    ImageView mOneBusinessArrow;


    public PDBusinessFloor(Context context, PDFloorData data, String key, ViewGroup parentView) {
        super(context, data, key, parentView);
    }

    @Override
    protected void onCreatedView() {
        // The layout whose children initView looks up by id.
        mLayoutId = R.layout.lib_pd_business;
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void initView() {
        mOneBusinessLayout = (RelativeLayout) findViewById(R.id.detail_business_one_layout);
        mMultipleBusinessLayout = (RelativeLayout) findViewById(R.id.detail_business_multiple_layout);
        mBusinessViewPager = (ViewPager) findViewById(R.id.detail_business_viewpager);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // while swiping.
        mBusinessViewPager.setOffscreenPageLimit(3);
        mBusinessViewPager.addOnPageChangeListener(this);
        mIndicator = (CircleIndicator) findViewById(R.id.detail_business_indicator);
        // Declared as ImageView but cast to SimpleDraweeView, the view type the layout holds here.
        mOneBusinessImg = (SimpleDraweeView) findViewById(R.id.detail_business_one_img);
        mOneBusinessName = (TextView) findViewById(R.id.detail_business_one_name);
        mOneBusinessSubName = (TextView) findViewById(R.id.detail_business_one_subname);
        mOneBusinessArrow = (SimpleDraweeView) findViewById(R.id.detail_business_arrow);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Any other kind of mData leaves the floor's views as they were.
        if (data.mData instanceof Boolean) {
            boolean isSaveEnergy = (Boolean) data.mData;
            if (isSaveEnergy) {
                // True shows only mSpecialBusiness, with isEnergy true; if that entity is null
                // nothing changes.
                getOneBusiness (mProduct.mPDBusinessInfos.mSpecialBusiness, true);
            } else {
                bindDataView();
            }
        }
    }

    /**
     * 绑定数据到View
     */
    public void bindDataView() {
        if (mProduct.mPDBusinessInfos != null && mProduct.mPDBusinessInfos.hasBussinessData ()) {
            int size = mProduct.mPDBusinessInfos.mBusinessData.size();

            // With 1 entry only the single row shows; with 3 the pager shows but no dots; with 5
            // the pager and dots both show.
            mOneBusinessLayout.setVisibility(size == 1 ? View.VISIBLE : View.GONE);
            mMultipleBusinessLayout.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            // Dots appear only at four or more entries.
            mIndicator.setVisibility(size < 4 ? View.GONE : View.VISIBLE);

            // Every count other than 1 takes the pager path.
            if (size == 1) {
                showOneBusiness();
            } else {
                showMultipleBusiness();
            }
        } else {
            hideFloor();
        }
    }

    /**
     * 绑定一个业务（节能补贴业务复用）
     */
    public void getOneBusiness(PDBusinessInfoEntity entity, boolean isEnergy) {
        // A null entity leaves all views untouched.
        if (entity != null) {
            mOneBusinessLayout.setVisibility(View.VISIBLE);
            mMultipleBusinessLayout.setVisibility(View.GONE);

            // The tag carries the entity to onClick.
            mOneBusinessLayout.setTag(entity);
            mOneBusinessLayout.setOnClickListener(this);

            // The type picks the image and subtitle: saveEnergy uses energyImage and energyText,
            // mobile4G uses ad, and any other type uses imageUrl and subName.
            boolean isSaveEnergy = TextUtils.equals("saveEnergy", entity.businessType);
            boolean isMobile4G = TextUtils.equals("mobile4G", entity.businessType);

            JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple();
            displayImageOptions.resetViewBeforeLoading(false);
            displayImageOptions.setPlaceholder(3);
            JDImageUtils.displayImage(isSaveEnergy ? entity.energyImage : entity.imageUrl, mOneBusinessImg, displayImageOptions);
            mOneBusinessName.setTextColor(ProductDetailUtils.parseColor(entity.nameColor, "#232326"));
            mOneBusinessSubName.setTextColor(ProductDetailUtils.parseColor(entity.subNameColor, "#81838e"));
            mOneBusinessName.setText(entity.name);
            mOneBusinessArrow.setImageResource(R.drawable.lib_pd_arrow_r);

            if (isSaveEnergy) {
                mOneBusinessSubName.setText(entity.energyText);
            } else if (isMobile4G) {
                mOneBusinessSubName.setText(entity.ad);
            } else {
                mOneBusinessSubName.setText(entity.subName);
            }

            String businessType = entity.businessType;
            // Deferred until the floor view is attached to the window, and given the same image
            // options used above.
            runOnAttachToWindow(new BusinessImageAttachTask(this, isEnergy, entity, displayImageOptions, businessType));
        }
    }

    /**
     * 一个业务
     */
    private void showOneBusiness() {
        // Only reached when the map has one entry, so this makes exactly one call.
        for (Map.Entry<Integer, PDBusinessInfoEntity> entry : mProduct.mPDBusinessInfos.mBusinessData.entrySet()) {
            getOneBusiness(entry.getValue(), false);
        }
    }

    /**
     * 多个业务
     */
    private void showMultipleBusiness() {
        // Collects entities in the map's iteration order, which becomes the page order, and
        // schedules one attach task per entry with its business type.
        Iterator<Map.Entry<Integer, PDBusinessInfoEntity>> entries = mProduct.mPDBusinessInfos.mBusinessData.entrySet().iterator();
        List<PDBusinessInfoEntity> list = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<Integer, PDBusinessInfoEntity> entry = entries.next();
            PDBusinessInfoEntity entity = entry.getValue();
            list.add(entity);

            String businessType = entity.businessType;
            runOnAttachToWindow(new BusinessTypeAttachTask(this, businessType));
        }

        BusinessPagerAdapter businessPagerAdapter = new BusinessPagerAdapter(mContext);
        businessPagerAdapter.setData(list, mProduct.skuId, mProduct.getSkuTag());
        businessPagerAdapter.setOnClickListener(this);
        mBusinessViewPager.setAdapter(businessPagerAdapter);
        // Dot count comes from the adapter, starting on page 0 to match the pager.
        mIndicator.initData(businessPagerAdapter.getCount(), 0);
        mIndicator.setFillColor(getCurrentThemeColor());
        mIndicator.setCurrentPage(0);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        mIndicator.setCurrentPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        // Views without an entity tag are ignored.
        if (view.getTag() instanceof PDBusinessInfoEntity) {

            PDBusinessInfoEntity entity = (PDBusinessInfoEntity) view.getTag();
            String businessType = entity.businessType;

            // Special entries are recorded under their own event id with the sku id; all others
            // use the business-platform id with the search parameter.
            if(entity.isSpecialBusiness) {
                // 节能补贴特为处理
                ProductDetailUtils.onClick("Productdetail_IndependentBPFloor", businessType, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
            } else {
                ProductDetailUtils.onClick("Productdetail_BusinessPlatform", businessType, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), null);
            }

            // Type 1 opens a web page, behind a login step when isLogin is set.
            if (entity.jumpToType == 1) { // 跳转H5
                // 登录跳转的，跳转前检测是否登录
                if (entity.isLogin) {
                    LoginUserHelper.getInstance().executeLoginRunnable(((BaseActivity) mContext), new BusinessLoginJumpTask(this, entity, businessType), "", false);
                } else {
                    // saveEnergy entries open energyUrl; all others open url.
                    PDJumpUtils.toWebPage(mContext, null, TextUtils.equals("saveEnergy", businessType) ? entity.energyUrl : entity.url);
                }
            } else if (entity.jumpToType == 2) {
                // Type 2 handles only giftShop, which runs a login task when the context is a
                // BaseActivity, and ensure, which posts a layer-style action event; other types do
                // nothing.
                if (TextUtils.equals("giftShop", businessType)) {
                    if (mContext instanceof BaseActivity) {
                        LoginUserHelper.getInstance().executeLoginRunnable(((BaseActivity) mContext), new GiftShopLoginTask(this), "", false);
                    }
                } else if (TextUtils.equals("ensure", businessType)) {
                    getEventBus().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_style", true));
                }
            } else if (entity.jumpToType == 3) {
                // Type 3 opens url as an app link only when it is non-empty; any other jumpToType
                // value only records the click.
                if (!TextUtils.isEmpty(entity.url)) {
                    PDAppLinkOpener.open(mContext, entity.url);
                }
            }
        }
    }
}

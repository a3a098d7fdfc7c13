/*
 * Renders the product name floor and its follow button. showData first applies the A/B variant's
 * padding, color and text size. In simple mode it then shows mProduct.defaultName; otherwise it
 * reads the name entity, collect state, tracking data and sku title and id from the template and
 * calls showNameWithImg and showCollect. A tap on the name posts an event to open the info page,
 * and a tap on the button posts a collect-click event. The outcome returns as a refresh event
 * whose Boolean picks the collect or uncollect animation. Button texts come from the entity when
 * not empty, otherwise from local strings.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessNameEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.login.LoginUserBase;

/**
 * 商品名称、描述、收藏
 */
public class BusinessNameFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * The last name entity received; it is kept when a later template carries a different data
     * type.
     */
    private WareBusinessNameEntity mWareBusinessNameEntity;
    /**
     * The collect state from the template's property; false when the property is missing, and
     * shown as collected only for a logged-in user.
     */
    private boolean isCollect;
    private PDMtaEntity mtaInfo;
    String skuId;
    /**
     * Starts empty and is reset to empty when the ware info is missing, so the name view is given
     * an empty title rather than a stale one.
     */
    String skuTitle = "";

    public BusinessNameFloor(Context context, PDFloorData floorData, String parentActivityName, ViewGroup parent) {
        super(context, floorData, parentActivityName, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Both branches set every style property, so switching variants on the same views leaves
        // none of the other variant's padding, color or size behind.
        if (mProduct.isABTest800()) {
            mRootView.setPadding(ProductDetailUtils.dip2px(18.0F), ProductDetailUtils.dip2px(10.0F), ProductDetailUtils.dip2px(18.0F), 0);
            mNameText.setPadding(0, 0, 0, 0);
            mNameText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_1D1E1E));
            mNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mNameText.setTypeface(Typeface.DEFAULT_BOLD);
            mCollectBtn.setPadding(0, 0, 0, 0);
        } else {
            mRootView.setPadding(0, 0, 0, 0);
            mNameText.setPadding(ProductDetailUtils.dip2px(10.0F), ProductDetailUtils.dip2px(10.0F), ProductDetailUtils.dip2px(10.0F), 0);
            mNameText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_black));
            mNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mNameText.setTypeface(Typeface.DEFAULT_BOLD);
            mCollectBtn.setPadding(0, ProductDetailUtils.dip2px(10.0F), ProductDetailUtils.dip2px(10.0F), 0);
        }
        // Simple mode shows only the default name; the entity, collect state and button are left
        // as they were.
        if (template != null && template.showSimple) {
            mNameText.setText(mProduct.defaultName);
        } else {
            if (template != null && template.mData instanceof WareBusinessNameEntity) {
                mWareBusinessNameEntity = (WareBusinessNameEntity) template.mData;
            }
            // Without sku base data the previous collect state, tracking data, title and id are
            // kept.
            if (template != null && template.mSkuBaseData != null) {
                if (template.mSkuBaseData.property != null) {
                    isCollect = template.mSkuBaseData.property.isCollect;
                } else {
                    isCollect = false;
                }
                mtaInfo = template.mSkuBaseData.mtaInfo;
                if (template.mSkuBaseData.wareInfo != null) {
                    skuTitle = template.mSkuBaseData.wareInfo.name;
                    skuId = template.mSkuBaseData.wareInfo.skuId;
                } else {
                    skuTitle = "";
                    skuId = "";
                }
            }
            showNameWithImg();
            showCollect();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 获取"已收藏"文案，先取服务端过来的，没有本地取
     *
     * @return 收藏文案
     */
    final String getCollectedTxt() {
        final String localText = getResources().getString(R.string.pd_collect_cancel);
        // For example, an entity with collectedTxt "Saved" yields "Saved"; a null entity or empty
        // text falls back to the local string.
        return mWareBusinessNameEntity != null && !TextUtils.isEmpty(mWareBusinessNameEntity.collectedTxt) ? mWareBusinessNameEntity.collectedTxt : localText;
    }

    /**
     * 获取"未收藏"文案，先取服务端过来的，没有本地取
     *
     * @return 非收藏文案
     */
    final String getCollectTxt() {
        final String localText = getResources().getString(R.string.pd_collect);
        return mWareBusinessNameEntity != null && !TextUtils.isEmpty(mWareBusinessNameEntity.collectTxt) ? mWareBusinessNameEntity.collectTxt : localText;
    }

    private void showCollect() {
        // The button appears only when the entity asks for it; otherwise it is hidden, whatever
        // the collect state.
        if (mWareBusinessNameEntity == null || !mWareBusinessNameEntity.showAttention) {
            mCollectBtn.setVisibility(View.GONE);
        } else {
            mCollectBtn.setVisibility(View.VISIBLE);
            // A logged-out user always sees the uncollected text and an unselected button, even
            // when the template says collected.
            if (isCollect && LoginUserBase.hasLogin()) {
                mCollectTextView.setText(getCollectedTxt());
                mCollectBtn.setSelected(true);
            } else {
                mCollectTextView.setText(getCollectTxt());
                mCollectBtn.setSelected(false);
            }
        }
    }

    private void showNameWithImg() {
        // With an image list, the helper builds the title with images; an empty result keeps
        // whatever text the view already had.
        if (mWareBusinessNameEntity != null && mWareBusinessNameEntity.imgToWareName != null && !mWareBusinessNameEntity.imgToWareName.isEmpty()) {
            CharSequence str = ProductDetailUtils.getNameWithImages(mContext.getApplicationContext(), mWareBusinessNameEntity.imgToWareName, skuTitle);
            if (!TextUtils.isEmpty(str)) {
                mNameText.setText(str);
            }
        } else {
            mNameText.setText(skuTitle);
        }
    }

    TextView mNameText;
    View mCollectBtn;
    private ImageView mCollectImage;
    TextView mCollectTextView;

    @Override
    protected void onDestroyView() {
        mNameText = null;
        mCollectBtn = null;
        mCollectImage = null;
        mCollectTextView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_name;
    }

    @Override
    protected void initView() {
        mNameText = (TextView) findViewById(R.id.detail_desc_description);
        // Placeholder text shown until showData sets the real name.
        mNameText.setText(mContext.getString(R.string.product_detail_title_query));
        mNameText.setOnClickListener(this);
        // Long presses are handled by NameLongClickListener, which receives this floor.
        mNameText.setOnLongClickListener(new NameLongClickListener(this));

        mCollectBtn = findViewById(R.id.favorite_layout_name);
        mCollectTextView = (TextView) mCollectBtn.findViewById(R.id.pd_txt_collect);
        mCollectImage = (ImageView) mCollectBtn.findViewById(R.id.pd_img_collect);
        mCollectBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both click actions are skipped when canClick returns false.
        if (ProductDetailUtils.canClick()) {
            int id = view.getId();
            if (id == R.id.detail_desc_description) {
                // Asks the activity, on the bus keyed by this floor's manage key, to open the info
                // page.
                EventBusHelper.getInstance(mFloorData.mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_toInfoPage", true);
                if (mtaInfo != null) {
                    ProductDetailUtils.onClick("Productdetail_Productinfo", null, "com.jd.lib.productdetail.ProductDetailActivity", skuId, mtaInfo.skuTag, mtaInfo.shopId, null, null);
                }
            } else if (id == R.id.favorite_layout_name) {
                // The collect action itself is not done here; the activity receives the click, and
                // the result comes back through handlerEvent.
                EventBusHelper.getEventBus().post(new PDEvent("pd_productdetailactivity_to_do_collect_click", "null", mFloorData.mManageKey));
                if (mtaInfo != null) {
                    ProductDetailUtils.onClick("Productdetail_FollowProduct", null, "com.jd.lib.productdetail.ProductDetailActivity", skuId, mtaInfo.skuTag, mtaInfo.shopId, null, null);
                }
            }
        }
    }

    /**
     * 开启收藏动画
     */
    private void startCollectAnimation() {
        // Both animations load the same resource; only the listener differs, which decides what
        // happens when it ends.
        Animation mAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        mAnimationIn.setAnimationListener(new NameCollectedAnimListener(this));
        mCollectImage.startAnimation(mAnimationIn);
    }

    /**
     * 取消收藏动画
     */
    private void cancelCollectAnimation() {
        Animation mAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        mAnimationIn.setAnimationListener(new NameUncollectedAnimListener(this));
        mCollectImage.startAnimation(mAnimationIn);
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // The refresh is ignored after the views are destroyed or while the button is hidden, so
        // no animation starts on a detached or invisible image.
        if (TextUtils.equals(event.type, "pd_productdetailactivity_to_refresh_name_floor_collect") && mCollectBtn != null && mCollectBtn.getVisibility() == View.VISIBLE) {
            if (event.data instanceof Boolean) {
                if ((boolean) event.data) {
                    startCollectAnimation();
                } else {
                    cancelCollectAnimation();
                }
            }
        }
    }
}

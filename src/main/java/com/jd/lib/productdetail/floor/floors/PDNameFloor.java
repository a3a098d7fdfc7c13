/*
 * Shows the product name, with attribute icons in front when there are any, next to a follow
 * toggle. onCreatedView sets the layout, initView binds the views and shows a placeholder title,
 * and showData fills in either the plain default name or the icon name plus the follow state. A
 * tap on the name asks the activity to open the info page. A tap on the follow button posts a
 * global event, and the outcome comes back as a refresh event whose Boolean picks the follow or
 * unfollow animation.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.login.LoginUserBase;

/**
 * @description 名称类
 */

public class PDNameFloor extends PDBaseFloor implements View.OnClickListener {

    public TextView mNameText;
    View mCollectBtn;
    TextView mCollectTextView;
    private ImageView mCollectImage;

    // 处理名称气泡逻辑
    private boolean isShowTip = true;
    private CountDownTimer timer;

    public PDNameFloor(Context context, PDFloorData pdFloorData,String manageKey, ViewGroup parent) {
        super(context, pdFloorData, manageKey,parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // The template must not be null. In simple mode the follow button is not touched and keeps
        // whatever state it already had.
        if(template.showSimple){
            mNameText.setText(mProduct.defaultName);
        } else {
            showNameWithImg();
            showCollect(template);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 显示关注
     *
     * @param template FloorTemplate
     */
    private void showCollect(FloorTemplate template) {
        // When the price area shows the follow action, this button is hidden.
        if (!mProduct.isPriceShowConcern()) {
            mCollectBtn.setVisibility(View.VISIBLE);
            // Both login and isCollect must hold for the "cancel" state; a logged-out user always
            // sees the plain follow label, whatever isCollect says.
            if (LoginUserBase.hasLogin() && mProduct.mBasicInfo.isCollect) {
                mCollectTextView.setText(R.string.pd_collect_cancel);
                mCollectBtn.setSelected(true);
            } else {
                mCollectTextView.setText(R.string.pd_collect);
                mCollectBtn.setSelected(false);
            }
        } else {
            mCollectBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 根据name desc 显示名称
     */
    private void showNameWithImg() {
        // Without attribute icons the plain basic name is shown, with no spans built.
        if (mProduct.mProductAttrIcons == null || mProduct.mProductAttrIcons.isEmpty()) {
            mNameText.setText(mProduct.mBasicInfo.name);
        } else {
            CharSequence nameWithImgSSB = ProductDetailUtils.buildNameWithIcons(mContext.getApplicationContext(), mProduct.mProductAttrIcons, mProduct.mBasicInfo.name);

            // If building the icon name gives an empty result, the text is left as it was, either
            // the placeholder or an earlier name.
            if (!TextUtils.isEmpty(nameWithImgSSB)) {
                mNameText.setText(nameWithImgSSB);
            }
        }
    }

    protected void onDestroyView() {
        mNameText = null;
        mCollectBtn = null;
        mCollectImage = null;
        mCollectTextView = null;
        // The timer is cancelled only if it was ever created.
        if (null != timer) {
            timer.cancel();
        }
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_name;
    }

    protected void initView() {
        // 初始化名称
        mNameText = (TextView) findViewById(R.id.detail_desc_description);
        // Placeholder text until showData supplies the real name.
        mNameText.setText(mContext.getString(R.string.product_detail_title_query));
        mNameText.setOnClickListener(this);
        mNameText.setOnLongClickListener(new NameLongClickListener(this));
        // 初始化关注
        mCollectBtn = findViewById(R.id.favorite_layout_name);
        mCollectTextView = (TextView) mCollectBtn.findViewById(R.id.pd_txt_collect);
        mCollectImage = (ImageView) mCollectBtn.findViewById(R.id.pd_img_collect);
        mCollectBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All clicks pass through ProductDetailUtils.canClick() first; when it returns false,
        // nothing is sent or recorded.
        if (!ProductDetailUtils.canClick()) {
            return;
        }
        // Both the name text and the follow layout use this listener, so the view id picks the
        // action.
        int id = v.getId();
        if (id == R.id.detail_desc_description) {
            PDEventManager.getManager(mFloorData.mManageKey).sendEvent("pd_ProductDetailActivity",
                    "pd_ProductDetailActivity_toInfoPage", true);
            ProductDetailUtils.onClick("Productdetail_Productinfo", null, "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId(),null,null);
        } else if (id == R.id.favorite_layout_name) {
            // The floor does not change the follow state itself; it posts a request on the global
            // bus with the literal string "null" as data and waits for the refresh event handled
            // below.
            PDEventManager.getGlobalBus().post(new PDEvent("pd_productdetailactivity_to_do_collect_click", "null", mProduct.mManageKey));
            ProductDetailUtils.onClick("Productdetail_FollowProduct", null, "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId(),null,null);
        }
    }


    /**
     * 名称关注动画
     */
    private void startCollectAnimation() {
        // Follow and unfollow load the same animation resource; only the listener attached to it
        // differs.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new CollectStartAnimListener(this));
        mCollectImage.startAnimation(animation);
    }

    /**
     * 名称取消关注动画
     */
    private void cancelCollectAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new CollectCancelAnimListener(this));
        mCollectImage.startAnimation(animation);
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals(event.name, "pd_productdetailactivity_to_refresh_name_floor_collect")) {
            // Animations run only while the follow button is visible; any event data that is not a
            // Boolean is ignored.
            if (mCollectBtn != null && mCollectBtn.getVisibility() == View.VISIBLE) {
                Object object = event.data;
                if (object instanceof Boolean) {
                    if ((Boolean) object) {
                        startCollectAnimation();
                    } else {
                        cancelCollectAnimation();
                    }
                }
            }
        } else if (TextUtils.equals("pd_ProductDetailActivity_refreshPage", event.name)) {
            // A page refresh turns off the name tip flag for this instance.
            isShowTip = false;
        }
    }
}

/*
 * Renders the store card floor of the product page from mProduct.mShopInfo. The card holds the
 * name, logo, tag icon, a short blurb, counts, ratings, a banner with three category links and a
 * customer-service button. showData hides the whole floor when there is neither shop nor chat
 * data; otherwise showShopInfo fills the store sections and showServiceBtn sets up the chat
 * button, each on its own. The entity and its shop part are cached in fields so that later attach
 * and click handlers can read them. onAttachToWindow sends one exposure report, and onClick posts
 * an event-bus navigation event and then a click report; both build the same underscore-joined
 * parameter string, including gift-icon visibility set during showData.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.utils.DPIUtil;

import java.text.DecimalFormat;

/**
 * 店铺楼层
 */
public class PDShopImNewFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Filled from lib_pd_shop_name_layout in initView and cleared in onDestroyView, but no display
     * method reads it.
     */
    LinearLayout mNameLayout;
    private LinearLayout mScoreLayout;
    private LinearLayout mBannerLayout;
    private LinearLayout mCateLayout;
    private LinearLayout mShopCountLayout;
    private FrameLayout mServerBtnLayout;
    private FrameLayout mGotoShopBtnLayout;
    SimpleDraweeView mShopGift;
    private SimpleDraweeView mShopBanner;
    private TextView mServerBtn;
    private TextView mShopName;
    private TextView mShopAd;
    private TextView mAttaCount;
    private TextView mProductCount;
    private TextView mShopDynimacCount;
    private TextView mScoreProduct;
    private TextView mScoreService;
    private TextView mScoreLogistics;
    private TextView tvCategory1;
    private TextView tvCategory2;
    private TextView tvCategory3;
    private ImageView mShopType;
    private ImageView mShopLogo;
    private RelativeLayout mShopNameInfoLayout;



    /**
     * Cached by showData and read later by onAttachToWindow and dealMta, so those reports describe
     * the last data shown.
     */
    private PdShopEntity mShopEntity;
    /**
     * The shop part of mShopEntity, assigned before any show method runs, since every store
     * section reads it rather than a parameter.
     */
    private PdShopInfoEntity mShopInfo;

    public PDShopImNewFloor(Context context, PDFloorData floorData, String id, ViewGroup floorContainer) {
        super(context, floorData, id, floorContainer);
    }

    @Override
    public void showData(FloorTemplate data) {
        // The floor data argument is not used; the store card is driven entirely by the product
        // model held in the base class.
        mShopEntity = mProduct.mShopInfo;

        // A chat-only store (no shop but chat info) still gets the floor, and then only the
        // service button can show.
        if (mShopEntity == null || (!mShopEntity.hasShop() && !mShopEntity.hasShopChatInfo())) {
            hideFloor();
            return;
        }

        mShopInfo = mShopEntity.shop;

        // The two calls are independent: store sections depend on hasShop, the button on the chat
        // info's service flag.
        showShopInfo();
        showServiceBtn();
    }

    /**
     * 显示店铺信息
     */
    private void showShopInfo() {
        // Without shop data every store section and the go-to-store button are hidden, leaving at
        // most the service button.
        if (mShopEntity.hasShop()) {
            showShopGift();
            showShopLogo(mShopInfo.logo);
            showShopName(mShopInfo.name);
            showShopType();
            showShopAd();
            showCountAndScore();
            showBannerAndCategory();

            // The go-to-store button has no data of its own, so it shows whenever shop data
            // exists.
            mGotoShopBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mShopNameInfoLayout.setVisibility(View.GONE);
            mShopCountLayout.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
            mGotoShopBtnLayout.setVisibility(View.GONE);
        }
    }

    private void showServiceBtn() {
        // Each link of the chain is null-checked because a store may lack a customer-service block
        // or its chat info.
        if (mShopEntity.customerService != null && mShopEntity.customerService.chatInfo != null && mShopEntity.customerService.chatInfo.isHasShopService()) {
            mServerBtnLayout.setVisibility(View.VISIBLE);

            // The same A/B flag decides the click target in onClick, so the label and icon shown
            // here always match where the button leads.
            boolean allGood = (mProduct.mABTestInfo != null && mProduct.mABTestInfo.shopIntensifyAB);

            shopLeftButton(allGood ? mShopEntity.customerService.chatInfo.allGoodText : mShopEntity.customerService.chatInfo.shopText,
                    allGood ? mShopEntity.customerService.chatInfo.allGoodIcon : mShopEntity.customerService.chatInfo.shopIcon);
        } else {
            mServerBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Made visible first, the layout is hidden again when the text or icon key is empty or the
     * icon key resolves to no drawable.
     */
    private void shopLeftButton(String shopText, String shopIcon) {
        if (!TextUtils.isEmpty(shopText) && !TextUtils.isEmpty(shopIcon)) {
            mServerBtnLayout.setVisibility(View.VISIBLE);

            mServerBtn.setText(shopText);
            Drawable drawable = UnIconConfigHelper.getDrawable(shopIcon);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's own bounds, so a 15dp square is set
                // here; without it the icon would not be laid out.
                drawable.setBounds(0, 0, DPIUtil.dip2px(15), DPIUtil.dip2px(15));
                mServerBtn.setCompoundDrawables(drawable, null, null, null);
            } else {
                mServerBtnLayout.setVisibility(View.GONE);
            }
        } else {
            mServerBtnLayout.setVisibility((View.GONE));
        }
    }

    /**
     * 有礼包图标时显示，否则隐藏
     */
    private void showShopGift() {
        // The visibility chosen here is later read back by the exposure and click reports as the
        // gift flag "1" or "0".
        if (mShopInfo != null && !TextUtils.isEmpty(mShopInfo.giftIcon)) {
            mShopGift.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mShopInfo.giftIcon, mShopGift);
        } else
            mShopGift.setVisibility(View.GONE);
    }

    private void showShopLogo(String logo) {
        // A simple options object with view reset turned off is passed so the logo view is not
        // reset before the new image loads.
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        options.setPlaceholder(19);
        JDImageUtils.displayImage(logo, mShopLogo, options);
    }

    /**
     * 显示店铺名称
     */
    private void showShopName(String name) {
        // An empty name hides the whole name row, which includes the name text and its surrounding
        // layout.
        if (TextUtils.isEmpty(name)) {
            mShopNameInfoLayout.setVisibility(View.GONE);
        } else {
            mShopNameInfoLayout.setVisibility(View.VISIBLE);
            mShopName.setText(name);
            resetNamePadding();
        }
    }

    private void resetNamePadding() {
        runOnAttachToWindow(new Runnable() {
            @Override
            public void run() {
            }
        });


    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();

        // isExpo lives on the floor entity, so re-attaching the view after the first report sends
        // nothing more.
        if (mShopEntity != null && !mFloorEntity.isExpo) {
            // 标记为已上报
            mFloorEntity.isExpo = true;

            StringBuilder expoParams = new StringBuilder();
            // The string is built as eventParam_shopMark_giftFlag_cardType; the card-type part is
            // dropped when mShopInfo is null.
            expoParams.append(mShopEntity.getEventParam(true));

            // Empty when neither tag entity exists, which still yields the "_" separator with
            // nothing after it.
            String shopMark = "";
            if(mProduct.mDyShopTagEntity != null) {
                if(mProduct.mShopTagEntity != null) {
                    // The dynamic tag wins only with a strictly higher priority (>), as in
                    // showShopType, so the reported mark and the shown icon come from the same
                    // tag entity.
                    shopMark = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                            ? mProduct.mDyShopTagEntity.shopMark : mProduct.mShopTagEntity.shopMark;
                }else {
                    shopMark = mProduct.mDyShopTagEntity.shopMark;
                }
            }else if(mProduct.mShopTagEntity != null) {
                shopMark = mProduct.mShopTagEntity.shopMark;
            }

            expoParams.append("_").append(shopMark);

            // A null view, as after onDestroyView, reports "0", the same as a hidden gift icon.
            if (mShopGift != null) // 礼包图标是否显示
            {
                expoParams.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
            } else {
                expoParams.append("_").append("0");
            }

            if (mShopInfo != null) // 店铺卡片规则
            {
                expoParams.append("_").append(mShopInfo.cardType);
            }

            // Sent under the key Productdetail_ShopidExpo together with the product's search
            // parameter.
            ProductDetailUtils.sendExposureData("Productdetail_ShopidExpo", mProduct.getSearchParam(), expoParams.toString(), mProduct);
        }
    }

    private void showShopType() {

        // At equal priority the static tag icon wins; when neither tag entity exists mShopType is
        // left untouched.
        if(mProduct.mDyShopTagEntity != null) {
            String tagIcon;

            if(mProduct.mShopTagEntity != null) {
                tagIcon = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                        ? mProduct.mDyShopTagEntity.tagIcon : mProduct.mShopTagEntity.tagIcon;
            } else {
                tagIcon = mProduct.mDyShopTagEntity.tagIcon;
            }

            // The tag field is passed through UnIconConfigHelper to get a path usable by the
            // drawee view before loading.
            String url = UnIconConfigHelper.getPath4DraweeView(tagIcon);
            JDImageUtils.displayImage(url, mShopType);
        }else if(mProduct.mShopTagEntity != null) {
            String url = UnIconConfigHelper.getPath4DraweeView(mProduct.mShopTagEntity.tagIcon);
            JDImageUtils.displayImage(url, mShopType);
        }
    }

    /**
     * 店铺介绍，如果有评分，显示评分，否则显示店铺介绍
     */
    private void showShopAd() {
        // The score text is preferred only for POP products with a positive score, for example
        // "scoreText 9.8"; otherwise the brief, or empty text so that stale text from an earlier
        // bind is cleared.
        if (mProduct.mBasicInfo.isPop && mShopInfo.score > 0) {
            mShopAd.setText(mShopInfo.scoreText + " " + mShopInfo.score);
        } else if (!TextUtils.isEmpty(mShopInfo.brief)) {
            mShopAd.setText(mShopInfo.brief);
        } else {
            mShopAd.setText("");
        }
    }

    /**
     * 显示关注数、商品数，以及商家评分或店铺动态数
     */
    private void showCountAndScore() {

        // Negative counts leave the text view untouched; zero is still shown. Each label is
        // number, newline, caption, with only the number styled.
        if (mShopInfo.followCount >= 0) {
            String numText = ProductDetailUtils.formatCount(mShopInfo.followCount);
            String allText = numText + "\n" + mShopInfo.followText;
            mAttaCount.setText(getCountBuilder(allText, numText));
        }
        if (mShopInfo.totalNum >= 0) {
            String numText = ProductDetailUtils.formatCount(mShopInfo.totalNum);
            String allText = numText + "\n" + mShopInfo.skuCntText;
            mProductCount.setText(getCountBuilder(allText, numText));
        }
        // With all six ratings present the three score lines replace the dynamics count; else the
        // dynamics count shows if non-negative.
        if (hasShopScore(mShopInfo)) {
            mScoreLogistics.setText(getScoreBuilder(mShopInfo.logisticsText, mShopInfo.efficiencyScore, mShopInfo.avgEfficiencyScore));
            mScoreProduct.setText(getScoreBuilder(mShopInfo.skuText, mShopInfo.wareScore, mShopInfo.avgWareScore));
            mScoreService.setText(getScoreBuilder(mShopInfo.serverText, mShopInfo.serviceScore, mShopInfo.avgServiceScore));
            mScoreLayout.setVisibility(View.VISIBLE);
            mShopDynimacCount.setVisibility(View.GONE);
        } else {
            // 有店铺动态显示店铺动态
            if (mShopInfo.shopActivityTotalNum >= 0) {
                String numText = ProductDetailUtils.formatCount(mShopInfo.shopActivityTotalNum);
                String allText = numText + "\n" + mShopInfo.shopStateText;
                mShopDynimacCount.setText(getCountBuilder(allText, numText));
                mScoreLayout.setVisibility(View.GONE);
                mShopDynimacCount.setVisibility(View.VISIBLE);
            }
        }

        // The count row is always made visible once shop data exists, even when no count was set.
        mShopCountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获得评分的spanableString，分值和高低文字按高低着色。
     */
    private SpannableStringBuilder getScoreBuilder(String name, double value, double max) {
        // Pattern "0.0" keeps one decimal, so 9.72 becomes "9.7" and 10 becomes "10.0".
        DecimalFormat df = new DecimalFormat("0.0");
        // 没有分值时显示 10.0
        String score = df.format(value <= 0 ? 10.0 : value);
        // The comparison uses the raw value, so a missing score (0) displays 10.0 but gets the low
        // word whenever max is positive.
        boolean highWord = value >= max;
        String word = highWord ? mContext.getString(R.string.lib_pd_common_high) : mContext.getString(R.string.lib_pd_common_low);
        // Example: name "Goods", score "9.7", word "高" gives "Goods  9.7 高" of 12 chars; the span
        // below covers 7 to 12, skipping the two spaces.
        String allText = name + "  " + score + " " + word;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(allText);
        // One of two ARGB colors, picked by highWord, tints both the score and the high/low word.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highWord ? 0xFFF23030 : 0xFF18B422);
        spannableString.setSpan(colorSpan, name.length() + 2, allText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 判断是否存在评分，只要评分全部存在才属于正常。
     */
    private boolean hasShopScore(PdShopInfoEntity shopInfo) {
        // Any single zero among the three scores or three averages counts as no rating, so the
        // dynamics count is used instead.
        if (shopInfo != null && shopInfo.wareScore != 0 && shopInfo.avgWareScore != 0 &&
                shopInfo.serviceScore != 0 && shopInfo.avgServiceScore != 0 &&
                shopInfo.efficiencyScore != 0 && shopInfo.avgEfficiencyScore != 0) {
            return true;
        }
        return false;
    }

    /**
     * 获得数据的spanableString，数字部分设置颜色和字号。
     */
    private SpannableStringBuilder getCountBuilder(String allText, String numText) {
        // Example: numText "128", allText "128\nFollowers"; chars 0 to 3 get the dark color and a
        // 15dp size (true means dip units).
        SpannableStringBuilder spannableString = new SpannableStringBuilder(allText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF232326);
        // INCLUSIVE_EXCLUSIVE lets the color extend to text inserted at the start of the number;
        // the size span does not extend.
        spannableString.setSpan(colorSpan, 0, numText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, numText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 显示banner和店铺分类
     */
    private void showBannerAndCategory() {
        if (!TextUtils.isEmpty(mShopInfo.shopImage)) {
            // Fewer than three categories hides the banner row, because the layout always has
            // three category slots.
            if (mShopInfo.categoryInfo != null && mShopInfo.categoryInfo.size() >= 3) {
                mBannerLayout.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(mShopInfo.shopImage, mShopBanner,
                        new JDDisplayImageOptions()
                                .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4)))
                                .setPlaceholder(16));

                if (mShopInfo.categoryInfo.size() >= 3) {
                    tvCategory1.setText(mShopInfo.categoryInfo.get(0).title);
                    tvCategory2.setText(mShopInfo.categoryInfo.get(1).title);
                    tvCategory3.setText(mShopInfo.categoryInfo.get(2).title);
                }

                // Banner and category column share the screen width less 22dp in a 2.3 to 1 split,
                // since 3.3 is 2.3 plus 1.
                int totalWidth = DPIUtil.getWidth(JdSdk.getInstance().getApplicationContext());
                int itemWidth = totalWidth - DPIUtil.dip2px(11 + 11);
                // At 1080px width and a density where 22dp is 66px: itemWidth 1014, imageWidth
                // 307.27, cateWidth 706.73.
                double imageWidth = itemWidth / 3.3;
                double cateWidth = 2.3 * imageWidth;

                // From that example the banner becomes 706 by 282, since 706.73 divided by 2.5
                // truncates to 282.
                mShopBanner.getLayoutParams().width = (int) cateWidth;
                int imageHeight = (int) (cateWidth / 2.5);
                mShopBanner.getLayoutParams().height = imageHeight;

                // The category column gets the 1-part width (307 in the example) and the banner's
                // height so both sides line up.
                mCateLayout.getLayoutParams().width = (int) imageWidth;
                mCateLayout.getLayoutParams().height = imageHeight;
            } else {
                mBannerLayout.setVisibility(View.GONE);
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyView() {
        // mShopEntity and mShopInfo are kept, so a later attach can still report with the data
        // last shown.
        mShopGift = null;
        mShopLogo = null;
        mShopName = null;
        mNameLayout = null;
        mShopType = null;
        mShopAd = null;
        mAttaCount = null;
        mProductCount = null;
        mShopDynimacCount = null;
        mScoreProduct = null;
        mScoreService = null;
        mScoreLogistics = null;
        mScoreLayout = null;
        mShopBanner = null;
        mCateLayout = null;
        tvCategory1 = null;
        tvCategory2 = null;
        tvCategory3 = null;
        mBannerLayout = null;
        mServerBtnLayout = null;
        mGotoShopBtnLayout=null;
        mServerBtn = null;
        mShopNameInfoLayout=null;
        mShopCountLayout=null;
    }

    @Override
    protected void onCreatedView() {
        // mLayoutId names the layout whose views initView then looks up by id.
        mLayoutId = R.layout.lib_pd_shop_new;
    }

    @Override
    protected void initView() {

        mShopGift = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_gift);
        mShopLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_logo);
        mShopName = (TextView) findViewById(R.id.lib_pd_shop_name);
        mNameLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_name_layout);
        // The view is cast to SimpleDraweeView but stored as ImageView, which is all showShopType
        // needs for image loading.
        mShopType = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_type);
        mShopAd = (TextView) findViewById(R.id.lib_pd_shop_ad);
        mAttaCount = (TextView) findViewById(R.id.lib_pd_shop_count_attention);
        mProductCount = (TextView) findViewById(R.id.lib_pd_shop_count_product);
        mShopDynimacCount = (TextView) findViewById(R.id.lib_pd_shop_count_shop_dynamics);
        mScoreProduct = (TextView) findViewById(R.id.lib_pd_shop_score_product);
        mScoreService = (TextView) findViewById(R.id.lib_pd_shop_score_service);
        mScoreLogistics = (TextView) findViewById(R.id.lib_pd_shop_score_logistics);
        mScoreLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_score_layout);
        mShopBanner = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_banner);
        // The banner, category items, service button, go-to-store button, name row and count row
        // all share this class as their click listener.
        mShopBanner.setOnClickListener(this);
        mCateLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_cateLayout);
        tvCategory1 = (TextView) findViewById(R.id.lib_pd_shop_cate1);
        tvCategory1.setOnClickListener(this);
        tvCategory2 = (TextView) findViewById(R.id.lib_pd_shop_cate2);
        tvCategory2.setOnClickListener(this);
        tvCategory3 = (TextView) findViewById(R.id.lib_pd_shop_cate3);
        tvCategory3.setOnClickListener(this);
        mBannerLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_banner_layout);

        mServerBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_server_btn_layout);
        mServerBtnLayout.setOnClickListener(this);
        mGotoShopBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_goto_btn_layout);
        mGotoShopBtnLayout.setOnClickListener(this);
        mServerBtn = (TextView) findViewById(R.id.lib_pd_shop_service_btn);
        mShopNameInfoLayout=(RelativeLayout)findViewById(R.id.lib_shop_name_info_layout);
        mShopNameInfoLayout.setOnClickListener(this);
        mShopCountLayout=(LinearLayout)findViewById(R.id.lib_pd_shop_count_layout);
        mShopCountLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Category taps pass the text shown in that slot, which showBannerAndCategory set from the
        // first three categoryInfo titles.
        if (v.getId() == R.id.lib_pd_shop_cate1) {
            gotoShopCategory(tvCategory1.getText().toString());
        } else if (v.getId() == R.id.lib_pd_shop_cate2) {
            gotoShopCategory(tvCategory2.getText().toString());
        } else if (v.getId() == R.id.lib_pd_shop_cate3) {
            gotoShopCategory(tvCategory3.getText().toString());
        } else if (v.getId() == R.id.lib_pd_shop_server_btn_layout) {
            // Mirrors the flag read in showServiceBtn, so the all-good label leads to the all-good
            // page and the shop label to chat.
            if(mProduct.mABTestInfo != null && mProduct.mABTestInfo.shopIntensifyAB) {
                gotoAllGoodPage();
            }else {
                getEventBus().post(new PDEvent("pd_PDShopImView_toIm", false, mProduct.mManageKey));
            }
        } else {
            // Every other registered view, namely the banner, the go-to-store button, the name row
            // and the count row, opens the store.
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", false, mProduct.mManageKey));
        }

        // Runs after navigation for every tap; dealMta itself decides whether the view has a
        // report position.
        dealMta(v.getId());
    }

    private void gotoAllGoodPage() {

    }

    private void dealMta(int id) {
        // Position codes: "0" name or count row, "1" go-to-store button, "2" banner, "3" any
        // category; the service button gets none and sends no report.
        String pos = "";

        if (id == R.id.lib_shop_name_info_layout
                || id == R.id.lib_pd_shop_count_layout) {
            pos = "0";
        } else if (id == R.id.lib_pd_shop_goto_btn_layout) {
            pos = "1";
        } else if (id == R.id.lib_pd_shop_banner) {
            pos = "2";
        } else if (id == R.id.lib_pd_shop_cate1 ||
                id == R.id.lib_pd_shop_cate2 ||
                id == R.id.lib_pd_shop_cate3) {
            pos = "3";
        }
        if (!TextUtils.isEmpty(pos)) {
            StringBuilder paramBuilder = new StringBuilder();
            // The click parameters are shopId_pos_shopMark_giftFlag_cardType, following the same
            // tag and gift rules as the exposure report.
            paramBuilder.append(mShopInfo.shopId).append("_")
                    .append(pos);

            String shopMark = "";
            // Uses the same strict-priority tag choice as showShopType, so the reported mark
            // matches the shown tag icon.
            if(mProduct.mDyShopTagEntity != null) {
                if(mProduct.mShopTagEntity != null) {
                    shopMark = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                            ? mProduct.mDyShopTagEntity.shopMark : mProduct.mShopTagEntity.shopMark;
                }else {
                    shopMark = mProduct.mDyShopTagEntity.shopMark;
                }
            }else if(mProduct.mShopTagEntity != null) {
                shopMark = mProduct.mShopTagEntity.shopMark;
            }

            paramBuilder.append("_").append(shopMark);

            if (mShopGift != null) // 礼包图标是否显示
            {
                paramBuilder.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
            } else {
                paramBuilder.append("_").append("0");
            }

            if (mShopInfo != null) // 店铺卡片规则
            {
                paramBuilder.append("_").append(mShopInfo.cardType);
            }

            // Reported as Productdetail_Shopid against the product-detail page name, with the
            // search parameter, SKU tag and shop id.
            ProductDetailUtils.onClick("Productdetail_Shopid", paramBuilder.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    private void gotoShopCategory(String name) {
    }
}

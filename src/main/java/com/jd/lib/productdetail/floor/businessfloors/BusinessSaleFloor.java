/*
 * Shows a product-detail floor with two rows of marketing activities: one big promotion with an
 * icon and text, and a list of business activities shown either as one icon-and-text row or as a
 * single-line strip of icons. showData takes the activity entity from the floor template and hides
 * the floor when both parts are absent. Otherwise it fills both rows, using views that initView
 * must already have found. Tapping anywhere on the floor reports a click and opens a bottom dialog
 * listing every activity. Each dialog row is a FloatingItem that jumps by the activity's jump type
 * when tapped, and first requires login when the activity asks for it. Bitmaps held in
 * mBigSaleImage and mBusinessImages are reused as the dialog row images.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.PDFlowLayoutFix;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessActivityEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.protocol.PDGroupRequest;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.viewmodel.BusinessSaleViewModel;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 营销活动,大方块、小方块花签
 */
public class BusinessSaleFloor extends PDBaseFloor implements View.OnClickListener {

    private LinearLayout mBigSaleWrap;
    SimpleDraweeView mBigPromotionIcon;
    /** 大促图标的缓存，弹窗中展示时使用 */
    Bitmap mBigSaleImage;
    private TextView mBigPromotionText;

    private LinearLayout mBusinessWrap;
    SimpleDraweeView mBusinessIcon;
    private TextView mBusinessText;

    private BusinessSaleViewModel mBusinessSaleViewModel;

    private PDMtaEntity mMtaEntity;

    private WareBusinessActivityEntity mWareBusinessActivityEntity;
    private WareBusinessActivityEntity.BigSale mBigSale;
    private List<WareBusinessActivityEntity.BigSale> mBusinessActivity;

    /**
     * Jump type that sends a group request built from the activity's jump parameters; a dialog row
     * with this type always shows its arrow, whatever the url.
     */
    private static final int LV_JUMP = 3;

    PDFlowLayoutFix mPdFlowLayoutFix;

    /**
     * Business icons for the dialog, keyed by the activity's list position, the same index set as
     * the tag on each flow-layout image; onClick looks up position i here, and a missing key
     * leaves that row without an image.
     */
    HashMap<Integer, Bitmap> mBusinessImages;

    /**
     * Built once on the first tap and then reused; mFloatingContianer is its scrollable content
     * and is refilled each time the dialog opens.
     */
    private JDBottomDialog mLayerDialog;
    private LinearLayout mFloatingContianer;

    public BusinessSaleFloor(Context context, PDFloorData data, String name, ViewGroup lin) {
        super(context, data, name, lin);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Any other payload, including null, hides the floor.
        if (data != null && data.mData instanceof WareBusinessActivityEntity) {//判断对象类型
            mWareBusinessActivityEntity = (WareBusinessActivityEntity) data.mData;
            this.mBigSale = mWareBusinessActivityEntity.bigSale;
            this.mBusinessActivity = mWareBusinessActivityEntity.bizActs;
            // Hidden only when there is no big promotion and the activity list is null or empty;
            // either part on its own is enough to show the floor.
            if (mBigSale == null && (mBusinessActivity == null || mBusinessActivity.isEmpty())) {
                hideFloor();
            } else {
                // Fetched through ViewModelProviders for the activity, so repeated showData calls
                // get the same instance; it stays null when the context is not a
                // ProductDetailActivity, which is why the icon request in showBusinessSale checks
                // that same type.
                if (mBusinessSaleViewModel == null) {
                    // 生命周期跟Activity一致
                    if (mContext instanceof ProductDetailActivity) {
                        mBusinessSaleViewModel = ViewModelProviders.of((ProductDetailActivity) mContext).get(BusinessSaleViewModel.class);
                    }
                }

                WareBusinessData skuBaseData = data.mSkuBaseData;
                if (skuBaseData != null) {
                    // The sku, sku tag and shop id from here go into both click reports; without
                    // it, no click is reported.
                    this.mMtaEntity = skuBaseData.mtaInfo;
                }

                // 花签刷新
                showBigSale(mBigSale);
                showBusinessSale(mBusinessActivity);
                runOnAttachToWindow(new SaleFloorExpoTask(BusinessSaleFloor.this));
            }
        } else {
            hideFloor();//隐藏
        }
    }

    private void showBigSale(WareBusinessActivityEntity.BigSale bigSale) {
        // Checks the field rather than the parameter; showData always passes mBigSale, so the two
        // are the same object. An empty icon or desc leaves that view as it was.
        if (mBigSale != null) {
            mBigSaleWrap.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bigSale.icon)) {
                // The icon is loaded as a bitmap through a listener that receives this floor,
                // rather than displayed directly into mBigPromotionIcon.
                JDImageUtils.loadImage(bigSale.icon,new SaleBigImageLoadListener(this));
            }
            if (!TextUtils.isEmpty(bigSale.desc)) {
                mBigPromotionText.setText(bigSale.desc);
            }
        } else {
            mBigSaleWrap.setVisibility(View.GONE);
        }
    }

    private void showBusinessSale(List<WareBusinessActivityEntity.BigSale> bsl) {
        // The big promotion row gets a 10dp bottom margin only when business activities follow it,
        // and 0 otherwise, so no gap is left below it when it stands alone.
        ViewGroup.LayoutParams params = mBigSaleWrap.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = null;
        if (params instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) params;
        }
        if (bsl != null && bsl.size() > 0) {
            if (layoutParams != null) {
                layoutParams.bottomMargin = ProductDetailUtils.dip2px(mContext, 10.0F);
            }

            // Reuses and clears the map so that positions from an earlier list are not matched
            // against the new one.
            if (mBusinessImages == null) {
                mBusinessImages = new HashMap<>(bsl.size());
            } else {
                mBusinessImages.clear();
            }

            mPdFlowLayoutFix.setVisibility(View.VISIBLE);
            mPdFlowLayoutFix.removeAllViews();
            mBusinessWrap.setVisibility(View.GONE);

            // A single activity gets the text row: its desc plus an icon observed from the view
            // model's getIconBitmap, tied to the activity's lifecycle; the flow layout is left
            // visible but empty.
            if (bsl.size() == 1) {
                WareBusinessActivityEntity.BigSale bs = bsl.get(0);
                if (bs != null) {
                    mBusinessWrap.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bs.desc)) {
                        mBusinessText.setText(bs.desc);
                    }
                    if (!TextUtils.isEmpty(bs.icon) && mContext instanceof ProductDetailActivity) {
                        mBusinessSaleViewModel.getIconBitmap(bs.icon).observe((ProductDetailActivity) mContext, new SaleBusinessIconObserver(BusinessSaleFloor.this));
                    }
                }
            } else {
                // Two or more activities show only icons, each 14dp high with wrap-content width.
                // Entries that are null or have no icon are skipped, so tag i stays the list
                // position even when views are missing; for example, the list [a, null, c] adds
                // two views tagged 0 and 2.
                ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ProductDetailUtils.dip2px(14.0F));
                for (int i = 0; i < bsl.size(); i++) {
                    SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                    imageView.setTag(i);


                    if (bsl.get(i) != null && !TextUtils.isEmpty(bsl.get(i).icon)) {
                        JDImageUtils.displayImage(bsl.get(i).icon, imageView, new SaleImageLoadListener(BusinessSaleFloor.this, imgParams));
                        mPdFlowLayoutFix.addView(imageView);
                    }
                }
            }
        } else {
            if (layoutParams != null) {
                layoutParams.bottomMargin = 0;
            }
            mPdFlowLayoutFix.setVisibility(View.GONE);
            mBusinessWrap.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops the big-promotion and flow-layout view references once the floor's view is
        // destroyed.
        mBigSaleWrap = null;
        mBigPromotionIcon = null;
        mBigPromotionText = null;
        mPdFlowLayoutFix = null;
    }

    @Override
    protected void onCreatedView() {
        // The layout whose ids initView looks up.
        mLayoutId = R.layout.lib_pd_business_sale;
    }

    @Override
    protected void initView() {
        // The whole floor is the tap target for the dialog.
        mRootView.setOnClickListener(this);
        mBigSaleWrap = (LinearLayout) findViewById(R.id.warp_promotion);
        mBigPromotionIcon = (SimpleDraweeView) findViewById(R.id.image_promotion);
        mBigPromotionText = (TextView) findViewById(R.id.tv_promotion);
        mBusinessWrap = (LinearLayout) findViewById(R.id.warp_business);
        mBusinessIcon = (SimpleDraweeView) findViewById(R.id.image_business);
        mBusinessText = (TextView) findViewById(R.id.tv_business);
        mPdFlowLayoutFix = (PDFlowLayoutFix) findViewById(R.id.flowlayout_activity);
        int spacing = ProductDetailUtils.dip2px(6.0F);
        // Sets a 6dp horizontal gap between icons, no vertical gap, and a single row only.
        mPdFlowLayoutFix.setSpacing(spacing, 0);
        mPdFlowLayoutFix.setSingleLine();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the root are handled here; dialog rows use their own FloatingItem listener.
        if (v == mRootView) {
            if (mMtaEntity != null) {
                // Reports the tap with the maidian() summary of which activities are present.
                ProductDetailUtils.onClick("Productdetail_ActiveFloor", maidian(), "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }

            if (mLayerDialog == null) {
                mLayerDialog = new JDBottomDialog(mContext);

                ScrollView scrollView = new ScrollView(mContext);
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                scrollView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_white));

                mFloatingContianer = new LinearLayout(mContext);
                mFloatingContianer.setOrientation(LinearLayout.VERTICAL);
                scrollView.addView(mFloatingContianer);

                mLayerDialog.setTitleTextColor(getResources().getColor(R.color.pd_common_black));
                mLayerDialog.mTitleContentLayout.setBackgroundResource(R.color.pd_white);
                mLayerDialog.addContentWithTitleAndHeight(mContext.getString(R.string.lib_pd_activity_title), scrollView, null, false, true);
            }

            // Rows are rebuilt only while the dialog is closed, so a tap while it is showing only
            // sends the click report.
            if (!mLayerDialog.isShowing()) {
                mFloatingContianer.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The big promotion comes first and may use two lines of text; each business
                // activity follows in list order with one line.
                if (mBigSale != null) {
                    View itemView = inflater.inflate(R.layout.lib_pd_activity_floating_item, null);
                    FloatingItem floatingItem = new FloatingItem(itemView);
                    floatingItem.bindBigSale(mBigSale);
                    floatingItem.descView.setMaxLines(2);
                    mFloatingContianer.addView(itemView);
                }
                if (mBusinessActivity != null && mBusinessActivity.size() > 0) {
                    for (int i = 0; i < mBusinessActivity.size(); i++) {
                        View itemView = inflater.inflate(R.layout.lib_pd_activity_floating_item, null);
                        FloatingItem floatingItem = new FloatingItem(itemView);
                        floatingItem.descView.setMaxLines(1);

                        Bitmap bitmap = null;
                        // mBusinessImages is non-null here because showBusinessSale creates it
                        // whenever this same list is non-empty.
                        if (mBusinessImages.containsKey(i)) {
                            bitmap = mBusinessImages.get(i);
                        }

                        floatingItem.bind(mBusinessActivity.get(i), bitmap);
                        mFloatingContianer.addView(itemView);
                    }
                }

                mLayerDialog.show();
            }
        }
    }

    /**
     * Builds the click label: "1" or "0" for whether a big promotion exists, then "_", then each
     * non-null activity's bizKey followed by "_". For example, a big promotion with keys a and b
     * gives "1_a_b_", and the final deleteCharAt trims it to "1_a_b"; with no activities the
     * result is "1".
     */
    final String maidian() {
        StringBuilder builder = new StringBuilder();

        if (mBigSale != null) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        builder.append("_");

        if (mBusinessActivity != null) {
            for (WareBusinessActivityEntity.BigSale sale : mBusinessActivity) {
                if (sale != null) {
                    builder.append(sale.bizKey);
                    builder.append("_");
                }
            }
        }

        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * One dialog row. Either bindBigSale sets sale or bind sets pendingSale; onClick reads sale
     * first, and only pendingSale supplies a bizKey, so a big promotion row never reports one.
     */
    final class FloatingItem implements View.OnClickListener {

        private View itemView;
        private final View arrowView;
        private final ImageView imageView;
        private final TextView descView;

        public FloatingItem(View itemView) {
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);

            arrowView = itemView.findViewById(R.id.arrow);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            descView = (TextView) itemView.findViewById(R.id.text_desc);
        }

        WareBusinessActivityEntity.BigSale sale;
        private WareBusinessActivityEntity.BigSale pendingSale;

        /**
         * A null activity still reaches showImage, so the row shows only the given bitmap, if any,
         * and keeps the layout's own text and arrow.
         */
        public final void bind(WareBusinessActivityEntity.BigSale pendingSale, Bitmap bitmap) {
            if (pendingSale != null) {
                this.pendingSale = pendingSale;

                if (!TextUtils.isEmpty(pendingSale.desc)) {
                    descView.setText(pendingSale.desc);
                }
                showArrow(pendingSale.url, pendingSale.jumpType);
            }
            showImage(bitmap);
        }

        private void showImage(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        /**
         * The arrow appears for jump type LV_JUMP, or for any other type when url is non-empty;
         * for example, type 1 with no url hides it.
         */
        private void showArrow(String url, int lv) {
            if (lv == LV_JUMP) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }

        public final void bindBigSale(WareBusinessActivityEntity.BigSale bigSale) {
            this.sale = bigSale;
            showImage(mBigSaleImage);
            // bigSale must be non-null; onClick calls this only when mBigSale is set.
            this.descView.setText(this.sale.desc);
            showArrow(this.sale.url, this.sale.jumpType);
        }

        @Override
        public final void onClick(final View v) {
            // Defaults for a row that was never bound: type 0 matches no jump case, so the tap
            // only sends the report.
            int type = 0;
            String url = "";
            boolean login = false;
            WareBusinessActivityEntity.JumpParam jumpParam = null;
            String bizKey = "";
            if (sale != null) {
                type = sale.jumpType;
                url = sale.url;
                login = sale.mustLogin;
                jumpParam = sale.jumpParam;
            } else {
                if (pendingSale != null) {
                    type = pendingSale.jumpType;
                    url = pendingSale.url;
                    bizKey = pendingSale.bizKey;
                    login = pendingSale.mustLogin;
                    jumpParam = pendingSale.jumpParam;
                }
            }
            if (mMtaEntity != null) {
                StringBuilder buffer = new StringBuilder();
                if (mBigSale != null) {
                    buffer.append("1");
                } else {
                    buffer.append("0");
                }
                // The label is "1_" or "0_" plus the bizKey, which stays empty for the big
                // promotion row; for example, a present big promotion and key k1 give "1_k1".
                buffer.append("_").append(bizKey);

                ProductDetailUtils.onClick("Productdetail_ActiveFloorSpec", buffer.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
            // When login is required, the same arguments go into a SaleJumpTask run through
            // LoginUserHelper; outside a ProductDetailActivity, nothing happens.
            if (login) {
                if (mContext instanceof ProductDetailActivity) {
                    LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) mContext, new SaleJumpTask(FloatingItem.this, v, type, url, jumpParam));
                }
            } else {
                jump(v, type, url, jumpParam);
            }
        }

        /**
         * Type 1 opens url as a web page, and type 2 passes it to AppJumpHelper. LV_JUMP
         * serializes jumpParam to JSON as the body of a PDGroupRequest keyed by the product's
         * manage key, and adds it to the activity's HTTP group. Any other type, an empty url or a
         * missing jumpParam does nothing.
         */
        final void jump(View v, int lv, String url, WareBusinessActivityEntity.JumpParam jumpParam) {
            switch (lv) {
                case 1:
                    if (!TextUtils.isEmpty(url)) {
                        JumpUtils.openWebPage(v.getContext(), null, url);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(url)) {
                        AppJumpHelper.jumpTo(v.getContext(), url);
                    }
                    break;
                case LV_JUMP:
                    if (mContext instanceof ProductDetailActivity && jumpParam != null) {
                        ProductDetailActivity activity = (ProductDetailActivity) mContext;
                        PDGroupRequest request = new PDGroupRequest(mProduct.mManageKey);
                        request.setRequestBody(JDJSON.toJSONString(jumpParam));
                        activity.addHttpGroupWithNPSSetting(request.getHttpSetting());
                    }
                    break;
            }
        }
    }
}

/*
 * Fills the product header of a detail page: the title with label and icon images drawn in front
 * of it, the ad line, the regular and member prices, a discount line, a countdown for exclusive
 * prices, overseas tax with a popup list, and pre-sale and reservation sub-views inflated on
 * demand. initView looks up the child views and prepares the countdown drawable. bindData2View
 * then runs showName, getDetailAd, showPrice and showOverTax against the shared mProduct entity.
 * showPrice stores a tag on the notice button that the click handler reads later. Events through
 * onEventMainThread and refreshView re-run price, skin and reservation updates, and onDestoryView
 * cancels the countdown and clears views so late callbacks stop.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.views.ClickUrlSpan;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.MiaoShaCountDownHelper;
import com.jd.lib.productdetail.core.utils.TitleIconLoader;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.DetailRouter;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.event.ActionEvent2;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkuSkinEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * 商品名称、价格、推广文案控件。
 * <p>
 * 秒杀、预售信息、京东价、营销文案。
 */
public class PDInformationView extends PDBaseLinearView implements View.OnClickListener {
    /**
     * Returned by getActionName as this view's action name.
     */
    public static final String ACTION = "pd_PDInfomationView";

    /**
     * Event key handled in onEventMainThread: a Boolean value re-runs showPrice with it as the
     * refresh flag, and a String value is formatted and shown as the price text only.
     */
    public static final String ACTION_EVENT_REFRESH_PRICE = "pd_PDInfomationView_refreshPrice";
    /**
     * Key handled in refreshView; its bundle carries the display text under "key" and the
     * remaining time under "key1".
     */
    public static final String ACTION_EVENT_REFRESH_YUYUE_TIME = "pd_PDInfomationView_refreshYuyueTime";
    public static final String ACTION_EVENT_REFRESH_MIAOSHA_DETAIL = "pd_pdinfomationview_refresh_miaosha_detail";
    private ImageView mTaxIcon;
    private ViewStub mYushouStub;
    private PDYuShouView mDetailYuShou;
    LinearLayout mDetailLabelLayout;
    private TextView mTitleIcon;
    private TextView mTitleIconRight;
    private TextView mDiscount;
    TextView mDetailDesc;
    private LinearLayout mDoublePriceLayout;
    private TextView mDoublePrice, mDoublePriceLabel;
    private ImageView mDoublePriceExplain;
    private TextView mDetailSpecialIcon, mDetailAd;
    private TextView mDetailSave;
    ImageView mCountDownView;
    private TextView mDetailNotice, mDetailPrice;
    private LinearLayout mDetailMiaoShaLayout;
    private View overTaxView;
    private TextView mTaxView;
    ListView mTaxListView;
    private ViewStub mYuyueStub;
    private PDYuYueView mYuyueView;
    private RelativeLayout mDetailDescLayout;
    private LinearLayout mDetailPriceLayout;
    private View mPriceUp;//价格上涨了
    /**
     * Tag values that showPrice stores on mDetailNotice; setPriceNoticeView picks the button's
     * look from them and priceNoticeClick picks the action.
     */
    private static final int NOTICE_TAG_BARGAIN = 0;
    private static final int NOTICE_TAG_KANAKAN = 1;
    private static final int NOTICE_TAG_JIANGJIA = 2;
    /**
     * Pixel sizes of each hour, minute and second block in the countdown drawable, converted from
     * dip; initView also sizes the countdown view from them.
     */
    private int timeWidth = DPIUtil.dip2px(19);
    private int timeHeight = DPIUtil.dip2px(14);
    private int textSize = DPIUtil.dip2px(11);
    CountDownDrawable dateDrawable;

    private ImageView mFlushIcon;

    /**
     * 秒杀倒计时helper类
     */
    private MiaoShaCountDownHelper miaoShaUtil;
    /**
     * Time at the end of initView; refreshTimeDataView subtracts it from the current time to shift
     * the countdown by the time passed since setup.
     */
    private long timeMillis;

    public PDInformationView(Context context) {
        super(context);
        miaoShaUtil = new MiaoShaCountDownHelper();
    }

    public PDInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors create the countdown helper. The cancel calls check it for null.
        miaoShaUtil = new MiaoShaCountDownHelper();
    }

    @Override
    protected void initView() {
        // Shows a placeholder string until showNameWithBitmap replaces it with the product name.
        mDetailDesc = (TextView) findViewById(R.id.detail_desc_description);
        mDetailDesc.setText(mContext.getString(R.string.product_detail_title_query));
        mDetailDesc.setOnClickListener(this);
        // Returning true consumes the long press, so lifting the finger after it does not also
        // fire onClick.
        mDetailDesc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mDetailLabelLayout = (LinearLayout) findViewById(R.id.detail_label_layout);
        mTitleIcon = (TextView) findViewById(R.id.detail_title_icon);
        mTitleIconRight = (TextView) findViewById(R.id.detail_title_icon_right);
        mDetailAd = (TextView) findViewById(R.id.detail_desc_ad);           //ad
        mDetailPrice = (TextView) findViewById(R.id.detail_price);        //价格
        mDiscount = (TextView) findViewById(R.id.detail_desc_discount);     //商品参考折扣/节省xx

        mPriceUp = findViewById(R.id.detail_desc_price_up);        //涨价
        mDetailNotice = (TextView) findViewById(R.id.detail_price_notice);//涨降价通知
        mDetailNotice.setOnClickListener(this);

        mDetailSpecialIcon = (TextView) findViewById(R.id.detail_desc_special_icon);//秒杀、疯抢标签
        mFlushIcon = (SimpleDraweeView) findViewById(R.id.detail_tuan_flush_icon);//秒杀、疯抢二级标签
        mDetailSave = (TextView) findViewById(R.id.detail_desc_special_save);//x折秒杀
        mDetailDescLayout = (RelativeLayout) findViewById(R.id.detail_desc_layout);//信息层,名称、价格、...
        mDetailDescLayout.setOnClickListener(this);
        mDetailPriceLayout = (LinearLayout) findViewById(R.id.detail_desc_price_layout);//京东价、宝贝数量
        mDetailMiaoShaLayout = (LinearLayout) findViewById(R.id.detail_desc_special_layout);//秒杀、疯抢标签
        //海外税
        overTaxView = findViewById(R.id.detail_desc_overtax);
        mTaxView = (TextView) findViewById(R.id.detail_desc_overtax_title);
        mTaxIcon = (ImageView) findViewById(R.id.detail_desc_overtax_icon);

        mDoublePrice = (TextView) findViewById(R.id.detail_double_price);//plus会员价
        mDoublePriceLabel = (TextView) findViewById(R.id.detail_double_price_img);
        mDoublePriceLayout = (LinearLayout) findViewById(R.id.detail_double_price_layout);
        mDoublePriceExplain = (SimpleDraweeView) findViewById(R.id.detail_double_price_explain);//plus角标
        mDoublePriceExplain.setOnClickListener(this);

        // Pre-sale and reservation views stay as stubs until showPrice or showYuYue first needs
        // them; each stub is inflated only while its view field is still null, since a stub can be
        // inflated just once.
        mYushouStub = (ViewStub) findViewById(R.id.detail_yushou_layout);
        mYuyueStub = (ViewStub) findViewById(R.id.detail_yuyue_layout);

        mCountDownView = (ImageView) findViewById(R.id.detail_count_down);
        //倒计时
        dateDrawable = new CountDownDrawable(false);
        dateDrawable.setTextColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setBlockColor(Color.parseColor("#bbbbbb"));
        dateDrawable.setBlockWidth(timeWidth);
        dateDrawable.setBlockHeight(timeHeight);
        dateDrawable.setColonColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setTextSize((float) textSize);
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        mCountDownView.setImageDrawable(dateDrawable);
        // Width fits three blocks plus 2dip counted ten times, and height is one block plus 2dip
        // above and below. At a density where 1dip is 2px, blocks are 38x28px, so the view is 38*3
        // + 4*10 = 154px wide and 28 + 8 = 36px high.
        mCountDownView.setLayoutParams(new LinearLayout.LayoutParams(timeWidth * 3 + DPIUtil.dip2px(2) * 5 * 2, timeHeight + DPIUtil.dip2px(2) * 2));
        // Taken after the rest of setup so the countdown offset is measured from the moment the
        // view is ready.
        timeMillis = System.currentTimeMillis();
    }

    @Override
    public void initParamData(ProductDetailEntity productDetailEntity) {
        super.initParamData(productDetailEntity);
    }

    @Override
    protected String getActionName() {
        return ACTION;
    }

    @Override
    public void onDestoryView() {
        // The countdown is cancelled first so no tick or finish callback reaches the views cleared
        // below; the title callbacks check mDetailDesc for null and stop once it is cleared here.
        super.onDestoryView();
        if (miaoShaUtil != null) {
            miaoShaUtil.cancel();
        }
        if (mDetailYuShou != null) {
            mDetailYuShou.destoryView();
        }
        mDetailDesc = null;
        mDetailAd = null;
        mDetailPrice = null;
        mDetailNotice = null;
        mDetailSpecialIcon = null;
        mDetailSave = null;
        mDiscount = null;
        mDetailDescLayout = null;
        mDetailPriceLayout = null;
        mDetailMiaoShaLayout = null;
        mDetailYuShou = null;
    }

    /**
     * 填充页面数据，标题、推广文案、价格、海外税
     */
    public void bindData2View(boolean isjustPrice) {
        // isjustPrice reaches showPrice as its refresh flag, which decides whether the pre-sale
        // view is rebuilt or hidden.
        showName();
        getDetailAd(mProduct.mBasicInfo);
        showPrice(isjustPrice);
        showOverTax();
    }

    /**
     * Shows at most one member price: a Sam price wins when its entity has a non-empty samPrice,
     * and a Plus price is shown only when no Sam entity exists at all. The price notice button is
     * hidden whenever either member entity exists, even if no member price ended up shown.
     */
    private void showDoublePrice() {
        if (mProduct.mSamEntity != null && !TextUtils.isEmpty(mProduct.mSamEntity.samPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mSamEntity.samPrice);
            mDoublePrice.setTextColor(getResources().getColor(R.color.pd_sam_font_color));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_sam_member);
            mDoublePriceLabel.setText("");
            // The explain icon is offered only to users who are not Sam members.
            mDoublePriceExplain.setVisibility(mProduct.mSamEntity.isSamMember ? View.GONE : View.VISIBLE);
        } else if (mProduct.mPlusEntity != null && mProduct.mSamEntity == null && !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mPlusEntity.plusPrice);
            mDoublePrice.setTextColor(getResources().getColor(R.color.pd_plus_member_text_color));

            // iconType 1 uses a plain image label and 2 a text label; any other value leaves the
            // label as the previous bind set it.
            if (mProduct.mPlusEntity.iconType == 1) {
                mDoublePriceLabel.setText("");
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.plus_a_1);
            } else if (mProduct.mPlusEntity.iconType == 2) {
                mDoublePriceLabel.setText("正式");
                mDoublePriceLabel.setTextAppearance(mContext, com.weltetia.common.R.style.label_37_style);
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_37);
            }
            mDoublePriceExplain.setVisibility(View.GONE);
        } else {
            mDoublePriceLayout.setVisibility(View.GONE);
        }
        mDetailNotice.setVisibility(mProduct.mPlusEntity != null || mProduct.mSamEntity != null ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示/隐藏预约
     *
     * @param isLogin
     */
    public void showYuYue(boolean isLogin) {
        // Reservation applies only when the info says isYuYue and areaSkuId is empty. When logged
        // in, or when the skin event calls with true, the price row stays visible and the notice
        // button is hidden; otherwise the price row is hidden behind the reservation view.
        if (mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue && TextUtils.isEmpty(mProduct.mBasicInfo.areaSkuId)) {
            if (mYuyueView == null) {
                mYuyueStub.inflate();
                mYuyueView = (PDYuYueView) findViewById(R.id.product_detail_yuyue_info);
            }
            if (mYuyueView != null) {
                mYuyueView.initParamData(mProduct);
                mYuyueView.showData(isLogin);
                if (isLogin) {
                    mDetailPriceLayout.setVisibility(View.VISIBLE);
                    mDetailNotice.setVisibility(View.GONE);
                } else {
                    mDetailPriceLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // An already inflated reservation view is hidden rather than removed, so a later call
            // can reuse it.
            if (mYuyueView != null) {
                mYuyueView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示海外税，和税点浮层
     */
    private void showOverTax() {
        // The tax row appears only with non-empty text; its icon is optional and loaded from
        // overseaTaxIcon.
        if (mProduct.mOverseaTax != null && !TextUtils.isEmpty(mProduct.mOverseaTax.overseaTaxText)) {
            overTaxView.setVisibility(View.VISIBLE);
            mTaxView.setText(mProduct.mOverseaTax.overseaTaxText);
            if (!TextUtils.isEmpty(mProduct.mOverseaTax.overseaTaxIcon)) {
                JDImageUtils.displayImage(mProduct.mOverseaTax.overseaTaxIcon, mTaxIcon);
                mTaxIcon.setVisibility(View.VISIBLE);
            } else {
                mTaxIcon.setVisibility(View.GONE);
            }
            // Cleared on every bind so the next click rebuilds the list from the current mProduct
            // tax entries.
            mTaxListView = null;
            overTaxView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTaxListView == null) {
                        showTaxListView();
                    }
                    // Popup width is two thirds of the screen, using integer division: a 1080px
                    // screen gives (1080/3)*2 = 720px, while a 1000px screen gives 333*2 = 666px.
                    final PopupWindow popupWindow = new PopupWindow(mTaxListView, (getResources().getDisplayMetrics().widthPixels / 3) * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // A background drawable together with outside-touchable lets a touch outside
                    // the popup dismiss it; not focusable leaves input with the page.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setFocusable(false);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(v);
                }

            });

        } else {
            overTaxView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击海外税，弹出税点浮层
     */
    protected void showTaxListView() {
        // Builds the list for the current bind; the row count is the size of
        // overseaTaxListEntities, and each row shows the cargoText and cargoResultText of the
        // matching entry.
        mTaxListView = new ListView(mContext);
        mTaxListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mTaxListView.setCacheColorHint(Color.parseColor("#00000000"));
        mTaxListView.setDividerHeight(1);
        mTaxListView.setSelector(com.weltetia.common.R.color.transparent);
        mTaxListView.setVerticalScrollBarEnabled(false);
        mTaxListView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        mTaxListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mProduct.mOverseaTax.overseaTaxListEntities.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflate = LayoutInflater.from(mContext);
                // convertView is not reused; every row inflates a fresh layout.
                convertView = inflate.inflate(R.layout.lib_pd_tax_listitem_layout, null);
                TextView title;
                TextView content;
                title = (TextView) convertView.findViewById(R.id.tax_title);
                content = (TextView) convertView.findViewById(R.id.tax_content);
                ProductDetailEntity.OverseaTaxList entity = mProduct.mOverseaTax.overseaTaxListEntities.get(position);
                title.setText(entity.cargoText);
                content.setText(entity.cargoResultText);
                return convertView;
            }
        });
    }

    /**
     * 展示商品名称
     */
    private void showName() {
        // Draws the title at once with no leading icon, then, if mMaxSales has a non-empty title,
        // asks TitleIconLoader for an icon and draws the title again with it when the load reports
        // back, unless the view was destroyed by then.
        String title = "";
        if (mProduct.mMaxSales != null) {
            title = mProduct.mMaxSales.title;
        }
        if (!TextUtils.isEmpty(title)) {
            TitleIconLoader.load(title, new TitleIconLoader.TitleIconListener() {

                @Override
                public void onDownloadImage(Bitmap bitmap) {
                    if (mDetailDesc != null) {
                        showNameWithBitmap(bitmap);
                    }
                }

                @Override
                public void recycleImage() {

                }
            });
        }
        //区别jd，pop
        showNameWithBitmap(null);
    }

    /**
     * 展示商品名称
     */
    final void showNameWithBitmap(Bitmap bitmapIcon) {
        // Picks a text label by product kind in this order: a Sam entity that is not a card, then
        // isOp, then goods that are neither group goods nor flash purchases, then group or flash
        // purchase goods. A non-zero style means a styled TextView label that must be rendered to
        // a bitmap; with style 0 a Sam card image, a downloaded op icon (isOpType 5) or no label
        // is used.
        final ProductDetailEntity.BasicInfo basicInfo = mProduct.mBasicInfo;
        int defaultPadding = DPIUtil.dip2px(0.5f);
        int defaultPadding2 = DPIUtil.dip2px(2);
        int style = 0;//文本样式
        int background = 0;//文本底图
        int tag = 0;//文本内容
        int imageIndex = 0;

        // Padding for mTitleIcon as left, top, right, bottom; it stays all zeros unless a branch
        // picks a text label.
        int[] padding = new int[]{0, 0, 0, 0};
        // Hidden by default; only op types 1 and 3 and self-run group or flash goods show the
        // right-hand label.
        mTitleIconRight.setVisibility(View.GONE);

        if (null != mProduct.mSamEntity && !mProduct.mSamEntity.isSamCard) {//sam应该在最前面
            style = com.weltetia.common.R.style.label_34_style;
            background = com.weltetia.common.R.drawable.label_34;
            tag = R.string.pd_label_jd_sent;
        } else if (basicInfo.isOp) {
            if (basicInfo.isOpType == 5) {
                imageIndex = 1;
            } else {
                if (basicInfo.isOpType == 1 || basicInfo.isOpType == 3) {
                    mTitleIconRight.setVisibility(View.VISIBLE);
                    mTitleIconRight.setPadding(defaultPadding2, defaultPadding, defaultPadding2, defaultPadding);
                    mTitleIconRight.setTextAppearance(mContext, com.weltetia.common.R.style.label_33_style);
                    mTitleIconRight.setBackgroundResource(com.weltetia.common.R.drawable.label_33);
                } else {
                    mTitleIconRight.setVisibility(View.GONE);
                }
                style = com.weltetia.common.R.style.label_32_style;
                background = com.weltetia.common.R.drawable.label_32;
                tag = R.string.pd_label_op;
                padding = new int[]{defaultPadding2, defaultPadding, defaultPadding2, defaultPadding};
            }
        } else if (!mProduct.isgroupGoods() && mProduct.getFlashPurchaseType() <= 0) {//自营或pop
            if (!basicInfo.isPop) {//自营
                style = com.weltetia.common.R.style.label_16_style;
                background = com.weltetia.common.R.drawable.label_16;
                tag = R.string.pd_label_ziying;
                padding = new int[]{defaultPadding2, defaultPadding, defaultPadding2, defaultPadding};
            } else {//pop
                // Third-party goods get a label only when isPostByJd is set; otherwise style stays
                // 0 and a later branch is taken.
                if (basicInfo.isPostByJd) {
                    style = com.weltetia.common.R.style.label_16_style;
                    background = com.weltetia.common.R.drawable.label_16;
                    tag = R.string.pd_label_jd_sent;
                    padding = new int[]{defaultPadding2, defaultPadding, defaultPadding2, defaultPadding};
                }
            }
        } else {//团购或者疯抢
            if (!basicInfo.isPop) {//自营
                style = com.weltetia.common.R.style.label_28_style;
                background = com.weltetia.common.R.drawable.label_26;
                tag = R.string.pd_label_purcharse;
                padding = new int[]{defaultPadding2, defaultPadding, defaultPadding2, defaultPadding};

                mTitleIconRight.setVisibility(View.VISIBLE);
                mTitleIconRight.setPadding(defaultPadding2, defaultPadding, defaultPadding2, defaultPadding);
                mTitleIconRight.setTextAppearance(mContext, com.weltetia.common.R.style.label_29_style);
                mTitleIconRight.setBackgroundResource(com.weltetia.common.R.drawable.label_29);
            } else {//pop团购、疯抢
                mTitleIconRight.setVisibility(View.GONE);
                style = com.weltetia.common.R.style.label_16_style;
                background = com.weltetia.common.R.drawable.label_16;
                tag = R.string.pd_label_purcharse;
                padding = new int[]{defaultPadding2, defaultPadding, defaultPadding2, defaultPadding};
            }
            // Group goods keep the style chosen above but switch to the group label text.
            if (mProduct.isgroupGoods()) {
                tag = R.string.pd_label_group_goods;
            }
        }
        final Bitmap bitmap = bitmapIcon;
        // The styled label is laid out while INVISIBLE, which unlike GONE keeps it in measuring,
        // and captured to a bitmap 100 ms later by viewToDrawable; until then the plain name is
        // shown.
        if (style != 0) {//走底图路线
            mDetailDesc.setText(basicInfo.name);
            //底图Bitmap显示前，需要先生成一份
            mDetailLabelLayout.setVisibility(View.INVISIBLE);
            mTitleIcon.setBackgroundResource(0);
            mTitleIcon.setPadding(padding[0], padding[1], padding[2], padding[3]);
            mTitleIcon.setTextAppearance(mContext, style);
            mTitleIcon.setBackgroundResource(background);
            mTitleIcon.setText(tag);
            mTitleIcon.setGravity(Gravity.CENTER);
            mTitleIcon.invalidate();

            mDetailLabelLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after onDestoryView; a null mDetailDesc means the
                    // view was torn down.
                    if (mDetailDesc == null) {
                        return;
                    }
                    Bitmap detailLabelBitmap = viewToDrawable();
                    // If the label layout still has no size the label is skipped and only the
                    // title icon, if any, is drawn.
                    ImageSpan labelSpan = detailLabelBitmap == null ? null : new VerticalImageSpan(mContext, detailLabelBitmap);
                    mDetailDesc.setText(getImageSpan(labelSpan, bitmap, basicInfo.name));
                }
            }, 100);
        } else if (null != mProduct.mSamEntity && mProduct.mSamEntity.isSamCard) {
            // A Sam card uses a fixed image from resources instead of a text label.
            Bitmap samBitmap = BitmapFactory.decodeResource(getResources(), com.weltetia.common.R.drawable.sams_a_1);
            VerticalImageSpan span = new VerticalImageSpan(mContext, samBitmap);
            mDetailDesc.setText(getImageSpan(span, bitmap, basicInfo.name));
        } else if (1 == imageIndex) {//下载标题图标后与正文拼接
            TitleIconLoader.load(mProduct.opTitleIconUrl, new TitleIconLoader.TitleIconListener() {

                @Override
                public void onDownloadImage(Bitmap icon) {
                    if (mDetailDesc == null) {
                        return;
                    }
                    // The downloaded op icon is scaled to 15dip high; a failed load or scale
                    // leaves the title without it.
                    Bitmap scaledIcon = icon == null ? null : createScaledBitmap(icon);
                    ImageSpan span = scaledIcon == null ? null : new VerticalImageSpan(mContext, scaledIcon);
                    mDetailDesc.setText(getImageSpan(span, bitmap, basicInfo.name));
                }

                @Override
                public void recycleImage() {

                }
            });
        } else {
            mDetailDesc.setText(getImageSpan(null, bitmap, basicInfo.name));
        }
        mDetailDesc.invalidate();
    }

    /**
     * Keeps the aspect ratio at a 15dip height. At 1dip = 3px the target is 45px, so a 90x30 icon
     * gets ratio 1.5 and becomes 135x45. Any exception from scaling returns null.
     */
    final Bitmap createScaledBitmap(Bitmap bitmap) {
        Bitmap bitMap = null;
        float height = DPIUtil.dip2px(15);
        int bh = bitmap.getHeight();
        float ratio = height / bh;
        int dstBW = (int) (bitmap.getWidth() * ratio);
        int dstBH = (int) (bh * ratio);

        try {
            bitMap = Bitmap.createScaledBitmap(bitmap, dstBW, dstBH, true);
        } catch (Exception e) {
            if (Log.D)
                e.printStackTrace();
            bitMap = null;
        }
        return bitMap;
    }

    //将标签布局绘制为Bitmap
    final Bitmap viewToDrawable() {
        // Renders mDetailLabelLayout at its measured size into a new ARGB_8888 bitmap; returns
        // null while either size is 0, as before the first layout pass.
        Bitmap bitmap = null;
        int width = mDetailLabelLayout.getMeasuredWidth();
        int height = mDetailLabelLayout.getMeasuredHeight();
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mDetailLabelLayout.draw(canvas);
        }
        return bitmap;
    }


    /**
     * @param imageSpan 标签图片
     * @param bitmap    标题图标
     * @param title
     * @return <p/>
     * 将图片以文本占位符的形式添加到标题title的前面。
     */
    final SpannableString getImageSpan(ImageSpan imageSpan, Bitmap bitmap, String title) {
        // Prefixes two spaces per image and puts each image over the first of its pair, so the
        // second space stays as a gap. With both images "Name" becomes "    Name": the title icon
        // covers index 0 and the label index 2, so the icon always comes first; with one image it
        // covers index 0.
        StringBuilder sb = new StringBuilder(title);
        if (null != bitmap) {
            sb.insert(0, "  ");
        }
        if (null != imageSpan) {
            sb.insert(0, "  ");
        }
        SpannableString spanString = new SpannableString(sb.toString());
        if (null != bitmap) {
            spanString.setSpan(new VerticalImageSpan(mContext, bitmap), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (null != imageSpan) {
            if (bitmap != null) {
                spanString.setSpan(imageSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        return spanString;
    }

    /**
     * Hides the ad line when adword is empty. When link text and target are both set and the text
     * occurs in adword, its first occurrence becomes a click span: adword "Buy now, see more" with
     * adLinkContent "see more" spans 9 to 17.
     */
    private void getDetailAd(final ProductDetailEntity.BasicInfo basicInfo) {
        String adword = basicInfo.adword;
        if (TextUtils.isEmpty(adword)) {
            mDetailAd.setVisibility(View.GONE);
        } else {
            mDetailAd.setVisibility(View.VISIBLE);
            String adLinkContent = basicInfo.adLinkContent;
            String adLink = basicInfo.adLink;
            //处理链接信息
            if (!TextUtils.isEmpty(adLinkContent) && !TextUtils.isEmpty(adLink)) {
                int start = adword.indexOf(adLinkContent);
                if (start != -1) {
                    int end = start + adLinkContent.length();
                    SpannableString sp = new SpannableString(adword);
                    ClickUrlSpan span = new ClickUrlSpan(adLink, "Productdetail_AdWord");
                    sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The span receives taps only with LinkMovementMethod set on the view.
                    mDetailAd.setMovementMethod(LinkMovementMethod.getInstance());
                    mDetailAd.setText(sp);
                } else {
                    mDetailAd.setText(adword);
                }
            } else {
                mDetailAd.setText(adword);
            }
            // An exposure event goes out each time a non-empty ad is shown, with "1" when a link
            // target exists and "0" otherwise.
            StatisticsHelper.onClick("Productdetail_AdWordExpo", TextUtils.isEmpty(adLink) ? "0" : "1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
        }
    }

    /**
     * 显示价格
     * 预售、秒杀时隐藏普通京东价，下架时显示暂无报价
     */
    public void showPrice(boolean isRefresh) {
        // Resets the special row and stops any running countdown before deciding what to show, so
        // a rebind does not leave an old timer ticking.
        mDetailMiaoShaLayout.setVisibility(View.GONE);
        if (miaoShaUtil != null) {
            miaoShaUtil.cancel();
        }
        //如果未预售,未秒杀-----显示普通京东价
        if (!mProduct.mYuShouInfo.isYuShou && !mProduct.mBasicInfo.miaosha) {
            mPriceUp.setVisibility(View.GONE);
            mDetailPriceLayout.setVisibility(View.VISIBLE);
            mDetailPriceLayout.setBackgroundDrawable(null);
            String price = mProduct.getJdPrice();
            mDetailNotice.setVisibility(View.GONE);
            // Off-sale goods show the no-price text and hide the member price; the notice button
            // stays hidden.
            if (mProduct.isOffSale()) {
                mDoublePriceLayout.setVisibility(View.GONE);
                mPriceUp.setVisibility(View.GONE);
                mDetailPrice.setText("暂无报价");
            } else {
                // Tag order sets the notice button: bargaining with the matching customer service
                // beats isCut, and everything else gets the price notice.
                if (isBargainWithPop() || isBargainWithSelfSupport()) {
                    mDetailNotice.setTag(NOTICE_TAG_BARGAIN);
                } else if (mProduct.mBasicInfo.isCut) {
                    mDetailNotice.setTag(NOTICE_TAG_KANAKAN);
                } else {
                    mDetailNotice.setTag(NOTICE_TAG_JIANGJIA);
                }
                // setPriceNoticeView reads the tag just set, so it must follow the setTag calls.
                setPriceNoticeView();
                CharSequence spannable = StatisticsHelper.getPriceSpan(price, true);
                mDetailPrice.setText(spannable);
                // The price-up marker shows only when mBuyByM reports a custom size.
                boolean isPriceUp = mProduct.mBuyByM != null && mProduct.mBuyByM.isCustomSize() && !mProduct.isOffSale();
                mPriceUp.setVisibility(isPriceUp ? View.VISIBLE : View.GONE);
                showDoublePrice();
            }
            //显示秒杀信息
            showSpecialInfo();
            showDiscount();
        } else {
            mDetailPriceLayout.setVisibility(View.GONE);
        }
        // Only a refresh touches the pre-sale view: it is inflated on first need and rebound, or,
        // when pre-sale no longer applies, hidden with an event so the top pre-sale view refreshes
        // as well.
        if (isRefresh) {
            if (mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou) {
                if (mDetailYuShou == null) {
                    mYushouStub.inflate();
                    mDetailYuShou = (PDYuShouView) findViewById(R.id.product_detail_yushou_info);
                }
                if (mDetailYuShou != null) {
                    mDetailYuShou.initParamData(mProduct);
                    mDetailYuShou.bindData2View();
                }
            } else {
                if (mDetailYuShou != null) {
                    mDetailYuShou.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ActionEvent2("pd_yushou_top_view_refresh", false));
                }
            }
        }
        // Passing false hides the price row for reservation products until the skin event calls
        // again with true.
        showYuYue(false);
    }

    final boolean isBargainWithPop() {
        // Third-party bargaining needs the chat service; self-run bargaining in the next method
        // needs the hasJimi service instead.
        return mProduct.isBargain && mProduct.mBasicInfo.isPop && hasDongDong();
    }

    private boolean isBargainWithSelfSupport() {
        return mProduct.isBargain && !mProduct.mBasicInfo.isPop && hasJimi();
    }

    /**
     * 设置涨降价通知
     */
    private void setPriceNoticeView() {
        // Unboxes the tag set by showPrice, so that tag must exist first. Bargain and cut tags
        // share the red button look, and only bargain tags send an exposure event, "1" for
        // third-party goods and "0" for self-run.
        mDetailNotice.setVisibility(View.VISIBLE);
        int flag = (Integer) mDetailNotice.getTag();

        if (flag == NOTICE_TAG_JIANGJIA) {
            mDetailNotice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDetailNotice.setTextColor(mContext.getResources().getColor(R.color.pd_black_68));
            mDetailNotice.setText(R.string.pd_price_notice);
            mDetailNotice.setBackgroundResource(R.drawable.lib_pd_shop_btn);
        } else {
            mDetailNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_pd_kan, 0, 0, 0);
            mDetailNotice.setTextColor(mContext.getResources().getColor(R.color.pd_red));
            mDetailNotice.setText(R.string.pd_to_kanakan);
            mDetailNotice.setBackgroundResource(com.weltetia.common.R.drawable.button_g);
            if (isBargainWithPop()) {
                StatisticsHelper.onClick("Productdetail_bargaining_Expo", "1", "com.jd.lib.productdetail.ProductDetailActivity",
                        mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            } else if (isBargainWithSelfSupport()) {
                StatisticsHelper.onClick("Productdetail_bargaining_Expo", "0", "com.jd.lib.productdetail.ProductDetailActivity",
                        mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            }
        }
    }


    void showPrice(String price) {
        // Sets only the price text, leaving labels, notice and discount as they were; String price
        // events reach here after formatPrice.
        CharSequence spannable = StatisticsHelper.getPriceSpan(price, true);
        mDetailPrice.setText(spannable);
    }

    /**
     * 商品参考价和折扣
     */
    private void showDiscount() {
        // Shows the struck market price and discount only for non-special products whose basic
        // info and discount entity both allow display and whose discount text is non-empty.
        mDiscount.setVisibility(View.GONE);
        if (!mProduct.mBasicInfo.isSpecial && mProduct.mBasicInfo.display
                && null != mProduct.mDiscount && mProduct.mDiscount.display
                && !TextUtils.isEmpty(mProduct.mDiscount.getDiscount())) {
            final String moneyString = " ¥" + mProduct.mMarketPrice.getValue() + " ";
            final String discount = mProduct.mDiscount.getDiscount() + mProduct.mDiscount.desc;
            mDiscount.setVisibility(View.VISIBLE);
            CharSequence charSequence = getSpanCharSeq(moneyString, discount);
            mDiscount.setText(charSequence);
        }
    }

    private CharSequence getSpanCharSeq(final String moneyString, final String discount) {
        // The market price part is grey and struck through, three spaces follow, and the discount
        // from there to the end is 13dip and red. For moneyString " ¥99 " of length 5 the discount
        // spans start at index 8.
        SpannableString spannable = new SpannableString(moneyString + "   " + discount);
        spannable.setSpan(new StrikethroughSpan(), 0, moneyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#848689")), 0, moneyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(13, true), moneyString.length() + 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e9321f")), moneyString.length() + 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 显示秒杀、秒杀倒计时、团购、疯抢
     */
    private void showSpecialInfo() {
        // Reservation or pre-sale hides the special row. Otherwise an exclusive price or a
        // non-empty msTrailer shows the text label and countdown; failing both, group goods and
        // then flash purchases show a downloaded icon with their info text and no countdown.
        if ((mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue) || mProduct.mYuShouInfo.isYuShou) {
            mDetailMiaoShaLayout.setVisibility(View.GONE);
        } else {
            mFlushIcon.setVisibility(View.GONE);
            if (mProduct.mBasicInfo.isSpecial || !TextUtils.isEmpty(mProduct.mBasicInfo.msTrailer)) {
                mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
                mDetailSpecialIcon.setVisibility(View.VISIBLE);
                mDetailSave.setVisibility(View.VISIBLE);
                // Sets the label's background and title through initTimeData and starts or hides
                // the countdown.
                refreshTimeDataView(mProduct.mBasicInfo.isSpecial);

                if (mProduct.mBasicInfo.isSpecial) {//专属价
                    mDetailSave.setText(mProduct.mBasicInfo.mSaveMoney);
                } else if (!TextUtils.isEmpty(mProduct.mBasicInfo.msTrailer)) {//小尾巴
                    mDetailSave.setText(mProduct.mBasicInfo.msTrailer);
                }
            } else {
                if (mProduct.isgroupGoods()) {
                    mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
                    mDetailSpecialIcon.setVisibility(View.GONE);
                    mDetailSave.setVisibility(View.VISIBLE);
                    mCountDownView.setVisibility(View.GONE);
                    mFlushIcon.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(mProduct.groupGoods.iconLink, mFlushIcon);
                    mDetailSave.setText(mProduct.groupGoods.info);
                } else if (mProduct.getFlashPurchaseType() > 0) {
                    mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
                    mDetailSpecialIcon.setVisibility(View.GONE);
                    mDetailSave.setVisibility(View.VISIBLE);
                    mCountDownView.setVisibility(View.GONE);
                    mFlushIcon.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(mProduct.flashPurchase.iconLink, mFlushIcon);
                    mDetailSave.setText(mProduct.flashPurchase.info);
                } else {
                    mDetailMiaoShaLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化倒计时
     *
     * @param isSpecial 是否专属价(秒杀类型)
     * @return 剩余时间（秒）
     */
    private long initTimeData(boolean isSpecial) {
        // Only the exclusive-price case returns a time, exclusiveRemainTime in seconds; the
        // msTrailer case returns 0, which keeps the countdown hidden. A blank mSpecialTitle falls
        // back to a string resource.
        int imageId;
        String title;
        long time = 0;

        if (isSpecial) {
            imageId = com.weltetia.common.R.drawable.label_10;
            title = TextUtils.isEmpty(mProduct.mBasicInfo.mSpecialTitle) ? getResources().getString(R.string.pd_special_price) : mProduct.mBasicInfo.mSpecialTitle;
            time = mProduct.mBasicInfo.exclusiveRemainTime;
        } else {
            imageId = com.weltetia.common.R.drawable.label_12;
            title = getResources().getString(R.string.pd_miaosha_pro);
        }

        mDetailSpecialIcon.setBackgroundResource(imageId);
        mDetailSpecialIcon.setText(title);

        return time;
    }


    /**
     * 倒计时刷新
     *
     * @param isSpecial 是否专属价(秒杀类型)
     */
    private void refreshTimeDataView(final boolean isSpecial) {
        // Stops any running countdown before a new one starts, so two timers never drive the same
        // drawable.
        if (miaoShaUtil != null) {
            miaoShaUtil.cancel();
        }
        long endTime = initTimeData(isSpecial);
        if (endTime > 0) {
            //控件初始化到现在经过的时间
            long interval = System.currentTimeMillis() - timeMillis;
            mCountDownView.setVisibility(View.VISIBLE);
            miaoShaUtil.start(0 - interval, (endTime * 1000 - interval), new MiaoShaCountDownHelper.MillisCountDownCallback() {
                @Override
                public void tick(long l) {
                    // Each tick value plus 1000 ms is split into hours, minutes and seconds: a
                    // tick of 3,599,500 becomes 3,600,500 ms and shows 01:00:00.
                    showTimer(getDetail2Time(l + 1000));
                }

                @Override
                public void finish() {
                    //倒计时结束后刷新
                    if (mDetailSpecialIcon.getVisibility() == VISIBLE && mProduct != null) {
                        refreshTimeDataView(isSpecial);
                    }
                }

                /**
                 * 格式化剩余时间为时、分、秒
                 */
                private long[] getDetail2Time(long paramLong) {
                    // Sets the label background's drawable level to 1 at or under 24 hours left
                    // and 0 above, so its look can change near the end.
                    if (isLow24Hour(paramLong)) {
                        mDetailSpecialIcon.getBackground().setLevel(1);
                    } else {
                        mDetailSpecialIcon.getBackground().setLevel(0);
                    }

                    // Hours are not capped at 24: 90,061,000 ms gives 25 h, 1 min, 1 s.
                    long j = paramLong / 1000;
                    long[] res = new long[3];
                    res[0] = j / 3600;
                    res[1] = (j - res[0] * 3600) / 60;
                    res[2] = j % 60;
                    return res;
                }
            });
        } else {
            mCountDownView.setVisibility(View.GONE);
        }

    }

    /**
     * 判断是否24小时以内，刷新秒杀背景图
     *
     * @param paramLong 剩余时间
     * @return 是否24小时以内
     */
    final boolean isLow24Hour(long paramLong) {
        // The limit is inclusive: exactly 86,400,000 ms counts as within 24 hours.
        return (paramLong <= 24 * 3600 * 1000);
    }


    /**
     * 秒杀时间显示
     *
     * @param timeData
     */
    final void showTimer(long[] timeData) {
        // Pads single digits with a leading zero; hours of 100 or more keep all their digits.
        String hour = timeData[0] + "";
        String minus = timeData[1] + "";
        String sec = timeData[2] + "";
        dateDrawable.setHour(hour.length() <= 1 ? "0" + hour : hour);
        dateDrawable.setMinute(minus.length() <= 1 ? "0" + minus : minus);
        dateDrawable.setSecond(sec.length() <= 1 ? "0" + sec : sec);
        dateDrawable.invalidateSelf();
    }

    /**
     * 时间更新
     *
     * @param leftTime  - 剩余时间
     * @param yuyueText - 时间文本显示
     */
    public void showYuYueTime(String yuyueText, long leftTime) {
        // Does nothing until showYuYue has inflated the reservation view.
        if (mYuyueView != null) {
            mYuyueView.showYuyueTimer(yuyueText, leftTime);
        }
    }

    /**
     * 是否拥有咚咚客服
     *
     * @return
     */
    private boolean hasDongDong() {
        // Missing shop info counts as no chat service, which rules out third-party bargaining.
        if (mProduct.mShopInfo == null) {
            return false;
        }
        return mProduct.mShopInfo.hasChat();
    }

    /**
     * 是否拥有京麦客服
     *
     * @return
     */
    private boolean hasJimi() {
        if (mProduct.mShopInfo == null) {
            return false;
        }
        return mProduct.mShopInfo.hasJimi();
    }

    @Override
    public void onClick(View v) {
        // The whole info layout and the title both open the info page through the router and log a
        // click; the explain icon reacts only when a Sam entity exists, opening its intro image.
        int id = v.getId();
        if (R.id.detail_price_notice == id) {//涨降价通知
            priceNoticeClick();
        } else if (R.id.detail_desc_layout == id || R.id.detail_desc_description == id) {//商品描述
            DetailRouter.get(mManagerKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_toInfoPage", true);
            StatisticsHelper.onClick("Productdetail_Productinfo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), null, null);
        } else if (R.id.detail_double_price_explain == id) {//plus
            if (null != mProduct.mSamEntity) {
                ImageBrowserHelper.open(null, mProduct.mSamEntity.samIntroduceUrl);
                StatisticsHelper.sendClick("Productdetail_SamMShipInfo", mProduct.skuId);//sam
            }
        }
    }

    /**
     * 涨降价通知
     */
    private void priceNoticeClick() {
        // Acts on the tag set by showPrice: bargaining runs a login-gated bargain task, the cut
        // tag opens a channel page with the skuId, and the default asks for login, clears
        // priceChange, runs the notify task and posts an event to dismiss the price tip. The casts
        // need mContext to be a BaseActivity.
        int tag = (Integer) mDetailNotice.getTag();
        if (tag == NOTICE_TAG_BARGAIN) {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PDInformationViewBargainRunnable(this), mContext.getString(R.string.pd_contact_must_login), false);
        } else if (tag == NOTICE_TAG_KANAKAN) {
            Bundle bundle = new Bundle();
            bundle.putString("skuId", mProduct.skuId);
            DeepLinkCommonHelper.startActivityDirect(mContext, "jdmobilechannel", bundle);
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                @Override
                public void run() {
                    if (mProduct.mGoodsPricePopoEntity != null) {
                        mProduct.mGoodsPricePopoEntity.priceChange = false;
                    }
                    new PDInformationViewNotifyPriceRunnable(PDInformationView.this).run();
                    EventBus.getDefault().post(new ActionEvent2("pd_dismiss_gjtz_pop_tip"));
                }
            });
            // The click is logged for the default notice case only, before login completes.
            StatisticsHelper.onClick("Productdetail_PriceNotice", null, "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    @Override
    public void refreshView(String key, Bundle bundle) {
        // Other keys are ignored; a missing time defaults to 0.
        if (ACTION_EVENT_REFRESH_YUYUE_TIME.equals(key)) {
            String text = bundle.getString("key");
            long time = bundle.getLong("key1", 0L);
            showYuYueTime(text, time);
        }
    }

    /**
     * 初始化
     *
     * @param name
     * @param price
     */
    public void showNameAndPrice(String name, String price) {
        // Sets plain texts with no labels; an empty price leaves the current price text as it was.
        mDetailDesc.setText(name);
        if (!TextUtils.isEmpty(price)) {
            price = StatisticsHelper.formatPrice(price, "暂无报价");
            CharSequence spannable = StatisticsHelper.getPriceSpan(price, true);
            mDetailPrice.setText(spannable);
        }
    }

    /**
     * 格式化价格
     */
    private String formatPrice(String mPrice) {
        // Empty text, or a value of zero or less, yields the no-price text; otherwise two decimals
        // with a currency sign, so "12.5" becomes "¥12.50".
        String forPrice;
        if (TextUtils.isEmpty(mPrice)) {
            forPrice = "暂无报价";
        } else {
            Double price = Double.valueOf(mPrice);
            if (price != null && !(price <= 0)) {
                DecimalFormat format = new DecimalFormat("0.00");
                forPrice = "¥" + format.format(price);
            } else {
                forPrice = "暂无报价";
            }
        }
        return forPrice;
    }

    public void onEventMainThread(com.jd.lib.productdetail.core.event.PDEvent event) {
        // Ignores events with no value and every event after destruction.
        if (event == null || event.value == null) {
            return;
        }
        if (isDestory) {
            return;
        }
        if (TextUtils.equals(ACTION_EVENT_REFRESH_PRICE, event.key)) {
            Object object = event.value;
            if (object instanceof Boolean) {
                showPrice((Boolean) event.value);
            } else if (object instanceof String) {
                String price = formatPrice((String) event.value);
                showPrice(price);
            }
        } else if (TextUtils.equals("pd_change_skin_key", event.key)) {
            // The skin event hides the notice button, paints the price and special rows with
            // priceBackColor or white when it is empty, and shows the reservation in its logged-in
            // layout.
            PDSkuSkinEntity entity = (PDSkuSkinEntity) event.value;
            String backColor = "#ffffff";
            mDetailNotice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.priceBackColor)) {
                backColor = entity.priceBackColor;
            }
            mDetailPriceLayout.setBackgroundColor(Color.parseColor(backColor));
            mDetailMiaoShaLayout.setBackgroundColor(Color.parseColor(backColor));
            showYuYue(true);//用做显示加购物车类型的预约方式
        }
    }
}

/*
 * Shows one promotional bundle (a main product plus add-on products) as a collapsible card with a
 * price header, a strip of thumbnails and an expandable list of product rows. bindData2View fills
 * the header, the rows and the thumbnails from the bundle entry, after setData has supplied the
 * image domain, source and main style. Tapping an add-on's style opens a style dialog through
 * PackSuitPresenter. The chosen style comes back through loadPackPrice, which requests a new
 * bundle price, and then refreshPackProduct, which patches the row, the model and the thumbnail.
 * The add button passes the bundle to PromotionPackPresenter, either for the cart or the drug
 * list.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.ProductDetailActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductPacksListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.callback.PackViewCallback;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackSuitPriceEntity;
import com.jd.lib.productdetail.core.protocol.PackPriceRequest;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.presenter.detail.PackSuitPresenter;
import com.jd.lib.productdetail.presenter.detail.PromotionPackPresenter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.Pack;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套装视图
 */
public class PDProductPacksItemView extends FrameLayout implements View.OnClickListener, PackViewCallback {
    /**
     * Context used for inflation and strings; loadPackPrice also casts it to BaseActivity, so it
     * must be one there.
     */
    Context mContext;
    PromotionPackPresenter mPackListPresenter;
    PackSuitPresenter mPackStylePresenter;

    private TextView mTopPackPriceView;
    private TextView mTopPackTitle;
    private TextView mSavePriceView;
    private TextView mMainPriceView;
    private TextView mAdd2CarBtn;

    private RelativeLayout mPackExpandLayout;
    private RelativeLayout mPackTopLayout;
    private HorizontalScrollView mPackImageScrollView;
    private LinearLayout mPackImgContainerLayout;
    private LinearLayout mPackContainerLayout;

    private RelativeLayout mParentView;
    private SourceEntity mSource;

    private PdPromotionPackEntry mPdPromPackEntry;
    private JDDisplayImageOptions mDisplayImageOptions;
    private List<PdPromotionPackProductEntry> mProductList;

    private ImageView mArrowImage;
    private String mSuitId;
    private String mCurSkuid;
    String mMainSkuId;
    private String mMainSkuStyle;
    /**
     * Style text per add-on, indexed like mProductList. An empty entry blocks adding the bundle to
     * the cart.
     */
    private String[] mSelectStyles;
    /**
     * Full icon URL per add-on, filled only when an image domain is set; handed to the style
     * dialog for that add-on.
     */
    private String[] mPackIconUrls;
    String mSkuTag;
    /**
     * Current SKU id per add-on. It is filled from the model, then replaced wholesale by the array
     * the style dialog returns.
     */
    String[] packSkuids;

    private String mImageDomain;
    private String mIconUrl;
    private String mCurSkuName;

    /**
     * Row whose style was tapped last; refreshPackProduct updates it in place.
     */
    RelativeLayout currentPackView;
    PDPackStyleInfoView styleInfoView;
    /**
     * Index of the add-on whose style dialog was opened last. It is reused when the dialog's
     * result arrives.
     */
    int position;

    private String mEventKey;
    private String suitMark;

    private boolean isPrescription;

    /**
     * The style presenter is created with the same event key as this view, which ties it to this
     * page's events.
     */
    public PDProductPacksItemView(Context context, PromotionPackPresenter presenter, String key, boolean prescription) {
        super(context);
        this.mPackListPresenter = presenter;
        this.mContext = context;
        this.mEventKey = key;
        this.isPrescription = prescription;
        mPackStylePresenter = new PackSuitPresenter(mEventKey);
        initView();
    }

    /**
     * Inflates the card into this view and wires clicks. The header, thumbnail strip and outer
     * container all route to the same expand handling in onClick.
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_promotion_pack_group, this);
        mArrowImage = (SimpleDraweeView) view.findViewById(R.id.pack_arrow_img);
        mParentView = (RelativeLayout) findViewById(R.id.pack_item_container);
        mParentView.setOnClickListener(this);
        mTopPackPriceView = (TextView) view.findViewById(R.id.pack_price);
        mTopPackTitle = (TextView) view.findViewById(R.id.pack_name);
        mSavePriceView = (TextView) view.findViewById(R.id.pack_save_price);
        mAdd2CarBtn = (TextView) view.findViewById(R.id.pack_add2car_btn);
        // Prescription bundles use the drug-list label instead of the add-to-cart label; onClick
        // branches on the same flag.
        mAdd2CarBtn.setText(isPrescription ? R.string.pd_add_druglist : R.string.pd_add2car);
        mAdd2CarBtn.setOnClickListener(this);
        mPackExpandLayout = (RelativeLayout) view.findViewById(R.id.pack_expand_layout);
        mPackExpandLayout.setVisibility(View.GONE);
        // Clickable so taps inside the expanded list are consumed there rather than reaching the
        // outer container's expand listener.
        mPackExpandLayout.setClickable(true);
        mPackTopLayout = (RelativeLayout) view.findViewById(R.id.pack_top_layout);
        mPackTopLayout.setOnClickListener(this);
        // The header tag drives clickTopView: true means the next toggle expands, false means it
        // collapses. refreshPackProduct only patches while the tag is false.
        mPackTopLayout.setTag(false);
        mPackImageScrollView = (HorizontalScrollView) view.findViewById(R.id.pack_img_scrollview);
        mPackContainerLayout = (LinearLayout) view.findViewById(R.id.pack_container_layout);
        mPackImgContainerLayout = (LinearLayout) view.findViewById(R.id.pack_imgs_layout);
        mPackImgContainerLayout.setOnClickListener(this);
    }

    /**
     * Only stores values. It must run before bindData2View, because row and thumbnail building
     * read the image domain and main style.
     */
    public void setData(String imgDomain, SourceEntity source, boolean isShowTag, String mainSkuStyle, String skuTag, String mark) {
        this.mImageDomain = imgDomain;
        this.mSource = source;
        this.mMainSkuStyle = mainSkuStyle;
        this.mSkuTag = skuTag;
        this.suitMark = mark;
    }

    public void setTopPackTitle(String title) {
        if (mTopPackTitle != null) {
            mTopPackTitle.setText(title);
        }
    }

    /**
     * Builds the whole card from one bundle. The image options (3dp rounded corners) are created
     * first because both row and thumbnail builders use them. Views are only added, never cleared,
     * so calling this twice duplicates rows.
     */
    public void bindData2View(PdPromotionPackEntry entry) {
        mPdPromPackEntry = entry;
        mDisplayImageOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dip2px(3.0F)));
        mProductList = mPdPromPackEntry.getProductList();
        mTopPackPriceView.setText(entry.getPackPrice());
        mSavePriceView.setVisibility(View.GONE);
        getPackView(entry);
        getPackImgView(entry);
    }

    private void getPackView(PdPromotionPackEntry entry) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // mSuitId starts as the bundle id; a price refresh replaces it with the id returned for
        // the new combination.
        mSuitId = String.valueOf(entry.getPackId());
        mMainSkuId = String.valueOf(entry.getMainSkuId());
        // Row 0 is the main product, with position -1 because it has no slot in the per-add-on
        // arrays. Add-on i becomes child i+1.
        mPackContainerLayout.addView(getPackItemView(entry.getMainSkuPicUrl(), entry.getMainSkuName(),
                entry.getMainSkuId(), mMainSkuStyle, entry.getMainSkuPrice(), true,  -1), lp);
        int size = mProductList.size();
        packSkuids = new String[size];
        // The arrays are sized to the add-on count and filled in the loop before each row is
        // built, because the row builder reads mSelectStyles[i].
        mSelectStyles = new String[size];
        mPackIconUrls = new String[size];
        for (int i = 0; i < size; i++) {
            PdPromotionPackProductEntry productEntry = mProductList.get(i);
            packSkuids[i] = String.valueOf(productEntry.getSkuId());
            mSelectStyles[i] = productEntry.getName();
            mPackContainerLayout.addView(getPackItemView(productEntry, i), lp);
        }
    }

    /**
     * Lays out main image, then a "+" icon and image for each add-on. Add-on i's image lands at
     * child 2i+2; for example, add-on 1 gives main 0, plus 1, add-on 0 at 2, plus 3, add-on 1 at
     * 4.
     */
    private void getPackImgView(PdPromotionPackEntry entry) {
        mPackImgContainerLayout.addView(getPackItemImgView(entry.getMainSkuPicUrl()));
        int size = mProductList.size();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            ImageView view = getPackItemImgView(mProductList.get(i).getSkuPicUrl());
            mPackImgContainerLayout.addView(getConnView(), lp);
            mPackImgContainerLayout.addView(view);
        }
    }

    private ImageView getConnView() {
        SimpleDraweeView imgView = new SimpleDraweeView(mContext);
        imgView.setImageResource(R.drawable.lib_pd_style_add);
        return imgView;
    }

    /**
     * Builds a square thumbnail whose side comes from a dimension resource, with 1dp padding over
     * a rounded background. With no image domain the URL stays null.
     */
    private ImageView getPackItemImgView(String skuIcon) {
        String url = null;
        if (!TextUtils.isEmpty(mImageDomain)) {
            url = mImageDomain + skuIcon;
        }
        int corner = getResources().getDimensionPixelSize(R.dimen.pd_suit_image);
        SimpleDraweeView imgView = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(corner, corner);
        imgView.setLayoutParams(lp);
        imgView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners);
        int dp = ProductDetailUtils.dip2px(1.0F);
        imgView.setPadding(dp, dp, dp, dp);
        JDImageUtils.displayImage(url, imgView, mDisplayImageOptions);
        return imgView;
    }

    /**
     * Chooses the style label for an add-on row: the stored style text, or a "please select"
     * prompt when it is empty.
     */
    private View getPackItemView(PdPromotionPackProductEntry entry, int position) {
        String noticeStyle = mContext.getString(R.string.lib_pd_please_select);
        if (!TextUtils.isEmpty(mSelectStyles[position])) {
            noticeStyle = mSelectStyles[position];
        }
        return getPackItemView(entry.getSkuPicUrl(), entry.getSkuName(), entry.getSkuId(), noticeStyle, entry.getSkuPrice(), false, position);
    }

    /**
     * Inflates one product row with no parent; the caller's addView supplies layout params. Child
     * order in this layout is relied on by refreshPackProduct (1 icon, 2 name, 3 price, 4 style).
     */
    private View getPackItemView(String skuIcon, String skuName, String skuID, String skuStyle, String skuPrice, boolean isMainSku, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_promotion_pack_item, null);
        SimpleDraweeView divider = (SimpleDraweeView) view.findViewById(R.id.pack_item_divider);
        SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.pack_item_icon);
        TextView name = (TextView) view.findViewById(R.id.pack_item_name);
        TextView style = (TextView) view.findViewById(R.id.pack_item_style);
        TextView price = (TextView) view.findViewById(R.id.pack_item_price);
        FontsUtil.changeTextFont(price, 4097);

        // 由于主商品不能修改样式，这是需要判断
        if (isMainSku) {
            style.setBackgroundColor(ProductDetailUtils.parseColor("#00ffffff"));
            divider.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(skuStyle)) {
                style.setText(mContext.getString(R.string.lib_pd_selected_with_colon, skuStyle));
            }
            mMainPriceView = price;
        } else {
            style.setBackgroundResource(R.drawable.lib_pd_pack_style_bg);
            divider.setVisibility(View.VISIBLE);
            style.setText(skuStyle);
        }
        style.setVisibility(View.VISIBLE);

        // The URL is built only when a domain is set; otherwise the row icon is not loaded and no
        // add-on URL is recorded.
        if (!TextUtils.isEmpty(mImageDomain)) {
            mIconUrl = mImageDomain + skuIcon;
            if (!isMainSku) {
                mPackIconUrls[position] = mIconUrl;
            }
            JDImageUtils.displayImage(mIconUrl, icon, mDisplayImageOptions);
        }

        style.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only add-ons open the style dialog. The tapped row and position are remembered
                // so the later refresh targets the right slot.
                if (!isMainSku) {
                    String curSkuId = packSkuids[position];
                    currentPackView = (RelativeLayout) view;
                    getStyleInfoView(curSkuId, position);
                    mPackStylePresenter.bindUI(PDProductPacksItemView.this);
                    mPackListPresenter.showBottomDialog(styleInfoView);
                    PDProductPacksItemView.this.position = position;
                }
            }
        });

        name.setText(skuName);
        price.setVisibility(TextUtils.isEmpty(skuPrice) ? View.GONE : View.VISIBLE);
        // The text is set even when the price is empty and the view hidden.
        price.setText("¥" + skuPrice);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final long skuId;
                // Add-ons read the current packSkuids entry, so after a style change the row opens
                // the newly chosen SKU. Long.parseLong throws NumberFormatException on a
                // non-numeric id.
                if (isMainSku) {
                    skuId = Long.parseLong(skuID);
                } else {
                    skuId = Long.parseLong(packSkuids[position]);
                }
                ProductDetailUtils.onClick("Saleinfo_Products", null, ProductPacksListActivity.class.getName(),
                        mMainSkuId + "_" + skuId, mSkuTag, null, ProductDetailActivity.class.getName(), String.valueOf(skuID));
                ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(skuId), skuName, new SourceEntity("packs", null));
            }
        });
        return view;
    }

    /**
     * Inflates the style dialog view once and reuses it for every add-on. Each call resets its
     * data for the given position and registers it on the event bus again.
     */
    final void getStyleInfoView(String curSkuId, int position) {
        if (styleInfoView == null) {
            styleInfoView = (PDPackStyleInfoView) LayoutInflater.from(mContext).inflate(R.layout.lib_pd_pack_style_info, null);
        }
        styleInfoView.setData(mPackIconUrls[position], curSkuId, packSkuids, mMainSkuId, position, mEventKey, mPackStylePresenter);
        styleInfoView.initData(true);
        styleInfoView.registerEventBus();
    }

    /**
     * Expands: hides the thumbnail strip, shows the row list, turns the arrow up, and sets the tag
     * so the next toggle collapses.
     */
    public void showPacksView() {
        mPackImageScrollView.setVisibility(View.GONE);
        mPackExpandLayout.setVisibility(View.VISIBLE);
        mPackTopLayout.setTag(false);
        mArrowImage.setImageResource(R.drawable.lib_pd_pack_group_up);
    }

    /**
     * Collapses: shows the thumbnail strip, hides the row list, turns the arrow down, and sets the
     * tag so the next toggle expands.
     */
    public void hiddenPacksView() {
        mPackImageScrollView.setVisibility(View.VISIBLE);
        mPackExpandLayout.setVisibility(View.GONE);
        mArrowImage.setImageResource(R.drawable.lib_pd_pack_group_down);
        mPackTopLayout.setTag(true);
    }

    /**
     * Toggles by the header tag. The tag starts false, so the first call collapses and sets it
     * true.
     */
    public void clickTopView() {
        Object tag = mPackTopLayout.getTag();
        boolean isVisible = (boolean) tag;
        if (isVisible) {
            showPacksView();
        } else {
            hiddenPacksView();
        }
    }

    /**
     * Converts the bundle entry into the cart Pack. The id is set only if mSuitId is non-empty.
     * Add-ons come from the live model, so style swaps made by refreshPackProduct are included.
     * The main product is added last, with the true flag.
     */
    private Pack transferPack() {
        Pack pack = new Pack();
        if (!TextUtils.isEmpty(mSuitId)) {
            pack.setId(Long.parseLong(mSuitId));
        }
        pack.setMainId(mPdPromPackEntry.getMainSkuId());
        pack.setMainSkuName(mPdPromPackEntry.getMainSkuName());
        pack.setName(mPdPromPackEntry.getPackName());
        pack.setNum(0);
        pack.setMainSkuPicUrl(mPdPromPackEntry.getMainSkuPicUrl());
        pack.setOriginalPrice(mPdPromPackEntry.getPackListPrice());
        pack.setFinalPrice(mPdPromPackEntry.getPackPrice());
        pack.setDiscount(mPdPromPackEntry.getDiscount());

        Product mainProduct = new Product();
        mainProduct.setName(mPdPromPackEntry.getMainSkuName());
        mainProduct.setImage(mPdPromPackEntry.getMainSkuPicUrl(), null);
        mainProduct.setId(mPdPromPackEntry.getMainSkuId());
        pack.setProductList(getProductList());
        pack.addProduct(mainProduct, true);
        pack.setSourceEntity(mSource);
        return pack;
    }

    /**
     * Maps each add-on entry to a Product with name, image and id; an empty add-on list yields an
     * empty list.
     */
    public List<Product> getProductList() {
        List<Product> products = new ArrayList<>();
        for (PdPromotionPackProductEntry productEntry : mProductList) {
            Product product = new Product();
            product.setName(productEntry.getSkuName());
            product.setImage(productEntry.getSkuPicUrl(), null);
            product.setId(productEntry.getSkuId());
            products.add(product);
        }
        return products;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The header, thumbnail strip and outer container all ask the list presenter to handle
        // expansion of this card.
        if (id == R.id.pack_top_layout || id == R.id.pack_imgs_layout || id == R.id.pack_item_container) {
            if (mPackListPresenter != null) {
                mPackListPresenter.expandView(this);
            }
        } else if (id == R.id.pack_add2car_btn) {
            // Regular bundles need every add-on to have style text; the first empty entry shows a
            // toast and aborts. With no add-ons the check passes. Prescription bundles skip the
            // check and submit only the suit id.
            if (!isPrescription) {
                for (String style : mSelectStyles) {
                    if (TextUtils.isEmpty(style)) {
                        ProductDetailUtils.showToast(mContext.getString(R.string.lib_pd_packs_confirm_standard));
                        return;
                    }
                }
                if (mPackListPresenter != null) {
                    mPackListPresenter.addPackToCart(transferPack(), mPdPromPackEntry.getPackType());
                }
            } else {
                if (mPackListPresenter != null) {
                    mPackListPresenter.addToDrugList(mSuitId);
                }
            }
        }
    }

    /**
     * Unbinds this view from the style presenter; the bind happens each time a style dialog opens.
     */
    public void destroy() {
        if (mPackStylePresenter != null) {
            mPackStylePresenter.unbindUI(this);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    public void showToast(String msg) {
    }

    /**
     * Applies the style dialog's result to slot position. A null bundle leaves the previous icon,
     * name and SKU ids in place.
     */
    private void getCurPackStyleData(Bundle bundle) {
        if (bundle != null) {
            mIconUrl = bundle.getString("iconUrl");
            mSelectStyles[position] = bundle.getString("selectStyle");
            mPackIconUrls[position] = mIconUrl;
            mCurSkuName = bundle.getString("skuName");
            packSkuids = bundle.getStringArray("packIdsArray");
        }
    }

    /**
     * Called when a style is picked. It closes the dialog and requests the price for the new
     * combination, sending the current suit id, the candidate suit id, the main SKU and the chosen
     * SKU.
     */
    @Override
    public void loadPackPrice(String suitId, String curSkuId) {
        mCurSkuid = curSkuId;
        hiddenStyleLayer();
        PackPriceRequest request = new PackPriceRequest(mEventKey);
        request.setParams(mSuitId, suitId, this.mMainSkuId, curSkuId);
        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(request.buildRequest());
    }

    @Override
    public void refreshPackProduct(PDPackSuitPriceEntity packSuitPriceEntity, Bundle bundle) {

        getCurPackStyleData(bundle);
        // 如果不是显示套装组合视图
        if (!(boolean) mPackTopLayout.getTag()) {
            // 局部刷新当前 itemView
            if (currentPackView != null) {
                // 修改商品图片
                JDImageUtils.displayImage(mIconUrl, (ImageView) currentPackView.getChildAt(1), mDisplayImageOptions);
                ((TextView) currentPackView.getChildAt(2)).setText(mCurSkuName);
                // 修改已选样
                if (!TextUtils.isEmpty(mSelectStyles[position])) {
                    ((TextView) currentPackView.getChildAt(4)).setText(mSelectStyles[position]);
                }
                // 修改单品价格
                TextView priceView = (TextView) currentPackView.getChildAt(3);
                // An empty add-on price hides the row's price view; otherwise it shows it with the
                // currency sign.
                if (!TextUtils.isEmpty(packSuitPriceEntity.skuPrice)) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText("¥" + packSuitPriceEntity.skuPrice);
                } else {
                    priceView.setVisibility(View.GONE);
                }
            }

            // 修改当前显示的数据模型
            if (position < mProductList.size()) {
                PdPromotionPackProductEntry productEntry = mProductList.get(position);
                productEntry.setSkuId(mCurSkuid);
                productEntry.setSkuName(mCurSkuName);
                productEntry.setSkuPicUrl(mIconUrl);
            }

            // 修改 top view 的中可显示的商品
            JDImageUtils.displayImage(mIconUrl, (ImageView) mPackImgContainerLayout.getChildAt(position * 2 + 2), mDisplayImageOptions);

            // 刷新价格显示
            mSuitId = packSuitPriceEntity.suitId;
            // Prices come from the response; the save-price line stays hidden.
            mTopPackPriceView.setText(packSuitPriceEntity.packPrice);
            mSavePriceView.setVisibility(View.GONE);
            if (mMainPriceView != null) {
                mMainPriceView.setVisibility(TextUtils.isEmpty(packSuitPriceEntity.mainSkuPrice) ? View.GONE : View.VISIBLE);
                mMainPriceView.setText("¥" + packSuitPriceEntity.mainSkuPrice);
            }
        }
    }

    @Override
    public void hiddenStyleLayer() {
        if (mPackListPresenter != null) {
            mPackListPresenter.dismissDialog();
        }
    }
}

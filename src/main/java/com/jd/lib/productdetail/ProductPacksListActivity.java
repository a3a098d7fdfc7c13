/*
 * Screen that lists the promotion suits of a main product, passed in through the Intent, and adds
 * a chosen suit to the cart. onCreate reads the extras in initData. Only when suit data arrived
 * does it build the views and pass the suit list to PromotionPackPresenter. bindData2View, the UI
 * callback for those entries, adds one PDProductPacksItemView per entry. The item views report
 * back through the IPromotionPackUI methods for adding to the cart, adding to the drug list, the
 * style dialog and expanding. For prescription products the cart badge shows a count requested on
 * resume and delivered as an EventMessage on the default event bus.
 */
package com.jd.lib.productdetail;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.core.base.ui.IPromotionPackUI;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.protocol.PrescriptionCountRequest;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.detail.PromotionPackPresenter;
import com.jd.lib.productdetail.view.PDPackStyleInfoView;
import com.jd.lib.productdetail.view.PDProductPacksItemView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.Pack;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart icon is the only view that initView gives this click listener, so onClick treats every
 * click as a cart tap.
 */
public class ProductPacksListActivity extends BaseActivity implements View.OnClickListener, IPromotionPackUI<PDProductPacksItemView> {
    public static final String CLASS_NAME = ProductPacksListActivity.class.getName();

    private static final String QUESTION_MARK = "?";

    // 主商品styleTiny
    private String mMainSkuStyle;
    // 主商品sku-tag
    private String mSkuTag;

    // 套装商品
    private PdSuitEntry mPdPackEntry;

    // 整个界面容器
    private LinearLayout mPackContainerLayout;

    // 当前窗口
    private JDBottomDialog mLayerDialog;
    // 是否由其他页面弹出
    private boolean isPop = false;
    // 来源实体
    private SourceEntity mSource = new SourceEntity("unknown", null);
    private TextView mTitle;
    private TextView mShopCarCount;
    /**
     * Created first in onCreate and given this activity as its UI, before the layout or Intent
     * data exist.
     */
    private PromotionPackPresenter mPackListPresenter;
    // 购物车数量事件总线key
    private String mEventKey;
    // 进入该组件的页面
    String managerKey = "";
    // 标记是否处于destroy状态
    boolean isDestroy;
    /**
     * Comes from the isPrescription extra. It sends cart taps through a login check, enables the
     * count query and is passed to every item view.
     */
    private boolean isPrescription;
    /**
     * True when the screen is opened from the cart flow. In that case managerKey comes from the
     * Intent, and the cart icon finishes this screen instead of opening the cart.
     */
    private boolean isFromCar = false;
    /**
     * The pack item currently treated as expanded. It starts as the first item and is replaced on
     * every onExpandView call.
     */
    private PDProductPacksItemView mCurrentPackView;
    private String mainSkuid;
    ImageView mShopCart;
    RelativeLayout mShopCartLayout;
    /*司药数据*/
    int mDrugBusinessId = 0;

    String mDrugListUrl;

    public boolean isRetain() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras carry parcelled entities such as PdSuitEntry, so this activity's class loader
        // is set on them before super.onCreate or initData unpacks them.
        getIntent().setExtrasClassLoader(getClassLoader());
        super.onCreate(savedInstanceState);
        mPackListPresenter = new PromotionPackPresenter(this);
        setPageId(ProductDetailUtils.getPageId(ProductPacksListActivity.class.getName()));
        this.setContentView(R.layout.lib_pd_activity_packslist);
        // Creates an event bus under a newly generated key. Each pack item view built in
        // getPacksItemView receives that key.
        mEventKey = EventBusHelper.create(ProductDetailUtils.generateKey()).getKey();
        initData();
        // initData may already have called finish() for missing data. finish does not stop
        // onCreate, so this check is what skips building views and binding packs.
        if (mPdPackEntry != null) {
            initView();
            mPackListPresenter.bindPacks(mPdPackEntry.getSuit());
        }
    }

    public void showToast(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The page parameter is the main sku id from the Intent, or null if the extra was absent.
     */
    public String getPageParam() {
        return mainSkuid;
    }

    /**
     * 获取传递数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isPop = intent.getBooleanExtra("pop", false);
            isFromCar = intent.getBooleanExtra("fromCar", false);
            // managerKey is read only for the cart flow; otherwise it stays the empty string. That
            // same value tags the prescription count request and filters the count events.
            if (isFromCar) {
                managerKey = intent.getStringExtra("managerKey");
            }
            mPdPackEntry = intent.getParcelableExtra("packinfo");
            mMainSkuStyle = intent.getStringExtra("mainSkuStyle");
            mainSkuid = intent.getStringExtra("mainSkuid");
            mSkuTag = intent.getStringExtra("mainSkuTag");
            isPrescription = intent.getBooleanExtra("isPrescription", false);
            mDrugListUrl = intent.getStringExtra("drugListUrl");
            mDrugBusinessId = intent.getIntExtra("drugBusinessId", 0);
            // Without pack data the screen finishes here. The source extra is then never read, and
            // mSource keeps its unknown default.
            if (mPdPackEntry == null) {
                finish();
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                SourceEntity sourceEntity = (SourceEntity) bundle.get("source");
                // A null source entry keeps the default SourceEntity.
                if (sourceEntity != null) {
                    mSource = sourceEntity;
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so event callbacks delivered afterwards see it and do
        // nothing.
        isDestroy = true;
        super.onDestroy();
    }

    private void initView() {
        mTitle = findViewById(R.id.titleText);
        mTitle.setText(getString(R.string.lib_pd_promosuit_title));
        ImageView backImg = findViewById(R.id.title_back);
        setTitleBack(backImg);
        mShopCartLayout = findViewById(R.id.pack_shopcart_layout);
        mPackContainerLayout = findViewById(R.id.pd_packlist_container);
        mShopCarCount = findViewById(R.id.pack_shopcar_number);
        mShopCart = (SimpleDraweeView) findViewById(R.id.pack_shopcart_icon);
        mShopCart.setOnClickListener(this);
    }

    /**
     * Shows the badge only for positive counts, with the text capped: 5 shows "5", while 120 shows
     * the pd_shoppingcar_more_count string. Zero or a negative count hides it. Each visible update
     * replays the collect animation.
     */
    final void initShopCarCount(int count) {
        if (count > 0) {
            String value = String.valueOf(count);
            if (count > 99) {
                Resources res = getResources();
                value = res.getString(R.string.pd_shoppingcar_more_count);
            }
            mShopCarCount.setVisibility(View.VISIBLE);
            mShopCarCount.setText(value);
            mShopCarCount.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lib_pd_pd_collect_animation));
        } else {
            mShopCarCount.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom dialog is created once and reused. Each call adds the given view, which must be a
     * PDPackStyleInfoView or the cast throws, and replaces the dismiss listener with one tied to
     * that view.
     */
    @Override
    public void showBottomDialog(View view) {
        if (mLayerDialog == null) {
            mLayerDialog = new JDBottomDialog(this);
        }
        PDPackStyleInfoView thisView = (PDPackStyleInfoView) view;
        mLayerDialog.addContentWithHeight(thisView, "", false);
        mLayerDialog.setOnDismissListener(new PackStyleDialogDismissListener(this, thisView));
        mLayerDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing if no style dialog was ever created.
        if (mLayerDialog != null) {
            mLayerDialog.dismiss();
        }
    }

    /**
     * 获取多个pack对象
     */
    private PDProductPacksItemView getPacksItemView(List<PdPromotionPackEntry> entryListPdPackEntry, int index) {
        // Builds the item view for the entry at index; a null entry gives null, which
        // bindData2View skips. The title appends the one-based position, so index 0 gets the suit
        // title followed by 1.
        PdPromotionPackEntry entry = entryListPdPackEntry.get(index);
        PDProductPacksItemView view = null;
        if (entry != null && mPdPackEntry != null) {
            view = new PDProductPacksItemView(this, mPackListPresenter, mEventKey, isPrescription);
            view.setTopPackTitle(getString(R.string.lib_pd_promosuit_title) + (index + 1));
            view.setData(mPdPackEntry.getDomain(), mSource, isPop, mMainSkuStyle, mSkuTag, mPdPackEntry.getSuitMark());
            view.bindData2View(entry);
            // The first pack starts expanded and becomes the current one, which onExpandView later
            // swaps.
            if (index == 0) {
                mCurrentPackView = view;
                view.showPacksView();
            }
        }
        return view;
    }

    @Override
    public void bindData2View(List<PdPromotionPackEntry> pdPackEntryList) {
        // A null or empty list adds nothing. Item views are appended in list order, each full
        // width with wrapped height.
        if (pdPackEntryList != null && !pdPackEntryList.isEmpty()) {
            for (int i = 0, length = pdPackEntryList.size(); i < length; i++) {
                PDProductPacksItemView packsItemView = getPacksItemView(pdPackEntryList, i);
                if (packsItemView != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mPackContainerLayout.addView(packsItemView, layoutParams);
                }
            }
        }
    }

    /**
     * 获取购物车套装pack数据
     */
    private ArrayList<CartPackSummary> getCartPackSummary(Pack packEntry) {
        // Wraps the pack as one CartPackSummary of quantity 1, holding one CartSkuSummary of
        // quantity 1 per non-null product. For example, pack id 7 with products 11 and 12 gives
        // pack "7" holding skus "11" and "12", once each. A null pack returns null instead of a
        // list.
        if (packEntry != null) {
            CartPackSummary cartPackSummaryList;
            ArrayList<CartPackSummary> list = new ArrayList<>();
            String packId = String.valueOf(packEntry.getId());
            // 每个商品必买一件
            cartPackSummaryList = new CartPackSummary(packId, 1);
            // 将添加购物车数据封装
            for (Product product : (List<Product>) (List) packEntry.getProductList()) {
                if (product != null) {
                    String id = String.valueOf(product.getId());
                    cartPackSummaryList.addSku(new CartSkuSummary(id, 1));
                }
            }
            list.add(cartPackSummaryList);
            return list;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        ProductDetailUtils.sendClickData("Saleinfo_GotoCart", mainSkuid);
        // Every cart tap is logged first. From the cart flow, the screen finishes and asks the
        // cart-opened product page to finish too. Otherwise, prescription products reach the cart
        // through a login check and other products open the shopping cart directly.
        if (isFromCar) {
            this.finish();
            // 发出事件总线通知finish购物车跳入的pd页面
            EventBusHelper events = EventBusHelper.get(managerKey);
            if (events != null) {
                events.post("pd_ProductDetailActivity", "pd_ProductDetailActivity_toFinish");
            }
        } else {
            if (isPrescription) {
                LoginUserHelper.getInstance().executeLoginRunnable(this, new PrescriptionCartLoginRunnable(this));
            } else {
                DeepLinkCommonHelper.startShoppingCartActivity(this, null, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is requested on every resume, so the badge reflects changes made on other
        // screens. The isRegistered check keeps a repeated onResume from registering this
        // subscriber twice.
        queryDurgListCount();
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * 获取司药购物车数量
     */
    public void queryDurgListCount() {
        // Nothing is requested unless the user is logged in and the product is a prescription one.
        // The request carries managerKey, which onEventMainThread also requires on the reply.
        if (LoginUserBase.hasLogin() && isPrescription) {
            PrescriptionCountRequest request = new PrescriptionCountRequest(managerKey, "rxCartNum", String.valueOf(mDrugBusinessId));
            addHttpGroupWithNPSSetting(request.getHttpSetting());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so count events stop arriving once the screen
        // is stopped.
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * 加购(在同一个activity中)
     */
    @Override
    public void onAdd2CarClick(Pack packInfo, String packKeys) {
        // Shows the cart icon layout and sets its button background. mShopCart and mShopCartLayout
        // are both assigned in initView.
        if (null != mShopCartLayout) {
            mShopCart.setBackgroundResource(com.weltetia.common.R.drawable.button_m_02);
            mShopCartLayout.setVisibility(View.VISIBLE);
        }
        // Pack sku ids are joined by _, but the click event sends them with #, so "11_12" becomes
        // "11#12".
        String newKey = packInfo.getPackSkuIds().replace("_", "#");
        ProductDetailUtils.onClick("Saleinfo_Buypack", packKeys, ProductPacksListActivity.class.getName(), newKey);
        // Adds the whole pack as one multi-product entry built by getCartPackSummary.
        // PackAddCartCallback receives the result along with the pack.
        ShoppingBaseController.addMultiProductToCart(this, null, getCartPackSummary(packInfo), new PackAddCartCallback(this, packInfo), true, true, true);
    }

    /**
     * 加入请购单
     */
    @Override
    public void onAdd2DrugListClick(String skuId) {
        // The drug-list add is wrapped in a login check, and DrugListLoginRunnable carries the sku
        // id.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new DrugListLoginRunnable(this, skuId));
    }

    // 更新右上角药品数量库存
    public void onEventMainThread(EventMessage eventMessage) {
        // Events delivered after destroy, or null events, are ignored before the key checks below.
        if (!isDestroy && eventMessage != null) {
            //判断 如果回调页面不是同一个页面，不做处理
            if (eventMessage.data != null && TextUtils.equals(eventMessage.manageKey, managerKey)
                    && TextUtils.equals("get_prescription_count_key", eventMessage.eventKey)) {
                // The cast means any event carrying get_prescription_count_key for this managerKey
                // must hold a PDPrescriptionListCount.
                PDPrescriptionListCount countEntity = (PDPrescriptionListCount) eventMessage.data;
                if (!TextUtils.isEmpty(countEntity.errorMessage)) {
                    // The toast type is 2 when errorCode parses to 0 and 1 otherwise; "0" gives 2
                    // and "5" gives 1. errorCode must be numeric text or parseInt throws. The
                    // badge is updated from num whether or not there is an error.
                    ProductDetailUtils.showToast(this, (byte) (Integer.parseInt(countEntity.errorCode) == 0 ? 2 : 1), countEntity.errorMessage);
                }
                initShopCarCount(countEntity.num);
            }
        }
    }

    @Override
    public void onExpandView(PDProductPacksItemView currentView) {
        // Tapping the current pack, or any pack when none is tracked, calls clickTopView on it.
        // Tapping a different pack expands that one and collapses the previous one. Either way the
        // tapped view becomes current.
        if (mCurrentPackView == null || mCurrentPackView == currentView) {
            currentView.clickTopView();
        } else {
            currentView.showPacksView();
            mCurrentPackView.hiddenPacksView();
        }
        mCurrentPackView = currentView;
    }
}

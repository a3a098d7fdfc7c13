/*
 * Renders one cell of a nine-item recommendation grid and handles a tap on it. bindData2View must
 * run first. It stores the current product, tags the view with the entity, and fills the image,
 * corner badge, price and ad mark. It also shows one corner decoration based on the cell's
 * position. onClick reads the tag back and opens the recommended product. It then sends a tracking
 * event chosen by recommendType and, when the product carries showClick data, posts a
 * promotionClick request through the hosting BaseActivity. The rank badge is driven separately
 * through setRankLevelImage and setRankLevelViewVisible.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.HashMap;

public class PDNineRecommendItemBView extends RelativeLayout implements View.OnClickListener {

  /**
   * Both tags come from ProductDetailActivity rather than this view, so debug logs and click
   * reports carry the detail activity's name.
   */
  static final  String   TAG          = ProductDetailActivity.class.getSimpleName();
  private static final String CLASS_NAME = ProductDetailActivity.class.getName();

  private SimpleDraweeView mRecommendImg;
  private TextView mRecommendPrice;
  private ImageView mRankLevelView;
  private View mAdPDSignView;
  private ImageView mRecommendNewIcon;//商品角标
  private ProductDetailEntity mProduct;
  private Context mContext;
  private View rightCornerTopV;
  private View rightCornerBottomV;
  private View leftCornerTopV;
  private View leftCornerBottomV;

  public PDNineRecommendItemBView(Context context) {
    super(context);
  }

  /**
   * Only this constructor keeps the context, and the size check, navigation and promotionClick all
   * read mContext, so the view is expected to be inflated from a layout with attributes.
   */
  public PDNineRecommendItemBView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    mRecommendImg = (SimpleDraweeView) findViewById(R.id.detail_recommend_img);
    mRecommendPrice = (TextView) findViewById(R.id.detail_recommend_price);
    FontsUtil.changeTextFont(mRecommendPrice, 4099);
    mRankLevelView = (ImageView) findViewById(R.id.pd_recommend_rank);
    mAdPDSignView = findViewById(R.id.pd_recommend_adPDSign);
    mRecommendNewIcon = (ImageView) findViewById(R.id.detail_recommend_new_icon);

    // The whole cell is the click target, so onClick receives this view, whose tag holds the bound
    // entity.
    setOnClickListener(this);
    rightCornerTopV = findViewById(R.id.img_right_corner_top);
    rightCornerBottomV = findViewById(R.id.img_right_corner_bottom);
    leftCornerTopV = findViewById(R.id.img_left_corner_top);
    leftCornerBottomV = findViewById(R.id.img_left_corner_bottom);
  }

  public void bindData2View(PDRecommendEntity item, ProductDetailEntity product,int position) {
    // Every corner is hidden first so that a view rebound at another position does not keep a
    // decoration from an earlier bind.
    rightCornerBottomV.setVisibility(GONE);
    rightCornerTopV.setVisibility(GONE);
    leftCornerBottomV.setVisibility(GONE);
    leftCornerTopV.setVisibility(GONE);
    // In a three-by-three grid filled row by row, positions 0, 2, 6 and 8 are the four corners;
    // any other position shows no corner view.
    if(position==0){
      leftCornerTopV.setVisibility(VISIBLE);
    }else if(position==2){
      rightCornerTopV.setVisibility(VISIBLE);
    }else if(position==6){
      leftCornerBottomV.setVisibility(VISIBLE);
    }else if(position==8){
      rightCornerBottomV.setVisibility(VISIBLE);
    }
    mProduct = product;
    // The tag is the only link to the entity at click time; until this runs, onClick finds no tag
    // and does nothing.
    setTag(item);
    JDImageUtils.displayImage(item.image, mRecommendImg);
    //统一角标
    if(!TextUtils.isEmpty(item.resUR)) {
      mRecommendNewIcon.setVisibility(VISIBLE);
      // If no drawable is found, the icon is hidden.
      Drawable drawable = UnIconConfigHelper.getDrawable(item.resUR);
      if (drawable != null) {
        mRecommendNewIcon.setImageDrawable(drawable);
      } else {
        mRecommendNewIcon.setVisibility(GONE);
      }
    }else{
      mRecommendNewIcon.setVisibility(GONE);
    }

    // Presale text takes precedence over jdPrice and is drawn at text size 10; with neither, the
    // price line is blanked rather than left with a previous item's text.
    final String price = item.jdPrice;
    String presaleText = item.presaleText;//预售文案
    if (TextUtils.isEmpty(presaleText)) {
      if (!TextUtils.isEmpty(price)) {
        mRecommendPrice.setText(ProductDetailUtils.formatPrice(price, product.priceLabel));
      } else {
        mRecommendPrice.setText("");
      }
    } else {
      mRecommendPrice.setText(ProductDetailUtils.formatPrice(presaleText, product.priceLabel));
      mRecommendPrice.setTextSize(10);
    }
    //图片边长取屏宽减去边距后的三分之一
    if (!ProductDetailUtils.isLargeScreen(mContext)) {
      // Three cells share the width left after two 18dp and two 4dp margins, e.g. on a 1080px
      // screen where dip2px(18) is 54 and dip2px(4) is 12, (1080 - 108 - 24) / 3 = 316px square.
      // Large screens keep the layout's own size.
      int imgWide = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(18) * 2 - ProductDetailUtils.dip2px(4)* 2) / 3;
      mRecommendImg.getLayoutParams().height = imgWide;
      mRecommendImg.getLayoutParams().width = imgWide;
      mRecommendImg.requestLayout();
    }
    if (item.isAd()) {
      mAdPDSignView.setVisibility(VISIBLE);
    } else {
      mAdPDSignView.setVisibility(GONE);
    }
  }

  /**
   * Clears the product image; setBitmap or bindData2View load one again.
   */
  public void recycleBitmap() {
    if (mRecommendImg != null) {
      mRecommendImg.setImageBitmap(null);
    }
  }

  /**
   * An empty URL leaves the current image untouched.
   */
  public void setBitmap(String imgUrl) {

    if (!TextUtils.isEmpty(imgUrl)) {
      JDImageUtils.displayImage(imgUrl, mRecommendImg,null,false);
    }
  }

  @Override
  public void onClick(View view) {
    PDRecommendEntity item = (PDRecommendEntity) view.getTag();

    if (item != null) {
      // The bundle carries the recommended sku, its image, name and price, the click URL and
      // recommendation parameters together with the current product's sku, so mProduct must
      // already be set by bindData2View.
      Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(item.skuId)
              .sourceEntity(new SourceEntity("recommend_productDetail", ""))
              .imageTitlePrice(item.image,item.name,item.jdPrice)
              .targetUrl(item.clkUrl)
              .recommendParam(item.index,item.rid,item.expid,mProduct.skuId)
              .personas()
              .build();
      ProductDetailNavigator.startWithBundle(mContext, bundle);

      // Tracking and the promotion request are sent after navigation has been started.
      getRecommendPoint(item);
      promotionClick(item.skuId);
    }
  }

  //上报埋点
  private void getRecommendPoint(PDRecommendEntity item) {
    // Types 2 and 3 report STRMTA2, which joins "1", the device UUID, index, skuId and expid with
    // underscores, e.g. index 3, skuId 100, expid e1 gives 1_<uuid>_3_100_e1. Type 1 reports
    // item.sv with an extra map instead, and any other type reports nothing.
    int recommendType = item.recommendType;
    //STRMTA2
    String STRMTA2 = "1_" + StatisticsReportUtil.readDeviceUUID() + "_" + item.index + "_" + item.skuId + "_" + item.expid;
    if (Log.D) {
      Log.d(TAG, "STRMTA2 = " + STRMTA2);
    }
    HashMap<String, String> map;
    switch (recommendType) {
      case 1://like
        String sv = item.sv;
        map = new HashMap<String, String>(1);
        if (!TextUtils.isEmpty(item.abt)){
          map.put("abt", item.abt);
        }else{
          // An empty abt is still sent as the literal text "null", so the key is always present
          // for type 1; extension_id is added only when non-empty.
          map.put("abt", "null");
        }
        if (!TextUtils.isEmpty(item.extension_id)){
          map.put("extension_id", item.extension_id);
        }
        ProductDetailUtils.onClick("Productdetail_Like", sv, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(),
                mProduct.getShopId(), CLASS_NAME, item.skuId, map);
        break;
      case 2://rank
        ProductDetailUtils.onClick("Productdetail_Rank", STRMTA2, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(),
                mProduct.getShopId(), CLASS_NAME, item.skuId);
        break;
      case 3://accessory
        ProductDetailUtils.onClick("Productdetail_Accessory", STRMTA2, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(),
                mProduct.getShopId(), CLASS_NAME, item.skuId);
        break;
      default:
        break;
    }
  }

  //榜单角标等级
  // rank value: max=2, min=0
  public void setRankLevelImage(int value) {
    // The level picks which state of the rank drawable is shown; the page view passes the cell
    // index, 0 to 2.
    if (mRankLevelView != null) {
      mRankLevelView.getDrawable().setLevel(value);
    }
  }

  //榜单角标
  public void setRankLevelViewVisible(int visible) {
    if (mRankLevelView != null) {
      mRankLevelView.setVisibility(visible);
    }
  }

  /**
   * Sends a promotionClick request only when the current product's basic info has non-empty
   * showClick; its listener only logs the response in debug builds.
   */
  private void promotionClick(String sku_id) {
    String fromClick = mProduct.mBasicInfo.showClick;
    if (!TextUtils.isEmpty(fromClick)) {
      final ExceptionReporter exceptionReporter = new ExceptionReporter();
      HttpGroup.OnAllListener onAllListener = new HttpGroup.OnAllListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(HttpError error) {

        }

        @Override
        public void onEnd(HttpResponse response) {
          try {
            if (Log.D) {
              Log.d(TAG, "promotionClick -->> onEnd");
              Log.d(TAG, "promotionClick -->> " + response.getJSONObject().toString());
            }
          } catch (Exception e) {
            // Reached when reading or logging the response throws, e.g. when the body is not valid
            // JSON; the failure is reported through the reporter that received the request
            // settings.
            exceptionReporter.reportHttpBusinessException(response);
          }
        }

        @Override
        public void onProgress(int progress, int total) {

        }
      };
      HttpSetting httpSetting = new HttpSetting();
      httpSetting.setListener(onAllListener);
      httpSetting.setFunctionId("promotionClick");
      httpSetting.putJsonParam("wareId", sku_id);
      // The data parameter is "recommend|||click|||" followed by showClick, e.g. showClick abc
      // gives recommend|||click|||abc.
      httpSetting.putJsonParam("data", "recommend|||click|||" + fromClick);
      httpSetting.setHost(Configuration.getWareHost());
      httpSetting.setEffect(0);
      // The reporter gets these settings before the request is queued; the cast below requires
      // mContext to be a BaseActivity or it throws ClassCastException.
      exceptionReporter.attachHttpSetting(httpSetting);
      ((BaseActivity) mContext).addHttpGroupWithNPSSetting(httpSetting);
    }
  }
}

/*
 * Renders one cell of the nine-item ranking grid built by PDNineRecommendPageView and handles a
 * tap on it. bindData2View stores the product, tags the view with the entity, and fills the image,
 * badge icon, price and ad mark. onClick later reads that tag to open the recommended product and
 * send a tracking event chosen by recommendType. When showClick data exists, it also posts a
 * promotionClick request through the hosting BaseActivity. The page view sets the rank badge
 * through setRankLevelImage and setRankLevelViewVisible after binding.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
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

/**
 * 九宫格榜单商品布局
 */
public class PDNineRecommendItemView extends RelativeLayout implements View.OnClickListener {

  /**
   * Tags name ProductDetailActivity, so logs and click reports carry the activity's name, not this
   * view's.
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

  public PDNineRecommendItemView(Context context) {
    super(context);
  }

  /**
   * mContext is assigned only here; the large-screen check, navigation and promotion request
   * depend on it, so the view is meant to be inflated from XML.
   */
  public PDNineRecommendItemView(Context context, AttributeSet attrs) {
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

    // A tap on any part of the cell reaches onClick with this view as the argument.
    setOnClickListener(this);
  }

  public void bindData2View(PDRecommendEntity item, ProductDetailEntity product) {
    mProduct = product;
    // onClick recovers the entity from this tag; a view that was never bound has no tag and
    // ignores clicks.
    setTag(item);
    JDImageUtils.displayImage(item.image, mRecommendImg);

    //统一角标
    if(!TextUtils.isEmpty(item.resUR)) {
      // The badge image comes from the path UnIconConfigHelper gives for resUR and is loaded like
      // a remote image; an empty resUR hides the badge.
      mRecommendNewIcon.setVisibility(VISIBLE);
      JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(item.resUR),mRecommendNewIcon);
    }else{
      mRecommendNewIcon.setVisibility(GONE);
    }

    final String price = item.jdPrice;
    String presaleText = item.presaleText;//预售文案
    // presaleText wins over jdPrice and switches the text to size 10; with neither present the
    // text is cleared, so a reused cell shows no stale price.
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
      // The width left after 3dp and 6dp margins is split into three squares, e.g. on a 1080px
      // screen where dip2px(3) is 9 and dip2px(6) is 18, (1080 - 9 - 18) / 3 = 351px. Large
      // screens keep the size from the layout.
      int imgWide = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(3) - ProductDetailUtils.dip2px(6)) / 3;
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
   * Drops the bitmap held by the product image; setBitmap or a new bind shows an image again.
   */
  public void recycleBitmap() {
    if (mRecommendImg != null) {
      mRecommendImg.setImageBitmap(null);
    }
  }

  /**
   * Loads a replacement image only for a non-empty URL.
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
      // mProduct.skuId is passed as a recommendation parameter, so this relies on bindData2View
      // having set the product.
      Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(item.skuId)
              .sourceEntity(new SourceEntity("recommend_productDetail", ""))
              .imageTitlePrice(item.image,item.name,item.jdPrice)
              .targetUrl(item.clkUrl)
              .recommendParam(item.index,item.rid,item.expid,mProduct.skuId)
              .personas()
              .build();
      ProductDetailNavigator.startWithBundle(mContext, bundle);

      getRecommendPoint(item);
      promotionClick(item.skuId);
    }
  }

  //上报埋点
  private void getRecommendPoint(PDRecommendEntity item) {
    // STRMTA2 joins "1", the device UUID, index, skuId and expid with underscores, e.g. index 0,
    // skuId 42, expid x gives 1_<uuid>_0_42_x. It is reported for rank (2) and accessory (3)
    // clicks; like (1) clicks report item.sv plus a map, and other types report nothing.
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
          // The abt key is always present for like clicks and holds the text "null" when abt is
          // empty.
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
    // A rank drawable level from 0 to 2 selects which badge state is drawn; the page view passes
    // the cell's index.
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
   * Skipped when showClick is empty; otherwise posts a promotionClick request whose listener only
   * logs the result in debug builds.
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
            // Any exception while reading or logging the response, such as a body that is not
            // JSON, is reported through the reporter holding this request's settings.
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
      // For example, showClick "abc" yields data "recommend|||click|||abc".
      httpSetting.putJsonParam("data", "recommend|||click|||" + fromClick);
      httpSetting.setHost(Configuration.getWareHost());
      httpSetting.setEffect(0);
      // The cast that follows requires mContext to be a BaseActivity, which queues the request.
      exceptionReporter.attachHttpSetting(httpSetting);
      ((BaseActivity) mContext).addHttpGroupWithNPSSetting(httpSetting);
    }
  }
}

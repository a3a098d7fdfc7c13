/*
 * Renders product share data into an offscreen image and saves it. The constructors inflate the
 * share layout into this view and cache its children. setData fills the text, price, promotion and
 * QR-code views, hiding each one whose source is empty. setBigView and setSecondIconView supply
 * bitmaps. createView then sizes the view from the screen width, draws it into a bitmap, saves
 * that bitmap and recycles it. Call setData before createView, because the promotion flag it
 * records changes the image height.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessShareImageInfo;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 商品详情分享view
 *
 */
public class ShareView extends FrameLayout {
    /**
     * Upper bounds of the screen-width buckets that createImage checks in ascending order to pick
     * a fixed image height.
     */
    private static final int SCREEN_WIDTH_480 = 480;
    private static final int SCREEN_WIDTH_720 = 720;
    private static final int SCREEN_WIDTH_1080 = 1080;
    private static final int SCREEN_WIDTH_1440 = 1440;
    private static final int BYTE_LENGTH_BIG = 10 * 1024 * 1024;
    /**
     * Read once when the class loads. createImage uses WIDTH as the exact bitmap width.
     */
    public static final int WIDTH = ProductDetailUtils.getScreenWidth();
    public static final int HEIGHT = ProductDetailUtils.getScreenHeight();

    private Context mContext;
    private LinearLayout mInteractionLayout;
    private ImageView mBigView;
    private TextView mInteractionText;
    private TextView mFirstPriceText;
    private TextView mSecondPriceText;
    private ImageView mSecondIconView;
    private TextView mTitleText;
    private TextView mPromotionText;
    private ImageView mQrCodeView;
    private TextView mTimelinessText;
    /** 是否含有促销信息 */
    private boolean isHavePromotionText;

    public ShareView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * inflate attaches the layout to this view, so the returned view is this FrameLayout and every
     * lookup searches its children. Both price texts get the custom font here, so setData only
     * sets their text.
     */
    private void initView(Context context) {
        this.mContext = context;

        View view = inflate(mContext, R.layout.lib_pd_share_image_layout, this);
        mInteractionLayout = view.findViewById(R.id.share_interaction_layout);
        mInteractionText = view.findViewById(R.id.share_interaction_text);
        mBigView = view.findViewById(R.id.share_big_img);
        mFirstPriceText = view.findViewById(R.id.share_first_price_text);
        FontsUtil.changeTextFont(mFirstPriceText);
        mSecondPriceText = view.findViewById(R.id.share_second_price_text);
        FontsUtil.changeTextFont(mSecondPriceText);
        mSecondIconView = view.findViewById(R.id.share_second_price_img);
        mTitleText = view.findViewById(R.id.share_title_text);
        mPromotionText = view.findViewById(R.id.share_promotion_text);
        mQrCodeView = view.findViewById(R.id.share_qr_code_img);
        mTimelinessText = view.findViewById(R.id.share_timeliness_text);
    }

    public void setBigView(Bitmap bitmap) {
        mBigView.setImageBitmap(bitmap);
    }

    /**
     * A null or recycled bitmap hides the icon instead of drawing it, since a recycled bitmap
     * cannot be drawn.
     */
    public void setSecondIconView(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            mSecondIconView.setVisibility(View.VISIBLE);
            mSecondIconView.setImageBitmap(bitmap);
        } else {
            mSecondIconView.setVisibility(GONE);
        }
    }

    /**
     * shareImageInfo must be non-null. Every optional field is tested with TextUtils.isEmpty, so a
     * null or empty value hides its view. The promotion branch also stores isHavePromotionText,
     * which createImage reads to decide the height.
     */
    public void setData(WareBusinessShareImageInfo shareImageInfo, String title, String skuId) {
        if (TextUtils.isEmpty(shareImageInfo.shareLanguage)) {
            mInteractionLayout.setVisibility(GONE);
        } else {
            mInteractionLayout.setVisibility(VISIBLE);
            mInteractionText.setText(shareImageInfo.shareLanguage);
        }

        if (!TextUtils.isEmpty(shareImageInfo.jprice)) {
            mFirstPriceText.setVisibility(VISIBLE);
            mFirstPriceText.setText(PriceFormatter.highlightPriceSpan(ProductDetailUtils.formatPriceValue(shareImageInfo.jprice)));
        } else {
            mFirstPriceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shareImageInfo.secondPrice)) {
            mSecondPriceText.setVisibility(VISIBLE);
            String secondPrice = ProductDetailUtils.formatPriceValue(shareImageInfo.secondPrice);
            SpannableString secondPriceSpan = new SpannableString(secondPrice);
            // Only the first character, the yen sign, is shrunk to half size. A price without that
            // prefix is shown unchanged.
            if (secondPrice.startsWith("\u00a5")) {
                // 人民币符号缩小一半
                secondPriceSpan.setSpan(new RelativeSizeSpan(0.5F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSecondPriceText.setText(secondPriceSpan);
            // The strike-through flag is set or cleared explicitly on every call because paint
            // flags persist on the TextView between calls.
            if (shareImageInfo.markingOff) {
                mSecondPriceText.setPaintFlags(mSecondPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mSecondPriceText.setPaintFlags(mSecondPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            mSecondPriceText.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(shareImageInfo.priceDes)) {
            mTimelinessText.setVisibility(GONE);
        } else {
            mTimelinessText.setVisibility(VISIBLE);
            mTimelinessText.setText(shareImageInfo.priceDes);
        }

        if (!TextUtils.isEmpty(shareImageInfo.promotionStr)) {
            mPromotionText.setVisibility(VISIBLE);
            mPromotionText.setText(shareImageInfo.promotionStr);
            isHavePromotionText = true;
        } else {
            mPromotionText.setVisibility(GONE);
            isHavePromotionText = false;
        }

        mTitleText.setText(title);

        // The QR code encodes the share URL for skuId with the "QRCode" tag. If no bitmap comes
        // back, the QR view is hidden.
        Bitmap qrBitmap = ShareUtil.createQRCode(ShareUtil.getShareUrl(skuId, "QRCode"));
        if (qrBitmap != null) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_share_view_qr_icon);
            Bitmap mergeBitmap = ProductDetailUtils.mergeBitmaps(qrBitmap, logoBitmap);
            if (mergeBitmap != null) {
                mQrCodeView.setImageBitmap(mergeBitmap);
                mQrCodeView.setVisibility(VISIBLE);
            } else {
                mQrCodeView.setVisibility(GONE);
            }

            // The view keeps only the merged bitmap, and both source bitmaps are released here.
            // logoBitmap may be null, which recycledBitmap tolerates.
            recycledBitmap(qrBitmap);
            recycledBitmap(logoBitmap);
        } else {
            mQrCodeView.setVisibility(GONE);
        }
    }

    /**
     * 生成分享图片
     */
    public void createView() {
        // Draws the current state of the view, so setData must already have run. The bitmap is
        // recycled right after saving, and nothing else holds it.
        Bitmap container = createImage();
        ProductDetailUtils.saveImage(container);
        recycledBitmap(container);
    }

    /**
     * Skips null bitmaps and ones already recycled, so it is harmless to call it twice on the same
     * bitmap.
     */
    private void recycledBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * For widths above 1440, height falls back to the screen height. Otherwise each width bucket
     * sets a fixed height. For example, WIDTH 1080 gives 2174, and without a promotion 97 is
     * subtracted, giving 2077.
     */
    private Bitmap createImage() {
        int height = ProductDetailUtils.getScreenHeight();
        if (WIDTH <= SCREEN_WIDTH_480) {
            height = 1100;
        } else if (WIDTH <= SCREEN_WIDTH_720) {
            height = 1449;
        } else if (WIDTH <= SCREEN_WIDTH_1080) {
            height = 2174;
        } else if (WIDTH <= SCREEN_WIDTH_1440) {
            height = 2898;
        }

        // 如果不含有促销信息，高度要减掉促销信息的高度
        if (!isHavePromotionText) {
            height = height - 97;
        }

        int width = WIDTH;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // An offscreen view has no size until it is measured and laid out. Without these two
        // calls, draw would render nothing into the bitmap.
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(0, 0, width, height);

        // ARGB_8888 uses four bytes per pixel, so a 1080 by 2174 image takes about 9.4 MB until it
        // is recycled.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
}

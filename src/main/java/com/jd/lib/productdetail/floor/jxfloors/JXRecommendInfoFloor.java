/*
 * Renders a recommender's nickname and recommendation text between two quote images in one
 * TextView. showData takes a PDJXInfoEntity from the template and hides the floor when the data is
 * another type or when both strings are empty. getImageSpan builds the spanned text: image spans
 * over padding characters for the quotes, and bold dark styling on the nickname.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDJXInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.VerticalImageSpan;

/**
 * 推荐语楼层
 */
public class JXRecommendInfoFloor extends PDBaseFloor {

    /**
     * 推荐语
     */
    private TextView tvRecInfoText;

    public JXRecommendInfoFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    @Override
    public void showData(FloorTemplate data) {
        // If mData is not a PDJXInfoEntity, including when it is null, the floor is hidden.
        if (data.mData instanceof PDJXInfoEntity) {
            PDJXInfoEntity jxInfoEntity = (PDJXInfoEntity) data.mData;
            if (TextUtils.isEmpty(jxInfoEntity.jxRecEr) && TextUtils.isEmpty(jxInfoEntity.jxRecErDesc)) {
                hideFloor();
                return;
            }
            // decodeResource may return null, and getImageSpan then omits that quote together with
            // its padding.
            Bitmap leftQuote = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_pd_jx_icon_quote_left);
            Bitmap rightQuote = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_pd_jx_icon_quote_right);
            // Empty strings replace null or empty fields, so the concatenation in getImageSpan
            // never produces the text "null".
            String sellerNickname = "";
            if (!TextUtils.isEmpty(jxInfoEntity.jxRecEr)) {
                sellerNickname = jxInfoEntity.jxRecEr;
            }
            String recInfoText = "";
            if (!TextUtils.isEmpty(jxInfoEntity.jxRecErDesc)) {
                recInfoText = jxInfoEntity.jxRecErDesc;
            }
            tvRecInfoText.setText(getImageSpan(leftQuote, rightQuote, sellerNickname, recInfoText));
        } else {
            hideFloor();
        }
    }

    /**
     * Example with nickname "Ann", text "ok" and both bitmaps: "Ann ok  " (8 chars) gets six
     * leading spaces (14) and one trailing space (15). The left image covers index 4, the right
     * image covers index 14, and the nickname style spans 6 to 9.
     */
    private SpannableString getImageSpan(Bitmap bitmapLeft, Bitmap bitmapRight, String sellerNickname, String recInfoText) {
        StringBuilder sb = new StringBuilder(sellerNickname + " " + recInfoText + "  ");

        if (bitmapLeft != null) {
            // These six spaces leave room for the left quote image and shift the nickname to index
            // 6.
            sb.insert(0, "      ");
        }

        if (bitmapRight != null) {
            sb.append(" ");
        }

        SpannableString spannableString = new SpannableString(sb.toString());

        if (bitmapLeft != null) {
            VerticalImageSpan imageSpanLeft = new VerticalImageSpan(mContext, bitmapLeft);
            imageSpanLeft.setMargin(-(int) mContext.getResources().getDimension(R.dimen.pd_floor_jx_recommendinfo_quote_margin));
            // The left image replaces only the fifth character of the padding. The negative margin
            // from pd_floor_jx_recommendinfo_quote_margin shifts it.
            spannableString.setSpan(imageSpanLeft, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (bitmapRight != null) {
            ImageSpan imageSpanRight = new ImageSpan(mContext, bitmapRight, ImageSpan.ALIGN_BOTTOM);
            // The right image replaces the single space appended above, which is always the last
            // character.
            spannableString.setSpan(imageSpanRight, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //修改开头名称的文字颜色并加粗
        if (!TextUtils.isEmpty(sellerNickname)) {
            // The nickname starts after the six-space prefix only when it was added for the left quote.
            int start = bitmapLeft != null ? 6 : 0;
            spannableString.setSpan(new ForegroundColorSpan(ProductDetailUtils.parseColor("#333333")),
                    start, sellerNickname.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, sellerNickname.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    protected void onDestroyView() {
        tvRecInfoText = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_recommend_info;
    }

    @Override
    protected void initView() {
        tvRecInfoText = (TextView) findViewById(R.id.lib_pd_jx_recommend_text);
    }
}

/*
 * Shows a title line and a content line from a CommonFTemplate, with an optional icon drawn right
 * after the content text. UnIconConfigHelper supplies the icon as a bitmap for the icon code. It
 * is scaled to 13 dp high with its aspect ratio kept and placed in a VerticalImageSpan over a
 * placeholder character. showData has no hide branch and passes the cast template straight to
 * buildData2View.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonFTemplate;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.view.VerticalImageSpan;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDCommonFFloor extends PDBaseFloor {
    private TextView mTitle;
    private TextView mContent;

    public PDCommonFFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        CommonFTemplate commonTemplate = (CommonFTemplate) floorTemplate;
        buildData2View(commonTemplate);
    }

    @Override
    protected void onDestroyView() {
        mTitle = null;
        mContent = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_floor_common_f;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.lib_pd_floor_f_title);
        mContent = (TextView) findViewById(R.id.lib_pd_floor_f_content);
    }

    private void buildData2View(CommonFTemplate data) {
        mTitle.setText(data.title);
        // The title and the content both take their color from titleC, with the same default
        // string.
        mTitle.setTextColor(DetailStatUtils.parseColorWithDefault(data.titleC, "#81838e"));
        mContent.setText(getImageSpan(data.icon, data.text1));
        mContent.setTextColor(DetailStatUtils.parseColorWithDefault(data.titleC, "#81838e"));
    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(com.jd.lib.productdetail.R.dimen.pd_floor_height);
    }

    /**
     * A null or empty val returns an empty string, so the icon never shows without text. When a
     * bitmap exists, two backspace characters are appended and the span covers only the first. For
     * val "abc" the string becomes "abc\b\b" and the image spans index 3 to 4. With no bitmap, the
     * text is returned without spans.
     */
    private SpannableString getImageSpan(String iconCode, String val) {
        if (TextUtils.isEmpty(val)) {
            return new SpannableString("");
        } else {
            StringBuilder sb = new StringBuilder(val);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(iconCode);
            // placeholder characters for the image span after the text
            if (bitmap != null) {
                sb.insert(val.length(), "\b\b");
            }
            SpannableString ss = new SpannableString(sb.toString());
            if (bitmap != null) {
                Bitmap newBitmap = createScaledBitmap(bitmap);
                ss.setSpan(new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, newBitmap)), val.length(),
                        val.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }

    /**
     * The scale factor is the target height over the source height, applied to both sides. If 13
     * dp comes to 39 px and the bitmap is 60 by 30, the scale is 1.3 and the result is 78 by 39.
     * If the scale call throws, the exception is logged only when Log.D is set, and the method
     * returns null.
     */
    private Bitmap createScaledBitmap(Bitmap bitmap) {
        int defHeight = DPIUtil.dip2px(13f);
        int tempHeight = bitmap.getHeight();
        float scale = (float) defHeight / (float) tempHeight;
        int newWidth = (int) (bitmap.getWidth() * scale);
        int newHeight = (int) (tempHeight * scale);
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        return newBitmap;
    }
}

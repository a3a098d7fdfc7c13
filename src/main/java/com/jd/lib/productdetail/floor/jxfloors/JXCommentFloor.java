/*
 * Shows a summary of comments: the total count, the good rate, the first comment's text and up to
 * three of its pictures, all from a PdCommentInfo in the template. showData hides the floor when
 * the list is empty or the count is not positive; otherwise it fills the views, marks the first
 * comment as position 1, and schedules an exposure task that runs once the floor is attached to a
 * window. Tapping a picture opens the photo viewer with that comment as JSON and the tapped index.
 * Any other tap posts an event asking the activity to open the comment page. Both paths log a
 * click labelled with the current position and the comment id.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详京西模块--用户印象
 */
public class JXCommentFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView tvGoodScore;
    private TextView tvCommentText;
    private LinearLayout layoutPicList;
    private TextView tvCommentNum;
    /**
     * First comment of the current data; onClick reads its position, id and JSON.
     */
    PdCommentItemInfo mCommentItemInfo;
    PdCommentInfo pdCommentInfo;
    private String commentInfojson;
    /**
     * Side of each square picture in pixels, computed in initView.
     */
    private int imgWidth;

    public JXCommentFloor(Context context, PDFloorData data, String floorKey, ViewGroup parent) {
        super(context, data, floorKey, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        if (!(template.mData instanceof PdCommentInfo)) {
            hideFloor();
        } else {
            pdCommentInfo = (PdCommentInfo) template.mData;
            // The floor is hidden when there are no comment entries, or when the total count is
            // zero or negative even though entries exist.
            if (pdCommentInfo.commentInfoList == null || pdCommentInfo.commentInfoList.isEmpty()) {
                hideFloor();
            } else if (pdCommentInfo.allCnt <= 0) {
                hideFloor();
            } else {
                tvCommentNum.setText(mContext.getString(R.string.pd_jx_comment_count, pdCommentInfo.allCnt));
                tvGoodScore.setText(getGoodRate(pdCommentInfo.goodRate));
                List<PdCommentItemInfo> tempCommentItemInfoList = pdCommentInfo.commentInfoList;
                if (tempCommentItemInfoList != null && !tempCommentItemInfoList.isEmpty() && tempCommentItemInfoList.size() > 0) {
                    // Only the first comment in the list is displayed.
                    mCommentItemInfo = tempCommentItemInfoList.get(0);
                    if (mCommentItemInfo != null) {
                        // Position 1 marks it as the first comment, so onClick builds labels such
                        // as 1_5678 for comment id 5678.
                        mCommentItemInfo.mCurPosition = 1;
                        commentInfojson = mCommentItemInfo.jsonString;
                        // 当前评论内容
                        if (!TextUtils.isEmpty(mCommentItemInfo.commentData)) {
                            tvCommentText.setText(ProductDetailUtils.getCommentText(mCommentItemInfo.commentData));
                            tvCommentText.setOnClickListener(this);
                        }
                        setPicList(mCommentItemInfo);
                        // The comment id, not a list index, is handed to the exposure task.
                        String postion = String.valueOf(mCommentItemInfo.commentId);
                        final CommentExposureTask commentExposureTask = new CommentExposureTask(JXCommentFloor.this, postion);
                        runOnAttachToWindow(commentExposureTask);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_comment;
    }

    @Override
    protected void initView() {
        tvGoodScore = (TextView) findViewById(R.id.lib_pd_jx_comment_score);
        tvCommentText = (TextView) findViewById(R.id.lib_pd_jx_comment_text);
        layoutPicList = (LinearLayout) findViewById(R.id.lib_pd_jx_comment_piclist);
        tvCommentNum = (TextView) findViewById(R.id.lib_pd_jx_comment_total);

        mRootView.setOnClickListener(this);
        // Three pictures share the screen width minus 135dp; if dip2px(135) gives 405 px, a 1080
        // px wide screen gives (1080 - 405) / 3 = 225 px per picture.
        imgWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(135)) / 3;
    }

    @Override
    protected void onDestroyView() {
        tvGoodScore = null;
        tvCommentText = null;
        layoutPicList = null;
        tvCommentNum = null;
        // pdCommentInfo is cleared here, but mCommentItemInfo is kept.
        pdCommentInfo = null;
    }

    /**
     * Builds a square picture imgWidth on each side with a 20dp right margin, tagged with its
     * index; every picture shares the pd_comment_item_img id, which is how onClick tells pictures
     * apart from other taps.
     */
    private View getImageView(String imageUrl, int index) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        params.rightMargin = DPIUtil.dip2px(20);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_border_zhijiao);
        JDImageUtils.displayImage(imageUrl, imageView, new JDDisplayImageOptions().setPlaceholder(17));
        imageView.setTag(index);
        imageView.setId(R.id.pd_comment_item_img);
        imageView.setOnClickListener(this);
        return imageView;
    }

    private void setPicList(PdCommentItemInfo commentItemInfo) {
        List<PdCommentPictureInfo> picInfos = commentItemInfo.pictureInfoList;
        // With no pictures the row is hidden; otherwise the old views are removed first, so
        // repeated showData calls do not stack pictures.
        if (picInfos == null || picInfos.isEmpty()) {
            layoutPicList.setVisibility(View.GONE);
        } else {
            layoutPicList.setVisibility(View.VISIBLE);
            layoutPicList.removeAllViews();
            int index = 0;
            for (PdCommentPictureInfo picinfo : picInfos) {
                // Null entries are skipped without using a slot, so [null, a, b, c, d] shows a, b
                // and c.
                if (picinfo == null) {
                    continue;
                }
                if (index < 3) {
                    final View imageView = getImageView(picinfo.picURL, index);
                    layoutPicList.addView(imageView);
                    index++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Puts the rate text before the pd_good_dicuss2 string and colours only the rate part; for
     * example "98%" colours characters 0 to 3.
     */
    private CharSequence getGoodRate(String goodRate) {
        String info = mContext.getString(R.string.pd_good_dicuss2);
        SpannableString goodR = new SpannableString(goodRate + info);
        goodR.setSpan(new ForegroundColorSpan(ProductDetailUtils.parseColor("#000000")), 0, goodRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return goodR;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        String position = "";
        if (mCommentItemInfo != null) {
            // Label such as "1_5678", built from the current position and the comment id.
            position = String.valueOf((mCommentItemInfo.mCurPosition)) + "_" + mCommentItemInfo.commentId;
        }
        if (R.id.pd_comment_item_img == id) {
            // The tag holds the index of the picture that was tapped.
            int index = (Integer) v.getTag();
            JDJSONObject jsonObject = new JDJSONObject();
            // The viewer receives only this one comment, so its index in commentInfos is 0, while
            // the tapped picture index is passed as a separate argument.
            jsonObject.put("index", 0);
            jsonObject.put("isNewStyle", 1);
            JDJSONObject commentItemObject = JDJSON.parseObject(mCommentItemInfo.jsonString);
            List<JDJSONObject> commentInfos = new ArrayList<JDJSONObject>();
            commentInfos.add(commentItemObject);
            JDJSONArray arr = new JDJSONArray(commentInfos);
            jsonObject.put("commentInfos", arr);
            ProductDetailNavigator.gotoPhoto(mContext, index, jsonObject.toJSONString(), mProduct.skuId,
                    pdCommentInfo, mProduct.mBasicInfo.strCategoryIds, v);
            ProductDetailUtils.onClick("Productdetail_CommentsPic", position,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId(), "CommentListActivity", null);
        } else {
            // Any other tap, on the root or on the comment text, posts an event through this
            // floor's manage key asking the activity to go to the comment page.
            PDEventManager.getInstance(((PDFloorData) mFloorData).mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage",0);

            ProductDetailUtils.onClick("Productdetail_Comments", position,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
        }
    }
}

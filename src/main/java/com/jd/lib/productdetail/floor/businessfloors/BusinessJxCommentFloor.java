/*
 * Renders a product-detail comment floor from a PdCommentInfo: the total count, a good-rate line
 * whose rate part is coloured, and the first comment's text with up to three thumbnails. initView
 * must run before showData, because showData writes to the views it looks up and uses the
 * thumbnail size it computes. showData keeps the first comment and the sku-level data in fields
 * that onClick reads later. A thumbnail click opens the photo viewer with that comment's JSON, and
 * any other click posts an event to open the comment page. Both kinds of click send a tracking
 * event when tracking data is present.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessJxCommentFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView tvGoodScore;//好评率
    private TextView tvCommentText;//晒单文字评论
    private LinearLayout layoutPicList;//图片评论的列表容器
    private TextView tvCommentNum;// 评论总数
    /**
     * The first comment of the list, set by showData. onClick reads it to build the tracking
     * parameter and the photo payload.
     */
    PdCommentItemInfo mCommentItemInfo;
    PdCommentInfo pdCommentInfo;
    /**
     * Side length in pixels of each square thumbnail, computed in initView and read by
     * getImageView.
     */
    private int imgWidth;
    private String commentInfojson;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    PDMtaEntity mMtaEntity;
    public BusinessJxCommentFloor(Context context, PDFloorData floorData, String parent, ViewGroup parentView) {
        super(context, floorData, parent, parentView);
    }

    @Override
    public void showData(FloorTemplate floor) {

        // instanceof is also false when mData is null, so a missing payload hides the floor.
        if(floor.mData instanceof PdCommentInfo){

            // These fields are only overwritten when sku data is present, so a call without it
            // keeps the values from an earlier call.
            if (floor.mSkuBaseData != null) {
                mMtaEntity = floor.mSkuBaseData.mtaInfo;
                mBasicInfo = floor.mSkuBaseData.wareInfo;
                mPropertyInfo = floor.mSkuBaseData.property;
            }

            pdCommentInfo = (PdCommentInfo) floor.mData;
            if(pdCommentInfo.commentInfoList != null && !pdCommentInfo.commentInfoList.isEmpty()){
                int allCnt = pdCommentInfo.allCnt;
                // A non-positive total hides the floor even when the comment list is non-empty.
                if (allCnt <= 0) {
                    hideFloor();
                } else {
                    tvCommentNum.setText(mContext.getString(R.string.pd_jx_comment_count, allCnt));
                    tvGoodScore.setText(getGoodRate(pdCommentInfo.goodRate));
                    List<PdCommentItemInfo> commentInfoList = pdCommentInfo.commentInfoList;
                    if(commentInfoList != null && !commentInfoList.isEmpty() && commentInfoList.size() > 0){
                        mCommentItemInfo = commentInfoList.get(0);
                        if(mCommentItemInfo != null){
                            mCommentItemInfo.mCurPosition = 1;//使用第一条评论信息，所以位置写死

                            commentInfojson = mCommentItemInfo.jsonString;

                            // Only non-empty text is shown and made clickable. Empty text leaves
                            // tvCommentText as it was.
                            if(!TextUtils.isEmpty(mCommentItemInfo.commentData)){
                                tvCommentText.setText(ProductDetailUtils.formatText(mCommentItemInfo.commentData));
                                tvCommentText.setOnClickListener(this);
                            }

                            setPicList(mCommentItemInfo);

                            // The comment id is converted to a string and handed, with this floor,
                            // to the exposure runnable.
                            String commentOid = String.valueOf(mCommentItemInfo.commentId);
                            runOnAttachToWindow(new JxCommentExposureRunnable(this,commentOid));
                        }
                    }
                }

            }else{
                hideFloor();
            }
        }else{
            hideFloor();
        }

    }

    /**
     * Builds one square thumbnail of imgWidth with a 20dp right margin. All thumbnails share the
     * id pd_comment_item_img so onClick can tell them from other views, and the tag holds the
     * position that onClick reads back.
     */
    private View getImageView(String url,int index) {
        ImageView iv = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        mParam.rightMargin = ProductDetailUtils.dip2px(20);
        iv.setLayoutParams(mParam);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundResource(R.drawable.lib_pd_f1f1f5_border_zhijiao);
        JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(17);
        JDImageUtils.displayImage(url, iv, options);

        iv.setTag(index);
        iv.setId(R.id.pd_comment_item_img);
        iv.setOnClickListener(this);
        return iv;
    }

    /**
     * Rebuilds the thumbnail row from the comment's pictures. Null entries are skipped and do not
     * use up a slot, so at most three images are added. For example [a, null, b, c, d] shows a, b
     * and c with tags 0, 1 and 2. An empty or null list hides the row.
     */
    private void setPicList(PdCommentItemInfo mItemInfo){
        List<PdCommentPictureInfo> mPics = mItemInfo.pictureInfoList;
        if(mPics != null && !mPics.isEmpty()){
            layoutPicList.setVisibility(View.VISIBLE);
            // Clears thumbnails left over from an earlier call before new ones are added.
            layoutPicList.removeAllViews();

            int showNum = 0;
            for (PdCommentPictureInfo pic : mPics) {
                if(pic != null){
                    if(showNum <3){
                        View imageView = getImageView(pic.picURL, showNum);
                        layoutPicList.addView(imageView);
                        showNum++;
                    }
                    else{
                        break;
                    }
                }
            }
        }else{
            layoutPicList.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the rate before the suffix string and colours only the rate's characters. For example,
     * rate "98%" gets a colour span over [0,3). An empty rate gives just the suffix with a
     * zero-length span at 0.
     */
    private CharSequence getGoodRate(String rates) {
        String strCommen = mContext.getString(R.string.pd_good_dicuss2);
        int scorelen = 0 ;
        if(!TextUtils.isEmpty(rates)){
            scorelen = rates.length();
            strCommen = rates + strCommen;
        }
        SpannableString ss = new SpannableString(strCommen);
        ss.setSpan(
                new ForegroundColorSpan(ProductDetailUtils.parseColor("#000000")),
                0, scorelen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Drops the view references. The comment and sku fields are left as they are.
     */
    @Override
    protected void onDestroyView() {
        tvGoodScore = null;
        tvCommentText = null;
        layoutPicList = null;
        tvCommentNum = null;
        pdCommentInfo = null;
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
        // Three thumbnails share the screen width minus 135dp. For example, on a 1080px screen
        // where 135dp is 405px, each side is (1080-405)/3 = 225px.
        imgWidth = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(135)) / 3;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        String mPrivateParam = "";

        // Tracking parameter in the form position_commentId, for example "1_12345". It stays empty
        // when no comment is stored.
        if(mCommentItemInfo != null) {
            mPrivateParam = mCommentItemInfo.mCurPosition + "_" + mCommentItemInfo.commentId;
        }

        if (R.id.pd_comment_item_img == id) {

            //跳转图集
            int hotIndex = 0;
            // Recovers the thumbnail position set by getImageView and falls back to 0 when the tag
            // is missing.
            if (null != view.getTag() && view.getTag() instanceof Integer) {
                hotIndex = (Integer) view.getTag();
            }

            JDJSONObject jsonObject = new JDJSONObject();
            // The payload's "index" is fixed at 0 because its array holds only the one comment.
            // The tapped picture position goes to gotoPhoto separately as hotIndex.
            jsonObject.put("index", 0);
            jsonObject.put("isNewStyle", 1);
            // Thumbnails are only built after mCommentItemInfo has been set to a non-null comment,
            // so it is present whenever this branch runs.
            JDJSONObject jsonObject1 = JDJSON.parseObject(mCommentItemInfo.jsonString);
            List list = new ArrayList<>();
            list.add(jsonObject1);
            JDJSONArray array = new JDJSONArray(list);
            jsonObject.put("commentInfos",array);

            // Opening the photo viewer needs both the sku id and the category. Without either,
            // only the tracking event below fires.
            if (mBasicInfo != null && mPropertyInfo != null) {
                ProductDetailNavigator.gotoPhoto(mContext,
                        hotIndex,
                        jsonObject.toJSONString(),
                        mBasicInfo.skuId, pdCommentInfo,
                        mPropertyInfo.category,
                        view);
            }

            //图集点击mta
            if(mMtaEntity != null) {
                ProductDetailUtils.onClick(
                        "Productdetail_CommentsPic",
                        mPrivateParam,
                        "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.getSearchParam(mProduct),
                        mMtaEntity.skuTag,
                        mMtaEntity.shopId,
                        "CommentListActivity",
                        null
                );
            }

        } else {
            // Any other click, on the root view or on the comment text, posts an event on the bus
            // keyed by this floor's manage key to open the comment page.
            EventBusHelper.getInstance(((PDFloorData) mFloorData).mManageKey)
                    .post("pd_ProductDetailActivity",
                            "pd_ProductDetailActivity_tocCommentPage", 0);

            //评论点击mta
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick(
                        "Productdetail_Comments",
                        mPrivateParam, "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.getSearchParam(mProduct),
                        mMtaEntity.skuTag,
                        mMtaEntity.shopId
                );
            }
        }
    }
}

/*
 * Builds the comment block of the product detail page from a PdCommentInfo. bindData2View fills in
 * the title and the good-rate line. It inflates up to three comment rows, or one video row plus at
 * most one text row. It sets the discussion and consultation buttons unless the whole button row
 * is hidden, and it shows the bad-comment count when mProduct's publish info allows it. Clicks on
 * the good-comment area, the bad-comment area and the discussion button go to the comment page
 * through DetailRouter with different index arguments. The consultation button starts
 * BuyAskListActivity. Every click path except the bad-comment one also reports to
 * StatisticsHelper.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.DetailRouter;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 商品详情评论管理类
 */
public class PDCommentView extends PDBaseLinearView implements View.OnClickListener {

    /**
     * Data from the latest bindData2View; every display helper and the discussion-button click
     * read counts from it, so it must be set before those run.
     */
    private PdCommentInfo mPdCommentInfo;
    private TextView mTitleView;
    private TextView mGoodCommentRateView;
    private TextView mBadCommentView;
    private LinearLayout mCommentListContainer;

    private ViewGroup mGoodCommentlayout;
    private ViewGroup mBadCommentLayout;
    private TextView mDiscussBtn;
    private TextView mConsultBtn;
    private LinearLayout mBtnLayout;
    
    private View mDeliver;

    public PDCommentView(Context context) {
        super(context);
    }

    public PDCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.pd_comment_title);
        mGoodCommentRateView = (TextView) findViewById(R.id.pd_comment_goodper);
        mBadCommentView = (TextView) findViewById(R.id.pd_bad_comment_title);
        mCommentListContainer = (LinearLayout) findViewById(R.id.pd_comment_list_layout);
        mGoodCommentlayout = (ViewGroup) findViewById(R.id.pd_good_comment_layout);
        mGoodCommentlayout.setOnClickListener(this);
        mBadCommentLayout = (RelativeLayout) findViewById(R.id.pd_bad_comment_layout);
        mBadCommentLayout.setOnClickListener(this);
        
        mDiscussBtn = (TextView) findViewById(R.id.pd_comment_left_btn);
        mDiscussBtn.setOnClickListener(this);
        
        mConsultBtn = (TextView) findViewById(R.id.pd_comment_right_btn);
        mConsultBtn.setOnClickListener(this);
        
        mBtnLayout = (LinearLayout)findViewById(R.id.pd_comment_btn_layout);
        mDeliver = findViewById(R.id.pd_comment_btn_layout_deliver);
        
    }

    @Override
    public void onDestoryView() {
        // Most child views are set to null here, so bindData2View must not be called after this
        // because its helpers use these fields.
        super.onDestoryView();
        mGoodCommentRateView = null;
        mBadCommentView = null;
        mCommentListContainer = null;
        mGoodCommentlayout = null;
        mBadCommentLayout = null;
        mDiscussBtn = null;
        mConsultBtn = null;
    }

    public void bindData2View(PdCommentInfo pdCommentInfo) {
        // The order matters: checkBtnShow decides whether the button row is visible, and the two
        // button helpers run only when it is.
        mPdCommentInfo = pdCommentInfo;
        showCommentView();
        showCommentList();
        if (!checkBtnShow()) {
	        showDiscussBtn();
	        showConsultBtn();
        }
        showBadComment();
    }

    /**
     * 显示评论
     */
    private void showCommentView() {
        int allCount = mPdCommentInfo.allCnt;//全部评论
        Log.d("TAG", "allCount = " + allCount);
        // The zero branch also skips the division below, which would fail when allCount is 0.
        if (allCount == 0) {//显示无评论
            mGoodCommentRateView.setVisibility(View.GONE);
            String discussTxt = getContext().getResources().getString(R.string.pd_discuss);
            String nomarlTxt = getContext().getResources().getString(R.string.pd_no_comment);
            int nomarlTxtColor = 0xffbfbfbf;
            SpannableString allTxt = new SpannableString(discussTxt + nomarlTxt);
            // Only the no-comment suffix is coloured grey; the leading discussion label keeps the
            // TextView's own colour.
            allTxt.setSpan(new ForegroundColorSpan(nomarlTxtColor), discussTxt.length(), discussTxt.length() + nomarlTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleView.setText(allTxt);
        } else {
            mGoodCommentRateView.setVisibility(View.VISIBLE);
            mTitleView.setText(getContext().getResources().getString(R.string.pd_discuss) + "(" + allCount + ")");
            // An integer percentage rounded down: 2 good out of 3 gives 200/3 = 66, shown as 66%.
            int goodRate = mPdCommentInfo.goodCnt * 100 / allCount;//好评率
            String goodRateTxt = goodRate + "%";
            mGoodCommentRateView.setText(getGoodRate(goodRateTxt));
        }
    }
    
    /**
     * 好评率
     * @param goodRateTxt
     * @return
     */
    private CharSequence getGoodRate(String goodRateTxt){
    	String tempStr = mContext.getString(R.string.pd_good_dicuss);
    	String goodText = tempStr + "  ";
    	SpannableString allTxt = new SpannableString(goodText + goodRateTxt);
		// The rate that follows the label and two spaces is coloured red.
		allTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#f23030")), goodText.length(), allTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return allTxt;
    }

    /**
     * 显示评论列表
     */
    private void showCommentList() {
        List<PDCommentVideoItemInfo> videoList = mPdCommentInfo.commentVideoInfoList;
		List<PdCommentItemInfo> commentList = mPdCommentInfo.commentInfoList;
        
		PDCommentVideoItemInfo videoInfo = null;
		// Only the first video is used, even when the list holds more.
		if(videoList != null && !videoList.isEmpty()){
			videoInfo = videoList.get(0);
		}
        // The container is hidden only when there is neither a video nor any text comment.
        if(videoInfo == null && (commentList == null || commentList.isEmpty())){
        	mCommentListContainer.setVisibility(View.GONE);
        }else{
        	 mCommentListContainer.setVisibility(View.VISIBLE);
        	 getCommentListView(videoInfo, commentList);
        }
    }

    private void getCommentListView(PDCommentVideoItemInfo videoInfo, List<PdCommentItemInfo> commentList){
    	 // The container is cleared first so that binding again does not add rows after those from
    	 // an earlier bind.
    	 mCommentListContainer.removeAllViews();
    	 // Limit on text comment rows: 3 with no video, and 1 once a video row is added.
    	 int tempCount = 3;
    	 if(videoInfo != null){
    		 PDCommentItemVideoView itemView = (PDCommentItemVideoView) LayoutInflater.from(mContext).inflate(R.layout.lib_pd_comment_item_video, null);
    		 itemView.initParamData(mProduct);
    		 itemView.bindData2View(videoInfo);
    		 mCommentListContainer.addView(itemView);
    	     tempCount = 1;
    	     StatisticsHelper.expose("Productdetail_CommentVideoExpo", mProduct.skuId);
    	 }
        
         if(commentList != null){
        	 int count = commentList.size();
        	 if (count > tempCount) {
        		 count = tempCount;
             }
        	 
        	 // Null entries are skipped but still use up a slot; with no video and items 0 to 4
        	 // where item 0 is null, only items 1 and 2 are shown.
        	 for(int i =0; i<count; i++){
        		 PdCommentItemInfo commentInfo = commentList.get(i);
        		 if(commentInfo == null)
        			 continue;
        		 
        		 PDCommentItemView itemView = (PDCommentItemView) LayoutInflater.from(mContext).inflate(R.layout.lib_pd_comment_item, null);
        		 itemView.initParamData(mProduct);
        		 itemView.setParamId(mProduct.skuId);
        		 itemView.bindData2View(commentInfo, mPdCommentInfo);
 				 mCommentListContainer.addView(itemView);
        	 }
         }
    }
    
    /**
     * 获取按钮文案
     * @param textAction
     * @param textCount
     * @return
     */
    private CharSequence getCommentBtnText(int textAction, String textCount){
    	String tempStr = mContext.getString(textAction);
    	String textActionStr = tempStr + " ";
    	SpannableString allTxt = new SpannableString(textActionStr + textCount);
    	// The count after the label and one space is drawn at 12dp in grey; with an empty count,
    	// both spans cover zero characters.
    	allTxt.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(12)),textActionStr.length(), allTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	allTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#bfbfbf")), textActionStr.length(), allTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return allTxt;
    }

	/**
	 * 显示讨论晒购按钮
	 */
    private void showDiscussBtn(){
    	int artCnt = mPdCommentInfo.pictureCnt;
    	// The picture count comes first: 4 pictures give the shared-order label with (4); with no
    	// pictures, 120 comments give the all-comments label with (120); with neither, the button
    	// is hidden.
    	if(artCnt > 0){
    		mDiscussBtn.setVisibility(View.VISIBLE);
    		String articleCountStr = "(" + artCnt + ")";
    		mDiscussBtn.setText(getCommentBtnText(R.string.pd_sku_discuss, articleCountStr));
    	}else {
    		if(mPdCommentInfo.allCnt > 0){
    			mDiscussBtn.setVisibility(View.VISIBLE);
    			String commentCountStr = "(" + mPdCommentInfo.allCnt + ")";
    			mDiscussBtn.setText(getCommentBtnText(R.string.pd_all_discuss, commentCountStr));
    		}else{
    			mDiscussBtn.setVisibility(View.GONE);
    			mDiscussBtn.setText(getCommentBtnText(R.string.pd_all_discuss, ""));
    		}
    	}
    }
    
    /**
     * 显示在线咨询按钮
     */
    private void showConsultBtn(){
    	// The button shows only for products that are not clothing and not pop and whose comment
    	// info allows consultation.
    	if(!mProduct.isClothes() && !mProduct.mBasicInfo.isPop && mPdCommentInfo.canConsultFlag){
    		mConsultBtn.setVisibility(View.VISIBLE);
    		int consultationCount = mPdCommentInfo.consultationCount;
    		// A count of zero or less shows the label alone.
    		String consultationCountStr = consultationCount <= 0 ? "" : "(" + consultationCount + ")";
    		mConsultBtn.setText(getCommentBtnText(R.string.pd_online_advice, consultationCountStr));
    	}else {
    		mConsultBtn.setVisibility(View.GONE);
    	}
    	
    	// Applies the row visibility again from the same inputs that bindData2View used.
    	checkBtnShow();
    }
    
    /**
     * 按钮显示与隐藏
     */
    private boolean checkBtnShow(){
    	// The row and its divider are hidden, and true is returned, only when the consult button
    	// cannot show and both the comment and picture counts are zero, the same case in which
    	// showDiscussBtn would hide its button.
    	if ((mProduct.isClothes() || mProduct.mBasicInfo.isPop || !mPdCommentInfo.canConsultFlag) && mPdCommentInfo.allCnt == 0
				&& mPdCommentInfo.pictureCnt == 0) {
    		mBtnLayout.setVisibility(View.GONE);
    		mDeliver.setVisibility(View.GONE);
    		return true;
		} else {
			mBtnLayout.setVisibility(View.VISIBLE);
			mDeliver.setVisibility(View.VISIBLE);
		}
    	
    	return false;
    }
    
    /**
     * 显示差评
     */
    private void showBadComment(){
    	// When bad comments are not to be shown, the text is also cleared.
    	if(!mProduct.mPublishInfo.isShowBadComments){
    		mBadCommentView.setVisibility(View.GONE);
    		mBadCommentView.setText("");
    	} else {
			int badCount = mPdCommentInfo.badCnt;
			// A zero count shows disabled text with 0, and a negative count is also shown as 0.
			mBadCommentView.setEnabled(badCount > 0);
			mBadCommentView.setVisibility(View.VISIBLE);
			mBadCommentView.setText(mContext.getString(R.string.pd_bad_count, "" + (badCount > 0 ? badCount : 0)));
		}
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The good-comment area and the left button without pictures pass the same last navigate
        // argument, 0; the bad-comment area passes 3 and the left button with pictures passes 4.
        if (R.id.pd_good_comment_layout == id) {
            DetailRouter.forKey(mManagerKey)
                    .navigate("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            StatisticsHelper.onClick("Productdetail_Comment", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
        } else if (R.id.pd_bad_comment_layout == id) {
        	 DetailRouter.forKey(mManagerKey)
             .navigate("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 3);
        } else if (R.id.pd_comment_left_btn == id) {
        	// Follows the same test as showDiscussBtn, so the button opens the view that matches
        	// the label it was given.
        	int artCnt = mPdCommentInfo.pictureCnt;
        	if(artCnt > 0){
        		DetailRouter.forKey(mManagerKey)
                .navigate("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 4);
        		
        		StatisticsHelper.onClick("Productdetail_Shareorder", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        	}else{
        		DetailRouter.forKey(mManagerKey)
                .navigate("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
        		
        		StatisticsHelper.onClick("Productdetail_AllComments", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        	}
        }else if (R.id.pd_comment_right_btn == id) {
        	// BuyAskListActivity receives the product id and name as extras.
        	Bundle bundle = new Bundle();
			bundle.putLong("id", mProduct.getId());
			bundle.putString("name", mProduct.mBasicInfo.name);
    		Intent intent = new Intent(mContext, BuyAskListActivity.class);
    		intent.putExtras(bundle);
    		mContext.startActivity(intent);
    		
    		StatisticsHelper.onClick("Productdetail_Advise", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), "BuyAskListActivity", null);
        }
    }
}

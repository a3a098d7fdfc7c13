/*
 * Shows one e-book entry in the product detail page: a title picked by type, a content line and an
 * extra text line, and opens a related page when tapped. setEbookData drives the rest: it sets
 * visibility, stores the content string as this view's tag, then fills title, content and extra
 * text. The type saved by setEbookTitle later chooses the tap action in onClick, which also reads
 * that tag, so data must be set before a tap does anything useful.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.weltetia.common.BaseActivity;

public class ProductDetailEbookView extends PDBaseRelativeView implements View.OnClickListener {
	
	/**
	 * Type codes passed to setEbookData; they choose the title text, the content style and the
	 * click action.
	 */
	public static final int EBOOK_AUTHOR = 1;
	public static final int EBOOK_PUBLISH = 2;
	public static final int EBOOK_INPUT = 3;
	
	private TextView mEbookTitleView;
	private TextView mEbookContentView;
	private TextView mEbookOtherView;

	/**
	 * Holds the last type given to setEbookTitle; it stays 0 until then, which onClick handles
	 * like the e-book link branch.
	 */
	private int mEbookType = 0;

	public ProductDetailEbookView(Context context) {
		super(context);
	}

	public ProductDetailEbookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		mEbookTitleView = (TextView) findViewById(R.id.detail_ebook_title);
		mEbookContentView = (TextView) findViewById(R.id.detail_ebook_content);
		mEbookOtherView = (TextView) findViewById(R.id.detail_ebook_other);
		// The listener is on this whole view, so v in onClick is this view and its tag is the url
		// from setEbookData.
		setOnClickListener(this);
	}
	
	@Override
	public void onDestoryView() {
		super.onDestoryView();
		mEbookTitleView = null;
		mEbookContentView = null;
	}

	/**
	 * 设置电子书数据
	 *
	 */
	public void setEbookData(String url, int type, boolean isShow, String ebookOther) {
		setVisibility(isShow ? View.VISIBLE : View.GONE);
		// Reads back the visibility just set, so the fields are filled only when isShow is true.
		if (getVisibility() != View.GONE) {
			setTag(url);
			setEbookTitle(type);
			setEbookContent(url, type);
			setEbookOther(ebookOther);
		}
	}
	
	/**
	 * 设置电子书内容，录入类型时红色加粗显示
	 */
	public void setEbookContent(String url, int type) {
		if(mEbookContentView != null){
			mEbookContentView.setText(url);
			// Example: type 3 gives red, bold, 14sp text; types 1 and 2 give regular 13sp text in
			// pd_black_25.
			boolean isInput = type == EBOOK_INPUT; 
			mEbookContentView.setTextColor(getResources().getColor(isInput ? R.color.pd_red : R.color.pd_black_25));
			mEbookContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isInput ? 14 : 13);
			mEbookContentView.setTypeface(isInput ?	 Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}

	private void setEbookOther(String ebookOther) {
		if(mEbookOtherView != null){
			mEbookOtherView.setText(ebookOther);
		}
	}
	
	/**
	 * 按类型设置电子书标题
	 */
	public void setEbookTitle(int type) {
		// Saved before the null check, so the click branch follows the type even without a title
		// view.
		mEbookType = type;
		if(mEbookTitleView != null){
			switch (type) {
			case EBOOK_AUTHOR:
				mEbookTitleView.setText(R.string.product_ebook_author);
				break;
			case EBOOK_PUBLISH:
				mEbookTitleView.setText(R.string.product_ebook_publish);
				break;
			case EBOOK_INPUT:
				// This title comes from the product's basic info, not a string resource, so
				// mProduct must already be set.
				mEbookTitleView.setText(mProduct.mBasicInfo.ebookTitle);
				break;
			// Any other type leaves the previous title text unchanged.
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		//tag为setEbookData中设置的内容
		String postion = (String) v.getTag();
		// Nothing happens on a tap unless the context is a BaseActivity.
		if(mContext instanceof BaseActivity){
				if (mEbookType == EBOOK_AUTHOR) {
					ImageBrowserHelper.openBookList(mContext, "author" , postion);
					StatisticsHelper.onClick("Productdetail_BookWriter", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
				} else if (mEbookType == EBOOK_PUBLISH) {
					ImageBrowserHelper.openBookList(mContext, "publishers" , postion);
					StatisticsHelper.onClick("Productdetail_PublishingHouse", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
				} else {
					StatisticsHelper.sendClickEvent("Productdetail_Ebook", mProduct.skuId);
					ImageBrowserHelper.openEbookUrl(null, mProduct.mBasicInfo.ebookUrl);
				}
		}
	}

}

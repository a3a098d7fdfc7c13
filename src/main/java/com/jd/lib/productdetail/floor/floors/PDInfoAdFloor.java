/*
 * Shows the product's ad text from mProduct.mBasicInfo and makes the part matching adLinkContent a
 * clickable link to adLink when both fields are present. showData calls getDetailAd, which picks
 * plain or spanned text and recolors the view through resetAdTextViewColor. It then sends an
 * exposure event flagged "1" when a link URL exists and "0" when it does not.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.FloorTheme;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.ClickUrlSpan;

public class PDInfoAdFloor extends PDBaseFloor {

	public TextView mDetailAd;

	public PDInfoAdFloor(Context context, PDFloorData data, String fragmentTag, ViewGroup parent) {
		super(context, data, fragmentTag, parent);
	}

	@Override
	public void showData(FloorTemplate data) {
		getDetailAd();
	}

	@Override
	protected void onDestroyView() {
		mDetailAd = null;
	}

	@Override
	protected void onCreatedView() {
		mLayoutId = R.layout.lib_pd_info_ad;
	}

	@Override
	protected void initView() {
		mDetailAd = (TextView) findViewById(R.id.detail_desc_ad);
	}

	private void getDetailAd() {
		ProductDetailEntity.BasicInfo mBasicInfo = mProduct.mBasicInfo;
		String adword = mBasicInfo.adword;
		String adLinkContent = mBasicInfo.adLinkContent;
		String adLink = mBasicInfo.adLink;

		// If either link field is empty, no link can be built, so the full adword is shown as
		// plain text.
		if (TextUtils.isEmpty(adLinkContent) || TextUtils.isEmpty(adLink)) {
			mDetailAd.setText(adword);
		} else {
			// Only the first occurrence becomes a link. For example, adword "Buy now, see deal"
			// with adLinkContent "see deal" gives start 9 and end 17.
			int startIndex = adword.indexOf(adLinkContent);
			if (startIndex != -1) {
				int endIndex = startIndex + adLinkContent.length();

				SpannableString sb = new SpannableString(adword);
				ClickUrlSpan clickSpan = new ClickUrlSpan(mContext, adLink);
				clickSpan.setEvents("Productdetail_AdWord", mProduct.getSearchParam());
				sb.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				//テーマ変更語色変更
				if (mProduct.getFloorTheme() != FloorTheme.DEFAULT) {
					// On a non-default theme, the same range is also painted red on top of the
					// click span.
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_red));
					sb.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				// LinkMovementMethod makes the view pass taps to the ClickUrlSpan; setting the
				// span alone does not.
				mDetailAd.setMovementMethod(LinkMovementMethod.getInstance());
				mDetailAd.setText(sb);
			} else {
				// If adLinkContent does not occur in adword, the text is shown without a link.
				mDetailAd.setText(adword);
			}
		}
		resetAdTextViewColor(mDetailAd);
		ProductDetailUtils.onClick("Productdetail_AdWordExpo", TextUtils.isEmpty(adLink) ? "0" : "1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
	}
}

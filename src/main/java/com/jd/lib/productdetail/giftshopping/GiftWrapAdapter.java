/*
 * Binds rows of a two-column wrap list. Each row item is a TwoWrap whose two Wrap halves fill the
 * left and right cells with an image, name, price, out-of-stock tip and checkbox. The chosen wrap
 * is held in selectedWrap. The click listeners attached to each cell set it, forward the click to
 * clickListener and call notifyDataSetChanged, so every visible row redraws its tick by comparing
 * skuId. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.giftshopping.entity.TwoWrap;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.MySimpleAdapter;

import java.util.List;

final class GiftWrapAdapter extends MySimpleAdapter {
	/**
	 * Shared by every cell, so all wrap images get corners rounded by 3 dp.
	 */
	private final JDDisplayImageOptions imageOptions = new JDDisplayImageOptions()
			.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp(3.0F)));

	/**
	 * Set from outside; cell clicks are forwarded here with the clicked Wrap placed in the view's
	 * tag.
	 */
	View.OnClickListener clickListener;

	/**
	 * Only skuId is compared when ticking, so any wrap with an equal skuId shows as selected.
	 */
	Wrap selectedWrap;

	final BaseActivity activity;

	/**
	 * The list is handed to the superclass unchanged as a raw List; the activity is kept for
	 * string lookups.
	 */
	public GiftWrapAdapter(BaseActivity that, List<?> objects, int layout, String[] from, int[] to) {
		super(that, (List) objects, layout, from, to);
		this.activity = that;
	}

	public final void setSelectedWrap(Wrap wrap) {
		selectedWrap = wrap;
	}

	public final void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The superclass supplies the row view, which may be reused. Its holder is built the first
		// time that view is seen (null tag) and read back on later binds.
		View view = super.getView(position, convertView, parent);
		ViewHolder holder;
		if (view.getTag() == null) {
			holder = new ViewHolder();
			holder.image = view.findViewById(R.id.lib_pd_product_item_image);
			holder.price = view.findViewById(R.id.lib_pd_product_item_jdPrice);
			holder.name = view.findViewById(R.id.lib_pd_product_item_name);
			holder.layout = view.findViewById(R.id.lib_pd_product_list_one_item_layout);
			holder.stockTip = view.findViewById(R.id.lib_pd_cart_fir_product_stock_tip);
			holder.checkBox = view.findViewById(R.id.lib_pd_cart_single_product_cb);

			holder.image2 = view.findViewById(R.id.lib_pd_two_product_item_image);
			holder.price2 = view.findViewById(R.id.lib_pd_two_product_item_jdPrice);
			holder.name2 = view.findViewById(R.id.lib_pd_two_product_item_name);
			holder.layout2 = view.findViewById(R.id.lib_pd_product_list_two_item_layout);
			holder.stockTip2 = view.findViewById(R.id.lib_pd_cart_two_product_stock_tip);
			holder.checkBox2 = view.findViewById(R.id.lib_pd_two_single_product_cb);

			view.setTag(holder);
		} else {
			if (view.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) view.getTag();
			} else {
				holder = null;
			}
		}

		Object object = getItem(position);
		// Items that are not TwoWrap are returned without any binding.
		if (object instanceof TwoWrap) {
			TwoWrap twoProduct = (TwoWrap) object;

			Wrap productOne = twoProduct.getProductOne();
			if (productOne == null) {
				// INVISIBLE rather than GONE keeps the empty cell's space, so a lone wrap stays in
				// its own column.
				holder.layout.setVisibility(View.INVISIBLE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
				// The image reloads only when the cell has no drawable or the URL changed, which
				// avoids refetching the same picture each time a reused row is bound.
				if (holder.image.getDrawable() == null || holder.imageUrl == null || !(holder.imageUrl.equals(productOne.imgUrl))) {
					holder.imageUrl = productOne.imgUrl;
					JDImageUtils.displayImage(holder.imageUrl, holder.image, imageOptions, true);
				}
				holder.name.setText(productOne.name);
				// Out of stock is detected by comparing the description with the localized
				// no-stock string; the tip is shown only in that case.
				if (productOne.stockStateDesc.equals(activity.getString(R.string.lib_pd_shopping_cart_no_stock))) {
					holder.stockTip.setVisibility(View.VISIBLE);
					holder.stockTip.setText(productOne.stockStateDesc);
				} else {
					holder.stockTip.setVisibility(View.GONE);
				}
				// The left cell formats discountedPrice through a string resource, while the right
				// cell uses the wrap's own getPrice.
				holder.price.setText(activity.getString(R.string.lib_pd_pg_home_jdpirce, productOne.discountedPrice));
				// A new listener is set on each bind, so the reused cell always carries the wrap
				// it currently shows.
				holder.layout.setOnClickListener(new GiftWrapTwoClickListener(this, productOne));
				// For example, if selectedWrap has skuId 42, only the cell whose wrap has skuId 42
				// is ticked and every other cell is cleared.
				if (selectedWrap != null && selectedWrap.skuId == productOne.skuId) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}

			Wrap productTwo = twoProduct.getProductTwo();
			if (productTwo == null) {
				// The right cell follows the same rules as the left: hidden but keeping its space
				// when absent, otherwise fully rebound.
				holder.layout2.setVisibility(View.INVISIBLE);
			} else {
				holder.layout2.setVisibility(View.VISIBLE);
				if (holder.image2.getDrawable() == null || holder.imageUrl2 == null || !(holder.imageUrl2.equals(productTwo.imgUrl))) {
					holder.imageUrl2 = productTwo.imgUrl;
					JDImageUtils.displayImage(holder.imageUrl2, holder.image2, imageOptions, true);
				}
				holder.name2.setText(productTwo.name);
				holder.price2.setText(productTwo.getPrice(activity));
				if (productTwo.stockStateDesc.equals(activity.getString(R.string.lib_pd_shopping_cart_no_stock))) {
					holder.stockTip2.setVisibility(View.VISIBLE);
					holder.stockTip2.setText(productTwo.stockStateDesc);
				} else {
					holder.stockTip2.setVisibility(View.GONE);
				}
				holder.layout2.setOnClickListener(new GiftWrapOneClickListener(this, productTwo));
				if (selectedWrap != null && selectedWrap.skuId == productTwo.skuId) {
					holder.checkBox2.setChecked(true);
				} else {
					holder.checkBox2.setChecked(false);
				}
			}
		}

		return view;
	}

	/**
	 * Holds the views of both cells plus the last image URL each cell loaded, which is used to
	 * skip reloads.
	 */
	static final class ViewHolder {
		ImageView image;
		TextView price;
		TextView name;
		RelativeLayout layout;
		TextView stockTip;
		String imageUrl;
		CheckBox checkBox;

		ImageView image2;
		TextView price2;
		TextView name2;
		RelativeLayout layout2;
		TextView stockTip2;
		String imageUrl2;
		CheckBox checkBox2;
	}
}

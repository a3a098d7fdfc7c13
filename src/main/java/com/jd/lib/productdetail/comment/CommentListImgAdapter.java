/*
 * Shows one image per URL in a RecyclerView and reports taps by adapter position to an optional
 * listener. Each cell is sized in its holder as a square one third of the screen width minus 71dp.
 * The URL list is kept by reference, and setImageUrls only swaps that reference.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class CommentListImgAdapter 
	extends RecyclerView.Adapter<CommentListImgAdapter.ImageViewHolder>
{
	private RecyclerView recyclerView;//此参数暂时没用上
	private ArrayList<String> imageUrls;
	OnItemClickListener listener;

	public CommentListImgAdapter(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	public final void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}



	@Override
	public int getItemCount() {
		// A null list counts as zero items, so onBindViewHolder is never asked for a position.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(ImageViewHolder holder, final int position) {
		// The click handler captures the position given at bind time, and it is installed only
		// when a listener was set before this bind.
		JDImageUtils.displayImage(imageUrls.get(position), holder.image);
		if (listener != null) {
			holder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(position);
					}
				}
			);
		}
	}


	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_commentlist_img_item, parent, false);

		return new ImageViewHolder(view);
	}

	final class ImageViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView image;
		public ImageViewHolder(View itemView) {
			super(itemView);
			image = (SimpleDraweeView) itemView.findViewById(R.id.comment_list_img);

			// Example: on a 1080px-wide screen at density 3, 71dp is 213px, so width is 867 and
			// each cell is 289px square, three to a row.
			int width = DPIUtil.getWidth() - DPIUtil.dip2px(71);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width/3, width/3);
			image.setLayoutParams(layoutParams);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);

	}

}

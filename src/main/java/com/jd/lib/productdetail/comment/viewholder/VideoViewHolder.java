package com.jd.lib.productdetail.comment.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Sizes a comment-list video cell as a square.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public ItemVideoPlayer videoPlayer;

    public VideoViewHolder(View itemView) {
        super(itemView);

        videoPlayer = (ItemVideoPlayer) itemView.findViewById(R.id.comment_list_video);
        // Takes the screen width less 71dp and uses a third of it per side; for example, a 1080 px
        // screen where 71dp is 213 px gives 867 / 3 = 289 px.
        int width = DPIUtil.getWidth() - DPIUtil.dip2px(71f);
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = width / 3;
        params.width = width / 3;
    }
}

/*
 * Backs a photo grid that lists all videos first and then all pictures. A position below the video
 * count maps to videoList at that index, and the rest map to picList after subtracting the count.
 * Each cell loads one image and shows the video badge only on video cells.
 */
package com.jd.lib.productdetail.comment.mvp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 晒图宫格：视频在前（带播放标识），图片在后
 */
public class CommentPhotoGridAdapter extends BaseAdapter {

    final BaseActivity activity;
    /**
     * Neither list is ever null: the setters replace null with an empty list, keep any other list
     * as given, and do not notify the grid.
     */
    private ArrayList<CooCommentPic> picList = new ArrayList<>();
    private ArrayList<CooCommentVideo> videoList = new ArrayList<>();

    public CommentPhotoGridAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public final void setPicList(ArrayList<CooCommentPic> picList) {
        this.picList = picList == null ? new ArrayList<CooCommentPic>() : picList;
    }

    public final void setVideoList(ArrayList<CooCommentVideo> videoList) {
        this.videoList = videoList == null ? new ArrayList<CooCommentVideo>() : videoList;
    }

    public final int getVideoCount() {
        return videoList.size();
    }

    @Override
    public int getCount() {
        return videoList.size() + picList.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 videos and 4 pictures there are 7 cells; position 5 is picList index 2.
        return position < videoList.size() ? videoList.get(position) : picList.get(position - videoList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.lib_pd_comment_photolist_item, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.comment_image_item);
        RelativeLayout videoMark = (RelativeLayout) view.findViewById(R.id.comment_image_item_contaienr);
        Object item = getItem(position);
        String url;
        if (item instanceof CooCommentVideo) {
            CooCommentVideo video = (CooCommentVideo) item;
            // A video cell uses videoImgUrl, falling back to largeVideoImgUrl when that is null or
            // empty.
            url = TextUtils.isEmpty(video.videoImgUrl) ? video.largeVideoImgUrl : video.videoImgUrl;
            // The badge is set both ways on every bind because a recycled cell may switch between
            // video and picture; a layout without the badge view is skipped.
            if (videoMark != null) {
                videoMark.setVisibility(View.VISIBLE);
            }
        } else {
            url = ((CooCommentPic) item).getPicUrl();
            if (videoMark != null) {
                videoMark.setVisibility(View.GONE);
            }
        }
        JDImageUtils.displayImage(url, image);
        return view;
    }
}

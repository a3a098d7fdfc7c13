/*
 * Handles taps in the photo grid. A video item is played directly through the fragment. A picture
 * opens the large-image activity for a result with request code 101. Before launching, every list
 * picture is converted into the core picture type by toPhoto. Both lists are handed over through
 * shared caches, while the intent carries only the position and context values.
 */
package com.jd.lib.productdetail.comment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.productdetail.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

import java.util.ArrayList;

/**
 * 宫格点击：视频直接播放，图片打开大图页（请求码101）
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final CommentPhotoListFragment fragment;

    GridItemClickListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CooCommentVideo) {
            CommentPhotoListFragment.playVideo(fragment, (CooCommentVideo) item);
            return;
        }
        // Any other item type, or a missing picture list or activity, is ignored.
        if (!(item instanceof CooCommentPic) || fragment.commentPicList == null || fragment.activity == null) {
            return;
        }
        // The picture list index can differ from the grid position; it is -1 when the item is not
        // found, and is clamped to 0 below so the viewer opens at the first picture.
        int index = fragment.commentPicList.indexOf(item);
        ArrayList<com.jd.lib.productdetail.core.comment.entity.CooCommentPic> photos = new ArrayList<>();
        for (CooCommentPic pic : fragment.commentPicList) {
            photos.add(toPhoto(pic));
        }
        // The converted list and the original list go through singleton caches rather than the
        // intent.
        CommentPhotoCache.getInstance().setPhotoList(photos);
        CommentPicCache.getInstance().setPicList(fragment.commentPicList);
        Intent intent = new Intent(fragment.activity, CommentPhotoActivity.class);
        intent.putExtra("position", Math.max(index, 0));
        intent.putExtra("sku", fragment.sku);
        intent.putExtra("category", fragment.categoryIds);
        intent.putExtra("isFromCommentPhoto", true);
        intent.putExtra("pagenumber", fragment.pageNumber);
        // Equal to the picture list size, since every picture is converted.
        intent.putExtra("show_pic_cnt", photos.size());
        // The grid position is stored here, not the picture index.
        fragment.selectedPosition = position;
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * 列表版图片转为大图页使用的图片
     */
    static com.jd.lib.productdetail.core.comment.entity.CooCommentPic toPhoto(CooCommentPic pic) {
        // Copies fields one by one into a new core picture: picUrl, praise and reply counts, user
        // image, level and nickname are assigned directly, the rest through setters; any field not
        // copied keeps its default.
        com.jd.lib.productdetail.core.comment.entity.CooCommentPic photo =
                new com.jd.lib.productdetail.core.comment.entity.CooCommentPic();
        photo.setCommentData(pic.getCommentData());
        photo.setCommentDate(pic.getCommentDate());
        photo.setCommentId(pic.getCommentId());
        photo.setCommentScore(pic.getCommentScore());
        photo.setGuid(pic.getGuid());
        photo.setLargePicUrl(pic.getLargePicUrl());
        photo.setOrderDate(pic.getOrderDate());
        photo.picUrl = pic.getPicUrl();
        photo.praiseCnt = pic.getPraiseCnt();
        photo.replyCnt = pic.getReplyCnt();
        photo.userImgURL = pic.getUserImgURL();
        photo.userLevel = pic.getUserLevel();
        photo.userNickName = pic.getUserNickName();
        photo.setViewCount(pic.getViewCount());
        return photo;
    }
}

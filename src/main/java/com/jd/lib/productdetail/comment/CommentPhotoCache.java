/*
 * Process-wide singleton holding the picture list passed from the comment list to the large-image
 * page. Reads and writes of the list reference are synchronized, and getPhotoList and setPhotoList
 * only forward to getPictures and setPictures.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;

import java.util.ArrayList;

/**
 * 评论列表与大图页之间传递图片列表（数据量大，不走Intent）
 */
public final class CommentPhotoCache {

    private static final CommentPhotoCache INSTANCE = new CommentPhotoCache();

    private ArrayList<CooCommentPic> pictures = new ArrayList<>();

    private CommentPhotoCache() {
    }

    public static CommentPhotoCache getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<CooCommentPic> getPictures() {
        return pictures;
    }

    public synchronized void setPictures(ArrayList<CooCommentPic> pictures) {
        // A null list is stored as an empty list, so getPictures never returns null.
        this.pictures = pictures == null ? new ArrayList<CooCommentPic>() : pictures;
    }

    public ArrayList<CooCommentPic> getPhotoList() {
        return getPictures();
    }

    public void setPhotoList(ArrayList<CooCommentPic> photoList) {
        setPictures(photoList);
    }
}

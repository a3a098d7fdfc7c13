/*
 * Process-wide singleton passing the picture list between the photo grid and the large-image page;
 * the list reference is read and replaced under the instance lock.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.entity.CooCommentPic;

import java.util.ArrayList;

/**
 * 晒图宫格与大图页之间传递图片列表（列表版）
 */
public final class CommentPicCache {

    private static final CommentPicCache INSTANCE = new CommentPicCache();

    private ArrayList<CooCommentPic> picList = new ArrayList<>();

    private CommentPicCache() {
    }

    public static CommentPicCache getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<CooCommentPic> getPicList() {
        return picList;
    }

    public synchronized void setPicList(ArrayList<CooCommentPic> list) {
        // A null list is replaced by an empty one, so getPicList never returns null.
        picList = list == null ? new ArrayList<CooCommentPic>() : list;
    }
}

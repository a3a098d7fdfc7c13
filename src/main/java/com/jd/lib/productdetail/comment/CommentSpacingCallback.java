/*
 * Maps an adapter position to a column index for the grid spacing decoration. Picture and video
 * items (types 5 and 6) get their offset within their run of such items, and all other positions
 * get -1.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;

import java.util.List;

/**
 * 晒图宫格间距：只给图片/视频格子计算列，其余条目返回-1
 */
final class CommentSpacingCallback implements GridSpacingItemDecoration.PositionMapper {

    final CommentListFragment fragment;

    CommentSpacingCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int mapPosition(int currentPostion) {
        if (fragment.adapter == null || currentPostion < 0) {
            return -1;
        }
        // Header views come before the data, so their count is subtracted first.
        int index = currentPostion - fragment.adapter.getHeaderLayoutCount();
        List<BaseComment> data = fragment.adapter.getData();
        if (data == null || index < 0 || index >= data.size()) {
            return -1;
        }
        int type = data.get(index).getItemType();
        if (type != 5 && type != 6) {
            return -1;
        }
        // Walks back to the start of the run. With one header, position 4 is index 3; if items 1
        // to 3 are type 5 or 6 and item 0 is not, the result is 2.
        int first = index;
        while (first > 0) {
            int previous = data.get(first - 1).getItemType();
            if (previous != 5 && previous != 6) {
                break;
            }
            first--;
        }
        return index - first;
    }
}

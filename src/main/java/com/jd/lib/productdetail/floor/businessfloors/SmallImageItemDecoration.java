/*
 * Gives every item in the small image list a right offset equal to the floor's space. The value is
 * read on each offset query, so a later change to space applies on the next layout, and the other
 * sides are left untouched.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SmallImageItemDecoration extends RecyclerView.ItemDecoration {
    final BusinessSmallImageChangeFloor floor;

    SmallImageItemDecoration(BusinessSmallImageChangeFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = floor.space;
    }
}

/*
 * Gives RecyclerView items in a three-column grid equal gaps between columns and between rows,
 * with full spacing on the outer left and right edges.
 */
package com.jd.lib.productdetail.comment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 3;
    private int spacing;
    private boolean includeEdge;

    private PositionMapper positionMapper;

    public interface PositionMapper{
        int mapPosition(int currentPostion);
    }

    public GridSpacingItemDecoration(int spacing , PositionMapper positionMapper){
        this.spacing = spacing;
        this.includeEdge = true;
        this.positionMapper = positionMapper;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        if(positionMapper != null){
            position = positionMapper.mapPosition(position);
        }

        // An unmapped position, such as -1 from the mapper or RecyclerView.NO_POSITION, gets no
        // offsets.
        if(position == -1){
            outRect.set(0 , 0 , 0 , 0);
            return;
        }

        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20, 30, so
            // each inner gap is 10+20=30 and every item gives up 40 of width; integer division can
            // split odd values unevenly.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only rows after the first get top spacing, and no item gets a bottom offset.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

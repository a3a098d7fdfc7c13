/*
 * Robolectric test of GridSpacingItemDecoration on a three-column grid 300 px wide holding six
 * plain items, checking the left, top and right offsets it gives chosen positions, both without
 * and with a position-mapping function.
 */
package com.jd.lib.productdetail.comment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Columns share the spacing equally, the first row has no top spacing, and a mapped -1 gets none. */
    @Test
    public void spacesThreeColumnsEvenly() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
        parent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
                return new RecyclerView.ViewHolder(new View(group.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out at 300 by 600 puts the items in place, so findViewByPosition
        // can return the views whose offsets are checked.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 600);

        // With spacing 30 and three columns, the test expects left plus right to be 40 in each
        // column (30+10, 20+20, 10+30); position 5 is column 2 of row 1, so it also gets 30 on
        // top.
        GridSpacingItemDecoration plain = new GridSpacingItemDecoration(30, null);
        assertEquals(new Rect(30, 0, 10, 0), offsets(plain, parent, 0));
        assertEquals(new Rect(20, 0, 20, 0), offsets(plain, parent, 1));
        assertEquals(new Rect(10, 30, 30, 0), offsets(plain, parent, 5));

        // The mapping shifts positions back by one, as for a header: position 0 maps to -1 and
        // gets no offsets, while position 4 maps to 3, which is column 0 of row 1.
        GridSpacingItemDecoration header = new GridSpacingItemDecoration(30, position -> position - 1);
        assertEquals(new Rect(0, 0, 0, 0), offsets(header, parent, 0));
        assertEquals(new Rect(30, 30, 10, 0), offsets(header, parent, 4));
    }

    private static Rect offsets(GridSpacingItemDecoration decoration, RecyclerView parent, int position) {
        Rect rect = new Rect();
        // A fresh State for each call; the decoration is given the child view found at that
        // position.
        decoration.getItemOffsets(rect, parent.getLayoutManager().findViewByPosition(position), parent, new RecyclerView.State());
        return rect;
    }
}

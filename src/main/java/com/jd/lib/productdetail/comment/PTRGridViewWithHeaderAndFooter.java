/*
 * Plugs a GridViewWithHeaderAndFooter into the pull-to-refresh library as a vertically pulled
 * adapter view. createRefreshableView builds an inner grid subclass that routes setEmptyView
 * through the outer wrapper and exposes setEmptyViewInternal for the wrapper to call back. On API
 * 9 and later, the grid also forwards overscroll to OverscrollHelper so edge over-pulls drive the
 * refresh header. The inner grid can also report its column width on versions before
 * GridView.getColumnWidth existed, by reading the private field through reflection.
 */
package com.jd.lib.productdetail.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.weltetia.common.ui.GridViewWithHeaderAndFooter;

import java.lang.reflect.Field;

public class PTRGridViewWithHeaderAndFooter extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PTRGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(
            Context context, AttributeSet attrs) {
        final GridViewWithHeaderAndFooter gv;
        // overScrollBy only exists from API 9 (GINGERBREAD), so older devices get the plain inner
        // grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gv = new OverScrollGridView(context, attrs);
        } else {
            gv = new InnerGridView(context, attrs);
        }
        return gv;
    }

    class InnerGridView extends GridViewWithHeaderAndFooter implements EmptyViewMethodAccessor{

        public InnerGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Empty-view calls go to the pull-to-refresh wrapper, which places the view and then
         * reaches the grid's own setEmptyView through setEmptyViewInternal.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PTRGridViewWithHeaderAndFooter.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        /**
         * GridView.getColumnWidth is public from API 16 (JELLY_BEAN). Below that, the class chain
         * is walked up to android.widget.GridView and its private mColumnWidth is read. Reflection
         * errors are rethrown unchecked.
         */
        public int getColumnWidthCompatible(){
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                return super.getColumnWidth();
            }else{
                try {
                    Class classType = this.getClass();
                    String method = GridView.class.getName();
                    while (classType != null) {
                        if (classType.getName().equals(method)) {
                            break;
                        }
                        classType = classType.getSuperclass();
                    }
                    if (classType != null) {
                        Field mColumnWidth = classType.getDeclaredField("mColumnWidth");
                        mColumnWidth.setAccessible(true);
                        return mColumnWidth.getInt(this);
                    }else {
                        return super.getColumnWidth();
                    }
                } catch (NoSuchFieldException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }

    /**
     * Created only behind the API 9 check in createRefreshableView.
     */
    @TargetApi(9)
    final class OverScrollGridView extends InnerGridView {

        public OverScrollGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected final boolean overScrollBy(int deltaX, int deltaY,
                                             int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                             int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The grid's own overscroll result is kept and returned; the helper call only adds the
            // pull-to-refresh reaction on top of it.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
                    scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PTRGridViewWithHeaderAndFooter.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);

            return returnValue;
        }
    }
}

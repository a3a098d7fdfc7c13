/*
 * Draws a sticky header over a RecyclerView that uses a LinearLayoutManager, chosen by the entity
 * at the first visible position. Trust items get an inflated header with an icon or a title and
 * optional guide text, and other items get a single floating title. When the next entity's
 * isTrustItem differs from the first visible one's, the canvas is shifted so the next header
 * pushes the current one up. The views are inflated on the first draw. headerHeight, titleHeight,
 * stickyOffset and the click rectangle carry over between frames, and handleClick tests the
 * rectangle that onDrawOver last computed.
 */
package com.jd.lib.productdetail.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Canvas shift of the last push-up frame; the click rectangle is moved by the same amount.
     */
    private int stickyOffset;

    /**
     * Click area of the guide text under the first trust entity's icon, set in onDrawOver and
     * tested in handleClick.
     */
    private Rect visibleRect;

    private Context context;

    private TextView floatTitleView;
    private View headerView;

    private LayoutInflater inflater;
    /**
     * Height in pixels used to measure headerView: 50dp at first, 65dp once a guide text is shown,
     * and back to 50dp in the text-only title branch.
     */
    private int headerHeight;
    private int titleHeight;

    private TextView titleView;
    private TextView belowTextView;
    private List<WareBusinessServiceIconEntity> entities;
    private WareBusinessServiceIconEntity firstEntity;

    private BusinessRcServiceIconAdapter.TrustTitleCallback clickListener;

    public ItemHeaderDecoration(Context context, List<WareBusinessServiceIconEntity> entities) {
        this.context = context;
        this.entities = entities;
        // Converts 50dp to pixels with the screen density, e.g. 150 px at density 3.0.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        titleHeight = headerHeight;
        visibleRect = new Rect();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    /**
     * Exact width spec shared by both header views: the app width minus the list's left and right
     * padding, computed once when the views are inflated.
     */
    int widthSpec;
    SimpleDraweeView headerIconView;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // The entities list must be non-null here; a first visible position beyond the list draws
        // nothing.
        if (position < 0 || position >= entities.size()) {
            return;
        }
        if (headerView == null) {
            floatTitleView = (TextView) inflater.inflate(R.layout.lib_pd_service_layer_title, parent, false);
            headerView = inflater.inflate(R.layout.lib_pd_service_layer_top, parent, false);
            headerIconView = headerView.findViewById(R.id.pd_service_title_icon);
            belowTextView = headerView.findViewById(R.id.pd_service_title_icon_below_text);
            titleView = headerView.findViewById(R.id.pd_service_title_text);
            // context must be a ProductDetailActivity for this cast.
            widthSpec = View.MeasureSpec.makeMeasureSpec(DPIUtil.getAppWidth(((ProductDetailActivity) context)) - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        }

        firstEntity = entities.get(0);
        WareBusinessServiceIconEntity entity = entities.get(position);
        boolean isTrustTitle = entity.isTrustItem;
        // Only a trust entity at position 0 reconfigures headerView. At later positions the header
        // keeps whatever content it was given the last time position 0 was on top.
        if (isTrustTitle && position == 0) {
            if (!TextUtils.isEmpty(entity.imageUrl)) {
                headerIconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                belowTextView.setVisibility(View.GONE);
                if (entity != null && !TextUtils.isEmpty(entity.jumpUrl)) {
                    if (!TextUtils.isEmpty(entity.guideText)) {
                        belowTextView.setVisibility(View.VISIBLE);
                        // The extra 15dp makes room for the guide text. Nothing in this branch
                        // resets the height, so it stays 65dp until the text-only branch runs.
                        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics());
                        belowTextView.setText(entity.guideText);
                    }
                }
                JDImageUtils.loadImage(entity.imageUrl, headerIconView, new HeaderImageListener(this));
            } else {
                headerIconView.setVisibility(View.GONE);
                belowTextView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entity.text)) {
                    titleView.setText(entity.text);
                    titleView.setVisibility(View.VISIBLE);
                    titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                    headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                } else {
                    titleView.setVisibility(View.GONE);
                }

            }
        } else {
            // A non-trust list at position 0 titles the floating view with the first entity's
            // text.
            if (position == 0 && firstEntity != null) {
                floatTitleView.setText(firstEntity.text);
            }
        }

        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        boolean flag = false;
        if ((position + 1) < entities.size()) {
            int next = position + 1;
            WareBusinessServiceIconEntity nextEntity = entities.get(next);
            // A push-up happens only at a group boundary, where the first visible item is the last
            // entity with its isTrustItem value.
            if (isTrustTitle != nextEntity.isTrustItem) {
                // nextOffset is the signed difference between the item height and headerHeight.
                int nextOffset = itemView.getHeight() - headerHeight;

                // The push starts once the item's bottom edge rises to the header's height.
                // headerView.getHeight() comes from the layout done in an earlier frame.
                if ((itemView.getHeight() + itemView.getTop()) <= headerView.getHeight()) {
                    c.save();
                    flag = true;
                    // Example: headerHeight and header height both 50, item height 40, item top
                    // -10. The bottom edge is 30, which is at most 50, so the offset is
                    // (40-50)+50-10-50 = -20. The header is drawn 20 px higher and its bottom
                    // meets the item's bottom at 30.
                    stickyOffset = nextOffset + headerView.getHeight() + itemView.getTop() - headerHeight;
                    c.translate(0, stickyOffset);
                    floatTitleView.setText(nextEntity.text);
                }
            }
        }

        //绘制
        if (entity != null && entity.isTrustItem) {
            // The header is not attached to any window, so it is measured and laid out on every
            // frame and drawn straight onto the canvas at the list's top padding. Measuring each
            // frame also picks up any change to headerHeight.
            headerView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + headerView.getMeasuredWidth(), parent.getPaddingTop() + headerView.getMeasuredHeight());
            headerView.draw(c);//绘制
            // Requesting another draw pass keeps the header redrawn on the following frames.
            parent.invalidate();
        } else {
            floatTitleView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
            floatTitleView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + floatTitleView.getMeasuredWidth(), parent.getPaddingTop() + floatTitleView.getMeasuredHeight());
            floatTitleView.draw(c);//绘制
        }

        // Pairs with c.save() above and runs only when a translation was applied.
        if (flag) {
            c.restore();
        }

        // The click rectangle exists only when the first entity is a trust item.
        if (firstEntity != null && firstEntity.isTrustItem) {
            int totalHeight = headerView.getMeasuredHeight();
            if (visibleRect != null) {
                belowTextView.getGlobalVisibleRect(visibleRect);
                if (flag) {
                    visibleRect.top = visibleRect.top + stickyOffset;
                    // While pushed, the rectangle moves by stickyOffset, and its bottom is set
                    // from the header's measured height instead of the text's own bottom.
                    visibleRect.bottom = totalHeight + stickyOffset;
                }
            }
        }
    }

    public final void setEntities(List<WareBusinessServiceIconEntity> entities) {
        // A null or empty list is ignored and the previous one kept, so a later call cannot clear
        // the list.
        if (entities != null && !entities.isEmpty()) {
            this.entities = entities;
        }
    }

    /**
     * Returns 1 after passing the first entity's jump URL to the callback. This needs the point to
     * fall inside the last computed rectangle, a non-empty URL and a callback; otherwise it
     * returns -1. x and y must be in the same global coordinates as the rectangle.
     */
    public final int handleClick(int x, int y) {
        int ret = -1;
        if (visibleRect != null && visibleRect.contains(x, y)) {//点击headView
            if (firstEntity != null && !TextUtils.isEmpty(firstEntity.jumpUrl) && clickListener != null) {
                clickListener.onLinkClick(firstEntity.jumpUrl);
                ret = 1;
            }
        }
        return ret;
    }

    public final void setClickListener(BusinessRcServiceIconAdapter.TrustTitleCallback callback) {
        this.clickListener = callback;
    }
}

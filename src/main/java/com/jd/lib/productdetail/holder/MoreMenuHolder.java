/*
 * Runs the more button of the top bar: a popup list with five fixed entries, a feedback entry when
 * the AB flag is on, and an unread badge on the button. Message state is kept on the
 * ToolbarMenuHolder returned by getHolder. setRedInfo stores it there and picks a number badge, a
 * red dot or nothing, and buildMenuItems reads it to mark the first entry. MoreClickListener opens
 * the popup, and MoreMenuItemClickListener passes the chosen position to handleMenuClick;
 * onMessageRedReceived hands updates to RedDotUpdater.
 */
package com.jd.lib.productdetail.holder;

import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.BaseDetailHolder;
import com.jd.lib.productdetail.core.base.BaseHolder;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.ToolbarMenuHolder;
import com.jd.lib.productdetail.holder.contract.MenuHostView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.messagecenter.view.MessageRedObserver;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MoreMenuHolder extends BaseHolder implements MenuHostView, MessageRedObserver {

    public SimpleDraweeView moreButton;
    public SimpleDraweeView redPoint;
    public TextView numberText;
    private RelativeLayout container;
    private List<ListPopupWindowMoudle> menuItems;
    public JDPopupWindow popupWindow;
    @DrawableRes
    public int moreIconDefault = R.drawable.lib_pd_icon_nav_more_default;

    @Override
    public BaseDetailHolder createHolder() {
        return new ToolbarMenuHolder(this, presenter);
    }

    @Override
    protected void onDataUnchanged() {
    }

    /**
     * The layout must contain the more button, because a click listener is set on it directly. The
     * badge starts from the red info the logic holder already has.
     */
    public MoreMenuHolder(BaseActivity activity, RelativeLayout layout, PDFloorData data) {

        super(activity, layout, data);

        moreButton = layout.findViewById(R.id.pd_nav_more);
        redPoint = layout.findViewById(R.id.pd_nav_red_point);
        numberText = layout.findViewById(R.id.pd_nav_number);
        container = layout;
        menuItems = new LinkedList<>();

        moreButton.setOnClickListener(new MoreClickListener(this));
        setRedInfo(((ToolbarMenuHolder) getHolder()).messageRedInfo);
    }

    /**
     * Clears and refills the same list object on each call, so the entries show the latest unread
     * state.
     */
    private void buildMenuItems() {
        if (menuItems != null && !menuItems.isEmpty()) {
            menuItems.clear();
        }

        int[] imageRes = {com.weltetia.common.R.drawable.jd_popwin_message, com.weltetia.common.R.drawable.jd_popwin_home, com.weltetia.common.R.drawable.jd_popwin_search, com.weltetia.common.R.drawable.jd_popwin_attention, com.weltetia.common.R.drawable.jd_popwin_footprint};
        int[] strRes = {R.string.pd_nav_message, R.string.pd_nav_home, R.string.pd_nav_search, R.string.pd_nav_collect, R.string.pd_nav_history};

        // Only entry 0 gets the red dot flag and the unread count; with num 12, entry 0 carries 12
        // and the rest carry 0.
        int num = ((ToolbarMenuHolder) getHolder()).messageRedInfo == null ? 0 : ((ToolbarMenuHolder) getHolder()).messageRedInfo.num;

        // The loop count matches the five-element icon and string arrays; list positions 0 to 4
        // are what handleMenuClick receives.
        for (int i = 0; i < 5; i++) {
            ListPopupWindowMoudle moudle = new ListPopupWindowMoudle("res:///" + imageRes[i], getString(strRes[i]), i == 0 && ((ToolbarMenuHolder) getHolder()).hasMessageRedDot(), i == 0 ? num : 0);
            menuItems.add(moudle);
        }

        // Feedback is added as position 5 only when AB info exists and its feedBackAB flag is
        // true.
        if (presenter.mABTestInfo != null) {
            if (presenter.mABTestInfo.feedBackAB) {
                ListPopupWindowMoudle moudle = new ListPopupWindowMoudle("res:///" + com.weltetia.common.R.drawable.jd_popwin_feedback, getString(R.string.pd_nav_feedback), false, 0);
                menuItems.add(moudle);
            }
        }
    }

    /**
     * Refreshes the entries, creates the popup on first use and toggles it with showOrClose. It is
     * anchored at the more button with an x offset of window width minus 148dp and a y offset of
     * minus 15dp.
     */
    public void showMenu() {
        if (destroyed) {
            return;
        }
        buildMenuItems();
        if (popupWindow == null) {
            buildMenuItems();
            popupWindow = new JDPopupWindow(context);
            popupWindow.addContent(menuItems);
            popupWindow.setListViewItemClickListener(new MoreMenuItemClickListener(this));
        }
        // Nothing is shown once the holder is destroyed or the activity is finishing.
        if (popupWindow != null && !destroyed && !activity.isFinishing()) {
            popupWindow.showOrClose(moreButton, ProductDetailUtils.getWindowWidth(activity) - ProductDetailUtils.dip2px(148.0F),
                    -ProductDetailUtils.dip2px(15.0F));
        }
    }

    /**
     * Both badges are hidden first and at most one is shown. The 9 style caps the count at 9+. The
     * 99 style caps it at 99+ in 9dp text. Otherwise a plain red dot shows if one is requested.
     * For example, num 120 in the 99 style shows 99+ at 9dp, num 42 shows 42 at 10dp, and a null
     * info leaves both hidden.
     */
    public void setRedInfo(NewMessageRedInfo info) {
        ((ToolbarMenuHolder) getHolder()).messageRedInfo = info;
        setBadgeVisibility(View.GONE);
        setRedPointVisibility(View.GONE);
        if (((ToolbarMenuHolder) getHolder()).messageRedInfo != null) {
            if (((ToolbarMenuHolder) getHolder()).messageRedInfo.isShow9Number()) {
                String num = String.valueOf(info.num);
                showBadge(((ToolbarMenuHolder) getHolder()).messageRedInfo.num > 9 ? "9+" : num, 10);
            } else if (((ToolbarMenuHolder) getHolder()).messageRedInfo.isShow99Number()) {
                String num = String.valueOf(info.num);
                if (((ToolbarMenuHolder) getHolder()).messageRedInfo.num > 99) {
                    showBadge("99+", 9);
                } else {
                    showBadge(num, 10);
                }
            } else if (((ToolbarMenuHolder) getHolder()).messageRedInfo.isShowRedDot()) {
                setRedPointVisibility(View.VISIBLE);
            }
        }
    }

    private void showBadge(String num, int size) {
        setBadgeVisibility(View.VISIBLE);
        if (numberText != null) {
            numberText.setText(num);
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    private void setRedPointVisibility(int visible) {
        if (redPoint != null) {
            redPoint.setVisibility(visible);
        }
    }

    private void setBadgeVisibility(int visible) {
        if (numberText != null) {
            numberText.setVisibility(visible);
        }
    }

    @Override
    public void onMessageRedReceived(Map<String, NewMessageRedInfo> map) {

        // The map goes to RedDotUpdater through post, so the badge changes run later and not
        // inside this callback.
        post(new RedDotUpdater(this, map));
    }

    public void setMoreIcon(@DrawableRes int resId) {
        // DetailTitleBar calls this whenever it swaps icon sets.
        moreButton.setImageResource(resId);
    }

    @Override
    public void onDestroy() {

        // Sets destroyed so showMenu and entry taps do nothing, closes an open popup, and drops
        // the views and entries.
        destroyed = true;
        moreButton = null;
        redPoint = null;
        numberText = null;
        container = null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }
    }
}

/*
 * Handles taps on the product detail page's top-right function menu. Each numeric item id maps to
 * one action: message center, home, search, attention list, browse history or feedback. Most
 * actions also send a click-tracking call carrying the entity's sku id, sku tag and shop id. The
 * activity comes from the host view's context at construction and is cleared by release, so clicks
 * after release pass a null activity to the helpers. Red-dot state is read from the public
 * messageRedInfo field, which nothing in this class assigns.
 */
package com.jd.lib.productdetail.holder.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.holder.BaseDetailHolder;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.contract.MenuHostView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkSettingHelper;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.utils.JumpMessageActivityUtil;
import com.weltetia.corelib.utils.Log;

/**
 * 右上角功能菜单holder
 */
public final class ToolbarMenuHolder extends BaseDetailHolder<MenuHostView> {


    /**
     * Null means no red dot: hasMessageRedDot returns false.
     */
    public NewMessageRedInfo messageRedInfo;

    /**
     * Set only when the host context is a BaseActivity, and null again after release.
     */
    private BaseActivity activity;

    /**
     * Activity stays null when the host view is null or its context is not a BaseActivity; every
     * menu action but the attention entry passes it on as is.
     */
    public ToolbarMenuHolder(MenuHostView hostView, ProductDetailEntity detailEntity) {
        super(hostView, detailEntity);
        if (hostView != null) {
            Context context = hostView.getContext();
            if (context instanceof BaseActivity) {
                activity = (BaseActivity) context;
            }
        }

    }

    @Override
    public final void release() {
        // Drops the activity reference so the holder no longer holds the page; later menu clicks
        // then pass null to the helpers.
        activity = null;
    }

    //是否有消息小红点
    public final boolean hasMessageRedDot() {
        // The null check comes first, so missing red info counts as no dot instead of throwing.
        return messageRedInfo != null && messageRedInfo.isShowRedDot();
    }

    /**
     * 右上角功能菜单点击事件回调
     */

    public final void handleMenuClick(int id) {
        // Ids 0 to 5 each trigger one action and any other id does nothing; for example, id 4
        // posts the history event without navigating.
        switch (id) {
            case 0:
                //消息中心
                JumpMessageActivityUtil.productDetailjumpToMessageCenter(activity);
                ProductDetailUtils.onClick("Productdetail_MessageCenter", null, "com.jd.lib.productdetail.ProductDetailActivity",
                        entity.skuId, entity.getSkuTag(), entity.getShopId());
                break;
            case 1:
                //回首页
                try {
                    // Starts the home target with FLAG_ACTIVITY_CLEAR_TOP, then finishes this
                    // page. Any failure in either step is caught and printed only when Log.E is
                    // on, and the click is still tracked below.
                    DeepLinkCommonHelper.startActivity(activity, "jdtaskclearactivity", null, true, Intent.FLAG_ACTIVITY_CLEAR_TOP, false, "");
                    activity.finish();
                } catch (Throwable e) {
                    if (Log.E) {
                        e.printStackTrace();
                    }
                }
                ProductDetailUtils.onClick("Productdetail_ToHome", null, "com.jd.lib.productdetail.ProductDetailActivity", entity.skuId, entity.getSkuTag(), entity.getShopId());
                break;
            case 2:
                //搜索
                ProductDetailUtils.onClick("Productdetail_TopSearch", null, "com.jd.lib.productdetail.ProductDetailActivity", entity.skuId, entity.getSkuTag(), entity.getShopId());
                DeepLinkCommonHelper.startActivityDirect(activity, "serachactivity", null);
                break;
            case 3: {
                //我的关注页面
                ProductDetailUtils.onClick("Productdetail_MyConcern", null, "com.jd.lib.productdetail.ProductDetailActivity", entity.skuId, entity.getSkuTag(), entity.getShopId());
                // Tracking runs before this check, so the click is counted even when no activity
                // is available to read the title string.
                if (activity == null) {
                    break;
                }
                String title = activity.getString(R.string.pd_content_my_attention);
                Bundle extras = new Bundle();
                extras.putString("title", title);
                // The favourites screen gets the localized title and tab index 0.
                extras.putInt("currentTab", 0);
                DeepLinkFavouritesHelper.startFavouritesActivity(activity,extras);
                break;
            }
            case 4:
                //浏览记录
                ProductDetailUtils.sendClickEvent("Productdetail_BrowseHistory", entity.skuId);
                // History opens through an event on the shared bus tagged with this entity's
                // mManageKey, and tracking here uses sendClickEvent with only the sku id.
                EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_on_open_histroy", "none", entity.mManageKey));
                break;
            case 5:
                //问题反馈
                Bundle bundle = new Bundle();
                // Tags the feedback screen's source through the "from" key.
                bundle.putString("from", "shangxiang");
                DeepLinkSettingHelper.startFeedbackActivity(activity, bundle);
                ProductDetailUtils.onClick("Productdetail_FunctionFeedback", null, "com.jd.lib.productdetail.ProductDetailActivity", entity.skuId, entity.getSkuTag(), entity.getShopId());
                break;
            default:
                break;
        }
    }

}

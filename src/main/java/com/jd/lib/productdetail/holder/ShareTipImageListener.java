/*
 * Shows the loaded share tip image as a popup under the share button. It does nothing if the
 * holder is detached, or if the video share data is absent or says a video is playing. The popup
 * is a wrap-content LinearLayout holding a 105x44 dp ImageView, neither touchable nor focusable,
 * offset 58 dp left and 6 dp up from the button. Afterwards it marks the tip as shown and starts a
 * ShareTipTimer. Both the popup and the timer are stored on the holder so that onDestroy can clean
 * them up.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.CommonBase;

final class ShareTipImageListener extends JDSimpleImageLoadingListener {
    final ShareViewHolder shareViewHolder;

    ShareTipImageListener(ShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (shareViewHolder.detached) return;
        PDVedioShareEntity shareEntity = (PDVedioShareEntity) EventBusHelper.getInstance(shareViewHolder.floorData.mManageKey)
                .getVideoShareData().getValue();
        // A missing entity also suppresses the tip here, whereas showShareTips treats a missing
        // entity as not playing.
        if (shareEntity == null || shareEntity.isPlay) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(shareViewHolder.context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(shareViewHolder.context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ProductDetailUtils.dip2px(shareViewHolder.context, 105.0F),
                ProductDetailUtils.dip2px(shareViewHolder.context, 44.0F)));
        imageView.setImageBitmap(loadedImage);

        linearLayout.addView(imageView);
        shareViewHolder.popupWindow = new PopupWindow(
                linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        shareViewHolder.popupWindow.setTouchable(false);
        shareViewHolder.popupWindow.setFocusable(false);
        shareViewHolder.popupWindow.setOutsideTouchable(false);
        shareViewHolder.popupWindow.showAsDropDown(shareViewHolder.shareButton, -ProductDetailUtils.dipToPx(58.0F), -ProductDetailUtils.dipToPx(6.0F));
        // Storing false stops any later showShareTips call from loading the tip again.
        CommonBase.getJdSharedPreferences().edit().putBoolean("first_start_pd_share_tips", false).apply();
        shareViewHolder.hideTimer = new ShareTipTimer(this);
        shareViewHolder.hideTimer.start();
    }
}

/*
 * Builds the customer-service tip popup once its image has loaded. It puts the bitmap in a fixed
 * 160x42dp ImageView inside a wrap-content layout and stores the resulting PopupWindow on the
 * holder. It then starts a TipPopupTimer, which decides when the popup is shown and dismissed. The
 * popup is not shown here.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class TipPopupImageListener extends JDSimpleImageLoadingListener {

    final DetailHolder holder;

    TipPopupImageListener(DetailHolder holder) {
        this.holder = holder;
    }

    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // After the page is destroyed, the loaded bitmap is ignored and neither the popup nor the
        // timer is created.
        if (!holder.destroyed) {
            LinearLayout linearLayout = new LinearLayout(holder.context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(holder.context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ProductDetailUtils.dp2px(holder.context, 160.0F), ProductDetailUtils.dp2px(holder.context, 42.0F)));
            imageView.setImageBitmap(bitmap);
            linearLayout.addView(imageView);
            // The popup is not focusable, not touchable and ignores outside touches, so it cannot
            // take input from the page under it. It replaces any popup already stored on the
            // holder.
            holder.ddTipsPopup = new PopupWindow(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            holder.ddTipsPopup.setTouchable(false);
            holder.ddTipsPopup.setFocusable(false);
            holder.ddTipsPopup.setOutsideTouchable(false);
            holder.ddTipsPopup.setAnimationStyle(R.style.lib_pd_dd_pop_anim);
            // The timer is kept on the holder, next to the popup it controls.
            holder.countDownTimer = new TipPopupTimer(this);
            holder.countDownTimer.start();
        }
    }

}

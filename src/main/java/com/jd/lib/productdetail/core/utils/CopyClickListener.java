/*
 * Click handler that copies fixed text to the system clipboard and shows a toast for success or
 * failure. It then closes the popup it belongs to and reports a click event when a tracking value
 * is given.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.weltetia.corelib.utils.Log;

final class CopyClickListener implements View.OnClickListener {
    final Context context;
    final String copyText;
    final String successMessage;
    final PopupWindow popupWindow;
    final String trackParam;

    CopyClickListener(Context context,
                      String copyText,
                      String successMessage,
                      PopupWindow popupWindow,
                      String trackParam) {
        this.context = context;
        this.copyText = copyText;
        this.successMessage = successMessage;
        this.popupWindow = popupWindow;
        this.trackParam = trackParam;
    }

    @Override
    public void onClick(View v) {
        // Any Throwable raised while getting the clipboard service or setting the clip lands in
        // the catch, which shows a toast saying the clipboard is not supported.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, copyText);
            cmb.setPrimaryClip(clipData);
            ProductDetailUtils.showToast(successMessage);
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
            }
            ProductDetailUtils.showToast("您的操作系统版本太低，暂时不支持剪切板");
        }
       // This runs after either outcome, so the popup closes whether or not the copy worked;
       // popupWindow must not be null.
       popupWindow.dismiss();

        // A null or empty trackParam skips the event report.
        if (!TextUtils.isEmpty(this.trackParam)) {
            ProductDetailUtils.onClick("ProductSpec_CopySku", null, "com.jd.lib.productdetail.ProductDetailActivity", this.trackParam);
        }
    }
}

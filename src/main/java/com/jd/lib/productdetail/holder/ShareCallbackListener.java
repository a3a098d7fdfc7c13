/*
 * Handles the share dialog's item clicks and acts only on "QRCode". It waits briefly for
 * ShareBigImageListener to fill shareImageUrl, then shows a success or failure toast depending on
 * whether the URL arrived. When share data, ware info and the URL are all present, it fills the
 * share view with the share image info, product name and share URL, then builds the view.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.jd.lib.productdetail.R;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ShareCallbackListener implements ShareUtil.ClickCallbackListener {
    final ShareViewHolder shareViewHolder;

    ShareCallbackListener(ShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    @Override
    public final void onClick(String s) {
        if (TextUtils.equals("QRCode", s)) {
            if (TextUtils.isEmpty(shareViewHolder.shareImageUrl)) {
                // Runs up to six rounds of a 100 ms busy wait, so about 600 ms at most, checking
                // the URL after each round. For example, if the image lands at about 150 ms, the
                // loop exits after the second round.
                int eatTime = 6;
                while (eatTime > 0) {
                    long start = System.currentTimeMillis();
                    while (System.currentTimeMillis() - start < 100) {
                        // 等待100毫秒
                    }
                    if (!TextUtils.isEmpty(shareViewHolder.shareImageUrl)) {
                        break;
                    }
                    eatTime--;
                }
            }

            if (TextUtils.isEmpty(shareViewHolder.shareImageUrl)) {
                ToastUtils.shortToast(shareViewHolder.context, R.string.lib_pd_share_faile);
            } else {
                ToastUtils.shortToast(shareViewHolder.context, R.string.lib_pd_share_ct);
            }

            // canShare comes first, and && stops at the first false, so a null mWareBusinessData
            // is never read for wareInfo.
            if (shareViewHolder.canShare() && shareViewHolder.productDetail.mWareBusinessData.wareInfo != null
                    && !TextUtils.isEmpty(shareViewHolder.shareImageUrl)) {
                shareViewHolder.shareView.setData(shareViewHolder.productDetail.mWareBusinessData.shareImgInfo,
                        shareViewHolder.productDetail.mWareBusinessData.wareInfo.name,
                        shareViewHolder.shareUrl);
                shareViewHolder.shareView.createView();
            }
        }
    }
}

/*
 * Click handler bound to one dialog built for one PDLVEntity. It opens the entity's inner url
 * through JumpUtils from the activity's context, then dismisses that dialog.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.common.ui.JDDialog;

final class LinkDialogClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final PDLVEntity            entity;
    final JDDialog              dialog;

    /**
     * All three references are fixed here, so each dialog needs its own listener instance.
     */
    LinkDialogClickListener(final ProductDetailActivity activit, final PDLVEntity ent, final JDDialog dial) {
        activity = activit;
        entity = ent;
        dialog = dial;
    }

    @Override
    public final void onClick(final View v) {
        JumpUtils.jump(activity.mContext, null, entity.innerUrl);
        dialog.dismiss();
    }
}

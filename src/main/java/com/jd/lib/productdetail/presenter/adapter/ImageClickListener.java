/*
 * Opens the jump link of one image in a G-template image floor when it is tapped, using the
 * adapter's context to start the jump.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.temp.CommonGTemplate;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 图片楼层 (G 模板) 的一张图: 打开它的链接.
 */
final class ImageClickListener implements View.OnClickListener {
    final CommonGImgAdapter adapter;
    final CommonGTemplate.ImageEntity entity;

    ImageClickListener(CommonGImgAdapter adapter, CommonGTemplate.ImageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped when there is no entity, the entity has an empty link, or canClick()
        // refuses the tap.
        if (entity == null || TextUtils.isEmpty(entity.jumpUrl) || !ProductDetailUtils.canClick()) {
            return;
        }
        JumpUtils.openUrl(adapter.context, null, entity.jumpUrl);
    }
}

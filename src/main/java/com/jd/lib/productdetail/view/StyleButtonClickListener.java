/*
 * Click listener made for one spec button: it keeps the group index and property it was created
 * with and, on each click, passes both to PDStyleInfoView.selectProperty.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.weltetia.common.entity.productdetail.PDStylePropertyEntity;

/**
 * 规格按钮点击
 */
final class StyleButtonClickListener implements View.OnClickListener {
    final PDStyleInfoView view;
    /**
     * Index of the property group this button belongs to, passed through unchanged.
     */
    final int group;
    final PDStylePropertyEntity property;

    StyleButtonClickListener(PDStyleInfoView view, int group, PDStylePropertyEntity property) {
        this.view = view;
        this.group = group;
        this.property = property;
    }

    @Override
    public void onClick(View v) {
        view.selectProperty(group, property);
    }
}

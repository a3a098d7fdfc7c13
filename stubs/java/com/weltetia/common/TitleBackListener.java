/*
 * Part of the BaseActivity stand-in: the title bar's back button.
 */
package com.weltetia.common;

import android.view.View;

final class TitleBackListener implements View.OnClickListener {
    private final BaseActivity activity;

    TitleBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleBack();
    }
}

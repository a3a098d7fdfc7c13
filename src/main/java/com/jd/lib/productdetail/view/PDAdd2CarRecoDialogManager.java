/*
 * Builds the bottom dialog that hosts a content view, taking both button labels and click
 * listeners from the view itself when it implements IJDBottomDialogView. A single lazily created
 * instance is shared, and getInstance is synchronized so that concurrent first calls still create
 * just one.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.jdbottomdialogview.IJDBottomDialogView;
import com.weltetia.common.unification.jdbottomdialogview.JDBottomDialogView;

public class PDAdd2CarRecoDialogManager {

    private static PDAdd2CarRecoDialogManager instance;

    public static synchronized PDAdd2CarRecoDialogManager getInstance(){
        if (instance == null){
            instance = new PDAdd2CarRecoDialogManager();
        }
        return instance;
    }

    public JDBottomDialogView createAddCarRecommendDialog(Context context, View contentView) {
        String leftBtnText = null;
        String rightBtnText = null;
        View.OnClickListener leftBtClickListener = null;
        View.OnClickListener rightBtClickListener = null;

        // Any other view gets null texts and null listeners for both buttons.
        if (contentView instanceof IJDBottomDialogView) {
            IJDBottomDialogView dialogView = (IJDBottomDialogView) contentView;
            leftBtnText = dialogView.getBottomLeftBtText();
            rightBtnText = dialogView.getBottomRightBtText();
            leftBtClickListener = dialogView.getBottomLeftBtClickListener();
            rightBtClickListener = dialogView.getBottomRightBtClickListener();
        }

        // The expanded height ranges from half to four fifths of the screen height, truncated to
        // int. For example, a 2000-pixel screen gives 1000 and 1600.
        return JDBottomDialogView.newDialog(context)
                .setCancelable(true)
                .setContentView(contentView)
                .setExpanded(true, (int)(((float)(ProductDetailUtils.getScreenHeight()))*0.5), (int)(((float)(ProductDetailUtils.getScreenHeight()))*0.8))
                .setLeftButton(leftBtnText, leftBtClickListener)
                .setRightButton(rightBtnText, rightBtClickListener)
                .create();
    }
}

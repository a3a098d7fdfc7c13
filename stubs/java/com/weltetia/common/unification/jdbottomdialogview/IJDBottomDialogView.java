/* Stand-in for the platform class of the same name: a content view that names the bottom dialog's buttons. */
package com.weltetia.common.unification.jdbottomdialogview;

import android.view.View;

public interface IJDBottomDialogView {
    String getBottomLeftBtText();

    View.OnClickListener getBottomLeftBtClickListener();

    String getBottomRightBtText();

    View.OnClickListener getBottomRightBtClickListener();
}

/* Stand-in for the platform's dialog factory: the styles name which parts a JDDialog shows. */
package com.weltetia.common.ui;

import android.content.Context;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** A message and one button. */
    public JDDialog createJdDialogWithStyle1(Context context, String message, String buttonText) {
        JDDialog dialog = new JDDialog(context);
        dialog.build(null, message, buttonText, null);
        return dialog;
    }

    /** A message and two buttons. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.build(null, message, leftText, rightText);
        return dialog;
    }

    /** A title, a message and two buttons. */
    public JDDialog createJdDialogWithStyle6(Context context, String title, String message, String leftText, String rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.build(title, message, leftText, rightText);
        return dialog;
    }
}

/* Stand-in for the platform class of the same name: only its tracking hook is used. */
package com.weltetia.common.ui;

public class JDAddressSelectView {
    /** Told of the clicks on the address picker, for statistics. */
    public interface JMAHelper {
        void onCloseClick();

        void onSelectedOtherClick();
    }
}

/* Stand-in for the platform class of the same name: told when an XView layer is ready and when it closes. */
package com.weltetia.common.XView;

public class XViewCallBackAdapter {
    public void onXViewReady() {
    }

    public void onXVivewClosed() {
    }

    public void onStart() {
    }
}

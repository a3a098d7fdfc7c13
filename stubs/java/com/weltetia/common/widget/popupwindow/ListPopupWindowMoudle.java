/* Stand-in for the platform class of the same name: one row of a menu popup. */
package com.weltetia.common.widget.popupwindow;

public class ListPopupWindowMoudle {
    public final String iconUrl;
    public final String text;
    public final boolean showRedDot;
    public final int num;

    public ListPopupWindowMoudle(String iconUrl, String text, boolean showRedDot, int num) {
        this.iconUrl = iconUrl;
        this.text = text;
        this.showRedDot = showRedDot;
        this.num = num;
    }
}

/* Stand-in for the platform class of the same name: what an XView layer shows. */
package com.weltetia.common.XView;

public class XViewEntity {
    public String url;
    public boolean needAutoDisplay;
    public boolean needCloseButton;
}

/*
 * Serializable layer-item data for a button label and a title text, each with int fields
 * alongside, read back through getters that return the public fields as they are.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class CommonDLayerItemEntity implements Serializable {
    public String btn;
    public int btnBgc;
    public int btnC;
    public String ppTitle;
    public int ppTitleC;

    public String getBtn() {
        return btn;
    }

    public int getBtnBgc() {
        return btnBgc;
    }

    public int getBtnC() {
        return btnC;
    }

    public String getPpTitle() {
        return ppTitle;
    }

    public int getPpTitleC() {
        return ppTitleC;
    }
}

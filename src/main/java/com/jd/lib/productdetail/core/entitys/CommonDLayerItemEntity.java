package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class CommonDLayerItemEntity implements Serializable {
    public String btn;
    public String btnBgc;
    public String btnC;
    public String ppTitle;
    public String ppTitleC;

    public String getBtn() {
        return btn;
    }

    public String getBtnBgc() {
        return btnBgc;
    }

    public String getBtnC() {
        return btnC;
    }

    public String getPpTitle() {
        return ppTitle;
    }

    public String getPpTitleC() {
        return ppTitleC;
    }
}

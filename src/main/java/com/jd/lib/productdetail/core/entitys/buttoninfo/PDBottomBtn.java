package com.jd.lib.productdetail.core.entitys.buttoninfo;

import java.io.Serializable;

public class PDBottomBtn implements Serializable {
    public String bgColor;
    public String name;
    public String textColor;
    public String type;
}

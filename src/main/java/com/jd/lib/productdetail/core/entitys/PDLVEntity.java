package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDLVEntity implements Serializable {
    public String comefrom;
    public String innerUrl;
    public String url;
    public PDWhiteBarInfoEntity whiteBarInfo;
}

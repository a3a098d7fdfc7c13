/*
 * Serializable response data with a code, texts, a type, source and link fields and nested
 * white-bar info; fields are filled from the response and carry no logic.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDLVEntity implements Serializable {
    public int code;
    public String jbCode;
    public String mark;
    public String text;
    public int type;
    public String comefrom;
    public String innerUrl;
    public String url;
    public PDWhiteBarInfoEntity whiteBarInfo;
}

/*
 * Holds tip text, a button label and its link, plus status and frequency kept as strings.
 */
package com.jd.lib.productdetail.engine.entity.plusmember;

public class PDPlusFreightEntity {
    public String tipsTxt;
    public String tipsBtn;
    public String tipsBtnLink;
    public String status;
    public String frequency;
}

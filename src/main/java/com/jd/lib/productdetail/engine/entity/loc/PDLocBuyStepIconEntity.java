/*
 * One step entry, pairing an icon string with its text.
 */
package com.jd.lib.productdetail.engine.entity.loc;

public class PDLocBuyStepIconEntity {
    public String icon;
    public String text;
}

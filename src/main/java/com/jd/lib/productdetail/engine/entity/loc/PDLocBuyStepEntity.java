/*
 * Holds an icon link and an ordered list of PDLocBuyStepIconEntity step entries.
 */
package com.jd.lib.productdetail.engine.entity.loc;

import java.util.ArrayList;

public class PDLocBuyStepEntity {

    public String iconLink;
    public ArrayList<PDLocBuyStepIconEntity> iconList;
}

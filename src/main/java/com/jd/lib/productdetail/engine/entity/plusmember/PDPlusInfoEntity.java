/*
 * Holds text, a price string, member, icon and price type codes, a URL and a list of
 * PDPlusExplainEntity explanation lines.
 */
package com.jd.lib.productdetail.engine.entity.plusmember;

import java.util.List;

public class PDPlusInfoEntity {
    public String text;
    public String plusPrice;
    public int memberType;
    public int iconType;
    public String url;
    public List<PDPlusExplainEntity> serverText;
    public int priceType;
}

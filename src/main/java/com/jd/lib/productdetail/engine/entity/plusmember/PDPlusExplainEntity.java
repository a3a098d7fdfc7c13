/*
 * One explanation line, pairing an int icon type with its description text.
 */
package com.jd.lib.productdetail.engine.entity.plusmember;

public class PDPlusExplainEntity {
    public int memberIconType;
    public String memberDes;
}

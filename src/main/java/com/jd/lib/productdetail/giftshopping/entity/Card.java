/*
 * Greeting card item; it adds nothing to Wrap, so it parses the same JSON fields.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import org.json.JSONObject;

/**
 * 贺卡：字段与选中规则同包装
 */
public class Card extends Wrap {

    public Card() {
    }

    public Card(JSONObject src) {
        super(src);
    }
}

/*
 * Plain holder for one theme's list of AI wish texts; the list may be null.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import java.util.List;

/**
 * 贺卡某一主题下的AI祝福语
 */
public class AiCardContent {

    public List<String> aiContents;
}

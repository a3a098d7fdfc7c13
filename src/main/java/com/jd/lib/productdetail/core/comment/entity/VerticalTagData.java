/*
 * Three public string fields, tag name, count text and type, all kept unparsed.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 评价列表的竖向标签
 */
public class VerticalTagData {

    public String name;
    public String count;
    public String type;
}

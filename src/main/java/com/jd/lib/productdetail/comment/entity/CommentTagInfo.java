/*
 * Carries one comment tag in public fields with no accessors, so code reads and writes the fields
 * directly; all are Strings except canBeFiltered, which defaults to false.
 */
package com.jd.lib.productdetail.comment.entity;

/**
 * 评论标签
 */
public class CommentTagInfo extends BaseCommentTag {

    // 以下为接口返回字段
    /**
     * 标签id
     */
    public String tagId;

    /**
     * 数量
     */
    public String count;

    /**
     * id
     */
    public String id;

    public String stand;

    /**
     * 标签名称
     */
    public String name;

    public String type;

    /**
     * 语义标签埋点关键词
     */
    public String ckeKeyWordBury;

    public boolean canBeFiltered;

}

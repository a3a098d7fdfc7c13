/*
 * Data for one article inside an article card: id, type, title, body, source, creation time, image
 * URL and target URL, all held as strings with plain getters and setters. Nothing is checked or
 * converted, so callers must handle null or empty values themselves.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 文章卡片中的一篇文章
 */
public class ArticleListBean {

    private String articleId;
    /**
     * Kept as raw text; no type value is interpreted here.
     */
    private String articleType;
    private String title;
    private String content;
    private String source;
    private String createTime;
    private String imageUrl;
    private String url;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

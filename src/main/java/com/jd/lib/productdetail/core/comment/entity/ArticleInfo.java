/*
 * Article card entry in the comment list: an icon, a title and the list of articles, with a fixed
 * item type for the list's view type.
 */
package com.jd.lib.productdetail.core.comment.entity;

import java.util.List;

/**
 * 文章卡片
 */
public class ArticleInfo extends BaseComment {

    private String articleIcon;
    private String articleTitle;
    private List<ArticleListBean> articleList;

    public String getArticleIcon() {
        return articleIcon;
    }

    public void setArticleIcon(String articleIcon) {
        this.articleIcon = articleIcon;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    /**
     * The constant 3 sets this card apart from question cards (4) and video entries (2 or 6) when
     * the list picks a view type.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}

package com.jd.lib.productdetail.comment;

/**
 * 评论列表中文章/问答卡片的展示、点击与曝光
 */
public interface CardClickListener {

    void onArticleCardShown(String skuId, String productId, int count);

    void onArticleClicked(String position, String url, String articleId, String articleType);

    void onArticleExposed(int position, String articleType);

    void onQuestionCardShown(String skuId, String productId, int count, String sortFlag);

    void onQuestionClicked(String position, String questionId);

    void onQuestionExposed(int position);
}

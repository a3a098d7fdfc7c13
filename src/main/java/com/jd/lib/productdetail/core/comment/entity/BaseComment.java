/*
 * Base type for the mixed comment, article, question and show cards, and the parser that builds
 * them from a JSON array.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 评论文章问答实体包装类
 */
public abstract class BaseComment implements MultiItemEntity {

    /**
     * Each element is checked for its keys in a fixed order: commentInfo, articleInfo,
     * questionInfo, then jShowInfo. Only the first key found is parsed, so an element holding
     * commentInfo with an empty value adds nothing even if it also has other keys. Elements with
     * none of these keys are skipped. The objects array must not be null, and the result may be
     * empty.
     */
    public static ArrayList<BaseComment> toCardList(JDJSONArray objects,int position) {
        ArrayList<BaseComment> cardList = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            JDJSONObject cardInfo = objects.getJSONObject(i);
            if (cardInfo.containsKey("commentInfo")) {
                if (!TextUtils.isEmpty(cardInfo.getString("commentInfo"))) {
                    String comment = cardInfo.optString("commentInfo");
                    if (!TextUtils.isEmpty(comment)) {
                        CooComment commentInfo = JDJSON.parseObject(comment, CooComment.class);
                        // Every comment parsed in one call gets the same position value; article,
                        // question and show cards get no index.
                        commentInfo.index = position;
                        cardList.add(commentInfo);
                    }

                }
            } else if (cardInfo.containsKey("articleInfo")) {
                String article = cardInfo.getString("articleInfo");
                if (!TextUtils.isEmpty(article)) {
                    ArticleInfo articleInfo = JDJSON.parseObject(article, ArticleInfo.class);
                    cardList.add(articleInfo);
                }
            } else if (cardInfo.containsKey("questionInfo")) {
                String question = cardInfo.getString("questionInfo");
                if (!TextUtils.isEmpty(question)) {
                    QuestionInfo questionInfo = JDJSON.parseObject(question, QuestionInfo.class);
                    cardList.add(questionInfo);
                }
            } else if (cardInfo.containsKey("jShowInfo")) {
                String jshow = cardInfo.getString("jShowInfo");
                if (!TextUtils.isEmpty(jshow)) {
                    JShowInfo jShowInfo = JDJSON.parseObject(jshow, JShowInfo.class);
                    cardList.add(jShowInfo);
                }
            }

        }

        return cardList;
    }
}

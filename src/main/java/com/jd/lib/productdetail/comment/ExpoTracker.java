/*
 * Collects article and question card events as distinct strings and, on report, sends them all as
 * one underscore-joined tracking value before clearing the list. Each card callback encodes its
 * arguments into a string with @ separators and passes it to add. add drops nulls and duplicates
 * while keeping first-seen order. Both add and report synchronize on the tracker, so events may
 * arrive from several threads. Instances come only from create.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;

import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片曝光收集：同一值只记一次，离开页面时合并上报
 */
public final class ExpoTracker implements CardClickListener {

    private final String eventId;
    private final String pageId;
    private final String className;
    /**
     * Insertion-ordered; contains makes each add linear in the list size.
     */
    private final List<String> values = new ArrayList<>();

    private ExpoTracker(String eventId, String pageId, String className) {
        this.eventId = eventId;
        this.pageId = pageId;
        this.className = className;
    }

    public static ExpoTracker create(String eventId, String pageId, String className) {
        return new ExpoTracker(eventId, pageId, className);
    }

    public synchronized void add(String value) {
        if (value != null && !values.contains(value)) {
            values.add(value);
        }
    }

    @Override
    public void onArticleCardShown(String skuId, String productId, int count) {
        // skuId and productId are not part of the value, so two shows with the same count collapse
        // into one entry.
        add("show@" + count);
    }

    @Override
    public void onArticleClicked(String position, String url, String articleId, String articleType) {
        add("click@" + position + "@" + articleId + "@" + articleType);
    }

    @Override
    public void onArticleExposed(int position, String articleType) {
        // Example: position 3 and type "2" give "3@2".
        add(position + "@" + articleType);
    }

    @Override
    public void onQuestionCardShown(String skuId, String productId, int count, String sortFlag) {
        add("show@" + count + "@" + sortFlag);
    }

    @Override
    public void onQuestionClicked(String position, String questionId) {
        add("click@" + position + "@" + questionId);
    }

    @Override
    public void onQuestionExposed(int position) {
        add(String.valueOf(position));
    }

    public synchronized void report(Context context) {
        // With no context or nothing collected, nothing is sent and the collected values are kept.
        if (context == null || values.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append("_");
            }
            builder.append(values.get(i));
        }
        JDMtaUtils.onClickWithPageId(context, eventId, className, builder.toString(), pageId);
        // Example: values show@5, 0 and 1 are sent as show@5_0_1; clearing afterwards lets the
        // same values be recorded again for the next report.
        values.clear();
    }
}

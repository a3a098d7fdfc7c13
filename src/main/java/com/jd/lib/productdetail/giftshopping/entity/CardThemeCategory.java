package com.jd.lib.productdetail.giftshopping.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贺卡主题分类
 */
public class CardThemeCategory {

    /**
     * 服务端返回的主题分类
     */
    public List<Category> categoryList;
    /**
     * 贺卡页标签用的主题名，由 dealAiSubject 从分类整理出来
     */
    public List<String> aiSubject;

    public static class Category {
        public String id;
        public String name;
    }

    /**
     * Keeps the category names in server order, dropping empty and repeated names.
     */
    public void dealAiSubject() {
        aiSubject = new ArrayList<>();
        if (categoryList == null) {
            return;
        }
        for (Category category : categoryList) {
            if (category != null && !TextUtils.isEmpty(category.name) && !aiSubject.contains(category.name)) {
                aiSubject.add(category.name);
            }
        }
    }
}

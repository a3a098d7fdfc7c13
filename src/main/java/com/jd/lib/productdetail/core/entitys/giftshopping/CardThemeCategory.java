package com.jd.lib.productdetail.core.entitys.giftshopping;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 贺卡主题分类：可用于生成祝福语的主题(aiSubject)。
 */
public class CardThemeCategory implements Serializable {
    public List<String> aiSubject;

    /** 去掉空主题；一个也没有时为 null */
    public void dealAiSubject() {
        if (aiSubject == null) {
            return;
        }
        List<String> subjects = new ArrayList<>(aiSubject);
        for (Iterator<String> it = subjects.iterator(); it.hasNext(); ) {
            if (TextUtils.isEmpty(it.next())) {
                it.remove();
            }
        }
        aiSubject = subjects.isEmpty() ? null : subjects;
    }
}

/*
 * Serializable service floor data. dealData turns the raw serviceIconList into two derived lists,
 * rebuilding mNormalIconList and mFinalIconList on every call and then appending detail icons
 * whose text is not yet in the final list. mergerSelectData fills a missing trust icon from
 * selectInfo; it only touches trustworthy.iconUrl and does nothing when either block is null.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务楼层数据(楼层 data 的 serviceInfo)：服务图标、放心购(trustworthy)、小皮肤提示和精选服务标题。
 * mNormalIconList / mFinalIconList 由 dealData 生成。
 */
public class WareBusinessServiceIconInfoEntity implements Serializable {
    public String titleText;
    public String titleImage;
    public List<WareBusinessServiceIconEntity> serviceIconList;
    public WareBusinessServiceIconTrustEntity trustworthy;
    public WareBusinessServiceIconEntity littleSkin;
    public SelectInfo selectInfo;
    /** 楼层上展示的图标(show 为 true) */
    public List<WareBusinessServiceIconEntity> mNormalIconList;
    /** 浮层里的全部服务：楼层图标，再加上详情页带来的、楼层里没有的图标 */
    public List<WareBusinessServiceIconEntity> mFinalIconList;

    public void dealData(List<WareBusinessServiceIconEntity> detailIcons) {
        // Fresh lists on every call, so calling twice does not duplicate entries, and both lists
        // are non-null afterwards even when every input is null.
        mNormalIconList = new ArrayList<>();
        mFinalIconList = new ArrayList<>();
        if (serviceIconList != null) {
            for (WareBusinessServiceIconEntity icon : serviceIconList) {
                // Icons without text are dropped from both lists, because text is the key used for
                // merging.
                if (icon == null || TextUtils.isEmpty(icon.text)) {
                    continue;
                }
                if (icon.show) {
                    mNormalIconList.add(icon);
                }
                mFinalIconList.add(icon);
            }
        }
        if (detailIcons != null) {
            for (WareBusinessServiceIconEntity icon : detailIcons) {
                // Example: floor icons A and B with detail icons B, C, C give a final list of A,
                // B, C; the second C is skipped because the first was already added to
                // mFinalIconList.
                if (icon != null && !TextUtils.isEmpty(icon.text) && !contains(mFinalIconList, icon.text)) {
                    mFinalIconList.add(icon);
                }
            }
        }
    }

    /** 精选服务：放心购没有图标时用精选服务的图标 */
    public void mergerSelectData() {
        if (selectInfo == null || trustworthy == null) {
            return;
        }
        // An existing icon url is kept; only a null or empty one is replaced, and the replacement
        // can itself be a null imgUrl.
        if (TextUtils.isEmpty(trustworthy.iconUrl)) {
            trustworthy.iconUrl = selectInfo.imgUrl;
        }
    }

    /**
     * Linear scan that compares text with TextUtils.equals, which also matches two null texts.
     */
    private static boolean contains(List<WareBusinessServiceIconEntity> list, String text) {
        for (WareBusinessServiceIconEntity icon : list) {
            if (TextUtils.equals(icon.text, text)) {
                return true;
            }
        }
        return false;
    }

    /** 精选服务标题 */
    public static class SelectInfo implements Serializable {
        public String inTitle;
        public String imgUrl;
    }
}

/*
 * Review-floor data parsed from a response: counts, rates and texts for reviews, review and video
 * lists, question data and semantic tags. Small predicates decide whether the ask floor and video
 * autoplay apply. The class is both Serializable and Parcelable. The Parcel path writes the whole
 * object as one JSON string and parses it back with the JSON library, so there is no per-field
 * Parcel code.
 */
package com.jd.lib.productdetail.core.entitys.detailcomment;

import com.jd.framework.json.JDJSON;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import java.io.Serializable;
import java.util.List;

public class PdCommentInfo implements Serializable, Parcelable {
    /**
     * Counts are ints, while allCntStr, goodRate and similar values are display strings.
     */
    public int goodCnt;
    public int badCnt;
    public int pictureCnt;
    public String abTest;
    public String json;
    public int allCnt;
    public String allCntStr;
    public String biData;
    public BookCommentInfo bookCommentInfo;
    public boolean canConsultFlag;
    public boolean cardStyle;
    public String commentButtonText;
    public List<PdCommentItemInfo> commentInfoList;
    public String commentTitle;
    public List<PDCommentVideoItemInfo> commentVideoInfoList;
    public String consultBtnName;
    public int consultationCount;
    public String currentSkuStatus;
    public String goodRate;
    public boolean isAllDefaultGoodComment;
    public boolean isAva;
    public boolean isShowConsultBtn;
    public boolean isShowYoutuShaituBtn;
    public String marketingText;
    public String mdKey;
    public String newStyleText;
    public String noQuestionText;
    public String questionCountText;
    public QuestionGeneralInfo questionGeneralInfo;
    public List<PDQuestionInfo> questionList;
    public List<PdCommentInfo.CommentTag> semanticTagList;
    public int styleType;
    public String testId;
    public String userVideoStyleType;
    public String videoAutoPlaySwitch;
    public String youTuOrShaiTu;

    /** 有问答，或没有问答但给了"暂无问答"文案 */
    public boolean isShowAskFloor() {
        // Example: an empty questionList with noQuestionText "" gives false; an empty list with a
        // non-empty text gives true.
        return (questionList != null && !questionList.isEmpty()) || !android.text.TextUtils.isEmpty(noQuestionText);
    }

    public boolean isVideoAutoPlaySwitch() {
        // Any non-empty value turns autoplay on, including "0" or "false".
        return !android.text.TextUtils.isEmpty(videoAutoPlaySwitch);
    }

    /** 保存原始 JSON，转给评价页时原样带过去 */
    public void putJson(String json) {
        // Plain assignment; the string is neither parsed nor checked.
        this.json = json;
    }

    /** 图书评价入口(跳书评页) */
    public static class BookCommentInfo implements Serializable {
        public String openApp;
    }

    public static class QuestionGeneralInfo implements Serializable {
        public String questionIcon;
        public String questionText;
    }

    /** 评价标签：名称、数量、正负面(stand) */
    public static class CommentTag implements Serializable {
        public String clickLinks;
        public String isDuv;
        public String rtaStand;
        public String name;
        public String count;
        public String stand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 整体按 JSON 写入 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Relies on the JSON library to serialise this object and its nested classes; a field the
        // library cannot write and read back is lost across the Parcel, and flags is ignored.
        dest.writeString(JDJSON.toJSONString(this));
    }

    public static final Creator<PdCommentInfo> CREATOR = new Creator<PdCommentInfo>() {
        @Override
        public PdCommentInfo createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; both sides must keep this
            // one-string layout.
            return JDJSON.parseObject(in.readString(), PdCommentInfo.class);
        }

        @Override
        public PdCommentInfo[] newArray(int size) {
            return new PdCommentInfo[size];
        }
    };
}

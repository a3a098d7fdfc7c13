/*
 * Models one product comment with its author, score, dates, praise and reply counts, pictures,
 * product attributes, follow-up comment, merchant replies and optional discovery or report
 * payloads. A comment is built empty, from one JSON object by the JSONObjectProxy constructor
 * (toList runs it for each element of an array), or from a Parcel written by writeToParcel, which
 * lets it travel between Android components. All three constructors first set the same defaults,
 * including non-null picture, attribute and reply lists. Two accessors derive display text:
 * getViewCount formats the view count, and getWareAttributeStr joins the attribute values that
 * setWareAttributeStr stored as name:value pairs.
 */
package com.jd.lib.productdetail.comment.entity;

import com.jd.lib.productdetail.core.comment.entity.MerchantReply;
import com.jd.lib.productdetail.core.comment.entity.AfterComment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.jd.lib.productdetail.comment.VideoShareChecker;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;


/**
 * 评论对象
 */
public class CooComment implements Parcelable{
    private String plusAvailable; // 是否为PLUS会员
    private String commentData; // 评论的文本字符串
    private String commentDate; // 评论时间
    /**
     * Counts and score are ints parsed from JSON strings; when a key is absent the JSON
     * constructor parses its default of 0.
     */
    private int praiseCnt; // 赞成数
    private String orderDate; // 订单时间
    private int replyCnt; // 回复数
    private String userImgURL; // 用户图片
    private String commentId; // 评论ID
    private String userNickName; // 用户昵称
    private String guid; // 用户guid
    private int commentScore; // 用户评分
    private String userLevel; // 用户等级
    private List<CooImages> pictureInfoList; // 评论关联的图片列表
    /**
     * Each entry is a name, a colon and a value as built by setWareAttributeStr;
     * getWareAttributeStr depends on that shape.
     */
    private List<String> wareAttribute; // 商品属性，格式为 名称:值
    private String commentType;
    private String noCommentMessage; // 无评价时的提示信息
    private AfterComment afterComment; // 商品评价追评
    private boolean canPraise; // 对评价能否点赞
    private boolean isShowEmptyView; // 是否显示EmptyView

    /**
     * Public and mutable with no accessor; it is written as the last byte of the Parcel.
     */
    public boolean isOpen; // 是否展开

    private List<MerchantReply> replyList; // 商家回复list


    private String isShowUserLevel; // 显示用户等级
    private String isShowPlusPendant; // 是否显示plus挂件
    private String plusLogoId;//Plus头像的logoId
    private String plusLogoType;//Plus头像的类型

    private DiscoveryData discoveryData;

    private ReportData reportData;

    private boolean isDiscovery;
    private boolean isReport;
    /**
     * Raw view-count text; getViewCount formats it on each call instead of returning it as stored.
     */
    private String viewCount;

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
    }

    public List<MerchantReply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<MerchantReply> replyList) {
        this.replyList = replyList;
    }

    /**
     * Null or empty text is returned unchanged, a negative number gives null, and anything else is
     * prefixed with the fixed label after VideoShareChecker.formatCount. For example "-5" returns
     * null, while "abc" fails parsing, prints a stack trace and still reaches the formatting line
     * with "abc".
     */
    public String getViewCount() {
        if (TextUtils.isEmpty(viewCount)) {
            return viewCount;
        }
        try {

            if (Integer.parseInt(viewCount) < 0) {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "浏览 " + VideoShareChecker.formatCount(viewCount);
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getIsShowUserLevel() {
        return isShowUserLevel;
    }

    public void setIsShowUserLevel(String isShowUserLevel) {
        this.isShowUserLevel = isShowUserLevel;
    }

    public String getIsShowPlusPendant() {
        return isShowPlusPendant;
    }

    public void setIsShowPlusPendant(String isShowPlusPendant) {
        this.isShowPlusPendant = isShowPlusPendant;
    }

    public String getPlusLogoId() {
        return plusLogoId;
    }

    public void setPlusLogoId(String plusLogoId) {
        this.plusLogoId = plusLogoId;
    }

    public String getPlusLogoType() {
        return plusLogoType;
    }

    public void setPlusLogoType(String plusLogoType) {
        this.plusLogoType = plusLogoType;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public boolean isDiscovery() {
        return isDiscovery;
    }

    public void setDiscovery(boolean discovery) {
        isDiscovery = discovery;
    }

    public DiscoveryData getDiscoveryData() {
        return discoveryData;
    }

    public void setDiscoveryData(DiscoveryData discoveryData) {
        this.discoveryData = discoveryData;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }

    public String getNoCommentMessage() {
        return noCommentMessage;
    }

    public void setNoCommentMessage(String noCommentMessage) {
        this.noCommentMessage = noCommentMessage;
    }

    public AfterComment getAfterComment() {
        return afterComment;
    }

    public void setAfterComment(AfterComment afterComment) {
        this.afterComment = afterComment;
    }

    public boolean isCanPraise() {
        return canPraise;
    }

    public String getPlusAvailable() {
        return plusAvailable;
    }

    public void setPlusAvailable(String plusAvailable) {
        this.plusAvailable = plusAvailable;
    }

    public String getPlusAddress() {
        return plusAddress;
    }

    public void setPlusAddress(String plusAddress) {
        this.plusAddress = plusAddress;
    }

    /**
     * plusAddress is declared after its accessors but is an ordinary field; the JSON constructor
     * defaults it to an empty string.
     */
    private String plusAddress;

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setUserImgURL(String userImgURL) {
        this.userImgURL = userImgURL;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public String getCommentData() {
        return commentData;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public String getUserImgURL() {
        return userImgURL;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getGuid() {
        return guid;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public List<CooImages> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<CooImages> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }

    public List<String> getWareAttribute() {
        return wareAttribute;
    }

    /**
     * Joins the value part of every wareAttribute entry, in list order, separated by a full-width
     * comma; an empty list gives an empty string. Entries "color:red" and "size:L" give "red，L".
     */
    public String getWareAttributeStr() {
        StringBuilder sb = new StringBuilder();
        for (String s : wareAttribute) {
            // The -1 limit keeps a trailing empty field, so an entry "color:" splits into "color"
            // and "" and index 1 exists even when the value is blank.
            String[] split = s.split(":", -1);
            // The comma depends on what has been written so far, not on the entry's position, so
            // if the first value is empty the next one also gets no comma: "a:" then "b:x" gives
            // "x".
            if (sb.length()>0) {
                sb.append("，");
            }
            sb.append(split[1]);
        }
        return sb.toString();
    }

    /**
     * Appends, without clearing, one name:value string per key of every object in the array, using
     * an empty string for a value optString cannot read. Any exception, including the one from a
     * null array passed on from getJSONArrayOrNull, stops the loop, keeps what was already added,
     * and prints a trace only when Log.D is on.
     */
    public void setWareAttributeStr(JSONArrayPoxy array) {
        try {
            int length1 = array.length();
            for (int i = 0; i < length1; i++) {
                JSONObjectProxy jsonObject = array.getJSONObject(i);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    String value = jsonObject.optString(name, "");
                    wareAttribute.add(name + ":" + value);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public String getCommentType() {
        return commentType;
    }

    /**
     * Returns 0 to declare no special contents such as file descriptors in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that CooComment(Parcel) reads back one for one; adding,
     * removing or reordering a write without the matching read shifts every later field. Booleans
     * go out as single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plusAvailable);
        dest.writeString(this.commentData);
        dest.writeString(this.commentDate);
        dest.writeInt(this.praiseCnt);
        dest.writeString(this.orderDate);
        dest.writeInt(this.replyCnt);
        dest.writeString(this.userImgURL);
        dest.writeString(this.commentId);
        dest.writeString(this.userNickName);
        dest.writeString(this.guid);
        dest.writeInt(this.commentScore);
        dest.writeString(this.userLevel);
        dest.writeTypedList(this.pictureInfoList);
        dest.writeStringList(this.wareAttribute);
        dest.writeString(this.commentType);
        dest.writeByte(this.canPraise ? (byte) 1 : (byte) 0);
        dest.writeString(this.plusAddress);
        dest.writeString(this.isShowUserLevel);
        dest.writeString(this.isShowPlusPendant);
        dest.writeString(this.plusLogoId);
        dest.writeString(this.plusLogoType);
        // writeParcelable also records the nested object's class name, which the reading side
        // resolves with the class loader it is given.
        dest.writeParcelable(this.discoveryData, flags);
        dest.writeParcelable(this.reportData, flags);
        dest.writeString(this.noCommentMessage);
        dest.writeParcelable(this.afterComment, flags);
        dest.writeString(this.viewCount);
        dest.writeByte(this.isDiscovery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    /**
     * Sets the shared defaults: empty picture, attribute and reply lists, praise allowed, and
     * every display flag false.
     */
    public CooComment() {
        pictureInfoList = new ArrayList<>();
        wareAttribute = new ArrayList<>();
        canPraise = true;
        isDiscovery = false;
        isReport = false;
        isShowEmptyView = false;
        isOpen = false;
        replyList = new ArrayList<>();
    }

    /**
     * Fills the fields from one comment object. String fields read with a default in optString
     * take that default when the key is missing; userImgURL, commentId, guid and commentType use
     * the one-argument form instead, whose fallback comes from JSONObjectProxy.
     */
    public CooComment(JSONObjectProxy comment) {
        pictureInfoList = new ArrayList<>();
        wareAttribute = new ArrayList<>();
        canPraise = true;
        isDiscovery = false;
        isReport = false;
        isShowEmptyView = false;
        isOpen = false;
        replyList = new ArrayList<>();

        commentData = comment.optString("commentData", "");
        commentDate = comment.optString("commentDate", "");
        // Counts arrive as strings and are parsed to int; when the key is absent the "0" default
        // parses to 0.
        String praiseCntString = comment.optString("praiseCnt", "0");
        praiseCnt = Integer.parseInt(praiseCntString);
        orderDate = comment.optString("orderDate", "");
        String replyCntString = comment.optString("replyCnt", "0");
        replyCnt = Integer.parseInt(replyCntString);
        userImgURL = comment.optString("userImgURL");
        commentId = comment.optString("commentId");
        userNickName = comment.optString("userNickName", "");
        guid = comment.optString("guid");
        String scoreString = comment.optString("commentScore", "0");
        commentScore = Integer.parseInt(scoreString);
        userLevel = comment.optString("userLevel", "");
        commentType = comment.optString("commentType");
        // Defaults such as "0" for plusAvailable and "1" for plusLogoType are stored as text and
        // never parsed here.
        plusAvailable = comment.optString("plusAvailable", "0");
        plusAddress = comment.optString("plusAddress", "");
        noCommentMessage = comment.optString("noCommentMessage", "");
        isShowUserLevel = comment.optString("isShowUserLevel", "0");
        isShowPlusPendant = comment.optString("isShowPlusPendant", "0");
        plusLogoId = comment.optString("plusLogoId", "");
        plusLogoType = comment.optString("plusLogoType", "1");

        viewCount = comment.optString("viewCount", "");

        // getJSONArrayOrNull can give null; setWareAttributeStr catches the resulting exception,
        // so wareAttribute just stays empty.
        JSONArrayPoxy jsonArray = comment.getJSONArrayOrNull("wareAttribute");
        setWareAttributeStr(jsonArray);

        // When the key is present the list is replaced by the parsed one; on a JSONException the
        // empty default list stays.
        if (comment.has("pictureInfoList")) {
            try {
                pictureInfoList = JDJSON.parseObject(comment.getString("pictureInfoList"), new TypeToken<ArrayList<CooImages>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // afterComment is parsed only when its text is non-empty and, read as an object, it has at
        // least one key, so an empty object {} leaves the field null; a JSONException from these
        // lookups is printed and also leaves it null.
        String afterCommentList = comment.optString("afterComment");
        if (!TextUtils.isEmpty(afterCommentList)) {
            try {
                if (comment.getJSONObject("afterComment").length() > 0) {
                    afterComment = JDJSON.parseObject(afterCommentList, new TypeToken<AfterComment>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Parsed the same way as pictureInfoList; a JSONException keeps the empty default list.
        if (comment.has("replyList")) {
            try {
                replyList = JDJSON.parseObject(comment.getString("replyList"), new TypeToken<ArrayList<MerchantReply>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * json 转 list，解析出错时返回已解析的部分
     */
    public static ArrayList<CooComment> toList(JSONArrayPoxy array) {
        // commentList is assigned before any JSON access, so the method does not return null once
        // it returns normally. A JSONException while reading element i returns elements 0 to i-1;
        // for example a bad third object yields two comments.
        ArrayList<CooComment> commentList = null;
        try {
            commentList = new ArrayList<CooComment>();
            for (int i = 0; i < array.length(); i++) {
                CooComment comment = new CooComment(array.getJSONObject(i));
                commentList.add(comment);
            }
        } catch (JSONException e) {
            if (Log.V) {
                Log.v("Comment", "JSONException -->> ", e);
            }
        }
        return commentList;
    }

    /**
     * Resets the defaults and then reads fields in exactly the order writeToParcel wrote them.
     * Because replyList and isShowEmptyView are never written, they keep their defaults: an empty
     * list and false.
     */
    protected CooComment(Parcel in) {
        this.pictureInfoList = new ArrayList<>();
        this.wareAttribute = new ArrayList<>();
        this.canPraise = true;
        this.isDiscovery = false;
        this.isReport = false;
        this.isShowEmptyView = false;
        this.isOpen = false;
        this.replyList = new ArrayList<>();
        this.plusAvailable = in.readString();
        this.commentData = in.readString();
        this.commentDate = in.readString();
        this.praiseCnt = in.readInt();
        this.orderDate = in.readString();
        this.replyCnt = in.readInt();
        this.userImgURL = in.readString();
        this.commentId = in.readString();
        this.userNickName = in.readString();
        this.guid = in.readString();
        this.commentScore = in.readInt();
        this.userLevel = in.readString();
        // createTypedArrayList rebuilds the pictures through CooImages.CREATOR and replaces the
        // default empty list.
        this.pictureInfoList = in.createTypedArrayList(CooImages.CREATOR);
        this.wareAttribute = in.createStringArrayList();
        this.commentType = in.readString();
        this.canPraise = in.readByte() != 0;
        this.plusAddress = in.readString();
        this.isShowUserLevel = in.readString();
        this.isShowPlusPendant = in.readString();
        this.plusLogoId = in.readString();
        this.plusLogoType = in.readString();
        // Each class loader must be able to load the class that was written, or the nested object
        // cannot be rebuilt.
        this.discoveryData = in.readParcelable(DiscoveryData.class.getClassLoader());
        this.reportData = in.readParcelable(ReportData.class.getClassLoader());
        this.noCommentMessage = in.readString();
        this.afterComment = in.readParcelable(AfterComment.class.getClassLoader());
        this.viewCount = in.readString();
        this.isDiscovery = in.readByte() != 0;
        this.isReport = in.readByte() != 0;
        this.isOpen = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild comments from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<CooComment> CREATOR = new Parcelable.Creator<CooComment>() {
        @Override
        public final CooComment createFromParcel(Parcel source) {
            return new CooComment(source);
        }

        @Override
        public final CooComment[] newArray(int size) {
            return new CooComment[size];
        }
    };
}

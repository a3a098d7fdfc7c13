/*
 * Holds one review together with a single picture or video item. It carries review fields (text,
 * dates, score, counts, user info, attributes) and media fields (URLs, type, length, width,
 * height, view count), plus a first flag, and reports item type 5. Like state is kept twice, in
 * canPraise and haveLiked: setCanPraise updates both, while isCanPraise reads only haveLiked. As a
 * Parcelable, the Parcel constructor and writeToParcel must list fields in the same order; index
 * and testId are not parcelled.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.R;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CooCommentPic extends BaseComment implements Parcelable {
    //--------------------数据模型-------------------
    public String commentData;
    public String commentDate;
    public String commentId;

    //商品评分
    public int commentScore;
    public String commentShareurl;
    public String guid;

    public String largePicUrl;
    public String mediaId;
    public String orderDate;
    public String picUrl;

    /**
     * 点赞数
     */
    public int praiseCnt;

    /**
     * 回复数
     */
    public int replyCnt;
    public String userImgURL;
    public String userLevel;
    public String userNickName;
    public String haveLiked;
    public List<Map<String, String>> wareAttribute;

    /**
     * Defaults to true, matching a null haveLiked, which isCanPraise also treats as able to
     * praise; assigning this field directly leaves haveLiked unchanged.
     */
    public boolean canPraise = true;

    public int index;

    public String mediaType;
    public String mediaLength;
    public String mediaWidth;

    public String mediaHeight;
    public String mediaUrl;
    public String viewCount;
    public String testId;

    public boolean first;

    /**
     * Field order must mirror writeToParcel exactly, including mediaType, then first, then
     * mediaId, which differs from the declaration order. index and testId are not read, so an
     * unparcelled copy has index 0 and testId null.
     */
    protected CooCommentPic(Parcel in) {
        commentData = in.readString();
        commentDate = in.readString();
        commentId = in.readString();
        commentScore = in.readInt();
        commentShareurl = in.readString();
        guid = in.readString();
        largePicUrl = in.readString();
        orderDate = in.readString();
        picUrl = in.readString();
        praiseCnt = in.readInt();
        replyCnt = in.readInt();
        userImgURL = in.readString();
        userLevel = in.readString();
        userNickName = in.readString();
        // readList appends into the list it is given, hence the new ArrayList; element maps are
        // rebuilt with the Map class loader.
        wareAttribute = new ArrayList<Map<String, String>>();
        in.readList(this.wareAttribute, Map.class.getClassLoader());
        // Restores canPraise separately from haveLiked, which is read last; both come from the
        // same written object, so they keep whatever relation they had.
        canPraise = in.readByte() != 0;

        mediaType = in.readString();
        first = in.readByte() != 0;
        mediaId = in.readString();
        mediaLength = in.readString();
        mediaWidth = in.readString();
        mediaHeight = in.readString();
        mediaUrl = in.readString();
        viewCount = in.readString();
        haveLiked = in.readString();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(String mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public String getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(String mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns the raw string with no label or formatting, unlike the getViewCount of CooComment.
     */
    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Parcelable factory that rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<CooCommentPic> CREATOR = new Creator<CooCommentPic>() {
        @Override
        public CooCommentPic createFromParcel(Parcel in) {
            return new CooCommentPic(in);
        }

        @Override
        public CooCommentPic[] newArray(int size) {
            return new CooCommentPic[size];
        }
    };

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentShareurl() {
        return commentShareurl;
    }

    public void setCommentShareurl(String commentShareurl) {
        this.commentShareurl = commentShareurl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLargePicUrl() {
        return largePicUrl;
    }

    public void setLargePicUrl(String largePicUrl) {
        this.largePicUrl = largePicUrl;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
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

    public void setUserImgURL(String userImgURL) {
        this.userImgURL = userImgURL;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public List<Map<String, String>> getWareAttribute() {
        return wareAttribute;
    }

    public void setWareAttribute(List<Map<String, String>> wareAttribute) {
        this.wareAttribute = wareAttribute;
    }


    /**
     * Same joining rule as CooComment: values of every map in list order, with the separator
     * before each value once text exists. An empty value after "Black" therefore leaves a trailing
     * separator, and a null or empty list gives "".
     */
    public String getWareAttributeStr() {
        StringBuilder wareAttributeStr = new StringBuilder();
        if (wareAttribute != null && wareAttribute.size() > 0) {
            for (Map<String, String> wareAttributeMap : wareAttribute) {
                Collection<String> values = wareAttributeMap.values();
                for (String wareAttributeValue : values) {
                    if (wareAttributeStr.length() > 0) {
                        wareAttributeStr.append(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_dot));
                    }
                    if (!TextUtils.isEmpty(wareAttributeValue)) {
                        wareAttributeStr.append(wareAttributeValue);
                    }
                }
            }
        }

        return wareAttributeStr.toString();
    }

    /**
     * Reads only haveLiked: "1" means already liked, and anything else, including null, allows
     * praising; the canPraise field is not consulted.
     */
    public boolean isCanPraise() {
        return !"1".equals(haveLiked);
    }

    /**
     * Keeps both representations in step, e.g. false sets canPraise to false and haveLiked to "1".
     */
    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
        this.haveLiked = canPraise ? "0" : "1";
    }

    /**
     * Leaves every field at its default: canPraise true, first false, counts 0 and all strings
     * null.
     */
    public CooCommentPic() {
    }

    @Override
    public int getItemType() {
        // Constant 5 identifies this entity type, distinct from the 1, 7 and 0 of the sibling
        // types.
        return 5;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; booleans become single 1 or 0
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentData);
        dest.writeString(commentDate);
        dest.writeString(commentId);
        dest.writeInt(commentScore);
        dest.writeString(commentShareurl);
        dest.writeString(guid);
        dest.writeString(largePicUrl);
        dest.writeString(orderDate);
        dest.writeString(picUrl);
        dest.writeInt(praiseCnt);
        dest.writeInt(replyCnt);
        dest.writeString(userImgURL);
        dest.writeString(userLevel);
        dest.writeString(userNickName);
        dest.writeList(wareAttribute);
        dest.writeByte((byte) (canPraise ? 1 : 0));


        dest.writeString(mediaType);
        dest.writeByte((byte) (first ? 1 : 0));
        dest.writeString(mediaId);
        dest.writeString(mediaLength);
        dest.writeString(mediaWidth);
        dest.writeString(mediaHeight);
        dest.writeString(mediaUrl);
        dest.writeString(viewCount);
        dest.writeString(haveLiked);
    }
}

/*
 * Holds one product review for display: text, dates, score, counts, user info, pictures, product
 * attributes, a follow-up review, merchant replies, and per-item UI state such as collapse and
 * expand-button flags. Derived getters turn raw fields into display text: getViewCount puts a
 * localized label before a formatted count, and getWareAttributeStr joins attribute values with a
 * localized separator. Both read string resources through the JdSdk application context. The like
 * state lives only in haveLiked, which isCanPraise and setCanPraise translate to and from a
 * boolean. As a Parcelable, the Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.jd.lib.productdetail.core.comment.entity;

import com.jd.lib.productdetail.comment.entity.CooImages;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.R;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CooComment extends BaseComment implements Parcelable {
    //--------------------数据模型-------------------

    public String plusAvailable;
    public String commentData;
    public String commentDate;

    public int index;

    /**
     * 点赞数
     */
    public int praiseCnt;
    public String orderDate;

    /**
     * 回复数
     */
    public int replyCnt;
    public String userImgURL;
    public String commentId;
    public String userNickName;
    public String guid;
    public int commentScore;
    public String userLevel;
    /**
     * Starts as an empty list so hasVideo and the getter work on a new instance without a null
     * check, but setPictureInfoList or the Parcel constructor can replace it, possibly with null.
     */
    public List<CooImages> pictureInfoList = new ArrayList<>();
    /**
     * Only the values of each map are shown, joined by getWareAttributeStr; it is null on a new
     * instance, while the Parcel constructor always gives a list.
     */
    public List<Map<String, String>> wareAttribute;
    public String commentType;
    public String plusAddress;
    public String isShowUserLevel;
    public String isShowPlusPendant;
    public String plusLogoId;
    public String plusLogoType;
    public String noCommentMessage;
    /**
     * Created eagerly so hasVideo has an object to ask; after unparcelling it can be null, which
     * hasVideo tolerates.
     */
    public AfterComment afterComment = new AfterComment();
    public String viewCount;
    public boolean isOpen = false;
    public List<MerchantReply> replyList = new ArrayList<>();

    public String maidianInfo;
    /**
     * 评论打标，展示第一个；不随 Parcel 传递
     */
    public ArrayList<CommentMark> markingList;
    /**
     * Written to and read from the Parcel but not used by hasVideo(), which recomputes its answer
     * from the pictures and the follow-up review on every call.
     */
    private boolean hasVideo;
    private String testId;

    private boolean commentTvIsCollapsed = true;//主评论是否收缩展开
    /**
     * Unlike the other collapse and expand flags, this one is not written to the Parcel, so an
     * unparcelled copy starts collapsed (true).
     */
    private boolean merchantsTvIsCollapsed = true;//商家回复是否收缩展开
    private boolean mainCommentHasExpandBtn;//主评论是否存在展开按钮
    private boolean addCommentHasExpandBtn;//追加评论是否存在展开按钮
    /**
     * Any value other than "1", including null, counts as not yet liked in isCanPraise.
     */
    public String haveLiked;//0-没有点赞，1-点赞

    public CooComment() {
    }

    /**
     * True when any main picture has mediaType "2" or the follow-up review reports video; the loop
     * keeps OR-ing instead of breaking, so every picture is visited. A null or empty list and a
     * null afterComment both count as no video.
     */
    public boolean hasVideo() {
        boolean mainHasVideo = false;
        if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
            for (CooImages photo : pictureInfoList) {
                mainHasVideo = "2".equals(photo.mediaType) || mainHasVideo;
            }
        }
        boolean addHasVideo = afterComment != null && afterComment.hasVideo();
        return mainHasVideo || addHasVideo;
    }

    public List<MerchantReply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<MerchantReply> replyList) {
        this.replyList = replyList;
    }

    /**
     * A non-empty value gives the localized label followed by
     * CommentFormatUtil.formatCount(viewCount), but a negative integer such as "-3" returns null.
     * Text that does not parse, such as "abc", only logs the exception and still gets the label
     * and formatting. Null or empty input is returned unchanged.
     */
    public String getViewCount() {
        if (!TextUtils.isEmpty(viewCount)) {
            try {
                int view = Integer.parseInt(viewCount);
                if (view < 0) {
                    return null;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_viewCount) + CommentFormatUtil.formatCount(viewCount);
        }
        return viewCount;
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

    /**
     * True unless haveLiked is exactly "1", so both null and "0" allow praising.
     */
    public boolean isCanPraise() {
        return !"1".equals(haveLiked);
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

    /**
     * Inverse of isCanPraise: true stores "0", false stores "1", so after setCanPraise(false)
     * isCanPraise() returns false.
     */
    public void setCanPraise(boolean canPraise) {
        this.haveLiked = canPraise ? "0" : "1";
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

    public List<Map<String, String>> getWareAttribute() {
        return this.wareAttribute;
    }

    /**
     * Concatenates every map value in list order, putting the localized separator before a value
     * whenever text is already written. An empty value adds nothing itself, yet still gets a
     * separator if text came before it: values "Red" then "" give "Red" plus one separator, while
     * "" then "XL" give just "XL". Order within one map follows that map's iteration order. Every
     * list element must be a non-null map. A null or empty list gives "".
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

    public String getCommentType() {
        return commentType;
    }

    @Override
    public int getItemType() {
        // Constant 1 identifies this entity type; the sibling types here return 5, 7 and 0.
        return 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read. markingList, index and
     * merchantsTvIsCollapsed are not read, so they keep their declared defaults of null, 0 and
     * true.
     */
    protected CooComment(Parcel in) {

        plusAvailable = in.readString();
        commentData = in.readString();
        commentDate = in.readString();
        praiseCnt = in.readInt();
        orderDate = in.readString();
        replyCnt = in.readInt();
        userImgURL = in.readString();
        commentId = in.readString();
        userNickName = in.readString();
        guid = in.readString();
        commentScore = in.readInt();
        userLevel = in.readString();
        pictureInfoList = in.createTypedArrayList(CooImages.CREATOR);
        // A fresh list is needed because readList appends into the list it is given; element maps
        // are rebuilt with the Map class loader.
        wareAttribute = new ArrayList<Map<String, String>>();
        in.readList(this.wareAttribute, Map.class.getClassLoader());
        commentType = in.readString();
        plusAddress = in.readString();
        isShowUserLevel = in.readString();
        isShowPlusPendant = in.readString();
        plusLogoId = in.readString();
        plusLogoType = in.readString();
        noCommentMessage = in.readString();
        // Gives null when a null afterComment was written, replacing the eagerly created default.
        afterComment = in.readParcelable(AfterComment.class.getClassLoader());
        viewCount = in.readString();

        // Each boolean travels as one byte, where any non-zero value means true.
        isOpen = in.readByte() != 0;
        replyList = in.createTypedArrayList(MerchantReply.CREATOR);

        maidianInfo = in.readString();
        hasVideo = in.readByte() != 0;

        commentTvIsCollapsed = in.readByte() != 0;
        mainCommentHasExpandBtn = in.readByte() != 0;
        addCommentHasExpandBtn = in.readByte() != 0;
        testId = in.readString();
        haveLiked = in.readString();
    }

    /**
     * Parcelable factory that rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CooComment> CREATOR = new Parcelable.Creator<CooComment>() {
        @Override
        public CooComment createFromParcel(Parcel in) {
            return new CooComment(in);
        }

        @Override
        public CooComment[] newArray(int size) {
            return new CooComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; booleans go out as 1 or 0 bytes, and flags
     * are passed on to afterComment.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plusAvailable);
        dest.writeString(commentData);
        dest.writeString(commentDate);
        dest.writeInt(praiseCnt);
        dest.writeString(orderDate);
        dest.writeInt(replyCnt);
        dest.writeString(userImgURL);
        dest.writeString(commentId);
        dest.writeString(userNickName);
        dest.writeString(guid);
        dest.writeInt(commentScore);
        dest.writeString(userLevel);
        dest.writeTypedList(pictureInfoList);
        dest.writeList(wareAttribute);
        dest.writeString(commentType);
        dest.writeString(plusAddress);
        dest.writeString(isShowUserLevel);
        dest.writeString(isShowPlusPendant);
        dest.writeString(plusLogoId);
        dest.writeString(plusLogoType);
        dest.writeString(noCommentMessage);
        dest.writeParcelable(afterComment, flags);
        dest.writeString(viewCount);

        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeTypedList(replyList);

        dest.writeString(maidianInfo);
        dest.writeByte((byte) (hasVideo ? 1 : 0));

        dest.writeByte((byte) (commentTvIsCollapsed ? 1 : 0));
        dest.writeByte((byte) (mainCommentHasExpandBtn ? 1 : 0));
        dest.writeByte((byte) (addCommentHasExpandBtn ? 1 : 0));
        dest.writeString(testId);
        dest.writeString(haveLiked);
    }

    public boolean isCommentTvIsCollapsed() {
        return commentTvIsCollapsed;
    }

    public void setCommentTvIsCollapsed(boolean commentTvIsCollapsed) {
        this.commentTvIsCollapsed = commentTvIsCollapsed;
    }

    public boolean isMerchantsTvIsCollapsed() {
        return merchantsTvIsCollapsed;
    }

    public void setMerchantsTvIsCollapsed(boolean merchantsTvIsCollapsed) {
        this.merchantsTvIsCollapsed = merchantsTvIsCollapsed;
    }

    public boolean isMainCommentHasExpandBtn() {
        return mainCommentHasExpandBtn;
    }

    public void setMainCommentHasExpandBtn(boolean mainCommentHasExpandBtn) {
        this.mainCommentHasExpandBtn = mainCommentHasExpandBtn;
    }

    public boolean isAddCommentHasExpandBtn() {
        return addCommentHasExpandBtn;
    }

    public void setAddCommentHasExpandBtn(boolean addCommentHasExpandBtn) {
        this.addCommentHasExpandBtn = addCommentHasExpandBtn;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}

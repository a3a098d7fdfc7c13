/*
 * Holds one picture review of a product, built from a JSON object and passed between Android
 * components as a Parcelable. toList feeds each element of a JSON array to the JSON constructor.
 * That constructor copies string fields with empty-string defaults, parses the three counters from
 * strings, and fills wareAttribute with "key:value" entries through setWareAttributeStr.
 * getWareAttributeStr later turns those entries into a display string of values only.
 * writeToParcel and the Parcel constructor must handle fields in the same order, so a new field
 * needs a write and a read at matching positions.
 */
package com.jd.lib.productdetail.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class CooCommentPic implements Parcelable {
    private int commentScore;
    private int praiseCnt;
    private int replyCnt;
    /**
     * Unlike the int counters, viewCount is kept as the raw string from the JSON, defaulting to
     * "".
     */
    private String viewCount;
    private String commentId;
    private String guid;
    private String commentDate;
    private String commentData;
    private String commentShareurl;
    private String largePicUrl;
    private String orderDate;
    private String userImgURL;
    private String userLevel;
    private String userNickName;
    private String picUrl;
    /**
     * Starts empty so the JSON constructor can append to it at once; each entry has the form
     * "key:value", which getWareAttributeStr depends on.
     */
    private List<String> wareAttribute = new ArrayList<>();
    /**
     * Defaults to true; the JSON constructor never sets it, so only the setter and the Parcel
     * constructor change it.
     */
    private boolean canPraise = true;


    public CooCommentPic() {
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }


    /**
     * Appends one "key:value" string per key of each object in the array and never clears the
     * list, so calling it twice adds duplicates; for [{"color":"red","size":"L"}] it adds
     * "color:red" and "size:L" in the order item.keys() yields. Any exception is swallowed,
     * including the NullPointerException a null array causes, and entries added before the failure
     * stay.
     */
    public void setWareAttributeStr(JSONArrayPoxy wareAttrs) {
        try {

            for (int i = 0, size = wareAttrs.length(); i < size; i++) {
                JSONObjectProxy item = wareAttrs.getJSONObject(i);
                Iterator iterator = item.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // A missing or non-string value falls back to "", giving an entry such as
                    // "size:".
                    String valueStr = item.optString(key, "");
                    wareAttribute.add(key + ":" + valueStr);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is created before the loop, so a JSONException returns the items parsed so far
     * rather than null. Other exceptions are not caught here and propagate, such as a
     * NumberFormatException from the constructor or a NullPointerException for a null array.
     */
    public static ArrayList<CooCommentPic> toList(JSONArrayPoxy jsonArray) {
        ArrayList<CooCommentPic> list = null;
        try {
            list = new ArrayList<CooCommentPic>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CooCommentPic item = new CooCommentPic(jsonArray.getJSONObject(i));
                list.add(item);
            }
        } catch (JSONException e) {
            if (Log.V) {
                Log.v("CommentPic", "JSONException -->> ", e);
            }
        }
        return list;
    }

    /**
     * Several JSON keys differ in case from the fields they fill: "commentShareUrl", "largePicURL"
     * and "picURL".
     */
    public CooCommentPic(JSONObjectProxy object) {
        this.commentData = object.optString("commentData", "");
        this.commentDate = object.optString("commentDate", "");
        this.commentId = object.optString("commentId", "");
        // A missing key becomes "0" and so 0; text that is not a decimal int, or lies outside int
        // range, makes parseInt throw NumberFormatException, which this constructor does not
        // catch.
        this.commentScore = Integer.parseInt(object.optString("commentScore", "0"));
        this.commentShareurl = object.optString("commentShareUrl", "");
        this.guid = object.optString("guid", "");
        this.largePicUrl = object.optString("largePicURL", "");
        this.orderDate = object.optString("orderDate", "");
        this.picUrl = object.optString("picURL", "");
        this.praiseCnt = Integer.parseInt(object.optString("praiseCnt", "0"));
        this.replyCnt = Integer.parseInt(object.optString("replyCnt", "0"));
        this.userImgURL = object.optString("userImgURL", "");
        this.userLevel = object.optString("userLevel", "");
        this.userNickName = object.optString("userNickName", "");
        this.viewCount = object.optString("viewCount", "");
        // An absent wareAttribute array ends in setWareAttributeStr, whose catch-all leaves the
        // list empty.
        this.setWareAttributeStr(object.getJSONArrayOrNull("wareAttribute"));

    }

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

    /**
     * Returns the live list, so changes a caller makes show up in this object and in later
     * parceling.
     */
    public List<String> getWareAttribute() {
        return wareAttribute;
    }

    public void setWareAttribute(List<String> wareAttribute) {
        this.wareAttribute = wareAttribute;
    }

    /**
     * Keeps only the text between the first and second colon of each entry and joins the results
     * with a full-width semicolon: ["color:red","size:L"] gives "red；L", and "time:10:30"
     * contributes just "10". A separator is added only once the builder is non-empty, so
     * ["size:","color:red"] gives "red" while ["color:red","size:"] gives "red；". wareAttribute
     * must not be null here.
     */
    public String getWareAttributeStr() {
        StringBuilder builder = new StringBuilder();
        for (String item : wareAttribute) {
            String[] keyValue = item.split(":");
            if (builder.length() > 0) {
                builder.append("；");
            }
            // an empty value leaves only the key after split
            builder.append(keyValue.length > 1 ? keyValue[1] : "");
        }
        return builder.toString();
    }

    public boolean isCanPraise() {
        return canPraise;
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * canPraise is written as a byte, 1 or 0, and viewCount comes last; the Parcel constructor
     * must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentData);
        dest.writeString(this.commentDate);
        dest.writeString(this.commentId);
        dest.writeInt(this.commentScore);
        dest.writeString(this.commentShareurl);
        dest.writeString(this.guid);
        dest.writeString(this.largePicUrl);
        dest.writeString(this.orderDate);
        dest.writeString(this.picUrl);
        dest.writeInt(this.praiseCnt);
        dest.writeInt(this.replyCnt);
        dest.writeString(this.userImgURL);
        dest.writeString(this.userLevel);
        dest.writeString(this.userNickName);
        dest.writeStringList(this.wareAttribute);
        dest.writeByte(this.canPraise ? (byte) 1 : (byte) 0);
        dest.writeString(this.viewCount);
    }

    /**
     * Reads in the order writeToParcel wrote; reading one field out of place shifts every later
     * field.
     */
    protected CooCommentPic(Parcel in) {
        this.commentData = in.readString();
        this.commentDate = in.readString();
        this.commentId = in.readString();
        this.commentScore = in.readInt();
        this.commentShareurl = in.readString();
        this.guid = in.readString();
        this.largePicUrl = in.readString();
        this.orderDate = in.readString();
        this.picUrl = in.readString();
        this.praiseCnt = in.readInt();
        this.replyCnt = in.readInt();
        this.userImgURL = in.readString();
        this.userLevel = in.readString();
        this.userNickName = in.readString();
        // Builds a new ArrayList from the parcel, so the restored object does not share its list
        // with the sender.
        this.wareAttribute = in.createStringArrayList();
        this.canPraise = in.readByte() != 0;
        this.viewCount = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, whether single or in arrays and lists.
     */
    public static final Creator<CooCommentPic> CREATOR = new Creator<CooCommentPic>() {
        @Override
        public CooCommentPic createFromParcel(Parcel source) {
            return new CooCommentPic(source);
        }

        @Override
        public CooCommentPic[] newArray(int size) {
            return new CooCommentPic[size];
        }
    };

}

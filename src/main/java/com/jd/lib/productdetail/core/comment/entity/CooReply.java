/*
 * Holds one reply to a product comment, filled from a JSON object proxy by the parsing constructor
 * or field by field through setters. toList turns a JSON array into a list of replies by running
 * that constructor on each element. getFloorText turns the reply's floor number into the label
 * shown to the user. The constructor reads all keys inside one try block, so if a read throws,
 * fields assigned before it keep their values and later ones stay null.
 */
package com.jd.lib.productdetail.core.comment.entity;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 评价回复信息
 *
 */
public class CooReply {
    private String replyId;//回复ID
    private String replyData;//回复内容
    private String replyDate;//回复日期
    /**
     * Kept as a string and compared with "1", "2" and "3" in getFloorText, so a value such as "01"
     * falls through to the numbered label.
     */
    private String replyNo;//楼，1，2，3
    public String plusAvailable;
    public String plusAddress;
    private String userNickName;//用户昵称
    private String userLevel;//用户等级
    private String userImgURL;//用户头像地址
    private String parentNickName;

    /**
     * plus等级 plus logoId plus Logo type
     */

    private String isShowUserLevel;
    private String isShowPlusPendant;
    private String plusLogoId;
    private String plusLogoType;

    public CooReply() {
    }

    /**
     * The ten plain fields are copied through their setters, while the four display flags are read
     * with optString and given fallbacks, so an absent key yields "0", "0", "" and "1" rather than
     * nothing.
     */
    public CooReply(JSONObjectProxy reply) {
        try {
            setUserNickName(reply.getStringOrNull("userNickName"));
            setUserLevel(reply.getStringOrNull("userLevel"));
            setPlusAvailable(reply.getStringOrNull("plusAvailable"));
            setPlusAddress(reply.getStringOrNull("plusAddress"));
            setUserImgURL(reply.getStringOrNull("userImgURL"));
            setReplyId(reply.getStringOrNull("replyId"));
            setReplyDate(reply.getStringOrNull("replyDate"));
            setReplyData(reply.getStringOrNull("replyData"));
            setReplyNo(reply.getStringOrNull("replyNo"));
            setParentNickName(reply.getStringOrNull("parentNickName"));
            isShowUserLevel = reply.optString("isShowUserLevel", "0");//不展示
            isShowPlusPendant = reply.optString("isShowPlusPendant", "0");//不展示
            plusLogoId = reply.optString("plusLogoId", "");
            plusLogoType = reply.optString("plusLogoType", "1");
        } catch (Exception e) {
            // The exception is swallowed and the object is still returned partly filled; the stack
            // trace is printed only when Log.D is set.
            if (Log.D) {
                e.printStackTrace();
            }
        }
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

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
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

    public String getUserImgURL() {
        return userImgURL;
    }

    public void setUserImgURL(String userImgURL) {
        this.userImgURL = userImgURL;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyData() {
        return replyData;
    }

    public void setReplyData(String replyData) {
        this.replyData = replyData;
    }

    public String getReplyNo() {
        return replyNo;
    }

    public void setReplyNo(String replyNo) {
        this.replyNo = replyNo;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    /**
     * The array must not be null, because only JSONException is caught. If an element cannot be
     * read as an object, the loop stops and the replies parsed so far are returned.
     */
    public static ArrayList<CooReply> toList(JSONArrayPoxy array) {
        // Because the list is created before any call that can throw JSONException, a normal
        // return never yields null.
        ArrayList<CooReply> list = null;
        try {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new CooReply(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            if (Log.V) {
                Log.v("Comment", "JSONException-->>", e);
            }
        }
        return list;
    }

    /**
     * 获取楼层文案
     *
     * @return floorText
     */
    public String getFloorText(){
        String floorText;

        // Floors 1 to 3 get fixed labels. Any other value is printed with a trailing "#", so "7"
        // gives "7#" and a null replyNo gives "null#" through string concatenation.
        if("1".equals(replyNo)){
            floorText = "沙发";
        } else if("2".equals(replyNo)){
            floorText = "板凳";
        } else if("3".equals(replyNo)){
            floorText = "地板";
        } else {
            floorText = replyNo + "#";
        }
        return floorText;
    }
}

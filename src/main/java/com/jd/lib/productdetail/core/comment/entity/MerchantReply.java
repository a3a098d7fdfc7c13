/*
 * Parcelable merchant reply to a review, holding nickname, content and creation time as strings.
 * CREATOR lets Android rebuild it from a Parcel and create arrays of it.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家回复
 */
public class MerchantReply implements Parcelable {

    /**
     * 回复人（商家）昵称
     */
    private String nickname;
    private String content;
    private String createTime;

    public MerchantReply() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads nickname, content, then createTime, the same order writeToParcel writes them; a new
     * field must be written and read at the same position, or every later field shifts.
     */
    protected MerchantReply(Parcel in) {
        nickname = in.readString();
        content = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(content);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MerchantReply> CREATOR = new Parcelable.Creator<MerchantReply>() {
        @Override
        public MerchantReply createFromParcel(Parcel in) {
            return new MerchantReply(in);
        }

        @Override
        public MerchantReply[] newArray(int size) {
            return new MerchantReply[size];
        }
    };
}

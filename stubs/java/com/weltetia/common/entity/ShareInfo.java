/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    private String title;
    private String content;
    private String wxcontent;
    private String url;
    private String wxMomentsContent;
    private String eventFrom;
    private String iconUrl;
    private String mpIconUrl;
    private String mpId;
    private String mpPath;
    private ShareImageInfo shareImageInfo;
    private transient Bitmap shareLogo;

    public ShareInfo(String title, String content, String wxcontent, String url, String wxMomentsContent, String eventFrom,
                     String iconUrl, Bitmap shareLogo) {
        this.title = title;
        this.content = content;
        this.wxcontent = wxcontent;
        this.url = url;
        this.wxMomentsContent = wxMomentsContent;
        this.eventFrom = eventFrom;
        this.iconUrl = iconUrl;
        this.shareLogo = shareLogo;
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        wxcontent = in.readString();
        url = in.readString();
        wxMomentsContent = in.readString();
        eventFrom = in.readString();
        iconUrl = in.readString();
        mpIconUrl = in.readString();
        mpId = in.readString();
        mpPath = in.readString();
        shareImageInfo = in.readParcelable(ShareImageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(wxcontent);
        dest.writeString(url);
        dest.writeString(wxMomentsContent);
        dest.writeString(eventFrom);
        dest.writeString(iconUrl);
        dest.writeString(mpIconUrl);
        dest.writeString(mpId);
        dest.writeString(mpPath);
        dest.writeParcelable(shareImageInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEventFrom() {
        return eventFrom;
    }

    public void setMpIconUrl(String mpIconUrl) {
        this.mpIconUrl = mpIconUrl;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public void setMpPath(String mpPath) {
        this.mpPath = mpPath;
    }

    public ShareImageInfo getShareImageInfo() {
        return shareImageInfo;
    }

    public void setShareImageInfo(ShareImageInfo shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }
}

/*
 * Comment report entry, reporting item type 3, that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order; createTime goes first, before reportId. Only eleven fields travel through a Parcel: the
 * nine basic strings, the description list and shareUrl. title, skuInfo, reviseDate, endTip and
 * productImage are not written, so after unparcelling they hold null or 0.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评价报告的数据
 *
 */
public class ReportData extends BaseComment implements Parcelable {

    public String reportId;
    public String createTime;
    public String recommendation;
    public String skuId;
    public String reportTitle;
    public String guideMessage;
    public String source;
    public String position;
    public String detailTitle;
    public List<ReportDescriptions> descriptions;
    public String shareUrl;
    /**
     * 报告详情页用：标题、商品信息、修订时间（毫秒）、结尾提示和商品图
     */
    public String title;
    public SkuInfo skuInfo;
    public long reviseDate;
    public String endTip;
    public String productImage;

    /**
     * Static nested holder with three strings, so it keeps no reference to an enclosing
     * ReportData. It is not Parcelable and is not carried through a Parcel.
     */
    public static class SkuInfo {
        public String skuShortName;
        public String skuLevel;
        public String skuColor;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getGuideMessage() {
        return guideMessage;
    }

    public void setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public List<ReportDescriptions> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List<ReportDescriptions> descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public int getItemType() {
        // Type code 3 marks this entry as a report among the BaseComment subclasses.
        return 3;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public ReportData() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written out of declaration order, with createTime before reportId, so any new field must
        // be added at the same place here and in the Parcel constructor.
        dest.writeString(this.createTime);
        dest.writeString(this.reportId);
        dest.writeString(this.recommendation);
        dest.writeString(this.skuId);
        dest.writeString(this.reportTitle);
        dest.writeString(this.guideMessage);
        dest.writeString(this.source);
        dest.writeString(this.position);
        dest.writeString(this.detailTitle);
        // writeTypedList writes the list size and then each ReportDescriptions through its own
        // writeToParcel; a null list is written as -1 and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.descriptions);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reads the eleven values in exactly the order writeToParcel wrote them; a mismatch would put
     * strings into the wrong fields.
     */
    protected ReportData(Parcel in) {
        this.createTime = in.readString();
        this.reportId = in.readString();
        this.recommendation = in.readString();
        this.skuId = in.readString();
        this.reportTitle = in.readString();
        this.guideMessage = in.readString();
        this.source = in.readString();
        this.position = in.readString();
        this.detailTitle = in.readString();
        this.descriptions = in.createTypedArrayList(ReportDescriptions.CREATOR);
        this.shareUrl = in.readString();
    }

    /**
     * Android finds this creator by the exact name CREATOR through reflection, so it must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<ReportData> CREATOR = new Parcelable.Creator<ReportData>() {
        @Override
        public ReportData createFromParcel(Parcel source) {
            return new ReportData(source);
        }

        @Override
        public ReportData[] newArray(int size) {
            return new ReportData[size];
        }
    };
}

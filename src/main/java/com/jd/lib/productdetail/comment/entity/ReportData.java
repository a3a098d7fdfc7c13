/*
 * Carries a product evaluation report with its title texts, identifiers and a list of
 * ReportDescriptions, and moves it between Android components as a Parcelable. Every field is
 * public; all have accessors except shareUrl. writeToParcel flattens the nine scalar strings, then
 * the descriptions as a typed list, then shareUrl. The Parcel constructor reads them back in that
 * same order, rebuilding each description through ReportDescriptions.CREATOR.
 */
package com.jd.lib.productdetail.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportData implements Parcelable {
    /**
     * Kept as a string exactly as received; nothing here parses it as a time.
     */
    public String createTime;
    public String reportId;
    public String recommendation;//推荐指数
    public String skuId;
    public String reportTitle;//商详评价固定内容
    public String guideMessage;//评价下方横滑文案
    public String source;
    public String position;
    public String detailTitle;//报告-详情标题
    /**
     * May be null; writeTypedList then writes a null marker and createTypedArrayList returns null,
     * so a null list comes back null rather than empty.
     */
    public List<ReportDescriptions> descriptions;
    public String shareUrl;//报告单链接地址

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

    public ReportData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: shareUrl must stay after the descriptions list,
     * matching the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.reportId);
        dest.writeString(this.recommendation);
        dest.writeString(this.skuId);
        dest.writeString(this.reportTitle);
        dest.writeString(this.guideMessage);
        dest.writeString(this.source);
        dest.writeString(this.position);
        dest.writeString(this.detailTitle);
        // Writes each element's fields without its class name, so the reader must name the
        // matching CREATOR itself.
        dest.writeTypedList(this.descriptions);
        dest.writeString(this.shareUrl);
    }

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
        // Must use the CREATOR of the same element type that writeTypedList wrote, or the
        // elements' fields will be read wrongly.
        this.descriptions = in.createTypedArrayList(ReportDescriptions.CREATOR);
        this.shareUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<ReportData> CREATOR = new Creator<ReportData>() {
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

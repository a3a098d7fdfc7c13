/*
 * Show-order entry in the comment list, reporting item type 8. It holds a banner picture with its
 * jump URL, a title with its link, a button text and a list of CooImages media items. hasVideo
 * scans that list to tell whether any item is a video.
 */
package com.jd.lib.productdetail.core.comment.entity;

import com.jd.lib.productdetail.comment.entity.CooImages;
import java.util.List;

/**
 * 晒单
 *
 */
public class JShowInfo extends BaseComment {
    //jShow 类型
    private String jShowType;
    //广告图片地址
    private String bannerPicUrl;
    //广告图片跳转地址
    private String bannerJumpUrl;
    //晒单标题
    private String jShowTitle;
    //晒单标题链接地址
    private String jShowTitleJumpUrl;
    //按钮文字
    private String jShowButtonText;
    //晒单图片列表
    private List<CooImages> jShowPicList;

    public String getjShowType() {
        return jShowType;
    }

    public void setjShowType(String jShowType) {
        this.jShowType = jShowType;
    }

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
    }

    public String getjShowTitle() {
        return jShowTitle;
    }

    public void setjShowTitle(String jShowTitle) {
        this.jShowTitle = jShowTitle;
    }

    public String getjShowTitleJumpUrl() {
        return jShowTitleJumpUrl;
    }

    public void setjShowTitleJumpUrl(String jShowTitleJumpUrl) {
        this.jShowTitleJumpUrl = jShowTitleJumpUrl;
    }

    public String getjShowButtonText() {
        return jShowButtonText;
    }

    public void setjShowButtonText(String jShowButtonText) {
        this.jShowButtonText = jShowButtonText;
    }

    public List<CooImages> getjShowPicList() {
        return jShowPicList;
    }

    public void setjShowPicList(List<CooImages> jShowPicList) {
        this.jShowPicList = jShowPicList;
    }

    /**
     * Returns true at the first item whose mediaType equals "2". A null or empty list, or items
     * whose mediaType is null or any other value, give false. For example, media types ["1", "2"]
     * return true on the second item.
     */
    public boolean hasVideo(){
        if(jShowPicList != null && jShowPicList.size() != 0){
            for (CooImages images : jShowPicList) {
                //是否是视频
                String isVideo = images.mediaType;
                if("2".equals(isVideo)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemType() {
        // Type code 8 marks this entry as a show-order block among the BaseComment subclasses.
        return 8;
    }
}

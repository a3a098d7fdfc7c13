/*
 * Plain holder for one video file's URL, definition, dimensions, storage path and timeout fields.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 视频文件信息
 *
 */
public class VideoInfo {
    public String main_url;
    public String definition;
    public int vwidth;
    public int vheight;
    public String storePath;
    public String timeoutTime;
    public int gbr;
}

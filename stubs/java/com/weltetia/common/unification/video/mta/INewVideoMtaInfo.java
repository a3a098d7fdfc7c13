/* Stand-in for the platform class of the same name: what a video player reports for playback statistics. */
package com.weltetia.common.unification.video.mta;

public interface INewVideoMtaInfo {
    String getVideoId();
    int getJumpFrom();
    String getMark();
    int getVideoDuration();
    int getPlayPosition();
    long getMaxSpeed();
    long getMinSpeed();
    long getAvgSpeed();
    int isCaton();
    int getCatonTotalTime();
    int getLostFramesCnt();
    String getLostFramesInfo();
    int getIsError();
    int getErrorCode();
    String getVideoUrl();
    int getStuckCnt();
    long getFirstPlayTime();
    String getErrMsg();
    int getVideoType();
    long getInitTime();
}

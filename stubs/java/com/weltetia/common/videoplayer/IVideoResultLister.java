/* Stand-in for the platform class of the same name: given the address of a video. */
package com.weltetia.common.videoplayer;

public interface IVideoResultLister {
    void getVideoUrl(String url);
}

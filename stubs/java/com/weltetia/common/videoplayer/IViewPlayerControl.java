/* Stand-in for the platform class of the same name: told when the player closes. */
package com.weltetia.common.videoplayer;

public interface IViewPlayerControl {
    void dialogClose();

    void close();
}

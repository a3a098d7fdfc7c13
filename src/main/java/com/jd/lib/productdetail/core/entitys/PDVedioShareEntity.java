/*
 * Five boolean flags for the video share state, all false until set; the type has no behavior of
 * its own.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDVedioShareEntity implements Serializable {
    public boolean isDefaultStyle;
    public boolean isFirstFrame;
    public boolean isInBar;
    public boolean isMianTab;
    public boolean isPlay;
}

/*
 * Holds two top-video flags, both false by default, and an optional master video whose presence
 * isHasMasterVideo reports as a non-null check.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.lib.productdetail.core.entitys.topvideo.PDMasterVideoInfo;

public class PDTopVideoControl {
    public boolean optimize = false;

    public boolean autoPlay = false;
    public PDMasterVideoInfo masterVideo;

    public PDTopVideoControl(){

    }

    public boolean isHasMasterVideo() {
        return masterVideo != null;
    }
}

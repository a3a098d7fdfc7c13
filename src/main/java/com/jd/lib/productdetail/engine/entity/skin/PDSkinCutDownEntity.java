/*
 * Holds countdown display settings: colour, number, frame colour and title strings.
 */
package com.jd.lib.productdetail.engine.entity.skin;

/**
 * cutDown
 */
public class PDSkinCutDownEntity {

    public String cutDownColor;
    public String cutDownNum;
    public String cutDownFrameColor;
    public String cutDownTitle;

}

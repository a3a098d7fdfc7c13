/*
 * Holds the image url for the center icon area.
 */
package com.jd.lib.productdetail.engine.entity.topimagearea;

public class PDCenterAreaEntity {
    public String url;
}

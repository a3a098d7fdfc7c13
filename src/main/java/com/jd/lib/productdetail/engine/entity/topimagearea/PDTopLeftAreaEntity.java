/*
 * Holds the image url for the top-left icon area.
 */
package com.jd.lib.productdetail.engine.entity.topimagearea;

public class PDTopLeftAreaEntity {
    public String url;
}

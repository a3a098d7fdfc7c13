/*
 * Groups the resolution and image-compression settings in one holder.
 */
package com.jd.lib.productdetail.entity.cdn;

public class CDNEntity {
    public CDNResolution resolution;
    public CDNImgCompression imgCompression;
}

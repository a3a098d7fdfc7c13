/*
 * Holds default big and small strings plus a list of string-keyed entries.
 */
package com.jd.lib.productdetail.entity.cdn;

import java.util.List;

public class CDNImgCompression {
    public String defaultBig;
    public String defaultSmall;
    public List<CDNEntityItemStr> kvs;
}

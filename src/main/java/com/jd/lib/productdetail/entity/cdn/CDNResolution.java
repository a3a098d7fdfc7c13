/*
 * Holds default big and small strings plus a list of integer-keyed entries.
 */
package com.jd.lib.productdetail.entity.cdn;

import java.util.List;

public class CDNResolution {
    public String defaultBig;
    public String defaultSmall;
    public List<CDNEntityItemInt> kvs;
}

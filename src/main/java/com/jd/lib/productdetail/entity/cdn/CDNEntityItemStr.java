/*
 * Holds one string key paired with a big and a small string.
 */
package com.jd.lib.productdetail.entity.cdn;

public class CDNEntityItemStr {
    public String k;
    public String big;
    public String small;
}

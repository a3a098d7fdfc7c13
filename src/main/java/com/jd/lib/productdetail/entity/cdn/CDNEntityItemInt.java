/*
 * Holds one integer key paired with a big and a small string.
 */
package com.jd.lib.productdetail.entity.cdn;

public class CDNEntityItemInt {
    public int k;
    public String big;
    public String small;
}

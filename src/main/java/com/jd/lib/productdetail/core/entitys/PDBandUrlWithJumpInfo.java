/*
 * Pairs an image URL with the jump target (PDJumpInfo) opened from it.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDBandUrlWithJumpInfo implements Serializable {
    public String imageUrl;
    public PDJumpInfo jumpInfo;
}

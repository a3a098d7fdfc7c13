/*
 * Defines the image floor view type, adding no members beyond its parent interface.
 */
package com.jd.lib.productdetail.floor.ui;

import com.jd.lib.productdetail.core.e.b;

public interface ImageFloorUI extends b
{

}

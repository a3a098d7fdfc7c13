/*
 * Groups the top image area's special icon and reserved icon.
 */
package com.jd.lib.productdetail.engine.entity.topimagearea;

public class PDTopImageAreaEntity {

    public PDTopLeftAreaEntity specialIcon;
    public PDCenterAreaEntity reservedIcon;
}

/*
 * A laud result: the laud count and whether the laud succeeded.
 */
package com.jd.lib.productdetail.core.entitys.tomainimage;

import java.io.Serializable;

public class PDLaudResultEntity implements Serializable {
    public int laudCount;
    public boolean laudSuccess;
}

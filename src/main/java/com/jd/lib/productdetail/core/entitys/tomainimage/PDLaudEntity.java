/*
 * A laud response: a success flag plus a result holding the count.
 */
package com.jd.lib.productdetail.core.entitys.tomainimage;

import java.io.Serializable;

public class PDLaudEntity implements Serializable {
    public boolean isSuccess;
    public PDLaudResultEntity result;
}

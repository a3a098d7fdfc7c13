/*
 * Holds overseas tax texts and icons, plus a detail list whose elements are untyped Objects.
 */
package com.jd.lib.productdetail.core.entitys.oversea;

import java.io.Serializable;
import java.util.List;

public class PdOverseaTaxEntity implements Serializable {
    public String overseaTaxText;
    public String overseaTaxIcon;
    public List<Object> detailList;
    public String taxIcon;
    public String taxText;
}

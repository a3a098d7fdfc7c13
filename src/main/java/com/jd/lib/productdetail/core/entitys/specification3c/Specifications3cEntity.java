/*
 * Holds the parameter rows under the field CccKernel, which stays null when never set.
 */
package com.jd.lib.productdetail.core.entitys.specification3c;

import java.util.List;
import java.io.Serializable;

public class Specifications3cEntity implements Serializable {
    public List<Specification3cItemEntity> CccKernel;
}

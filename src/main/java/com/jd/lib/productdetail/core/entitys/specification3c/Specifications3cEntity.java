package com.jd.lib.productdetail.core.entitys.specification3c;

import java.io.Serializable;

public class Specifications3cEntity implements Serializable {
    public String CccKernel;
}

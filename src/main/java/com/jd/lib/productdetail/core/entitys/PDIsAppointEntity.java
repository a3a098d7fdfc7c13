package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDIsAppointEntity implements Serializable {

}

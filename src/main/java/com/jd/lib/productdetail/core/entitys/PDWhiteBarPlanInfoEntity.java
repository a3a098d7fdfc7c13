/*
 * One white-bar plan: its plan text, rate, later-pay text and whether it is the largest discount.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;
import java.util.List;

public class PDWhiteBarPlanInfoEntity implements Serializable {
    public boolean isMaxdiscount;
    public String laterPay;
    public String plan;
    public String rate;
}

/*
 * Appointment response data: a code, the appoint and now-buy flags, a text, and optional
 * verification data.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDIsAppointEntity implements Serializable {
    public int code;
    public boolean isAppoint;
    public boolean isNowbuy;
    public String text;
    /** 需要先做安全验证时下发 */
    public PDVerificationEntity sec_comp;

}

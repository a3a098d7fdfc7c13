/*
 * Verification prompt data delivered with an appointment response through
 * PDIsAppointEntity.sec_comp; plain strings, no logic.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDVerificationEntity implements Serializable {
    /** 验证码图片、提示和提交时带回的 key */
    public String imageUrl;
    public String tip;
    public String key;

}

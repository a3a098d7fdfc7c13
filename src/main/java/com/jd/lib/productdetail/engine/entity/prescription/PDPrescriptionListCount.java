/*
 * Reply fields of a count request: an identifier, a return code, an error code and message, and
 * the count itself in num.
 */
package com.jd.lib.productdetail.engine.entity.prescription;

public class PDPrescriptionListCount {

    /**
     * 接口唯一标识
     */
    public String functionID;

    /**
     * 接口返回值
     */
    public String code;

    /**
     * 错误码信息
     */
    public String errorMessage;

    /**
     * 错误码
     */
    public String errorCode;

    public int num;
}

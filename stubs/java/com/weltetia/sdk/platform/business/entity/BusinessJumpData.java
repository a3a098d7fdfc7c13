/*
 * Stand-in for the platform's BusinessJumpData: what a business floor's click asks the page to do.
 */
package com.weltetia.sdk.platform.business.entity;

public class BusinessJumpData {
    /** 1: log in and reload, 2: open the style layer, 3: log in and send param. */
    public int bizType;
    public String param;

    public BusinessJumpData() {
    }

    public BusinessJumpData(int bizType, String param) {
        this.bizType = bizType;
        this.param = param;
    }
}

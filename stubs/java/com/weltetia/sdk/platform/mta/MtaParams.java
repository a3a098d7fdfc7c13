/*
 * Stand-in for the platform's MtaParams: an analytics event a platform view asks the page to send.
 */
package com.weltetia.sdk.platform.mta;

public class MtaParams {
    public String eventId;
    public String eventParam;
    public String pageId;

    public MtaParams() {
    }

    public MtaParams(String eventId, String eventParam) {
        this.eventId = eventId;
        this.eventParam = eventParam;
    }
}

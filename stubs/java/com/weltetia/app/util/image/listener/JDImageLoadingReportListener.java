/*
 * Stand-in for the platform's JDImageLoadingReportListener: told when an image load started and ended.
 */
package com.weltetia.app.util.image.listener;

public interface JDImageLoadingReportListener {
    void onLoadingReport(String imageUrl, String startTime, String endTime);
}

/*
 * Stand-in for the platform's JDImageReportListener: told the result and timing of an image load.
 */
package com.weltetia.app.util.image.listener;

public interface JDImageReportListener {
    void report(String url, int result, int sucSize, int failSize, long startTime, long endTime);
}

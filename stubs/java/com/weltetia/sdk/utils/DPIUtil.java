/*
 * Stand-in for the platform's sdk DPIUtil: the same sizes as the jdsdk one, from the screen's display metrics.
 */
package com.weltetia.sdk.utils;

public class DPIUtil extends com.weltetia.jdsdk.utils.DPIUtil {
}

/*
 * Stand-in for the platform's ToastUtils: the jdsdk one under this package's name.
 */
package com.weltetia.sdk.jdtoast;

public class ToastUtils extends com.weltetia.jdsdk.widget.ToastUtils {
}

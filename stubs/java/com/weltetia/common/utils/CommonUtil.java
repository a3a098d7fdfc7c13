/*
 * Stand-in for the platform's CommonUtil: the app's shared preferences (see CommonBase).
 */
package com.weltetia.common.utils;

public class CommonUtil extends CommonBase {
}

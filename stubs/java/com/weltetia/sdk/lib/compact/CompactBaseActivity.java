/*
 * Stand-in for the platform's CompactBaseActivity: the base of pages of the platform libraries.
 */
package com.weltetia.sdk.lib.compact;

import com.weltetia.common.BaseActivity;

public class CompactBaseActivity extends BaseActivity {
}

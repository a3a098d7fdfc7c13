/* Stand-in for the platform's request of the order queue: a plain request. */
package com.weltetia.common.utils;

import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class OrderQueueHttpSetting extends HttpSetting {
}

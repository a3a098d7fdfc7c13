/*
 * Stand-in for the platform's OnFloorAttachToWindowListener: told when a floor's view is shown.
 */
package com.weltetia.sdk.platform.floor.listener;

import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public interface OnFloorAttachToWindowListener {
    void onAttachToWindow(BaseFloor floor, BaseTemplateEntity template);
}

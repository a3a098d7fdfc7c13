/*
 * Stand-in for the platform's FloorTemplateCreator: makes the template of a floor that the list
 * adds by itself (a divider named by another floor's divideLine).
 */
package com.weltetia.sdk.platform.floor.utils;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public abstract class FloorTemplateCreator<T extends BaseTemplateEntity> {
    public abstract T createFloorTemplate(String mId, String bId);
}

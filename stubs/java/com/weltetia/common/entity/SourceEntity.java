/*
 * Stand-in for the platform class of the same name: where a page was opened from, a source type and its
 * value. It is the older name of the platform's SourceEntityInfo, so it is one.
 */
package com.weltetia.common.entity;

import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;

public class SourceEntity extends SourceEntityInfo {
    private static final long serialVersionUID = 1L;

    public SourceEntity(String sourceType, String sourceValue) {
        super(sourceType, sourceValue);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    @Override
    public String toString() {
        return sourceType + "_" + sourceValue;
    }
}

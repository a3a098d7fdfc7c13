/*
 * Stand-in for the platform's SourceEntityInfo: where a page was opened from (for analytics).
 */
package com.weltetia.sdk.platform.lib.entity.product;

import java.io.Serializable;

public class SourceEntityInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String sourceType;
    public String sourceValue;

    public SourceEntityInfo() {
    }

    public SourceEntityInfo(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }
}

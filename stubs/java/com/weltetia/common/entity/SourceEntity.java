/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import java.io.Serializable;

/** Where a page was opened from: a source type and its value. */
public class SourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sourceType;
    private String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    @Override
    public String toString() {
        return sourceType + "_" + sourceValue;
    }
}

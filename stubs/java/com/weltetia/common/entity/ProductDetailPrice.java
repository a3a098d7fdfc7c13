/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import com.weltetia.common.utils.JSONObjectProxy;

/** A price of a product page: its value as the server gives it. */
public class ProductDetailPrice {
    private String value;
    private String defaultValue;

    public ProductDetailPrice() {
    }

    public ProductDetailPrice(JSONObjectProxy json, int dataType) {
        if (json != null) {
            value = json.getStringOrNull("value");
            defaultValue = json.getStringOrNull("defaultValue");
            if (defaultValue == null) {
                defaultValue = value;
            }
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (defaultValue == null) {
            defaultValue = value;
        }
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}

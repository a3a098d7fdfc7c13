/*
 * Abstract base whose subclasses apply a default flag and a selected state.
 */
package com.jd.lib.productdetail.view;

public abstract class BaseSkinWrapper {

    public abstract void setDefault(boolean isDefault, boolean selected);
}

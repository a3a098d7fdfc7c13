/*
 * Holds the key that subclasses pass to their use cases.
 */
package com.jd.lib.productdetail.presenter.selection;

public class KeyedPresenter<E> {
    public String sourceKey;

    public KeyedPresenter(String key) {
        this.sourceKey = key;
    }
}

/*
 * Stand-in for the platform's IBaseUI: a view that a presenter attaches to.
 */
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
    /** Whether the presenter is kept over a configuration change. */
    boolean isRetain();
}

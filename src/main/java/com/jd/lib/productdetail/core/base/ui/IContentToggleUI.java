/*
 * Start and pause pair; PDLifecycleListener maps them to loading floors and stopping the status
 * carousel.
 */
package com.jd.lib.productdetail.core.base.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 可启动/暂停其内容的界面 (商详首页).
 */
public interface IContentToggleUI extends IBaseUI {
    void showContent();

    void hideContent();
}

/*
 * Stand-in for the platform's MvpBaseActivity: creates the page's presenter and navigator, sets the
 * layout of createLayout, attaches the page to its presenter in onCreate and detaches it in
 * onDestroy.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity implements IBaseUI {
    protected P presenter;
    protected N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    /** The page's layout, set in onCreate; 0 when the page sets its own. */
    protected int createLayout() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        if (presenter != null) {
            presenter.attachUI(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && presenter.isUIAttached(this)) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public N getNavigator() {
        return navigator;
    }

    @Override
    public boolean isRetain() {
        return false;
    }
}

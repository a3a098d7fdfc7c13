/*
 * Stand-in for the platform's MvpBaseFragment: creates the fragment's presenter and navigator in
 * onCreate, attaches the fragment to its presenter there and detaches it in onDestroy.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment implements IBaseUI {
    protected P presenter;
    protected N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        if (presenter != null) {
            presenter.attachUI(this);
        }
    }

    @Override
    public void onDestroy() {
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

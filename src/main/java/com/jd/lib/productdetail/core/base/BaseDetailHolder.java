package com.jd.lib.productdetail.core.base;

import com.jd.lib.productdetail.core.holder.HolderPresenter;

/**
 * holder 的逻辑部分的基类. destroy() 先 release() 再 onDestroy(), 之后 mDestroyed 为 true.
 */
public abstract class BaseDetailHolder implements HolderPresenter {
    public boolean mDestroyed;

    @Override
    public final void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        release();
        onDestroy();
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** 释放持有的视图/页面引用 */
    public void release() {
    }

    public void onDestroy() {
    }
}

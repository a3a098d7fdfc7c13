package com.jd.lib.productdetail.core.holder;

import android.content.Context;

/**
 * holder 提供给它的逻辑部分 (BaseDetailHolder) 的接口.
 */
public interface DetailHolderContract {
    Context getContext();
}

package com.jd.lib.productdetail.core.holder;

/**
 * 页面区块 (holder) 的逻辑部分; holder 销毁时随之销毁.
 */
public interface HolderPresenter {
    void destroy();
}

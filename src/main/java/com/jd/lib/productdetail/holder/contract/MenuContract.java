/*
 * Holder contract adding a way to refresh the message red dot.
 */
package com.jd.lib.productdetail.holder.contract;

import com.jd.lib.productdetail.core.holder.DetailHolderContract;

public interface MenuContract extends DetailHolderContract {

    /**
     * 刷新消息小红点
     */
    void refreshRedDot();

}

/*
 * Holds only the DataView contract, whose three methods match DetailRouter.DataView; the private
 * constructor keeps the class itself from being instantiated.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Bundle;

/**
 * 旧版视图的页面事件接口名, 同 DetailRouter.DataView.
 */
public final class DataViewManager {

    private DataViewManager() {
    }

    /** 按名字接收页面事件、可被查询数据的视图 */
    public interface DataView {
        void refreshView(String action, Bundle bundle);

        Object getData(String key);

        boolean isValid();
    }
}

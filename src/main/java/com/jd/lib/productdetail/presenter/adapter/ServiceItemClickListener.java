package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

/**
 * 服务项点击：交给浮层的点击回调
 */
final class ServiceItemClickListener implements View.OnClickListener {
    final BusinessRcServiceIconAdapterB adapter;
    final String url;

    ServiceItemClickListener(BusinessRcServiceIconAdapterB adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(url);
        }
    }
}

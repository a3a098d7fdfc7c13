package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessActivityEntity;

/**
 * Defers FloatingItem.jump so it runs later with the view, jump type, URL and jump parameter fixed
 * at construction.
 */
final class SaleJumpTask implements Runnable {
    final BusinessSaleFloor.FloatingItem listener;
    final View view;
    final int jumpType;
    final String url;
    final WareBusinessActivityEntity.JumpParam jumpParam;

    SaleJumpTask(BusinessSaleFloor.FloatingItem listener, View view, int jumpType, String url, WareBusinessActivityEntity.JumpParam jumpParam) {
        this.listener = listener;
        this.view = view;
        this.jumpType = jumpType;
        this.url = url;
        this.jumpParam = jumpParam;
    }

    @Override
    public final void run() {
        listener.jump(view, jumpType, url, jumpParam);
    }
}

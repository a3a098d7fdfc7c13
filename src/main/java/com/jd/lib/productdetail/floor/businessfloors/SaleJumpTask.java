package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessActivityEntity;

/**
 * Defers FloatingItem.jump so it runs later with the view, position, text and jump parameter fixed
 * at construction.
 */
final class SaleJumpTask implements Runnable {
    final BusinessSaleFloor.FloatingItem listener;
    final View view;
    final int position;
    final String text;
    final WareBusinessActivityEntity.JumpParam jumpParam;

    SaleJumpTask(BusinessSaleFloor.FloatingItem listener, View view, int position, String text, WareBusinessActivityEntity.JumpParam jumpParam) {
        this.listener = listener;
        this.view = view;
        this.position = position;
        this.text = text;
        this.jumpParam = jumpParam;
    }

    @Override
    public final void run() {
        listener.jump(view, position, text, jumpParam);
    }
}

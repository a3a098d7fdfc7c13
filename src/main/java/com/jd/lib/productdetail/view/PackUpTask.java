/*
 * Runnable that calls packUp on the button it was built with, so the collapse can be posted or
 * scheduled.
 */
package com.jd.lib.productdetail.view;

/**
 * 咚咚按钮自动收起
 */
final class PackUpTask implements Runnable {
    final DongDongExpandingButton button;

    PackUpTask(DongDongExpandingButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.packUp();
    }
}

/*
 * Removes one child from the floor's tip view, reaching the floor through the listener that posted
 * this task. Any exception is reported rather than thrown.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

final class ServiceIconTipRemoveTask implements Runnable {
    final ServiceIconFlowLayoutListener parent;

    ServiceIconTipRemoveTask(ServiceIconFlowLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            if (!parent.floor.mIsDestroy && parent.floor.mTipView != null) {
                int itemCount = parent.floor.mTipView.getChildCount();
                // For example, 7 children with warningSize 4 gives index 2. When childCount is at
                // most warningSize the index is negative and nothing is removed.
                int defaultIndex = itemCount - parent.floor.warningSize - 1;
                if (defaultIndex >= 0 && defaultIndex < itemCount) {
                    parent.floor.mTipView.removeViewAt(defaultIndex);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportExceptionToBugly(e);
        }
    }
}

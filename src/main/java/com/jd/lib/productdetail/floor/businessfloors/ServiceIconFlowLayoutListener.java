/*
 * Reacts to overflow in the tip view. When the layout spans more than one line and has more than
 * warningSize children, it posts a ServiceIconTipRemoveTask through the floor to remove one child.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.common.PDFlowLayoutFix;

final class ServiceIconFlowLayoutListener implements PDFlowLayoutFix.OnOverflowListener{
    final BusinessServiceIconFloor floor;

    ServiceIconFlowLayoutListener(BusinessServiceIconFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onOverflow(int lines) {
        int size = floor.mTipView.getChildCount();
        if (lines > 1 && size > floor.warningSize) {
            floor.post(new ServiceIconTipRemoveTask(this), 0);
        }
    }
}

/*
 * Posted once the category data is stored; it refreshes the category views through updateCategory
 * unless the activity was destroyed in the meantime.
 */
package com.jd.lib.productdetail.giftshopping;

final class GreetingCategoryRunnable implements Runnable {

    final GreetingCategoryResponseListener parent;

    GreetingCategoryRunnable(GreetingCategoryResponseListener par) {
        this.parent = par;
    }

    @Override
    public final void run() {
        if (!parent.activity.mIsDestroy) {
            parent.activity.updateCategory();
        }
    }
}

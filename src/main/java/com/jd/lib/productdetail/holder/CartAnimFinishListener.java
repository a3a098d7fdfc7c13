/*
 * Waits for the add-to-cart animation to finish and then asks the detail holder's action holder to
 * add the product to cart, passing false.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.weltetia.common.unification.uniutil.AddToCartAnimUtils;

final class CartAnimFinishListener implements AddToCartAnimUtils.IAddToCartAnimListener {
    final DetailHolder.DetailClickHandler holder;

    CartAnimFinishListener(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    /**
     * The action holder is cast to CartActionHolder, so any other action holder type would throw
     * ClassCastException when the animation ends.
     */
    @Override // com.weltetia.common.unification.uniutil.AddToCartAnimUtils.IAddToCartAnimListener
    public final void onAddToCartAnimFinish() {
        ((CartActionHolder) this.holder.detailHolder.getActionHolder()).addToCart(false);
    }
}

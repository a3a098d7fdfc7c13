/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart.methodEntity;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.yanbao.CartResponseNewYBDetail;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

/** What the product page puts in the cart, and whom to tell how it went. */
public class CartAddForPDEntity {
    public CartSkuSummary product;
    public ArrayList<CartResponseNewYBDetail> ybSelect;
    /** The gifts chosen: their ids, or the gift items. */
    public ArrayList<?> giftsSelect;
    public ArrayList<CartSkuSummary> tiedSkus;
    public ArrayList<String> serviceSelect;
    public String refer;
    public String source;
    public String skuTag;
    public boolean isHiddenErrorToast;
    public boolean isHiddenOkToast;
    public IMyActivity myActivity;
    public ShoppingBaseController.PDShoppingCartListener pdShoppingCartlistener;
}

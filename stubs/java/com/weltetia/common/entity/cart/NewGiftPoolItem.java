/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/** A gift pool as the gift-pool page gives it back. */
public class NewGiftPoolItem {
    public String id;
    public String name;
    public ArrayList<NewGiftItem> gifts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NewGiftItem> getGifts() {
        return gifts;
    }
}

/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

/** A gift as the gift-pool page gives it back. */
public class NewGiftItem {
    public String id;
    public String name;
    public String imgUrl;
    public int num;
    public boolean IsSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return IsSelect;
    }
}

/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

public class ShopEntity {
    public String shopId;
    public String venderId;
    public String shopGoUrl;
}

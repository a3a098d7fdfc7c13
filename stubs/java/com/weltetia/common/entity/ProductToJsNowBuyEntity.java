/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

/** What a web page's "buy now" hands to the product page. */
public class ProductToJsNowBuyEntity {
}

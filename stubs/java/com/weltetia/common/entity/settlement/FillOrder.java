/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.settlement;

/** The kind of order the fill-order page makes. */
public enum FillOrder {
    NORMAL, LOUSBUY, PRESALE, JDWORLDWIDE, JDWORLDWIDE_LOUSBUY, JDWORLDWIDE_PRESALE, GIFTCARD, ISREGULARBUY
}

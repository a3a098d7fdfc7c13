/*
 * Groups a list of Wrap items into rows of two for two-column display. A final odd item gets a row
 * whose second item is null, and the private constructor means rows are built only through toList.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import java.util.ArrayList;

public class TwoWrap {
    private final Wrap productOne;
    private final Wrap productTwo;

    private TwoWrap(Wrap productOne, Wrap productTwo) {
        this.productOne = productOne;
        this.productTwo = productTwo;
    }



    /**
     * Example: with 5 items, siz2 is 2, giving rows (0,1) and (2,3), and then (4,null) for the odd
     * item.
     */
    public static ArrayList<TwoWrap> toList(ArrayList<Wrap> wrapProducts) {
        if (wrapProducts == null || wrapProducts.isEmpty()) {
            // Null or empty input gives a new empty list rather than null.
            return new ArrayList<>();
        }

        ArrayList<TwoWrap> twos = new ArrayList<>();
        final int size = wrapProducts.size();
        final int siz2 = size / 2;
        if (siz2 > 0) {
            for (int i = 0; i < siz2; i++) {
                twos.add(new TwoWrap(wrapProducts.get(i * 2), wrapProducts.get(i * 2 + 1)));
            }
        }
        if (size % 2 == 1) {
            twos.add(new TwoWrap(wrapProducts.get(size - 1), null));
        }
        return twos;
    }

    public Wrap getProductOne() {
        return productOne;
    }

    /**
     * Callers must handle null here, because the last row of an odd-sized list has no second
     * product.
     */
    public Wrap getProductTwo() {
        return productTwo;
    }
}

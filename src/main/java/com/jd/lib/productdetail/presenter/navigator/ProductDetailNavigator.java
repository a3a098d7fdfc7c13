/*
 * Adds no members; all of its behaviour comes from BaseNavigator.
 */
package com.jd.lib.productdetail.presenter.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class ProductDetailNavigator extends BaseNavigator {
}

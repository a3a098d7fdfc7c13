/* Stand-in for the platform's product-page constants. */
package com.weltetia.common.constant;

public interface PDConstant {
}

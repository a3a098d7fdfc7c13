/* Stand-in for the platform class of the same name: told when a payment succeeded. */
package com.weltetia.common.utils.pay;

public interface PayCallbackListener {
    void succeed();
}

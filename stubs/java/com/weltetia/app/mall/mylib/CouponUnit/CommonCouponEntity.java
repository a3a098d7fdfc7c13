/*
 * Stand-in for the platform's CommonCouponEntity: what a coupon card shows.
 */
package com.weltetia.app.mall.mylib.CouponUnit;

public class CommonCouponEntity {
    /** The amount (or discount) in large type, e.g. "20" or "9.5折". */
    public String price;
    /** The condition, e.g. "满199可用". */
    public String quota;
    /** The coupon's name or the goods it applies to. */
    public String name;
    /** The validity, e.g. "2026.12.01-2026.12.31". */
    public String timeDesc;
    /** The tag at the left, e.g. "东券". */
    public String tagText;
    /** The button text, e.g. "领取" or "去使用". */
    public String buttonText;
    /** Whether the coupon was taken already. */
    public boolean received;
    /** Whether the coupon can still be taken. */
    public boolean available = true;
}

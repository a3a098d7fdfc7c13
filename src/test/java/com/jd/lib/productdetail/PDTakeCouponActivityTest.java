/*
 * Drives the coupon-taking screen against ProductServer. It builds the activity with a coupon
 * entity in its intent, waits for the captcha request, and then submits three codes in turn: a
 * code that is too short, a wrong code, and finally the right one. After each round it reads the
 * private identity field by reflection, because that field names the captcha picture now shown.
 * Captchas.code maps an identity to its answer, and each round is checked through the last
 * recorded takeCouponWithCaptcha request.
 */
package com.jd.lib.productdetail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.jd.lib.productdetail.core.entitys.coupon.PdCouponEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Captchas;
import stubserver.ProductServer;

import static com.jd.lib.productdetail.ScreenTests.last;
import static com.jd.lib.productdetail.ScreenTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Taking a coupon behind a captcha: the picture, a wrong code refused with a new picture, the right code takes it. */
@RunWith(RobolectricTestRunner.class)
public class PDTakeCouponActivityTest {

    /**
     * Reads the activity's private identity field by reflection. Callers compare the value before
     * and after a submit to tell whether a new picture was loaded.
     */
    private static String identity(PDTakeCouponActivity a) throws Exception {
        Field f = PDTakeCouponActivity.class.getDeclaredField("identity");
        f.setAccessible(true);
        return (String) f.get(a);
    }

    @Test
    public void takeCouponWithCaptcha() throws Exception {
        // The server must be running before setup() so the activity's first request is answered.
        // settle() then lets that request and its callback finish.
        ProductServer.start();
        PdCouponEntity coupon = new PdCouponEntity();
        coupon.batchId = "b1001";
        coupon.roleId = "ro1001";
        coupon.encryptedKey = "k1001";
        coupon.name = "服饰家居券";
        coupon.discount = "20";
        coupon.quota = "199";
        coupon.timeDesc = "领取后7天内有效";
        Intent intent = new Intent().putExtra("position", 0).putExtra("skuId", "100001")
                .putExtra("couponEntry", coupon).putExtra("eventKey", "take-coupon-test");
        PDTakeCouponActivity a = Robolectric.buildActivity(PDTakeCouponActivity.class, intent).setup().get();
        settle();

        // the verification step: a captcha picture is shown; submit waits for 4 characters
        assertEquals("1", last("takeCouponWithCaptcha").body.getString("operation"));
        ImageView picture = a.findViewById(R.id.pd_verify_img);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        String first = identity(a);
        assertNotNull(first);
        EditText code = a.findViewById(R.id.pd_verify_result);
        code.setText("12");
        assertFalse(a.findViewById(R.id.pd_verify_submit).isEnabled());

        // a wrong code is refused: a new picture, the field cleared, the coupon not taken
        String right = Captchas.code(first);
        // Picks a code that can never equal the answer: 0000, unless the answer is 0000, in which
        // case 1111 is sent.
        code.setText(right.equals("0000") ? "1111" : "0000");
        assertTrue(a.findViewById(R.id.pd_verify_submit).isEnabled());
        a.findViewById(R.id.pd_verify_submit).performClick();
        settle();
        assertEquals("2", last("takeCouponWithCaptcha").body.getString("operation"));
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        // A refused code must bring a different identity. So the right answer below is taken from
        // identity(a), not from first.
        assertFalse(first.equals(identity(a)));
        assertFalse(a.isFinishing());

        // the code on the new picture takes the coupon and closes the page
        code.setText(Captchas.code(identity(a)));
        a.findViewById(R.id.pd_verify_submit).performClick();
        settle();
        // The accepted submit must carry the identity of the picture now shown.
        assertEquals(identity(a), last("takeCouponWithCaptcha").body.getString("identity"));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("领取成功"));
        assertTrue(a.isFinishing());
    }
}

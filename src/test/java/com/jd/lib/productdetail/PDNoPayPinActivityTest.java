package com.jd.lib.productdetail;

import android.content.Intent;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The set-a-payment-password prompt: its text shows; its button opens the password page it was given and closes. */
@RunWith(RobolectricTestRunner.class)
public class PDNoPayPinActivityTest {

    @Test
    public void promptOpensThePasswordPage() {
        String url = "http://127.0.0.1:18601/page/paypassword";
        Intent intent = new Intent().putExtra("url", url).putExtra("action", "to");
        PDNoPayPinActivity a = Robolectric.buildActivity(PDNoPayPinActivity.class, intent).setup().get();
        assertEquals(a.getString(R.string.pd_coupon_title_acticity),
                ((TextView) a.findViewById(R.id.detail_nopay_titleText)).getText().toString());

        a.findViewById(R.id.jshop_no_pay_pin_btn).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertNotNull(opened);
        // the web page stand-in's intent carries the action and the url it was given
        assertEquals("to", opened.getStringExtra("urlAction"));
        assertEquals(url, ((SerializableContainer) opened.getSerializableExtra("urlParamMap")).getMap().get("to"));
        assertTrue(a.isFinishing());
    }
}

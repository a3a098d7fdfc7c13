package com.jd.lib.productdetail.comment;

import android.content.Intent;

import com.jd.lib.productdetail.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    private final StartDriver app = new StartDriver();

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("id", 100001L);
        intent.putExtra("sku", "100001");
        intent.putExtra(CommentListActivity.KEY_PAGE, 0);
        String screen = app.open(intent);
        screen = app.step("wait");
        System.out.println("SCREEN\n" + screen);
        android.view.View v = app.find("commentlist_content");
        while (v != null) { System.out.println("DIM " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()); v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null; }
        android.view.ViewGroup c = (android.view.ViewGroup) app.find("commentlist_content");
        for (int i = 0; i < c.getChildCount(); i++) { android.view.View ch = c.getChildAt(i); System.out.println("CH " + ch + " " + ch.getWidth() + "x" + ch.getHeight()); }
        for (stubserver.ProductServer.Request r : stubserver.ProductServer.requests()) System.out.println("REQ " + r.functionId + " " + r.body);
    }
}

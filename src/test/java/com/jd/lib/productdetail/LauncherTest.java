/*
 * Tests the launcher screen by driving it with StartDriver steps. A SKU typed into edPdSkuId and
 * confirmed with OK opens ProductDetailActivity with the number as a long "id" extra, and the SKU
 * is stored in a string set in shared preferences. Empty or non-numeric input is refused with a
 * toast. The choose button lists the stored SKUs in a dialog. The two host buttons switch the
 * product and comment hosts, and the test checks that product requests then reach the chosen port.
 */
package com.jd.lib.productdetail;

import com.weltetia.common.utils.CommonBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import stubserver.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher's jobs, driven as a user through the start's driver. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final StartDriver app = new StartDriver();

    @Test
    public void okOpensTheProductPageForTheSkuAndSavesIt() throws Exception {
        app.start();
        app.step("type edPdSkuId 100001");
        String screen = app.step("click okButton");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
        // Reads the extra as a long with default 0, so 0 would mean the id was missing.
        assertEquals(100001L, app.top().getIntent().getLongExtra("id", 0));
        // The SKU is checked as a string inside the saved set under the product key.
        Set<String> saved = CommonBase.getJdSharedPreferences().getStringSet("com.jd.lib.productdetail.product", null);
        assertTrue(String.valueOf(saved), saved != null && saved.contains("100001"));
    }

    @Test
    public void aNewSkuIsWrittenToDiskBesideTheSavedOnes() throws Exception {
        // commit writes synchronously, so the launcher sees the seeded SKU as soon as it starts.
        CommonBase.getJdSharedPreferences().edit()
                .putStringSet("com.jd.lib.productdetail.product", new java.util.HashSet<>(java.util.Arrays.asList("100001"))).commit();
        app.start();
        app.step("type edPdSkuId 100002");
        app.step("click okButton");
        // Reads the preferences XML file itself, to check that the new SKU reached disk and the
        // seeded one was kept, not just the in-memory copy.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/" + CommonBase.SHARED_PREFERENCES_NAME + ".xml");
        String stored = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(stored, stored.contains("100001") && stored.contains("100002"));
    }

    @Test
    public void emptyOrWrongSkuIsRefused() throws Exception {
        app.start();
        // A type step without text leaves the field empty.
        app.step("type edPdSkuId");
        String screen = app.step("click okButton");
        assertTrue(screen, screen.contains("toast: 请输入商品编号"));
        app.step("type edPdSkuId abc");
        screen = app.step("click okButton");
        assertTrue(screen, screen.contains("toast: 请输入正确的商品编号"));
        // After a refused SKU the launcher stays on screen.
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.MainActivity"));
    }

    @Test
    public void chooseListsSavedSkusAndClearEmptiesTheField() throws Exception {
        CommonBase.getJdSharedPreferences().edit()
                .putStringSet("com.jd.lib.productdetail.product", new java.util.HashSet<>(java.util.Arrays.asList("100001", "100002"))).commit();
        app.start();
        String screen = app.step("click btnChooseSkuId");
        assertTrue(screen, screen.contains("\"100001\"") && screen.contains("\"100002\"") && screen.contains("dialog:"));
        app.step("dialog 1");
        String picked = ((android.widget.EditText) app.find("edPdSkuId")).getText().toString();
        // The saved SKUs are a HashSet with no fixed order, so the second dialog row may be either
        // SKU.
        assertTrue(picked, picked.equals("100001") || picked.equals("100002"));
        app.step("click clear");
        assertEquals("", ((android.widget.EditText) app.find("edPdSkuId")).getText().toString());
    }

    @Test
    public void hostButtonsSwitchTheProductAndCommentHosts() throws Exception {
        app.start();
        String screen = app.step("click button1");
        assertTrue(screen, screen.contains("127.0.0.1:18602"));
        screen = app.step("dialog 1");
        // Both forms are accepted: the host may be shown with or without a scheme prefix.
        assertTrue(screen, screen.contains("商详 Host = 127.0.0.1:18602") || screen.contains("商详 Host = http://127.0.0.1:18602"));
        screen = app.step("click button2");
        screen = app.step("dialog 1");
        assertTrue(screen, screen.contains("评论 Host = 127.0.0.1:18602") || screen.contains("评论 Host = http://127.0.0.1:18602"));
        app.step("type edPdSkuId 100001");
        app.step("click okButton");
        app.step("wait");
        boolean ware = false;
        for (ProductServer.Request r : ProductServer.requests()) {
            // Requests are told apart by the port the stub server got them on, so only
            // wareBusiness calls sent to 18602 count.
            ware |= "wareBusiness".equals(r.functionId) && r.port == 18602;
        }
        assertTrue("wareBusiness went to the chosen host", ware);
    }
}

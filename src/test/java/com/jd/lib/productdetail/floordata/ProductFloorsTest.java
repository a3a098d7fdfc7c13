/*
 * Opens product pages through StartDriver and checks that each server floor shows the expected
 * texts. Floors.open gives a map from floor id to the floor's visible texts, and shows() checks
 * that given substrings appear under an id. Some tests edit the JSON they get from
 * stubserver.Store.object("products.json") before opening a page, then restore it in a finally
 * block so other tests see the data unchanged. The countdown tests read private fields of the
 * banner drawables by reflection, before and after moving Robolectric's main looper clock.
 */
package com.jd.lib.productdetail.floordata;

import com.jd.lib.productdetail.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server floors of each kind of product show with the texts and prices of stubs/server/data. */
@RunWith(RobolectricTestRunner.class)
public class ProductFloorsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with a fresh
     * driver; a test that opens a second product makes its own new StartDriver instead of reusing
     * this one.
     */
    private final StartDriver app = new StartDriver();

    /**
     * Fails first if the id is missing, listing the ids that are shown. Each text then only has to
     * be a substring of that floor's joined " | " texts. Floors.of stores a repeated floor id
     * under "id#index", so only the first floor with a given id can be found by its plain id.
     */
    private static void shows(Map<String, String> floors, String id, String... texts) {
        assertTrue(id + " not shown: " + floors.keySet(), floors.containsKey(id));
        for (String text : texts) {
            assertTrue(id + " lacks " + text + ": " + floors.get(id), floors.get(id).contains(text));
        }
    }

    /** A field of a countdown drawable, read as the drawable holds it. */
    private static Object field(Object drawable, String name) throws Exception {
        // getDeclaredField sees only fields declared on the drawable's own class, not inherited
        // ones. A missing name throws NoSuchFieldException and fails the test.
        java.lang.reflect.Field field = drawable.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(drawable);
    }

    /** The digits of a banner's countdown drawable (hh:mm:ss). */
    private static String countdown(StartDriver app, String id, String imageId) throws Exception {
        // liveView gives null when no floor is bound to the id, and the next lines then throw a
        // NullPointerException.
        android.view.View floor = Floors.liveView(app, id);
        // Resolves the view id from its resource name at run time; getIdentifier gives 0 when the
        // name is unknown.
        int image = floor.getResources().getIdentifier(imageId, "id", floor.getContext().getPackageName());
        Object drawable = ((android.widget.ImageView) floor.findViewById(image)).getDrawable();
        StringBuilder digits = new StringBuilder();
        // Each field is appended through its string form with ":" between, and no padding is added
        // here; for example, fields "23", "59" and "58" give "23:59:58".
        for (String name : new String[]{"mHour", "mMinute", "mSecond"}) {
            digits.append(digits.length() > 0 ? ":" : "").append(field(drawable, name));
        }
        return digits.toString();
    }

    /** The promotion data of the bpPromotion floor of products.json's product at index, as the server sends it. */
    private static com.alibaba.fastjson.JSONObject promotion(int index) throws Exception {
        // Scans every floor of the product, so if bpPromotion appears more than once the last one
        // wins, and the result is null if none matches. The object returned is the nested one
        // inside Store's data, so callers that edit it change the data the page is built from.
        com.alibaba.fastjson.JSONObject promotion = null;
        for (Object floor : stubserver.Store.object("products.json").getJSONArray("products").getJSONObject(index).getJSONArray("floors")) {
            if ("bpPromotion".equals(((com.alibaba.fastjson.JSONObject) floor).getString("mId"))) {
                promotion = ((com.alibaba.fastjson.JSONObject) floor).getJSONObject("data").getJSONObject("promotion");
            }
        }
        return promotion;
    }

    @Test
    public void priceFloorsShowThePricesOfTheData() throws Exception {
        // 100001 is products.json's product at index 0, as promotion(0) below also assumes.
        Map<String, String> floors = Floors.open(app, "100001");
        shows(floors, "bpName", "纯棉圆领短袖T恤 男女同款 黑色 M");
        shows(floors, "bpJPrice", "¥79.00", "¥63.20");
        shows(floors, "bpSfp", "¥72.00", "粉丝价");
        shows(floors, "bpDeprecated", "5.7折", "¥139.00");
        shows(floors, "bpAdword", "【爆款】透气纯棉，夏日必备");
        shows(floors, "bpPlus", "开通PLUS会员享专属价");
        shows(floors, "bpFare", "运费：¥6.00，满99元免运费");
        shows(floors, "bpWeight", "0.3kg");
    }

    @Test
    public void promotionAndCouponFloorsShow() throws Exception {
        Map<String, String> floors = Floors.open(app, "100001");
        shows(floors, "bpPromotion", "满减", "多买优惠");
        shows(floors, "bpCoupon", "领券");
        shows(floors, "bpWhiteBar", "白条支付 最高12期免息");
        shows(floors, "bpSuit", "套装价148.00");
        shows(floors, "bpServe", "自营", "七天无理由退货");
        shows(floors, "bpauthority", "T恤热卖榜第3名");
        shows(floors, "bpBrightpoint", "透气,亲肤,不易变形");
    }

    @Test
    public void promotionFloorShowsWithoutActivities() throws Exception {
        // 100001's promotion with its gift and suits but no activity list
        com.alibaba.fastjson.JSONObject promotion = promotion(0);
        // remove gives back the old value so that the finally block can put it back, whether or
        // not the assertion fails.
        Object activity = promotion.remove("activity");
        try {
            shows(Floors.open(app, "100001"), "bpPromotion", "2个套装");
        } finally {
            promotion.put("activity", activity);
        }
    }

    @Test
    public void promotionTagsTakeTheThemeColourWithoutMarks() throws Exception {
        // 100001 (A floor and its layer) and 500001 (B floor) with no plusMark/normalMark: the tag takes the theme's colour
        for (String[] product : new String[][]{{"0", "100001", "bpPromotion"}, {"4", "500001", "bpPromotion_b"}}) {
            // product[0] is the index of the product in products.json's array; here index 0 is
            // 100001 and index 4 is 500001.
            com.alibaba.fastjson.JSONObject promotion = promotion(Integer.parseInt(product[0]));
            Object normalMark = promotion.remove("normalMark");
            Object plusMark = promotion.remove("plusMark");
            try {
                // A new driver for each product, because the shared app field would still hold the
                // page opened in the previous pass.
                StartDriver driver = new StartDriver();
                Floors.open(driver, product[1]);
                android.view.View floor = Floors.liveView(driver, product[2]);
                // The expected colour is the DEFAULT theme colour, resolved with the floor's own
                // context.
                int theme = com.jd.lib.productdetail.core.floor.FloorThemeHelper.getThemeColor(floor.getContext(), com.jd.lib.productdetail.core.floor.FloorTheme.DEFAULT);
                android.widget.TextView tag = floor.findViewById(com.jd.lib.productdetail.R.id.detail_promotion_show_tag_tv_1);
                // The message is the floor id, so a failure shows which of the two products broke.
                org.junit.Assert.assertEquals(product[2], theme, tag.getCurrentTextColor());
                // Only the A floor is clicked open; its layer's item must take the same theme
                // colour.
                if (product[2].equals("bpPromotion")) {
                    driver.clickFloor("BusinessPromotionFloor", null);
                    org.junit.Assert.assertEquals("layer", theme, ((android.widget.TextView) driver.find("pd_promotion_expand_item_img")).getCurrentTextColor());
                }
            } finally {
                promotion.put("normalMark", normalMark);
                promotion.put("plusMark", plusMark);
            }
        }
    }

    @Test
    public void shopCommentAndAskFloorsShow() throws Exception {
        Map<String, String> floors = Floors.open(app, "300001");
        shows(floors, "bpShop_card", "声学数码专营店", "进店逛逛");
        shows(floors, "bpEvaluate", "评价(14)", "好评度 78%");
        // The second product is opened in a fresh driver, for the same reason as above.
        floors = Floors.open(new StartDriver(), "100001");
        shows(floors, "bpAsk", "问大家", "会起球吗？");
        shows(floors, "bpShop_new", "优选服饰自营旗舰店");
    }

    @Test
    public void presaleFloorsShowDepositAndDreamBuy() throws Exception {
        Map<String, String> floors = Floors.open(app, "200001");
        shows(floors, "bpYushouBanner", "定金 100.00");
        String screen = app.screen();
        // screen() lists views as #id "text", so this checks the day view of the presale banner's
        // countdown.
        assertTrue(screen, screen.contains("#pd_business_yushou_top_time_day \"2天\"")); // three days from the sale's start
        shows(floors, "bpYushou", "定金100抵200");
        shows(floors, "bpDreamBuyProgress", "已有3562人预定", "满5000人开产");
        shows(floors, "bpLOC", "朝阳大悦城门店", "2.3km");
        // Guards against the distance unit being appended twice, as in "2.3kmkm".
        assertFalse(floors.get("bpLOC"), floors.get("bpLOC").contains("kmkm"));
        shows(floors, "bpNearestStore", "距您2.3km");
        // full-price presale (no deposit): the banner shows the price, the bar buys at once
        StartDriver fullPrice = new StartDriver();
        floors = Floors.open(fullPrice, "220001");
        shows(floors, "bpYushouBanner", "全款预售中", "1299.00");
        assertTrue(floors.get("bpYushouBanner"), !floors.get("bpYushouBanner").contains("定金"));
        screen = fullPrice.screen();
        // The bottom bar's button offers an immediate purchase instead of paying a deposit.
        assertTrue(screen, screen.contains("#add_2_car \"立即抢购\""));
    }

    @Test
    public void seckillAndAppointmentBannersCountDown() throws Exception {
        Map<String, String> floors = Floors.open(app, "300001");
        shows(floors, "bpSecBanner", "¥199.00", "距结束");
        shows(floors, "bpSeckill", "秒杀");
        shows(floors, "bpInstallment", "33.17");
        String before = countdown(app, "bpSecBanner", "pd_sec_top_time_image");
        // Advances the Robolectric main looper's clock by three seconds and runs the tasks that
        // fall due, so a ticking countdown must have changed its digits.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String after = countdown(app, "bpSecBanner", "pd_sec_top_time_image");
        assertFalse("seckill countdown did not move: " + after, before.equals(after));

        StartDriver appoint = new StartDriver();
        floors = Floors.open(appoint, "600001");
        shows(floors, "bpYuyueBanner", "¥3899.00");
        shows(floors, "bpYuyue", "预约中");
        // The appointment banner shows the time left to the start (set when bound; the floor has no ticking timer).
        String left = countdown(appoint, "bpYuyueBanner", "pd_business_yuyue_top_time_image");
        // Each part must be exactly two digits, and the time left must not be zero, because the
        // appointment start is still ahead.
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d") && !left.equals("00:00:00"));
    }

    @Test
    public void skinBannerShowsWithItsCountdown() throws Exception {
        Map<String, String> floors = Floors.open(app, "100001");
        shows(floors, "bpSkinBanner");
        // skin.cd of the data is 86400 s: the countdown starts at (or just under) 24 hours.
        String left = countdown(app, "bpSkinBanner", "pd_skin_time");
        // Allows for the seconds that pass between binding and reading, so any 23:59:ss value is
        // accepted as well as exactly 24:00:00.
        assertTrue(left, left.equals("24:00:00") || left.startsWith("23:59:"));
    }

    @Test
    public void abTestProductsShowTheBVariants() throws Exception {
        Map<String, String> floors = Floors.open(app, "500001");
        shows(floors, "bpJPrice_b", "¥89.00");
        shows(floors, "bpAdword_b", "316不锈钢 12小时保温");
        shows(floors, "bpSfp_b", "¥79.00");
        shows(floors, "bpPromotion_b", "满减");
        shows(floors, "bpCoupon_b", "领券");
        shows(floors, "bpSuit_new", "套装价99.00");
        shows(floors, "bpEvaluate_b", "好评度 75%");
        // The first scroll brings the recommend floor on screen so it starts loading; the dump
        // from the second scroll is taken after its items are bound.
        app.step("scroll 3000"); // the recommend floor loads its items once it is on screen
        String screen = app.step("scroll 3000");
        assertTrue(screen, screen.contains("#detail_recommend_price \"¥79.00\""));
        // The A/B product must show only the B variant of the price floor, not the plain one as
        // well.
        assertFalse(floors.keySet().toString(), floors.containsKey("bpJPrice"));
        floors = Floors.open(new StartDriver(), "800001");
        shows(floors, "bpInstallment_b", "分期");
    }

    @Test
    public void jxProductShowsItsOwnFloors() throws Exception {
        Map<String, String> floors = Floors.open(app, "400001");
        shows(floors, "jx_bpName", "家用汽车应急启动电源 12000mAh");
        shows(floors, "jx_bpJPrice", "¥259.00");
        shows(floors, "bpJoinbp", "¥239.00", "2人团");
        shows(floors, "jx_bpRecWord", "京喜推荐");
        shows(floors, "jx_bpEntry", "京喜工厂直供");
        shows(floors, "jx_bpEvaluate", "83%好评");
        shows(floors, "bpShop_reco", "车品优选店");
    }

    @Test
    public void eyeSightCountdownDrawsReadableDigits() throws Exception {
        // an eye-sight price text with time left, for 100001 (price floor) and 500001 (its B variant)
        com.alibaba.fastjson.JSONArray products = stubserver.Store.object("products.json").getJSONArray("products");
        // The same JSON object is then also put into product 4's master, so both pages read one
        // shared object and the edits apply to both.
        com.alibaba.fastjson.JSONObject sight = products.getJSONObject(0).getJSONObject("master").getJSONObject("wareEyeSight");
        sight.put("priceContent", "限时降价");
        sight.put("availableTime", 3600000L);
        products.getJSONObject(4).getJSONObject("master").put("wareEyeSight", sight);
        try {
            for (String[] page : new String[][]{{"100001", "bpJPrice"}, {"500001", "bpJPrice_b"}}) {
                StartDriver driver = new StartDriver();
                Floors.open(driver, page[0]);
                android.view.View floor = Floors.liveView(driver, page[1]);
                Object drawable = ((android.widget.ImageView) floor.findViewById(com.jd.lib.productdetail.R.id.detail_eyesight_count_down)).getDrawable();
                // Expects a text size of 12 dp in pixels; at a density of 2.0 that is 24 px, with
                // a tolerance under 1 px.
                float textSize = (Float) field(drawable, "mTextSize");
                float border = (Float) field(drawable, "mBorderWidth");
                float dp = floor.getResources().getDisplayMetrics().density;
                assertTrue(page[1] + " text size " + textSize, Math.abs(textSize - 12 * dp) < 1);
                assertTrue(page[1] + " border " + border, border >= 0);
            }
        } finally {
            // Restoring removes the shared object from product 4 and removes the two added keys
            // from product 0's object.
            products.getJSONObject(4).getJSONObject("master").remove("wareEyeSight");
            sight.remove("priceContent");
            sight.remove("availableTime");
        }
    }
}

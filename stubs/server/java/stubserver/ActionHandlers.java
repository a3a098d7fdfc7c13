/*
 * Part of the product API stand-in: the actions of the product page (cart, favourites, coupons, reminders,
 * packs, recommendations, buy-now links, gift-card check). Answers are computed from the request, the data
 * (products.json, coupons.json) and the state that earlier writes left in Store.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.ProductHandlers.find;
import static stubserver.ProductHandlers.money;
import static stubserver.ProductHandlers.ok;
import static stubserver.ProductHandlers.str;

/**
 * Handlers for the product page's actions, each taking a ProductServer.Request and returning the
 * JSON answer. The static maps below hold the gift-card and captcha state for the life of the
 * process. Everything else that earlier requests changed is read from and written to Store, so
 * answers depend on the order in which requests arrive.
 */
final class ActionHandlers {
    /**
     * Both gift-card maps are keyed by the body's wareId turned into a string, so requests with no
     * wareId share the key "null". Nothing here ever resets them.
     */
    private static final Map<String, Integer> GIFT_CARD_TRIES = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> GIFT_CARD_VERIFIED = new ConcurrentHashMap<>();
    /** Captcha identity → the code its picture shows. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes each captcha identity unique for the process: "cap1", "cap2" and so
     * on.
     */
    private static final java.util.concurrent.atomic.AtomicInteger CAPTCHA_IDS = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * nextInt(9000) gives 0..8999, so with the 1000 added every captcha code has four digits,
     * 1000..9999.
     */
    private static final java.util.Random RANDOM = new java.util.Random();

    private ActionHandlers() {
    }

    /**
     * register must run before requests are served. The lambdas fix a flag or a side-cart kind,
     * which lets one method answer several functionIds.
     */
    static void register() {
        ProductServer.register("cartAdd", ActionHandlers::cartAdd);
        ProductServer.register("favoriteAdd", r -> favorite(r, true));
        ProductServer.register("favoriteCancel", r -> favorite(r, false));
        ProductServer.register("getCouponList", ActionHandlers::couponList);
        ProductServer.register("newBabelAwardCollection", ActionHandlers::takeCoupon);
        ProductServer.register("receiveExclusiveCoupon", ActionHandlers::exclusiveCoupon);
        ProductServer.register("takeCouponWithCaptcha", ActionHandlers::takeCouponWithCaptcha);
        ProductServer.register("getConsultList", ActionHandlers::consultList);
        ProductServer.register("isAppoint", ActionHandlers::isAppoint);
        ProductServer.register("appoint", ActionHandlers::appoint);
        ProductServer.register("lv", ActionHandlers::lv);
        ProductServer.register("easyBuy", ActionHandlers::easyBuy);
        ProductServer.register("wareRecommend", ActionHandlers::wareRecommend);
        ProductServer.register("uniformRecommend", ActionHandlers::uniformRecommend);
        ProductServer.register("add2CartRecommend", ActionHandlers::add2CartRecommend);
        ProductServer.register("coudanRecommend", ActionHandlers::coudanRecommend);
        ProductServer.register("firstPurchase", ActionHandlers::firstPurchase);
        ProductServer.register("eyeSightGuide", ActionHandlers::eyeSightGuide);
        ProductServer.register("purchaseLimit", ActionHandlers::purchaseLimit);
        ProductServer.register("businessGroupAction", ActionHandlers::groupAction);
        // getCartNum and addCart use the same "ecard" kind, so counts added by addCart show up in
        // getCartNum for that sku. lv's addCardList writes keys of the same form.
        ProductServer.register("getCartNum", r -> sideCart(r, "ecard", false));
        ProductServer.register("addCart", r -> sideCart(r, "ecard", true));
        ProductServer.register("getPrintBagNum", r -> sideCart(r, "printbag", false));
        ProductServer.register("rxCartNum", r -> sideCart(r, "rx", false));
        ProductServer.register("rxAddCart", r -> sideCart(r, "rx", true));
        ProductServer.register("queryInternationalAuth", ActionHandlers::internationalAuth);
        ProductServer.register("suitStyle", ActionHandlers::suitStyle);
        ProductServer.register("suitPrice", ActionHandlers::suitPrice);
        ProductServer.register("promotionClick", ActionHandlers::promotionClick);
        ProductServer.register("giftCard", ActionHandlers::giftCard);
    }

    // ---------------------------------------------------------------- cart, favourites

    /** cartAdd: one sku (skuId, num), or several (skus), or packs; counts checked against stock and limits. */
    static Object cartAdd(ProductServer.Request r) throws IOException {
        // Single skus, sku lists and expanded packs are gathered into one list, so the checks and
        // the adding below treat every source alike.
        JSONArray items = new JSONArray();
        if (r.body.containsKey("skuId")) {
            // The whole body is added as the item, so its top-level skuId and num are the ones
            // read.
            items.add(r.body);
        }
        if (r.body.getJSONArray("skus") != null) {
            items.addAll(r.body.getJSONArray("skus"));
        }
        if (r.body.getJSONArray("packs") != null) {
            for (Object p : r.body.getJSONArray("packs")) {
                JSONObject pack = (JSONObject) p;
                // The pack count and each member's count are both at least 1 and are multiplied
                // together. A pack with num 3 and a member with num 2 asks for 6 of that sku.
                int packs = Math.max(1, pack.getIntValue("num"));
                for (Object s : pack.getJSONArray("skus")) {
                    // The multiplied num is put on a copy, so the request's own pack member keeps
                    // its num.
                    JSONObject sku = (JSONObject) ((JSONObject) s).clone();
                    sku.put("num", Math.max(1, sku.getIntValue("num")) * packs);
                    items.add(sku);
                }
            }
        }
        JSONObject json = ok();
        String message = null;
        // An empty request sets a message, and any message makes success false below.
        if (items.isEmpty()) {
            message = "请选择商品";
        }
        // All items are checked before anything is added. message keeps only the last failure, so
        // when two skus fail only the later one's text is answered.
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            String skuId = item.getString("skuId");
            // A num of 0, a negative num or a missing num each counts as 1, here and in the adding
            // loop.
            int num = Math.max(1, item.getIntValue("num"));
            ProductHandlers.Sku sku = find(skuId);
            if (sku == null) {
                // A gift or accessory sku the data does not describe as a product is taken as it is.
                if (skuId == null || skuId.isEmpty()) {
                    message = "商品不存在";
                }
                continue;
            }
            // Both checks count what is already in the cart. With stock 5, 3 in the cart and num
            // 3, the answer is "最多还能加入2件".
            int inCart = Store.CART.getOrDefault(skuId, 0);
            int stock = sku.stock(ProductHandlers.address(item).provinceId());
            JSONObject property = sku.product.getJSONObject("master").getJSONObject("property");
            // When buyMaxNum is 0 or property is missing, max is 0 and no per-person limit
            // applies.
            int max = property == null ? 0 : property.getIntValue("buyMaxNum");
            if (stock <= 0) {
                message = sku.name() + " 暂时无货";
            } else if (inCart + num > stock) {
                message = sku.name() + " 库存不足，最多还能加入" + Math.max(0, stock - inCart) + "件";
            } else if (max > 0 && inCart + num > max) {
                message = sku.name() + " 每人限购" + max + "件";
            }
        }
        // The cart counts as full at 120 or more distinct skus. A full cart blocks the add and
        // replaces any message with "购物车已满".
        boolean full = Store.CART.size() >= 120;
        boolean success = message == null && !full;
        if (success) {
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                // merge adds num to any count already held for the sku. A missing or empty skuId
                // cannot reach this loop, because it set a failure message above.
                Store.CART.merge(item.getString("skuId"), Math.max(1, item.getIntValue("num")), Integer::sum);
            }
            message = "加入购物车成功";
        }
        json.put("success", success);
        json.put("cartFull", full);
        json.put("message", full ? "购物车已满" : message);
        // cartNum is read after the add, so a successful request reports the new total.
        json.put("cartNum", Store.cartCount());
        return json;
    }

    static Object favorite(ProductServer.Request r, boolean add) throws IOException {
        // The sku is read from wareId or skuId. An id not found in the data gets success false and
        // Store.FAVOURITES is left alone.
        String skuId = str(r.body, "wareId", "skuId");
        JSONObject json = ok();
        if (find(skuId) == null) {
            json.put("success", false);
            json.put("prompt", "商品不存在");
            return json;
        }
        // Set add and remove return false when nothing changed. A repeat therefore still answers
        // success true, but with the "已关注过" or "未关注" prompt.
        boolean changed = add ? Store.FAVOURITES.add(skuId) : Store.FAVOURITES.remove(skuId);
        json.put("success", true);
        json.put("favoriteId", Long.parseLong(skuId));
        json.put("prompt", add ? (changed ? "关注成功" : "已关注过该商品") : (changed ? "已取消关注" : "未关注该商品"));
        return json;
    }

    /** getCartNum / addCart / getPrintBagNum / rxCartNum / rxAddCart: the side carts (e-card, print bag, prescriptions). */
    static Object sideCart(ProductServer.Request r, String kind, boolean add) {
        // Each key is the kind plus an id: rx keys use businessId, the other kinds use skuId.
        // String.valueOf turns a missing id into "null", so every request without an id shares one
        // count per kind.
        String key = kind + ":" + (kind.equals("rx") ? String.valueOf(str(r.body, "businessId")) : String.valueOf(str(r.body, "skuId")));
        if (add) {
            // Adding with no num, or with a num below 1, adds 1.
            int num = r.body.containsKey("num") ? Math.max(1, r.body.getIntValue("num")) : 1;
            Store.SIDE_CARTS.merge(key, num, Integer::sum);
        }
        JSONObject json = ok();
        json.put("functionID", r.functionId);
        json.put("errorCode", "0");
        json.put("errorMessage", "");
        // The count is answered whether or not anything was added. A key that was never added
        // answers 0.
        json.put("num", Store.SIDE_CARTS.getOrDefault(key, 0));
        return json;
    }

    // ---------------------------------------------------------------- coupons

    static JSONArray coupons() throws IOException {
        // coupons.json is fetched through Store on every call. All coupon handlers below work from
        // this list.
        return Store.object("coupons.json").getJSONArray("coupons");
    }

    /** getCouponList: the coupons that apply to the sku's product, marked when already taken. */
    static Object couponList(ProductServer.Request r) throws IOException {
        // The sku may come from skuId or sku. An unknown sku answers an empty couponInfo list, and
        // hasFinanceCoupon is always false.
        ProductHandlers.Sku sku = find(str(r.body, "skuId", "sku"));
        JSONArray list = new JSONArray();
        boolean finance = false;
        if (sku != null) {
            String productId = sku.product.getString("productId");
            long now = System.currentTimeMillis();
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
            for (Object o : coupons()) {
                JSONObject c = (JSONObject) o;
                // A coupon is listed only when its products array holds the sku's productId.
                if (!c.getJSONArray("products").contains(productId)) {
                    continue;
                }
                // JSONObject(true) keeps keys in insertion order. Only the listed keys the coupon
                // actually has are copied over.
                JSONObject cell = new JSONObject(true);
                for (String key : new String[]{"batchId", "ruleId", "roleId", "couponType", "couponStyle", "couponKind", "discount",
                        "discountText", "quota", "desc", "isPlusCoupon", "isFans", "couponIcon"}) {
                    if (c.containsKey(key)) {
                        cell.put(key, c.get(key));
                    }
                }
                // The end is STARTED plus days × 86,400,000 ms, so a coupon with days 7 ends one
                // week after STARTED. timeDesc runs from today to that end.
                long end = ProductHandlers.STARTED + c.getLongValue("days") * 24 * 3600 * 1000;
                cell.put("timeDesc", day.format(new Date(now)) + "-" + day.format(new Date(end)));
                cell.put("countdownEndTime", end);
                cell.put("couponValue", c.getString("discount"));
                // takeCoupon accepts this "key_" + batchId form back as a key.
                cell.put("encryptedKey", "key_" + c.getString("batchId"));
                BigDecimal quota = new BigDecimal(c.getString("quota"));
                // A coupon is applicable when the sku's price reaches the quota. A price of 120
                // against a quota of 99 gives true.
                cell.put("applicability", sku.price().compareTo(quota) >= 0);
                // Takes through takeCoupon and takeCouponWithCaptcha both raise this count, so
                // either one sets the taken icon.
                int taken = Store.TAKEN_COUPONS.getOrDefault(c.getString("batchId"), 0);
                cell.put("isSetTakenIcon", taken > 0);
                cell.put("itemType", 0);
                list.add(cell);
            }
        }
        JSONObject resMap = new JSONObject(true);
        resMap.put("couponInfo", list);
        resMap.put("hasFinanceCoupon", finance);
        JSONObject json = ok();
        json.put("resMap", resMap);
        return json;
    }

    /** newBabelAwardCollection: take a coupon (by couponKey / ruleId / batchId); limits and verification apply. */
    static Object takeCoupon(ProductServer.Request r) throws IOException {
        String key = str(r.body, "batchId", "ruleId", "couponKey");
        JSONObject coupon = null;
        // The loop never breaks, so when several coupons match the key the last one wins.
        for (Object o : coupons()) {
            JSONObject c = (JSONObject) o;
            // The key may match a coupon's batchId, ruleId or roleId, or the "key_" + batchId form
            // that getCouponList hands out.
            if (key != null && (key.equals(c.getString("batchId")) || key.equals(c.getString("ruleId"))
                    || key.equals(c.getString("roleId")) || key.equals("key_" + c.getString("batchId")))) {
                coupon = c;
            }
        }
        JSONObject result = new JSONObject(true);
        if (coupon == null) {
            result.put("optCode", "9001");
            result.put("bizCode", "1");
            result.put("desc", "优惠券不存在或已过期");
        } else if (coupon.getBooleanValue("needAuth")) {
            result.put("optCode", "9002");
            result.put("bizCode", "54");
            result.put("authenUrl", "http://127.0.0.1:" + r.port + "/auth?batchId=" + coupon.getString("batchId"));
            result.put("desc", "领取该券需要完成实名认证");
        } else {
            String batch = coupon.getString("batchId");
            int taken = Store.TAKEN_COUPONS.getOrDefault(batch, 0);
            // A missing limit reads as 0, so such a coupon can never be taken. With limit 1, the
            // first take answers 9000 and the second answers 9003.
            if (taken >= coupon.getIntValue("limit")) {
                result.put("optCode", "9003");
                result.put("bizCode", "15");
                result.put("desc", "您已领取过该券，快去使用吧");
            } else {
                // Counts are per batch and shared with takeCouponWithCaptcha.
                Store.TAKEN_COUPONS.put(batch, taken + 1);
                result.put("optCode", "9000");
                result.put("bizCode", "0");
                result.put("desc", "领取成功！满" + coupon.getString("quota") + "减" + coupon.getString("discount"));
            }
        }
        JSONObject json = ok();
        json.put("result", result);
        // The result's desc is also copied to the top level of the answer.
        json.put("desc", result.getString("desc"));
        return json;
    }

    /** A new captcha: its identity, and its picture (base64 PNG) in the answer. */
    private static void newCaptcha(JSONObject json) throws IOException {
        // The code stays in CAPTCHAS under its identity until a check removes it.
        String identity = "cap" + CAPTCHA_IDS.incrementAndGet();
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        CAPTCHAS.put(identity, code);
        json.put("identity", identity);
        json.put("captcha", java.util.Base64.getEncoder().encodeToString(Images.text(code)));
    }

    /**
     * takeCouponWithCaptcha (coupon page): operation "1" gives a captcha picture, "2" checks authCode against the
     * picture of identity and takes the coupon (e "9000"), or answers "9005" with a new picture.
     */
    static Object takeCouponWithCaptcha(ProductServer.Request r) throws IOException {
        String batchId = str(r.body, "couponBatchId");
        String operation = str(r.body, "operation");
        JSONObject coupon = null;
        for (Object o : coupons()) {
            // The loop never breaks, so the last coupon with this batchId wins.
            if (((JSONObject) o).getString("batchId").equals(batchId)) {
                coupon = (JSONObject) o;
            }
        }
        JSONObject json = ok();
        json.put("operation", operation);
        // An unknown batch answers "9002" here, not the "9001" that takeCoupon uses.
        if (coupon == null) {
            json.put("e", "9002");
            json.put("desc", "优惠券不存在或已过期");
            return json;
        }
        // Only operation "1" issues a picture without taking the coupon. Any other operation,
        // including a missing one, goes on to check the code.
        if ("1".equals(operation)) {
            newCaptcha(json);
            json.put("e", "9000");
            return json;
        }
        String identity = str(r.body, "identity");
        // remove makes each code usable only once, whether or not the guess is right. After a
        // wrong guess the client must use the new identity returned with 9005.
        String expected = identity == null ? null : CAPTCHAS.remove(identity);
        // The typed code must equal the stored four digits exactly as a string.
        if (expected == null || !expected.equals(str(r.body, "authCode"))) {
            json.put("e", "9005");
            json.put("desc", "验证码错误，请重新输入");
            newCaptcha(json);
            return json;
        }
        // needAuth is not checked on this path. The limit works as in takeCoupon, with the count
        // shared between the two.
        int taken = Store.TAKEN_COUPONS.getOrDefault(batchId, 0);
        if (taken >= coupon.getIntValue("limit")) {
            json.put("e", "9003");
            json.put("desc", "您已领取过该券，快去使用吧");
            return json;
        }
        Store.TAKEN_COUPONS.put(batchId, taken + 1);
        json.put("e", "9000");
        json.put("desc", "领取成功！满" + coupon.getString("quota") + "减" + coupon.getString("discount"));
        return json;
    }

    /** getConsultList: the product's questions with their first answers, paged. */
    static Object consultList(ProductServer.Request r) throws IOException {
        // Questions are listed per productId in comments.json. An unknown sku, or a product with
        // no questions, gives a total of 0 and an empty list.
        ProductHandlers.Sku sku = find(str(r.body, "skuId"));
        JSONArray all = sku == null ? null
                : Store.object("comments.json").getJSONObject("questions").getJSONArray(sku.product.getString("productId"));
        JSONArray list = new JSONArray();
        int total = all == null ? 0 : all.size();
        // Pages start at 1, and a missing or lower page counts as 1. With page 2, size 10 and
        // total 15, indices 10 to 14 are answered. A page past the end answers an empty list but
        // still gives the full total.
        int page = Math.max(1, r.body.getIntValue("page"));
        int size = r.body.containsKey("pageSize") ? Math.max(1, r.body.getIntValue("pageSize")) : 10;
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            JSONObject q = all.getJSONObject(i);
            JSONObject consult = new JSONObject(true);
            consult.put("question", q.getString("questionContent"));
            JSONArray answers = q.getJSONArray("answerList");
            // Only the first answer is shown. A question with no answers leaves out both answer
            // fields.
            if (answers != null && !answers.isEmpty()) {
                consult.put("answer", answers.getJSONObject(0).getString("answerContent"));
                consult.put("answerTime", answers.getJSONObject(0).getString("answerTime"));
            }
            consult.put("askTime", q.getString("askTime"));
            list.add(consult);
        }
        JSONObject json = ok();
        json.put("total", total);
        json.put("consultList", list);
        return json;
    }

    static Object exclusiveCoupon(ProductServer.Request r) throws IOException {
        String id = str(r.body, "exclusiveId");
        JSONObject json = ok();
        boolean known = false;
        for (Object o : Store.object("coupons.json").getJSONArray("exclusive")) {
            // Every exclusive entry is compared, with no early exit, and any match marks the id as
            // known.
            known |= ((JSONObject) o).getString("exclusiveId").equals(id);
        }
        if (!known) {
            json.put("flag", false);
            json.put("msg", "专属券不存在");
        } else if (!Store.EXCLUSIVE_COUPONS.add(id)) {
            json.put("flag", false);
            json.put("msg", "您已领取过该专属券");
        } else {
            json.put("flag", true);
            json.put("msg", "专属券领取成功");
        }
        return json;
    }

    // ---------------------------------------------------------------- reminders

    static Object isAppoint(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "skuId");
        ProductHandlers.Sku sku = find(skuId);
        JSONObject json = ok();
        // appointed comes from Store even for a sku the data does not know.
        boolean appointed = Store.APPOINTMENTS.contains(skuId);
        json.put("isAppoint", appointed);
        boolean yuyue = sku != null && sku.product.getJSONObject("master").containsKey("yuyueInfo");
        // isNowbuy is true when the product has no yuyueInfo, and also when the sku is unknown.
        json.put("isNowbuy", !yuyue);
        // The phase is read only when yuyue is true, which already guarantees the sku is non-null.
        String phase = yuyue ? sku.product.getJSONObject("master").getJSONObject("yuyueInfo").getString("yuyueType") : "";
        // The checks run in order: already appointed, then phase "4", then any appointment, and
        // otherwise plain buying.
        json.put("text", appointed ? "已预约" : "4".equals(phase) ? "未预约，去看看其他商品" : yuyue ? "立即预约" : "立即购买");
        // hasSr "1" asks for the buying qualification too: sec_comp (a code to type) only where the product's
        // yuyueInfo asks for one (none of the data does), so the page goes on to appoint at once
        return json;
    }

    static Object appoint(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "skuId");
        JSONObject json = ok();
        if (find(skuId) == null) {
            json.put("appSuccess", false);
            json.put("flag", false);
            json.put("appFailToast", "商品不存在，预约失败");
            return json;
        }
        JSONObject yuyue = find(skuId).product.getJSONObject("master").getJSONObject("yuyueInfo");
        // Products without yuyueInfo are refused here too.
        if (yuyue == null || !"2".equals(yuyue.getString("yuyueType"))) {
            // only while the appointment is open (yuyueType 2, 预约中)
            json.put("appSuccess", false);
            json.put("flag", false);
            json.put("appFailToast", "当前不在预约时间内");
            return json;
        }
        // A repeat still answers appSuccess true, but flag false and the "已预约过" texts.
        boolean added = Store.APPOINTMENTS.add(skuId);
        json.put("appSuccess", true);
        json.put("flag", added);
        json.put("appFailToast", added ? "" : "您已预约过该商品");
        json.put("msg", added ? "预约成功，抢购开始前将提醒您" : "您已预约过该商品");
        return json;
    }

    // ---------------------------------------------------------------- buy now

    /** lv: the address of the buy-now / white-bar / business page for the sku and count. */
    static Object lv(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "skuId");
        ProductHandlers.Sku sku = find(skuId);
        // The answer starts from an empty ordered object rather than from ok(), and comefrom is
        // echoed in every branch.
        JSONObject json = new JSONObject(true);
        String from = str(r.body, "comefrom");
        json.put("comefrom", from);
        if (sku == null) {
            json.put("code", "1");
            json.put("text", "商品不存在");
            return json;
        }
        String number = str(r.body, "number");
        // A missing number buys 1.
        int num = number == null ? 1 : Integer.parseInt(number);
        String base = "http://127.0.0.1:" + r.port + "/m/";
        JSONObject auth = sku.product.getJSONObject("master").getJSONObject("idAuth");
        // isko diverts only for a product with idAuth. A seckill of any other product falls
        // through to the order link below.
        if ("isko".equals(from) && auth != null) {
            // seckill of a product that asks for a verified identity: the dialog's text and the page that verifies
            json.put("code", "0");
            json.put("text", auth.getString("title"));
            json.put("url", auth.getString("url"));
            return json;
        }
        // These three comefrom values go to groupBuy with the same base address and answer object.
        if ("joinBuy".equals(from) || "kaituan".equals(from) || "cantuan".equals(from)) {
            return groupBuy(r, sku, from, num, base, json);
        }
        if ("addCardList".equals(from)) {
            // an e-card's "加入卡单": the count joins the card list that getCartNum / addCart keep
            Store.SIDE_CARTS.merge("ecard:" + skuId, num, Integer::sum);
            json.put("code", "0");
            json.put("text", "已加入卡单");
            return json;
        }
        if ("mergedBuy".equals(from)) {
            // a presale's "邀请好友": the link of the merged order that friends join, shared by the page
            json.put("code", "0");
            json.put("url", base + "pin?activityId=ys" + skuId + "&skuId=" + skuId);
            return json;
        }
        // Only whiteBar goes to the baitiao page. Every other comefrom, including a missing one,
        // goes to the order page.
        String page = "whiteBar".equals(from) ? "baitiao" : "order";
        // The total is price × num. A price of 59.90 with number 3 gives 179.70 before money
        // formats it.
        String url = base + page + "?skuId=" + skuId + "&num=" + num + "&price=" + money(sku.price())
                + "&total=" + money(sku.price().multiply(new BigDecimal(num)));
        json.put("code", "0");
        json.put("url", url);
        json.put("innerUrl", url);
        json.put("type", "1");
        json.put("text", "去结算（共" + num + "件，¥" + money(sku.price().multiply(new BigDecimal(num))) + "）");
        json.put("mark", "");
        return json;
    }

    /**
     * Group buy (lv comefrom joinBuy / kaituan / cantuan): jbCode "0" with the group's page, "900" when the stock
     * (or the activity's groupStock) can't serve the count, "909" when the user already opened or joined this group.
     */
    private static Object groupBuy(ProductServer.Request r, ProductHandlers.Sku sku, String from, int num, String base,
            JSONObject json) throws IOException {
        String activityId = str(r.body, "activityId");
        // cantuan joins the groupId the body names. The other two modes build the id from the sku
        // and activity, so sku 1001 with activity 7 gives "1001_7", and joinBuy and kaituan for
        // the same pair share one group.
        String group = "cantuan".equals(from) ? str(r.body, "groupId") : sku.id() + (activityId == null ? "" : "_" + activityId);
        json.put("code", "0");
        JSONObject joinBuy = sku.product.getJSONObject("master").getJSONObject("joinBuyInfo");
        // Stock is looked up for the province of the request's address.
        int stock = sku.stock(ProductHandlers.address(r.body).provinceId());
        if (joinBuy != null && joinBuy.containsKey("groupStock")) {
            // the units the activity keeps for groups; 0 once they are used up
            stock = Math.min(stock, joinBuy.getIntValue("groupStock"));
        }
        // Stock is checked first, so a repeat that also lacks stock answers 900. A group is
        // recorded in Store.GROUPS only when the stock check passes.
        if (stock < num) {
            json.put("jbCode", "900");
            json.put("text", "库存不足，暂时无法拼团");
            json.put("mark", "stock");
        } else if (!Store.GROUPS.add(group)) {
            json.put("jbCode", "909");
            json.put("text", "cantuan".equals(from) ? "您已在该团中，快邀请好友参团吧" : "您已发起过该商品的拼团，快邀请好友参团吧");
            json.put("innerUrl", base + "group?groupId=" + group);
            json.put("mark", "repeat");
        } else {
            json.put("jbCode", "0");
            json.put("url", base + "group?groupId=" + group + "&skuId=" + sku.id() + "&num=" + num + "&from=" + from);
        }
        return json;
    }

    /** easyBuy: a one-step order for skuId × skuNum at the current default address. */
    static Object easyBuy(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "skuId");
        ProductHandlers.Sku sku = find(skuId);
        JSONObject json = ok();
        if (sku == null) {
            json.put("code", "1");
            json.put("message", "商品不存在");
            return json;
        }
        String n = str(r.body, "skuNum");
        // A missing skuNum orders 1.
        int num = n == null ? 1 : Integer.parseInt(n);
        int stock = sku.stock(ProductHandlers.address(r.body).provinceId());
        if (stock < num) {
            json.put("code", "1");
            json.put("message", "库存不足");
            return json;
        }
        // The order id is STARTED in seconds, mod 1,000,000, times 100, plus the size of
        // Store.HISTORY. With seconds ending in 123456 and 4 history entries it is "12345604".
        // Nothing here writes to Store, so repeated orders get the same id until HISTORY grows.
        json.put("orderId", String.valueOf(ProductHandlers.STARTED / 1000 % 1000000 * 100 + Store.HISTORY.size()));
        json.put("price", money(sku.price().multiply(new BigDecimal(num))));
        json.put("message", "下单成功");
        return json;
    }

    // ---------------------------------------------------------------- recommendations

    /** Skus of the other products, one per product, first of each. */
    private static JSONArray others(String skuId) throws IOException {
        ProductHandlers.Sku self = find(skuId);
        // An unknown sku compares every product against "", so all products are returned.
        String productId = self == null ? "" : self.product.getString("productId");
        JSONArray list = new JSONArray();
        for (Object p : ProductHandlers.products()) {
            JSONObject product = (JSONObject) p;
            if (!product.getString("productId").equals(productId)) {
                // Each other product contributes its first sku, in the order products() gives
                // them.
                list.add(new ProductHandlers.Sku(product, product.getJSONArray("skus").getJSONObject(0)));
            }
        }
        return list;
    }

    static Object wareRecommend(ProductServer.Request r) throws IOException {
        JSONArray list = new JSONArray();
        int i = 0;
        for (Object o : others(str(r.body, "skuId"))) {
            ProductHandlers.Sku s = (ProductHandlers.Sku) o;
            JSONObject item = new JSONObject(true);
            item.put("skuId", s.id());
            item.put("name", s.name());
            item.put("image", s.image(r.port));
            item.put("jdPrice", money(s.price()));
            // index counts from "0" in list order.
            item.put("index", String.valueOf(i++));
            item.put("recommendType", 0);
            item.put("clkUrl", "");
            list.add(item);
        }
        JSONObject json = ok();
        json.put("wareList", list);
        return json;
    }

    static Object uniformRecommend(ProductServer.Request r) throws IOException {
        JSONArray skus = r.body.getJSONArray("skus");
        // The first entry of skus takes precedence over skuId when the list is present and
        // non-empty.
        String skuId = skus == null || skus.isEmpty() ? str(r.body, "skuId") : skus.getString(0);
        JSONArray wares = new JSONArray();
        for (Object o : others(skuId)) {
            ProductHandlers.Sku s = (ProductHandlers.Sku) o;
            JSONObject item = new JSONObject(true);
            item.put("wareId", s.id());
            item.put("wname", s.name());
            item.put("imageurl", s.image(r.port));
            item.put("jdPrice", money(s.price()));
            item.put("underlinePrice", s.sku.getString("originPrice"));
            item.put("priceColor", "e4393c");
            String kind = s.product.getString("kind");
            // Only products of kind "yushou" get the presale fields.
            if ("yushou".equals(kind)) {
                item.put("presaleInfo", "预售");
                item.put("presaleText", "100");
                item.put("presaleTextColor", "e4393c");
            }
            item.put("similarEnter", "1");
            item.put("clickUrl", "");
            item.put("source", "24");
            item.put("sourceValue", s.id());
            wares.add(item);
        }
        JSONObject floor = new JSONObject(true);
        ProductHandlers.Sku self = find(skuId);
        // The shop name is read from master.shopInfo.shop of the requested product. An unknown sku
        // leaves shopName, reasonDesc and enterShopSourceValue empty.
        floor.put("shopName", self == null ? "" : self.product.getJSONObject("master").getJSONObject("shopInfo").getJSONObject("shop").getString("name"));
        floor.put("titleTop", "为你推荐");
        floor.put("reasonDesc", self == null ? "" : "501");
        floor.put("enterShopSourceValue", self == null ? "" : self.product.getString("shopId"));
        floor.put("wareInfoList", wares);
        JSONObject json = ok();
        json.put("waterFlow", "");
        json.put("expid", "");
        JSONArray floors = new JSONArray();
        floors.add(floor);
        json.put("reasonFloorWareInfos", floors);
        return json;
    }

    static Object add2CartRecommend(ProductServer.Request r) throws IOException {
        JSONArray list = new JSONArray();
        for (Object o : others(str(r.body, "skuId"))) {
            ProductHandlers.Sku s = (ProductHandlers.Sku) o;
            JSONObject item = new JSONObject(true);
            item.put("wareId", s.id());
            item.put("wname", s.name());
            item.put("imageurl", s.image(r.port));
            item.put("jdPrice", money(s.price()));
            item.put("source", "add2cart");
            item.put("sourceValue", s.id());
            list.add(item);
        }
        JSONObject json = ok();
        json.put("wareInfoList", list);
        // The title is set only for type "2".
        if ("2".equals(str(r.body, "type"))) {
            json.put("title", "购买了该商品的用户还买了");
        }
        // The list is empty only when the data has no product besides the requested one.
        if (list.isEmpty()) {
            json.put("errorMsg", "暂无推荐");
        }
        return json;
    }

    /** coudanRecommend: what is missing to the free-shipping sum, and skus to make it up. */
    static Object coudanRecommend(ProductServer.Request r) throws IOException {
        ProductHandlers.Sku sku = find(str(r.body, "skuId"));
        String min = str(r.body, "orderMin");
        // The free-shipping sum defaults to 99.
        BigDecimal orderMin = new BigDecimal(min == null ? "99" : min);
        BigDecimal inCart = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : Store.CART.entrySet()) {
            ProductHandlers.Sku s = find(e.getKey());
            // Cart skus the data does not describe, such as gifts added by cartAdd, add nothing to
            // the sum.
            if (s != null) {
                inCart = inCart.add(s.price().multiply(new BigDecimal(e.getValue())));
            }
        }
        // lack never goes below zero. A cart worth 60 against 99 lacks 39, and a cart worth 120
        // lacks 0.
        BigDecimal lack = orderMin.subtract(inCart).max(BigDecimal.ZERO);
        JSONObject json = ok();
        json.put("lackMoney", money(lack));
        json.put("text", lack.signum() == 0 ? "已满" + money(orderMin) + "元，免运费" : "还差" + money(lack) + "元免运费");
        JSONArray list = new JSONArray();
        for (Object o : others(sku == null ? null : sku.id())) {
            ProductHandlers.Sku s = (ProductHandlers.Sku) o;
            // Products priced at or above the lack are listed, or every other product once the sum
            // is reached.
            if (s.price().compareTo(lack) >= 0 || lack.signum() == 0) {
                JSONObject item = new JSONObject(true);
                item.put("skuId", s.id());
                item.put("name", s.name());
                item.put("imageUrl", s.image(r.port));
                item.put("jdPrice", money(s.price()));
                list.add(item);
            }
        }
        json.put("wareList", list);
        return json;
    }

    static Object firstPurchase(ProductServer.Request r) {
        JSONObject json = ok();
        // The user counts as a first buyer only while the cart is empty and Store.HISTORY holds at
        // most one entry.
        boolean first = Store.CART.isEmpty() && Store.HISTORY.size() <= 1;
        json.put("status", first ? 0 : 1);
        json.put("url", first ? "http://127.0.0.1:" + r.port + "/m/newuser?skuId=" + str(r.body, "skuId") : "");
        return json;
    }

    static Object eyeSightGuide(ProductServer.Request r) {
        JSONObject info = new JSONObject(true);
        // type "closeTim" clears the code. Any other type echoes code, with a missing code
        // becoming "null".
        info.put("giftMsgCode", "closeTim".equals(str(r.body, "type")) ? "" : String.valueOf(str(r.body, "code")));
        JSONObject json = ok();
        json.put("eyeSightInfo", info);
        return json;
    }

    /** purchaseLimit: how many more of the sku this user may buy. */
    static Object purchaseLimit(ProductServer.Request r) throws IOException {
        ProductHandlers.Sku sku = find(str(r.body, "skuId"));
        JSONObject json = ok();
        int max = 0;
        if (sku != null && sku.product.getJSONObject("master").getJSONObject("property") != null) {
            max = sku.product.getJSONObject("master").getJSONObject("property").getIntValue("buyMaxNum");
        }
        int inCart = sku == null ? 0 : Store.CART.getOrDefault(sku.id(), 0);
        json.put("limitNum", max);
        // remainNum -1 means no limit. Otherwise it is max minus the cart count, floored at 0: max
        // 5 with 2 in the cart gives 3, and with 7 in the cart gives 0.
        json.put("remainNum", max == 0 ? -1 : Math.max(0, max - inCart));
        json.put("limitText", max == 0 ? "" : "每人限购" + max + "件，购物车中已有" + inCart + "件");
        return json;
    }

    /** businessGroupAction: join or open a group-buy; answers the group's page. */
    static Object groupAction(ProductServer.Request r) {
        JSONObject json = ok();
        String group = str(r.body, "groupId");
        String activity = str(r.body, "activityId");
        json.put("success", true);
        // No check is made. Without a groupId the request opens a group, and with one it joins
        // that group. A missing activityId is written as "null" in the link.
        json.put("url", "http://127.0.0.1:" + r.port + "/m/pin?activityId=" + activity + (group == null ? "" : "&groupId=" + group));
        json.put("message", group == null ? "开团成功" : "参团成功");
        return json;
    }

    static Object internationalAuth(ProductServer.Request r) {
        JSONObject json = ok();
        // Every request is answered as authorised.
        json.put("isAuth", true);
        json.put("action", "");
        return json;
    }

    static Object promotionClick(ProductServer.Request r) {
        JSONObject json = ok();
        json.put("wareId", str(r.body, "wareId"));
        json.put("data", str(r.body, "data"));
        return json;
    }

    /** giftCard: "isverify" asks whether the buyer is verified; "verifyname" checks a name and id card number. */
    static Object giftCard(ProductServer.Request r) {
        // Tries and verification are tracked per wareId, not per user.
        String sku = String.valueOf(str(r.body, "wareId"));
        String method = str(r.body, "verifymethod");
        JSONObject map = new JSONObject(true);
        // tries is read once, before the branches, and the failure branch updates it.
        int tries = GIFT_CARD_TRIES.getOrDefault(sku, 0);
        if ("isverify".equals(method)) {
            map.put("retCode", GIFT_CARD_VERIFIED.containsKey(sku) ? "GC2002" : "GC2001");
        } else if ("verifyname".equals(method)) {
            String name = str(r.body, "cardName");
            String id = str(r.body, "cardId");
            // After three failures even a correct name and id answer GC3003. A verification gained
            // earlier is kept.
            if (tries >= 3) {
                map.put("retCode", "GC3003");
            } else if (name != null && name.length() >= 2 && id != null && id.matches("\\d{17}[\\dXx]")) {
                GIFT_CARD_VERIFIED.put(sku, true);
                map.put("retCode", "GC3001");
            } else {
                GIFT_CARD_TRIES.put(sku, ++tries);
                // The third failure answers GC3003 at once.
                map.put("retCode", tries >= 3 ? "GC3003" : "GC3002");
            }
        } else {
            // A missing or unknown verifymethod answers GC0001.
            map.put("retCode", "GC0001");
        }
        // remainCount is 3 minus the failures, never below 0, so one failure leaves 2.
        map.put("remainCount", Math.max(0, 3 - GIFT_CARD_TRIES.getOrDefault(sku, 0)));
        JSONObject json = ok();
        json.put("resMap", map);
        return json;
    }

    // ---------------------------------------------------------------- packs

    /** suitStyle: a pack member's styles (the skus of its product), with the selected one's picture and price. */
    static Object suitStyle(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "skuId");
        ProductHandlers.Sku sku = find(skuId);
        JSONObject json = ok();
        if (sku == null) {
            json.put("code", "1");
            return json;
        }
        json.put("wareId", sku.id());
        json.put("name", sku.name());
        json.put("image", sku.image(r.port));
        JSONArray big = new JSONArray();
        // Each name in the sku's images array becomes a full address through Images.url on this
        // port.
        for (Object n : sku.sku.getJSONArray("images")) {
            big.add(Images.url(r.port, (String) n));
        }
        json.put("bigImage", big);
        json.put("price", money(sku.price()));
        StringBuilder selected = new StringBuilder();
        JSONArray filters = new JSONArray();
        JSONObject title = sku.product.getJSONObject("colorSizeTitle");
        // Each pair is the sku field and the colorSizeTitle label for that dimension. A dimension
        // is shown only when its label is non-empty.
        String[][] dims = {{"color", "colorName"}, {"size", "sizeName"}, {"spec", "specName"}};
        for (String[] dim : dims) {
            String label = title.getString(dim[1]);
            if (label == null || label.isEmpty()) {
                continue;
            }
            JSONObject filter = new JSONObject(true);
            filter.put("title", label);
            JSONArray buttons = new JSONArray();
            // Sku ids are grouped by this dimension's value in the product's sku order, with the
            // LinkedHashMap keeping that order. Skus red/S, red/M and blue/S give a red button
            // with two ids and a blue button with one.
            java.util.LinkedHashMap<String, JSONArray> values = new java.util.LinkedHashMap<>();
            for (Object o : sku.product.getJSONArray("skus")) {
                JSONObject s = (JSONObject) o;
                values.computeIfAbsent(s.getString(dim[0]), k -> new JSONArray()).add(s.getString("skuId"));
            }
            int position = 0;
            for (Map.Entry<String, JSONArray> e : values.entrySet()) {
                JSONObject button = new JSONObject(true);
                button.put("text", e.getKey());
                button.put("title", label);
                button.put("skuList", e.getValue());
                // The button holding the requested sku's own value is the selected one, with
                // status 1.
                boolean isSelect = e.getKey().equals(sku.sku.getString(dim[0]));
                button.put("isSelect", isSelect);
                button.put("status", isSelect ? 1 : 0);
                button.put("position", position++);
                buttons.add(button);
            }
            filter.put("buttons", buttons);
            filters.add(filter);
            // Only dimensions that are shown add their value. trim removes the space after the
            // last one.
            selected.append(sku.sku.getString(dim[0])).append(' ');
        }
        json.put("selectStyle", selected.toString().trim());
        JSONObject colorSizeInfo = new JSONObject(true);
        colorSizeInfo.put("colorSize", filters);
        // The tip always uses the color label, even when that dimension was skipped.
        colorSizeInfo.put("colorSizeTips", "请选择" + title.getString("colorName"));
        json.put("colorSizeInfo", colorSizeInfo);
        return json;
    }

    /** suitPrice: a pack's price with the chosen member skus (main sku plus the others, less the pack's discount). */
    static Object suitPrice(ProductServer.Request r) throws IOException {
        // The pack id may come from suitId or newSuitId.
        String suitId = str(r.body, "suitId", "newSuitId");
        String mainSkuId = str(r.body, "mainSkuId");
        ProductHandlers.Sku main = find(mainSkuId);
        JSONObject pack = null;
        if (main != null) {
            JSONObject suit = main.product.getJSONObject("master").getJSONObject("suit");
            if (suit != null) {
                for (Object o : suit.getJSONArray("suit")) {
                    // Packs are searched in the main sku's master.suit.suit list. The loop never
                    // breaks, so the last pack with this packId wins.
                    if (((JSONObject) o).getString("packId").equals(suitId)) {
                        pack = (JSONObject) o;
                    }
                }
            }
        }
        JSONObject json = ok();
        // An unknown main sku, or a pack it does not list, answers code "1".
        if (pack == null) {
            json.put("code", "1");
            return json;
        }
        // The pack's members at their own prices; the chosen style (skuId) takes the place of the first member of
        // its product (the main sku's style is not chosen on the packs page).
        ProductHandlers.Sku chosen = find(str(r.body, "skuId"));
        BigDecimal mainPrice = main.price();
        BigDecimal others = BigDecimal.ZERO;
        boolean replaced = false;
        for (Object o : pack.getJSONArray("productList")) {
            JSONObject member = (JSONObject) o;
            BigDecimal price = new BigDecimal(member.getString("skuPrice"));
            ProductHandlers.Sku own = find(member.getString("skuId"));
            // Only the first member whose product is the chosen sku's product is swapped. The
            // products are compared as the same object, not by content. With main 100, members 30
            // and 50, a chosen style priced 35 for the first member's product and a discount of
            // 20, packPrice is 100 + 35 + 50 − 20 = 165.
            if (!replaced && chosen != null && own != null && own.product == chosen.product) {
                price = chosen.price();
                replaced = true;
            }
            others = others.add(price);
        }
        BigDecimal discount = new BigDecimal(pack.getString("discount"));
        BigDecimal whole = mainPrice.add(others);
        json.put("suitId", suitId);
        json.put("mainSkuPrice", money(mainPrice));
        // skuPrice is null when no skuId was chosen, or when the chosen sku is unknown.
        json.put("skuPrice", chosen == null ? null : money(chosen.price()));
        json.put("packPrice", money(whole.subtract(discount)));
        json.put("discount", money(discount));
        return json;
    }
}

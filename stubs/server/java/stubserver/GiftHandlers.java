/*
 * Part of the product API stand-in: gift shopping (ngw host). The gift cart (main sku, its gifts, the chosen
 * wrap and card) is kept for the server's life; prices and stock come from products.json and gifts.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.ProductHandlers.money;
import static stubserver.ProductHandlers.ok;
import static stubserver.ProductHandlers.str;

/**
 * Serves the gift-shopping calls from one cart held in static fields and shared by every request.
 * addGiftToCart sets the main sku and count and clears the removed gifts; removeGifts,
 * changeGiftWrap, changeGiftCard and giftCartChangeNum then alter that state. getGiftCart rebuilds
 * the whole cart from this state and gifts.json on each call, and the wrap, card and count changes
 * return it when they succeed. It multiplies each gift's count by the main count and adds the
 * checked wrap and card prices to the total. The greeting-card calls read fixed lists from
 * gifts.json and keep a single saved card.
 */
final class GiftHandlers {
    /** The gift cart: main sku, count, chosen wrap and card sku ids (0 = none), removed gift skus. */
    static volatile String mainSku;
    static volatile int mainNum;
    static volatile long wrapSku;
    static volatile long cardSku;
    static final Set<String> REMOVED = ConcurrentHashMap.newKeySet();

    private GiftHandlers() {
    }

    static void register() {
        ProductServer.register("addGiftToCart", GiftHandlers::add);
        ProductServer.register("getGiftCart", GiftHandlers::cart);
        ProductServer.register("queryGiftWraps", GiftHandlers::wraps);
        ProductServer.register("queryGiftSkusStockState", GiftHandlers::stock);
        ProductServer.register("removeGifts", GiftHandlers::remove);
        ProductServer.register("changeGiftWrap", r -> choose(r, "wrap"));
        ProductServer.register("changeGiftCard", r -> choose(r, "card"));
        ProductServer.register("giftCartChangeNum", GiftHandlers::changeNum);
        ProductServer.register("greetingCardCategory", GiftHandlers::greetingCategories);
        ProductServer.register("greetingCardAiContent", GiftHandlers::greetings);
        ProductServer.register("saveGreetingCard", GiftHandlers::saveGreeting);
    }

    private static JSONObject data() throws IOException {
        return Store.object("gifts.json");
    }

    static Object add(ProductServer.Request r) throws IOException {
        ProductHandlers.Sku sku = ProductHandlers.find(str(r.body, "skuId"));
        JSONObject json = ok();
        if (sku == null) {
            json.put("code", "1");
            json.put("message", "商品不存在");
            return json;
        }
        String n = str(r.body, "skuNum");
        mainSku = sku.id();
        mainNum = n == null ? 1 : Math.max(1, Integer.parseInt(n));
        REMOVED.clear();
        json.put("message", "已加入礼品购");
        return json;
    }

    private static JSONObject find(JSONArray list, long skuId) {
        for (Object o : list) {
            if (((JSONObject) o).getLongValue("skuId") == skuId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject first(JSONArray list, String type) {
        for (Object o : list) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject wrapItem(JSONObject w, boolean checked, int port) {
        JSONObject item = (JSONObject) Store.copy(w, port);
        item.remove("type");
        item.put("num", 1);
        item.put("stockStateDesc", "有货");
        item.put("checkType", checked ? 1 : 0);
        return item;
    }

    static Object cart(ProductServer.Request r) throws IOException {
        JSONObject json = ok();
        json.put("tip", "");
        if (mainSku == null) {
            json.put("code", "1");
            json.put("tip", "礼品购购物车为空");
            return json;
        }
        ProductHandlers.Sku sku = ProductHandlers.find(mainSku);
        ProductHandlers.Address address = ProductHandlers.address(r.body);
        int stock = sku.stock(address.provinceId());
        JSONObject goods = new JSONObject(true);
        goods.put("skuId", Long.parseLong(sku.id()));
        goods.put("name", sku.name());
        goods.put("imgUrl", sku.image(r.port));
        goods.put("num", mainNum);
        goods.put("price", money(sku.price()));
        goods.put("stockStateDesc", stock >= mainNum ? "有货" : "无货");
        JSONObject property = sku.product.getJSONObject("master").getJSONObject("property");
        goods.put("remainNum", property == null ? 0 : property.getIntValue("buyMaxNum"));
        JSONArray gifts = new JSONArray();
        JSONArray all = data().getJSONObject("gifts").getJSONArray(sku.product.getString("productId"));
        if (all != null) {
            for (Object o : all) {
                JSONObject g = (JSONObject) o;
                if (REMOVED.contains(g.getString("skuId"))) {
                    continue;
                }
                JSONObject gift = (JSONObject) Store.copy(g, r.port);
                gift.remove("stock");
                gift.put("num", g.getIntValue("num") * mainNum);
                gift.put("stockState", g.getIntValue("stock") >= g.getIntValue("num") * mainNum ? "有货" : "无货");
                gifts.add(gift);
            }
        }
        JSONObject giftsObj = new JSONObject();
        giftsObj.put("skus", gifts);
        goods.put("gifts", giftsObj);
        json.put("cart", new JSONObject(true));
        JSONObject cart = json.getJSONObject("cart");
        cart.put("goods", goods);
        BigDecimal total = sku.price().multiply(new BigDecimal(mainNum));
        BigDecimal original = total;
        int selected = 1;
        JSONArray wraps = data().getJSONArray("wraps");
        // The wrap and card rows are always in the cart: the chosen one checked, else the first of its type unchecked;
        // only checked ones are paid for.
        for (String type : new String[] {"wrap", "card"}) {
            long chosen = type.equals("wrap") ? wrapSku : cardSku;
            JSONObject w = chosen != 0 ? find(wraps, chosen) : null;
            if (w == null) {
                w = first(wraps, type);
                chosen = 0;
            }
            if (w == null) {
                continue;
            }
            cart.put(type, wrapItem(w, chosen != 0, r.port));
            if (chosen != 0) {
                total = total.add(new BigDecimal(w.getString("discountedPrice")));
                original = original.add(new BigDecimal(w.getString("price")));
                selected++;
            }
        }
        cart.put("finalPrice", money(total));
        cart.put("totalRePrice", money(original.subtract(total)));
        cart.put("totalPromotionPrice", money(original));
        cart.put("selectedCount", selected);
        return json;
    }

    static Object wraps(ProductServer.Request r) throws IOException {
        JSONArray out = new JSONArray();
        for (Object o : data().getJSONArray("wraps")) {
            JSONObject w = (JSONObject) o;
            if (!"wrap".equals(w.getString("type"))) {
                continue;
            }
            out.add(wrapItem(w, w.getLongValue("skuId") == wrapSku || w.getLongValue("skuId") == cardSku, r.port));
        }
        JSONObject json = ok();
        json.put("wraps", out);
        return json;
    }

    static Object stock(ProductServer.Request r) throws IOException {
        String ids = str(r.body, "ids");
        JSONArray out = new JSONArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                int stock = -1;
                for (Object list : data().getJSONObject("gifts").values()) {
                    JSONObject g = find((JSONArray) list, Long.parseLong(id.trim()));
                    if (g != null) {
                        stock = g.getIntValue("stock");
                    }
                }
                ProductHandlers.Sku sku = ProductHandlers.find(id.trim());
                if (sku != null) {
                    stock = sku.stock(ProductHandlers.address(r.body).provinceId());
                }
                JSONObject s = new JSONObject();
                s.put("stockStateDesc", stock > 0 ? "有货" : "无货");
                out.add(s);
            }
        }
        JSONObject json = ok();
        json.put("stockStatus", out);
        return json;
    }

    static Object remove(ProductServer.Request r) {
        String gifts = str(r.body, "giftSkus");
        JSONObject json = ok();
        if (mainSku == null || !mainSku.equals(str(r.body, "mainSku")) || gifts == null) {
            json.put("code", "1");
            return json;
        }
        for (String id : gifts.split(",")) {
            REMOVED.add(id.trim());
        }
        json.put("success", true);
        return json;
    }

    static Object choose(ProductServer.Request r, String type) throws IOException {
        String id = str(r.body, "skuId", "Id");
        long sku = id == null ? 0 : Long.parseLong(id);
        boolean select = !"0".equals(str(r.body, "checkType"));
        JSONObject w = find(data().getJSONArray("wraps"), sku);
        JSONObject json = ok();
        if (w == null || !type.equals(w.getString("type"))) {
            json.put("code", "1");
            return json;
        }
        if (type.equals("wrap")) {
            wrapSku = select ? sku : 0;
        } else {
            cardSku = select ? sku : 0;
        }
        return cart(r);
    }

    static Object changeNum(ProductServer.Request r) throws IOException {
        String n = str(r.body, "num", "skuNum");
        if (n != null && mainSku != null) {
            mainNum = Math.max(1, Integer.parseInt(n));
        }
        return cart(r);
    }

    /** The greeting card written for the gift cart's card (kept for the server's life). */
    static final JSONObject GREETING = new JSONObject(true);

    /** saveGreetingCard: content (1..100 chars), sendName and receiveName all needed. */
    static Object saveGreeting(ProductServer.Request r) {
        String content = str(r.body, "content");
        String send = str(r.body, "sendName");
        String receive = str(r.body, "receiveName");
        JSONObject json = ok();
        if (content == null || content.trim().isEmpty() || content.length() > 100 || send == null || send.trim().isEmpty()
                || receive == null || receive.trim().isEmpty()) {
            json.put("code", "1");
            json.put("message", "贺卡信息不完整");
            return json;
        }
        synchronized (GREETING) {
            GREETING.put("content", content);
            GREETING.put("sendName", send);
            GREETING.put("receiveName", receive);
            GREETING.put("categoryId", str(r.body, "categoryId"));
        }
        return json;
    }

    static Object greetingCategories(ProductServer.Request r) throws IOException {
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        JSONObject result = new JSONObject();
        result.put("categoryList", data().getJSONArray("greetingCategories"));
        json.put("result", result);
        return json;
    }

    static Object greetings(ProductServer.Request r) throws IOException {
        String category = str(r.body, "categoryId", "id");
        JSONArray texts = data().getJSONObject("greetings").getJSONArray(category == null ? "1" : category);
        JSONObject json = new JSONObject(true);
        json.put("success", texts != null);
        JSONObject result = new JSONObject();
        result.put("aiContents", texts == null ? new JSONArray() : texts);
        json.put("result", result);
        return json;
    }
}

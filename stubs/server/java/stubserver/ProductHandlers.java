/*
 * Part of the product API stand-in: the product page's own calls (wareBusiness and the calls around it).
 * Every answer is computed from the request and stubs/server/data/products.json (products, their skus with
 * price, pictures and stock per province, their floors) and from the state that writes keep (Store).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

final class ProductHandlers {
    static final long STARTED = System.currentTimeMillis();

    private ProductHandlers() {
    }

    static void register() {
        ProductServer.register("wareBusiness", ProductHandlers::wareBusiness);
        ProductServer.register("getAddressAreaList", ProductHandlers::areaList);
        ProductServer.register("barrage", ProductHandlers::barrage);
        ProductServer.register("emTab", ProductHandlers::emTab);
        ProductServer.register("browseHistory", ProductHandlers::browseHistory);
        ProductServer.register("treatyPrice", ProductHandlers::treatyPrice);
    }

    // ---------------------------------------------------------------- look-ups

    /** A sku and the product it belongs to. */
    static final class Sku {
        final JSONObject product;
        final JSONObject sku;

        Sku(JSONObject product, JSONObject sku) {
            this.product = product;
            this.sku = sku;
        }

        String id() {
            return sku.getString("skuId");
        }

        String name() {
            StringBuilder b = new StringBuilder(product.getString("name"));
            for (String key : new String[]{"color", "size", "spec"}) {
                String v = sku.getString(key);
                if (v != null && !v.isEmpty()) {
                    b.append(' ').append(v);
                }
            }
            return b.toString();
        }

        BigDecimal price() {
            return new BigDecimal(sku.getString("price"));
        }

        String image(int port) {
            return Images.url(port, sku.getJSONArray("images").getString(0));
        }

        /** Stock in a province: the sku's entry for it, else its default. */
        int stock(String provinceId) {
            JSONObject stock = sku.getJSONObject("stock");
            Integer n = stock.getInteger(provinceId);
            return n != null ? n : stock.getIntValue("default");
        }
    }

    static JSONArray products() throws IOException {
        return Store.object("products.json").getJSONArray("products");
    }

    /** The sku SKUID, or null when the data does not know it. */
    static Sku find(String skuId) throws IOException {
        if (skuId == null) {
            return null;
        }
        for (Object p : products()) {
            JSONObject product = (JSONObject) p;
            for (Object s : product.getJSONArray("skus")) {
                if (skuId.equals(((JSONObject) s).getString("skuId"))) {
                    return new Sku(product, (JSONObject) s);
                }
            }
        }
        return null;
    }

    static String str(JSONObject body, String... keys) {
        for (String key : keys) {
            Object v = body.get(key);
            if (v != null && !String.valueOf(v).isEmpty()) {
                return String.valueOf(v);
            }
        }
        return null;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("code", "0");
        return json;
    }

    // ---------------------------------------------------------------- address

    /** The address of a request: its ids where the data knows them, else the default address. */
    static final class Address {
        JSONObject province;
        JSONObject city;
        JSONObject county;
        String townId = "0";

        String provinceId() {
            return province.getString("id");
        }

        String where() {
            return province.getString("name") + city.getString("name") + county.getString("name");
        }

        int days() {
            return province.getIntValue("days");
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject(true);
            json.put("provinceId", province.getString("id"));
            json.put("cityId", city.getString("id"));
            json.put("countyId", county.getString("id"));
            json.put("townId", townId);
            json.put("provinceName", province.getString("name"));
            json.put("cityName", city.getString("name"));
            json.put("countyName", county.getString("name"));
            json.put("townName", "");
            json.put("where", where());
            return json;
        }
    }

    static Address address(JSONObject body) throws IOException {
        JSONObject areas = Store.object("products.json").getJSONObject("areas");
        JSONArray def = areas.getJSONArray("default");
        JSONArray provinces = areas.getJSONArray("provinces");
        Address a = new Address();
        a.province = byId(provinces, str(body, "provinceId"));
        if (a.province == null) {
            a.province = byId(provinces, def.getString(0));
        }
        a.city = byId(a.province.getJSONArray("cities"), str(body, "cityId"));
        if (a.city == null) {
            a.city = a.province.getJSONArray("cities").getJSONObject(0);
        }
        a.county = byId(a.city.getJSONArray("counties"), str(body, "countyId"));
        if (a.county == null) {
            a.county = a.city.getJSONArray("counties").getJSONObject(0);
        }
        String town = str(body, "townId");
        a.townId = town == null ? "0" : town;
        return a;
    }

    private static JSONObject byId(JSONArray list, String id) {
        if (id == null) {
            return null;
        }
        for (Object o : list) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** getAddressAreaList: the areas of a level under a parent (level 1: provinces). */
    static Object areaList(ProductServer.Request r) throws IOException {
        JSONObject areas = Store.object("products.json").getJSONObject("areas");
        int level = r.body.getIntValue("level");
        String parent = str(r.body, "parentId");
        JSONArray list = new JSONArray();
        if (level <= 1) {
            list = areas.getJSONArray("provinces");
        } else {
            for (Object p : areas.getJSONArray("provinces")) {
                JSONObject province = (JSONObject) p;
                if (level == 2 && String.valueOf(province.get("id")).equals(parent)) {
                    list = province.getJSONArray("cities");
                }
                for (Object c : province.getJSONArray("cities")) {
                    JSONObject city = (JSONObject) c;
                    if (level == 3 && String.valueOf(city.get("id")).equals(parent)) {
                        list = city.getJSONArray("counties");
                    }
                }
            }
        }
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject area = new JSONObject(true);
            area.put("id", ((JSONObject) o).getIntValue("id"));
            area.put("name", ((JSONObject) o).getString("name"));
            out.add(area);
        }
        JSONObject json = ok();
        json.put("areas", out);
        return json;
    }

    // ---------------------------------------------------------------- wareBusiness

    static Object wareBusiness(ProductServer.Request r) throws Exception {
        String skuId = str(r.body, "skuId");
        Sku sku = find(skuId);
        if (sku == null) {
            JSONObject error = ProductServer.error("1", "商品不存在：" + skuId);
            error.put("floors", new JSONArray());
            throw new ProductServer.Failure(404, error);
        }
        Store.HISTORY.remove(sku.id());
        Store.HISTORY.add(sku.id());
        Address address = address(r.body);
        int stock = sku.stock(address.provinceId());
        Map<String, Object> values = values(sku, address, stock, r.port);

        JSONObject product = sku.product;
        JSONObject master = (JSONObject) fill(Store.copy(product.getJSONObject("master"), r.port), values);
        master.put("isOpen", true);
        master.put("isOpenCar", true);
        master.put("isOpenH5", true);
        master.put("isOpenNode", true);
        JSONObject wareInfo = new JSONObject(true);
        wareInfo.put("skuId", sku.id());
        wareInfo.put("name", sku.name());
        wareInfo.put("venderId", product.getString("venderId"));
        master.put("wareInfo", wareInfo);
        master.put("businessSkuId", sku.id());
        master.put("priceInfo", priceInfo(sku));
        master.put("businessJPrice", sku.sku.getString("price"));
        master.put("stockInfo", values.get("$stockInfo"));
        master.put("colorSizeInfo", colorSizeInfo(sku));
        JSONArray wareImage = new JSONArray();
        for (Object name : sku.sku.getJSONArray("images")) {
            JSONObject image = new JSONObject(true);
            image.put("big", Images.url(r.port, (String) name));
            image.put("small", Images.url(r.port, (String) name));
            wareImage.add(image);
        }
        master.put("wareImage", wareImage);
        JSONObject property = master.getJSONObject("property");
        if (property == null) {
            property = new JSONObject(true);
            master.put("property", property);
        }
        property.put("category", product.getString("category"));
        property.put("isCollect", Store.FAVOURITES.contains(sku.id()));
        property.put("cartFlag", property.getBooleanValue("cartFlag") && stock > 0);
        property.put("stockNotice", stock <= 0);
        if (property.getString("shareUrl") != null) {
            property.put("shareUrl", property.getString("shareUrl") + sku.id() + ".html");
        }
        if (property.getString("chatUrl") != null) {
            property.put("chatUrl", property.getString("chatUrl") + sku.id());
        }
        JSONObject mta = new JSONObject(true);
        mta.put("skuId", sku.id());
        mta.put("shopId", product.getString("shopId"));
        mta.put("skuTag", product.getString("kind"));
        mta.put("eventParam", sku.id() + "_" + product.getString("kind"));
        master.put("mtaInfo", mta);
        JSONObject attention = new JSONObject(true);
        int followers = 0;
        for (Object o : product.getJSONArray("skus")) {
            followers += Store.FAVOURITES.contains(((JSONObject) o).getString("skuId")) ? 1 : 0;
        }
        attention.put("txt1", "关注");
        attention.put("txt2", (1024 + followers) + "人关注");
        master.put("attentionInfo", attention);
        JSONObject view = new JSONObject(true);
        view.put("venderId", product.getString("venderId"));
        master.put("viewCommonItemCommonCore", view);

        JSONArray floors = new JSONArray();
        floors.add(floor("bpMasterdata", null, master));
        for (Object f : product.getJSONArray("floors")) {
            JSONObject src = (JSONObject) f;
            Object data = fill(Store.copy(src.get("data"), r.port), values);
            floors.add(floor(src.getString("mId"), src.getString("divideLine"), data));
        }
        JSONObject json = ok();
        json.put("floors", floors);
        json.put("address", address.toJson());
        return json;
    }

    private static JSONObject floor(String mId, String divideLine, Object data) {
        JSONObject floor = new JSONObject(true);
        floor.put("mId", mId);
        floor.put("bId", "eCustom_" + mId);
        floor.put("tempId", mId);
        if (divideLine != null) {
            floor.put("divideLine", divideLine);
        }
        floor.put("data", data);
        return floor;
    }

    static JSONObject priceInfo(Sku sku) {
        JSONObject price = new JSONObject(true);
        BigDecimal jprice = sku.price();
        BigDecimal origin = new BigDecimal(sku.sku.getString("originPrice"));
        price.put("jprice", money(jprice));
        price.put("jdPrice", money(jprice));
        price.put("originPrice", money(origin));
        price.put("saveMoney", money(origin.subtract(jprice)));
        price.put("tokenPrice", "");
        return price;
    }

    private static JSONObject colorSizeInfo(Sku sku) {
        JSONObject info = new JSONObject(true);
        info.put("colorSizeTitle", sku.product.getJSONObject("colorSizeTitle"));
        JSONArray list = new JSONArray();
        int i = 0;
        for (Object o : sku.product.getJSONArray("skus")) {
            JSONObject s = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("skuId", s.getString("skuId"));
            item.put("color", s.getString("color"));
            item.put("size", s.getString("size"));
            item.put("spec", s.getString("spec"));
            item.put("specSequence", i++);
            list.add(item);
        }
        info.put("colorSize", list);
        return info;
    }

    /** The values the data's "$name" placeholders stand for, for this sku at this address. */
    private static Map<String, Object> values(Sku sku, Address address, int stock, int port) {
        Map<String, Object> v = new HashMap<>();
        BigDecimal price = sku.price();
        BigDecimal origin = new BigDecimal(sku.sku.getString("originPrice"));
        String delivery = stock > 0
                ? "现货，23:00前下单，预计" + (address.days() <= 1 ? "明天" : address.days() + "天内") + "送达"
                : "该地区暂时无货，可设置到货通知";
        JSONObject stockInfo = new JSONObject(true);
        stockInfo.put("stockState", stock > 0 ? (stock < 20 ? "仅剩" + stock + "件" : "有货") : "无货");
        stockInfo.put("stockNum", stock > 0 ? String.valueOf(stock) : "");
        stockInfo.put("isStock", stock > 0);
        stockInfo.put("stockDesc", delivery);
        stockInfo.put("promiseResult", address.where() + " " + delivery);
        v.put("$stockInfo", stockInfo);
        v.put("$price", money(price));
        JSONArray images = new JSONArray();
        for (Object name : sku.sku.getJSONArray("images")) {
            images.add(Images.url(port, (String) name));
        }
        v.put("$images", images);
        JSONObject jprice = new JSONObject(true);
        jprice.put("tokenPrice", "");
        JSONObject newUser = sku.product.getJSONObject("newUserPrice");
        if (newUser == null) {
            jprice.put("userNewPrice", "");
        } else {
            // the new-user price: the sku's price less the product's "off", with its tips layer
            JSONObject userNewPrice = new JSONObject(true);
            userNewPrice.put("value", "¥" + money(price.subtract(new BigDecimal(newUser.getString("off"))).max(BigDecimal.ZERO)));
            userNewPrice.put("tab", newUser.getString("tab"));
            userNewPrice.put("tipsTitle", newUser.getString("tipsTitle"));
            userNewPrice.put("tipsContents", newUser.getJSONArray("tipsContents"));
            jprice.put("userNewPrice", userNewPrice);
        }
        if (newUser == null) {
            // a product with a new-user price shows that as its second price, in place of the haggle price
            JSONObject haggle = new JSONObject(true);
            haggle.put("value", money(price.multiply(new BigDecimal("0.8"))));
            jprice.put("hagglePrice", haggle);
        }
        jprice.put("isCut", false);
        v.put("$jprice", jprice);
        JSONObject addr = new JSONObject(true);
        JSONObject def = address.toJson();
        def.remove("where");
        addr.put("defaultAddr", def);
        addr.put("stock", stockInfo.getString("stockState") + " " + delivery);
        addr.put("imgForAddr", Images.url(port, "icon_addr"));
        addr.put("schemeUrl", "");
        v.put("$addr", addr);
        v.put("$fare", address.days() >= 5 ? "运费：¥12.00（偏远地区）"
                : price.compareTo(new BigDecimal("99")) >= 0 ? "免运费" : "运费：¥6.00，满99元免运费");
        v.put("$weight", sku.sku.getString("weight"));
        JSONObject discount = new JSONObject(true);
        discount.put("crossLinePrice", money(origin));
        discount.put("discount", price.multiply(BigDecimal.TEN).divide(origin, 1, RoundingMode.HALF_UP).toPlainString());
        discount.put("discountSuffix", "折");
        v.put("$discount", discount);
        JSONArray thumbs = new JSONArray();
        for (Object o : sku.product.getJSONArray("skus")) {
            JSONObject s = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("skuId", s.getString("skuId"));
            item.put("imageUrl", Images.url(port, s.getJSONArray("images").getString(0)));
            item.put("text", s.getString("color") + " " + s.getString("size"));
            item.put("stockEnable", new Sku(sku.product, s).stock(address.provinceId()) > 0);
            thumbs.add(item);
        }
        v.put("$thumbs", thumbs);
        v.put("$thumbPos", sku.product.getJSONArray("skus").indexOf(sku.sku));
        JSONArray accessories = new JSONArray();
        JSONArray rank = new JSONArray();
        try {
            for (Object p : products()) {
                JSONObject other = (JSONObject) p;
                if (other == sku.product) {
                    continue;
                }
                Sku first = new Sku(other, other.getJSONArray("skus").getJSONObject(0));
                JSONObject item = new JSONObject(true);
                item.put("skuId", first.id());
                item.put("name", first.name());
                item.put("image", first.image(port));
                item.put("jdPrice", money(first.price()));
                accessories.add(item);
                if (other.getString("category").split(";")[0].equals(sku.product.getString("category").split(";")[0])) {
                    rank.add(item);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        v.put("$accessories", accessories);
        JSONObject rankInfo = new JSONObject(true);
        rankInfo.put("rankName", "同类热销榜");
        rankInfo.put("rankList", rank);
        v.put("$rank", rankInfo);
        long now = System.currentTimeMillis();
        long presaleEnd = STARTED + 3L * 24 * 3600 * 1000;
        v.put("$countdown", String.valueOf(Math.max(0, presaleEnd - now) / 1000)); // seconds left, as the banner reads it
        BigDecimal deposit = new BigDecimal("100");
        v.put("$tail", money(price.subtract(deposit.multiply(new BigDecimal(2))).max(BigDecimal.ZERO)));
        long msSeconds = sku.product.getLongValue("miaoshaSeconds");
        v.put("$miaosha", Math.max(0, msSeconds - (now - STARTED) / 1000));
        int appointed = 0;
        for (Object o : sku.product.getJSONArray("skus")) {
            if (Store.APPOINTMENTS.contains(((JSONObject) o).getString("skuId"))) {
                appointed++;
            }
        }
        v.put("$yuyueNum", 12580 + appointed);
        long yuyueSeconds = sku.product.getLongValue("yuyueSeconds");
        v.put("$buyTime", String.valueOf(Math.max(0, yuyueSeconds - (now - STARTED) / 1000)));
        return v;
    }

    /** Replaces the "$name" strings of a copied JSON value by their values. */
    static Object fill(Object value, Map<String, Object> values) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Map.Entry<String, Object> e : json.entrySet()) {
                e.setValue(fill(e.getValue(), values));
            }
            return json;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, fill(array.get(i), values));
            }
            return array;
        }
        if (value instanceof String && values.containsKey(value)) {
            return values.get(value);
        }
        return value;
    }

    // ---------------------------------------------------------------- around the page

    /** barrage: recent buyers of the product, more of them the more of it is in the cart. */
    static Object barrage(ProductServer.Request r) throws IOException {
        Sku sku = find(str(r.body, "skuId"));
        JSONObject json = ok();
        JSONArray list = new JSONArray();
        if (sku != null) {
            String[] users = {"j***a", "小***鱼", "w***8", "快***人", "d***y"};
            String[] when = {"刚刚", "1分钟前", "3分钟前", "5分钟前", "10分钟前"};
            for (int i = 0; i < users.length; i++) {
                list.add("用户" + users[i] + when[i] + "购买了" + sku.product.getString("name"));
            }
            int inCart = Store.CART.getOrDefault(sku.id(), 0);
            if (inCart > 0) {
                list.add(0, "您的购物车里已有" + inCart + "件该商品");
            }
        }
        json.put("buyStatusList", list);
        return json;
    }

    /** emTab: the detail tabs of a product (introduction, specification, after-sale). */
    static Object emTab(ProductServer.Request r) throws IOException {
        String skuId = str(r.body, "wareId", "skuId");
        Sku sku = find(skuId);
        JSONObject json = ok();
        JSONArray tabs = new JSONArray();
        if (sku != null) {
            String[][] names = {{"商品介绍", "intro"}, {"规格参数", "spec"}, {"包装售后", "service"}};
            for (String[] n : names) {
                JSONObject tab = new JSONObject(true);
                tab.put("tabName", n[0]);
                tab.put("englishName", n[1]);
                tab.put("mUrl", "http://127.0.0.1:" + r.port + "/detail/" + n[1] + "?skuId=" + sku.id());
                tabs.add(tab);
            }
        }
        json.put("tabInfo", tabs);
        return json;
    }

    /** browseHistory: the products viewed, newest first, paged by from/count. */
    static Object browseHistory(ProductServer.Request r) throws IOException {
        int from = r.body.getIntValue("from");
        int count = r.body.containsKey("count") ? r.body.getIntValue("count") : 10;
        JSONArray list = new JSONArray();
        int total = Store.HISTORY.size();
        for (int i = total - 1 - from; i >= 0 && list.size() < count; i--) {
            Sku sku = find(Store.HISTORY.get(i));
            if (sku == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("skuId", sku.id());
            item.put("name", sku.name());
            item.put("imageUrl", sku.image(r.port));
            item.put("jdPrice", money(sku.price()));
            item.put("priceLabel", "¥");
            list.add(item);
        }
        JSONObject json = ok();
        json.put("historyList", list);
        json.put("hasNext", from + list.size() < total);
        json.put("totalCount", total);
        return json;
    }

    /** treatyPrice: the contract price of a sku (its price less a tenth). */
    static Object treatyPrice(ProductServer.Request r) throws IOException {
        Sku sku = find(str(r.body, "skuId"));
        JSONObject json = new JSONObject(true);
        if (sku == null) {
            json.put("code", 1);
            return json;
        }
        json.put("code", 0);
        json.put("skuId", Long.parseLong(sku.id()));
        json.put("treatyPrice", money(sku.price().multiply(new BigDecimal("0.9"))));
        return json;
    }
}

/*
 * Part of the product API stand-in: the data store. Loads the JSON files of stubs/server/data and keeps
 * the state that writes change (cart, favourites, taken coupons, likes, reminders) for the server's life.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    static final String DIR = "stubs/server/data/";
    private static final Map<String, Object> FILES = new ConcurrentHashMap<>();

    /** The cart: sku → count. */
    public static final Map<String, Integer> CART = new ConcurrentHashMap<>();
    /** Favourite skus. */
    public static final Set<String> FAVOURITES = ConcurrentHashMap.newKeySet();
    /** Coupons taken: batch/rule id → times taken. */
    public static final Map<String, Integer> TAKEN_COUPONS = new ConcurrentHashMap<>();
    /** Comment guids liked (pubUseful). */
    public static final Set<String> LIKES = ConcurrentHashMap.newKeySet();
    /** Views counted per comment guid. */
    public static final Map<String, Integer> VIEWS = new ConcurrentHashMap<>();
    /** Replies added per comment id (replyComment), oldest first. */
    public static final Map<String, List<JSONObject>> REPLIES = new ConcurrentHashMap<>();
    /** Skus with a reminder / appointment (appoint). */
    public static final Set<String> APPOINTMENTS = ConcurrentHashMap.newKeySet();
    /** Group buys the user opened (lv joinBuy / kaituan: sku or sku_activityId) or joined (cantuan: groupId). */
    public static final Set<String> GROUPS = ConcurrentHashMap.newKeySet();
    /** Exclusive coupons received. */
    public static final Set<String> EXCLUSIVE_COUPONS = ConcurrentHashMap.newKeySet();
    /** Skus of the products viewed (wareBusiness), newest last. */
    public static final List<String> HISTORY = new CopyOnWriteArrayList<>();
    /** Cart e-card / print bag / prescription counts per kind and sku. */
    public static final Map<String, Integer> SIDE_CARTS = new ConcurrentHashMap<>();

    private Store() {
    }

    /** Data file NAME as a JSON object. */
    public static JSONObject object(String name) throws IOException {
        return (JSONObject) data(name);
    }

    /**
     * A deep copy of a JSON value, with every "img:NAME" string turned into the picture's address on PORT and
     * every "url:PATH" string into http://127.0.0.1:PORT/PATH.
     */
    public static Object copy(Object value, int port) {
        if (value instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue(), port));
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) {
                out.add(copy(o, port));
            }
            return out;
        }
        if (value instanceof String && ((String) value).startsWith("img:")) {
            return Images.url(port, ((String) value).substring(4));
        }
        if (value instanceof String && ((String) value).startsWith("url:")) {
            return "http://127.0.0.1:" + port + "/" + ((String) value).substring(4);
        }
        return value;
    }

    public static int cartCount() {
        int n = 0;
        for (int v : CART.values()) {
            n += v;
        }
        return n;
    }

    /** The parsed contents of stubs/server/data/NAME (a JSON object or array), read once. */
    public static synchronized Object data(String name) throws IOException {
        Object data = FILES.get(name);
        if (data == null) {
            data = JSON.parse(new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8));
            FILES.put(name, data);
        }
        return data;
    }
}

/*
 * Part of the product API stand-in: the data store. Loads the JSON files of stubs/server/data and keeps
 * the state that writes change (cart, favourites, taken coupons, likes, reminders) for the server's life.
 */
package stubserver;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    static final String DIR = "stubs/server/data/";
    private static final Map<String, Object> FILES = new ConcurrentHashMap<>();

    private Store() {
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

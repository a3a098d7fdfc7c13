package stubserver;

import java.lang.reflect.Field;
import java.util.Map;

/** Test access to the server stand-in's captchas: the code written on a captcha picture, as a person reads it. */
public final class Captchas {
    private Captchas() {
    }

    @SuppressWarnings("unchecked")
    public static String code(String identity) throws Exception {
        Field f = ActionHandlers.class.getDeclaredField("CAPTCHAS");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(null)).get(identity);
    }
}

/*
 * Part of the product API stand-in: the pictures that the data names (http://127.0.0.1:PORT/img/NAME.png).
 * Each is drawn on request: a plain picture whose colour comes from its name, with the name written on it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Images {
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Images() {
    }

    /** The address of picture NAME on the port a request came in on. */
    static String url(int port, String name) {
        return "http://127.0.0.1:" + port + "/img/" + name + ".png";
    }

    static void answer(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/img/".length());
        byte[] bytes = CACHE.get(name);
        if (bytes == null) {
            bytes = draw(name);
            CACHE.put(name, bytes);
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small picture with TEXT written large on it (a captcha), as PNG bytes. */
    static byte[] text(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xf2, 0xf2, 0xf2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(g.getFont().deriveFont(28f));
        g.drawString(text, 12, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] draw(String name) throws IOException {
        int size = name.startsWith("icon") ? 48 : 240;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = name.hashCode();
        g.setColor(new Color(128 + (hash & 0x7f), 128 + ((hash >> 8) & 0x7f), 128 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.DARK_GRAY);
        g.drawString(name.replace(".png", ""), 4, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

/*
 * Part of the product API stand-in: the web pages that answers link to (detail tabs /detail/..., the order,
 * white-bar and group pages /m/...), written as plain HTML from the product data and the query.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Pages {
    private Pages() {
    }

    static boolean handles(String path) {
        return path.startsWith("/detail/") || path.startsWith("/m/") || path.startsWith("/auth") || path.startsWith("/report");
    }

    static void answer(HttpExchange exchange, int port, String path) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String skuId = query.containsKey("skuId") ? query.get("skuId") : query.get("sku");
        ProductHandlers.Sku sku = ProductHandlers.find(skuId);
        StringBuilder body = new StringBuilder();
        int status = 200;
        if (path.startsWith("/detail/") && sku != null) {
            body.append("<h3>").append(sku.name()).append("</h3>");
            String tab = path.substring("/detail/".length());
            if (tab.equals("intro")) {
                for (Object name : sku.sku.getJSONArray("images")) {
                    body.append("<img src=\"").append(Images.url(port, (String) name)).append("\" width=\"100%\"/>");
                }
            } else if (tab.equals("spec")) {
                JSONObject title = sku.product.getJSONObject("colorSizeTitle");
                body.append("<table>");
                row(body, "商品编号", sku.id());
                row(body, title.getString("colorName"), sku.sku.getString("color"));
                row(body, title.getString("sizeName"), sku.sku.getString("size"));
                row(body, title.getString("specName"), sku.sku.getString("spec"));
                row(body, "重量", sku.sku.getString("weight"));
                body.append("</table>");
            } else {
                body.append("<p>本商品支持7天无理由退货，质量问题15天内可换货。</p>");
            }
        } else if (path.startsWith("/m/order") && sku != null) {
            body.append("<h3>确认订单</h3><p>").append(sku.name()).append(" × ").append(query.get("num"))
                    .append("</p><p>合计：¥").append(query.get("total")).append("</p>");
        } else if (path.startsWith("/m/baitiao") && sku != null) {
            body.append("<h3>白条分期</h3><p>").append(sku.name()).append("</p><p>合计：¥").append(query.get("total"))
                    .append("，可分3/6/12期</p>");
        } else if (path.startsWith("/m/pin")) {
            body.append("<h3>拼团</h3><p>活动 ").append(query.get("activityId")).append(query.containsKey("groupId")
                    ? "，已参团 " + query.get("groupId") : "，已开团").append("</p>");
        } else if (path.startsWith("/m/newuser")) {
            body.append("<h3>新人专享</h3><p>首单立减10元</p>");
        } else if (path.startsWith("/auth")) {
            body.append("<h3>实名认证</h3><p>请填写姓名与身份证号完成认证</p>");
        } else if (path.startsWith("/report") && sku != null) {
            body.append("<h3>").append(sku.product.getString("name")).append(" 评测报告</h3>");
        } else {
            status = 404;
            body.append("<p>页面不存在</p>");
        }
        byte[] bytes = ("<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void row(StringBuilder body, String name, String value) {
        if (name != null && !name.isEmpty() && value != null && !value.isEmpty()) {
            body.append("<tr><td>").append(name).append("</td><td>").append(value).append("</td></tr>");
        }
    }
}

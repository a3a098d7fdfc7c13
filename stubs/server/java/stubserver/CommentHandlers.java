/*
 * Part of the product API stand-in: the comment calls (comment host). Lists are filtered, sorted and paged
 * from stubs/server/data/comments.json; likes, replies and view counts are kept in Store.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntFunction;

import static stubserver.ProductHandlers.find;
import static stubserver.ProductHandlers.ok;
import static stubserver.ProductHandlers.str;

final class CommentHandlers {
    private CommentHandlers() {
    }

    static void register() {
        ProductServer.register("getCommentListWithCard", r -> list(r, false));
        ProductServer.register("getFoldCommentList", r -> list(r, true));
        ProductServer.register("getCommentList", CommentHandlers::oldList);
        ProductServer.register("getPictureCommentList", CommentHandlers::pictures);
        ProductServer.register("pubUseful", CommentHandlers::pubUseful);
        ProductServer.register("getCommentReplyList", CommentHandlers::replies);
        ProductServer.register("replyComment", CommentHandlers::reply);
        ProductServer.register("getCommentReportDetail", CommentHandlers::report);
        ProductServer.register("getCommentReportShareInfo", CommentHandlers::reportShare);
        ProductServer.register("videoCommentIos", CommentHandlers::video);
        ProductServer.register("incrCommentViewCount", CommentHandlers::viewCount);
    }

    private static JSONObject data() throws IOException {
        return Store.object("comments.json");
    }

    /** The comments of the sku's product (or of the sku alone), with the likes and replies stored so far. */
    private static List<JSONObject> comments(String skuId, boolean currentSkuOnly, int port) throws IOException {
        ProductHandlers.Sku sku = find(skuId);
        List<JSONObject> out = new ArrayList<>();
        if (sku == null) {
            return out;
        }
        String productId = sku.product.getString("productId");
        for (Object o : data().getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            if (!productId.equals(c.getString("productId")) || currentSkuOnly && !skuId.equals(c.getString("skuId"))) {
                continue;
            }
            JSONObject copy = (JSONObject) Store.copy(c, port);
            String guid = c.getString("guid");
            boolean liked = Store.LIKES.contains(guid);
            copy.put("haveLiked", liked ? "1" : "0");
            copy.put("praiseCnt", c.getIntValue("praiseCnt") + (liked ? 1 : 0));
            List<JSONObject> replies = Store.REPLIES.get(c.getString("commentId"));
            copy.put("replyCnt", c.getIntValue("replyCnt") + (replies == null ? 0 : replies.size()));
            int views = Store.VIEWS.getOrDefault(guid, 0);
            copy.put("viewCount", String.valueOf(Integer.parseInt(c.getString("viewCount")) + views));
            ProductHandlers.Sku own = find(c.getString("skuId"));
            JSONArray attrs = new JSONArray();
            if (own != null) {
                JSONObject title = own.product.getJSONObject("colorSizeTitle");
                String[][] dims = {{"color", "colorName"}, {"size", "sizeName"}, {"spec", "specName"}};
                for (String[] d : dims) {
                    String v = own.sku.getString(d[0]);
                    if (v != null && !v.isEmpty() && title.getString(d[1]) != null && !title.getString(d[1]).isEmpty()) {
                        JSONObject a = new JSONObject();
                        a.put(title.getString(d[1]), v);
                        attrs.add(a);
                    }
                }
            }
            copy.put("wareAttribute", attrs);
            out.add(copy);
        }
        return out;
    }

    private static boolean hasPicture(JSONObject c) {
        JSONArray pics = c.getJSONArray("pictureInfoList");
        return pics != null && !pics.isEmpty();
    }

    /** Whether a comment passes a sort type (0 all, 1 bad, 2 medium, 3 good, 4 pictures, 100+ semantic tag). */
    private static boolean passes(JSONObject c, String sortType, String tagName) {
        int score = c.getIntValue("commentScore");
        switch (sortType == null ? "0" : sortType) {
            case "1":
                return score <= 2;
            case "2":
                return score == 3;
            case "3":
                return score >= 4;
            case "4":
                return hasPicture(c);
            default:
                break;
        }
        return tagName == null || c.getJSONArray("tags").contains(tagName);
    }

    private static String tagName(ProductServer.Request r, List<JSONObject> all) {
        String tagId = str(r.body, "tagId");
        if (tagId == null) {
            return null;
        }
        for (JSONObject t : tags(all)) {
            if (tagId.equals(t.getString("tagId"))) {
                return t.getString("name");
            }
        }
        return null;
    }

    /** The semantic tags counted over the comments. */
    private static List<JSONObject> tags(List<JSONObject> all) {
        java.util.LinkedHashMap<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JSONObject c : all) {
            for (Object t : c.getJSONArray("tags")) {
                counts.merge((String) t, 1, Integer::sum);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        int i = 0;
        for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
            i++;
            JSONObject tag = new JSONObject(true);
            tag.put("id", "t" + i);
            tag.put("tagId", String.valueOf(100 + i));
            tag.put("name", e.getKey());
            tag.put("count", String.valueOf(e.getValue()));
            tag.put("stand", "1");
            tag.put("type", "3");
            tag.put("canBeFiltered", true);
            tag.put("ckeKeyWordBury", e.getKey());
            out.add(tag);
        }
        return out;
    }

    private static int count(List<JSONObject> all, String sortType) {
        int n = 0;
        for (JSONObject c : all) {
            n += !c.getBooleanValue("folded") && passes(c, sortType, null) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject general(String type, String id, String name, int count, boolean first) {
        JSONObject tag = new JSONObject(true);
        tag.put("type", type);
        tag.put("identification", id);
        tag.put("name", name);
        tag.put("count", String.valueOf(count));
        tag.put("isDefaultTag", true);
        tag.put("isFirstRowTag", first);
        tag.put("isShowZeroTag", first);
        return tag;
    }

    /**
     * Puts into JSON the page of ALL that the request asks for (page, pageSize; DEFAULT_SIZE without it) under KEY,
     * each entry made by ITEM from its index in ALL, and maxPage; returns the page number.
     */
    private static int putPage(JSONObject json, ProductServer.Request r, List<?> all, int defaultSize, String key,
                               IntFunction<Object> item) {
        String p = str(r.body, "page");
        int page = p == null ? 1 : Math.max(1, Integer.parseInt(p));
        String s = str(r.body, "pageSize");
        int size = s == null ? defaultSize : Math.max(1, Integer.parseInt(s));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(item.apply(i));
        }
        json.put("maxPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        json.put(key, items);
        return page;
    }

    private static String goodRate(List<JSONObject> all) {
        if (all.isEmpty()) {
            return "100%";
        }
        int good = 0;
        for (JSONObject c : all) {
            good += c.getIntValue("commentScore") >= 4 ? 1 : 0;
        }
        return (good * 100 / all.size()) + "%";
    }

    /** getCommentListWithCard / getFoldCommentList. Without a page (the product page's comment floor) it answers the floor's summary. */
    static Object list(ProductServer.Request r, boolean folded) throws IOException {
        String skuId = str(r.body, "sku", "skuId");
        if (!folded && !r.body.containsKey("page")) {
            return floorSummary(r, skuId);
        }
        boolean currentOnly = "1".equals(str(r.body, "isCurrentSku"));
        List<JSONObject> all = comments(skuId, currentOnly, r.port);
        String sortType = str(r.body, "sortType");
        String tag = tagName(r, all);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject c : all) {
            if (c.getBooleanValue("folded") == folded && passes(c, folded ? "0" : sortType, folded ? null : tag)) {
                chosen.add(c);
            }
        }
        chosen.sort((a, b) -> b.getString("commentDate").compareTo(a.getString("commentDate")));
        JSONObject json = ok();
        json.put("page", putPage(json, r, chosen, 10, "commentInfoList", i -> {
            JSONObject card = new JSONObject();
            card.put("commentInfo", chosen.get(i));
            return card;
        }));
        int folds = 0;
        int pictures = 0;
        for (JSONObject c : all) {
            folds += c.getBooleanValue("folded") ? 1 : 0;
            pictures += hasPicture(c) ? c.getJSONArray("pictureInfoList").size() : 0;
        }
        json.put("foldGuideText", folds == 0 ? "" : "已为您折叠" + folds + "条对您帮助不大的评价");
        if (folded) {
            return json;
        }
        json.put("goodRate", goodRate(all));
        json.put("isShowGoodRate", "1");
        json.put("imgCommentCount", String.valueOf(pictures));
        ProductHandlers.Sku sku = find(skuId);
        json.put("currentSkuStatus", sku != null && sku.product.getJSONArray("skus").size() > 1 ? (currentOnly ? "1" : "2") : "0");
        json.put("tagRowNum", "2");
        json.put("maxTagRowNum", "4");
        json.put("isShowQuestion", false);
        json.put("pageNumShowBubble", "1");
        json.put("isShowRectangleBubble", false);
        json.put("rectangleBubbleText", "");
        json.put("timeoutNoClick", "5");
        json.put("defaultGoodCountText", Base64.getEncoder().encodeToString(
                ("另有" + (all.size() * 3) + "人默认好评").getBytes(StandardCharsets.UTF_8)));
        json.put("defaultGoodLogo", "");
        json.put("videoAutoPlaySwitch", "0");
        json.put("contentFoldRowNum", "5");
        json.put("testId", "-100");
        json.put("verticalTagTitle", "");
        json.put("verticalTagList", new JSONArray());
        json.put("hotCommentTagStatistics", tags(all));
        JSONArray general = new JSONArray();
        general.add(general("0", "ALL", "全部", count(all, "0"), true));
        general.add(general("4", "SHAITU", "晒图", count(all, "4"), false));
        general.add(general("3", "GOOD", "好评", count(all, "3"), false));
        general.add(general("2", "MEDIUM", "中评", count(all, "2"), false));
        general.add(general("1", "BAD", "差评", count(all, "1"), false));
        json.put("generalTagInfo", general);
        return json;
    }

    /** The product page's comment floor: rate, counts, the three newest comments with text, questions. */
    private static Object floorSummary(ProductServer.Request r, String skuId) throws IOException {
        List<JSONObject> all = comments(skuId, false, r.port);
        all.sort((a, b) -> b.getString("commentDate").compareTo(a.getString("commentDate")));
        JSONObject json = ok();
        json.put("allCnt", all.size());
        json.put("allCntStr", all.size() > 10000 ? (all.size() / 10000) + "万+" : String.valueOf(all.size()));
        json.put("goodRate", goodRate(all));
        json.put("cardStyle", true);
        json.put("commentTitle", "评价");
        json.put("isAva", !all.isEmpty());
        json.put("styleType", 1);
        json.put("currentSkuStatus", "0");
        JSONArray items = new JSONArray();
        int pictures = 0;
        for (JSONObject c : all) {
            pictures += hasPicture(c) ? 1 : 0;
            if (items.size() >= 3 || c.getBooleanValue("folded")) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("commentId", Long.parseLong(c.getString("commentId")));
            item.put("commentData", c.getString("commentData"));
            item.put("commentDate", c.getString("commentDate"));
            item.put("commentScore", c.getIntValue("commentScore"));
            item.put("praiseCnt", c.getIntValue("praiseCnt"));
            item.put("replyCnt", c.getIntValue("replyCnt"));
            item.put("userNickName", c.getString("userNickName"));
            item.put("userImgUrl", c.getString("userImgURL"));
            item.put("userLevel", Math.max(0, c.getString("plusAvailable").equals("0") ? 1 : 2));
            item.put("plusAvailable", c.getString("plusAvailable"));
            item.put("isShowUserLevel", "1");
            item.put("commentType", 0);
            StringBuilder attr = new StringBuilder();
            for (Object a : c.getJSONArray("wareAttribute")) {
                for (Object v : ((JSONObject) a).values()) {
                    attr.append(v).append(' ');
                }
            }
            item.put("mProductAttr", attr.toString().trim());
            JSONArray pics = new JSONArray();
            for (Object p : c.getJSONArray("pictureInfoList")) {
                JSONObject pic = (JSONObject) ((JSONObject) p).clone();
                pic.put("videoPlayAddress", pic.getString("mediaUrl"));
                pics.add(pic);
            }
            item.put("pictureInfoList", pics);
            items.add(item);
        }
        json.put("commentInfoList", items);
        json.put("isShowYoutuShaituBtn", pictures > 0);
        json.put("youTuOrShaiTu", "晒图(" + pictures + ")");
        JSONArray semantic = new JSONArray();
        for (JSONObject t : tags(all)) {
            JSONObject tag = new JSONObject(true);
            tag.put("name", t.getString("name"));
            tag.put("count", t.getString("count"));
            tag.put("stand", "1");
            semantic.add(tag);
        }
        json.put("semanticTagList", semantic);
        ProductHandlers.Sku sku = find(skuId);
        JSONArray questions = sku == null ? null : data().getJSONObject("questions").getJSONArray(sku.product.getString("productId"));
        JSONArray qs = new JSONArray();
        if (questions != null) {
            for (Object q : questions) {
                JSONObject question = new JSONObject(true);
                question.put("content", ((JSONObject) q).getString("questionContent"));
                question.put("answerCountText", ((JSONObject) q).getString("answerCountText"));
                qs.add(question);
            }
        }
        json.put("questionList", qs);
        json.put("questionCountText", qs.isEmpty() ? "" : "共" + qs.size() + "个问题");
        json.put("noQuestionText", "暂无问答，快来提问吧");
        JSONObject general = new JSONObject(true);
        general.put("questionText", "问大家");
        general.put("questionIcon", "");
        json.put("questionGeneralInfo", general);
        return json;
    }

    /** Old-generation getCommentList: score filter, sortType 6 by time, plain comment objects. */
    static Object oldList(ProductServer.Request r) throws IOException {
        List<JSONObject> all = comments(str(r.body, "sku"), false, r.port);
        String score = str(r.body, "score");
        String tag = tagName(r, all);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject c : all) {
            if (passes(c, score, tag)) {
                chosen.add(c);
            }
        }
        if ("6".equals(str(r.body, "sortType"))) {
            chosen.sort((a, b) -> b.getString("commentDate").compareTo(a.getString("commentDate")));
        } else {
            chosen.sort((a, b) -> b.getIntValue("praiseCnt") - a.getIntValue("praiseCnt"));
        }
        JSONObject json = ok();
        putPage(json, r, chosen, 10, "commentInfoList", chosen::get);
        json.put("goodRate", goodRate(all));
        json.put("isShowGoodRate", "1");
        json.put("videoList", new JSONArray());
        json.put("hotCommentTagStatistics", tags(all));
        JSONArray cnts = new JSONArray();
        for (String s : new String[]{"0", "3", "2", "1", "4"}) {
            int n = 0;
            for (JSONObject c : all) {
                n += passes(c, s, null) ? 1 : 0;
            }
            cnts.add(String.valueOf(n));
        }
        json.put("tabCnts", cnts);
        return json;
    }

    /** getPictureCommentList: one entry per picture or video of the comments with pictures. */
    static Object pictures(ProductServer.Request r) throws IOException {
        List<JSONObject> all = comments(str(r.body, "sku"), "1".equals(str(r.body, "isCurrentSku")), r.port);
        JSONArray pics = new JSONArray();
        JSONArray videos = new JSONArray();
        for (JSONObject c : all) {
            if (!hasPicture(c)) {
                continue;
            }
            for (Object p : c.getJSONArray("pictureInfoList")) {
                JSONObject pic = (JSONObject) p;
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"guid", "commentId", "commentData", "commentDate", "commentScore", "praiseCnt", "replyCnt",
                        "userNickName", "userImgURL", "userLevel", "viewCount", "haveLiked", "wareAttribute"}) {
                    item.put(key, c.get(key));
                }
                item.put("picUrl", pic.getString("picURL"));
                item.put("largePicUrl", pic.getString("largePicURL"));
                item.put("mediaType", pic.getString("mediaType"));
                item.put("mediaId", pic.getString("mediaId"));
                item.put("mediaLength", pic.getString("mediaLength"));
                item.put("mediaUrl", pic.getString("mediaUrl"));
                pics.add(item);
                if ("2".equals(pic.getString("mediaType"))) {
                    JSONObject v = new JSONObject(true);
                    v.put("videoId", pic.getString("mediaId"));
                    v.put("videoImgUrl", pic.getString("picURL"));
                    v.put("largeVideoImgUrl", pic.getString("largePicURL"));
                    v.put("videoUrl", pic.getString("mediaUrl"));
                    v.put("videoTime", pic.getString("mediaLength"));
                    v.put("commentContentVideo", c.getString("commentData"));
                    v.put("commentDateVideo", c.getString("commentDate"));
                    v.put("userImgURLVideo", c.getString("userImgURL"));
                    v.put("userNameVideo", c.getString("userNickName"));
                    v.put("sku", c.getString("skuId"));
                    videos.add(v);
                }
            }
        }
        JSONObject json = ok();
        json.put("page", putPage(json, r, pics, 21, "imgComments", pics::get));
        json.put("imgCommentCount", String.valueOf(pics.size()));
        json.put("videoList", videos);
        return json;
    }

    static Object pubUseful(ProductServer.Request r) throws IOException {
        String guid = str(r.body, "commentId");
        boolean known = false;
        for (Object o : data().getJSONArray("comments")) {
            known |= ((JSONObject) o).getString("guid").equals(guid) || ((JSONObject) o).getString("commentId").equals(guid);
        }
        JSONObject json = new JSONObject(true);
        if (!known) {
            json.put("code", "3");
            json.put("echo", "评价不存在");
        } else {
            json.put("code", Store.LIKES.add(guid) ? "0" : "1");
        }
        return json;
    }

    static Object replies(ProductServer.Request r) throws IOException {
        String commentId = str(r.body, "commentId");
        List<JSONObject> all = new ArrayList<>();
        for (Object o : data().getJSONArray("replies")) {
            if (((JSONObject) o).getString("commentId").equals(commentId)) {
                all.add((JSONObject) Store.copy(o, r.port));
            }
        }
        List<JSONObject> added = Store.REPLIES.get(commentId);
        if (added != null) {
            all.addAll(added);
        }
        JSONObject json = ok();
        json.put("page", putPage(json, r, all, 10, "replies", i -> {
            JSONObject reply = (JSONObject) all.get(i).clone();
            reply.put("replyNo", String.valueOf(i + 1));
            return reply;
        }));
        return json;
    }

    static Object reply(ProductServer.Request r) {
        String commentId = str(r.body, "commentId");
        String content = str(r.body, "content");
        JSONObject json = new JSONObject(true);
        if (commentId == null || content == null || content.trim().isEmpty()) {
            json.put("code", "1");
            json.put("echo", "回复内容不能为空");
            return json;
        }
        List<JSONObject> list = Store.REPLIES.computeIfAbsent(commentId, k -> new CopyOnWriteArrayList<>());
        JSONObject reply = new JSONObject(true);
        reply.put("commentId", commentId);
        reply.put("replyId", "rp" + commentId + "_" + (list.size() + 1));
        reply.put("replyData", content.trim());
        reply.put("content", content.trim());
        reply.put("replyDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        reply.put("userNickName", "我");
        reply.put("userImgURL", Images.url(r.port, "user_me"));
        reply.put("userLevel", "金牌会员");
        reply.put("isShowUserLevel", "0");
        reply.put("isShowPlusPendant", "0");
        reply.put("plusLogoType", "1");
        String parent = str(r.body, "parentId");
        if (parent != null) {
            for (JSONObject other : list) {
                if (parent.equals(other.getString("replyId"))) {
                    reply.put("parentNickName", other.getString("userNickName"));
                }
            }
        }
        list.add(reply);
        json.put("code", "0");
        json.put("replyId", reply.getString("replyId"));
        return json;
    }

    static Object report(ProductServer.Request r) throws IOException {
        JSONObject report = data().getJSONObject("reports").getJSONObject(String.valueOf(str(r.body, "reportId")));
        JSONObject json = ok();
        if (report != null) {
            json.put("report", Store.copy(report, r.port));
        }
        return json;
    }

    static Object reportShare(ProductServer.Request r) throws IOException {
        ProductHandlers.Sku sku = find(str(r.body, "sku"));
        JSONObject json = ok();
        if (sku != null) {
            JSONObject share = new JSONObject(true);
            share.put("title", sku.product.getString("name") + " 评测报告");
            share.put("content", "来看看" + sku.name() + "的真实评测");
            share.put("text", sku.product.getString("name"));
            share.put("url", "http://127.0.0.1:" + r.port + "/report?sku=" + sku.id());
            share.put("imageUrl", sku.image(r.port));
            json.put("shareInfo", share);
        }
        return json;
    }

    static Object video(ProductServer.Request r) throws IOException {
        ProductHandlers.Sku sku = find(str(r.body, "sku"));
        JSONObject json = ok();
        JSONObject video = sku == null ? null : data().getJSONObject("videos").getJSONObject(sku.product.getString("productId"));
        if (video != null) {
            json.putAll((JSONObject) Store.copy(video, r.port));
        } else {
            json.put("videoUrl", "");
        }
        return json;
    }

    static Object viewCount(ProductServer.Request r) throws IOException {
        String guid = str(r.body, "commentGuid");
        int base = 0;
        for (Object o : data().getJSONArray("comments")) {
            if (((JSONObject) o).getString("guid").equals(guid)) {
                base = Integer.parseInt(((JSONObject) o).getString("viewCount"));
            }
        }
        int views = Store.VIEWS.merge(String.valueOf(guid), 1, Integer::sum);
        JSONObject json = ok();
        json.put("viewCount", String.valueOf(base + views));
        return json;
    }
}

// Stand-in for the app's server (the mt-api paths of NetUrl), run on loopback by the start command and the tests.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every path under /mt-api/ from the data file (stubs/backend-data.json, or the system property
 * "backend.data"), binding 127.0.0.1 only. Answers are envelopes {code, msg, data} with HTTP 200:
 * code 200 success, 400 bad input, 401 no valid token, 402 chat needs VIP, 404 unknown id. Pages are
 * data {list, total, pageNo, pageSize} (pageNo from 1). Any other path is HTTP 404. In the data, "img:NAME"
 * becomes {base}/img/NAME.png and {base} this server's URL; /img/NAME.png is a solid-colour PNG made here.
 * <p>Tokens: user/wxLogin answers token = tokenValue; the app sends it as header "Authorization: <tokenValue>".
 * user/loginout drops the token, user/userLogoff the user, its tokens, favourites, used list and topics.
 * <p>402 rule: a user who is not VIP (no expireDate in the future) has gptUseNum free chats (new users get
 * "freeChats" of the data); each xh/chat answered for a non-VIP spends one; at 0 xh/chat answers 402.
 * An unknown topic (or one of another user, or a wrong platformId) is 404, an empty question 400.
 * <p>Orders (wxOrder/app/pay, ali/pay) stay unpaid; only {@link #markPaid} pays one, which adds its "number"
 * months to the user's VIP expiry (isMember 1 in user/getUserInfo).
 * <p>obs/file/upload keeps a multipart file in memory, served at /files/NAME; /apk/NAME is a 256 KB download,
 * any *.html a small page.
 * <p>Favourites (collection=1 on updateClick, isFavorites=1 on wx/find/updateById) toggle per user and move
 * the item's count by one; browse/save/share/isUse add one. Filters: type 0 or absent = all; isPuzzle 1 =
 * puzzles only, else all; content = substring of content or typeName; collectPoint 2 = the user's favourites.
 */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};
    private static final Map<String, Api> API = new HashMap<>();
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static HttpServer server;
    private static String base = "";
    private static JsonObject db;
    private static int seq;

    private interface Api { JsonObject call(Req r); }

    private record Req(JsonObject p, Integer uid, String tok) {
        String s(String k) { return str(p.get(k)); }
        int i(String k, int def) { return num(p.get(k), def); }
    }

    private Backend() { }

    /** Starts on 127.0.0.1 (port 0 = any) with the data file's state; returns "http://127.0.0.1:PORT". */
    public static synchronized String start(int port) {
        if (server != null) return base;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** Reloads the data file: users, items, counters; drops tokens, favourites, orders, topics, feedback, files. */
    public static synchronized void reset() {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        try {
            String text = Files.readString(Path.of(file), UTF_8).replaceAll("img:([\\w.-]+)", "{base}/img/$1.png");
            db = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String k : new String[]{"favs", "used"}) db.add(k, new JsonObject());
        for (String k : new String[]{"orders", "topics", "feedback"}) db.add(k, new JsonArray());
        for (String kind : new String[]{"imagesText", "puzzles"}) {
            for (JsonObject it : list(kind)) {
                JsonArray imgs = new JsonArray();
                int id = it.get("id").getAsInt(), count = num(it.remove("imgs"), 0);
                for (int n = 0; n < count; n++) {
                    JsonObject img = new JsonObject();
                    String url = "{base}/img/" + kind + "-" + id + "-" + n + ".png";
                    img.addProperty("id", id * 10 + n);
                    img.addProperty("hairpinCopywritingId", id);
                    img.addProperty("sort", n);
                    for (String f : new String[]{"httpUrl", "httpsUrl", "thumbnail"}) img.addProperty(f, url);
                    imgs.add(img);
                }
                it.add(kind.equals("puzzles") ? "list" : "textImgs", imgs);
                it.addProperty("thumbnailUrl", imgs.isEmpty() ? "" : str(imgs.get(0).getAsJsonObject().get("thumbnail")));
            }
        }
        for (JsonObject it : list("templates")) {
            String url = "{base}/img/" + str(it.get("dictType")) + "-" + it.get("id").getAsInt() + ".png";
            it.addProperty("imagePath", url);
            it.addProperty("thumbnail", url);
        }
        tokens.clear();
        files.clear();
        seq = 100; // topic ids never equal a platformId, so swapped topicId/platformId answer 404
    }

    /** A copy of one item ("articles", "imagesText", "puzzles", "templates") with its counters, or null. */
    public static synchronized JsonObject item(String kind, int id) {
        if (db == null) reset();
        JsonObject it = byId(kind, id);
        return it == null ? null : it.deepCopy();
    }

    /** The live state (data file plus favs, used, orders, topics, feedback); tests may read or change it. */
    public static synchronized JsonObject data() {
        if (db == null) reset();
        return db;
    }

    /** Order number (outTradeNo = prepayid) of the latest order, or null. */
    public static synchronized String lastOrder() {
        JsonArray orders = db.getAsJsonArray("orders");
        return orders.isEmpty() ? null : str(orders.get(orders.size() - 1).getAsJsonObject().get("orderCode"));
    }

    /** Test-only: pays an order, extending its user's VIP by the order's months. */
    public static synchronized void markPaid(String orderNo) {
        JsonObject o = find("orders", "orderCode", orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (o.get("isPaySuccess").getAsInt() == 1) return;
        o.addProperty("isPaySuccess", 1);
        o.addProperty("tradeStatus", "TRADE_SUCCESS");
        o.addProperty("tradeNo", "T" + orderNo);
        JsonObject u = byId("users", o.get("wxUserId").getAsInt());
        if (u == null) return;
        LocalDateTime from = vip(u) ? LocalDateTime.parse(str(u.get("expireDate")), TIME) : LocalDateTime.now();
        u.addProperty("expireDate", from.plusMonths(o.get("number").getAsInt()).format(TIME));
    }

    // ---- HTTP

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, "application/octet-stream", files.get(path.substring(7)));
            } else if (path.startsWith("/apk/")) {
                byte[] apk = new byte[256 * 1024];
                for (int k = 0; k < apk.length; k++) apk[k] = (byte) k;
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name + "</h1><p>Page of the backend stand-in.</p></body></html>").getBytes(UTF_8));
            } else if (path.equals("/mt-api/obs/file/upload")) {
                json(ex, upload(ex));
            } else if (path.startsWith("/mt-api/") && API.containsKey(path.substring(8))) {
                JsonObject p = params(ex);
                String tok = ex.getRequestHeaders().getFirst("Authorization");
                tok = tok == null ? "" : tok.trim();
                JsonObject answer;
                synchronized (Backend.class) {
                    Integer uid = tokens.get(tok);
                    answer = API.get(path.substring(8)).call(new Req(p, uid != null && byId("users", uid) != null ? uid : null, tok));
                }
                json(ex, answer);
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(UTF_8));
            }
        } catch (JsonParseException | IllegalStateException e) {
            json(ex, err(400, "请求格式错误"));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                p.addProperty(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (!body.isBlank()) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        return p;
    }

    private static void json(HttpExchange ex, JsonObject o) {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).replace("{base}", base).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement j ? j : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private static Api auth(Api a) {
        return r -> r.uid() == null ? err(401, "请先登录") : a.call(r);
    }

    // ---- endpoints

    static {
        API.put("user/wxLogin", Backend::login);
        API.put("user/getUserInfo", auth(r -> ok(vipInfo(byId("users", r.uid()), r.tok()))));
        API.put("user/loginout", auth(r -> {
            tokens.remove(r.tok());
            return ok("已退出登录");
        }));
        API.put("user/userLogoff", auth(r -> {
            int uid = r.uid();
            db.getAsJsonArray("users").remove(byId("users", uid));
            tokens.values().removeIf(v -> v == uid);
            db.getAsJsonObject("favs").keySet().removeIf(k -> k.endsWith("/" + uid));
            db.getAsJsonObject("used").remove(String.valueOf(uid));
            JsonArray topics = db.getAsJsonArray("topics");
            for (int k = topics.size() - 1; k >= 0; k--) if (str(topics.get(k).getAsJsonObject().get("userId")).equals("" + uid)) topics.remove(k);
            return ok(true);
        }));
        API.put("wxTemplate/getTemplateList", r -> items("articles", r));
        API.put("imagesText/getPageList", r -> items("imagesText", r));
        API.put("wxHairpinCopywriting/getList", r -> items("puzzles", r));
        API.put("imagesText/updateClick", r -> click("imagesText", r));
        API.put("wxHairpinCopywriting/updateClick", r -> click("puzzles", r));
        API.put("wx/find/getWxFindlist", r -> items("templates", r));
        API.put("wx/find/updateById", Backend::updateById);
        API.put("wx/find/getFavoritesList", r -> userList(r, "favs"));
        API.put("wx/find/getUseList", r -> userList(r, "used"));
        API.put("sysDictDetail/getDictList", r -> {
            JsonElement l = db.getAsJsonObject("dicts").get(r.s("type"));
            return ok(l == null ? new JsonArray() : l);
        });
        API.put("sysDictDetail/getById", r -> {
            JsonObject d = dictById(r.i("id", 0));
            return d == null ? err(404, "字典不存在") : ok(d);
        });
        API.put("ad/getListByChannel", r -> {
            if (r.s("channelName").isEmpty()) return err(400, "缺少渠道");
            JsonArray out = new JsonArray();
            for (JsonObject a : list("adConfig")) {
                JsonObject c = a.deepCopy();
                c.addProperty("channelName", r.s("channelName"));
                out.add(c);
            }
            return ok(out);
        });
        API.put("costType/getCostType", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : list("vipPlans")) if (num(v.get("type"), 0) == r.i("type", 0)) out.add(v);
            return ok(out);
        });
        API.put("version/getById", r -> {
            JsonObject v = byId("versions", r.i("id", 0));
            return v == null ? err(404, "版本不存在") : ok(v);
        });
        API.put("xh/random", r -> {
            List<JsonObject> l = new ArrayList<>(list("assistants"));
            Collections.shuffle(l);
            return ok(GSON.toJsonTree(l));
        });
        API.put("xh/create", auth(r -> {
            JsonObject t = new JsonObject();
            String now = LocalDateTime.now().format(TIME);
            t.addProperty("topicId", ++seq);
            t.addProperty("platformId", Math.max(1, r.i("assistantId", 1)));
            t.addProperty("topicName", "会话" + seq);
            t.addProperty("userId", String.valueOf(r.uid()));
            t.addProperty("creationDate", now);
            t.addProperty("lastUpdated", now);
            db.getAsJsonArray("topics").add(t);
            return ok(t);
        }));
        API.put("xh/chat", auth(Backend::chat));
        API.put("feedback/add", r -> {
            if (r.s("content").isBlank()) return err(400, "反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("id", ++seq);
            for (String k : new String[]{"content", "image", "phone"}) f.addProperty(k, r.s(k));
            f.addProperty("userId", r.uid());
            f.addProperty("createTime", LocalDateTime.now().format(TIME));
            db.getAsJsonArray("feedback").add(f);
            return ok("提交成功");
        });
        API.put("wxOrder/app/pay", auth(r -> order(r, 1)));
        API.put("ali/pay", auth(r -> order(r, 2)));
        API.put("ali/getOrder", auth(r -> {
            JsonObject o = find("orders", "orderCode", r.s("outTradeNo"));
            return o == null || o.get("wxUserId").getAsInt() != r.uid() ? err(404, "订单不存在") : ok(o);
        }));
    }

    private static JsonObject login(Req r) {
        JsonObject u = null;
        if (r.i("loginType", 0) == 3) {
            for (JsonObject c : list("users")) {
                if (!r.s("userName").isEmpty() && r.s("userName").equals(str(c.get("loginName"))) && r.s("password").equals(str(c.get("password")))) u = c;
            }
            if (u == null) return err(400, "账号或密码错误");
        } else {
            String open = r.s("userOpenId").isEmpty() && !r.s("code").isEmpty() ? "code-" + r.s("code") : r.s("userOpenId");
            String union = r.s("unionid");
            if (open.isEmpty() && union.isEmpty()) return err(400, "缺少登录凭证");
            for (JsonObject c : list("users")) {
                if (!open.isEmpty() && open.equals(str(c.get("userOpenId"))) || !union.isEmpty() && union.equals(str(c.get("unionid")))) u = c;
            }
            if (u == null) {
                int id = 1000;
                for (JsonObject c : list("users")) id = Math.max(id, c.get("id").getAsInt());
                u = new JsonObject();
                u.addProperty("id", ++id);
                u.addProperty("userName", r.s("userName").isEmpty() ? "用户" + id : r.s("userName"));
                u.addProperty("loginName", u.get("userName").getAsString());
                u.addProperty("userHead", r.s("userHead").isEmpty() ? "{base}/img/avatar-" + id + ".png" : r.s("userHead"));
                for (String k : new String[]{"userCity", "userProvince", "unionid"}) u.addProperty(k, r.s(k));
                u.addProperty("userOpenId", open);
                u.addProperty("userType", r.i("userType", 1));
                u.addProperty("gptUseNum", num(db.get("freeChats"), 0));
                u.addProperty("expireDate", "");
                u.addProperty("createTime", LocalDateTime.now().format(TIME));
                db.getAsJsonArray("users").add(u);
            }
        }
        String tok = UUID.randomUUID().toString().replace("-", "");
        int id = u.get("id").getAsInt();
        tokens.put(tok, id);
        JsonObject wx = u.deepCopy();
        wx.remove("password");
        wx.addProperty("isMember", vip(u) ? 1 : 0);
        JsonObject info = new JsonObject();
        info.addProperty("sessionKey", Integer.toHexString(tok.hashCode()));
        info.addProperty("openId", str(u.get("userOpenId")));
        info.add("wxUser", wx);
        info.addProperty("tokenName", "Authorization");
        info.addProperty("tokenValue", tok);
        info.addProperty("token", tok);
        info.addProperty("userId", id);
        return ok(info);
    }

    private static JsonObject vipInfo(JsonObject u, String tok) {
        JsonObject v = new JsonObject();
        v.add("userId", u.get("id"));
        v.addProperty("userHead", str(u.get("userHead")));
        v.addProperty("userName", str(u.get("userName")));
        v.addProperty("expireDate", vip(u) ? str(u.get("expireDate")) : "");
        v.addProperty("isMember", vip(u) ? 1 : 0);
        v.addProperty("tokenValue", tok);
        v.addProperty("tokenName", "Authorization");
        return v;
    }

    private static boolean vip(JsonObject u) {
        String e = str(u.get("expireDate"));
        return !e.isEmpty() && LocalDateTime.parse(e, TIME).isAfter(LocalDateTime.now());
    }

    /** A filtered page of a kind, each item with isFavorites for the caller. */
    private static JsonObject items(String kind, Req r) {
        if (r.i("collectPoint", 1) == 2 && r.uid() == null) return err(401, "请先登录");
        JsonArray favs = r.uid() == null ? new JsonArray() : favs(kind, r.uid());
        String content = r.s("content").toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : list(kind)) {
            int type = r.i("type", 0);
            if (type != 0 && num(it.get("type"), 0) != type) continue;
            if (!r.s("dictType").isEmpty() && !r.s("dictType").equals(str(it.get("dictType")))) continue;
            if (r.i("isPuzzle", 0) == 1 && num(it.get("isPuzzle"), 0) != 1) continue;
            if (!content.isEmpty() && !(str(it.get("content")) + "\n" + str(it.get("typeName"))).toLowerCase().contains(content)) continue;
            if (r.i("collectPoint", 1) == 2 && !favs.contains(it.get("id"))) continue;
            JsonObject c = it.deepCopy();
            if (!kind.equals("articles")) c.addProperty("isFavorites", favs.contains(it.get("id")) ? 1 : 0);
            out.add(c);
        }
        return page(r, out);
    }

    private static JsonObject page(Req r, List<JsonObject> all) {
        int no = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pageSize", 20));
        JsonArray l = new JsonArray();
        for (long k = (long) (no - 1) * size; k < Math.min(all.size(), (long) no * size); k++) l.add(all.get((int) k));
        JsonObject d = new JsonObject();
        d.add("list", l);
        d.addProperty("total", all.size());
        d.addProperty("pageNo", no);
        d.addProperty("pageSize", size);
        return ok(d);
    }

    /** imagesText / wxHairpinCopywriting updateClick: browse, save, share add one; collection toggles. */
    private static JsonObject click(String kind, Req r) {
        JsonObject it = byId(kind, r.i("id", 0));
        if (it == null) return err(404, "内容不存在");
        if (r.i("collection", 0) == 1 && r.uid() == null) return err(401, "请先登录");
        for (String k : new String[]{"browse", "save", "share"}) if (r.i(k, 0) == 1) add(it, k, 1);
        return ok(r.i("collection", 0) == 1 ? toggle(kind, it, "collection", r.uid()) : "操作成功");
    }

    /** wx/find/updateById: isFavorites 1 toggles the favourite, isUse 1 counts a use and records it. */
    private static JsonObject updateById(Req r) {
        JsonObject it = byId("templates", r.i("id", 0));
        if (it == null) return err(404, "模板不存在");
        if (r.i("isFavorites", 0) == 1 && r.uid() == null) return err(401, "请先登录");
        if (r.i("isUse", 0) == 1) {
            add(it, "useNum", 1);
            if (r.uid() != null) {
                JsonArray used = db.getAsJsonObject("used").has("" + r.uid()) ? db.getAsJsonObject("used").getAsJsonArray("" + r.uid()) : new JsonArray();
                used.remove(it.get("id"));
                JsonArray now = new JsonArray();
                now.add(it.get("id"));
                now.addAll(used);
                db.getAsJsonObject("used").add("" + r.uid(), now);
            }
        }
        return ok(r.i("isFavorites", 0) == 1 ? toggle("templates", it, "collectNum", r.uid()) : "操作成功");
    }

    private static String toggle(String kind, JsonObject it, String counter, int uid) {
        JsonArray f = favs(kind, uid);
        boolean had = f.remove(it.get("id"));
        if (!had) f.add(it.get("id"));
        add(it, counter, had ? -1 : 1);
        return had ? "已取消收藏" : "收藏成功";
    }

    /** The caller's favourite or used templates (user from the token, else the body's user_id). */
    private static JsonObject userList(Req r, String which) {
        Integer uid = r.uid() != null ? r.uid() : byId("users", r.i("user_id", 0)) != null ? r.i("user_id", 0) : null;
        if (uid == null) return err(401, "请先登录");
        JsonArray favs = favs("templates", uid);
        JsonArray ids = which.equals("favs") ? favs : db.getAsJsonObject("used").has("" + uid) ? db.getAsJsonObject("used").getAsJsonArray("" + uid) : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject c = byId("templates", id.getAsInt()).deepCopy();
            if (!r.s("dictType").isEmpty() && !r.s("dictType").equals(str(c.get("dictType")))) continue;
            c.addProperty("isFavorites", favs.contains(id) ? 1 : 0);
            out.add(c);
        }
        return page(r, out);
    }

    private static JsonObject chat(Req r) {
        String q = r.s("question").trim();
        if (q.isEmpty()) return err(400, "问题不能为空");
        JsonObject t = find("topics", "topicId", r.s("topicId"));
        if (t == null || !str(t.get("userId")).equals("" + r.uid()) || !str(t.get("platformId")).equals(r.s("platformId"))) return err(404, "会话不存在");
        JsonObject u = byId("users", r.uid());
        if (!vip(u)) {
            if (num(u.get("gptUseNum"), 0) <= 0) return err(402, "免费次数已用完，开通VIP继续使用");
            add(u, "gptUseNum", -1);
        }
        boolean picture = q.contains("画") || q.contains("图片") || q.toLowerCase().matches(".*\\b(picture|image|draw|photo)\\b.*");
        LinkedHashSet<String> words = new LinkedHashSet<>(List.of(q.split("[\\s\\p{Punct}，。？！、；：“”‘’（）《》]+")));
        words.remove("");
        JsonObject m = new JsonObject();
        m.addProperty("id", "" + ++seq);
        m.addProperty("chatId", seq);
        m.addProperty("messageId", "m" + seq);
        m.addProperty("topicId", r.s("topicId"));
        m.addProperty("chatTitle", str(t.get("topicName")));
        m.addProperty("createUser", "" + r.uid());
        m.addProperty("createTime", LocalDateTime.now().format(TIME));
        m.addProperty("role", "assistant");
        m.addProperty("contentType", picture ? "image" : "text");
        m.addProperty("messageText", picture ? "" : "关于「" + q + "」：共" + q.codePointCount(0, q.length()) + "个字，要点是" + String.join("、", words) + "。");
        m.addProperty("imageUrl", picture ? "{base}/img/chat-" + Integer.toHexString(q.hashCode()) + ".png" : "");
        m.addProperty("status", 1);
        m.addProperty("usedTokens", q.length());
        t.addProperty("lastUpdated", str(m.get("createTime")));
        return ok(m);
    }

    private static JsonObject order(Req r, int payType) {
        JsonObject plan = byId("vipPlans", r.i("costTypeId", 0));
        if (plan == null || r.i("amount", 0) <= 0 || r.i("number", 0) <= 0) return err(400, "订单参数错误");
        String no = (payType == 1 ? "WX" : "ALI") + System.currentTimeMillis() + ++seq;
        JsonObject o = new JsonObject();
        o.addProperty("id", seq);
        o.addProperty("orderCode", no);
        o.addProperty("tradeNo", "");
        o.addProperty("amount", r.i("amount", 0));
        o.addProperty("number", r.i("number", 0));
        o.addProperty("payType", payType);
        o.addProperty("type", str(plan.get("type")));
        o.addProperty("title", str(plan.get("monthName")));
        o.addProperty("description", str(plan.get("explicate")));
        o.addProperty("wxUserId", r.uid());
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        o.addProperty("isPaySuccess", 0);
        o.addProperty("tradeStatus", "WAIT_BUYER_PAY");
        db.getAsJsonArray("orders").add(o);
        JsonObject d = new JsonObject();
        if (payType == 1) {
            d.addProperty("appid", "wx-stub-appid");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", no);
            d.addProperty("packagevalue", "Sign=WXPay");
            d.addProperty("noncestr", Integer.toHexString(no.hashCode()));
            d.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            d.addProperty("sign", UUID.nameUUIDFromBytes(no.getBytes(UTF_8)).toString().replace("-", ""));
        } else {
            d.addProperty("orderNo", seq);
            d.addProperty("outTradeNo", no);
            d.addProperty("orderSn", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + r.i("amount", 0) / 100.0);
        }
        return ok(d);
    }

    private static JsonObject upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        int b = type.indexOf("boundary=");
        if (b < 0) return err(400, "需要 multipart 文件");
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(ISO_8859_1);
        for (int at = indexOf(body, sep, 0); at >= 0; ) {
            int next = indexOf(body, sep, at + sep.length);
            int head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, at, head - at, UTF_8);
            int fn = headers.indexOf("filename=\"");
            if (fn >= 0) {
                String name = headers.substring(fn + 10, headers.indexOf('"', fn + 10)).replaceAll("[^\\w.-]", "_");
                synchronized (Backend.class) {
                    name = ++seq + "-" + (name.isEmpty() ? "upload" : name);
                    files.put(name, java.util.Arrays.copyOfRange(body, head + 4, next - 2));
                }
                return ok(base + "/files/" + name);
            }
            at = next;
        }
        return err(400, "没有文件");
    }

    // ---- data helpers

    private static List<JsonObject> list(String kind) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(kind);
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject byId(String kind, int id) {
        return find(kind, "id", "" + id);
    }

    private static JsonObject find(String kind, String key, String value) {
        for (JsonObject o : list(kind)) if (str(o.get(key)).equals(value)) return o;
        return null;
    }

    private static JsonObject dictById(int id) {
        List<JsonObject> all = new ArrayList<>(list("dictItems"));
        for (Map.Entry<String, JsonElement> l : db.getAsJsonObject("dicts").entrySet()) {
            for (JsonElement e : l.getValue().getAsJsonArray()) {
                all.add(e.getAsJsonObject());
                if (e.getAsJsonObject().has("child")) for (JsonElement c : e.getAsJsonObject().getAsJsonArray("child")) all.add(c.getAsJsonObject());
            }
        }
        for (JsonObject d : all) if (num(d.get("id"), -1) == id) return d;
        return null;
    }

    private static JsonArray favs(String kind, int uid) {
        JsonObject f = db.getAsJsonObject("favs");
        if (!f.has(kind + "/" + uid)) f.add(kind + "/" + uid, new JsonArray());
        return f.getAsJsonArray(kind + "/" + uid);
    }

    private static void add(JsonObject o, String k, int d) {
        o.addProperty(k, Math.max(0, num(o.get(k), 0) + d));
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonElement e, int def) {
        try {
            return (int) Double.parseDouble(str(e).trim());
        } catch (NumberFormatException x) {
            return def;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = Math.max(0, from); k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) if (a[k + j] != b[j]) continue outer;
            return k;
        }
        return -1;
    }

    /** A 96x96 PNG in one colour chosen by the name (a 6-digit hex name is taken as the colour). */
    private static byte[] png(String name) {
        int c = name.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(name, 16) : PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
        int w = 96, row = 1 + 3 * w;
        byte[] raw = new byte[w * row];
        for (int k = 0; k < raw.length; k++) {
            int x = k % row;
            raw[k] = x == 0 ? 0 : (byte) (c >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

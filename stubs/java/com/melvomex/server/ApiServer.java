// Stand-in for the app's real HTTP API server, which can't be had. It keeps users and groups in
// memory, loaded from stubs/server-data.json, and computes every reply from what it holds.
// Only the JDK HttpServer and Gson are used.
package com.melvomex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    private static final String[] USER_FIELDS = {"nickName", "sex", "age", "headUrl", "remark", "likes"};

    /** tel -> last verification code sent (the "SMS log"). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private int uploads;

    public static ApiServer start(int port, String dataFile) throws IOException {
        String text = Files.readString(Path.of(dataFile), StandardCharsets.UTF_8);
        ApiServer s = new ApiServer(port, JsonParser.parseString(text).getAsJsonObject());
        s.server.start();
        return s;
    }

    private ApiServer(int port, JsonObject data) throws IOException {
        data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        data.getAsJsonArray("groups").forEach(g -> groups.add(g.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/apicenter", this::api);
        server.createContext("/upload.jsp", this::upload);
        server.createContext("/avatar/", this::avatar);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP handlers ----

    private synchronized void api(HttpExchange ex) throws IOException {
        // The body (a GET's query) is form-encoded: code=<code>&data=<json>, each value percent-encoded.
        String raw = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : Objects.toString(ex.getRequestURI().getRawQuery(), "");
        JsonObject reply;
        try {
            String code = URLDecoder.decode(param(raw, "code"), StandardCharsets.UTF_8);
            String json = URLDecoder.decode(param(raw, "data"), StandardCharsets.UTF_8).trim();
            JsonObject d = JsonParser.parseString(json.isEmpty() ? "{}" : json).getAsJsonObject();
            reply = switch (code) {
                case "sendCode" -> sendCode(d);
                case "register" -> register(d);
                case "login" -> login(d);
                case "modifyUser" -> modifyUser(d);
                case "fetchUserGroupList" -> fetchUserGroupList(d);
                case "getGroupListByHot" -> getGroupListByHot(d);
                case "createGroup" -> createGroup(d);
                default -> fail("未知接口: " + code);
            };
        } catch (RuntimeException e) { // malformed encoding or JSON, or a field of the wrong type
            reply = fail("请求数据有误: " + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String uid = param(ex.getRequestURI().getRawQuery(), "uid").replaceAll("[^\\w-]", "_");
        JsonObject reply;
        if (!"POST".equals(ex.getRequestMethod()) || body.length == 0 || uid.isEmpty()) {
            reply = fail("上传失败: 需要 POST 图片数据和 uid");
        } else {
            String name = uid + "_" + (++uploads) + ".jpg";
            images.put(name, body);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + getPort();
            reply = ok("上传成功", new JsonPrimitive("http://" + host + "/avatar/" + name));
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void avatar(HttpExchange ex) throws IOException {
        byte[] img = images.get(ex.getRequestURI().getPath().substring("/avatar/".length()));
        if (img == null) send(ex, 404, null, new byte[0]);
        else send(ex, 200, "image/jpeg", img);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- API codes ----

    private JsonObject sendCode(JsonObject d) {
        String tel = str(d, "tel");
        if (!tel.matches("^1[3-9]\\d{9}$")) return fail("手机号格式不正确");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(tel, code);
        System.out.println("[sms] " + tel + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject register(JsonObject d) {
        String tel = str(d, "tel"), pwd = str(d, "pwd"), code = str(d, "code");
        if (code.isEmpty() || !code.equals(codes.get(tel))) return fail("验证码错误");
        if (find(users, "loginName", tel) != null) return fail("该手机号已注册");
        if (pwd.isEmpty()) return fail("密码不能为空");
        codes.remove(tel);
        JsonObject u = new JsonObject();
        u.addProperty("userId", nextId(users, "userId"));
        u.addProperty("loginName", tel);
        u.addProperty("tel", tel);
        u.addProperty("pwd", pwd);
        for (String k : new String[] {"nickName", "nick", "headUrl", "remark", "likes"}) u.addProperty(k, "");
        u.addProperty("sex", 0);
        u.addProperty("age", 0);
        users.add(u);
        return ok("注册成功", publicUser(u));
    }

    private JsonObject login(JsonObject d) {
        JsonObject u = find(users, "loginName", str(d, "tel"));
        if (u == null || str(d, "pwd").isEmpty() || !str(d, "pwd").equals(str(u, "pwd"))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", publicUser(u));
    }

    private JsonObject modifyUser(JsonObject d) {
        JsonObject u = find(users, "userId", str(d, "uid"));
        if (u == null) return fail("用户不存在");
        for (String k : USER_FIELDS) {
            if (!d.has(k) || d.get(k).isJsonNull()) continue;
            if (k.equals("sex") || k.equals("age")) u.addProperty(k, d.get(k).getAsInt());
            else u.addProperty(k, d.get(k).getAsString());
        }
        if (d.has("nickName") && !d.get("nickName").isJsonNull()) u.addProperty("nick", str(d, "nickName"));
        return ok("修改成功", null);
    }

    private JsonObject fetchUserGroupList(JsonObject d) {
        JsonPrimitive uid = new JsonPrimitive(str(d, "uid"));
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) {
            if (g.getAsJsonArray("members").contains(uid)) list.add(groupReply(g));
        }
        return ok("获取成功", list);
    }

    private JsonObject getGroupListByHot(JsonObject d) {
        boolean byType = d.has("groupType") && !d.get("groupType").isJsonNull();
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) {
            if (!g.get("isPublic").getAsBoolean()) continue;
            if (byType && g.get("groupType").getAsInt() != d.get("groupType").getAsInt()) continue;
            list.add(groupReply(g));
        }
        return ok("获取成功", list);
    }

    private JsonObject createGroup(JsonObject d) {
        JsonObject owner = find(users, "userId", str(d, "uid"));
        if (owner == null) return fail("用户不存在");
        if (str(d, "groupName").trim().isEmpty()) return fail("群名称不能为空");
        JsonObject g = new JsonObject();
        g.addProperty("groupId", nextId(groups, "groupId"));
        g.addProperty("groupName", str(d, "groupName").trim());
        g.addProperty("groupType", d.has("groupType") ? d.get("groupType").getAsInt() : 0);
        g.addProperty("address", str(d, "address"));
        g.addProperty("remark", str(d, "remark"));
        g.addProperty("tel", str(owner, "tel"));
        g.addProperty("avatar", "");
        g.addProperty("longitude", d.has("longitude") ? d.get("longitude").getAsDouble() : 0);
        g.addProperty("latitude", d.has("latitude") ? d.get("latitude").getAsDouble() : 0);
        g.add("pics", new JsonArray());
        g.addProperty("isPublic", true);
        g.addProperty("maxNum", 200);
        JsonArray members = new JsonArray();
        members.add(str(owner, "userId"));
        g.add("members", members);
        groups.add(g);
        return ok("创建成功", groupReply(g));
    }

    // ---- helpers ----

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "1");
        r.addProperty("msg", msg);
        r.add("data", data); // null becomes JSON null
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = ok(msg, null);
        r.addProperty("result", "0");
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (!value.isEmpty() && value.equals(str(o, key))) return o;
        return null;
    }

    private static String nextId(List<JsonObject> list, String key) {
        long max = 0;
        for (JsonObject o : list) {
            try { max = Math.max(max, Long.parseLong(str(o, key))); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    private static JsonObject groupReply(JsonObject g) {
        JsonObject copy = g.deepCopy();
        copy.addProperty("memNum", g.getAsJsonArray("members").size());
        return copy;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}

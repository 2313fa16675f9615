// Stand-in for the app's news and services server: JSON API, small HTML pages, images and an FTP drop for uploads, held in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.nio.charset.StandardCharsets.UTF_8;

public class NewsServer {
    private static final String DES_KEY = "CHANGEME";
    private static final int OK = 2002, REFUSED = 4001;
    private static final String SHOW = "{id:0,title:'',imgUrl:'{base}Images/x.png',linkUrl:'',showModuleType:'',linkedDataId:'',isDefault:0,vip:0,other:''}";
    private static final String NEWS = "{id:0,title:'',description:'',imgUrl:'',imgList:[],newsType:100001,newsTag:'',videoUrl:'',isLink:0,linkUrl:''}";
    private static final String IMG = "{imgUrl:'',width:0,height:0,title:'',nickName:''}";
    private static final String QUESTION = "{title:'',stateValue:0,wapUrl:''}";
    private static final String USER = "{userId:0,userName:'',email:'',mobile:'',level:1,pushTagName:''}";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;
    private FtpServer ftp;
    private int ftpPort;
    private File home;
    private String base, ftpPwd;
    private JsonObject seed, pages;
    private final Map<String, JsonObject> defs = new HashMap<>();
    private List<JsonObject> shows, news, shoots, questions, users;
    private final List<String> events = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    public static NewsServer start(int port) throws Exception {
        NewsServer s = new NewsServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.load();
        s.startFtp();
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public File ftpHome() {
        return home;
    }

    /** The recorded events (behaviour and share logs), "path params" each. */
    public List<String> events() {
        return events;
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
        pool.shutdownNow();
        try (Stream<Path> walk = Files.walk(home.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    private void load() throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (String[] d : new String[][] {{"show", SHOW}, {"news", NEWS}, {"img", IMG}, {"question", QUESTION}, {"user", USER}}) {
            defs.put(d[0], JsonParser.parseString(d[1].replace("{base}", base)).getAsJsonObject());
        }
        pages = seed.getAsJsonObject("pages");
        shows = expand("shows");
        news = expand("news");
        shoots = expand("shoots");
        questions = expand("questions");
        users = expand("users");
        for (List<JsonObject> l : List.of(news, shoots, questions)) {
            l.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        }
        for (JsonObject q : questions) {
            q.addProperty("wapUrl", base + "Page/Question?id=" + q.get("id").getAsInt());
        }
    }

    /** Seed entries with "titles" or "count" stand for several items ("%d" = 1..n); ids follow seed order. */
    private List<JsonObject> expand(String key) {
        List<JsonObject> out = new ArrayList<>();
        int seq = 0;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            seq = Math.max(seq, o.has("id") ? o.get("id").getAsInt() : 0);
        }
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            JsonArray titles = o.getAsJsonArray("titles");
            int n = titles != null ? titles.size() : o.has("count") ? o.get("count").getAsInt() : 1;
            for (int i = 1; i <= n; i++) {
                JsonObject c = new JsonObject();
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    JsonElement v = f.getValue();
                    boolean text = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString();
                    c.add(f.getKey(), text ? new JsonPrimitive(v.getAsString().replace("%d", "" + i)) : v.deepCopy());
                }
                c.remove("titles");
                c.remove("count");
                if (titles != null) {
                    c.add("title", titles.get(i - 1));
                }
                if (!c.has("id")) {
                    c.addProperty("id", ++seq);
                }
                out.add(c);
            }
        }
        return out;
    }

    private void startFtp() throws Exception {
        home = Files.createTempDirectory("newsftp").toFile();
        new File(home, "upload").mkdirs();
        ftpPwd = UUID.randomUUID().toString().substring(0, 8);
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("upload");
        user.setPassword(ftpPwd);
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
        ftpPort = factory.getListener("default").getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String low = path.toLowerCase(Locale.ROOT);
            Map<String, String> p = params(ex);
            if (low.startsWith("images/") && path.substring(7).matches("[\\w-]+\\.(png|gif|jpg)")) {
                try (InputStream in = NewsServer.class.getResourceAsStream("/server/" + path.substring(7))) {
                    send(ex, in == null ? HTTP_NOT_FOUND : HTTP_OK, type(path), in == null ? new byte[0] : in.readAllBytes());
                }
            } else if (low.startsWith("upload/")) {
                File dir = new File(home, "upload").getCanonicalFile(), f = new File(dir, path.substring(7)).getCanonicalFile();
                boolean found = f.isFile() && f.toPath().startsWith(dir.toPath());
                send(ex, found ? HTTP_OK : HTTP_NOT_FOUND, type(path), found ? Files.readAllBytes(f.toPath()) : new byte[0]);
            } else {
                String html;
                JsonObject json = null;
                synchronized (this) {
                    html = page(low, path, p);
                    if (html == null) {
                        json = api(low, p);
                    }
                }
                if (html != null) {
                    send(ex, HTTP_OK, "text/html; charset=utf-8", html.getBytes(UTF_8));
                } else if (json != null) {
                    send(ex, HTTP_OK, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF_8));
                } else {
                    send(ex, HTTP_NOT_FOUND, "text/plain", "not found".getBytes(UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = s.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(s.substring(0, eq), UTF_8), URLDecoder.decode(s.substring(eq + 1), UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static String type(String path) {
        return path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private String page(String low, String path, Map<String, String> p) {
        if (low.equals("news/detail")) {
            JsonObject n = find(news, "id", p.get("id"));
            if (n == null) {
                return null;
            }
            StringBuilder body = new StringBuilder("<p>" + esc(str(n, "description")) + "</p>");
            JsonArray imgs = n.getAsJsonArray("imgList");
            for (JsonElement img : imgs == null ? new JsonArray() : imgs) {
                body.append("<img src=\"").append(esc(img.getAsString())).append("\">");
            }
            return html(str(n, "title"), body.toString());
        } else if (low.equals("page/question")) {
            JsonObject q = find(questions, "id", p.get("id"));
            return q == null ? null : html(str(q, "title"), "<p>" + esc(str(q, "content")) + "</p><p>"
                    + (q.get("stateValue").getAsInt() == 0 ? "处理中" : "已完成") + "</p>");
        } else if (low.startsWith("page/")) {
            for (String name : pages.keySet()) {
                if (name.equalsIgnoreCase(path.substring(5))) {
                    return html(pages.get(name).getAsString(), "");
                }
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JsonObject api(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "main/getserverparam": {
                if (!seed.get("appSign").getAsString().equals(p.get("appSign"))) {
                    return refuse("未知的应用");
                }
                JsonObject init = new JsonObject();
                init.addProperty("urlWeather", base + "Page/Weather");
                init.addProperty("urlWeiXin", base + "Page/WeiXin");
                return ok(init, "成功");
            }
            case "general/getshowbyid":
                return ok(list(shows.stream().filter(is("parent", p.get("id"))), "show"), "成功");
            case "general/gethomelist": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("home")) {
                    JsonObject row = e.getAsJsonObject(), r = new JsonObject();
                    r.add("key", row.get("key"));
                    if (row.has("mid")) {
                        r.add("data", list(news.stream().filter(is("mid", str(row, "mid"))).limit(3), "news"));
                    } else {
                        JsonArray data = row.has("data") ? row.getAsJsonArray("data") : new JsonArray();
                        r.add("data", list(data.asList().stream().map(JsonElement::getAsJsonObject), "show"));
                    }
                    rows.add(r);
                }
                return ok(rows, "成功");
            }
            case "general/getlocallist":
                return ok(seed.get("locals"), "成功");
            case "news/getnewslist":
                return ok(page(news.stream().filter(is("mid", p.get("mid"))), p, "news"), "成功");
            case "news/gettopnewslist":
                return ok(page(news.stream().filter(is("mid", p.get("mid"))).filter(is("top", "1")), p, "news"), "成功");
            case "news/search": {
                String key = p.getOrDefault("keyword", "").trim();
                if (key.isEmpty()) {
                    return refuse("请输入关键字");
                }
                return ok(page(news.stream().filter(n -> str(n, "title").contains(key)), p, "news"), "成功");
            }
            case "news/submitexposure":
            case "news/submitbroke": {
                JsonObject info = parse(p.get("param"));
                if (info == null || str(info, "title").isEmpty()) {
                    return refuse("标题不能为空");
                }
                if (p.getOrDefault("mid", "").isEmpty()) {
                    return refuse("缺少栏目");
                }
                JsonObject n = new JsonObject();
                n.addProperty("id", news.stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1);
                n.addProperty("mid", p.get("mid"));
                n.addProperty("title", str(info, "title"));
                n.addProperty("description", str(info, "content"));
                JsonArray imgs = new JsonArray();
                if (info.get("img") instanceof JsonArray) {
                    for (JsonElement img : info.getAsJsonArray("img")) {
                        String url = str(img.getAsJsonObject(), "url");
                        imgs.add(base + "Upload" + (url.startsWith("/") ? "" : "/") + url);
                    }
                }
                n.add("imgList", imgs);
                n.addProperty("imgUrl", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                news.add(0, n);
                return ok(null, "提交成功");
            }
            case "news/sharelog":
            case "general/behavior":
                events.add(path + " " + p);
                return ok(null, "已记录");
            case "network/gettypelist":
                return ok(seed.get("departments"), "成功");
            case "network/getquestionlist": {
                String code = p.getOrDefault("code", "0");
                Stream<JsonObject> all = questions.stream();
                return ok(page(code.isEmpty() || code.equals("0") ? all : all.filter(is("typeId", code)), p, "question"), "成功");
            }
            case "network/submitquestion": {
                JsonObject info;
                try {
                    info = parse(new String(Base64.getMimeDecoder().decode(p.getOrDefault("param", "").replace(' ', '+')), UTF_8));
                } catch (IllegalArgumentException e) {
                    info = null;
                }
                if (info == null || str(info, "title").isEmpty()) {
                    return refuse("标题不能为空");
                }
                // an entry sent with no department (the photo wall's) is stored without one
                String typeId = p.getOrDefault("typeId", "");
                boolean noDepartment = typeId.isEmpty() || typeId.equals("null");
                if (!noDepartment && !hasDepartment(seed.getAsJsonArray("departments"), typeId)) {
                    return refuse("没有该部门");
                }
                JsonObject q = new JsonObject();
                int id = questions.stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1;
                q.addProperty("id", id);
                if (!noDepartment) {
                    q.addProperty("typeId", Integer.parseInt(typeId));
                }
                q.addProperty("title", str(info, "title"));
                q.addProperty("content", str(info, "content"));
                q.addProperty("stateValue", 0);
                q.addProperty("wapUrl", base + "Page/Question?id=" + id);
                questions.add(0, q);
                return ok(null, "提交成功");
            }
            case "general/getshootlist":
                return ok(page(shoots.stream().filter(is("mid", p.get("mid"))), p, "img"), "成功");
            case "general/getpicserver": {
                JsonObject f = new JsonObject();
                f.addProperty("id", 1);
                f.addProperty("ip", des("127.0.0.1"));
                f.addProperty("port", des("" + ftpPort));
                f.addProperty("path", des("/upload"));
                f.addProperty("userName", des("upload"));
                f.addProperty("userPwd", des(ftpPwd));
                return ok(f, "成功");
            }
            case "user/login": {
                JsonObject u = account(p.get("account"));
                if (u == null) {
                    return refuse("账号不存在");
                }
                return str(u, "pwd").equals(p.get("pwd")) ? ok(out(u, "user"), "登录成功") : refuse("密码错误");
            }
            case "user/register": {
                String account = p.getOrDefault("account", "").trim(), pwd = p.getOrDefault("pwd", "");
                if (account.isEmpty() || pwd.isEmpty()) {
                    return refuse("账号和密码不能为空");
                }
                if (account(account) != null) {
                    return refuse("该账号已注册");
                }
                JsonObject u = newUser(account, pwd, account, p.get("regType"));
                u.addProperty(account.contains("@") ? "email" : "mobile", account);
                return ok(out(u, "user"), "注册成功");
            }
            case "user/resetpwd": {
                JsonObject u = account(p.get("account"));
                if (u == null) {
                    return refuse("账号不存在");
                }
                if (p.getOrDefault("pwd", "").isEmpty()) {
                    return refuse("密码不能为空");
                }
                u.addProperty("pwd", p.get("pwd"));
                return ok(null, "密码已重置");
            }
            case "user/bindphone": {
                JsonObject u = find(users, "userId", p.get("userId"));
                if (u == null) {
                    return refuse("用户不存在");
                }
                if (p.getOrDefault("mobile", "").isEmpty()) {
                    return refuse("手机号不能为空");
                }
                u.addProperty("mobile", p.get("mobile"));
                return ok(out(u, "user"), "绑定成功");
            }
            case "user/regbythirdpartynew": {
                String account = p.getOrDefault("account", "");
                if (account.isEmpty()) {
                    return refuse("账号不能为空");
                }
                JsonObject u = find(users, "account", account);
                if (u == null) {
                    u = newUser(account, p.getOrDefault("pwd", ""), p.getOrDefault("name", account), p.get("regType"));
                }
                JsonObject r = ok(out(u, "user"), "登录成功");
                r.addProperty("status", "" + OK);
                return r;
            }
            case "user/getcollectlist": {
                JsonObject u = find(users, "userId", p.get("userId"));
                if (u == null) {
                    return refuse("用户不存在");
                }
                List<JsonElement> ids = u.getAsJsonArray("collect").asList();
                return ok(list(news.stream().filter(n -> ids.contains(n.get("id"))), "news"), "成功");
            }
            default:
                return null;
        }
    }

    private JsonObject newUser(String account, String pwd, String name, String regType) {
        JsonObject u = new JsonObject();
        int id = users.stream().mapToInt(o -> o.get("userId").getAsInt()).max().orElse(0) + 1;
        u.addProperty("userId", id);
        u.addProperty("account", account);
        u.addProperty("pwd", pwd);
        u.addProperty("userName", name);
        u.addProperty("regType", regType == null ? "" : regType);
        u.addProperty("level", 1);
        u.addProperty("pushTagName", "level1");
        u.add("collect", new JsonArray());
        users.add(u);
        return u;
    }

    /** A user whose account, mobile or e-mail is the given text. */
    private JsonObject account(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject u : users) {
            if (account.equals(str(u, "account")) || account.equals(str(u, "mobile")) || account.equals(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private static boolean hasDepartment(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "id").equals(id) || d.has("children") && hasDepartment(d.getAsJsonArray("children"), id)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray page(Stream<JsonObject> items, Map<String, String> p, String def) {
        int size = num(p.get("pageSize"), 15), index = num(p.get("pageIndex"), 1);
        return list(items.skip((long) (index - 1) * size).limit(size), def);
    }

    private static int num(String s, int def) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private JsonArray list(Stream<JsonObject> items, String def) {
        JsonArray a = new JsonArray();
        items.forEach(o -> a.add(out(o, def)));
        return a;
    }

    /** Only the fields of the app's bean, with defaults where the item has none. */
    private JsonObject out(JsonObject o, String def) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> f : defs.get(def).entrySet()) {
            r.add(f.getKey(), o.has(f.getKey()) ? o.get(f.getKey()) : f.getValue());
        }
        return r;
    }

    private static Predicate<JsonObject> is(String key, String value) {
        return o -> o.has(key) && str(o, key).equals(value);
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        return items.stream().filter(is(key, value)).findFirst().orElse(null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", OK);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject refuse(String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("status", REFUSED);
        r.addProperty("msg", reason);
        r.addProperty("data", reason);
        return r;
    }

    /** DES/CBC/PKCS5Padding with key and IV = the key text's bytes, as Base64 text. */
    private static String des(String text) throws Exception {
        byte[] key = DES_KEY.getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
    }
}

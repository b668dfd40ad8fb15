/*
 * Stand-in for the news app's content server (the tide.juyun.com backend). That server is not
 * served here, so this small replacement was written from the app's calls only: the URLs that
 * NetApi and Constants build, and the JSON keys that their callers and beans read.
 *
 * JDK HTTP server only, on 127.0.0.1. Content (channels, news lists, articles, galleries, community,
 * companies, tips, config, update info, images) is plain data under the data folder; what users do
 * (accounts, sessions, codes, collections, comments, history, follows, likes, posts, tips,
 * feedback) is state kept in memory and read back by the endpoints that list it.
 * See stubs/server/README.md for the endpoints and the shapes they answer.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static newsserver.Json.obj;

public final class NewsServer {
    public static final int DEFAULT_PORT = 18081;
    private static final int PER_PAGE = 10;
    private static final int LOG_MAX = 500;
    /** The keys of a news list item (the app's NewsBean properties). */
    private static final String[] NEWS_KEYS = {"id", "title", "contentID", "contentUrl", "photo", "doc_type", "type",
            "mediatype", "juxian_liveid", "frame", "jumptype", "allowcomment", "exlink", "summary", "docfrom",
            "publishdate", "sharepicurl"};
    private static final Pattern API = Pattern.compile("/api[^/]*/([A-Za-z0-9_]+)\\.php");
    private static final Pattern ARTICLE = Pattern.compile("/(?:.*/)?content_(\\d+)\\.shtml");
    private static final Pattern PAGE = Pattern.compile("/(content|topic)/(\\d+)\\.html");
    /** The lists of a company page (gallery, video, TV-live and company pages): company/ID/list_KIND.json. */
    private static final Pattern COMPANY_LIST = Pattern.compile("/company/(\\d+)/list_([a-z_]+)\\.json");
    /** Articles: hands the page's image list to the app's "image" bridge, and a tapped image to "onImageClick". */
    private static final String IMAGE_BRIDGE = "<script>(function(){var im=document.images,s=[];for(var i=0;i<im.length;i++){s.push(im[i].src);"
            + "im[i].onclick=function(){if(window.onImageClick)onImageClick.getImageUrl(this.src);};}"
            + "if(window.image)image.setSource(JSON.stringify(s));})();</script>";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static ServerSocket front;
    private static ExecutorService pool;
    private static int port = -1;
    private static State st;
    private static final ArrayDeque<Request> LOG = new ArrayDeque<>();
    /** The relayed connections not yet done; stop() closes them, so no client waits on a stopped server. */
    private static final Set<Socket> OPEN = new HashSet<>();

    private NewsServer() {
    }

    /** One logged request: method, normalised path and its parameters (query and form). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("wdtv.server.port", DEFAULT_PORT);
        start(p);
        System.out.println("News server stand-in on http://127.0.0.1:" + p + "/ (data: " + dataDir().getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts the server on 127.0.0.1:port; a second start on the same port is a no-op.
     *
     * The JDK's HttpServer (recent updates, 17.0.21 here) answers 400 to a request target that starts
     * with "//", which is what the app sends for every PHP call (HOME_URL + "/apiv3.2.3/"). So the HttpServer
     * listens on an inner loopback port, and the public port is a small front that rewrites the
     * leading slashes of each request line, asks for "Connection: close", and relays the bytes.
     */
    public static synchronized void start(int p) throws IOException {
        if (server != null) {
            if (p == port) return;
            stop();
        }
        if (st == null) st = new State(dataDir());
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ServerSocket f = new ServerSocket();
        f.setReuseAddress(true);
        f.bind(new InetSocketAddress(lo, p), 50);
        final ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        } catch (IOException e) {
            f.close();
            threads.shutdown();
            throw e;
        }
        s.createContext("/", NewsServer::handle);
        s.setExecutor(threads);
        s.start();
        final int inner = s.getAddress().getPort();
        threads.execute(() -> {
            while (!f.isClosed()) {
                try {
                    Socket c = f.accept();
                    synchronized (OPEN) {
                        if (f.isClosed()) c.close(); else OPEN.add(c);
                    }
                    threads.execute(() -> relay(c, inner, threads));
                } catch (IOException e) {
                    return;
                } catch (RuntimeException e) { // pool shut down
                    return;
                }
            }
        });
        server = s;
        front = f;
        pool = threads;
        port = p;
    }

    public static synchronized void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        synchronized (OPEN) {
            for (Socket c : OPEN) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
            OPEN.clear();
        }
        server = null;
        front = null;
        pool = null;
        port = -1;
    }

    /** Relays one connection to the inner HttpServer, with the request line's leading "//" made "/". */
    private static void relay(Socket c, int inner, ExecutorService threads) {
        try (Socket client = c; Socket s = new Socket(InetAddress.getByName("127.0.0.1"), inner)) {
            InputStream in = client.getInputStream(), down = s.getInputStream();
            final OutputStream up = s.getOutputStream();
            String request = head(in);
            if (request == null) return;
            up.write(closing(request.replaceFirst("^(\\S+ )/{2,}", "$1/")));
            up.flush();
            threads.execute(() -> copy(in, up));
            String response = head(down);
            if (response == null) return;
            client.getOutputStream().write(closing(response));
            copy(down, client.getOutputStream());
        } catch (IOException | RuntimeException ignored) {
            // the client or the inner server went away
        } finally {
            synchronized (OPEN) {
                OPEN.remove(c);
            }
        }
    }

    /** Reads an HTTP head up to its blank line; null at end of stream. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, last = 0; last != 0x0d0a0d0a; last = (last << 8) | b) {
            if ((b = in.read()) < 0 || head.size() > 65536) return null;
            head.write(b);
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The head with its Connection headers replaced by "Connection: close". */
    private static byte[] closing(String head) {
        StringBuilder out = new StringBuilder();
        for (String line : head.split("\r\n")) {
            if (!line.isEmpty() && !line.toLowerCase().startsWith("connection:")) out.append(line).append("\r\n");
        }
        return out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // closed by the other side
        }
    }

    /** Drops all user state (accounts, sessions, collections, comments, ...) back to the data files, and clears the request log. */
    public static synchronized void reset() {
        st = new State(dataDir());
        LiveServer.reset();
        LOG.clear();
        JuxianWork.reset();
        JuxianServer.reset();
        Uploads.clear();
    }

    /** Replaces a static file's content, or an API answer, until reset(), as an editor publishing new update info would. */
    public static synchronized void publish(String path, String content) {
        st.published.put(path, content);
    }

    /** A copy of the last requests, oldest first. */
    public static synchronized List<Request> requests() {
        return new ArrayList<>(LOG);
    }

    static File dataDir() {
        return new File(System.getProperty("wdtv.server.data", "stubs/server/data"));
    }

    /** A data file's JSON (also for the module and live-room stand-ins). */
    static Object load(String name) {
        File f = new File(dataDir(), name);
        try {
            return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("news server data missing: " + f.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int code;
        final String type;
        final Object body; // String (with {base} placeholders) or byte[]

        Reply(int code, String type, Object body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(Object v) {
        return new Reply(200, "application/json; charset=utf-8", Json.write(v));
    }

    private static Reply notFound(String path) {
        return new Reply(404, "application/json; charset=utf-8", Json.write(err("not found: " + path)));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            URI uri = ex.getRequestURI();
            String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
            if (path.isEmpty()) path = "/";
            Map<String, String> params = new LinkedHashMap<>();
            form(uri.getRawQuery(), params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] in = readAll(ex.getRequestBody());
            if (in.length > 0 && (ct == null || ct.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
                form(new String(in, StandardCharsets.UTF_8), params);
            }
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) { // media-account uploads and the news server's file_upload
                JuxianWork.multipart(ct, in, params);
                Uploads.keep(params);
            }
            synchronized (NewsServer.class) {
                LOG.addLast(new Request(ex.getRequestMethod(), path, params));
                while (LOG.size() > LOG_MAX) LOG.removeFirst();
                if (st == null) st = new State(dataDir());
                r = route(path, params);
            }
        } catch (Exception e) {
            r = new Reply(500, "application/json; charset=utf-8", Json.write(err("server error: " + e)));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
        byte[] out = r.body instanceof byte[] ? (byte[]) r.body
                : ((String) r.body).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code, head || out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Adds url-encoded pairs; a repeated name keeps its first non-empty value. */
    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            String old = into.get(k);
            if (old == null || old.trim().isEmpty()) into.put(k, v);
        }
    }

    private static Reply route(String path, Map<String, String> p) throws IOException {
        Matcher m;
        if (path.startsWith(LiveServer.PREFIX)) return json(LiveServer.answer(path, p, user(p))); // the live-room server, LiveServer.java
        if (path.equals("/")) return json(ok("news server stand-in"));
        if (st.published.containsKey(path.substring(1))) return new Reply(200, "application/json; charset=utf-8", st.published.get(path.substring(1)));
        Map<String, Object> work = JuxianWork.route(path, p); // media-account module's work endpoints
        if (work != null) return json(work);
        if (path.startsWith(JuxianServer.PREFIX)) { Map<String, Object> a = JuxianServer.api(path.substring(JuxianServer.PREFIX.length()), p); return a == null ? notFound(path) : json(a); }
        if ((m = API.matcher(path)).matches()) {
            Map<String, Object> answer = api(m.group(1), p);
            return answer == null ? notFound(path) : json(answer);
        }
        if ((m = ARTICLE.matcher(path)).matches()) {
            String id = p(p, "article_id", "contentid", "globalid");
            return json(article(id.isEmpty() ? m.group(1) : id, p));
        }
        if ((m = PAGE.matcher(path)).matches()) {
            Map<String, Object> item = m.group(1).equals("content") ? news(m.group(2)) : post(m.group(2));
            if (item == null) return notFound(path);
            return new Reply(200, "text/html; charset=utf-8", html(item));
        }
        if ((m = COMPANY_LIST.matcher(path)).matches()) return json(page(companyNews(m.group(1), m.group(2)), p));
        String rel = path.substring(1);
        if (rel.contains("..")) return notFound(path);
        if (rel.matches("(.*/)?list[^/]*\\.json")) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> n : st.news) {
                if (list(n.get("lists")).contains(rel)) items.add(newsView(n));
            }
            if (!items.isEmpty()) return json(page(items, p));
        }
        if (Uploads.get(rel) != null) return new Reply(200, rel.endsWith(".png") ? "image/png" : "application/octet-stream", Uploads.get(rel));
        File f = new File(st.dir, "files/" + rel);
        if (!f.isFile()) return notFound(path);
        byte[] bytes = Files.readAllBytes(f.toPath());
        String name = f.getName();
        if (name.endsWith(".json")) return new Reply(200, "application/json; charset=utf-8", new String(bytes, StandardCharsets.UTF_8));
        if (name.endsWith(".html") || name.endsWith(".shtml")) return new Reply(200, "text/html; charset=utf-8", new String(bytes, StandardCharsets.UTF_8));
        if (name.endsWith(".png")) return new Reply(200, "image/png", bytes);
        if (name.endsWith(".mp4")) return new Reply(200, "video/mp4", bytes);
        if (name.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", bytes);
        return new Reply(200, "application/octet-stream", bytes);
    }

    // ---------------------------------------------------------------- API (…/apiv3.2.3/<name>.php)

    private static Map<String, Object> api(String name, Map<String, String> p) {
        Map<String, Object> u = user(p);
        String uid = u == null ? null : s(u.get("userid"));
        switch (name) {
            case "login": {
                String who = p(p, "username", "mobile", "phone"), pw = p(p, "password", "pwd");
                if (!pw.isEmpty()) {
                    Map<String, Object> found = findUser(who);
                    if (found == null || !pw.equals(s(found.get("password")))) return err("用户名或密码错误");
                    return loginResult(found, newSession(found), "登录成功");
                }
                if (u != null) return loginResult(u, p(p, "session", "sessionid"), "登录成功");
                return err(who.isEmpty() ? "请输入用户名和密码" : "用户名或密码错误");
            }
            case "register": return register(p);
            case "logout":
                if (u == null) return err("用户未登录");
                st.sessions.remove(p(p, "session", "sessionid"));
                return ok("退出成功");
            case "user_information":
                return u == null ? err("用户未登录") : loginResult(u, p(p, "session", "sessionid"), "获取成功");
            case "userinfo_modify":
                if (u == null) return err("请先登录");
                for (String k : new String[]{"nick", "avatar", "gender", "sign"}) {
                    if (!p(p, k).isEmpty()) u.put(k, k.equals("gender") ? (Object) (long) num(p(p, k), 0) : p(p, k));
                }
                return loginResult(u, p(p, "session", "sessionid"), "修改成功");
            case "code": {
                String phone = p(p, "phone", "mobile");
                if (!phone.matches("\\d{11}")) return err("请输入正确的手机号");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                st.codes.put(phone, code);
                return ok("验证码已发送", "code", code);
            }
            case "user_update": {
                String phone = p(p, "phone", "mobile"), pw = p(p, "password");
                if (!phone.matches("\\d{11}")) return err("请输入正确的手机号");
                Map<String, Object> owner = findUser(phone);
                if (owner == null) return err("该手机号未注册");
                if (!codeOk(phone, p(p, "yzm", "code"))) return err("验证码错误");
                if (pw.isEmpty()) return err("请输入新密码");
                if (!pw.equals(p(p, "re_password", "repassword"))) return err("两次输入的密码不一致");
                owner.put("password", pw);
                st.codes.remove(phone);
                return ok("密码修改成功");
            }
            case "third_login": {
                String openid = p(p, "openid");
                if (openid.isEmpty()) return err("缺少openid");
                Map<String, Object> bound = st.users.get(st.openids.get(openid));
                return bound == null ? err("请绑定") : loginResult(bound, newSession(bound), "登录成功");
            }
            case "third_register": return thirdRegister(p);
            case "feedback": {
                String content = p(p, "content"), contact = p(p, "contact");
                if (content.isEmpty()) return err("请填写您的意见问题");
                if (contact.isEmpty()) return err("请填写您的联系方式");
                st.feedback.add(obj("content", content, "contact", contact, "userid", uid == null ? "" : uid, "date", now()));
                return ok("反馈成功，感谢您的意见");
            }
            case "collect": {
                if (u == null) return err("请先登录");
                String gid = p(p, "item_gid", "globalid", "GlobalID", "gid");
                if (gid.isEmpty()) return err("缺少文章id");
                List<Map<String, Object>> l = listOf(st.collections, uid);
                if (entry(l, gid) != null) return ok("已收藏");
                l.add(0, entryFor(gid, p(p, "title"), p(p, "url")));
                return ok("收藏成功");
            }
            case "collect_del": {
                if (u == null) return err("请先登录");
                String ids = p(p, "item_gid", "gid", "globalid");
                if (ids.isEmpty()) return err("请选择要删除的收藏");
                List<Map<String, Object>> l = listOf(st.collections, uid);
                int before = l.size();
                for (String id : ids.split(",")) l.remove(entry(l, id.trim()));
                return l.size() < before ? ok("取消收藏成功") : err("未找到该收藏");
            }
            case "is_collect": {
                if (u == null) return err("用户未登录");
                String gid = p(p, "GlobalID", "globalid", "item_gid");
                return entry(listOf(st.collections, uid), gid) != null ? ok("已收藏") : err("未收藏");
            }
            case "collect_list":
                return u == null ? err("用户未登录") : collectionPage(listOf(st.collections, uid), p);
            case "history": {
                String gid = p(p, "item_gid", "globalid", "contentid", "contentID", "id");
                if (u == null && p(p, "deviceid").isEmpty()) return err("缺少session或deviceid");
                if (gid.isEmpty()) return err("缺少文章id");
                recordHistory(uid, p(p, "deviceid"), gid);
                return ok("记录成功");
            }
            case "list_history": {
                String dev = p(p, "deviceid");
                if (u == null && dev.isEmpty()) return err("缺少session或deviceid");
                return collectionPage(listOf(st.history, u != null ? "u:" + uid : "d:" + dev), p);
            }
            case "comment": {
                if (u == null) return err("请先登录");
                String gid = p(p, "item_gid", "globalid", "contentid"), content = p(p, "content");
                if (gid.isEmpty()) return err("缺少文章id");
                if (content.isEmpty()) return err("评论内容不能为空");
                Map<String, Object> c = obj("id", String.valueOf(st.nextId++), "globalid", gid, "userid", uid,
                        "content", content, "parent", p(p, "parent"), "title", p(p, "title"), "url", p(p, "url"), "date", now());
                st.comments.add(c);
                return ok("评论成功", "result", commentView(c, uid));
            }
            case "comment_list": {
                String gid = p(p, "globalid", "GlobalID", "item_gid");
                if (gid.isEmpty()) return err("缺少文章id");
                List<Object> top = new ArrayList<>();
                for (int i = st.comments.size() - 1; i >= 0; i--) {
                    Map<String, Object> c = st.comments.get(i);
                    if (gid.equals(s(c.get("globalid"))) && isTop(c)) top.add(commentView(c, uid));
                }
                Map<String, Object> pg = paged(top, p);
                return ok("获取成功", "result", pg, "list", pg.get("list"));
            }
            case "get_article_info": {
                String ids = p(p, "globalids", "globalid");
                if (ids.isEmpty()) return err("缺少文章id");
                List<Object> out = new ArrayList<>();
                for (String id : ids.split(",")) out.add(articleInfo(id.trim()));
                return ok("获取成功", "result", out);
            }
            // articles and search: the news whose title or summary holds the keyword
            case "search_app": {
                String key = p(p, "keyword");
                if (key.isEmpty()) return err("请输入关键字");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> n : st.news) {
                    if (s(n.get("title")).contains(key) || s(n.get("summary")).contains(key)) found.add(newsView(n));
                }
                return ok("获取成功", "result", paged(found, p));
            }
            case "zancomment": {
                if (u == null) return err("请先登录");
                String id = p(p, "commentid", "id", "gid");
                if (comment(id) == null) return err("评论不存在");
                return likeAnswer("comment:" + id, uid);
            }
            case "zandoc": {
                if (u == null) return err("请先登录");
                String gid = p(p, "item_gid", "globalid", "contentid", "id");
                return gid.isEmpty() ? err("缺少文章id") : likeAnswer("doc:" + gid, uid);
            }
            case "zanstatus": {
                String key = "doc:" + p(p, "item_gid", "globalid", "contentid", "id");
                boolean liked = uid != null && st.likes.contains(key + ":" + uid);
                Map<String, Object> r = liked ? ok("已点赞") : err("未点赞");
                r.put("zancount", likes(key));
                return r;
            }
            case "topic_home": {
                List<Object> hotpost = new ArrayList<>(), plates = new ArrayList<>(), hottopic = new ArrayList<>();
                for (Map<String, Object> post : st.posts) if (n(post.get("doctop")) == 1) hotpost.add(postView(post, uid));
                for (Map<String, Object> plate : st.plates) {
                    plates.add(groupView(plate, "topic", uid));
                    for (Map<String, Object> t : maps(plate.get("child"))) if (Boolean.TRUE.equals(t.get("hot"))) hottopic.add(childView(t, "topic", uid));
                }
                return ok("获取成功", "result", obj("slide", st.community.get("slide"), "hotpost", hotpost, "plate", plates, "hottopic", hottopic));
            }
            case "topic_list": {
                final String plate = p(p, "topiccategory", "plateid", "categoryid"), topic = p(p, "topicid");
                return postPage(p, uid, post -> (plate.isEmpty() || plate.equals(s(post.get("topiccategory"))))
                        && (topic.isEmpty() || list(post.get("topics")).contains(topic)));
            }
            case "topic_friend_list":
                if (u == null) return err("请先登录");
                return postPage(p, uid, post -> st.follows.contains("user:" + uid + ":" + post.get("userid")));
            case "topic_list_watch":
                if (u == null) return err("请先登录");
                return postPage(p, uid, post -> {
                    if (st.follows.contains("topic:" + uid + ":" + post.get("topiccategory"))) return true;
                    for (Object t : list(post.get("topics"))) if (st.follows.contains("topic:" + uid + ":" + t)) return true;
                    return false;
                });
            case "topic_mine_list":
                if (u == null) return err("请先登录");
                return postPage(p, uid, post -> uid.equals(post.get("userid")));
            case "topic_other_list": {
                final String other = p(p, "userid", "otheruserid");
                if (other.isEmpty()) return err("缺少userid");
                return postPage(p, uid, post -> other.equals(post.get("userid")));
            }
            case "topic_submit": {
                if (u == null) return err("请先登录");
                String content = p(p, "content"), title = p(p, "title");
                if (content.isEmpty() && title.isEmpty()) return err("内容不能为空");
                List<Object> photos = new ArrayList<>();
                for (String url : p(p, "photos", "pics", "photo").split(",")) {
                    if (!url.trim().isEmpty()) photos.add(obj("photo", url.trim(), "width", 320L, "height", 180L));
                }
                List<Object> topics = new ArrayList<>();
                for (String t : p(p, "topicid", "topicids").split(",")) if (!t.trim().isEmpty()) topics.add(t.trim());
                Map<String, Object> post = obj("contentid", String.valueOf(st.nextId++), "userid", uid, "title", title,
                        "content", content, "date", now(), "topiccategory", p(p, "topiccategory", "plateid", "categoryid"),
                        "topics", topics, "photos", photos, "localtion", p(p, "localtion", "location", "address"), "doctop", 0L);
                st.posts.add(0, post);
                return ok("发布成功", "result", postView(post, uid));
            }
            case "topic_zan": {
                if (u == null) return err("请先登录");
                String id = p(p, "contentid", "id", "globalid");
                if (post(id) == null) return err("帖子不存在");
                return likeAnswer("post:" + id, uid);
            }
            case "topic_delete": {
                if (u == null) return err("请先登录");
                Map<String, Object> post = post(p(p, "contentid", "id", "globalid"));
                if (post == null || !uid.equals(post.get("userid"))) return err("帖子不存在");
                st.posts.remove(post);
                return ok("删除成功");
            }
            case "topic_watch": {
                if (u == null) return err("请先登录");
                String id = p(p, "topicid", "categoryid", "plateid", "id");
                if (topic(id) == null) return err("话题不存在");
                return followAnswer("topic:" + uid + ":" + id);
            }
            case "topic_friend_watch": {
                if (u == null) return err("请先登录");
                String id = p(p, "bewatchuserid", "userid", "friendid");
                if (!st.users.containsKey(id) || id.equals(uid)) return err("用户不存在");
                return followAnswer("user:" + uid + ":" + id);
            }
            case "topic_mine_info": {
                if (u == null) return err("请先登录");
                Map<String, Object> r = ok("获取成功", "friends", String.valueOf(followers("user", uid)), "watch", String.valueOf(following(uid)));
                r.put("result", loginResult(u, p(p, "session", "sessionid"), "").get("result"));
                return r;
            }
            case "topic_msg_list": {
                if (u == null) return err("请先登录");
                List<Object> msgs = new ArrayList<>();
                if (num(p(p, "page"), 1) <= 1) {
                    int zan = 0, mine = 0;
                    for (Map<String, Object> post : st.posts) if (uid.equals(post.get("userid"))) zan += likes("post:" + post.get("contentid"));
                    for (Map<String, Object> c : st.comments) if (uid.equals(c.get("userid"))) mine++;
                    int coll = listOf(st.collections, uid).size();
                    msgs.add(obj("type", 1L, "title", "收藏", "content", "你收藏了" + coll + "篇文章", "count", (long) coll, "date", now()));
                    msgs.add(obj("type", 2L, "title", "频媒币", "content", "当前积分" + s(u.get("score")), "count", (long) num(s(u.get("score")), 0), "date", now()));
                    msgs.add(obj("type", 3L, "title", "点赞", "content", "你的帖子共获得" + zan + "个赞", "count", (long) zan, "date", now()));
                    msgs.add(obj("type", 4L, "title", "评论", "content", "你发表了" + mine + "条评论", "count", (long) mine, "date", now()));
                }
                return ok("获取成功", "result", msgs);
            }
            case "topic_myphoto_list":
            case "topic_otherphoto_list": {
                String who = name.startsWith("topic_my") && u != null ? uid : p(p, "userid");
                if (who.isEmpty()) return err(name.startsWith("topic_my") ? "请先登录" : "缺少userid");
                List<Object> photos = new ArrayList<>();
                for (Map<String, Object> post : st.posts) {
                    if (!who.equals(post.get("userid"))) continue;
                    for (Map<String, Object> ph : maps(post.get("photos"))) {
                        photos.add(obj("contentid", post.get("contentid"), "title", post.get("title"), "photo", ph.get("photo"),
                                "width", ph.get("width"), "height", ph.get("height"), "date", post.get("date")));
                    }
                }
                return ok("获取成功", "result", paged(photos, p).get("list"));
            }
            case "baoliao_list": {
                List<Object> tips = new ArrayList<>();
                for (Map<String, Object> t : st.tips) tips.add(tipView(t));
                return ok("获取成功", "result", paged(tips, p));
            }
            case "baoliao_submit": {
                if (u == null) return err("请先登录");
                String title = p(p, "title"), content = p(p, "content");
                if (content.isEmpty()) return err("爆料内容不能为空");
                List<Object> photos = new ArrayList<>();
                for (String url : p(p, "photos", "pics", "photo").split(",")) if (!url.trim().isEmpty()) photos.add(url.trim());
                Map<String, Object> tip = obj("contentID", String.valueOf(st.nextId++), "title", title.isEmpty() ? content : title,
                        "content", content, "photos", photos, "date", now(), "userid", uid, "category", p(p, "category", "categoryid"),
                        "address", p(p, "address", "localtion"), "state", "待审核");
                st.tips.add(0, tip);
                return ok("提交成功", "result", tipView(tip));
            }
            // community topics and boards, tip detail: a category "0" is the hot topics
            case "topic_hot_category": {
                List<Object> out = new ArrayList<>();
                out.add(obj("id", "0", "title", "热门", "child", new ArrayList<>()));
                for (Map<String, Object> plate : st.plates) out.add(obj("id", s(plate.get("id")), "title", s(plate.get("title")), "child", new ArrayList<>()));
                return ok("获取成功", "result", out);
            }
            case "topic_category_list": {
                String id = p(p, "categoryid", "plateid", "topiccategory");
                List<Object> hot = new ArrayList<>();
                for (Map<String, Object> plate : st.plates) {
                    if (s(plate.get("id")).equals(id)) return ok("获取成功", "result", Collections.singletonList(groupView(plate, "topic", uid)));
                    for (Map<String, Object> t : maps(plate.get("child"))) if (Boolean.TRUE.equals(t.get("hot"))) hot.add(childView(t, "topic", uid));
                }
                if (!id.equals("0")) return err("板块不存在");
                return ok("获取成功", "result", Collections.singletonList(obj("id", "0", "title", "热门", "child", hot)));
            }
            case "topic_category": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> plate : st.plates) out.add(groupView(plate, "topic", uid));
                return ok("获取成功", "result", out);
            }
            case "baoliao_content": {
                String id = p(p, "contentid", "contentID", "id");
                for (Map<String, Object> t : st.tips) if (s(t.get("contentID")).equals(id)) return ok("获取成功", "result", tipView(t));
                return err("爆料不存在");
            }
            case "company_canwatch": {
                String cat = p(p, "companycategory", "categoryid");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> g : st.companies) {
                    if (cat.isEmpty() || cat.equals("0") || cat.equals(s(g.get("id")))) out.add(groupView(g, "company", uid));
                }
                return ok("获取成功", "result", out);
            }
            case "company_watch": {
                if (u == null) return err("请先登录");
                String id = p(p, "bewatchuserid", "companyid", "id");
                if (company(id) == null) return err("企业号不存在");
                return followAnswer("company:" + uid + ":" + id);
            }
            case "company_watch_list": {
                if (u == null) return err("请先登录");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> g : st.companies) {
                    for (Map<String, Object> c : maps(g.get("child"))) {
                        if (st.follows.contains("company:" + uid + ":" + c.get("id"))) out.add(childView(c, "company", uid));
                    }
                }
                return ok("获取成功", "result", out);
            }
            // gallery, video, TV-live and company pages
            case "relation_news": {
                Map<String, Object> n = news(p(p, "globalid", "contentid", "item_gid"));
                if (n == null) return err("文章不存在");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> o : st.news) {
                    if (o == n || out.size() >= 4) continue;
                    for (Object l : list(o.get("lists"))) if (list(n.get("lists")).contains(l)) { out.add(newsView(o)); break; }
                }
                return ok("获取成功", "result", out);
            }
            case "epg_list": {
                Map<String, Object> n = news(p(p, "channelid", "contentid"));
                return n == null ? err("频道不存在") : ok("获取成功", "result", list(n.get("epg")));
            }
            case "m3u8": {
                Map<String, Object> n = news(p(p, "channelid", "contentid"));
                if (p(p, "token").isEmpty()) return err("缺少token");
                return n == null || n.get("epg") == null ? err("频道不存在") : ok("获取成功", "url", "{base}video/clip.mp4");
            }
            case "company_watch_status": {
                Map<String, Object> c = company(p(p, "bewatchuserid", "companyid", "id"));
                if (c == null) return err("企业号不存在");
                Map<String, Object> v = childView(c, "company", uid);
                Map<String, Object> r = n(v.get("watchstatus")) == 1 ? ok("已关注") : err("未关注");
                r.putAll(obj("watchcount", v.get("watchcount"), "title", v.get("title"), "photo", v.get("photo")));
                return r;
            }
            case "company_home_list": {
                String id = p(p, "companyid", "bewatchuserid", "id");
                Map<String, Object> c = company(id);
                if (c == null) return err("企业号不存在");
                Map<String, Object> v = childView(c, "company", uid);
                String lists = "{base}company/" + id + "/list_";
                return ok("获取成功", "result", obj("title", v.get("title"), "photo", v.get("photo"), "watchcount", s(v.get("watchcount")),
                        "watchstatus", s(v.get("watchstatus")), "dynamic", lists + "dynamic.json", "live_list", lists + "live.json",
                        "video_list", lists + "video.json", "textimage_list", lists + "textimage.json", "shareurl", lists + "dynamic.json"));
            }
            // ---- Me area: uploads, third-party accounts, message lists, follow relations
            case "file_upload": {
                String file = p(p, "file", "avatar", "photo");
                return file.isEmpty() ? err("请选择文件") : ok("上传成功", "url", "{base}" + file, "result", "{base}" + file);
            }
            case "third_unbundling": {
                if (u == null) return err("请先登录");
                String openid = p(p, "openid");
                if (openid.isEmpty() || !uid.equals(st.openids.get(openid))) return err("未绑定该账号");
                st.openids.remove(openid);
                return ok("解绑成功");
            }
            case "topic_msgmycomment_list":
            case "topic_msgmyzan_list":
            case "topic_msgmymoney_list": {
                if (u == null) return err("请先登录");
                List<Object> out = new ArrayList<>();
                if (name.equals("topic_msgmycomment_list")) {
                    for (int i = st.comments.size() - 1; i >= 0; i--) {
                        Map<String, Object> c = st.comments.get(i);
                        if (!uid.equals(c.get("userid"))) continue;
                        Map<String, Object> n = news(s(c.get("globalid")));
                        out.add(obj("title", s(c.get("content")), "content", n == null ? s(c.get("title")) : s(n.get("title")), "date", s(c.get("date"))));
                    }
                } else if (name.equals("topic_msgmyzan_list")) {
                    for (String k : st.likes) {
                        String[] kv = k.split(":");
                        Map<String, Object> post = kv[0].equals("post") ? post(kv[1]) : null;
                        if (post == null || !uid.equals(post.get("userid"))) continue;
                        out.add(obj("title", display(st.users.get(kv[2])) + " 赞了你的帖子", "content", s(post.get("title")), "date", s(post.get("date"))));
                    }
                } else {
                    out.add(obj("title", "当前积分 " + s(u.get("score")), "content", "等级 " + s(u.get("level")), "date", now()));
                }
                return ok("获取成功", "result", page(out, p));
            }
            case "topic_watch_info": {
                if (u == null) return err("请先登录");
                List<Object> out = new ArrayList<>();
                for (String k : st.follows) {
                    String[] kv = k.split(":");
                    if (!kv[0].equals("user") || !(kv[1].equals(uid) || kv[2].equals(uid))) continue;
                    Map<String, Object> other = st.users.get(kv[1].equals(uid) ? kv[2] : kv[1]);
                    out.add(obj("userid", s(other.get("userid")), "title", display(other), "avatar", s(other.get("avatar")),
                            "content", kv[1].equals(uid) ? "我关注的" : "关注我的"));
                }
                return ok("获取成功", "result", out);
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> register(Map<String, String> p) {
        String phone = p(p, "phone", "mobile"), name = p(p, "username"), pw = p(p, "password");
        String re = p(p, "re_password", "repassword"), code = p(p, "yzm", "code");
        if (name.isEmpty()) name = phone;
        if (name.isEmpty()) return err("请输入手机号或用户名");
        if (!phone.isEmpty() && !phone.matches("\\d{11}")) return err("请输入正确的手机号");
        if (pw.isEmpty()) return err("请输入密码");
        if (!re.isEmpty() && !re.equals(pw)) return err("两次输入的密码不一致");
        String codePhone = phone.isEmpty() ? name : phone;
        if (!code.isEmpty() && !codeOk(codePhone, code)) return err("验证码错误");
        if (findUser(name) != null || (!phone.isEmpty() && findUser(phone) != null)) return err("该用户已注册");
        st.codes.remove(codePhone);
        Map<String, Object> u = newUser(name, phone, pw, p(p, "nick", "nick_name"), p(p, "avatar", "photo"));
        return loginResult(u, newSession(u), "注册成功");
    }

    /** Binds a third-party openid to an account found by phone (needs its code or password), or to a new one (needs the code). */
    private static Map<String, Object> thirdRegister(Map<String, String> p) {
        String openid = p(p, "openid"), phone = p(p, "phone", "mobile", "username"), pw = p(p, "password");
        String code = p(p, "yzm", "code");
        if (openid.isEmpty()) return err("缺少openid");
        if (!phone.matches("\\d{11}")) return err("请输入正确的手机号");
        Map<String, Object> u = findUser(phone);
        boolean byPassword = u != null && !pw.isEmpty() && pw.equals(s(u.get("password")));
        if (!byPassword && !codeOk(phone, code)) return err("验证码错误");
        if (u == null) u = newUser(phone, phone, pw, p(p, "nick_name", "nick"), p(p, "photo", "avatar"));
        st.codes.remove(phone);
        st.openids.put(openid, s(u.get("userid")));
        st.platforms.put(openid, p(p, "fromplat", "platform"));
        return loginResult(u, newSession(u), "绑定成功");
    }

    // ---------------------------------------------------------------- users and sessions

    private static Map<String, Object> user(Map<String, String> p) {
        String uid = st.sessions.get(p(p, "session", "sessionid"));
        return uid == null ? null : st.users.get(uid);
    }

    private static Map<String, Object> findUser(String who) {
        if (who == null || who.isEmpty()) return null;
        for (Map<String, Object> u : st.users.values()) {
            if (who.equals(s(u.get("username"))) || who.equals(s(u.get("mobile")))) return u;
        }
        return null;
    }

    private static Map<String, Object> newUser(String name, String phone, String pw, String nick, String avatar) {
        long max = 1000;
        for (String id : st.users.keySet()) max = Math.max(max, num(id, 0));
        String uid = String.valueOf(max + 1);
        Map<String, Object> u = obj("userid", uid, "username", name, "mobile", phone.isEmpty() && name.matches("\\d{11}") ? name : phone,
                "password", pw, "nick", nick.isEmpty() ? name : nick, "avatar", avatar, "score", "0", "levelnum", "1",
                "level", "LV1", "currentday", "0", "hassign", 0L, "gender", 0L);
        st.users.put(uid, u);
        return u;
    }

    private static String newSession(Map<String, Object> u) {
        String sid = String.format("%032x", new java.math.BigInteger(128, RANDOM));
        st.sessions.put(sid, s(u.get("userid")));
        return sid;
    }

    private static boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(st.codes.get(phone));
    }

    /** The LoginResponse shape: {status, message, result:{sessionid, userid, id, username, ...}}. */
    private static Map<String, Object> loginResult(Map<String, Object> u, String sid, String msg) {
        String uid = s(u.get("userid"));
        return ok(msg, "result", obj("sessionid", sid, "userid", uid, "id", uid, "username", s(u.get("username")),
                "nick", s(u.get("nick")), "avatar", s(u.get("avatar")), "mobile", s(u.get("mobile")), "score", s(u.get("score")),
                "levelnum", s(u.get("levelnum")), "currentday", s(u.get("currentday")), "hassign", (long) n(u.get("hassign")),
                "watch", String.valueOf(following(uid)), "friends", String.valueOf(followers("user", uid)),
                "level", s(u.get("level")), "gender", (long) n(u.get("gender")), "third", thirdAccounts(uid)));
    }

    /** The third-party accounts bound to the user: {openid, platform}. */
    private static List<Object> thirdAccounts(String uid) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : st.openids.entrySet()) {
            if (e.getValue().equals(uid)) out.add(obj("openid", e.getKey(), "platform", st.platforms.getOrDefault(e.getKey(), "")));
        }
        return out;
    }

    private static String display(Map<String, Object> u) {
        if (u == null) return "";
        return s(u.get("nick")).isEmpty() ? s(u.get("username")) : s(u.get("nick"));
    }

    // ---------------------------------------------------------------- news, articles, collections, history

    private static Map<String, Object> news(String id) {
        for (Map<String, Object> n : st.news) if (s(n.get("contentID")).equals(id)) return n;
        return null;
    }

    private static Map<String, Object> newsView(Map<String, Object> n) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : NEWS_KEYS) if (n.containsKey(k)) v.put(k, n.get(k));
        if (n.containsKey("juxian_companyid")) v.put("juxian_companyid", n.get("juxian_companyid"));
        return v;
    }

    /** The article page: a JSON array, one object per page (a gallery gives one per photo). */
    private static List<Object> article(String id, Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> n = news(id);
        if (n == null) return out;
        st.reads.merge(id, 1, Integer::sum);
        recordHistory(user(p) == null ? null : s(user(p).get("userid")), p(p, "deviceid"), id);
        String share = s(n.get("contentUrl"));
        List<Map<String, Object>> photos = maps(n.get("photos"));
        if (photos.isEmpty()) photos = Collections.singletonList(obj("photo", n.get("photo"), "text", n.get("content")));
        for (Map<String, Object> ph : photos) {
            out.add(obj("contentID", id, "title", n.get("title"), "content", s(ph.get("text")), "docfrom", s(n.get("docfrom")),
                    "photo", s(ph.get("photo")), "publishdate", s(n.get("publishdate")), "shareurl", share,
                    "summary", s(n.get("summary")), "doc_type", s(n.get("doc_type")), "allowcomment", s(n.get("allowcomment"))));
        }
        if ("1".equals(s(n.get("doc_type")))) for (Object o : out) ((Map<String, Object>) o).put("videourl", "{base}video/clip.mp4");
        return out;
    }

    private static Map<String, Object> articleInfo(String id) {
        Map<String, Object> n = news(id);
        int comments = 0, watchers = 0;
        for (Map<String, Object> c : st.comments) if (id.equals(s(c.get("globalid")))) comments++;
        for (List<Map<String, Object>> l : st.collections.values()) if (entry(l, id) != null) watchers++;
        int reads = st.reads.getOrDefault(id, 0);
        return obj("globalid", (long) num(id, 0), "commentnum", (long) comments, "date", n == null ? "" : s(n.get("publishdate")),
                "readcount", (long) reads, "photo", n == null ? "" : s(n.get("photo")), "watchcount", (long) watchers,
                "title", n == null ? "" : s(n.get("title")), "livestatus", n != null && "4".equals(s(n.get("doc_type"))) ? 1L : 0L,
                "views", (long) reads);
    }

    /** A page of the article itself (contentUrl, shareurl) or of a post, as plain HTML. */
    private static String html(Map<String, Object> item) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(s(item.get("title"))))
                .append("</title></head><body><h1>").append(esc(s(item.get("title")))).append("</h1><p>")
                .append(esc(s(item.containsKey("docfrom") ? item.get("docfrom") : display(st.users.get(s(item.get("userid")))))))
                .append(" ").append(esc(s(item.containsKey("publishdate") ? item.get("publishdate") : item.get("date")))).append("</p>");
        boolean article = item.containsKey("docfrom");
        List<Map<String, Object>> photos = maps(item.get("photos"));
        for (Map<String, Object> ph : photos) {
            b.append("<p><img src=\"").append(esc(s(ph.get("photo")))).append("\" style=\"width:100%\"></p>");
            if (!s(ph.get("text")).isEmpty()) b.append("<p>").append(esc(s(ph.get("text")))).append("</p>");
        }
        String content = s(item.get("content"));
        if (!article) b.append("<p>").append(esc(content)).append("</p>");
        else if (photos.isEmpty()) b.append(content); // an article's body is HTML already
        if (article) b.append(IMAGE_BRIDGE);
        return b.append("</body></html>").toString();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A CollectionBean.Result.Collection entry for a content id (collections and read history). */
    private static Map<String, Object> entryFor(String gid, String title, String url) {
        Map<String, Object> n = news(gid);
        if (n == null) n = new HashMap<>();
        return obj("id", gid, "parent", gid, "globalid", (long) num(gid, 0), "title", title.isEmpty() ? s(n.get("title")) : title,
                "url", s(n.get("contentUrl")).isEmpty() ? url : s(n.get("contentUrl")), "type", s(n.get("type")),
                "doctype", s(n.get("doc_type")), "doc_type", s(n.get("doc_type")), "photo", s(n.get("photo")),
                "sharepicurl", s(n.get("sharepicurl")), "juxian_companyid", "0", "date", now(),
                "juxian_liveid", s(n.get("juxian_liveid")), "mediatype", (long) n(n.get("mediatype")));
    }

    private static Map<String, Object> entry(List<Map<String, Object>> l, String gid) {
        for (Map<String, Object> e : l) if (s(e.get("parent")).equals(gid)) return e;
        return null;
    }

    private static void recordHistory(String uid, String deviceid, String gid) {
        for (String key : new String[]{uid == null ? null : "u:" + uid, deviceid.isEmpty() ? null : "d:" + deviceid}) {
            if (key == null) continue;
            List<Map<String, Object>> l = listOf(st.history, key);
            l.remove(entry(l, gid));
            l.add(0, entryFor(gid, "", ""));
        }
    }

    /** The CollectionBean shape: {status, message, result:{page, total, list}, list}. */
    private static Map<String, Object> collectionPage(List<Map<String, Object>> l, Map<String, String> p) {
        Map<String, Object> pg = paged(new ArrayList<Object>(l), p);
        return ok("获取成功", "result", pg, "list", pg.get("list"));
    }

    // ---------------------------------------------------------------- comments and likes

    private static boolean isTop(Map<String, Object> c) {
        String parent = s(c.get("parent"));
        return parent.isEmpty() || parent.equals("0") || comment(parent) == null;
    }

    private static Map<String, Object> comment(String id) {
        for (Map<String, Object> c : st.comments) if (s(c.get("id")).equals(id)) return c;
        return null;
    }

    /** A FavorBean2: a comment with its replies. */
    private static Map<String, Object> commentView(Map<String, Object> c, String viewer) {
        String id = s(c.get("id"));
        Map<String, Object> author = st.users.get(s(c.get("userid")));
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> r : st.comments) {
            if (id.equals(s(r.get("parent"))) && r != c) replies.add(commentView(r, viewer));
        }
        boolean liked = viewer != null && st.likes.contains("comment:" + id + ":" + viewer);
        return obj("gid", id, "id", id, "userid", s(c.get("userid")), "username", display(author),
                "avatar", author == null ? "" : s(author.get("avatar")), "content", s(c.get("content")), "date", s(c.get("date")),
                "time", s(c.get("date")), "title", s(c.get("title")), "url", s(c.get("url")), "globalid", s(c.get("globalid")),
                "parent", s(c.get("parent")), "zancount", (long) likes("comment:" + id), "canzan", liked ? 0L : 1L, "reply", replies);
    }

    private static int likes(String key) {
        int count = 0;
        for (String k : st.likes) if (k.startsWith(key + ":")) count++;
        return count;
    }

    private static Map<String, Object> likeAnswer(String key, String uid) {
        boolean on = toggle(st.likes, key + ":" + uid);
        return ok(on ? "点赞成功" : "取消点赞成功", "zancount", (long) likes(key), "zanstatus", on ? 1L : 0L);
    }

    private static Map<String, Object> followAnswer(String key) {
        boolean on = toggle(st.follows, key);
        return ok(on ? "关注成功" : "取消关注成功", "watchstatus", on ? 1L : 0L);
    }

    private static boolean toggle(Set<String> set, String key) {
        if (set.remove(key)) return false;
        set.add(key);
        return true;
    }

    /** How many follow the target (kind "user", "topic" or "company"). */
    private static int followers(String kind, String target) {
        int count = 0;
        for (String k : st.follows) if (k.startsWith(kind + ":") && k.endsWith(":" + target)) count++;
        return count;
    }

    private static int following(String uid) {
        int count = 0;
        for (String k : st.follows) if (k.split(":")[1].equals(uid)) count++;
        return count;
    }

    /** A company's items for its page: all (dynamic), TV live (live), video, or the rest (textimage). */
    private static List<Object> companyNews(String id, String kind) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : st.news) {
            if (!id.equals(s(n.get("juxian_companyid")))) continue;
            boolean video = "1".equals(s(n.get("doc_type"))), live = video && n(n.get("mediatype")) > 0;
            if (kind.equals("dynamic") || kind.equals("live") && live || kind.equals("video") && video && !live
                    || kind.equals("textimage") && !video) out.add(newsView(n));
        }
        return out;
    }

    // ---------------------------------------------------------------- community, companies, tips

    private static Map<String, Object> post(String id) {
        for (Map<String, Object> post : st.posts) if (s(post.get("contentid")).equals(id)) return post;
        return null;
    }

    private static Map<String, Object> topic(String id) {
        for (Map<String, Object> plate : st.plates) {
            if (s(plate.get("id")).equals(id)) return plate;
            for (Map<String, Object> t : maps(plate.get("child"))) if (s(t.get("id")).equals(id)) return t;
        }
        return null;
    }

    private static Map<String, Object> company(String id) {
        for (Map<String, Object> g : st.companies) {
            for (Map<String, Object> c : maps(g.get("child"))) if (s(c.get("id")).equals(id)) return c;
        }
        return null;
    }

    /** A TopicCategoryItemBean: a board or company category with its children. */
    private static Map<String, Object> groupView(Map<String, Object> g, String kind, String viewer) {
        List<Object> child = new ArrayList<>();
        for (Map<String, Object> c : maps(g.get("child"))) child.add(childView(c, kind, viewer));
        String id = s(g.get("id"));
        return obj("id", id, "title", s(g.get("title")), "photo", s(g.get("photo")), "summary", s(g.get("summary")),
                "watchcount", (long) followers(kind, id), "watchstatus", viewer != null && st.follows.contains(kind + ":" + viewer + ":" + id) ? 1L : 0L,
                "child", child);
    }

    /** A TopicCategoryItemBean.Child: a topic or a company, with the viewer's follow state. */
    private static Map<String, Object> childView(Map<String, Object> c, String kind, String viewer) {
        String id = s(c.get("id"));
        return obj("id", id, "companyid", id, "title", s(c.get("title")), "photo", s(c.get("photo")), "summary", s(c.get("summary")),
                "watchcount", (long) (n(c.get("watchcount")) + followers(kind, id)),
                "watchstatus", viewer != null && st.follows.contains(kind + ":" + viewer + ":" + id) ? 1L : 0L);
    }

    /** A CommunityListItemBean. */
    private static Map<String, Object> postView(Map<String, Object> post, String viewer) {
        String id = s(post.get("contentid")), author = s(post.get("userid"));
        Map<String, Object> a = st.users.get(author);
        List<Map<String, Object>> photos = maps(post.get("photos"));
        String first = photos.isEmpty() ? "" : s(photos.get(0).get("photo"));
        List<Object> zanlist = new ArrayList<>(), commentlist = new ArrayList<>(), topiclist = new ArrayList<>();
        for (String k : st.likes) {
            if (!k.startsWith("post:" + id + ":")) continue;
            Map<String, Object> liker = st.users.get(k.substring(("post:" + id + ":").length()));
            if (liker != null) zanlist.add(obj("userid", s(liker.get("userid")), "username", display(liker), "avatar", s(liker.get("avatar"))));
        }
        int comments = 0;
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = st.comments.get(i);
            if (!id.equals(s(c.get("globalid")))) continue;
            comments++;
            if (commentlist.size() < 3 && isTop(c)) commentlist.add(commentView(c, viewer));
        }
        for (Object t : list(post.get("topics"))) {
            Map<String, Object> topic = topic(s(t));
            if (topic != null) topiclist.add(childView(topic, "topic", viewer));
        }
        boolean liked = viewer != null && st.likes.contains("post:" + id + ":" + viewer);
        return obj("contentid", id, "contenturl", "{base}topic/" + id + ".html", "title", s(post.get("title")), "date", s(post.get("date")),
                "name", display(a), "sharepicurl", first, "avatar", a == null ? "" : s(a.get("avatar")),
                "shareurl", "{base}topic/" + id + ".html", "photos", photos, "photo", first, "doctop", (long) n(post.get("doctop")),
                "doc_type", 1L, "commentcount", String.valueOf(comments), "zancount", String.valueOf(zanlist.size()),
                "zanlist", zanlist, "commentlist", commentlist, "videourl", s(post.get("videourl")), "content", s(post.get("content")),
                "canzan", liked ? 0L : 1L, "topiccategory", s(post.get("topiccategory")), "participate", liked ? 1L : 0L,
                "level", a == null ? "" : s(a.get("level")), "userid", author, "gender", a == null ? 0L : (long) n(a.get("gender")),
                "haswatch", viewer != null && st.follows.contains("user:" + viewer + ":" + author) ? 1L : 0L,
                "localtion", s(post.get("localtion")), "topiclist", topiclist);
    }

    /** Community post lists: {status, message, result:{page, total, list:[CommunityListItemBean]}}. */
    private static Map<String, Object> postPage(Map<String, String> p, String viewer, Predicate<Map<String, Object>> keep) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> post : st.posts) if (keep.test(post)) out.add(postView(post, viewer));
        return ok("获取成功", "result", paged(out, p));
    }

    private static Map<String, Object> tipView(Map<String, Object> t) {
        Map<String, Object> a = st.users.get(s(t.get("userid")));
        List<Object> photos = list(t.get("photos"));
        return obj("contentID", s(t.get("contentID")), "title", s(t.get("title")), "content", s(t.get("content")),
                "photo", photos.isEmpty() ? "" : s(photos.get(0)), "photos", photos, "date", s(t.get("date")),
                "userid", s(t.get("userid")), "username", a == null ? s(t.get("username")) : display(a),
                "avatar", a == null ? "" : s(a.get("avatar")), "category", s(t.get("category")),
                "address", s(t.get("address")), "state", s(t.get("state")));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = obj("status", 1L, "message", message);
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> err(String message) {
        return obj("status", 0L, "message", message);
    }

    /** The first non-empty parameter among the names, trimmed; "" if none. */
    static String p(Map<String, String> p, String... names) {
        for (String name : names) {
            String v = p.get(name);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int n(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : num(s(v), 0);
    }

    private static String s(Object v) {
        return v == null ? "" : v.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(v)) if (o instanceof Map) out.add((Map<String, Object>) o);
        return out;
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> m, String key) {
        return m.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** One page of a list: query "page" (1-based, default 1) and "per_num" (default 10); empty past the end. */
    static List<Object> page(List<Object> all, Map<String, String> p) {
        int page = Math.max(1, num(p(p, "page"), 1)), per = Math.min(100, Math.max(1, num(p(p, "per_num", "pagesize"), PER_PAGE)));
        int from = (page - 1) * per;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    private static Map<String, Object> paged(List<Object> all, Map<String, String> p) {
        return obj("page", (long) Math.max(1, num(p(p, "page"), 1)), "total", (long) all.size(), "list", page(all, p));
    }

    // ---------------------------------------------------------------- state

    /** Everything that changes while the server runs; a new State is the data files' state. */
    private static final class State {
        final File dir;
        final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>(), openids = new HashMap<>();
        final List<Map<String, Object>> news, plates, posts, companies, tips, comments, feedback = new ArrayList<>();
        final Map<String, Object> community;
        final Map<String, List<Map<String, Object>>> collections = new HashMap<>(), history = new HashMap<>();
        final Set<String> follows = new HashSet<>(), likes = new HashSet<>();
        final Map<String, Integer> reads = new HashMap<>();
        final Map<String, String> published = new HashMap<>();
        final Map<String, String> platforms = new HashMap<>();
        int nextId = 10001;

        @SuppressWarnings("unchecked")
        State(File dir) {
            this.dir = dir;
            for (Map<String, Object> u : maps(load("users.json"))) {
                String uid = s(u.get("userid"));
                users.put(uid, u);
                for (Object o : list(u.remove("openids"))) openids.put(s(o), uid);
                for (Object f : list(u.remove("follows"))) follows.add(s(f).replaceFirst(":", ":" + uid + ":"));
            }
            news = maps(load("news.json"));
            community = (Map<String, Object>) load("community.json");
            plates = maps(community.get("plates"));
            posts = maps(community.get("posts"));
            companies = maps(load("companies.json"));
            tips = maps(load("tips.json"));
            comments = maps(load("comments.json"));
            for (Map<String, Object> post : posts) for (Object liker : list(post.remove("likes"))) likes.add("post:" + post.get("contentid") + ":" + liker);
        }
    }
}

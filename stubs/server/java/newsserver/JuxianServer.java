/*
 * Part of the stand-in server (stubs/server): the media-account module's server
 * (com.calberia.juxian.net.Constants), which is not served here either. Written from the module's
 * calls only. It answers under /juxian/ on the news server's port; NewsServer.route hands those
 * paths here and NewsServer.reset resets it. Accounts, companies and sessions are state kept in
 * memory, starting from data/juxian.json. See stubs/server/README.md.
 */
package newsserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static newsserver.Json.obj;
import static newsserver.NewsServer.p;
import static newsserver.NewsServer.page;

public final class JuxianServer {
    static final String PREFIX = "/juxian/";
    private static Map<String, Object> data;
    private static final Map<String, Map<String, Object>> SESSIONS = new HashMap<>();

    private JuxianServer() {
    }

    static void reset() {
        data = null;
        SESSIONS.clear();
    }

    /** The module account of a phone, or null; for tests. */
    public static Map<String, Object> user(String phone) {
        synchronized (NewsServer.class) {
            for (Map<String, Object> u : maps("users")) if (phone.equals(u.get("phone"))) return u;
            return null;
        }
    }

    /** The module account logged in under a session id, or null (for the work endpoints, JuxianWork). */
    static Map<String, Object> session(String sessionid) {
        return SESSIONS.get(sessionid);
    }

    /** Answers the endpoint after the prefix; null for an unknown one. */
    static Map<String, Object> api(String name, Map<String, String> p) {
        Map<String, Object> me = SESSIONS.get(p(p, "sessionid"));
        switch (name) {
            case "login": {
                if (!keyOk(p)) return obj("code", 403L, "message", "企业key无效");
                Map<String, Object> u = user(p(p, "phone"));
                if (u == null) return obj("code", 404L, "message", "该手机号还没有媒体号");
                return login(u, "登录成功");
            }
            case "register":
                return register(p);
            case "column_list": {
                if (me == null) return obj("code", 401L, "message", "登录已失效");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : maps("columns")) {
                    if (String.valueOf(c.get("companyid")).equals(p(p, "id")) && String.valueOf(c.get("type")).equals(p(p, "type"))) {
                        out.add(obj("id", c.get("id"), "name", c.get("name"), "num", c.get("num")));
                    }
                }
                return obj("code", 200L, "message", "获取成功", "result", out);
            }
            case "dynamic_new": {
                if (me == null) return obj("status", 401L, "message", "登录已失效", "result", new ArrayList<>());
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> d : maps("dynamics")) {
                    if (!d.get("companyid").equals(me.get("companyid"))) continue;
                    Map<String, Object> item = new java.util.LinkedHashMap<>(d);
                    Map<String, Object> author = byId(d.get("userid"));
                    item.put("nickname", author == null ? "" : author.get("name"));
                    item.put("avatar", author == null ? "" : author.get("avatar"));
                    all.add(item);
                }
                return obj("status", 200L, "message", "获取成功", "result", page(all, p));
            }
            case "workgroup": {
                if (me == null) return obj("code", 401L, "message", "登录已失效", "result", obj());
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> u : maps("users")) {
                    if (u.get("companyid").equals(me.get("companyid"))) {
                        list.add(obj("id", u.get("userid"), "name", u.get("name"), "avatar", u.get("avatar"), "phone", u.get("phone"), "job", u.get("job")));
                    }
                }
                return obj("code", 200L, "message", "获取成功", "result", obj("list", list, "share", data().get("share")));
            }
            case "user_info":
                if (me == null) return obj("status", 401L, "message", "登录已失效");
                return obj("status", 200L, "message", "获取成功", "result",
                        obj("nickname", me.get("name"), "avatar", me.get("avatar"), "share", data().get("share")));
            default:
                return null;
        }
    }

    /** action "create" makes a media account named by company; "join" joins the one whose id is company. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> register(Map<String, String> p) {
        if (!keyOk(p)) return obj("code", 403L, "message", "企业key无效");
        String phone = p(p, "phone"), name = p(p, "name"), company = p(p, "company");
        if (phone.isEmpty() || name.isEmpty() || company.isEmpty()) return obj("code", 400L, "message", "请填写完整");
        if (user(phone) != null) return obj("code", 409L, "message", "该手机号已有媒体号");
        Object companyId = null;
        if ("create".equals(p(p, "action"))) {
            companyId = (long) (maps("companies").size() + 101);
            ((List<Object>) data().get("companies")).add(obj("id", companyId, "name", company));
        } else {
            for (Map<String, Object> c : maps("companies")) if (String.valueOf(c.get("id")).equals(company)) companyId = c.get("id");
            if (companyId == null) return obj("code", 404L, "message", "媒体号不存在");
        }
        Map<String, Object> u = obj("userid", String.valueOf(9001 + maps("users").size()), "phone", phone, "name", name,
                "avatar", "", "companyid", companyId, "job", "create".equals(p(p, "action")) ? "管理员" : "成员");
        ((List<Object>) data().get("users")).add(u);
        return login(u, "注册成功");
    }

    private static Map<String, Object> login(Map<String, Object> u, String message) {
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(session, u);
        return obj("code", 200L, "message", message, "result", obj("sessionid", session, "token", "t" + session.substring(0, 8),
                "companyid", u.get("companyid"), "userid", u.get("userid"), "name", u.get("name"), "avatar", u.get("avatar")));
    }

    private static boolean keyOk(Map<String, String> p) {
        return ((List<Object>) data().get("keys")).contains(p(p, "key"));
    }

    private static Map<String, Object> byId(Object userid) {
        for (Map<String, Object> u : maps("users")) if (u.get("userid").equals(userid)) return u;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data() {
        if (data == null) {
            data = (Map<String, Object>) NewsServer.load("juxian.json");
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(String key) {
        return (List<Map<String, Object>>) (List<?>) data().get(key);
    }
}

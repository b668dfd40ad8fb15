/*
 * Stand-in for the live-room server that the live module (com.live.tidemedia.juxian) calls through
 * its NetConstant addresses. That server is not served here, so this small replacement was written
 * from the module's calls only. NewsServer routes every path under /jxlive/ here.
 *
 * The rooms (title, summary, stream address, whether they are open, pinned and earlier chat
 * messages, dynamics) are data in data/live.json; chat messages that users post are kept while the
 * server runs, until NewsServer.reset(). Answers carry status 200 on success, as the module checks.
 * See stubs/server/README.md.
 */
package newsserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static newsserver.Json.obj;
import static newsserver.NewsServer.now;
import static newsserver.NewsServer.num;
import static newsserver.NewsServer.p;

public final class LiveServer {
    static final String PREFIX = "/jxlive/";
    private static final int PER_PAGE = 10;
    private static List<Map<String, Object>> rooms;

    private LiveServer() {
    }

    /** Puts the rooms back to what data/live.json holds. */
    static synchronized void reset() {
        rooms = null;
    }

    /** Adds a chat message to a room as a viewer would post it. */
    public static synchronized void say(int liveId, String nick, String content) {
        Map<String, Object> room = room(String.valueOf(liveId));
        List<Map<String, Object>> chats = maps(room.get("chats"));
        chats.add(obj("id", maxId(chats) + 1, "nick", nick, "content", content, "time", now()));
    }

    /** The answer to a path under PREFIX, with the news server's user of the "session" parameter (or null). */
    static synchronized Map<String, Object> answer(String path, Map<String, String> p, Map<String, Object> user) {
        String rel = path.substring(PREFIX.length());
        Map<String, Object> room = room(p(p, "live_id", "id"));
        if (room == null) return status(404, "直播不存在");
        boolean open = Boolean.TRUE.equals(room.get("open"));
        switch (rel) {
            case "chat/user_token":
                return open ? status(200, "直播进行中") : status(403, String.valueOf(room.get("closed_message")));
            case "activity/info":
                return obj("status", 200L, "message", "获取成功", "result", obj("id", room.get("id"), "title", room.get("title"),
                        "summary", room.get("summary"), "photo", room.get("photo"), "live_url", room.get("live_url")));
            case "chat/list": {
                Map<String, Object> page = page(maps(room.get("chats")), p);
                page.put("num", String.valueOf(maps(room.get("chats")).size()));
                return page;
            }
            case "chat/send": {
                String content = p(p, "content");
                if (!open) return status(403, String.valueOf(room.get("closed_message")));
                if (content.isEmpty()) return status(400, "请输入聊天内容");
                boolean anony = "true".equals(p(p, "anony"));
                if (user == null && !anony) return status(401, "请先登录");
                say(((Number) room.get("id")).intValue(), anony ? "匿名用户" : String.valueOf(user.get("nick")), content);
                return status(200, "发送成功");
            }
            case "activity/dynamic":
                return page(maps(room.get("dynamics")), p);
            default:
                return status(404, "not found: " + path);
        }
    }

    /**
     * One page, newest first: "result" holds up to PER_PAGE items older than min_id (all when
     * min_id is 0 or absent), "top" the pinned ones, "min_id" the oldest id in the page (the
     * request's own when the page is empty).
     */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> p) {
        long minId = num(p(p, "min_id"), 0);
        List<Object> result = new ArrayList<>(), top = new ArrayList<>();
        long oldest = minId;
        for (int i = items.size() - 1; i >= 0; i--) {
            Map<String, Object> item = items.get(i);
            long id = ((Number) item.get("id")).longValue();
            if (Boolean.TRUE.equals(item.get("top"))) {
                top.add(item);
            } else if ((minId == 0 || id < minId) && result.size() < PER_PAGE) {
                result.add(item);
                oldest = id;
            }
        }
        return obj("status", 200L, "message", "获取成功", "min_id", oldest, "list", obj("result", result, "top", top));
    }

    private static Map<String, Object> room(String id) {
        if (rooms == null) {
            rooms = maps(NewsServer.load("live.json"));
        }
        for (Map<String, Object> room : rooms) {
            if (String.valueOf(room.get("id")).equals(id)) return room;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object v) {
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    private static long maxId(List<Map<String, Object>> items) {
        long max = 0;
        for (Map<String, Object> item : items) max = Math.max(max, ((Number) item.get("id")).longValue());
        return max;
    }

    private static Map<String, Object> status(int status, String message) {
        return obj("status", (long) status, "message", message);
    }
}

/*
 * Part of the stand-in servers (stubs/server): the media-account module's work endpoints, written
 * from the module's calls only (com.calberia.juxian.net.Constants and the JSON keys its screens and
 * upload managers read). A column's items, the user's own items, tasks and topic selections come
 * from data/juxian_work.json; uploads (photos of a source or a dynamic post, video trunks) are kept
 * as state until reset, and the trunks of each video are counted.
 */
package newsserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static newsserver.Json.obj;
import static newsserver.NewsServer.num;

public final class JuxianWork {

    /** One uploaded file part: its form name, file name, type and bytes. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Upload(String field, String fileName, String type, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final ThreadLocal<List<Upload>> FILES = ThreadLocal.withInitial(ArrayList::new);
    /** Photos per source id ("source:<id>") or dynamic post ("dynamic:<id>"). */
    private static final Map<String, List<Upload>> PHOTOS = new LinkedHashMap<>();
    /** Video trunks per source id ("video:<id>" or "dynamic_video:<id>"), by 1-based trunk number. */
    private static final Map<String, TreeMap<Integer, Upload>> TRUNKS = new LinkedHashMap<>();
    private static Map<String, Object> data;

    private JuxianWork() {
    }

    static synchronized void reset() {
        PHOTOS.clear();
        TRUNKS.clear();
        data = null;
    }

    /** The photos stored for a key such as "source:7" or "dynamic:7" (empty when none). */
    public static synchronized List<Upload> photos(String key) {
        return new ArrayList<>(PHOTOS.getOrDefault(key, new ArrayList<>()));
    }

    /** The trunks stored for a key such as "video:7" or "dynamic_video:7", by trunk number. */
    public static synchronized Map<Integer, Upload> trunks(String key) {
        return new TreeMap<>(TRUNKS.getOrDefault(key, new TreeMap<>()));
    }

    /**
     * Reads a multipart/form-data body: text fields go into params, file parts are kept for the
     * request being handled on this thread.
     */
    static void multipart(String contentType, byte[] body, Map<String, String> params) {
        List<Upload> files = FILES.get();
        files.clear();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            String type = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            byte[] value = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            if (fileName == null) {
                if (!params.containsKey(name)) params.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                files.add(new Upload(name, fileName, type, value));
            }
            at = next + 2;
        }
    }

    /** The file parts that multipart read for the request being handled on this thread. */
    static List<Upload> parsed() {
        return FILES.get();
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** The answer for one of the work endpoints, or null when the path is not one of them. */
    static synchronized Map<String, Object> route(String path, Map<String, String> p) {
        if (!path.startsWith(JuxianServer.PREFIX)) return null;
        Map<String, Object> me = JuxianServer.session(p.getOrDefault("sessionid", ""));
        switch (path.substring(JuxianServer.PREFIX.length())) {
            case "column_items": {
                if (me == null) return answer("code", 401, "登录已失效", null);
                boolean mine = "1".equals(p.get("mine"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> it : maps("items")) {
                    if (!String.valueOf(it.get("type")).equals(p.get("type"))) continue;
                    if (mine ? it.get("userid").equals(me.get("userid")) : String.valueOf(it.get("column")).equals(p.get("code"))) out.add(it);
                }
                return answer("code", 200, "获取成功", out);
            }
            case "my_task": {
                if (me == null) return answer("code", 401, "登录已失效", null);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> t : maps("tasks")) if (t.get("userid").equals(me.get("userid"))) out.add(t);
                return answer("code", 200, "获取成功", out);
            }
            case "xuanti_list": {
                if (me == null) return answer("code", 401, "登录已失效", null);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> t : maps("topics")) if (t.get("companyid").equals(me.get("companyid"))) out.add(t);
                return answer("code", 200, "获取成功", out);
            }
            case "upload_source": return photos("source", "status", p);
            case "upload_dynamic_pic": return photos("dynamic", "code", p);
            case "upload_source_video": return trunk("video", "status", p);
            case "upload_dynamic_video": return trunk("dynamic_video", "code", p);
            default: return null;
        }
    }

    private static Map<String, Object> photos(String kind, String statusKey, Map<String, String> p) {
        List<Upload> files = FILES.get();
        if (JuxianServer.session(p.getOrDefault("sessionid", "")) == null) return answer(statusKey, 401, "登录已失效", null);
        if (files.isEmpty() && !"source".equals(kind)) return answer(statusKey, 400, "没有上传的图片", null);
        String id = p.getOrDefault("sourceid", "");
        List<Upload> kept = PHOTOS.computeIfAbsent(kind + ":" + id, k -> new ArrayList<>());
        kept.addAll(files);
        return answer(statusKey, 200, "上传成功", obj("sourceid", num(id, 0), "files", (long) kept.size(), "pics", p.get("pics")));
    }

    /** Keeps one trunk and answers the state of each trunk up to the highest one received (2 = in). */
    private static Map<String, Object> trunk(String kind, String statusKey, Map<String, String> p) {
        List<Upload> files = FILES.get();
        if (JuxianServer.session(p.getOrDefault("sessionid", "")) == null) return answer(statusKey, 401, "登录已失效", null);
        int trunk = num(p.getOrDefault("trunk", ""), 0);
        if (files.isEmpty() || trunk < 1) return answer(statusKey, 400, "没有上传的片段", null);
        String id = p.getOrDefault("sourceid", "");
        TreeMap<Integer, Upload> kept = TRUNKS.computeIfAbsent(kind + ":" + id, k -> new TreeMap<>());
        kept.put(trunk, files.get(0));
        List<Object> states = new ArrayList<>();
        for (int i = 1; i <= kept.lastKey(); i++) {
            states.add(obj("trunk", (long) i, "state", kept.containsKey(i) ? 2L : 0L));
        }
        return answer(statusKey, 200, "上传成功", obj("sourceid", num(id, 0), "trunk", states));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(String key) {
        if (data == null) {
            data = (Map<String, Object>) NewsServer.load("juxian_work.json");
        }
        return (List<Map<String, Object>>) (List<?>) data.get(key);
    }

    private static Map<String, Object> answer(String statusKey, int status, String message, Object result) {
        Map<String, Object> m = obj(statusKey, (long) status, "message", message);
        if (result != null) m.put("result", result);
        return m;
    }
}

/*
 * The news server stand-in's file uploads (file_upload.php): a multipart/form-data body's file
 * parts are kept in memory and served back at uploads/<n>.<ext> until NewsServer.reset().
 */
package newsserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Uploads {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Map<String, byte[]> FILES = new HashMap<>();

    private Uploads() {
    }

    /** Reads a multipart body: text parts go into params, each file is stored and its path goes in under the part's name. */
    static synchronized void read(String contentType, byte[] body, Map<String, String> params) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        String text = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + b.group(1);
        for (String part : text.split(Pattern.quote(sep))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                String ext = f.group(1).contains(".") ? f.group(1).substring(f.group(1).lastIndexOf('.')) : ".bin";
                String path = "uploads/" + (FILES.size() + 1) + ext;
                FILES.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(n.group(1), path);
            } else {
                params.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A stored file's bytes, or null. */
    static synchronized byte[] get(String path) {
        return FILES.get(path);
    }

    static synchronized void clear() {
        FILES.clear();
    }
}

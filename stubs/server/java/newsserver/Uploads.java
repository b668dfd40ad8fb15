/*
 * The news server stand-in's file uploads (file_upload.php): the file parts of a multipart body
 * (read by JuxianWork.multipart) are kept in memory and served back at uploads/<n>.<ext> until
 * NewsServer.reset().
 */
package newsserver;

import java.util.HashMap;
import java.util.Map;

final class Uploads {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    private Uploads() {
    }

    /** Stores each file part of the request being handled and puts its path in under the part's name. */
    static synchronized void keep(Map<String, String> params) {
        for (JuxianWork.Upload f : JuxianWork.parsed()) {
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".bin";
            String path = "uploads/" + (FILES.size() + 1) + ext;
            FILES.put(path, f.bytes);
            params.put(f.field, path);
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

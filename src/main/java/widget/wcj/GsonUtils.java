/*
 * Parses JSON into the requested class through one lazily created Gson instance, created and used
 * under a static lock.
 */
package widget.wcj;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson;
    private static String lock = "tag";

    public static <T> T toObj(String json, Class cls) {
        T t;
        synchronized (lock) {
            if (gson == null)
                gson = new Gson();
            t = (T) gson.fromJson(json, cls);
        }
        return t;
    }
}

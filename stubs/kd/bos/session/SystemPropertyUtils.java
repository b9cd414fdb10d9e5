// Platform stand-in.
package kd.bos.session;

import java.util.HashMap;
import java.util.Map;

public class SystemPropertyUtils {
    private static final Map<String, String> PROPERTIES = new HashMap<>();

    public static String getProptyByTenant(String key, String tenantId) {
        return PROPERTIES.get(tenantId + "/" + key);
    }

    public static void setProptyByTenant(String key, String value, String tenantId) {
        PROPERTIES.put(tenantId + "/" + key, value);
    }
}

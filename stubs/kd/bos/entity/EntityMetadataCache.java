// Platform stand-in; reads the layouts in layouts.properties.
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EntityMetadataCache {
    private static final Properties LAYOUTS = new Properties();
    private static final Map<String, AppInfo> APPS = new HashMap<>();

    static {
        try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/layouts.properties")) {
            LAYOUTS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static List<String> getLayout(String formId, String part) {
        String value = LAYOUTS.getProperty(formId + "." + part);
        return value == null ? List.of() : List.of(value.split(","));
    }

    public static MainEntityType getDataEntityType(String entityName) {
        return new MainEntityType(entityName, getLayout(entityName, "fields"));
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AppInfo getAppInfo(String appId) {
        return APPS.get(appId);
    }

    public static void putAppInfo(AppInfo appInfo) {
        APPS.put(appInfo.getId(), appInfo);
    }
}

// Platform stand-in.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

public class DynamicObject {
    @Getter
    private final String entityName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    /** A copy with entry collections of its own. */
    public DynamicObject(DynamicObject source) {
        this(source.entityName);
        source.values.forEach((key, value) -> values.put(key, value instanceof DynamicObjectCollection
                ? new DynamicObjectCollection((DynamicObjectCollection) value) : value));
    }

    public Object getPkValue() {
        return get("id");
    }

    public Object get(String property) {
        return values.get(property);
    }

    /**
     * Accepts any property name, unlike the platform object, which only holds the properties of
     * its entity type.
     */
    public void set(String property, Object value) {
        values.put(property, value);
    }

    public String getString(String property) {
        Object value = get(property);
        return value == null ? null : value.toString();
    }

    public long getLong(String property) {
        Object value = get(property);
        return value == null ? 0L : Long.parseLong(value.toString());
    }

    public LocaleString getLocaleString(String property) {
        Object value = get(property);
        return value == null || value instanceof LocaleString ? (LocaleString) value : new LocaleString(value.toString());
    }
}

// Platform stand-in; the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    private static long nextId = 1;

    /** Stores copies of the bills, giving a new bill its id. */
    public static void save(DynamicObject... bills) {
        for (DynamicObject bill : bills) {
            if (bill.getPkValue() == null) {
                bill.set("id", nextId++);
            }
            STORE.computeIfAbsent(bill.getEntityName(), k -> new LinkedHashMap<>()).put(bill.getPkValue(), new DynamicObject(bill));
        }
    }

    /** A copy of the stored bill, or null. */
    public static DynamicObject load(String entityName, Object pkId) {
        DynamicObject bill = STORE.getOrDefault(entityName, Map.of()).get(pkId);
        return bill == null ? null : new DynamicObject(bill);
    }

    public static Collection<DynamicObject> rows(String entityName) {
        return STORE.getOrDefault(entityName, Map.of()).values();
    }

    public static void clear() {
        STORE.clear();
    }
}

// Platform stand-in.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    /**
     * Uncached, unlike the platform: every call re-queries.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters) {
        Map<Object, DynamicObject> rows = new LinkedHashMap<>();
        QueryServiceHelper.query(entityName, selectFields, filters).forEach(row -> rows.put(row.getPkValue(), row));
        return rows;
    }
}

// Platform stand-in.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class QueryServiceHelper {
    /**
     * Filters the bills that SaveServiceHelper keeps in memory, whereas the platform query service
     * reads them from the database.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        String[] fields = selectFields.split(",");
        String entry = Arrays.stream(fields).filter(f -> f.contains(".")).map(f -> f.split("\\.")[0]).findFirst().orElse(null);
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject bill : SaveServiceHelper.rows(entityName)) {
            List<DynamicObject> entryRows = entry == null ? Collections.singletonList(bill) : (DynamicObjectCollection) bill.get(entry);
            for (DynamicObject entryRow : entryRows) {
                Function<String, Object> value = f -> f.contains(".") ? entryRow.get(f.split("\\.")[1]) : bill.get(f);
                if (Arrays.stream(filters).allMatch(filter -> filter.test(value))) {
                    DynamicObject row = new DynamicObject(entityName);
                    row.set("id", bill.getPkValue());
                    for (String field : fields) {
                        row.set(field, value.apply(field));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}

// Platform stand-in: the fields of an entity's layout, entry fields as entry.field.
package kd.bos.entity;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class MainEntityType {
    @Getter
    private final String name;
    private final List<String> fields;

    public DataEntityPropertyCollection getProperties() {
        return fields.stream().map(field -> field.split("\\.")[0]).distinct()
                .collect(Collectors.toCollection(DataEntityPropertyCollection::new));
    }

    public String getEntryOf(String field) {
        return fields.stream().filter(f -> f.endsWith("." + field)).map(f -> f.split("\\.")[0]).findFirst().orElse(null);
    }

    public DynamicObject createInstance() {
        DynamicObject bill = new DynamicObject(name);
        for (String property : getProperties()) {
            bill.set(property, fields.contains(property) ? "" : new DynamicObjectCollection());
        }
        return bill;
    }
}

// Platform stand-in.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import lombok.Getter;
import lombok.Setter;

@Getter
public class DataModel {
    private final MainEntityType type;
    private final DynamicObject dataEntity;
    @Setter
    private boolean dataChanged;

    public DataModel(MainEntityType type, Object pkId) {
        this.type = type;
        this.dataEntity = pkId == null ? type.createInstance() : SaveServiceHelper.load(type.getName(), pkId);
    }

    public Object getValue(String property) {
        return dataEntity.get(property);
    }

    public Object getValue(String property, int rowIndex) {
        return entryRows(property).get(rowIndex).get(property);
    }

    /**
     * Only stores the value and marks the model changed; the platform model also raises
     * property-changed events for the form's plugins.
     */
    public void setValue(String property, Object value) {
        dataEntity.set(property, value);
        dataChanged = true;
    }

    public void setValue(String property, Object value, int rowIndex) {
        entryRows(property).get(rowIndex).set(property, value);
        dataChanged = true;
    }

    public int createNewEntryRow(String entry) {
        DynamicObjectCollection rows = (DynamicObjectCollection) dataEntity.get(entry);
        rows.add(new DynamicObject(entry));
        return rows.size() - 1;
    }

    private DynamicObjectCollection entryRows(String field) {
        return (DynamicObjectCollection) dataEntity.get(type.getEntryOf(field));
    }
}

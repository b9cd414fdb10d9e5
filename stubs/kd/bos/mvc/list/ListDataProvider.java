// Platform stand-in.
package kd.bos.mvc.list;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import lombok.Getter;

public class ListDataProvider {
    @Getter
    private MainEntityType entityType;
    private List<QFilter> filters;

    void setQuery(MainEntityType entityType, List<QFilter> filters) {
        this.entityType = entityType;
        this.filters = filters;
    }

    /**
     * Start and limit are ignored here; the platform pages.
     */
    public DynamicObjectCollection getData(int start, int limit) {
        return QueryServiceHelper.query(entityType.getName(), String.join(",", entityType.getProperties()), filters.toArray(new QFilter[0]));
    }
}

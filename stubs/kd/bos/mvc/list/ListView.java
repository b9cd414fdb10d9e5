// Platform stand-in.
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;

public class ListView extends FormView {
    private ListDataProvider provider;
    private DynamicObject focusRow;

    // In lookup mode the platform offers only audited rows.
    @Override
    protected void bind() {
        BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs(new ListDataProvider());
        plugins.forEach(p -> ((AbstractListPlugin) p).beforeCreateListDataProvider(args));
        provider = args.getListDataProvider();
        ListShowParameter parameter = (ListShowParameter) getFormShowParameter();
        List<QFilter> filters = new ArrayList<>();
        if (parameter.getListFilterParameter() != null) {
            filters.add(parameter.getListFilterParameter().getFilter());
        }
        if (parameter.isLookUp()) {
            filters.add(new QFilter("status", "=", "C"));
        }
        SetFilterEvent event = new SetFilterEvent(filters);
        plugins.forEach(p -> ((AbstractListPlugin) p).setFilter(event));
        provider.setQuery(getModel().getType(), event.getQFilters());
    }

    public DynamicObjectCollection getListRows() {
        return provider.getData(0, Integer.MAX_VALUE);
    }

    public void focusRow(int index) {
        focusRow = getListRows().get(index);
    }

    public Object getFocusRowPkId() {
        return focusRow.getPkValue();
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return new ListSelectedRow(focusRow.getString("name"));
    }
}

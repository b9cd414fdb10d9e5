/*
 * In lookup mode, replaces any status filter on the skill list with enable = 1, so the picker
 * offers only enabled skills.
 */
package kd.bos.gptas.kmbase.skill;

import java.util.List;

import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;

public class SkillCorpusListPlugin extends AbstractListPlugin {


    @Override
    public void setFilter(SetFilterEvent e) {
        // F7选择状态不选没有启用的数据源
        ListShowParameter lsp = (ListShowParameter)this.getView().getFormShowParameter();
        // Outside lookup mode the list's filters are left untouched.
        if (lsp.isLookUp()) {
            List<QFilter> qFilters = e.getQFilters();
            qFilters.removeIf(filter -> "status".equals(filter.getProperty()));
            qFilters.add(new QFilter("enable", "=", "1"));
        }
    }
}

/*
 * Customises the assistant list in three ways. A replacement data provider rewrites the icon
 * column of preset assistants on every page it fetches. In lookup mode the status filter is
 * removed so that assistants of any status can be picked. A feedback button opens the bos_qaresult
 * list, filtered to the focused assistant and captioned with its name.
 */
package kd.bos.gptas.kmbase.assistant;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.control.Button;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.gptas.utils.AssistantPreset;
import kd.bos.gptas.utils.IFrameUtil;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;

public class AssistantCorpusListPlugin extends AbstractListPlugin {
    /**
     * Resource system type passed to ResManager when loading the localized caption.
     */
    private static final String SYSTEM_TYPE = "bos-devportal-gptas";
    // 控件key
    private static final String BTN_FEEDBACK = "feedback";
    private static final String BILL_QA_RESULT = "bos_qaresult";
    // 属性主键
    private static final String PROP_ASSISTANT = "assistant";
    private static final String PROP_STATUS = "status";
    private static final String PROP_ICON = "icon";

    @Override
    public void registerListener(EventObject e) {
        // 为反馈按钮绑定事件
        this.addClickListeners(BTN_FEEDBACK);
    }

    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        // 重写列表查询数据源，处理列表icon字段
        args.setListDataProvider(new AssistantListDataProvider());
    }


    public void setFilter(SetFilterEvent e) {
        // F7选择时移除状态过滤条件
        ListShowParameter lsp = (ListShowParameter)this.getView().getFormShowParameter();
        // Only in lookup mode is every filter on status dropped; the normal list keeps its status
        // filter.
        if (lsp.isLookUp()) {
            List<QFilter> qFilters = e.getQFilters();
            qFilters.removeIf(filter -> PROP_STATUS.equals(filter.getProperty()));
        }
    }

    @Override
    public void click(EventObject evt) {
        Object source = evt.getSource();
        if (source instanceof Button) {
            Button btn = (Button) source;
            String key = btn.getKey();
            // Only the button keyed feedback is handled; any other button click is ignored.
            if (BTN_FEEDBACK.equals(key)) {
                this.showFeedbackList();
            }
        }
    }

    private void showFeedbackList() {
        // 获取当前选择的 助手 主键值
        Object clickDataPkId = ((ListView) this.getView()).getFocusRowPkId();

        // 获取当前选择的 助手 数据行
        ListSelectedRow clickRow = ((ListView) this.getView()).getCurrentSelectedRowInfo();
        String name = clickRow.getName();

        // 显示助手反馈列表
        ListShowParameter feedBackListParameter = ShowFormHelper.createShowListForm(BILL_QA_RESULT, false, 0, false);
        // 列表标题
        String caption = String.format(ResManager.loadKDString("%s反馈列表", "AssistantCorpusListPlugin_0", SYSTEM_TYPE, new Object[0]), name);
        feedBackListParameter.setCaption(caption);
        feedBackListParameter.setMultiSelect(true);
        ListFilterParameter filterParameter = feedBackListParameter.getListFilterParameter();
        // Creates a filter parameter when the show parameter has none, so that setFilter has an
        // object to act on.
        if (null == filterParameter) {
            filterParameter = new ListFilterParameter();
            feedBackListParameter.setListFilterParameter(filterParameter);
        }
        // 设置反馈列表的过滤条件：助手 是 指定主键值
        filterParameter.setFilter(new QFilter(PROP_ASSISTANT, "=", clickDataPkId));
        feedBackListParameter.setListFilterParameter(filterParameter);
        this.getView().showForm(feedBackListParameter);
    }

    /**
     * A static nested class, so it holds no reference to the plugin and reads only the shared
     * constants.
     */
    static class AssistantListDataProvider extends ListDataProvider {
        @Override
        public DynamicObjectCollection getData(int start, int limit) {
            DynamicObjectCollection dataCol = super.getData(start, limit);
            if (dataCol.isEmpty()) {
                return dataCol;
            }

            DataEntityPropertyCollection properties = this.getEntityType().getProperties();
            // 如果实体属性中没有icon属性，直接返回
            if (!properties.containsKey(PROP_ICON)) {
                return dataCol;
            }

            // 处理icon
            for (DynamicObject data : dataCol) {
                Long id = (Long) data.getPkValue();
                String icon = (String) data.get(PROP_ICON);

                // 如果是自定义的助手，那么不处理
                if (!AssistantPreset.isPresetAssistant(id)) {
                    continue;
                }

                // 要使用的最终icon地址
                String presetIconUrl = AssistantPreset.getIconUrl(id);

                // 只有当icon是空或者是预置默认值才处理，否则是自定义值，不处理
                if (StringUtils.isBlank(icon) || StringUtils.equals(icon, presetIconUrl)) {
                    data.set(PROP_ICON, IFrameUtil.buildImageUrl(presetIconUrl, false));
                }
            }
            return dataCol;
        }
    }
}

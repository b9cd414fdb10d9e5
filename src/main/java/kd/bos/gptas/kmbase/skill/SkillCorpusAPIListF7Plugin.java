/*
 * Works as a picker for agent APIs. afterBindData fills the entryentity grid with one row per
 * agent returned by AgentScanner.scanDefault, and preselects the row whose name equals the custom
 * parameter selectedApiName. The OK button returns the name in the first selected row to the
 * parent form and closes the view. The returned name is the same value that is compared with
 * selectedApiName, so passing it back in on a later opening selects that row again.
 */
package kd.bos.gptas.kmbase.skill;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Button;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.EntryGridSetRowDataListener;
import kd.bos.gptas.autoact.agent.reflect.AgentReflectInfo;
import kd.bos.gptas.autoact.agent.reflect.AgentScanner;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.util.CollectionUtils;

public class SkillCorpusAPIListF7Plugin extends AbstractListPlugin implements EntryGridSetRowDataListener {

    /**
     * Resource system type passed to ResManager when loading the tip text.
     */
    private static final String BOS_DEVPORTAL_GPTAS = "bos-devportal-gptas";

    // 实体条目标识
    private static final String ENTITY_ENTRYENTITY = "entryentity";

    // 实体属性标识
    private static final String PROP_APPID = "appid";
    private static final String PROP_NAME = "name";
    private static final String PROP_API = "api";

    private static final String PROP_PROMPT = "prompt";
    private static final String PROP_MODEL = "model";
    private static final String PROP_MODEL_TAG = "model_tag";

    // 控件标识
    private static final String BTN_OK = "btnok";


    @Override
    public void registerListener(EventObject e) {
        // Only the btnok button gets a click listener here.
        this.addClickListeners(BTN_OK);
    }

    @Override
    public void afterBindData(EventObject e) {
        loadAgentEntry();
    }

    @Override
    public void click(EventObject evt) {
        Object source = evt.getSource();
        if (source instanceof Button) {
            Button button = (Button) source;
            if (BTN_OK.equals(button.getKey())) {
                EntryGrid entryentity = this.getControl(ENTITY_ENTRYENTITY);
                int[] selectRows = entryentity.getSelectRows();
                // With nothing selected, a tip is shown and the picker stays open.
                if (selectRows.length == 0) {
                    this.getView().showTipNotification(
                            ResManager.loadKDString("请选择数据。", "SkillCorpusAPIListF7Plugin_0", BOS_DEVPORTAL_GPTAS, new Object[0]));
                    return;
                }
                // Only the first selected row is used, even when several rows are selected.
                int selectedRowIndex = selectRows[0];
                String returnData = (String) this.getModel().getValue(PROP_NAME, selectedRowIndex);
                this.getView().returnDataToParent(returnData);
                this.getView().close();
            }
        }
    }

    private void loadAgentEntry() {
        // A null or empty scan result leaves the grid empty and selects no row.
        List<AgentReflectInfo> list = AgentScanner.scanDefault();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        FormShowParameter fsp = this.getView().getFormShowParameter();
        String selectedApiParam = (String) fsp.getCustomParam("selectedApiName");
        EntryGrid entryGrid = this.getControl(ENTITY_ENTRYENTITY);
        // Stays at the first row when the parameter is missing or no agent name matches.
        int selectedIndex = 0;
        for (AgentReflectInfo agent : list) {
            int index = this.getModel().createNewEntryRow(ENTITY_ENTRYENTITY);
            String appId = agent.getAppId();
            // The raw app id is written first and then replaced by the app's name when the
            // metadata cache finds the app; otherwise the raw id stays visible.
            this.getModel().setValue(PROP_APPID, appId, index);
            if (StringUtils.isNotBlank(appId)) {
                AppInfo appInfo = EntityMetadataCache.getAppInfo(appId);
                if (null != appInfo) {
                    this.getModel().setValue(PROP_APPID, appInfo.getName(), index);
                }
            }
            this.getModel().setValue(PROP_NAME, agent.getName(), index);
            this.getModel().setValue(PROP_API, agent.getAgentClass(), index);
            this.getModel().setValue(PROP_PROMPT, agent.getPrompt(), index);
            this.getModel().setValue(PROP_MODEL_TAG, agent.getDefineString(), index);
            // A null parameter never matches; if several agents share the name, the last of them
            // is the one selected.
            if (agent.getName().equals(selectedApiParam)) {
                selectedIndex = index;
            }
        }
        // The grid is refreshed before selectRows so that the new rows exist on the client when
        // the selection is applied.
        this.getView().updateView(ENTITY_ENTRYENTITY);
        entryGrid.selectRows(selectedIndex);
    }
}

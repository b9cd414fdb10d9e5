/*
 * Adjusts the assistant edit form so that a preset assistant can show its preset icon without that
 * value being stored. After data is bound, a preset assistant with a blank icon displays its
 * preset icon URL passed through buildImageUrl with false. Before save or submit, an icon that
 * starts with the preset URL built with true is cleared. The form also defaults the status to A
 * and fills the prompt combo from gai_prompt records. The first URL of an icon upload becomes the
 * icon value.
 */
package kd.bos.gptas.kmbase.assistant;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.operate.Save;
import kd.bos.entity.operate.Submit;
import kd.bos.form.control.Button;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.gptas.utils.AssistantPreset;
import kd.bos.gptas.utils.IFrameUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;

/**
 * 助手页面扩展功能
 */
public class AssistantCorpusFormPlugin extends AbstractFormPlugin implements UploadListener {
    // 控件主键
    private static final String BTN_UPLOAD_ICON = "uploadicon";
    // 属性主键
    private static final String PROP_ICON = "icon";
    private static final String PROP_STATUS = "status";

    @Override
    public void registerListener(EventObject e) {
        // The form must contain a button keyed uploadicon; registering this plugin on it routes
        // its uploads to afterUpload.
        Button uploadBtn = this.getControl(BTN_UPLOAD_ICON);
        uploadBtn.addUploadListener(this);
    }

    @Override
    public void beforeBindData(EventObject e) {
        // 数据实体的默认状态为A
        if (StringUtils.isBlank((String) this.getModel().getValue(PROP_STATUS))) {
            this.getModel().setValue(PROP_STATUS, "A");
        }
        // Clears the dirty flag so that filling in the default status does not count as an unsaved
        // change.
        this.getModel().setDataChanged(false);
    }

    @Override
    public void afterBindData(EventObject evt) {
        // The like pattern gptas% selects prompts whose number starts with gptas.
        DynamicObjectCollection promptObjs = QueryServiceHelper.query("gai_prompt", "id,name", new QFilter[] {
                new QFilter("number", "like", "gptas%") });
        // 初始化 prompt 选项值
        List<ComboItem> comboItems = new ArrayList<>(promptObjs.size());
        // The item list is set on the combo even when the query finds nothing, in which case the
        // list is empty.
        if (CollectionUtils.isNotEmpty(promptObjs)) {
            for (DynamicObject promptObj : promptObjs) {
                ComboItem item = new ComboItem();
                Long promptId = promptObj.getLong("id");
                // The item value is the prompt id as text; for example, id 1001 is stored as
                // "1001".
                item.setValue(promptId.toString());
                String promptName = promptObj.getString("name");
                item.setCaption(new LocaleString(promptName));
                comboItems.add(item);
            }
        }
        ComboEdit promptCombo = this.getControl("prompt");
        promptCombo.setComboItems(comboItems);

        // 如果是预置的助手，且icon为空
        Long id = (Long) this.getModel().getDataEntity().getPkValue();
        String icon = (String) this.getModel().getValue(PROP_ICON);
        // A preset assistant that already has an icon keeps it, since that value counts as custom.
        if (AssistantPreset.isPresetAssistant(id) && StringUtils.isBlank(icon)) {
            String presetIconUrl = AssistantPreset.getIconUrl(id);
            getModel().setValue(PROP_ICON, IFrameUtil.buildImageUrl(presetIconUrl, false));
            // The filled icon is for display only, so the dirty flag is cleared again.
            getModel().setDataChanged(false);
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        Object source = args.getSource();
        if (source instanceof Save || source instanceof Submit) {
            Long id = (Long) this.getModel().getDataEntity().getPkValue();
            String icon = (String) this.getModel().getValue(PROP_ICON);

            // The preset URL is fetched before the preset check, but it is only used when the id
            // belongs to a preset assistant.
            String presetIconUrl = AssistantPreset.getIconUrl(id);
            // 如果是预置的助手，且icon的值等于预置值，那么清空值
            if (AssistantPreset.isPresetAssistant(id)
                    && StringUtils.isNotBlank(icon) && icon.startsWith(IFrameUtil.buildImageUrl(presetIconUrl, true))) {
                getModel().setValue(PROP_ICON, "");
            }
        }

    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        Object source = args.getSource();
        if (source instanceof Save || source instanceof Submit) {
            // Redraws the form after save or submit, since beforeDoOperation may have changed the
            // icon in the model.
            this.getView().updateView();
        }
    }

    @Override
    public void afterUpload(UploadEvent evt) {
        Object[] urls = evt.getUrls();
        // Only the first uploaded URL is used; a null or empty upload leaves the icon unchanged.
        if (null != urls && urls.length > 0) {
            String iconUrl = (String) urls[0];
            getModel().setValue(PROP_ICON, iconUrl);
        }
    }
}

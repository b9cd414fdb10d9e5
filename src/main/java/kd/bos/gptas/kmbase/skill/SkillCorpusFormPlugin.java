/*
 * Edits a skill whose sample input is shown in the markdownap control. afterBindData copies
 * inputcontent_tag into the control, adding an opening code fence if there is none, and save or
 * submit copies the control's text back after stripping that fence. Clicking the api text field
 * opens the bos_skillcorpus_api picker as a modal, passing the current api value. closedCallBack
 * then writes the returned name into api. updateMarkdown chooses edit or preview mode from the
 * view status and the record status, and runs after binding and after every operation.
 */
package kd.bos.gptas.kmbase.skill;

import java.util.EventObject;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.control.Markdown;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.TextEdit;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

public class SkillCorpusFormPlugin extends AbstractFormPlugin implements UploadListener {
    // 系统归属
    private static final String BOS_DEVPORTAL_GPTAS = "bos-devportal-gptas";

    /**
     * Form id of the API picker that click opens.
     */
    private static final String F7_API_SELECT = "bos_skillcorpus_api";

    // 属性key
    private static final String PROP_API = "api";

    // 回调
    private static final String CALLBACK_API = "apiCloseCallBack";


    @Override
    public void registerListener(EventObject e) {
        // 为API按钮绑定事件
        this.addClickListeners(PROP_API);
    }

    @Override
    public void afterBindData(EventObject e) {
        // 回显markdown控件
        String sampleText = (String) this.getModel().getValue("inputcontent_tag");
        Markdown md = (Markdown) this.getView().getControl("markdownap");
        // 添加上缺失的反引号，让md自动识别为代码块
        if (!sampleText.trim().startsWith("```")) {
            md.setText("```\n" + sampleText);
        } else {
            md.setText(sampleText);
        }

        // 控件模式更新
        updateMarkdown();
    }

    public void click(EventObject evt) {
        Object source = evt.getSource();
        if (source instanceof TextEdit) {
            TextEdit api = (TextEdit) source;
            String key = api.getKey();
            // API按钮
            if (PROP_API.equals(key)) {
                FormShowParameter parameter = new FormShowParameter();
                parameter.setFormId(F7_API_SELECT);
                // 弹出模态窗口
                parameter.getOpenStyle().setShowType(ShowType.Modal);
                // 传入当前已选的API名称
                String selectedApiName = (String) this.getModel().getValue(PROP_API);
                // The picker reads selectedApiName to preselect the row with the same name.
                parameter.setCustomParam("selectedApiName", selectedApiName);
                parameter.setCaption(ResManager.loadKDString("API选择", "SkillCorpusFormPlugin_0", BOS_DEVPORTAL_GPTAS, new Object[0]));
                // 设置回调函数接收F7返回的数据
                parameter.setCloseCallBack(new CloseCallBack(this, CALLBACK_API));
                this.getView().showForm(parameter);
            }
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        AbstractOperate operate = (AbstractOperate)args.getSource();
        String operationKey = operate.getOperateKey();
        switch (operationKey) {
            // Only save and submit write the markdown text back; other operations leave
            // inputcontent_tag as it is.
            case "save":
            case "submit":
                // 更新 inputcontent_tag 字段实体数据
                updateValBeforeSave();
                break;
            default:
                break;
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        // 每次操作都更新
        updateMarkdown();
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        Object returnData = evt.getReturnData();
        // A cancelled picker or a blank name leaves api unchanged.
        if (null == returnData) {
            return;
        }
        String apiName = (String) returnData;
        if (StringUtils.isBlank(apiName)) {
            return;
        }
        this.getModel().setValue(PROP_API, apiName);
    }

    private void updateMarkdown() {
        Markdown md = (Markdown) this.getView().getControl("markdownap");
        // View mode always shows a preview; otherwise only status A allows editing, and any other
        // status, including a blank one, shows a preview.
        if (this.getView().getFormShowParameter().getStatus() == OperationStatus.VIEW) {
            md.setModelType(Markdown.Preview);
        } else {
            String value = (String) this.getModel().getValue("status");
            if ("A".equals(value)) {
                md.setModelType(Markdown.Edit);
            } else {
                md.setModelType(Markdown.Preview);
            }
        }
    }

    // 执行save和submit操作之前运行此功能
    private void updateValBeforeSave() {
        Markdown md = (Markdown) this.getView().getControl("markdownap");
        // The text is read back from the control, so edits made in the markdown pane are what get
        // stored.
        String sampleText = md.getText();
        // Only the leading fence and the newline after it are removed after trimming:
        // "```\nfoo\n```" is stored as "foo\n```".
        if (sampleText.trim().startsWith("```")) {
            this.getModel().setValue("inputcontent_tag", sampleText.trim().substring(3).replaceFirst("^\n", ""));
        } else {
            // Text without a leading fence is stored as is, surrounding whitespace included.
            this.getModel().setValue("inputcontent_tag", sampleText);
        }
    }
}

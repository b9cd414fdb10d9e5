// Platform stand-in.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.operate.Save;
import kd.bos.entity.operate.Submit;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import lombok.AccessLevel;
import lombok.Getter;

@Getter
public class FormView {
    @Getter(AccessLevel.NONE)
    private final Map<String, Control> controls = new HashMap<>();
    protected final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private FormShowParameter formShowParameter;
    private DataModel model;
    private FormView shownForm;
    private Object returnData;
    private String tip;
    private boolean closed;

    /** Opens a form, or a list for a ListShowParameter, with the plug-ins and controls of its layout. */
    public static FormView open(FormShowParameter parameter) {
        String formId = parameter.getFormId();
        boolean list = parameter instanceof ListShowParameter;
        FormView view = list ? new ListView() : new FormView();
        view.formShowParameter = parameter;
        view.model = new DataModel(EntityMetadataCache.getDataEntityType(formId), parameter.getPkId());
        for (String control : EntityMetadataCache.getLayout(formId, "controls")) {
            String[] keyAndType = control.split(":");
            Control c = EntityMetadataCache.newInstance(keyAndType[1]);
            c.setKey(keyAndType[0]);
            view.controls.put(keyAndType[0], c);
        }
        for (String className : EntityMetadataCache.getLayout(formId, list ? "listplugins" : "plugins")) {
            AbstractFormPlugin plugin = EntityMetadataCache.newInstance(className);
            plugin.setView(view);
            view.plugins.add(plugin);
        }
        EventObject e = new EventObject(view);
        view.plugins.forEach(p -> p.registerListener(e));
        view.bind();
        view.plugins.forEach(p -> p.beforeBindData(e));
        view.plugins.forEach(p -> p.afterBindData(e));
        return view;
    }

    protected void bind() {
    }

    public Control getControl(String key) {
        return controls.get(key);
    }

    public void invokeOperation(String operateKey) {
        AbstractOperate operate = "save".equals(operateKey) ? new Save()
                : "submit".equals(operateKey) ? new Submit() : new AbstractOperate(operateKey) { };
        plugins.forEach(p -> p.beforeDoOperation(new BeforeDoOperationEventArgs(operate)));
        if (operate instanceof Save || operate instanceof Submit) {
            SaveServiceHelper.save(model.getDataEntity());
        }
        plugins.forEach(p -> p.afterDoOperation(new AfterDoOperationEventArgs(operate)));
    }

    /**
     * An empty body in this stub, unlike the platform, whose updateView pushes changed model
     * values to the client.
     */
    public void updateView() {
    }

    public void updateView(String key) {
    }

    public void showForm(FormShowParameter parameter) {
        shownForm = open(parameter);
    }

    /**
     * This stub only records the text for reading through getTip, unlike the platform, which shows
     * the notification to the user.
     */
    public void showTipNotification(String tip) {
        this.tip = tip;
    }

    public void returnDataToParent(Object returnData) {
        this.returnData = returnData;
    }

    public void close() {
        closed = true;
        CloseCallBack callBack = formShowParameter.getCloseCallBack();
        if (callBack != null) {
            callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(this, callBack.getActionId(), returnData));
        }
    }
}

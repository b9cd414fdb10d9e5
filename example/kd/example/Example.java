// The host's part on the platform stand-in: puts sample data in, then runs each job of the module from its start.
package kd.example;

import java.util.Arrays;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.AppInfo;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.ext.form.control.Markdown;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Button;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.gptas.autoact.agent.reflect.Agent;
import kd.bos.gptas.utils.AssistantCorpusUtils;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.session.SystemPropertyUtils;

/**
 * Static helpers shared by main and JobsTest: seed writes the sample rows, open, form and list
 * build views, and column reads one field of their rows as a bracketed list.
 */
public class Example {
    /**
     * Form ids that also name the entities saved and loaded, for the assistant and for the skill.
     */
    public static final String ASSISTANT = "bos_corpus_assistant";
    public static final String SKILL = "bos_skillcorpus";

    @Agent(name = "翻译助手", appId = "gai", prompt = "把文本翻译成英文", define = "{\"model\":\"chat\"}")
    public static class TranslateAgent {
    }

    @Agent(name = "天气查询", appId = "gai", prompt = "查询城市天气", define = "{\"model\":\"tool\"}")
    public static class WeatherAgent {
    }

    /**
     * Builds a row from the entity's layout defaults, which are an empty string for each plain
     * field and an empty collection for each entry. It then overwrites fields from alternating
     * name and value arguments; for example "id", 11L, "number", "gptas_chat" sets two fields. An
     * odd count of arguments fails on the missing value at i + 1.
     */
    static void save(String entity, Object... fieldsAndValues) {
        DynamicObject row = EntityMetadataCache.getDataEntityType(entity).createInstance();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.set((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        // Hands the row to SaveServiceHelper, from which DataModel and the tests load it back by
        // id.
        SaveServiceHelper.save(row);
    }

    /**
     * One entry row linking a skill id. Assistants seeded with it make that skill count as in use,
     * and the disable test expects disabling such a skill to be refused.
     */
    static DynamicObjectCollection skillEntry(long skillId) {
        DynamicObject entryRow = new DynamicObject("skillconfentry");
        entryRow.set("skill", skillId);
        DynamicObjectCollection entry = new DynamicObjectCollection();
        entry.add(entryRow);
        return entry;
    }

    /** The sample data: prompts, skills, assistants (presets with a blank, a raw preset and an own icon), results. */
    public static void seed() {
        // The tests expect tenant t1 and account 8001 in the kdcdc suffix, and the session
        // property is set for that same tenant. Reseeding before each test sets the property back
        // to TRUE after a test has switched it off.
        RequestContext.get().setTenantId("t1");
        RequestContext.get().setAccountId("8001");
        SystemPropertyUtils.setProptyByTenant("svc_login_account_session", "TRUE", "t1");
        // Registers the app with appId gai, so the API picker is expected to show its name rather
        // than the id for the agents above.
        EntityMetadataCache.putAppInfo(new AppInfo("gai", "智能应用"));
        // Prompt 12 is the one whose number does not start with gptas; the assistant form is
        // expected to offer only 11 and 13.
        save("gai_prompt", "id", 11L, "number", "gptas_chat", "name", "通用对话");
        save("gai_prompt", "id", 12L, "number", "other", "name", "其他模块");
        save("gai_prompt", "id", 13L, "number", "gptas_sum", "name", "摘要");
        // Skill 1 is audited, enabled and points at the WeatherAgent name. Skill 2 is audited but
        // disabled, and the pick list is expected to leave it out. Skill 3 is a draft whose text
        // already begins with a fence.
        save(SKILL, "id", 1L, "name", "查询订单", "status", "C", "enable", "1", "inputcontent_tag", "订单号？", "api", "天气查询");
        save(SKILL, "id", 2L, "name", "生成报表", "status", "C", "enable", "0");
        save(SKILL, "id", 3L, "name", "写周报", "status", "A", "enable", "1", "inputcontent_tag", "```\n周报");
        // The tests treat assistants 100000 and 100002 as presets; 100005 carries its own icon and
        // 7 is neither. Assistants 100000 and 100002 both use skill 1.
        save(ASSISTANT, "id", 100000L, "name", "销售助手", "status", "C", "skillconfentry", skillEntry(1L));
        save(ASSISTANT, "id", 100005L, "name", "财务助手", "status", "A", "icon", "/my/icon.png", "des", "答财务问题", "number", "FA");
        save(ASSISTANT, "id", 100002L, "name", "人事助手", "status", "C", "icon", "/images/gptas/assistant_100002.png",
                "skillconfentry", skillEntry(1L));
        save(ASSISTANT, "id", 7L, "name", "自定义助手", "status", "A");
        // Result 21 belongs to assistant 100000 and result 22 to assistant 7, so each assistant's
        // feedback list is expected to show only its own result.
        save("bos_qaresult", "id", 21L, "assistant", 100000L);
        save("bos_qaresult", "id", 22L, "assistant", 7L);
    }

    /**
     * Fills the given parameter in place, so a caller can set its status or look-up flag first and
     * still reuse this path.
     */
    public static FormView open(FormShowParameter parameter, String formId, Object pkId) {
        parameter.setFormId(formId);
        parameter.setPkId(pkId);
        return FormView.open(parameter);
    }

    public static FormView form(String formId, Object pkId) {
        return open(new FormShowParameter(), formId, pkId);
    }

    /**
     * A list has no single bill, so the pk is null. lookUp opens the list as a pick list, and the
     * tests expect a pick list to apply a different filter.
     */
    public static FormView list(String formId, boolean lookUp) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setLookUp(lookUp);
        return open(parameter, formId, null);
    }

    /** A field of the rows that a list lists, or of the entry rows of a form. */
    public static String column(FormView view, String field) {
        // A ListView gives its listed rows; any other view must hold an entryentity collection in
        // its model. Each value goes through getString, so a null field prints as null and an
        // empty one leaves nothing between its commas, as in "[a, , b]".
        DynamicObjectCollection rows = view instanceof ListView ? ((ListView) view).getListRows()
                : (DynamicObjectCollection) view.getModel().getValue("entryentity");
        return rows.stream().map(row -> row.getString(field)).toList().toString();
    }

    static void print(String job, Object... shown) {
        // Newlines become the two characters backslash and n, so a fenced markdown value stays on
        // one output line.
        System.out.println(job + " " + Arrays.toString(shown).replace("\n", "\\n"));
    }

    public static void main(String[] args) {
        // Seeding must come first. The jobs then run in this order because later jobs reuse views
        // and saves made by earlier ones.
        seed();
        FormView form = form(ASSISTANT, 100000L);
        print("A1 status, changed, prompts:", form.getModel().getValue("status"), form.getModel().isDataChanged(),
                ((ComboEdit) form.getControl("prompt")).getComboItems().stream().map(i -> i.getValue() + "=" + i.getCaption()).toList());
        print("A2 preset blank, own icon:", form.getModel().getValue("icon"), form(ASSISTANT, 100005L).getModel().getValue("icon"));
        // The stored row is reloaded after saving; the tests expect the filled-in preset icon to
        // be stored as an empty string.
        form.invokeOperation("save");
        print("A3 preset icon stored on save:", SaveServiceHelper.load(ASSISTANT, 100000L).get("icon"));
        FormView custom = form(ASSISTANT, 7L);
        Button upload = (Button) custom.getControl("uploadicon");
        // An upload with no urls is expected to leave the icon as it was; with two urls, only the
        // first is taken.
        upload.upload();
        Object unchanged = custom.getModel().getValue("icon");
        upload.upload("/up/a.png", "/up/b.png");
        print("A4 empty upload, upload:", unchanged, custom.getModel().getValue("icon"));

        ListView list = (ListView) list(ASSISTANT, false);
        print("L1 icons:", column(list, "icon"));
        // Row 0 is assistant 100000, so the feedback list opened next is expected to hold only
        // result 21.
        list.focusRow(0);
        list.getControl("feedback").click();
        ListShowParameter feedback = (ListShowParameter) list.getShownForm().getFormShowParameter();
        print("L2 caption, multi, result ids:", feedback.getCaption(), feedback.isMultiSelect(), column(list.getShownForm(), "id"));
        // The look-up list of assistants is expected to show all four, drafts included.
        print("L3 pick list:", column(list(ASSISTANT, true), "name"));

        // A parameter set to VIEW in advance; open keeps that status while it fills in the form id
        // and pk.
        FormShowParameter viewed = new FormShowParameter();
        viewed.setStatus(OperationStatus.VIEW);
        FormView skill = form(SKILL, 1L);
        Markdown md = (Markdown) skill.getControl("markdownap");
        // Expected: skill 1's text gains a leading fence and shows in preview mode. Draft skill 3
        // opens in edit mode, and the same draft opened with VIEW status shows in preview mode.
        print("S1 text, mode; status A; viewed:", md.getText(), md.getModelType(),
                ((Markdown) form(SKILL, 3L).getControl("markdownap")).getModelType(),
                ((Markdown) open(viewed, SKILL, 3L).getControl("markdownap")).getModelType());
        // Clicking api opens the picker as the skill view's shown form; the tests expect form
        // bos_skillcorpus_api, caption API选择 and show type Modal.
        skill.getControl("api").click();
        FormView picker = skill.getShownForm();
        EntryGrid grid = (EntryGrid) picker.getControl("entryentity");
        print("S2 shows:", picker.getFormShowParameter().getFormId(), picker.getFormShowParameter().getCaption(),
                picker.getFormShowParameter().getOpenStyle().getShowType());
        print("F1 names, apis, apps, selected:", column(picker, "name"), column(picker, "api"), column(picker, "appid"),
                grid.getSelectRows()[0]);
        // Calling selectRows with no rows clears the selection, so OK is expected to show the tip
        // 请选择数据。 and keep the picker open.
        grid.selectRows();
        picker.getControl("btnok").click();
        print("F2 none selected: tip, closed:", picker.getTip(), picker.isClosed());
        // With row 0 selected, OK is expected to close the picker and write that row's name into
        // the skill's api.
        grid.selectRows(0);
        picker.getControl("btnok").click();
        print("F2 row 0: closed; S2 api:", picker.isClosed(), skill.getModel().getValue("api"));
        skill.getControl("api").click();
        // A blank value returned from a newly opened picker is expected to leave the api as it
        // was.
        skill.getShownForm().returnDataToParent(" ");
        skill.getShownForm().close();
        print("S2 blank return, api:", skill.getModel().getValue("api"));
        // Starts with a blank before the fence. The save test expects the blank and the opening
        // fence with its newline to be dropped from the stored text.
        md.setText(" ```\nSELECT 1");
        skill.invokeOperation("submit");
        print("S3 stored text:", SaveServiceHelper.load(SKILL, 1L).get("inputcontent_tag"));

        print("K1 pick list:", column(list(SKILL, true), "name"));
        // Skill 1 is used by assistants, so it is expected to return the only error and stay
        // enabled, while skill 3 is disabled; the enable column should read [1, 0, 0].
        print("D1 errors; enable:", OperationServiceHelper.executeOperate("disable", SKILL, 1L, 3L), column(list(SKILL, false), "enable"));
        print("H1", AssistantCorpusUtils.assistantForHomePage());
        // With the session property on, a url with a query is expected to gain &kdcdc=8001, and
        // the empty string to give null. The property is switched off before the third call.
        String on = AssistantCorpusUtils.checkKdcdc("http://localhost/a.png?v=1");
        String empty = AssistantCorpusUtils.checkKdcdc("");
        SystemPropertyUtils.setProptyByTenant("svc_login_account_session", "false", "t1");
        print("H2 on, empty, off:", on, empty, AssistantCorpusUtils.checkKdcdc("http://localhost/a.png"));
    }
}

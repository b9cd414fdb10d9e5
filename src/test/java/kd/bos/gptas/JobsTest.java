/*
 * JUnit 5 checks of each job in the module, run on the sample data from Example. Each test first
 * clears SaveServiceHelper's store and reseeds it, so saves, disabled skills and a switched-off
 * session property from one test don't reach the next. Most tests open views through Example's
 * form, list and open helpers. They compare several observed values at once as one List, so a
 * failure shows them all together.
 */
package kd.bos.gptas;

import static kd.example.Example.ASSISTANT;
import static kd.example.Example.SKILL;
import static kd.example.Example.column;
import static kd.example.Example.form;
import static kd.example.Example.list;
import static kd.example.Example.open;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObjectCollection;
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
import kd.example.Example;

/** The jobs on the example's sample data. */
class JobsTest {
    static final String URL = "http://localhost:8080/images/gptas/assistant_";

    /**
     * Sits under package kd, so the agent scan finds it; its annotation values are expected, field
     * by field, in its picker row.
     */
    @Agent(name = "测试智能体", appId = "app1", prompt = "提示", define = "定义")
    public static class SampleAgent {
    }

    @BeforeEach
    void setUp() {
        // Clearing before seeding keeps the seeded ids from piling up on rows left by the previous
        // test.
        SaveServiceHelper.clear();
        Example.seed();
    }

    static Object value(FormView view, String field) {
        return view.getModel().getValue(field);
    }

    static Object stored(String entity, Object id, String field) {
        return SaveServiceHelper.load(entity, id).get(field);
    }

    static Markdown markdown(FormView skill) {
        return (Markdown) skill.getControl("markdownap");
    }

    @Test
    void assistantOpensInStatusAWithGptasPrompts() {
        // A null pk opens a new bill, which is expected in status A. The loaded assistant 100000
        // is in status C, the new bill is not marked changed, and only prompts 11 and 13 are
        // offered.
        FormView view = form(ASSISTANT, null);
        assertEquals(List.of("A", "C", false, List.of("11=通用对话", "13=摘要")), List.of(value(view, "status"),
                value(form(ASSISTANT, 100000L), "status"), view.getModel().isDataChanged(),
                ((ComboEdit) view.getControl("prompt")).getComboItems().stream().map(i -> i.getValue() + "=" + i.getCaption()).toList()));
    }

    @Test
    void presetIconFilledOnlyWhenBlankOnAPresetAssistant() {
        FormView preset = form(ASSISTANT, 100000L);
        // A preset with a blank icon is expected to show the full URL with kdcdc without marking
        // the model changed. An assistant's own icon is kept, and a non-preset blank icon stays
        // "".
        assertEquals(List.of(URL + "100000.png?kdcdc=8001", false, "/my/icon.png", ""), List.of(value(preset, "icon"),
                preset.getModel().isDataChanged(), value(form(ASSISTANT, 100005L), "icon"), value(form(ASSISTANT, 7L), "icon")));
    }

    @Test
    void saveClearsOnlyThePresetIcon() {
        // Save on the preset and submit on the own-icon assistant; the shown preset URL should be
        // stored as "", while the own icon survives.
        form(ASSISTANT, 100000L).invokeOperation("save");
        form(ASSISTANT, 100005L).invokeOperation("submit");
        assertEquals(List.of("", "/my/icon.png"), List.of(stored(ASSISTANT, 100000L, "icon"), stored(ASSISTANT, 100005L, "icon")));
    }

    @Test
    void uploadSetsTheFirstUrl() {
        FormView view = form(ASSISTANT, 7L);
        Button upload = (Button) view.getControl("uploadicon");
        // No urls: the icon is expected to stay the empty string seeded for assistant 7.
        upload.upload();
        assertEquals("", value(view, "icon"));
        upload.upload("/a.png", "/b.png");
        assertEquals("/a.png", value(view, "icon"));
    }

    @Test
    void assistantListShowsPresetIconsWithoutStoringThem() {
        // The list is expected to show URLs for both presets, including 100002, whose stored icon
        // is the bare path. Assistant 7's empty icon gives the trailing ", ]". Listing must not
        // write the URL back to storage.
        assertEquals("[" + URL + "100000.png?kdcdc=8001, /my/icon.png, " + URL + "100002.png?kdcdc=8001, ]",
                column(list(ASSISTANT, false), "icon"));
        assertEquals("", stored(ASSISTANT, 100000L, "icon"));
    }

    @Test
    void feedbackListsTheFocusedAssistantsResults() {
        ListView list = (ListView) list(ASSISTANT, false);
        // Row 3 in seed order is 自定义助手, id 7. The feedback list's caption should be its name plus
        // 反馈列表, multi-select, holding result 22 only.
        list.focusRow(3);
        list.getControl("feedback").click();
        ListShowParameter shown = (ListShowParameter) list.getShownForm().getFormShowParameter();
        assertEquals(List.of("自定义助手反馈列表", true, "[22]"), List.of(shown.getCaption(), shown.isMultiSelect(), column(list.getShownForm(), "id")));
    }

    @Test
    void pickListsChangeTheStatusFilterOnlyInLookUp() {
        // The look-up assistant list is expected to keep draft assistants. The look-up skill list
        // is expected to drop 生成报表, which is audited but disabled, while the plain skill list
        // shows all three skills.
        assertEquals("[销售助手, 财务助手, 人事助手, 自定义助手]", column(list(ASSISTANT, true), "name"));
        assertEquals("[查询订单, 写周报]", column(list(SKILL, true), "name"));
        assertEquals("[查询订单, 生成报表, 写周报]", column(list(SKILL, false), "name"));
    }

    @Test
    void homePageListsPresetAssistantsWithPresetIcons() {
        // Index 1 is expected to be 财务助手 with the preset icon URL, although its stored icon is its
        // own. After clearing the store, the home page list is empty.
        assertEquals("{icon=" + URL + "100005.png?kdcdc=8001, name=财务助手, number=FA, id=100005, desc=答财务问题}",
                AssistantCorpusUtils.assistantForHomePage().get(1).toString());
        SaveServiceHelper.clear();
        assertEquals(List.of(), AssistantCorpusUtils.assistantForHomePage());
    }

    @Test
    void kdcdcAddedOnlyWithAccountSession() {
        // A url without a query gains ?kdcdc=8001 and one with a query gains &kdcdc=8001. An empty
        // url gives null while the property is on and "" after it is set to "no".
        assertEquals(List.of("u?kdcdc=8001", "u?a&kdcdc=8001"), List.of(AssistantCorpusUtils.checkKdcdc("u"), AssistantCorpusUtils.checkKdcdc("u?a")));
        assertEquals(null, AssistantCorpusUtils.checkKdcdc(""));
        SystemPropertyUtils.setProptyByTenant("svc_login_account_session", "no", "t1");
        assertEquals("", AssistantCorpusUtils.checkKdcdc(""));
    }

    @Test
    void skillOpensWithFencedTextAndModeByStatus() {
        FormShowParameter viewed = new FormShowParameter();
        viewed.setStatus(OperationStatus.VIEW);
        Markdown audited = markdown(form(SKILL, 1L));
        Markdown draft = markdown(form(SKILL, 3L));
        // Skill 1's stored text "订单号？" should show as "```\n订单号？" in preview mode. Skill 3 already
        // starts with a fence and is expected not to gain a second one. A draft opens in edit
        // mode, but in preview mode under VIEW status.
        assertEquals(List.of("```\n订单号？", "preview", "```\n周报", "edit", "preview"), List.of(audited.getText(), audited.getModelType(),
                draft.getText(), draft.getModelType(), markdown(open(viewed, SKILL, 3L)).getModelType()));
    }

    @Test
    void apiClickShowsThePickListAndTakesTheChosenName() {
        FormView skill = form(SKILL, 3L);
        skill.getControl("api").click();
        FormShowParameter shown = skill.getShownForm().getFormShowParameter();
        assertEquals("bos_skillcorpus_api API选择 Modal", shown.getFormId() + " " + shown.getCaption() + " " + shown.getOpenStyle().getShowType());
        // Skill 3 has no api, so the picker's default row 0 is selected. Pressing OK is expected
        // to give the name 测试智能体.
        skill.getShownForm().getControl("btnok").click();
        skill.getControl("api").click();
        // The reopened picker should receive the current api as selectedApiName, and returning a
        // blank value must leave the api unchanged.
        skill.getShownForm().returnDataToParent(" ");
        skill.getShownForm().close();
        assertEquals(List.of("测试智能体", "测试智能体"), List.of(skill.getShownForm().getFormShowParameter().getCustomParam("selectedApiName"),
                value(skill, "api")));
    }

    @Test
    void saveStoresTextWithoutLeadingFence() {
        FormView skill = form(SKILL, 3L);
        markdown(skill).setText(" ```\nx\n```");
        // Auditing a draft is expected not to store the edited text. Saving after the status is
        // set to C should store it without the leading blank and the opening fence and its
        // newline, keeping the closing fence, and switch the mode to preview.
        skill.invokeOperation("audit");
        assertEquals("```\n周报", stored(SKILL, 3L, "inputcontent_tag"));
        skill.getModel().setValue("status", "C");
        skill.invokeOperation("save");
        assertEquals(List.of("x\n```", "preview"), List.of(stored(SKILL, 3L, "inputcontent_tag"), markdown(skill).getModelType()));
    }

    @Test
    void apiPickListListsAgentsAndSelectsTheRequestedOne() {
        FormView skill = form(SKILL, 1L);
        skill.getControl("api").click();
        FormView picker = skill.getShownForm();
        int row = ((EntryGrid) picker.getControl("entryentity")).getSelectRows()[0];
        int mine = ((DynamicObjectCollection) picker.getModel().getValue("entryentity")).stream().map(r -> r.get("name")).toList().indexOf("测试智能体");
        // The preselected row is expected to be skill 1's api agent. Its appid shows the name
        // registered for gai, whereas app1, which has no registered name, is expected to show as
        // the raw id.
        assertEquals("天气查询 智能应用", picker.getModel().getValue("name", row) + " " + picker.getModel().getValue("appid", row));
        // Picker fields are expected to map from the annotation: api to the class name and
        // model_tag to define.
        assertEquals(List.of("测试智能体", "app1", SampleAgent.class.getName(), "提示", "定义"), List.of("name", "appid", "api", "prompt",
                "model_tag").stream().map(field -> picker.getModel().getValue(field, mine)).toList());
        // A picker opened without a parent is expected to select row 0.
        assertEquals(0, ((EntryGrid) form("bos_skillcorpus_api", null).getControl("entryentity")).getSelectRows()[0]);
    }

    @Test
    void okWithNoRowSelectedShowsATipAndStaysOpen() {
        FormView picker = form("bos_skillcorpus_api", null);
        ((EntryGrid) picker.getControl("entryentity")).selectRows();
        picker.getControl("btnok").click();
        assertEquals(List.of("请选择数据。", false), List.of(picker.getTip(), picker.isClosed()));
    }

    @Test
    void disableRefusesASkillInUseWithOneError() {
        // Only skill 1, which assistants use, is expected to produce an error. That skill stays
        // enabled, while skill 3 is set to "0".
        assertEquals("{1=[技能已被使用，不能禁用。]}", OperationServiceHelper.executeOperate("disable", SKILL, 1L, 3L).toString());
        assertEquals(List.of("1", "0"), List.of(stored(SKILL, 1L, "enable"), stored(SKILL, 3L, "enable")));
    }
}

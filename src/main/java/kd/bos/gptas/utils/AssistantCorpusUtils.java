/*
 * Builds the home-page list of AI assistants from cached bos_corpus_assistant records whose ids
 * are in a fixed set. Each record becomes a small map of icon, name, desc, number and id. Every
 * icon URL goes through checkKdcdc, which appends the current account id as a kdcdc query
 * parameter only when the tenant's account-session property is true.
 */
package kd.bos.gptas.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.session.SystemPropertyUtils;
import kd.bos.url.UrlService;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 首页AI Agent业务帮助类
 */
public class AssistantCorpusUtils {

    /**
     * Only these ids are loaded; an id with no record simply yields no entry.
     */
    static final Long[] assistants = new Long[]{100000L, 100005L, 100002L, 100004L};

    /**
     * 首页面板展示的问答机器人
     */
    public static List<Map<String, Object>> assistantForHomePage() {
        Map<Object, DynamicObject> objectMap = BusinessDataServiceHelper.loadFromCache("bos_corpus_assistant", "id,icon,number,name,des",
                new QFilter[]{new QFilter("id", "in", assistants)});
        if (objectMap == null || objectMap.isEmpty()) {
            // The returned empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
        List<Map<String, Object>> values = new ArrayList<>(objectMap.size());
        for (DynamicObject value : objectMap.values()) {
            Map<String, Object> object = new HashMap<>(4);
            // 增加专属图标
            if (StringUtils.isNotEmpty(value.getString("icon"))) {
                String iconPath = AssistantCorpusUtils.checkKdcdc(UrlService.getImageFullUrl(value.getString("icon")));
                object.put("icon", iconPath);
            }
            // This runs after the custom icon, so a non-empty preset URL replaces it.
            String iconUrl = AssistantPreset.getIconUrl(value.getLong("id"));
            if (StringUtils.isNotEmpty(iconUrl)) {
                object.put("icon", checkKdcdc(UrlService.getDomainContextUrl() + iconUrl));
            }
            // A null name leaves the "name" key out of the map rather than storing null.
            if (null != value.getLocaleString("name")) {
                object.put("name", value.getLocaleString("name").getLocaleValue());
            }
            object.put("desc", value.getString("des"));
            object.put("number", value.getString("number"));
            object.put("id", value.getString("id"));
            values.add(object);
        }
        return values;
    }

    public static String checkKdcdc(String imgURL) {
        // 检查是账号连接场景
        boolean accountSession = Boolean.parseBoolean(
            SystemPropertyUtils.getProptyByTenant("svc_login_account_session", RequestContext.get().getTenantId()));
        // parseBoolean gives false for null or anything but "true" (any case), so the URL then
        // stays unchanged.
        if (accountSession) {
            return addKdcdc(imgURL);
        }
        return imgURL;
    }

    private static String addKdcdc(String imgURL) {
        if (StringUtils.isNotEmpty(imgURL)) {
            // Picks the separator, e.g. "a.png" gets "?kdcdc=", while "a.png?x=1" gets "&kdcdc=".
            if (imgURL.contains("?")) {
                return imgURL + "&kdcdc=" + RequestContext.get().getAccountId();
            }
            return imgURL + "?kdcdc=" + RequestContext.get().getAccountId();
        }
        // Null or empty input gives null instead of a bare parameter.
        return null;
    }
}

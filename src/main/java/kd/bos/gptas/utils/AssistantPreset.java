/*
 * Decides from the fixed id list in AssistantCorpusUtils whether an assistant is preset, and
 * builds a preset's icon path under /images/gptas.
 */
package kd.bos.gptas.utils;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 预置助手：首页展示的助手及其预置图标
 */
public class AssistantPreset {

    private static final List<Long> presetIds = Arrays.asList(AssistantCorpusUtils.assistants);

    /**
     * 是否预置助手；未保存的单据（主键为空）不是
     */
    public static boolean isPresetAssistant(Long id) {
        // Matches with equals on Long, so a null id finds nothing and gives false.
        return presetIds.contains(id);
    }

    /**
     * 预置助手的图标在站点下的路径，其他助手为 null
     */
    public static String getIconUrl(Long id) {
        // For id 100000 this gives "/images/gptas/assistant_100000.png"; any id not in the list
        // gives null.
        return isPresetAssistant(id) ? "/images/gptas/assistant_" + id + ".png" : null;
    }
}

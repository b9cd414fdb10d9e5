// Platform stand-in.
package kd.bos.form;

import kd.bos.form.plugin.AbstractFormPlugin;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class CloseCallBack {
    private final AbstractFormPlugin plugin;
    private final String actionId;
}

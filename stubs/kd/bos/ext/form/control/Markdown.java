// Platform stand-in.
package kd.bos.ext.form.control;

import kd.bos.form.control.Control;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Markdown extends Control {
    public static final String Edit = "edit";
    public static final String Preview = "preview";
    private String text;
    private String modelType;
}

// Platform stand-in.
package kd.bos.form.field;

import java.util.List;

import kd.bos.form.control.Control;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ComboEdit extends Control {
    private List<ComboItem> comboItems = List.of();
}

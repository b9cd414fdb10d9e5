// Platform stand-in.
package kd.bos.form.field;

import kd.bos.dataentity.entity.LocaleString;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ComboItem {
    private String value;
    private LocaleString caption;
}

// Platform stand-in.
package kd.bos.form;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OpenStyle {
    private ShowType showType;
}

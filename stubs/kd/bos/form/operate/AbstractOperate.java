// Platform stand-in.
package kd.bos.form.operate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public abstract class AbstractOperate {
    private final String operateKey;
}

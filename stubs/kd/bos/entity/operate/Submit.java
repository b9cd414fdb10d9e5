// Platform stand-in.
package kd.bos.entity.operate;

import kd.bos.form.operate.AbstractOperate;

public class Submit extends AbstractOperate {
    public Submit() {
        super("submit");
    }
}

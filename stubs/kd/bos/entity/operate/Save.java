// Platform stand-in.
package kd.bos.entity.operate;

import kd.bos.form.operate.AbstractOperate;

public class Save extends AbstractOperate {
    public Save() {
        super("save");
    }
}

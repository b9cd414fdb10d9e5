// Platform stand-in.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class ExtendedDataEntity {
    private final DynamicObject dataEntity;

    public Object getBillPkId() {
        return dataEntity.getPkValue();
    }
}

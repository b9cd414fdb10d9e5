// Platform stand-in; keeps the errors by bill pk.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;
import lombok.Getter;
import lombok.Setter;

public abstract class AbstractValidator {
    @Setter
    protected ExtendedDataEntity[] dataEntities;
    @Getter
    private final Map<Object, List<String>> errors = new LinkedHashMap<>();

    public abstract void validate();

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.computeIfAbsent(dataEntity.getBillPkId(), pk -> new ArrayList<>()).add(message);
    }
}

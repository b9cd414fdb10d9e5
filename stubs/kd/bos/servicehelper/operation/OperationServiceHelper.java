// Platform stand-in.
package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;

public class OperationServiceHelper {
    /** Carries the operation out on the bills that its validators pass; gives the errors by bill pk. */
    public static Map<Object, List<String>> executeOperate(String operateKey, String entityName, Object... pkIds) {
        ExtendedDataEntity[] bills = Arrays.stream(pkIds).map(pk -> new ExtendedDataEntity(SaveServiceHelper.load(entityName, pk)))
                .toArray(ExtendedDataEntity[]::new);
        AddValidatorsEventArgs args = new AddValidatorsEventArgs();
        for (String className : EntityMetadataCache.getLayout(entityName, "op." + operateKey)) {
            EntityMetadataCache.<AbstractOperationServicePlugIn>newInstance(className).onAddValidators(args);
        }
        Map<Object, List<String>> errors = new HashMap<>();
        for (AbstractValidator validator : args.getValidators()) {
            validator.setDataEntities(bills);
            validator.validate();
            errors.putAll(validator.getErrors());
        }
        for (ExtendedDataEntity bill : bills) {
            // Only disable changes data in this stub; the platform carries out each operation key.
            if (!errors.containsKey(bill.getBillPkId()) && "disable".equals(operateKey)) {
                bill.getDataEntity().set("enable", "0");
                SaveServiceHelper.save(bill.getDataEntity());
            }
        }
        return errors;
    }
}

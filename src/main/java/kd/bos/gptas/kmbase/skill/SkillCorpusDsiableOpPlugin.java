/*
 * Adds a validator to a skill operation that rejects skills already used by an assistant, with an
 * error message saying a used skill cannot be disabled. A single query reads the skill column of
 * bos_corpus_assistant's skillconfentry for all operated ids, and each operated record whose id
 * appears there gets the error. Records that no assistant references pass.
 */
package kd.bos.gptas.kmbase.skill;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;

public class SkillCorpusDsiableOpPlugin extends AbstractOperationServicePlugIn {
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new SkillCorpusDisableValidator());
    }

    private static class SkillCorpusDisableValidator extends AbstractValidator {
        public void validate() {
            if (this.dataEntities == null || this.dataEntities.length == 0) {
                return;
            }
            // Maps each operated record's bill primary key to its entity, so that a queried skill
            // id can be traced back to the record that gets the error.
            Map<Object, ExtendedDataEntity> dataMap = Arrays.stream(this.dataEntities).collect(Collectors.toMap(e -> e.getBillPkId(), e -> e));
            // The in filter over the map keys checks the whole batch with one query, which returns
            // one row per matching entry.
            DynamicObjectCollection assistantObjs = QueryServiceHelper.query("bos_corpus_assistant", "skillconfentry.skill", new QFilter[] { new QFilter("skillconfentry.skill", "in", dataMap.keySet()) });
            if (CollectionUtils.isEmpty(assistantObjs)) {
                return;
            }
            // Null skills are dropped and the set removes duplicates, so a skill used by several
            // assistants gets only one message.
            Set<Object> refSkillIds = assistantObjs.stream().filter(e -> null != e.get("skillconfentry.skill"))
                    .map(e -> e.get("skillconfentry.skill")).collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(refSkillIds)) {
                return;
            }

            for (Object refSkillId : refSkillIds) {
                if (dataMap.containsKey(refSkillId)) {
                    // The error is attached to the record whose id matched.
                    ExtendedDataEntity dataEntity = dataMap.get(refSkillId);
                    this.addErrorMessage(dataEntity, ResManager.loadKDString("技能已被使用，不能禁用。", "SkillCorpusDsiableOpPlugin_0", "bos-devportal-gptas", new Object[0]));
                }
            }

        }
    }
}

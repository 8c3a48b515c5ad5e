/*
 * Asks RollRateRuleHelper.getValidatorResult for an error text for each rule and attaches any
 * non-empty text as that rule's error.
 */
package kd.occ.ocmem.opplugin.rule.validator;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.occ.ocbase.common.util.StringUtils;
import kd.occ.ocmem.business.helper.RollRateRuleHelper;

/**
 * description: 滚动费率规则唯一校验器
 *
 */
public class RollRateRuleUniqueValidator extends AbstractValidator {
    @Override
    public void validate() {
        ExtendedDataEntity[] datas = getDataEntities();
        for (ExtendedDataEntity data : datas) {
            String errorMessage = RollRateRuleHelper.getValidatorResult(data.getDataEntity());
            // A null or empty result counts as a pass, and nothing is recorded for that rule.
            if (StringUtils.isNotEmpty(errorMessage)) {
                this.addErrorMessage(data, errorMessage);
            }
        }
    }
}

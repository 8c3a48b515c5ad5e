/*
 * Submitting a rolling rate rule loads the same fields as the audit and enable operations but
 * attaches two validators: the required-field validator and the uniqueness validator.
 */
package kd.occ.ocmem.opplugin.rule;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.occ.ocbase.common.pagemodel.ocmem.OcmemRollRateRule;
import kd.occ.ocbase.opplugin.base.OcBaseOperationServicePlugIn;
import kd.occ.ocmem.opplugin.rule.validator.RollRateRuleUniqueValidator;
import kd.occ.ocmem.opplugin.rule.validator.RollRateRuleValidator;

/**
 * description: 提交滚动费率规则操作
 *
 */
public class RollRateRuleSubmitOp extends OcBaseOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // RollRateRuleValidator reads ratesetting, userange and channelrange to decide which
        // related fields must be filled, so those keys and their related fields and entries are
        // loaded here.
        e.getFieldKeys().add("ratesetting");
        e.getFieldKeys().add("itemid");
        e.getFieldKeys().add("itemclass");
        e.getFieldKeys().add("userange");
        e.getFieldKeys().add("useorgentity");
        e.getFieldKeys().add(OcmemRollRateRule.EF_useorgentity_useorg);
        e.getFieldKeys().add("channelrange");
        e.getFieldKeys().add("channeltype");
        e.getFieldKeys().add("channelentity");
        e.getFieldKeys().add(OcmemRollRateRule.EF_channelentity_channel);
        e.getFieldKeys().add("entryentity");
        e.getFieldKeys().add(OcmemRollRateRule.EF_entry_expensetypeid);
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);

        // The required-field validator is added before the uniqueness validator.
        e.addValidator(new RollRateRuleValidator());
        e.addValidator(new RollRateRuleUniqueValidator());
    }
}

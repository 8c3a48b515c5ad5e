/*
 * Registers the fields that auditing a rolling rate rule needs and attaches the uniqueness
 * validator. The loaded fields are the rate setting, item and item class, the use range with its
 * org entries, the channel range with channel types and channel entries, and the expense type
 * entries, so the validator can read them without loading more.
 */
package kd.occ.ocmem.opplugin.rule;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.occ.ocbase.common.pagemodel.ocmem.OcmemRollRateRule;
import kd.occ.ocbase.opplugin.base.OcBaseOperationServicePlugIn;
import kd.occ.ocmem.opplugin.rule.validator.RollRateRuleUniqueValidator;

/**
 * description: 滚动费率规则审核操作
 *
 */
public class RollRateRuleAuditOp extends OcBaseOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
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

        // Unlike the submit operation, this one does not add the required-field validator, so
        // auditing checks uniqueness only.
        e.addValidator(new RollRateRuleUniqueValidator());
    }
}

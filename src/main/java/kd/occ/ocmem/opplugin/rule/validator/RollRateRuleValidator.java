/*
 * Checks that a rolling rate rule has the data its chosen options require: an item or item class
 * for the rate setting, org entries for the use range, and channel types or channel entries for
 * the channel range. Each check is independent, so one rule can collect several error messages,
 * and a failure does not stop the later checks.
 */
package kd.occ.ocmem.opplugin.rule.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.occ.ocbase.common.util.CollectionUtil;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * description: 滚动费率规则操作校验器
 *
 */
public class RollRateRuleValidator extends AbstractValidator {
    @Override
    public void validate() {
        ExtendedDataEntity[] datas = getDataEntities();
        for (ExtendedDataEntity data : datas) {
            // checkMustInput records its errors against the extended entity while reading values
            // from the DynamicObject it wraps.
            checkMustInput(data,data.getDataEntity());
        }
    }

    private void checkMustInput(ExtendedDataEntity data, DynamicObject rollRateRule) {
        String rateSetting = DynamicObjectUtils.getString(rollRateRule, "ratesetting");
        // Codes are compared ignoring case, and any other rate setting, null included, requires
        // neither an item nor an item class.
        if ("A".equalsIgnoreCase(rateSetting)) {
            if (DynamicObjectUtils.getDynamicObject(rollRateRule, "itemid") == null) {
                this.addErrorMessage(data,ResManager.loadKDString("当费率设置方案为商品时，请选择对应商品。","RollRateRuleValidator_1", "occ-ocmem-opplugin", new Object[0]));
            }
        } else if ("B".equalsIgnoreCase(rateSetting)) {
            if (DynamicObjectUtils.getDynamicObject(rollRateRule, "itemclass") == null) {
                this.addErrorMessage(data,ResManager.loadKDString("当费率设置方案为商品分类时，请选择对应商品分类。","RollRateRuleValidator_2", "occ-ocmem-opplugin", new Object[0]));
            }
        }
        // Only use range B needs the org entries, and an empty collection is reported, as judged
        // by CollectionUtil.isNull.
        if ("B".equalsIgnoreCase(DynamicObjectUtils.getString(rollRateRule, "userange"))) {
            DynamicObjectCollection orgDetail = DynamicObjectUtils.getDynamicObjectCollection(rollRateRule, "useorgentity");
            if (CollectionUtil.isNull(orgDetail)) {
                this.addErrorMessage(data,ResManager.loadKDString("当方案适用范围为指定适用组织时，请填写适用组织分录。","RollRateRuleValidator_3", "occ-ocmem-opplugin", new Object[0]));
            }
        }
        String channelRange = DynamicObjectUtils.getString(rollRateRule, "channelrange");
        // Channel range B requires channel types and C requires channel entries, while any other
        // value checks neither.
        if ("B".equalsIgnoreCase(channelRange)) {
            DynamicObjectCollection channelTypeDetail = DynamicObjectUtils.getDynamicObjectCollection(rollRateRule, "channeltype");
            if (CollectionUtil.isNull(channelTypeDetail)) {
                this.addErrorMessage(data,ResManager.loadKDString("当适用渠道范围为指定适用类型时，请选择对应的渠道类型。","RollRateRuleValidator_4", "occ-ocmem-opplugin", new Object[0]));
            }
        } else if ("C".equalsIgnoreCase(channelRange)) {
            // In this branch the channelentity entries are read instead of channeltype, which
            // matches the message about specified channels.
            DynamicObjectCollection channelDetail = DynamicObjectUtils.getDynamicObjectCollection(rollRateRule, "channelentity");
            if (CollectionUtil.isNull(channelDetail)) {
                this.addErrorMessage(data,ResManager.loadKDString("当适用渠道范围为指定渠道时，请填写适用渠道分录。","RollRateRuleValidator_5", "occ-ocmem-opplugin", new Object[0]));
            }
        }
    }
}

/*
 * Checks a roll rate rule against saved rules for overlapping scope. getValidatorResult loads
 * rules with the same rate setting and, for settings A or B, the same product or product class. It
 * skips the rule itself by pk and reports the first rule that no range sets apart and that shares
 * an expense type. isApart and getIds decide separation by comparing sets of referenced pks read
 * from entry rows.
 */
package kd.occ.ocmem.business.helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.occ.ocbase.common.pagemodel.ocmem.OcmemRollRateRule;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * description: 滚动费率规则助手
 *
 */
public class RollRateRuleHelper {

    // The fields of a saved rule that the overlap check reads.
    private static final String SELECT_PROPERTIES = "id,number,userange,useorgentity.useorg,channelrange,channeltype,"
            + "channelentity.channel,entryentity.expensetypeid";

    /**
     * Names the first saved rule that overlaps this one, or returns null.
     */
    public static String getValidatorResult(DynamicObject rollRateRule) {
        String rateSetting = DynamicObjectUtils.getString(rollRateRule, "ratesetting");
        QFilter filter = new QFilter("ratesetting", "=", rateSetting);
        // The comparison ignores case, so "b" selects the product-class branch. Any other setting
        // filters on the setting alone.
        if ("A".equalsIgnoreCase(rateSetting)) {
            filter.and("itemid", "=", DynamicObjectUtils.getPkValue(rollRateRule, "itemid"));
        } else if ("B".equalsIgnoreCase(rateSetting)) {
            filter.and("itemclass", "=", DynamicObjectUtils.getPkValue(rollRateRule, "itemclass"));
        }
        // An unsaved rule gives 0 here. A saved rule is skipped as itself, so re-checking it on
        // audit or enable does not report a self-overlap.
        long pk = DynamicObjectUtils.getPkValue(rollRateRule);
        Set<Long> expenseTypeIds = getIds(rollRateRule, "entryentity", OcmemRollRateRule.EF_entry_expensetypeid);
        // Only the first overlapping rule in load order is named, even when several overlap.
        for (DynamicObject other : BusinessDataServiceHelper.load(OcmemRollRateRule.P_name, SELECT_PROPERTIES, filter.toArray())) {
            // Two rules overlap unless one range sets them apart: use orgs when both have userange
            // B, channel types when both have channelrange B, channels when both have channelrange
            // C. They must then share an expense type. Example: R-3 has userange B with one org
            // and R-4 has userange A, so the orgs cannot separate them; with the same expense
            // type, R-3 is named.
            if (DynamicObjectUtils.getPkValue(other) != pk
                    && !isApart(rollRateRule, other, "userange", "B", "useorgentity", OcmemRollRateRule.EF_useorgentity_useorg)
                    && !isApart(rollRateRule, other, "channelrange", "B", "channeltype", "fbasedataid")
                    && !isApart(rollRateRule, other, "channelrange", "C", "channelentity", OcmemRollRateRule.EF_channelentity_channel)
                    && !Collections.disjoint(expenseTypeIds, getIds(other, "entryentity", OcmemRollRateRule.EF_entry_expensetypeid))) {
                // The loaded text carries one %s, which is filled with the overlapping rule's
                // number.
                String message = ResManager.loadKDString("与滚动费率规则%s的适用范围重复。", "RollRateRuleHelper_0", "occ-ocmem-business", new Object[0]);
                return String.format(message, DynamicObjectUtils.getString(other, "number"));
            }
        }
        return null;
    }

    // Both rules have the range code and their entry rows share no value of the field.
    private static boolean isApart(DynamicObject rule, DynamicObject other, String rangeKey, String rangeCode, String entryKey, String fieldKey) {
        // Two rules can be apart only when both carry this range code; if either has another code,
        // such as A, the range counts as overlapping. Disjoint org rows mean apart, while one
        // shared org id means overlap.
        return rangeCode.equalsIgnoreCase(DynamicObjectUtils.getString(rule, rangeKey))
                && rangeCode.equalsIgnoreCase(DynamicObjectUtils.getString(other, rangeKey))
                && Collections.disjoint(getIds(rule, entryKey, fieldKey), getIds(other, entryKey, fieldKey));
    }

    /**
     * Duplicate references collapse into one id. A row with an empty reference adds 0, so two
     * rules that each have such a row share 0 and are not disjoint.
     */
    private static Set<Long> getIds(DynamicObject rule, String entryKey, String fieldKey) {
        Set<Long> ids = new HashSet<>();
        for (DynamicObject row : DynamicObjectUtils.getDynamicObjectCollection(rule, entryKey)) {
            ids.add(DynamicObjectUtils.getPkValue(row, fieldKey));
        }
        return ids;
    }
}

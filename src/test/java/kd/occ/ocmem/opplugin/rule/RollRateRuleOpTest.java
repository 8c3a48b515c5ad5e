/*
 * Exercises the roll rate rule operations through Example.operate against the shared store. Submit
 * must report each missing scope group in a fixed order. A rule whose scope matches a saved rule
 * must be refused by submit, audit and enable until it gets its own use org.
 */
package kd.occ.ocmem.opplugin.rule;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.opplugin.base.OcBaseOperationServicePlugIn;
import kd.occ.ocmem.example.Example;

public class RollRateRuleOpTest {

    /**
     * Saves a blank entity so that it gets a pk and can be referenced.
     */
    private static DynamicObject saved(String entityName) {
        DynamicObject entity = BusinessDataServiceHelper.newDynamicObject(entityName);
        SaveServiceHelper.save(new DynamicObject[] {entity});
        return entity;
    }

    @Test
    public void submitReportsEachMissingGroup() {
        // There is no product under rate setting A, userange B has no org rows, and channelrange C
        // has no channel rows. Three messages are expected, in that order.
        DynamicObject rule = Example.newRule("R-1", null, saved("ocmem_expensetype"));
        rule.set("userange", "B");
        rule.set("channelrange", "C");
        assertEquals(Arrays.asList("当费率设置方案为商品时，请选择对应商品。", "当方案适用范围为指定适用组织时，请填写适用组织分录。",
                "当适用渠道范围为指定渠道时，请填写适用渠道分录。"), Example.operate(new RollRateRuleSubmitOp(), rule));

        rule = Example.newRule("R-2", null, saved("ocmem_expensetype"));
        // Lowercase b must still trigger the product-class and channel-type checks, and neither of
        // those values is set.
        rule.set("ratesetting", "b");
        rule.set("channelrange", "b");
        assertEquals(Arrays.asList("当费率设置方案为商品分类时，请选择对应商品分类。", "当适用渠道范围为指定适用类型时，请选择对应的渠道类型。"),
                Example.operate(new RollRateRuleSubmitOp(), rule));
    }

    @Test
    public void overlappingRuleIsRefused() {
        DynamicObject product = saved("bd_material");
        DynamicObject expenseType = saved("ocmem_expensetype");
        // The first rule is limited to one use org and, once submitted, is saved.
        DynamicObject first = Example.newRule("R-3", product, expenseType);
        first.set("userange", "B");
        first.getDynamicObjectCollection("useorgentity").addNew().set("useorg", saved("bos_org"));
        assertEquals(Collections.emptyList(), Example.operate(new RollRateRuleSubmitOp(), first));

        // Same product and expense type, but userange A, so the org range cannot set the two rules
        // apart.
        DynamicObject second = Example.newRule("R-4", product, expenseType);
        for (OcBaseOperationServicePlugIn plugIn : new OcBaseOperationServicePlugIn[] {
                new RollRateRuleSubmitOp(), new RollRateRuleAuditOp(), new RollRateRuleEnableOp()}) {
            // All three operations report the same overlap, and since each one fails, the second
            // rule is never saved.
            assertEquals(Collections.singletonList("与滚动费率规则R-3的适用范围重复。"), Example.operate(plugIn, second));
        }
        // The first rule, checked again after it was saved, is skipped as itself, so audit passes.
        assertEquals(Collections.emptyList(), Example.operate(new RollRateRuleAuditOp(), first));

        // Both rules now have userange B with different orgs. Their org sets are disjoint, so
        // submit passes.
        second.set("userange", "B");
        second.getDynamicObjectCollection("useorgentity").addNew().set("useorg", saved("bos_org"));
        assertEquals(Collections.emptyList(), Example.operate(new RollRateRuleSubmitOp(), second));
    }
}

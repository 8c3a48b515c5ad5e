/*
 * Drives operation plug-ins the way the host platform would. operate runs one operation's stages
 * in order: it prepares fields, collects validators, validates the wrapped entities, and saves and
 * ends the transaction only when no message came back. newRule builds a product-scoped roll rate
 * rule with one expense-type entry row. main saves shared reference data first, because rules and
 * balances refer to it by pk. It then pushes two rules with the same product, ranges and expense
 * type through submit, audit and enable. Finally it fills a market cost application row from a
 * saved budget balance and prints the number written to that row.
 */
package kd.occ.ocmem.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.common.pagemodel.ocmem.OcmemRollRateRule;
import kd.occ.ocmem.opplugin.cost.apply.MarketCostApplyFillbudgetCostOp;
import kd.occ.ocmem.opplugin.rule.RollRateRuleAuditOp;
import kd.occ.ocmem.opplugin.rule.RollRateRuleEnableOp;
import kd.occ.ocmem.opplugin.rule.RollRateRuleSubmitOp;

/**
 * description: 示例：代替宿主平台执行操作插件
 *
 */
public class Example {

    // Runs one operation as the platform does and returns the validators' messages.
    public static List<String> operate(AbstractOperationServicePlugIn plugIn, DynamicObject... dataEntities) {
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validatorArgs);
        // Every entity is wrapped once and all validators share this one array, so each validator
        // sees every entity passed in.
        ExtendedDataEntity[] extendedDataEntities = Arrays.stream(dataEntities).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        List<String> messages = new ArrayList<>();
        // Every validator runs even after an earlier one has reported errors. Messages keep
        // validator order, and within a validator the order it added them; the submit test depends
        // on that order.
        for (AbstractValidator validator : validatorArgs.getValidators()) {
            validator.setDataEntities(extendedDataEntities);
            validator.validate();
            messages.addAll(validator.getErrorMessages());
        }
        // Nothing is saved when any validator reported a message. Saving before the
        // end-of-transaction hook means a new entity already has its id when the plug-in sees it.
        if (messages.isEmpty()) {
            SaveServiceHelper.save(dataEntities);
            plugIn.endOperationTransaction(new EndOperationTransactionArgs(dataEntities));
        }
        return messages;
    }

    /**
     * Rate setting A keys the rule on its product. Ranges A are neither B nor C, so no range can
     * set two such rules apart. The product may be null; the tests use that to trigger a submit
     * message.
     */
    public static DynamicObject newRule(String number, DynamicObject product, DynamicObject expenseType) {
        DynamicObject rule = BusinessDataServiceHelper.newDynamicObject(OcmemRollRateRule.P_name);
        rule.set("number", number);
        rule.set("ratesetting", "A");
        rule.set("itemid", product);
        rule.set("userange", "A");
        rule.set("channelrange", "A");
        // The entry starts empty, so this added row is its only row.
        rule.getDynamicObjectCollection("entryentity").addNew().set(OcmemRollRateRule.EF_entry_expensetypeid, expenseType);
        return rule;
    }

    public static void main(String[] args) {
        DynamicObject expenseType = BusinessDataServiceHelper.newDynamicObject("ocmem_expensetype");
        DynamicObject product = BusinessDataServiceHelper.newDynamicObject("bd_material");
        // Saved first so both get a pk, which the rule, balance and load filters compare by.
        SaveServiceHelper.save(new DynamicObject[] {expenseType, product});
        // Both numbers get identical scope, so the second rule's checks can find the first once it
        // is saved.
        for (String number : new String[] {"RULE-001", "RULE-002"}) {
            DynamicObject rule = newRule(number, product, expenseType);
            // Runs submit, audit and enable in that order. Each one runs and prints its messages
            // even when the previous one reported errors.
            for (AbstractOperationServicePlugIn plugIn : new AbstractOperationServicePlugIn[] {
                    new RollRateRuleSubmitOp(), new RollRateRuleAuditOp(), new RollRateRuleEnableOp()}) {
                System.out.println(number + " " + plugIn.getClass().getSimpleName() + ": " + operate(plugIn, rule));
            }
        }
        // Only number and expense type are set on the balance. The other fields the helper filters
        // on stay empty here and on the bill.
        DynamicObject balance = BusinessDataServiceHelper.newDynamicObject("ocmem_budgetbalance");
        balance.set("number", "BB-001");
        balance.set("expensetype", expenseType);
        SaveServiceHelper.save(new DynamicObject[] {balance});
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ocmem_marketcostapply");
        DynamicObject row = bill.getDynamicObjectCollection("entryentity").addNew();
        row.set("rowexpensetype", expenseType);
        System.out.println("MarketCostApplyFillbudgetCostOp: " + operate(new MarketCostApplyFillbudgetCostOp(), bill));
        // Prints what the operation wrote into the row; it is null when no balance matched.
        System.out.println("balancenumber: " + row.getString("balancenumber"));
    }
}

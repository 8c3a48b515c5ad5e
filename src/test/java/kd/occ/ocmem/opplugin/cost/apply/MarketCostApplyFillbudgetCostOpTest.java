/*
 * Checks that the fill-budget operation, run through Example.operate, puts a balance and its
 * number on a row whose expense type has a saved balance. It also checks that the operation leaves
 * a row without a matching balance empty.
 */
package kd.occ.ocmem.opplugin.cost.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocmem.example.Example;

public class MarketCostApplyFillbudgetCostOpTest {

    @Test
    public void fillsRowsThatHaveABudgetBalance() {
        // All reference data is saved before the bill so each item has a pk that the balance
        // filter can match.
        DynamicObject org = BusinessDataServiceHelper.newDynamicObject("bos_org");
        DynamicObject firstType = BusinessDataServiceHelper.newDynamicObject("ocmem_expensetype");
        DynamicObject secondType = BusinessDataServiceHelper.newDynamicObject("ocmem_expensetype");
        DynamicObject balance = BusinessDataServiceHelper.newDynamicObject("ocmem_budgetbalance");
        balance.set("number", "BB-1");
        balance.set("org", org);
        balance.set("expensetype", firstType);
        SaveServiceHelper.save(new DynamicObject[] {org, firstType, secondType, balance});

        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ocmem_marketcostapply");
        // The cost department is set to the balance's org. Channel, currency and budget year stay
        // unset on both sides.
        bill.set("costdept", org);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("entryentity");
        rows.addNew().set("rowexpensetype", firstType);
        rows.addNew().set("rowexpensetype", secondType);
        // No messages means validation passed, so the bill was saved and the end-of-transaction
        // step ran.
        assertEquals(0, Example.operate(new MarketCostApplyFillbudgetCostOp(), bill).size());

        assertEquals(balance, rows.get(0).getDynamicObject("rowbudget"));
        assertEquals("BB-1", rows.get(0).getString("balancenumber"));
        // The second expense type has no balance, so both fields on that row are written as null.
        assertNull(rows.get(1).getDynamicObject("rowbudget"));
        assertNull(rows.get(1).getString("balancenumber"));
    }
}

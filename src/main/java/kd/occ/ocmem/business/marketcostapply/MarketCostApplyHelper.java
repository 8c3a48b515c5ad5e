/*
 * Links each detail row of a market cost application to a budget balance that matches org,
 * channel, currency, budget year and the row's expense type. It writes both the balance reference
 * and its number onto the row.
 */
package kd.occ.ocmem.business.marketcostapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * description: 市场费用申请单助手
 *
 */
public class MarketCostApplyHelper {

    /**
     * Sets each row's budget balance and its number, or null when there is none.
     */
    public void fillEntryBudgetNumbers(long orgId, long orderChannelId, long currencyId, long budgetYearId, DynamicObjectCollection detailList) {
        for (DynamicObject row : detailList) {
            // Runs one query per row. An empty expense type is passed as pk 0.
            QFilter filter = new QFilter("org", "=", orgId).and("channel", "=", orderChannelId)
                    .and("currency", "=", currencyId).and("budgetyear", "=", budgetYearId)
                    .and("expensetype", "=", DynamicObjectUtils.getPkValue(row, "rowexpensetype"));
            DynamicObject[] balances = BusinessDataServiceHelper.load("ocmem_budgetbalance", "id,number", filter.toArray());
            // When several balances match, the first loaded wins. When none matches, both fields
            // are set to null, which overwrites any earlier values.
            DynamicObject balance = balances.length > 0 ? balances[0] : null;
            row.set("rowbudget", balance);
            row.set("balancenumber", DynamicObjectUtils.getString(balance, "number"));
        }
    }
}

/*
 * After the operation's transaction ends, passes each bill's cost department, order channel,
 * currency and budget year IDs, together with its entry collection, to
 * MarketCostApplyHelper.fillEntryBudgetNumbers, then writes all those bills back in one batch
 * update. onPreparePropertys must load every header and entry field read later, or the values
 * handed to the helper may be absent.
 */
package kd.occ.ocmem.opplugin.cost.apply;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.common.util.CollectionUtil;
import kd.occ.ocbase.common.util.DynamicObjectUtils;
import kd.occ.ocbase.opplugin.base.OcBaseOperationServicePlugIn;
import kd.occ.ocmem.business.marketcostapply.MarketCostApplyHelper;

/**
 * description: 市场费用申请单填充分录预算编号
 *
 */
public class MarketCostApplyFillbudgetCostOp extends OcBaseOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Entry fields are registered as "entryentity.<field>" paths joined with a dot, next to
        // the entry collection key itself.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("costdept");
        fieldKeys.add("billdate");
        fieldKeys.add("budgetyear");
        fieldKeys.add("orderchannel");
        fieldKeys.add("currency");
        fieldKeys.add("entryentity");
        fieldKeys.add(String.join(".", "entryentity", "rowexpensetype"));
        fieldKeys.add(String.join(".", "entryentity", "rowbudget"));
        fieldKeys.add(String.join(".", "entryentity", "balancenumber"));
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        DynamicObject[] billArray = e.getDataEntities();
        List<DynamicObject> updateBillList=new ArrayList<DynamicObject>(8);
        // One helper instance is reused for every bill in the loop.
        MarketCostApplyHelper helper = new MarketCostApplyHelper();
        for (DynamicObject bill : billArray) {
            // Bills with a primary key of 0 are skipped, so they are neither filled nor saved.
            if (DynamicObjectUtils.getPkValue(bill) != 0) {
                long orgId = DynamicObjectUtils.getPkValue(bill, "costdept");
                long orderChannelId = DynamicObjectUtils.getPkValue(bill, "orderchannel");
                long currencyId = DynamicObjectUtils.getPkValue(bill, "currency");
                long budgetYearId = DynamicObjectUtils.getPkValue(bill, "budgetyear");
                DynamicObjectCollection detailList = bill.getDynamicObjectCollection("entryentity");
                helper.fillEntryBudgetNumbers(orgId, orderChannelId, currencyId, budgetYearId, detailList);
                updateBillList.add(bill);
            }
        }
        // With no bills left, such as an empty input or only key-0 bills, no update is issued.
        if(CollectionUtil.isNotNull(updateBillList)) {
            SaveServiceHelper.update(updateBillList.toArray(new DynamicObject[updateBillList.size()]));
        }
    }

}

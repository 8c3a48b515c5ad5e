/*
 * Holds the roll rate rule entity name and the field keys of its use-org, channel and expense-type
 * entry rows, which the helpers read.
 */
package kd.occ.ocbase.common.pagemodel.ocmem;

/**
 * description: 滚动费率规则的实体与字段标识
 *
 */
public class OcmemRollRateRule {
    public static final String P_name = "ocmem_rollraterule";
    public static final String EF_useorgentity_useorg = "useorg";
    public static final String EF_channelentity_channel = "channel";
    public static final String EF_entry_expensetypeid = "expensetypeid";
}

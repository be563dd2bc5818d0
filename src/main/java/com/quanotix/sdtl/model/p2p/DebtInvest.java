package com.quanotix.sdtl.model.p2p;

/**
 * 债权竞拍记录数据模型：与标的投资记录字段相同
 */
public class DebtInvest extends BidInvest {
}

package gov.valletro.edulive.data.bean.transaction;

/**
 * 充值选项 (接口只声明了类型)
 */
public class RechargeInfo {
}

package gov.valletro.edulive.data.bean.transaction;

/**
 * 提现结果 (接口只声明了类型)
 */
public class WithDrawRespose {
}

package gov.valletro.edulive.data.bean.transaction;

/**
 * 提现记录 (接口只声明了类型)
 */
public class PresentRecordItem {
}

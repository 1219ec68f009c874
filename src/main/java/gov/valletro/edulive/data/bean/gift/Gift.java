package gov.valletro.edulive.data.bean.gift;

/**
 * 礼物 (接口只声明了类型)
 */
public class Gift {
}

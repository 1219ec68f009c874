package gov.valletro.edulive.data.bean.room;

/**
 * 私信 (接口只声明了类型)
 */
public class PrvMsg {
}

package gov.valletro.edulive.data.bean.room;

/**
 * 私密直播间的进入条件 (只声明了类型)
 */
public class PrivateLimitBean {
}

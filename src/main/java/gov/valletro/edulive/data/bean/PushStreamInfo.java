package gov.valletro.edulive.data.bean;

/**
 * 推流地址 (接口只声明了类型)
 */
public class PushStreamInfo {
}

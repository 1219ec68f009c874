package gov.valletro.edulive.data.bean;

/**
 * 主播信息 (接口只声明了类型, 代码不读取其字段)
 */
public class AnchoBean {
}

package gov.valletro.edulive.data.bean;

/**
 * 热门主播分页 (接口只声明了类型)
 */
public class HotAnchorPageBean {
}

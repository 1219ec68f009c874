package gov.valletro.edulive.data.model;

/**
 * 培训班首页广告位 (app 未读取其内容)
 */
public class IndexAdverEntity {
}

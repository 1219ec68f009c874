package gov.valletro.edulive.data.bean;

/**
 * 学习主题 (接口只声明了类型); 列表里放的是其中的 Topic
 */
public class ThemBean {

    public static class Topic {
    }
}

package gov.valletro.edulive.data.bean;

/**
 * 贡献榜的一行 (接口只声明了类型)
 */
public class CurrencyRankItem {
}

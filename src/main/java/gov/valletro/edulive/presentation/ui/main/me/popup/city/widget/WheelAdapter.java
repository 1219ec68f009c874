package gov.valletro.edulive.presentation.ui.main.me.popup.city.widget;

/**
 * {@code WheelAdapter}接口用于提供要展示给{@link WheelView}数据
 * 适配器需要通过{@link #getItem(int)}来获取{@link WheelView}中的一条数据
 * 并通过{@link #getItemsCount()}来了解数据集中包含的条目数
 */
public interface WheelAdapter {

	/**
	 * 获得数据集中的个数
	 * 
	 * @return 数据集的条数
	 */
	int getItemsCount();
	
	/**
	 * 根据条目下标获得指定条目
	 * 
	 * @param index 目标条目下标
	 * @return 给定条目或者 null
	 */
	String getItem(int index);
	
	/**
	 * 获得条目的最大长度（可选）
	 * 					
	 * @return 条目的最大长度
	 */
	int getMaximumLength();
}

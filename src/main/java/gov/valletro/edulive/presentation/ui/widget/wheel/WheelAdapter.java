package gov.valletro.edulive.presentation.ui.widget.wheel;

/**
 * Text-based wheel adapter. The longest item text length is used to size the wheel's width.
 */
public interface WheelAdapter {
	
	/**
	 * 获取项目计数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取指定索引的项目
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 获取已定义项目的最大长度
	 * 宽度会受到长度的影响
	 * @return the maximum length of wheel item texts
	 */
	public int getMaximumLength();
}

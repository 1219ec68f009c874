package gov.valletro.edulive.presentation.ui.widget.wheel;

/**
 * Listener for taps on a WheelView item, identified by its item index.
 */
public interface OnWheelClickedListener {
	
	/**
	 * 单击Wheel元素时调用回调
	 * @param wheel 滚轮视图
	 * @param itemIndex 项目索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}

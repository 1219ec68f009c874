package gov.valletro.edulive.presentation.ui.widget.wheel;

/**
 * Listener for changes of a WheelView's value, given both old and new values.
 */
public interface OnWheelChangedListener {
	
	/**
	 * 滚轮更改时调用的回调方法
	 * @param wheel 滚轮视图
	 * @param oldValue 老值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

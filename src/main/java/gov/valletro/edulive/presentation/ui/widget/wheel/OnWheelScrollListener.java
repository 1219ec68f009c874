package gov.valletro.edulive.presentation.ui.widget.wheel;

/**
 * Listener for the start and the end of WheelView scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * 在滚动开始时调用回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 在滚动完成时调用回调
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}

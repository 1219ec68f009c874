package gov.valletro.edulive.presentation.ui.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel adapter. convertView in both getters may be a view to reuse or null, so
 * implementations must handle both cases. Observers registered here are told of data changes.
 */
public interface WheelViewAdapter {
	
	/**
	 * 获取项目
	 * @param index 索引
	 * @param convertView 视图重用，如果未使用则可能为null
	 * @param parent 轮滚动视图
	 * @return wheel项目视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取项目计数
	 * @return wheel项目的计数
	 */
	int getItemsCount();
	
	/**
	 * 获取空项目
	 * @param convertView 重用视图，如果未使用则可能为null
	 * @param parent the wheel scroll view
	 * @return the empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册用于adapter更改通知的观察者
	 * @param observer observer instance
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister observer for adapter data change notifications
	 * @param observer the observer instance
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}

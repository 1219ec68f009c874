package gov.valletro.edulive.presentation.ui.main.me.popup.city.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器接口{@code WheelViewAdapter}提供的数据让{@link WheelView}进行展示。
 * 适配器需要通过{@link #getItem(int, View, ViewGroup)} 获取{@link WheelView}中的某个条目，
 * 通过{@link #getItemsCount()}了解条目的个数。
 */
public interface WheelViewAdapter {
	/**
	 * 根据提供的数据为{@code wheel}创建条目视图
	 * 		
	 * @param index 条目的下标
	 * @param convertView 已经存在的视图，可根据具体情况进行重用
	 * @param parent 这里在创建视图的时候需要包含给定wheelview的视图
	 * @return wheelview 的条目视图
	 */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获得某个视图中包含的条目数量 
     * 
     * @return 条目数量
     */
    int getItemsCount();
    
    /**
     * 获得空条目的视图 
     * 该条目不会被滚轮使用
     *
     * @param convertView 现有的视图
     * @param parent 需要包含滚轮条目视图的容器
     * @return 一个空的条目视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集展示变化时需要通知的观察对象。
     *
     * @param observer 需要通知观察对象的观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销观察者对象使其不再维护这个观察对象。
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

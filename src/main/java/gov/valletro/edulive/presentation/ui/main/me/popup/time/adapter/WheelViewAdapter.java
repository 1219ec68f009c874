package gov.valletro.edulive.presentation.ui.main.me.popup.time.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@code WheelViewAdapter} interface serves for providing data to be showed by the {@link WheelView}.
 * Adapter should provide methods for obtaining wheel item view by its index {@link #getItem(int, View, ViewGroup)}
 * and the count of items {@link #getItemsCount()}. Also there is an ability to sign up for a change of data in the adapter.
 * See: {@link #registerDataSetObserver(DataSetObserver)}, {@link #unregisterDataSetObserver(DataSetObserver)}
 */
public interface WheelViewAdapter {

	/**
	 * 为所提供的数据返回{@code wheel}的条目视图
	 *
	 * @param index 条目的下标
	 * @param convertView 现有条目的视图可重复使用或 null
	 * @param parent 创建wheelView的条目视图
	 * @return wheelview 的条目视图
	 */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取条目数
     * @return 条目数的个数
     */
    int getItemsCount();

    /**
     * 获取当前使用的wheelview视图为空时使用
     *
     * @param convertView 存在的视图或 null
     * @param parent 创建wheelview视图条目
     * @return empty条目视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册需要被通知数据变化的观察者对象
     *
     * @param observer 需要被通知的观察者对象
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销观察者对象
     *
     * @param observer 解除已经注册的观察者对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

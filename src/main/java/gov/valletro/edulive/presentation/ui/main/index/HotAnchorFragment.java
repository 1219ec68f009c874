package gov.valletro.edulive.presentation.ui.main.index;

import android.support.v4.app.Fragment;

/**
 * 热门主播页。首页 (MainActivity) 只声明了这个类型的字段, 从未创建它。
 */
public class HotAnchorFragment extends Fragment {
}

// Stand-in for vlayout's LinearLayoutHelper (androidx replacement, see LayoutHelper): one item per
// row.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends MarginLayoutHelper {
}

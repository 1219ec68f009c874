/*
 * Applies one shared pull-to-refresh setup to a PtrFrameLayout; the paged variant currently
 * delegates to the refresh-only setup unchanged.
 */
package gov.valletro.edulive.presentation.ui.base.ptr;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新的统一样式: 经典下拉头, 刷新时保持头部
 */
public class BasePtr {

    /** 分页列表: 下拉刷新第一页 (上拉加载由 PtrDefaultHandler2 的 onLoadMoreBegin 处理) */
    public static void setPagedPtrStyle(PtrFrameLayout ptr) {
        setRefreshOnlyStyle(ptr);
    }

    public static void setRefreshOnlyStyle(PtrFrameLayout ptr) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(ptr.getContext());
        // The header is both shown and registered as a UI handler, so it receives the pull and
        // refresh state changes it draws.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        // Resistance 1.7 makes the content move less than the finger during a pull.
        ptr.setResistance(1.7f);
        // A refresh is armed once the pull reaches 1.2 times the header height.
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToCloseHeader(1000);
        ptr.setKeepHeaderWhenRefresh(true);
        // With false, the refresh starts when the finger is released past the threshold, not as
        // soon as the threshold is crossed.
        ptr.setPullToRefresh(false);
    }
}

/*
 * Video list screen contract: the paged VideoBean list from PagedUiInterface, plus callbacks that
 * receive banner and menu lists.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

/**
 * 视频列表UI接口
 */
public interface IVideoManager extends PagedUiInterface<VideoBean> {

    void displayBanners(List<Banner> banners);

    void displayMenus(List<MenuItems> menus);
}

/*
 * Extends the paged CMSDataBean view with callbacks for the home banners, menu items and notice
 * text that HomePresenter delivers on the main thread.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface ICMSManager extends PagedUiInterface<CMSDataBean>{

    void displayBanners(List<Banner> banners);

    void displayMenus(List<MenuItems> menuItems);

    void displayNotice(String data);
}

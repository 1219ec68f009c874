/*
 * Passes CMS requests straight to the service from SourceFactory.create(): article pages, search,
 * banners, menus, categories and the notice. Each method returns that service's Observable
 * unchanged, so subscribing, threading and error handling are left to the caller.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

public class CMSManager {

	/**
	 * The page number is forwarded as given; counting pages is the caller's job.
	 */
	public Observable<BaseResponse<List<CMSDataBean>>> loadCMSList(String category , int page, String token) {
		return SourceFactory.create().loadCMSList( category , page, token);
	}

	public Observable<BaseResponse<List<CMSDataBean>>> searchCMSList(String keyValue , int page, String token) {
		return SourceFactory.create().searchCMSList( keyValue , page, token);
	}

	public Observable<BaseResponse<List<Banner>>> getCMSHomeBanner(String token , String cateId) {
		return SourceFactory.create().getCMSHomeBanner(token , cateId);
	}

	public Observable<BaseResponse<List<MenuItems>>> getCMSHomeMenu(String token , String cateId) {
		return SourceFactory.create().getCMSHomeMenu(token , cateId);
	}

	public Observable<BaseResponse<List<CMSCategroy>>> getCMSHomeCatgroy(String token ) {
		return SourceFactory.create().getCMSCategroy(token );
	}

	/**
	 * Unlike the other calls, this one sends no token or category.
	 */
	public Observable<BaseResponse<String>> getNotice() {
		return SourceFactory.create().notice();
	}
}

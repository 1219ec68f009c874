/*
 * Thin wrapper over the network source: each method builds a new source with
 * SourceFactory.create() and returns its Observable unchanged, so threading and subscription are
 * left to the caller. specialList takes a page index while specialList2 does not, and
 * loadSpecialList pages CMS content by code.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.bean.model.SpecialCategroy;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

public class SpecialManager {
    public Observable<BaseResponse<List<SpecialBean>>> specialList(int index,
                          String userToken) {
        return SourceFactory.create().specialList(index,userToken);
    }

    public Observable<BaseResponse<List<SpecialBean>>> specialList2(String userToken) {
        return SourceFactory.create().specialList2(userToken);
    }

    public Observable<BaseResponse<List<SpecialCategroy>>> specialCategroy(String userToken, String specialid) {
        return SourceFactory.create().specialCategroy(userToken,specialid);
    }

    public Observable<BaseResponse<List<CMSDataBean>>> loadSpecialList(String cmscode, int index,final String userToken) {
        return SourceFactory.create().loadSpecialList(cmscode,index,userToken);
    }
}

/*
 * Thin data access layer for points lists. Each method forwards the token and page number to the
 * data source from SourceFactory.create() and returns the resulting Observable unchanged, leaving
 * threading and subscription to PointsPresenter.
 */
package gov.valletro.edulive.presentation.ui.main.me.points;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class PointsManager {

    public Observable<BaseResponse<List<PointsBean>>> getPointsList(String token, int page){
        return SourceFactory.create().getPointsList(token,page);
    }

    public Observable<BaseResponse<List<PointsBean>>> queryPointsRank(String token,int page){
        return SourceFactory.create().queryPointssRank(token,page);
    }

    public Observable<BaseResponse<List<PointsBean>>> queryBranchRank(String token,int page){
        return SourceFactory.create().queryBranchRank(token,page);
    }

}

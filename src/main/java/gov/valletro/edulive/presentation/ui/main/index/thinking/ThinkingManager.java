/*
 * Hands each thinking request straight to the repository from SourceFactory.create(), one call per
 * method, and returns that Observable as is. Nothing here chooses threads or subscribes;
 * ThinkingPresenter does both, so no request starts until it subscribes.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class ThinkingManager {
    public Observable<BaseResponse<List<ThinkingBean>>> getThinkingBanner(String token) {
        return SourceFactory.create().getThinkingBanner(token);
    }

    public Observable<BaseResponse<List<ThinkingBean>>> getThinkingList(String token, int page) {
        return SourceFactory.create().getThinkingList(token,page);
    }

    public Observable<BaseResponse<String>> uploadThinkingPicture(String token, String title, String desc,String[] path)
    {
        return SourceFactory.create().uploadThinkingPicture(token,title,desc,path);
    }

    public Observable<BaseResponse<List<ThinkingBean>>>getThinkingByID(String token, int id)
    {
        return SourceFactory.create().getThinkingByID(token,id);
    }

    public Observable<BaseResponse<String>> sendComment(String token, int id, String comment)
    {
        return SourceFactory.create().sendThinkingComment(token,id,comment);
    }

    public Observable<BaseResponse<PageBean<CommentBean>>> getThinkingComment(String token,int id,int page)
    {
        return SourceFactory.create().queryThinkingCommentList(token,id,page);
    }

    /**
     * Comment ids are long here, while entry ids elsewhere in this class are int.
     */
    public Observable<BaseResponse<String>> erasureThinkingComment(String token,long id)
    {
        return SourceFactory.create().erasureThinkingcomment(token,id);
    }

}

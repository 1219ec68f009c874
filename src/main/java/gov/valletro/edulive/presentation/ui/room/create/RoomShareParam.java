/*
 * Supplies ShareHelper with fixed share content for one room. The title, link, text and image are
 * built once in the constructor from string resources and the arguments. The getters return those
 * values unchanged.
 */
package gov.valletro.edulive.presentation.ui.room.create;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import gov.valletro.edulive.R;
import gov.valletro.edulive.util.share.ShareHelper;

/**
 * 分享一个直播间: 链接为分享地址加房间号, 文字说明谁在直播
 */
public class RoomShareParam implements ShareHelper.ShareParamProvider {
    private final String title;
    private final String titleUrl;
    private final String text;
    private final String imgUrl;

    public RoomShareParam(Context context, String roomId, String anchorName, String imgUrl) {
        title = context.getString(R.string.share_title);
        // The room id is appended with no separator, so an empty id leaves the bare share_url.
        titleUrl = context.getString(R.string.share_url) + roomId;
        // anchorName fills the format argument of share_room_text.
        text = context.getString(R.string.share_room_text, anchorName);
        this.imgUrl = imgUrl;
    }

    @Override
    public String getShareTitleUrl() {
        return titleUrl;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareText() {
        return text;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int getWechatShareType() {
        // Asks for WeChat shares to be sent as a web page.
        return Platform.SHARE_WEBPAGE;
    }
}

/*
 * Builds the local path for a chat user's avatar image under the app's private files directory.
 */
package gov.valletro.edulive.presentation.ui.chatting.utils;

import java.io.File;

import gov.valletro.edulive.App;

/**
 * 聊天 (JMessage) 用户头像在本机的存放位置
 */
public class FileHelper {

    /** 应用私有目录下的 avatar/用户名.png */
    public static String getUserAvatarPath(String userName) {
        // Only builds the path and creates nothing on disk; for example, "user1" becomes
        // <filesDir>/avatar/user1.png.
        return new File(new File(App.getAppContext().getFilesDir(), "avatar"), userName + ".png").getAbsolutePath();
    }
}

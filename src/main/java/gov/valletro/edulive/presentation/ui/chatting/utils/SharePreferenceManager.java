/*
 * Stores the chat username and avatar path under two fixed preference keys through Prefs; each
 * setter overwrites the value saved before.
 */
package gov.valletro.edulive.presentation.ui.chatting.utils;

import gov.valletro.edulive.utils.Prefs;

/**
 * 退出聊天 (JMessage) 时记下的用户名与头像路径, 下次登录时用来显示
 */
public class SharePreferenceManager {
    /**
     * These key strings identify the stored values; renaming them would leave values saved under
     * the old keys unread.
     */
    private static final String KEY_CACHED_USERNAME = "jmessage_cached_username";
    private static final String KEY_CACHED_AVATAR_PATH = "jmessage_cached_avatar_path";

    public static void setCachedUsername(String userName) {
        Prefs.set(KEY_CACHED_USERNAME, userName);
    }

    public static void setCachedAvatarPath(String path) {
        Prefs.set(KEY_CACHED_AVATAR_PATH, path);
    }
}

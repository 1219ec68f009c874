/*
 * Finds the drawable whose name is built from the level at runtime and falls back to level 0.
 */
package gov.valletro.edulive.util;

import android.content.Context;

import gov.valletro.edulive.R;

/**
 * 用户等级对应的图标: drawable/ic_user_level_等级, 没有该等级的图标时用 ic_user_level_0
 */
public class PicUtil {

    public static int getLevelImageId(Context context, int level) {
        // getIdentifier returns 0 when no drawable has that name, for example level 7 without
        // ic_user_level_7.
        int id = context.getResources().getIdentifier("ic_user_level_" + level, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.ic_user_level_0;
    }
}

/*
 * Reads and writes fixed entries in the private "Cache_Data" SharedPreferences file. setPaperCache
 * stores a fixed name and age, and getPaperCache reads that name back.
 */
package gov.valletro.edulive.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheData {

    /**
     * 获取指定的缓存
     */
    public static String getPaperCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache_Data",
                Context.MODE_PRIVATE);
        // If no name has been stored yet, this returns the four-letter string "null", not a null
        // reference.
        return sharedPreferences.getString("name", "null");
    }

    /**
     * 修改指定的缓存
     */
    public static boolean setPaperCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache_Data", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("name", "小明");
        edit.putInt("age", 11);
        // commit writes the edits synchronously before returning.
        edit.commit();//提交
        return true;
    }
}

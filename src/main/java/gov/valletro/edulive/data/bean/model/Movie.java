/*
 * Film or series episode that can pass between Android components as a Parcelable. writeToParcel
 * writes the eight fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package gov.valletro.edulive.data.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 影视 (电影或电视剧的一集); videotype 区分电影与电视剧, tvno 为集数
 */
public class Movie implements Parcelable {
    private String videoid;
    private String title;
    private String desc;
    private String imageurl;
    private String posterurl;
    private int videotype;
    private int tvno;
    private int visitcount;

    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getPosterurl() {
        return posterurl;
    }

    public int getVideotype() {
        return videotype;
    }

    public int getTvno() {
        return tvno;
    }

    public int getVisitcount() {
        return visitcount;
    }

    /**
     * The read order must match writeToParcel exactly. Swapping two reads of the same type would
     * silently swap their values, and a mismatched type would misread every field after it.
     */
    protected Movie(Parcel in) {
        videoid = in.readString();
        title = in.readString();
        desc = in.readString();
        imageurl = in.readString();
        posterurl = in.readString();
        videotype = in.readInt();
        tvno = in.readInt();
        visitcount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imageurl);
        dest.writeString(posterurl);
        dest.writeInt(videotype);
        dest.writeInt(tvno);
        dest.writeInt(visitcount);
    }

    @Override
    public int describeContents() {
        // 0, as no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Movie objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}

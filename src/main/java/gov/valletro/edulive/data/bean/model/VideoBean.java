/*
 * Course video passed between screens as a Parcelable. The first eight fields describe the video
 * and the learner's progress, and the rest serve the live version. writeToParcel writes all
 * twenty-two fields in declaration order, and the Parcel constructor reads them back in the same
 * order.
 */
package gov.valletro.edulive.data.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程视频; duration 为分钟, uploaddate 为时间戳, state 为 0 表示已学完, studytime 为学习进度
 */
public class VideoBean implements Parcelable {
    private String videoid;
    private String title;
    private String imageurl;
    private String category;
    /**
     * Minutes, per the class comment, held as an int.
     */
    private int duration;
    private long uploaddate;
    /**
     * 0 marks a finished video; this is a separate field from studystate further down.
     */
    private int state;
    private int studytime;
    // 直播版 (presentation/ui/main/index, me/video) 所用: 简介、类型、发布者、点赞与学习记录
    private String desc;
    private int type;
    private int tag;
    private String teacher;
    private String remark;
    private int uid;
    private String nickname;
    private String avatar;
    private int is_attention;
    private int visitcount;
    private int vote;
    private long starttime;
    private int studystate;
    /**
     * The last field written and read in the parcel; a new field must be added to both methods at
     * the same position.
     */
    private int study_dataration;

    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCategory() {
        return category;
    }

    public int getDuration() {
        return duration;
    }

    public long getUploaddate() {
        return uploaddate;
    }

    public int getState() {
        return state;
    }

    public int getStudytime() {
        return studytime;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getTag() {
        return tag;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getRemark() {
        return remark;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getVisitcount() {
        return visitcount;
    }

    public int getVote() {
        return vote;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getStudystate() {
        return studystate;
    }

    public int getStudy_dataration() {
        return study_dataration;
    }

    /**
     * tag is the only field with a setter, so screens can change it after the video is loaded.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Mirrors writeToParcel field by field: strings with readString, ints with readInt, and
     * uploaddate and starttime with readLong. Any change to one list must be made to the other.
     */
    protected VideoBean(Parcel in) {
        videoid = in.readString();
        title = in.readString();
        imageurl = in.readString();
        category = in.readString();
        duration = in.readInt();
        uploaddate = in.readLong();
        state = in.readInt();
        studytime = in.readInt();
        desc = in.readString();
        type = in.readInt();
        tag = in.readInt();
        teacher = in.readString();
        remark = in.readString();
        uid = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        is_attention = in.readInt();
        visitcount = in.readInt();
        vote = in.readInt();
        starttime = in.readLong();
        studystate = in.readInt();
        study_dataration = in.readInt();
    }

    /**
     * Writes in declaration order, which the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(title);
        dest.writeString(imageurl);
        dest.writeString(category);
        dest.writeInt(duration);
        dest.writeLong(uploaddate);
        dest.writeInt(state);
        dest.writeInt(studytime);
        dest.writeString(desc);
        dest.writeInt(type);
        dest.writeInt(tag);
        dest.writeString(teacher);
        dest.writeString(remark);
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(is_attention);
        dest.writeInt(visitcount);
        dest.writeInt(vote);
        dest.writeLong(starttime);
        dest.writeInt(studystate);
        dest.writeInt(study_dataration);
    }

    @Override
    public int describeContents() {
        // 0, as no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild VideoBean from a Parcel, and newArray supplies
     * arrays of it.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}

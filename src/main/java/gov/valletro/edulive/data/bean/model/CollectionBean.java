/*
 * One saved item; sourceid points to the video or article it refers to.
 */
package gov.valletro.edulive.data.bean.model;

/**
 * 用户收藏; type 0 为视频, 1 为文章; cdate 为收藏时间戳
 */
public class CollectionBean {
    private String sourceid;
    private String title;
    private String img;
    /**
     * Only 0 and 1 are named in the class comment; this class gives other values no meaning.
     */
    private int type;
    private long cdate;

    public String getSourceid() {
        return sourceid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public long getCdate() {
        return cdate;
    }
}

/*
 * Plain data holder for a face registration record: ids, group id, token, user info and real name,
 * a photo value, an error string, a creation date and a linked TSUser. It is not Serializable and
 * not LitePal-backed, and it has no logic beyond its getters and setters.
 */
package gov.valletro.edulive.data.model;

/**
 * 人脸注册信息
 */
public class FaceEntity {
    /**
     * added is a boxed Integer, so it is null when not provided, and unboxing it to an int then
     * throws.
     */
    private Integer added;
    /**
     * The creation date is held as an unparsed string.
     */
    private String createDate;
    /**
     * err is a plain string field. No method here reads it or acts on it.
     */
    private String err;
    private String faceGroupid;
    private String faceToken;
    private String faceUid;
    private String faceUserInfo;
    private String faceUserRealname;
    private String id;
    private String photo;
    /**
     * The linked TSUser is held by reference; setUser does not copy it.
     */
    private TSUser user;

    public Integer getAdded() {
        return added;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getErr() {
        return err;
    }

    public String getFaceGroupid() {
        return faceGroupid;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public String getFaceUid() {
        return faceUid;
    }

    public String getFaceUserInfo() {
        return faceUserInfo;
    }

    public String getFaceUserRealname() {
        return faceUserRealname;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public TSUser getUser() {
        return user;
    }

    public void setAdded(Integer added) {
        this.added = added;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setFaceGroupid(String faceGroupid) {
        this.faceGroupid = faceGroupid;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public void setFaceUid(String faceUid) {
        this.faceUid = faceUid;
    }

    public void setFaceUserInfo(String faceUserInfo) {
        this.faceUserInfo = faceUserInfo;
    }

    public void setFaceUserRealname(String faceUserRealname) {
        this.faceUserRealname = faceUserRealname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUser(TSUser user) {
        this.user = user;
    }
}

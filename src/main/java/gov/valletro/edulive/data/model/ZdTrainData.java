/*
 * Plain data holder for a training record: title, start and end, duration, headcount, survey
 * figures, photos and notes, plus the key fields NoKey, lsid and uuid. Every field is a public
 * String, counts and times included, so callers must parse values themselves. A field can be
 * written directly or through its setter and read directly or through its getter; both routes
 * reach the same field with no checks.
 */
package gov.valletro.edulive.data.model;

public class ZdTrainData {
    /* 备注 */
    public String Beizhu;
    //主键
    public String NoKey;
    /* 调研实测值 */
    public String dy_scx;
    /* 调研预测值 */
    public String dy_ycs;
    /* 标题 */
    public String BiaoTi;
    /* 人数 */
    public String RenShu;
    /* 照片 */
    public String photos;
    /* 结束 */
    public String JieShu;
    /* 时长 */
    public String ShiChang;
    /* 计算类型title */
    public String JZLXtitle;
    /* 开始 */
    public String KaiShi;
    /* 培训类型 */
    public String TrainType;
    /* 上次修改时间 */
    public String fs_Updata;
    /* 调研参考总人数 */
    public String total_renshu;
    //所属培训计划id
    public String lsid;
    /* 查核 */
    public String ChaHe;
    /**
     * zdName and uuid, like every field here, are public and unvalidated, so a direct write skips
     * the setter, and the setter itself checks nothing either.
     */
    public String zdName;
    public String uuid;

    public String getBeizhu() {
        return Beizhu;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public String getChaHe() {
        return ChaHe;
    }

    public String getDy_scx() {
        return dy_scx;
    }

    public String getDy_ycs() {
        return dy_ycs;
    }

    public String getFs_Updata() {
        return fs_Updata;
    }

    public String getJZLXtitle() {
        return JZLXtitle;
    }

    public String getJieShu() {
        return JieShu;
    }

    public String getKaiShi() {
        return KaiShi;
    }

    public String getLsid() {
        return lsid;
    }

    public String getNoKey() {
        return NoKey;
    }

    public String getPhotos() {
        return photos;
    }

    /**
     * The value comes back as the text that was stored; a caller wanting a number must parse it,
     * and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    public String getRenShu() {
        return RenShu;
    }

    public String getShiChang() {
        return ShiChang;
    }

    public String getTotal_renshu() {
        return total_renshu;
    }

    public String getTrainType() {
        return TrainType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZdName() {
        return zdName;
    }

    /**
     * Java is case-sensitive, so the parameter beizhu is distinct from the field Beizhu, and this
     * line writes the field; renaming the parameter to match the field would make it assign to
     * itself unless written with this.
     */
    public void setBeizhu(String beizhu) {
        Beizhu = beizhu;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public void setChaHe(String chaHe) {
        ChaHe = chaHe;
    }

    /**
     * Where the parameter and the field share a name, as dy_scx does here, the this. prefix is
     * what makes the assignment reach the field.
     */
    public void setDy_scx(String dy_scx) {
        this.dy_scx = dy_scx;
    }

    public void setDy_ycs(String dy_ycs) {
        this.dy_ycs = dy_ycs;
    }

    public void setFs_Updata(String fs_Updata) {
        this.fs_Updata = fs_Updata;
    }

    public void setJZLXtitle(String JZLXtitle) {
        this.JZLXtitle = JZLXtitle;
    }

    public void setJieShu(String jieShu) {
        JieShu = jieShu;
    }

    public void setKaiShi(String kaiShi) {
        KaiShi = kaiShi;
    }

    public void setLsid(String lsid) {
        this.lsid = lsid;
    }

    public void setNoKey(String noKey) {
        NoKey = noKey;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setRenShu(String renShu) {
        RenShu = renShu;
    }

    public void setShiChang(String shiChang) {
        ShiChang = shiChang;
    }

    public void setTotal_renshu(String total_renshu) {
        this.total_renshu = total_renshu;
    }

    public void setTrainType(String trainType) {
        TrainType = trainType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZdName(String zdName) {
        this.zdName = zdName;
    }
}

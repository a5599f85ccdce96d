package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;
import java.util.Date;

import org.apache.ibatis.type.JdbcType;

/**
 * 反馈实体
 *
 */
@Table(name = "CORE_APP_FEEDBACK", namespace = CoreAppFeedbackMapper.class)
public class CoreAppFeedback implements Serializable {

    /**
     * Kept at 1 so serialized forms stay readable after compatible field edits; changing it
     * rejects older streams.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 反馈ID
     */
    @Id
    private String fid;
    /**
     * 主题
     */
    @Column
    private String fsubject;

    /**
     * 反馈类型
     */
    @Column
    private String ftype;

    /**
     * 反馈人
     */
    @Column
    private String fname;

    /**
     * 反馈时间
     */
    @Column(value = "fdate", jdbcType = JdbcType.TIMESTAMP)
    private Date fdate;

    /**
     * 修改时间
     */
    @Column(value = "fupdate", jdbcType = JdbcType.TIMESTAMP)
    private Date fupdate;

    /**
     * 截止时间
     */
    @Column(value = "fsdate", jdbcType = JdbcType.TIMESTAMP)
    private Date fsdate;

    /**
     * 紧急程度
     */
    @Column
    private String furgency;

    /**
     * 反馈信息
     */
    @Column
    private String fcontent;

    /**
     * 状态
     */
    @Column
    private String fstate;

    /**
     * 处理人
     */
    @Column
    private String fdealname;

    /**
     * 处理时间
     */
    @Column(value = "fdealdate", jdbcType = JdbcType.TIMESTAMP)
    private Date fdealdate;

    /**
     * 处理描述
     */
    @Column
    private String fdealnotes;

    /**
     * 期望解决时间
     */
    @Column
    private String fsolvetime;

    /**
     * 获取反馈ID
     *
     * @return fid - 反馈ID
     */
    public String getFid() {
        return fid;
    }

    /**
     * 设置反馈ID
     *
     * @param fid 反馈ID
     */
    public void setFid(String fid) {
        // fid carries a bare @Id, so its column is ID and its strategy NULL; nothing in this class
        // assigns a value, so a caller has to supply it.
        this.fid = fid;
    }

    /**
     * 获取主题
     *
     * @return fsubject - 主题
     */
    public String getFsubject() {
        return fsubject;
    }

    /**
     * 设置主题
     *
     * @param fsubject 主题
     */
    public void setFsubject(String fsubject) {
        this.fsubject = fsubject;
    }

    /**
     * 获取反馈类型
     *
     * @return ftype - 反馈类型
     */
    public String getFtype() {
        return ftype;
    }

    /**
     * 设置反馈类型
     *
     * @param ftype 反馈类型
     */
    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    /**
     * 获取反馈人
     *
     * @return fname - 反馈人
     */
    public String getFname() {
        return fname;
    }

    /**
     * 设置反馈人
     *
     * @param fname 反馈人
     */
    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * 获取反馈时间
     *
     * @return fdate - 反馈时间
     */
    public Date getFdate() {
        // Returns the held Date itself, not a copy; mutating the result changes this entity.
        return fdate;
    }

    /**
     * 设置反馈时间
     *
     * @param fdate 反馈时间
     */
    public void setFdate(Date fdate) {
        // Keeps the caller's Date object; later changes the caller makes to it show up here.
        this.fdate = fdate;
    }

    /**
     * 获取修改时间
     *
     * @return fupdate - 修改时间
     */
    public Date getFupdate() {
        // Also the held Date, not a copy.
        return fupdate;
    }

    /**
     * 设置修改时间
     *
     * @param fupdate 修改时间
     */
    public void setFupdate(Date fupdate) {
        this.fupdate = fupdate;
    }

    /**
     * 获取截止时间
     *
     * @return fsdate - 截止时间
     */
    public Date getFsdate() {
        // The stored Date object is returned as is.
        return fsdate;
    }

    /**
     * 设置截止时间
     *
     * @param fsdate 截止时间
     */
    public void setFsdate(Date fsdate) {
        this.fsdate = fsdate;
    }

    /**
     * 获取紧急程度
     *
     * @return furgency - 紧急程度
     */
    public String getFurgency() {
        return furgency;
    }

    /**
     * 设置紧急程度
     *
     * @param furgency 紧急程度
     */
    public void setFurgency(String furgency) {
        this.furgency = furgency;
    }

    /**
     * 获取反馈信息
     *
     * @return fcontent - 反馈信息
     */
    public String getFcontent() {
        return fcontent;
    }

    /**
     * 设置反馈信息
     *
     * @param fcontent 反馈信息
     */
    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    /**
     * 获取状态
     *
     * @return fstate - 状态
     */
    public String getFstate() {
        return fstate;
    }

    /**
     * 设置状态
     *
     * @param fstate 状态
     */
    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    /**
     * 获取处理人
     *
     * @return fdealname - 处理人
     */
    public String getFdealname() {
        return fdealname;
    }

    /**
     * 设置处理人
     *
     * @param fdealname 处理人
     */
    public void setFdealname(String fdealname) {
        this.fdealname = fdealname;
    }

    /**
     * 获取处理时间
     *
     * @return fdealdate - 处理时间
     */
    public Date getFdealdate() {
        // Same sharing rule: callers get the held Date.
        return fdealdate;
    }

    /**
     * 设置处理时间
     *
     * @param fdealdate 处理时间
     */
    public void setFdealdate(Date fdealdate) {
        this.fdealdate = fdealdate;
    }

    /**
     * 获取处理描述
     *
     * @return fdealnotes - 处理描述
     */
    public String getFdealnotes() {
        return fdealnotes;
    }

    /**
     * 设置处理描述
     *
     * @param fdealnotes 处理描述
     */
    public void setFdealnotes(String fdealnotes) {
        this.fdealnotes = fdealnotes;
    }

    /**
     * 获取期望解决时间
     *
     * @return fsolvetime - 期望解决时间
     */
    public String getFsolvetime() {
        // fsolvetime is text, unlike the Date fields, so no date conversion applies to it.
        return fsolvetime;
    }

    /**
     * 设置期望解决时间
     *
     * @param fsolvetime 期望解决时间
     */
    public void setFsolvetime(String fsolvetime) {
        this.fsolvetime = fsolvetime;
    }
}

package LanvoTec.SF01;

import LanvoTec.SE02.Column;
import LanvoTec.SE02.Id;
import LanvoTec.SE02.Table;

import java.io.Serializable;

/**
 * 目录
 */

@Table(name = "CORE_APP_FUNCTION",namespace = CoreAppFunctionMapper.class)
public class CoreAppFunction implements Serializable {

    /**
     * Fixed at 1; edit only when serialized forms from before a field change must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 目录ID
     */
    @Id
    private String id;

    /**
     * 目录Key
     */
    @Column
    private String key;

    /**
     * 目录标题
     */
    @Column
    private String caption;

    /**
     * 目录图标 Ext图标库中类名
     */
    @Column
    private String image;

    /**
     * 目录单元名
     */
    @Column
    private String assemblyname;

    /**
     * 目录层级
     */
    @Column
    private Integer lvl;

    /**
     * 父目录ID
     */
    @Column("parent_id")
    private String parentId;

    /**
     * 是否使用工具栏标志
     */
    @Column
    private String showribbon;

    /**
     * 自定义信息
     */
    @Column
    private String custominfo;

    /**
     * 表单类型
     */
    @Column
    private String type;

    /**
     * 表单唯一执行码
     */
    @Column
    private String cycid;

    @Column
    private String conname;


    /**
     * 排序
     */
    @Column
    private Integer idx;

    @Column
    private String sysid;

    @Column
    private String loadinitdata;

    /**
     * 获取目录ID
     *
     * @return ID - 目录ID
     */
    public String getId() {
        // Bare @Id: id maps to column ID with strategy NULL, so this class generates no value.
        return id;
    }

    /**
     * 设置目录ID
     *
     * @param id 目录ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取目录Key
     *
     * @return key - 目录Key
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置目录Key
     *
     * @param key 目录Key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取目录标题
     *
     * @return caption - 目录标题
     */
    public String getCaption() {
        return caption;
    }

    /**
     * 设置目录标题
     *
     * @param caption 目录标题
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * 获取目录图标 Ext图标库中类名
     *
     * @return image - 目录图标 Ext图标库中类名
     */
    public String getImage() {
        return image;
    }

    /**
     * 设置目录图标 Ext图标库中类名
     *
     * @param image 目录图标 Ext图标库中类名
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 获取目录单元名
     *
     * @return assemblyname - 目录单元名
     */
    public String getAssemblyname() {
        return assemblyname;
    }

    /**
     * 设置目录单元名
     *
     * @param assemblyname 目录单元名
     */
    public void setAssemblyname(String assemblyname) {
        this.assemblyname = assemblyname;
    }

    /**
     * 获取目录层级
     *
     * @return lvl - 目录层级
     */
    public Integer getLvl() {
        // lvl is an Integer and may be null; unboxing an unset level to int throws
        // NullPointerException.
        return lvl;
    }

    /**
     * 设置目录层级
     *
     * @param lvl 目录层级
     */
    public void setLvl(Integer lvl) {
        // null is stored as given; no range check is made on the level.
        this.lvl = lvl;
    }

    /**
     * 获取父目录ID
     *
     * @return parentId - 父目录ID
     */
    public String getParentId() {
        // parentId is the only field here naming its column, parent_id, outright.
        return parentId;
    }

    /**
     * 设置父目录ID
     *
     * @param parentId 父目录ID
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 获取是否使用工具栏标志
     *
     * @return showribbon - 是否使用工具栏标志
     */
    public String getShowribbon() {
        // Flag kept as a String, so callers compare text rather than a boolean.
        return showribbon;
    }

    /**
     * 设置是否使用工具栏标志
     *
     * @param showribbon 是否使用工具栏标志
     */
    public void setShowribbon(String showribbon) {
        this.showribbon = showribbon;
    }

    /**
     * 获取自定义信息
     *
     * @return custominfo - 自定义信息
     */
    public String getCustominfo() {
        return custominfo;
    }

    /**
     * 设置自定义信息
     *
     * @param custominfo 自定义信息
     */
    public void setCustominfo(String custominfo) {
        this.custominfo = custominfo;
    }

    /**
     * 获取表单类型
     *
     * @return Type - 表单类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置表单类型
     *
     * @param type 表单类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取表单唯一执行码
     *
     * @return cycid - 表单唯一执行码
     */
    public String getCycid() {
        return cycid;
    }

    /**
     * 设置表单唯一执行码
     *
     * @param cycid 表单唯一执行码
     */
    public void setCycid(String cycid) {
        this.cycid = cycid;
    }

    public String getConname() {
        return conname;
    }

    public void setConname(String conname) {
        this.conname = conname;
    }

    /**
     * 获取排序
     *
     * @return idx - 排序
     */
    public Integer getIdx() {
        // idx is an Integer too, so an unset sort position reads as null, not 0.
        return idx;
    }

    /**
     * 设置排序
     *
     * @param idx 排序
     */
    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getLoadinitdata() {
        return loadinitdata;
    }

    public void setLoadinitdata(String loadinitdata) {
        this.loadinitdata = loadinitdata;
    }
}

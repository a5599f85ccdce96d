/*
 * Holds the file-system paths and XML names used to find configuration files. All of them are
 * derived once, at class initialisation, either from the root of the context class loader or from
 * a relative local path.
 */
package LanvoTec.SA01;

/**
 * 系统链接常量
 */
public class CoreGlobalConstants {
	// 启动应用程序时请先利用该字段为所有以下常量路径进行初始化操作！
	public static String loccfgpath = "../WebContents/WEB-INF/cfgfiles";
	/**
	 * Resolves the class-loader root, typically WEB-INF/classes/, and URI.getPath decodes escapes
	 * such as %20 so the string can be used as a file path. This runs during class initialisation
	 * and fails if the root resource is missing.
	 */
	public static String springconfigpath = java.net.URI.create(Thread.currentThread().getContextClassLoader().getResource("/").toString()).getPath();
	// WEB-INF/cfgfiles and WEB-INF/logs beside WEB-INF/classes (a class loader resolves no "../" resource)
	public static String cfgpath = springconfigpath + "../cfgfiles";
	/**
	 * Fields are initialised in textual order, so springconfigpath must stay above the paths built
	 * from it; moved below them, those paths would start with "null".
	 */
	public static String logpath = springconfigpath + "../logs";
	
	/**
	 * springconfig.xml文件路径
	 */
    public static final String SPRINGCONFIG_LOACLXMLCONFIGPATH  = springconfigpath+"springjndiConfig.xml";
    
    /**
     * 工程工作区 目录
     */
    public static final String workspace  = "F:\\workspace6.5\\LanvoTec";
	
	/**
	 * CoreUserBean.xml文件路径
	 */
    public static final String USERBEAN_LOACLXMLCONFIGPATH  = loccfgpath+"/CoreUserBean.xml";
    /**
     * CoreUserBean.xml文件路径
     */
    public static final String USERBEAN_REMOTEXMLCONFIGPATH  = cfgpath+"/CoreUserBean.xml";
    /**
     * 用户xml文件路径
     */
    public static final String USER_REMOTEXMLCONFIGPATH  = cfgpath+"/CD01_USER.xml";
    /**
     * 角色xml文件路径
     */
    public static final String ROLE_REMOTEXMLCONFIGPATH  = cfgpath+"/CD01_ROLE.xml";
    
    /**
     * 组织架构xml文件路径
     */
    public static final String DEPT_REMOTEXMLCONFIGPATH  = cfgpath+"/CD01_ORG.xml";
    /**
     * CoreDepartmentBean.xml文件路径
     */
    public static final String DEPARTMENTBEAN_LOACLXMLCONFIGPATH  = loccfgpath+"/CoreDepartmentBean.xml";
    
    /**
     * These constants are final and computed once when the class loads, so reassigning cfgpath or
     * loccfgpath later leaves them pointing at the old values.
     */
    public static final String DEPARTMENTBEAN_REMOTEXMLCONFIGPATH  = cfgpath+"/CoreDepartmentBean.xml";
	/**
	 * CoreRoleBean.xml文件路径
	 */
    public static final String ROLEBEAN_LOACLXMLCONFIGPATH  = loccfgpath+"/CoreRoleBean.xml";
    
    public static final String ROLEBEAN_REMOTEXMLCONFIGPATH  = cfgpath+"/CoreRoleBean.xml";

	/**
	 * CoreDesignBean.xml文件路径
	 */
    public static final String DESIGNBEAN_LOACLXMLCONFIGPATH  = loccfgpath+"/CoreDesignBean.xml";
    
    /**
     * Remote constants sit under cfgpath and local ones under loccfgpath, which is relative to the
     * process working directory.
     */
    public static final String DESIGNBEAN_REMOTEXMLCONFIGPATH  = cfgpath+"/CoreDesignBean.xml";
    
    /**
     * DesignMain.xml文件路径
     */
    public static final String DESIGNMAIN_REMOTEXMLCONFIGPATH  = cfgpath+"/DesignMain.xml";

    /**
     * 将资源文件srcpath赋值给工具路径，方便对配置文件进行调用操作
     */
    public static final String srcpath = java.net.URI.create(Thread.currentThread().getContextClassLoader().getResource("/").toString()).getPath();
    
    /**
     * xml根结点名称 默认：rowData
     */
    public static final String XMLROOTNODENAME = "rowData";
    
    /**
     * xml父结点名称 默认：row
     */
    public static final String XMLPARENTNODENAME = "row";
    /**
     * sql语句配置文件
     */
    public static final String SQL_MANAGERPATH  = cfgpath+"/SqlManager.xml";

}

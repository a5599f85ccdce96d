package LanvoTec.SC01;

/**
 * Every field is static, so instance getters and setters all read and write the same process-wide
 * values.
 */
public class CoreConstantData {
    public static Boolean isAgain = false;
    /**
     * Ports and the buffer size are held as strings, for example "10001" and "2048", so callers
     * must parse them to numbers.
     */
    public static String serverPort = "10001";
    public static String clientPort = "10005";
    public static String messageSizeMax = "2048";//网络传输缓冲的最大值
    /**
     * This names the DAO bean that MemStat passes to getDao for its login-state updates.
     */
    public static String sysbeanstr = "KgDao";
    public static Boolean isEncryption = false;
    public static Boolean delCondition = false;//true表示删除页面交互时选择ID的方式，false表示根据键值删除
    public static String url = "";

    public static Boolean isFTP = true;//true表示预览文件先下载到服务器，然后再传到客户端

    public static Boolean isDevelop = false;//true表示开发模式，false表示生产环境模式

    /**
     * 定义是否开发环境
     * @return Boolean
     */
    public Boolean getIsDevelop() {
        return isDevelop;
    }
    /**
     * 定义是否开发环境参数
     * @param isDevelop Boolean
     */
    public void setIsDevelop(Boolean isDevelop) {
        // This writes the static field through the instance, so calling it on any instance changes
        // the value everywhere.
        this.isDevelop = isDevelop;
    }

    /**
     * 定义是否进行FTP传输
     * @return Boolean
     */
    public Boolean getIsFTP() {
        return isFTP;
    }
    /**
     * 定义是否进行FTP传输参数
     * @param isFTP Boolean
     */
    public void setIsFTP(Boolean isFTP) {
        this.isFTP = isFTP;
    }
    /**
     * 定义删除条件是否用ID来完成,否则用键值完成
     * @return Boolean
     */
    public Boolean getDelCondition() {
        return delCondition;
    }
    /**
     * 定义删除条件参数
     * @param delCondition Boolean
     */
    public void setDelCondition(Boolean delCondition) {
        this.delCondition = delCondition;
    }

    /**
     * 定义是否进行加密传输
     * @return Boolean
     */
    public Boolean getIsEncryption() {
        return isEncryption;
    }
    /**
     * 定义是否进行加密传输参数
     * @param isEncryption Boolean
     */
    public void setIsEncryption(Boolean isEncryption) {
        this.isEncryption = isEncryption;
    }
    /**
     * 定义数据库连接字符串名称
     * @return String
     */
    public String getSysbeanstr() {
        return sysbeanstr;
    }
    /**
     * 定义数据库连接字符串参数
     * @param sysbeanstr String
     */
    public void setSysbeanstr(String sysbeanstr) {
        this.sysbeanstr = sysbeanstr;
    }

    /**
     * 定义获取web应用的项目名称
     * @return String
     */
    public String getUrl() {
        return url;
    }
    /**
     * 定义获取web应用的项目名称参数
     * @param url String
     */
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * 定义采用序列化传输控制参数（单次和多次传输）。true表示多次传输，false表示单次传输
     * @return Boolean
     */
    public Boolean getIsAgain() {
        return isAgain;
    }
    /**
     * 定义采用序列化传输控制参数
     * @param isAgain Boolean
     */
    public void setIsAgain(Boolean isAgain) {
        this.isAgain = isAgain;
    }

    /**
     * 定义服务器端端口("10001")
     * @return String
     */
    public String getServerPort() {
        return serverPort;
    }
    /**
     * 定义服务器端端口("10001")参数
     * @param serverPort String
     */
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }
    /**
     * 定义客户端端口("10005")
     * @return String
     */
    public String getClientPort() {
        return clientPort;
    }
    /**
     * 定义客户端端口("10005")参数
     * @param clientPort String
     */
    public void setClientPort(String clientPort) {
        this.clientPort = clientPort;
    }
    /**
     * 定义传输时候的缓存最大值(2048)
     * @return String
     */
    public String getTransferSize() {
        return messageSizeMax;
    }
    /**
     * 定义传输时候的缓存最大值(2048)参数
     * @param messageSizeMax String
     */
    public void setTransferSize(String messageSizeMax) {
        this.messageSizeMax = messageSizeMax;
    }
}

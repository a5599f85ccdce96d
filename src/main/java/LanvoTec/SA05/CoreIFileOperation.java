package LanvoTec.SA05;

import java.util.List;
import java.util.Map;

/**
 * Implemented by CoreFileOperation, whose XML reads return one Map per parent element despite the
 * List<String> type.
 */
public interface CoreIFileOperation {

    /**
     * 按行读取以splitFlag分割的键值文本，生成一个Map
     *
     * @param srcpath
     * @param splitFlag
     * @return
     */
    Map ReadText(String srcpath, String splitFlag);

    /**
     * 适用于直接模式读取XML文件，以DOM方式
     *
     * @param srcpath
     * @param parNode
     * @param args
     * @return
     */
    List<String> ReadXml(String srcpath, String parNode, String[] args);

    /**
     * 适用于WEB模式读取XML文件，以DOM方式
     *
     * @param srcpath
     * @param parNode
     * @param args
     * @return
     */
    List<String> ReadXml(String srcpath, String parNode, String[] args, boolean webflag);

}

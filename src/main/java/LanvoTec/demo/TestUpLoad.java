/*
 * Stores and lists files under the web application's root folder. getPath derives that root, and
 * ReceiveFile, ReadFileXmlInfo and WriteFileXmlInfo join a caller-supplied relative path onto it.
 * Each of those three touches the disk only after isInsideRoot approves the joined path.
 * ReadFilesInfo walks the whole tree into a flat list of ordered maps. ReceiveFile and
 * WriteFileXmlInfo report failures as error info on the returned CoreReturnObject instead of
 * throwing.
 */
package LanvoTec.demo;

import LanvoTec.SA06.CoreReturnObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

public class TestUpLoad {

    public TestUpLoad() {

    }

    /**
     * No separator is added between root and folder, as in "/srv/app" + "/docs" + "/" + "a.txt". A
     * path refused by isInsideRoot is never written, and an exception from writing, such as a
     * missing parent folder, becomes the error message.
     */
    public CoreReturnObject ReceiveFile(UpLoadBean bean) {
        CoreReturnObject cro = new CoreReturnObject();
        try {
            List al = new ArrayList();
            String rootPath = getPath();
            String path = rootPath + bean.upLoadDir + "/" + bean.fileName;
            System.out.println(path);
            if (isInsideRoot(rootPath, path)) {
                testFile(path, bean.getFileContent());
            } else {
                cro = cro.SetErrInfo("不能上传到该路径：" + path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            cro = cro.SetErrInfo(ex.getMessage());
        }
        return cro;
    }

    public CoreReturnObject ReadFilesInfo() {
        CoreReturnObject cro = new CoreReturnObject();

        List al = new ArrayList();
        String path = getPath();
        readUpLoadDirectory(path, "", al);

        UpLoadBean upload = new UpLoadBean();
        upload.upLoadDirectory = al;
        cro.setResult(upload);
        return cro;
    }

    /**
     * The result stays empty when the path is refused or filelist.xml is missing, and is null if
     * reading the file fails.
     */
    public CoreReturnObject ReadFileXmlInfo(String path) {
        String content = "";
        CoreReturnObject cro = new CoreReturnObject();
        String rootPath = getPath();
        path = rootPath + path + "/filelist.xml";
        File f = new File(path);
        if (isInsideRoot(rootPath, path) && f.exists())
            content = readFiletoString(f);
        cro.setResult(content);
        return cro;
    }

    public CoreReturnObject WriteFileXmlInfo(String path, String Content) {
        CoreReturnObject cro = new CoreReturnObject();
        String rootPath = getPath();
        path = rootPath + path + "/filelist.xml";
        // The && short-circuits, so WriteFile never runs for a refused path; a refusal and a
        // failed write give the same error.
        boolean br = isInsideRoot(rootPath, path) && WriteFile(path, Content);
        if (!br) {
            cro = cro.SetErrInfo("保存文件失败：" + path);
        }
        return cro;
    }

    /**
     * Both paths are made canonical, so "." and ".." segments are resolved before comparing. For
     * root /srv/app, "/srv/app/docs/../WEB-INF/web.xml" becomes a WEB-INF path and is refused by
     * the pattern, which ignores case and also refuses names ending in .jsp, .jspf, .jspx or .xsp.
     * "/srv/app/../etc/x" becomes /etc/x and fails the prefix test, and an IOException also gives
     * false.
     */
    private boolean isInsideRoot(String rootPath, String target) {
        try {
            String root = new File(rootPath).getCanonicalPath();
            String resolved = new File(target).getCanonicalPath();
            // The trailing separator makes the prefix match whole folder names, so /srv/app2 does
            // not count as inside /srv/app.
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            // WEB-INF, META-INF and server pages lie outside the upload folders (the list leaves them out)
            if (resolved.startsWith(prefix) && resolved.substring(prefix.length()).matches("(?is)(WEB-INF|META-INF)([/\\\\].*)?|.*\\.(jsp[fx]?|xsp)"))
                return false;
            return resolved.equals(root) || resolved.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null or blank path or content gives false. Deleting an existing file first means the
     * append-mode stream starts empty, so the file ends up holding exactly the UTF-8 bytes of
     * Content; any exception gives false.
     */
    private boolean WriteFile(String path, String Content) {
        if (path == null || path.trim().length() == 0) {
            return false;
        }
        if (Content == null || Content.trim().length() == 0) {
            return false;
        }
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file, true);
            out.write(Content.getBytes("utf-8"));
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Decodes the whole file as UTF-8, or returns null if anything throws. The buffer is presized
     * to the file length, or to 1024 bytes for an empty file, and is filled in 4 KB reads.
     */
    private String readFiletoString(File f) {
        InputStream is = null;
        String ret = null;
        try {
            is = new  BufferedInputStream(new  FileInputStream(f));
            long contentLength = f.length();
            ByteArrayOutputStream outstream = new ByteArrayOutputStream(
                (contentLength > 0 ? (int) contentLength : 1024));
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ( (len = is.read(buffer)) > 0) {
                outstream.write(buffer, 0, len);
            }
            outstream.close();
            ret = outstream.toString("utf-8");
        } catch (Exception e) {
            ret = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (Exception e) {
                is = null;
            }
        }
        return ret;
    }

    /**
     * A depth-first walk that adds one ordered map per entry, putting a folder's own entry before
     * its contents. The names META-INF, WEB-INF and index.jsp are skipped at every level, and
     * "root" holds the parent's relative path.
     */
    private void readUpLoadDirectory(String path, String rpath, List directory) {
        File file = new File(path);
        File[] tempList = file.listFiles();
        System.out.println(tempList.length);
        String npath;
        for (int i = 0; i < tempList.length; i++) {
            File f = tempList[i];
            if (f.getName().equals("META-INF")
                || f.getName().equals("WEB-INF")
                || f.getName().equals("index.jsp"))
                continue;
            if (f.isFile()) {
                Map result = new ListOrderedMap();
                result.put("filename", f.getName());
                result.put("ftype", "file");
                // The parent's relative path plus the tail after the parent folder, with
                // backslashes made slashes: rpath "/docs" and file /srv/app/docs/a.txt give
                // "/docs/a.txt".
                npath = rpath +
                    f.getPath().substring(f.getParent().length()).replace("\\", "/");
                result.put("path", npath);
                result.put("root", rpath);
                directory.add(result);
            }
            if (f.isDirectory()) {
                Map result = new ListOrderedMap();
                result.put("filename", f.getName());
                result.put("ftype", "directory");
                npath = rpath +
                    f.getPath().substring(f.getParent().length()).replace("\\", "/");
                result.put("path", npath);
                result.put("root", rpath);
                directory.add(result);
                readUpLoadDirectory(f.getPath(), npath, directory);
            }
        }
    }

    /**
     * Takes the location of the class loader's resource "/" and cuts a path such as
     * "/srv/app/WEB-INF/classes/" to "/srv/app", then turns "%20" back into spaces. On an
     * exception the trace is printed and the value reached so far is returned.
     */
    private String getPath() {
        String path = "";
        try {
            path = Thread.currentThread().getContextClassLoader().getResource("/").getPath();
            if (path.indexOf("WEB-INF") > 0) {
                path = path.substring(0, path.indexOf("/WEB-INF/classes"));
            }
            path = path.replace("%20", " ");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return path;
    }

    /**
     * A failed create is only printed. The truncating stream then replaces any earlier content,
     * and an I/O error while opening or writing is printed and rethrown.
     */
    private void testFile(String filename, byte[] content) throws IOException {


        File f = new File(filename);
        if (f.exists()) {
            System.out.println("File exits");
        } else {
            try {
                f.createNewFile();
            } catch (IOException e) {
                System.out.println(e);
            }
        }

        OutputStream os;
        try {
            os = new FileOutputStream(filename);
            os.write(content);
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

}

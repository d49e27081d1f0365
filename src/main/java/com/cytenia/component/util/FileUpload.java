/*
 * Handles multipart uploads and file downloads for one servlet request/response pair. parseRequest
 * must run first: form fields go to the inherited parameters map, and file items are kept in files
 * along with their total size. uploadFile checks that state, writes each file under the context's
 * real path for saveDir and reports its outcome as plain text on the response. downLoadFile
 * streams a file from disk, either inline or as an attachment. The size limits and the encoding
 * come from the inherited sizeMax, sizeThreshold and encoding.
 */
package com.cytenia.component.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FileUpload extends FileUploadBase {
    /**文件*/
    private Map files;
    /**文件大小*/
    private long filesSize = 0;
    /**路径*/
    private String saveDir = "";
    /**请求对象*/
    private HttpServletRequest request;
    /**响应对象*/
    private HttpServletResponse response;
    /**上传文件总个数*/
    private int count;
    /**
     * Used by uploadFile to map saveDir to a directory on disk.
     */
    private ServletContext context;

    /**
     * 构造函数
     * @param request request
     * @param response response
     * @param context context
     */
    public FileUpload(HttpServletRequest request, HttpServletResponse response,
            ServletContext context) {
        // With this constructor saveDir stays empty and sizeMax keeps its inherited value;
        // setUploadPath sets the directory.
        this.request = request;
        this.response = response;
        this.context = context;
    }

    /**
     * 构造函数
     * @param saveDir 保持路径
     * @param request 请求对象
     * @param response 返回对象
     * @param maxFileSize 最大文件尺寸
     * @param context 容器上下文
     */
    public FileUpload(String saveDir, HttpServletRequest request, 
            HttpServletResponse response, long maxFileSize, ServletContext context) {
        this.saveDir = saveDir;
        this.request = request;
        this.response = response;
        // Overwrites the inherited sizeMax, which both ServletFileUpload and uploadFile check.
        sizeMax = maxFileSize;
        this.context = context;
    }

    /**
     * 设置request对象
     * @param request 请求对象
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * 设置上传路径
     * @param _saveDir 保持路径
     */
    public void setUploadPath(String _saveDir) {
        saveDir =_saveDir;
    }

    /**
     * 解析request请求
     *@throws UnsupportedEncodingException
     */
    public void parseRequest() throws UnsupportedEncodingException {
        // files is replaced on every call, dropping earlier items; before the first call it is
        // null, so uploadFile and getFileCount need parseRequest to have run.
        files = new HashMap();
        DiskFileItemFactory factory = new DiskFileItemFactory();
        // Items larger than sizeThreshold bytes are buffered in temporary files instead of memory.
        factory.setSizeThreshold(sizeThreshold);
        ServletFileUpload upload = new ServletFileUpload(factory);
        upload.setHeaderEncoding(encoding);
        // A request over sizeMax makes upload.parseRequest throw FileUploadException, which the
        // catch below handles.
        upload.setSizeMax(sizeMax);    
        try {
            List items = upload.parseRequest(request);
            Iterator iters = items.iterator();
            while (iters.hasNext()) {
                FileItem item = (FileItem) iters.next();           
                if (item.isFormField()) {
                    String fieldName = item.getFieldName();
                    String value = item.getString(encoding);
                    parameters.put(fieldName, value);
                } else {
                    // Items for which the inherited isValidFile returns true are skipped: they are
                    // neither stored nor counted in filesSize.
                    if (super.isValidFile(item)) {
                        continue;
                    }
                    String fieldName = item.getFieldName();                   
                    // Keyed by form field name, so a later file under the same field name replaces
                    // the earlier one in files.
                    files.put(fieldName,item);
                    filesSize += item.getSize();
                }
            }
        } catch (FileUploadException e) {
            // After a parse failure files stays empty, so a following uploadFile answers "please
            // select valid file!".
            e.printStackTrace();
        }
    }

    /**
     * 上传文件
     * @return 是否上传成功
     * @throws Exception
     */
    public boolean uploadFile() throws Exception {
        if (files.isEmpty()){
            response.getWriter().println("please select valid file!");
            return false;
        }
            
        // -1 means no limit. Example: with sizeMax 1048576 and two files of 600000 bytes,
        // filesSize is 1200000, so the request is rejected and nothing is written.
        if (sizeMax > -1 && filesSize > sizeMax) {
            response.getWriter().println("the request was rejected because its size (" + filesSize
                    + ") exceeds the configured maximum (" + sizeMax + ")");
            return false;
        }
        // getRealPath maps the web-relative saveDir to a filesystem path; mkdirs also creates
        // missing parent directories.
        String uploadDir=context.getRealPath(saveDir);        
        File uploadDirFile = new File(uploadDir);
        if (!uploadDirFile.exists()) {
            uploadDirFile.mkdirs();
        }     
        
        List fieldNames = new ArrayList(files.keySet());
        Iterator iters = fieldNames.iterator();
        while (iters.hasNext()) {
            String fieldName = (String)iters.next();
            FileItem item = (FileItem) files.get(fieldName);
            String name = item.getName();
            // 只保留文件名，去掉客户端传来的路径部分
            if (name != null) {
                // Keeps only the last path component of the name the client sent, so a file lands
                // directly in uploadDir.
                name = new File(name).getName();
            }
            File file = new File(uploadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File uploadFile = new File(uploadDir + File.separator + name);
            // An existing file is never overwritten: "file existed" is written, the loop
            // continues, and the method still ends with "upload successed" and true. A failed
            // write stops the loop and returns false, leaving files written earlier on disk.
            if (!uploadFile.exists()) {
                try {
                    item.write(uploadFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    response.getWriter().println("upload failed");
                    return false;
                }
            } else {
                response.getWriter().println("file existed");
            }
        }
        response.getWriter().println("upload successed");
        return true;       
    }
    
    /**
     * 下载文件
     * @param filePath
     * @param isOnLine 是否在线显示，true为在线显示，false为下载到本地
     * @throws ServletException
     * @throws IOException
     */
    public void downLoadFile(String filePath, boolean isOnLine) throws ServletException,
            IOException {
        File f = new File(filePath);
        if (!f.exists()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "File not found!");
            return;
        }
        BufferedInputStream br = new BufferedInputStream(new FileInputStream(f));
        byte[] buf = new byte[1024];
        int len = 0;

        // reset clears any buffered output and headers; it has to happen before getOutputStream
        // and the new headers.
        response.reset();

        if (isOnLine) { // 在线打开方式
            // The inline content type is guessed by URLConnection from a file URL built from
            // filePath.
            URL u = new URL("file:///" + filePath);
            response.setContentType(u.openConnection().getContentType());
            response.setHeader("Content-Disposition", "inline; filename=" + f.getName());
        } else { // 纯下载方式
            response.setContentType("application/x-msdownload");
            response.setHeader("Content-Disposition", "attachment; filename=" + f.getName());
        }
        OutputStream out = response.getOutputStream();
        // Copies in 1024-byte chunks until read signals end of stream.
        while ((len = br.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        br.close();
        out.close();
    }
   
    /**
     * 获取文件
     * @return files
     */
    public Map getFiles() {
        return files;
    }
    
    /**
     * 获得上传文件总数
     * @return 上传文件总数
     */
    public int getFileCount() {
        // Also stores the result in count; it equals the number of distinct field names holding
        // files after parseRequest.
        count = files.size();
        return count;
    }
}

/*
 * Handles multipart upload and file download for one servlet request/response pair. parseRequest
 * must run first. It puts form fields into the inherited parameters map and file items into files,
 * adding their sizes to filesSize. uploadFile then checks that total against sizeMax and writes
 * each item under the real path of saveDir, reporting the outcome as plain text on the response.
 * downLoadFile streams a server file back either inline or as an attachment.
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

@SuppressWarnings("unchecked")
public class FileUpload extends FileUploadBase
{


    private Map files;

    private long filesSize = 0;

    private String saveDir = "";

    private HttpServletRequest request;

    private HttpServletResponse response;

    private int count;

    private ServletContext context;

    public FileUpload(HttpServletRequest request,
            HttpServletResponse response,
            ServletContext context) {
        this.request = request;
        this.response = response;
        this.context = context;
    }

    public FileUpload(String saveDir,
            HttpServletRequest request,
            HttpServletResponse response,
            long maxFileSize,
            ServletContext context) {
        this.saveDir = saveDir;
        this.request = request;
        this.response = response;
        // sizeMax is inherited. uploadFile treats a value of -1 or below as no limit.
        this.sizeMax = maxFileSize;
        this.context = context;
    }


    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public void setUploadPath(String path) {
        this.saveDir = path;
    }

    public void parseRequest() throws UnsupportedEncodingException {
        // files is created only here, so uploadFile, getFiles and getFileCount need parseRequest
        // to have run first; otherwise files is null.
        files = new HashMap();
        DiskFileItemFactory factory = new DiskFileItemFactory();
        factory.setSizeThreshold(sizeThreshold);
        ServletFileUpload upload = new ServletFileUpload(factory);
        upload.setHeaderEncoding(encoding);
        upload.setSizeMax(sizeMax);

        try
        {
            List items = upload.parseRequest(request);
            Iterator iters = items.iterator();
            while(iters.hasNext())
            {
                FileItem item = (FileItem) iters.next();
                if(item.isFormField())
                {
                    String fieldName = item.getFieldName();
                    String value = item.getString(encoding);
                    this.parameters.put(fieldName, value);
                }
                else
                {
                    // Items for which the inherited isValidFile returns true are skipped, so they
                    // are neither stored nor counted.
                    if(super.isValidFile(item)) continue;
                    String fieldName = item.getFieldName();
                    // Items are keyed by field name, so a repeated field name keeps only the last
                    // item, while filesSize adds the size of every item.
                    this.files.put(fieldName, item);
                    this.filesSize += item.getSize();
                }
            }
        } catch (FileUploadException e)
        {
            // A parse failure is only printed. files keeps whatever was added so far, possibly
            // nothing, in which case uploadFile answers "please select valid file!".
            e.printStackTrace();
        }
    }

    public  boolean uploadFile() throws Exception
    {
        if(this.files.isEmpty())
        {
            this.response.getWriter().println("please select valid file!");
            return false;
        }

        // For example, with sizeMax 1000 and two files of 600 bytes, filesSize is 1200, so nothing
        // is written.
        if(this.sizeMax > -1 && this.filesSize > this.sizeMax)
        {
            this.response.getWriter().println(new StringBuffer("the request was rejected because its size (").append(this.filesSize).append(") exceeds the configured maximum (").append(this.sizeMax).append(")").toString());
            return false;
        }

        String uploadDir = this.context.getRealPath(this.saveDir);
        File uploadDirFile = new File(uploadDir);
        if(!uploadDirFile.exists()) uploadDirFile.mkdirs();

        List fieldNames = new ArrayList(this.files.keySet());
        Iterator iters = fieldNames.iterator();
        while(iters.hasNext())
        {
            String fieldName = (String) iters.next();
            FileItem item = (FileItem) this.files.get(fieldName);
            String name = item.getName();
            // 只保留文件名，去掉客户端传来的路径部分
            if(name != null) name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            File file = new File(uploadDir);
            if(!file.exists()) file.mkdirs();
            File uploadFile = new File(new StringBuffer(String.valueOf(uploadDir)).append(File.separator).append(name).toString());

            // An existing file is left untouched and skipped, and the method can still end with
            // "upload successed" and true.
            if(uploadFile.exists())
            {
                this.response.getWriter().println("file existed");
                continue;
            }

            try
            {
                item.write(uploadFile);
            } catch (Exception e)
            {
                e.printStackTrace();

                // A write failure ends the loop and returns false. Files already written stay on
                // disk.
                this.response.getWriter().println("upload failed");
                return false;
            }
        }
        this.response.getWriter().println("upload successed");
        return true;
    }

    public void downLoadFile(String filePath,boolean isOnLine) throws ServletException,IOException
    {

            File f = new File(filePath);
            if (!f.exists())
            {
                this.response.sendError(404, "File not found!");
                return;
            }

            BufferedInputStream br = new BufferedInputStream(new FileInputStream(f));
            byte[] buf = new byte[1024];
            int len = 0;

            // reset clears buffered output and headers, so only the headers set below and the file
            // bytes are sent.
            this.response.reset();
            if(isOnLine)
            {
                // For inline display, the content type is taken from a URLConnection opened on the
                // file path.
                URL u = new URL(new StringBuffer("file:///").append(filePath).toString()); // 构造URL
                this.response.setContentType(u.openConnection().getContentType());
                this.response.setHeader("Content-Disposition", new StringBuffer("inline; filename=").append(f.getName()).toString());
            }
            else
            {
                // 下载文件
                this.response.setContentType("application/x-msdownload");
                this.response.setHeader("Content-Disposition", new StringBuffer("attachment; filename=").append(f.getName()).toString());
            }

            OutputStream out = response.getOutputStream();
            // Copies in chunks of 1024 bytes until read returns -1.
            while ((len = br.read(buf)) > 0)
                out.write(buf, 0, len);

            br.close();
            out.close();

    }

    public Map getFiles() {
        return this.files;
    }

    public int getFileCount() {
        // count is refreshed from files.size() on every call.
        this.count = this.files.size();
        return this.count;
    }

}

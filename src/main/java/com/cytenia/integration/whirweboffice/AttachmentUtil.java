/*
 * Serves attachment documents over HTTP: ExecuteRun reads the optiontype parameter and either
 * saves the request body to disk or streams a stored file back to the client. Both directions find
 * the file through getPath, which builds a path under the web application's upload directory from
 * the moduletype and mFileName parameters and rejects any path that normalizes outside it. Saving
 * reads the whole request body into memory with getBinaryStreamFile, writes it over the target
 * file and then records the size through UploadFile. Loading copies the file in 512-byte chunks,
 * optionally shifting each byte by one. Both helpers report failure by returning false rather than
 * throwing, and ExecuteRun turns that into a plain-text error body.
 */
package com.cytenia.integration.whirweboffice;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * CS/BS下从文档中心页面附件编辑的，可使用该类方法
 */
public class AttachmentUtil {

	private static Logger logger = Logger.getLogger(ExecuteUtil.class.getName());
    private static String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     * 方法概述：文档字节流的保存与加载
     * @param request
     * @param response
     * @throws IOException
     */
    public static void ExecuteRun(HttpServletRequest request, HttpServletResponse response) throws IOException {
    	System.out.println("1111111111111111111111111111");
        // 获取操作类型
        String optiontype = request.getParameter("optiontype") == null ? "" : request.getParameter("optiontype");
        //获取文件名
        String mFileName = request.getParameter("mFileName") == null ? "" : request.getParameter("mFileName");
        //获取文件类型，.doc，.txt
        String mFileType = request.getParameter("mFileType") == null ? ".doc" : request.getParameter("mFileType");

        // Clears any buffered output and headers so that the disposition and content type set
        // below are the only ones sent.
        response.reset();
        //通过文件名后缀获取content-type
        String contentType = new ExecuteUtil().getMimeType(mFileName, request);
        // The disposition header is set for both operations, including a save, and carries the
        // requested name unchanged.
        response.setHeader("Content-Disposition", "attachment; filename=\"" + mFileName + "\"");
        response.setContentType(contentType);
        // Any other optiontype value matches neither branch, so the response has headers only and
        // no body.
        if ("saveAttachment".equals(optiontype)) {
            //保存文档字节流
            boolean saveFlag = saveAttachement(request);
            if (!saveFlag) {
                // The save branch uses only the writer and the load branch only the output stream,
                // because the servlet API does not allow both on one response.
                PrintWriter writer = response.getWriter();
                writer.write("保存失败!");
                writer.flush();
                writer.close();
            }
        } else if ("loadAttachment".equals(optiontype)) {
            OutputStream out = response.getOutputStream();
            //加载文档字节流
            boolean loadFlag = loadAttachment(request, out);
            // On failure the error text may follow bytes that were already copied before the
            // error.
            if (!loadFlag) {
                out.write("加载失败!".getBytes());
                out.flush();
                out.close();
            }
        }
    }

    /**
     * 方法概述：加载文档字节流
     * @param request
     * @param out
     * @return
     * @throws IOException
     */
    public static boolean loadAttachment(HttpServletRequest request, OutputStream out) throws IOException {
        Boolean loadFlag = false;
        try {
            // 读取附件文件并写入输出流
            File attachment = new File(getPath(request));
            // This is read before the file is opened, and only the exact value "1" enables the
            // byte shift below.
            String loadEncryptFlag = getParam(request, "encryptFlag", "0");
            try (InputStream in = new FileInputStream(attachment)) {
                byte readBytes[] = new byte[512];
                int length = 0;
                while ((length = in.read(readBytes)) != -1) {
                    // When enabled, every byte is incremented with wraparound, so 0x41 becomes
                    // 0x42 and 0x7F becomes 0x80.
                    if ("1".equals(loadEncryptFlag)) {
                        for (int i = 0; i < readBytes.length; i++) {
                            readBytes[i] = (byte) (readBytes[i] + 1);
                        }
                    }
                    out.write(readBytes, 0, length);
                }
            }
            loadFlag = true;
        } catch (Exception ex) {
            // Any failure, including the IllegalArgumentException from getPath or a missing file,
            // is reported as false instead of propagating.
            loadFlag = false;
            ex.printStackTrace();
        } finally {
            try {
                // The stream is flushed but not closed here, and ExecuteRun closes it only on
                // failure.
                out.flush();
            } catch (IOException e) {
                loadFlag = false;
                e.printStackTrace();
            }
        }
        return loadFlag;
    }

    /**
     * 获取文档路径
     * @param request
     * @return
     */
    public static String getPath(HttpServletRequest request) {
        String moduType = getParam(request, "moduletype", "defaultroot");
        // Example: moduletype "doc" and mFileName "abcdef01.doc" give
        // upload/doc/abcdef/abcdef01.doc first and upload/doc/abcdef01.doc as the fallback. A name
        // shorter than six characters, including the empty default, makes substring throw
        // StringIndexOutOfBoundsException.
        String mFileName = getParam(request, "mFileName", "");
        String uploadBase = request.getSession().getServletContext().getRealPath("") +
                FILE_SEPARATOR + "upload";
        //优先使用按文件名前6位分目录的路径，不存在时使用模块目录下的路径
        String attachpath = uploadBase +
                FILE_SEPARATOR + moduType +
                FILE_SEPARATOR + mFileName.substring(0, 6) +
                FILE_SEPARATOR + mFileName;
        String docpath = uploadBase +
                FILE_SEPARATOR + moduType +
                FILE_SEPARATOR + mFileName;
        // Both candidates are checked before either one is used, so a ".." segment in moduletype
        // or mFileName fails even when the path containing it would not be chosen.
        requireInside(uploadBase, attachpath);
        requireInside(uploadBase, docpath);
        File attachment = new File(attachpath);
        if (attachment.exists()) {
            return attachpath;
        } else {
            // The fallback path is returned without an existence check. When loading, a missing
            // file surfaces as a FileNotFoundException. When saving, the file is created if its
            // directory exists.
            return docpath;
        }
    }

    /**
     * Returns the request parameter, or the given default when it is absent; an empty value is
     * kept as it is.
     */
    private static String getParam(HttpServletRequest request, String name, String def) {
        String value = request.getParameter(name);
        return value == null ? def : value;
    }

    private static void requireInside(String base, String path) {
        // Both paths are made absolute and normalized so that "." and ".." segments are resolved
        // before the prefix test. The base itself is also rejected because it names the directory
        // rather than a file. For example, base /app/upload with path /app/upload/doc/../../x
        // normalizes to /app/x and throws.
        Path basePath = new File(base).toPath().toAbsolutePath().normalize();
        Path target = new File(path).toPath().toAbsolutePath().normalize();
        if (!target.startsWith(basePath) || target.equals(basePath)) {
            throw new IllegalArgumentException("Invalid file path");
        }
    }

    /**
     * 方法概述：保存文档字节流
     * 
     * @param request
     * @return
     */
    public static boolean saveAttachement(HttpServletRequest request) {
        OutputStream out = null;
        boolean optSuccess = false;
        try {
            // 从客户端POST参数中获取文件数据
            byte mFileBody[] = getBinaryStreamFile(request);
            // The body is read in full before the target is opened, because FileOutputStream
            // truncates an existing file; a failed read leaves the old file intact.
            out = new FileOutputStream(new File(getPath(request)));
            out.write(mFileBody);
            // The size is recorded only after the bytes are written, so if this step throws, the
            // file has already been replaced but the method still returns false.
            UploadFile upLoadFile = new UploadFile();
            // The flag comes from CommonUtils.isEncrypt called with "0" and is passed on as true
            // only when it returns "1".
            String isEncrypt = CommonUtils.isEncrypt("0");
            upLoadFile.setFileSize(getParam(request, "mFileName", ""), mFileBody.length,
                    getParam(request, "moduletype", "defaultroot"), request, isEncrypt.equals("1") ? true : false);
            optSuccess = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // A failure while flushing or closing overrides an earlier success, since the
                    // file on disk may be incomplete.
                    optSuccess = false;
                    e.printStackTrace();
                }
            }
        }
        return optSuccess;
    }

    /**
     * 方法概述：从客户端获取文件，即文件从客户端传到服务器端的方法
     * 
     * @param request
     * @return
     * @throws IOException
     */
    private static byte[] getBinaryStreamFile(HttpServletRequest request) throws IOException {
        byte binaryFile[] = null;
        //客户端类型（1:使用流上传)
        String mClientType = request.getParameter("mClientType") == null ? "0" : request.getParameter("mClientType");
        InputStream in = request.getInputStream();
        // 读取文件头 内置上传控件使用流上传方式时使用，读取文件长度信息
        byte filename[] = new byte[128];
        // In stream mode, the first block of up to 128 bytes carries header data from the upload
        // control. It is read into filename and discarded, so only the remaining bytes become the
        // file content.
        if (mClientType.equals("1")) {
            in.read(filename);
        }
        // The whole body is buffered in memory, so the upload size is bounded by the available
        // heap.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte readBytes[] = new byte[1024];
        int readLength;
        while ((readLength = in.read(readBytes)) != -1) {
            bout.write(readBytes, 0, readLength);
        }
        // Closing the request stream here means the body cannot be read again later in the same
        // request.
        in.close();
        binaryFile = bout.toByteArray();
        bout.flush();
        bout.close();
        return binaryFile;
    }
}

/*
 * Turns HTML posted in the content parameter into a downloadable PDF. doGet places the content in
 * a server-side HTML template and writes the result to a temporary file with a random name. It
 * then runs the wkhtmltopdf tool to render that file into a PDF with the same base name, and
 * streams the PDF back as an attachment named after the title parameter. DoOutput threads drain
 * the tool's output while the request thread waits for it to exit, and doPost delegates to doGet.
 */
package com.cytenia.component.filter;

import com.cytenia.common.path.SystemPath;
import com.cytenia.common.util.Random;
import com.cytenia.component.config.ConfigXMLReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;

//导出HTML转PDF下载
public class Creat2DownloadServlet extends HttpServlet {

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        doGet(request, response);
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {

        String toPdfExeHome = "";
        ConfigXMLReader reader = new ConfigXMLReader();
        // The attribute names the directory that holds the wkhtmltopdf executable; the command
        // below appends the tool's file name to it.
        toPdfExeHome = reader.getAttribute("topdftools", "topdfhome");
        // The upper-cased OS name picks the Windows command form when it starts with WIN, and the
        // plain executable name otherwise.
        String osName = System.getProperties().getProperty("os.name").toUpperCase();

        String content = request.getParameter("content");
        // Strips the VIEWASTEXT token from tags, keeping the space and the closing bracket, before
        // the content goes into the template.
        content = content.replace(" VIEWASTEXT>", " >");
        String name = request.getParameter("title") + ".pdf";//文件名称
        String downloadType = request.getParameter("downloadType");//类型  gov 使用 govtemp 模板，其他使用普通模板
        //1从服务器上读取 html 模板
        String htmlFile_temp_path = SystemPath.getRootFilePath() + File.separator + "platform" + File.separator + "custom" + File.separator + "custom_form" + File.separator + "run" + File.separator + "export2html_temp.html";

        // Only the exact value gov switches to the govtemp template; any other value keeps the
        // plain one.
        if (downloadType.equals("gov")) {
            htmlFile_temp_path = SystemPath.getRootFilePath() + File.separator + "platform" + File.separator + "custom" + File.separator + "custom_form" + File.separator + "run" + File.separator + "export2html_govtemp.html";
        }

        String fileContent = "";
        try {
            // If the template can't be read, the exception is only printed and fileContent stays
            // empty, so the steps below still run.
            fileContent = FileUtils.readFileToString(new File(htmlFile_temp_path), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fileContent = fileContent.replace("[htmlcontent]", content);
        Random random = new Random();
        // One random value names both the HTML file and the PDF, so each request's two files share
        // a base name under temphtml and temppdf.
        String myRandom = random.getRandom();
        String temppath = SystemPath.getRootFilePath() + File.separator + "upload" + File.separator + "tempfile";
        String htmlName = myRandom + ".html";
        String pdfName = myRandom + ".pdf";
        String htmlFile_path = temppath + File.separator + "temphtml" + File.separator + htmlName;
        String pdfFile_path = temppath + File.separator + "temppdf" + File.separator + pdfName;
        //2将接收到的页面内容生成  内容 html

        try {
            // writeStringToFile creates missing parent directories; a write failure is only
            // printed, and the conversion is still attempted.
            FileUtils.writeStringToFile(new File(htmlFile_path), fileContent, "UTF-8");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        //3利用wkhtmltopdf.exe 将html转换成pdf
        Runtime rt = Runtime.getRuntime();
        try {
            Process process = null;
            // Both branches pass --disable-local-file-access together with --allow for the
            // temphtml directory, so the page can load local files only from that directory. The
            // Windows branch adds a backslash and .exe to the tool name.
            if (osName.startsWith("WIN")) {
                process = rt.exec(toPdfExeHome + "\\wkhtmltopdf.exe --disable-local-file-access --allow " + temppath + File.separator + "temphtml " + htmlFile_path + " " + pdfFile_path);

            } else {
                System.out.println("linux tttt:" + toPdfExeHome + File.separator + "wkhtmltopdf " + htmlFile_path + " " + pdfFile_path);
                process = rt.exec(toPdfExeHome + File.separator + "wkhtmltopdf --disable-local-file-access --allow " + temppath + File.separator + "temphtml " + htmlFile_path + " " + pdfFile_path);
            }

            // Both pipes are read on separate threads so the tool never stalls on a full output
            // buffer while this thread sits in waitFor.
            DoOutput do1 = new DoOutput(process.getInputStream());//和标准输出线程  
            DoOutput do2 = new DoOutput(process.getErrorStream());//和错误流输出的线程  
            do1.start();//标准输出线程启动  
            do2.start();//标准错误输出线程启动  

            try {
                // Waiting for the tool to exit means the PDF is fully written before it is read
                // below; an interrupt is only printed and the code carries on.
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }//主线程等待外部程序执行完

        } catch (IOException eee) {
            eee.printStackTrace();
        }

        //4读取pdf文件转换成文件流返回给页面
        InputStream in = null;
        OutputStream out = null;
        String contentDisposition = "attachment";//强制以附件方式下载
        // IOExceptions in this block, such as a missing PDF, are only printed, while any other
        // exception becomes a ServletException; the finally block closes both streams and ignores
        // close failures.
        try {
            File file = new File(pdfFile_path);

            System.out.println("fileContent: is  ok  file length:" + file.length());
            String outfile = null;
            // Encoding the title as GBK and then decoding the percent escapes as ISO-8859-1 maps
            // each GBK byte to one char, so the header carries the raw GBK bytes. A Chinese
            // character becomes two such chars, while "a b.pdf" goes to "a+b.pdf" and back to "a
            // b.pdf".
            outfile = URLEncoder.encode(name, "GBK");
            outfile = URLDecoder.decode(outfile, "ISO8859_1");

            // pdfName always ends in .pdf, so this call yields application/pdf.
            String mimeType = getMimeType(pdfName, request);
            // reset clears any status, headers and buffered body already on the response before
            // the download headers are set.
            response.reset();
            response.setContentType(mimeType);
            response.setHeader("Content-Disposition", contentDisposition + "; filename=" + outfile);

            if ("inline".equals(contentDisposition)) {
                response.setHeader("Connection", "keep-alive");
            }

            response.setContentLength((int) file.length());
            in = new BufferedInputStream(new FileInputStream(file));
            out = new BufferedOutputStream(response.getOutputStream());

            // Copies the file in 8 KB chunks, writing count bytes each time, until read returns -1
            // at the end of the file.
            byte[] buf = new byte[8192];
            int count = -1;
            while (-1 != (count = in.read(buf, 0, buf.length))) {
                out.write(buf, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

            throw new ServletException("Download failed", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Picks a content type from the suffix of the lower-cased name, so report.PDF matches .pdf and
     * gives application/pdf. Unlisted suffixes fall to the final else, application/x-msdownload
     * with a GBK charset, and the request argument is not read.
     */
    protected String getMimeType(String name, HttpServletRequest request) {
        String mimeType = "application/x-msdownload";
        String tempName = name.toLowerCase();
        if (tempName.endsWith(".txt")) {
            mimeType = "text/plain; charset=GBK";
        } else if (tempName.endsWith(".rtf")) {
            mimeType = "text/rtf";
        } else if (tempName.endsWith(".xml")) {
            mimeType = "text/xml; charset=GBK";
        } else if (tempName.endsWith(".htm")
                || tempName.endsWith(".html")) {
            mimeType = "text/html; charset=GBK";
        } else if (tempName.endsWith(".gif")) {
            mimeType = "image/gif";
        } else if (tempName.endsWith(".jpeg")
                || tempName.endsWith(".jpg")) {
            mimeType = "image/jpeg";
        } else if (tempName.endsWith(".png")) {
            mimeType = "image/png";
        } else if (tempName.endsWith(".bmp")) {
            mimeType = "image/bmp";
        } else if (tempName.endsWith(".tiff")) {
            mimeType = "image/tiff";
        } else if (tempName.endsWith(".xls")) {
            mimeType = "application/vnd.ms-excel";
        } else if (tempName.endsWith(".xlsx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.xlsx";
        } else if (tempName.endsWith(".doc")) {
            mimeType = "application/msword";
        } else if (tempName.endsWith(".docx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.docx";
        } else if (tempName.endsWith(".ppt")) {
            mimeType = "application/vnd.ms-powerpoint";
        } else if (tempName.endsWith(".pptx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation.pptx";
        } else if (tempName.endsWith(".pdf")) {
            mimeType = "application/pdf";
        } else if (tempName.endsWith(".zip")) {
            mimeType = "application/zip";
        } else {
            mimeType = "application/x-msdownload; charset=GBK";
        }
        return mimeType;
    }

    /**
     * Reads one process stream line by line and discards every line, only to keep the pipe drained
     * until the stream ends; the reader is closed when the loop finishes or fails.
     */
    private static class DoOutput extends Thread {
        public InputStream is = null;

        public DoOutput(InputStream is) {
            this.is = is;
        }

        public void run() {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ee) {
                        e.printStackTrace();
                    }
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}

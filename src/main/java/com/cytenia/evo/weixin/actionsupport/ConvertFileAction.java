/*
 * Serves preview requests for uploaded files: Word documents become HTML pages, spreadsheets
 * become HTML through an OpenOffice connection, slide decks and PDFs become batches of PNG images,
 * and plain text becomes escaped HTML. Each handler rebuilds the upload location from the
 * moduleName and saveFileName request parameters and uses isWithin to confirm that the resolved
 * paths stay under the upload directory. It then answers through XmlHelper.printResult or a
 * redirect. The Word and image handlers first call setParamVal, which fills the instance fields
 * realFile, fileNameNoSuffix, suffix and outPutPath that those handlers read afterwards. Both of
 * those handlers are synchronized, so the fields are set and read inside one locked call on the
 * controller.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.StreamOpenOfficeDocumentConverter;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.evo.weixin.util.FileConvertUtil;
import com.cytenia.evo.weixin.util.ImgFileNameCompare;
import com.cytenia.evo.weixin.util.XmlHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.util.HtmlUtils;

/**
 * 把浏览器无法打开的文件转为html页面或图片预览
 */
@Controller
@RequestMapping("/convertFile")
public class ConvertFileAction {
    private static final Log LOG = LogFactory.getLog(ConvertFileAction.class);
    /**
     * Directory under the web root that receives converted Word HTML and slide images. The same
     * value, prefixed with /defaultroot/, also builds the URL that doc2Html returns.
     */
    private static final String HTML_FILE_PATH = "/evo/weixin/file/convert";
    private static final String HTML_FILE_SUFFIX = ".html";
    private static final String PNG_FILE_SUFFIX = ".png";
    /**
     * Instance used for the slide and PDF page loading and image rendering, while the Word
     * conversions go through static methods of the same class.
     */
    private FileConvertUtil fileConvertUtil = new FileConvertUtil();
    /**
     * 输出文件路径
     */
    private String outPutPath;
    /**
     * 输出文件名称 无后缀
     */
    private String fileNameNoSuffix;
    /**
     * 后缀名
     */
    private String suffix;
    /**
     * Source document picked by setParamVal: the copy inside the six-character subfolder when it
     * exists, otherwise the copy directly in the module folder.
     */
    private File realFile;
    /**
     * Default page size for image conversion, used as endIndex when the request gives none, so the
     * first call covers indexes 0 to 3.
     */
    private final static int convertImgCount = 3;

    /**
     * Resolves the upload through setParamVal and converts .doc or .docx into outPutPath only when
     * the HTML is not there yet. It then returns a URL to that page. Any other suffix skips
     * conversion but still reports success with the URL.
     */
    @RequestMapping(value = "/doc2Html")
    public synchronized String doc2Html(HttpSession session, HttpServletRequest request,
        HttpServletResponse response) {
        LOG.debug("------DOC转HTML<开始>------");
        try {
            String saveFileName = request.getParameter("saveFileName");
            String moduleName = request.getParameter("moduleName");
            String url = request.getParameter("url");
            String rootPath = request.getSession().getServletContext().getRealPath("/");
            //设置参数值
            boolean flag = this.setParamVal(saveFileName, moduleName, rootPath);
            if (!flag) {
                XmlHelper.printResult(response, "fail", "\"文件不存在！\"");
                return null;
            }
            File htmlFile = new File(outPutPath.concat(fileNameNoSuffix.concat(HTML_FILE_SUFFIX)));
            // An existing HTML file is reused unless the url parameter contains
            // govdocumentmanager, which forces a fresh conversion that overwrites the earlier
            // output.
            if (!htmlFile.exists() || (url != null && url.indexOf("govdocumentmanager") > -1)) {
                if (".doc".equalsIgnoreCase(suffix)) {
                    FileConvertUtil.doc2Html(realFile, outPutPath, fileNameNoSuffix.concat(HTML_FILE_SUFFIX), saveFileName);
                } else if (".docx".equalsIgnoreCase(suffix)) {
                    FileConvertUtil.docx2Html(realFile, outPutPath, fileNameNoSuffix.concat(HTML_FILE_SUFFIX), saveFileName);
                }
            }
            // The returned path mirrors outPutPath from setParamVal: module folder, then a folder
            // named after the file, then the file name with .html.
            XmlHelper.printResult(response, "success", "\"".concat(new StringBuilder("/defaultroot/" + HTML_FILE_PATH).append("/")
                .append(moduleName).append("/").append(fileNameNoSuffix).append("/")
                .append(fileNameNoSuffix.concat(HTML_FILE_SUFFIX).concat("\"")).toString()));

        } catch (Exception e) {
            LOG.error("---------文件转换异常---------");
            XmlHelper.printResult(response, "fail", "\"文件转换失败" + "\"");
            e.printStackTrace();
        }
        LOG.debug("------DOC转HTML<结束>------");
        return null;
    }

    /**
     * Converts a spreadsheet through an OpenOffice service whose host comes from the
     * openOfficeConfig entry, writes the HTML beside the source, and redirects the browser to it.
     * It does not touch the shared fields, so it is not synchronized.
     */
    @RequestMapping(value = "/xls2Html")
    public String xls2Html(HttpSession session, HttpServletRequest request,
        HttpServletResponse response) {
        LOG.debug("------XLS转HTML<开始>------");
        String saveFileName = request.getParameter("saveFileName");
        String moduleName = request.getParameter("moduleName");
        String rootPath = request.getSession().getServletContext().getRealPath("/");
        // The first six characters of saveFileName name a subfolder, so abcdefXYZ.xls is looked
        // for at upload/m/abcdef/abcdefXYZ.xls. A name shorter than six characters throws here,
        // outside any try block.
        String documentFilePath = rootPath + File.separator + "upload" + File.separator
            + moduleName + File.separator + saveFileName.substring(0, 6) + File.separator
            + saveFileName;
        String filePathNoFolder = rootPath + File.separator + "upload" + File.separator
            + moduleName + File.separator + saveFileName;
        // Cuts at the first dot, unlike setParamVal, which uses the last one: a.b.xls becomes
        // a.html.
        String newSaveName = saveFileName.split("\\.")[0]+ HTML_FILE_SUFFIX;
        String outputFilePath = "";
        String path ="";
        File realFileHasFolder = new File(documentFilePath);
        File realFileNoFolder = new File(filePathNoFolder);
        File inputFile=null;
        String uploadPath = rootPath + File.separator + "upload";
        // The subfolder copy wins when both exist. If either path leaves the upload directory or
        // neither file exists, inputFile stays null and path stays empty.
        if (isWithin(uploadPath, documentFilePath) && isWithin(uploadPath, filePathNoFolder)
            && (realFileHasFolder.exists() || realFileNoFolder.exists())) {
            if (realFileHasFolder.exists()){ 
                inputFile=realFileHasFolder;
                outputFilePath = rootPath + File.separator + "upload" + File.separator
                    + moduleName + File.separator + saveFileName.substring(0, 6) + File.separator + newSaveName;
                path="/defaultroot/upload/" + moduleName + "/"
                    + saveFileName.substring(0, 6) + "/" + newSaveName;
            }else if(!realFileHasFolder.exists() && realFileNoFolder.exists()){
                inputFile=realFileNoFolder;
                outputFilePath = rootPath + File.separator + "upload" + File.separator
                    + moduleName + File.separator + newSaveName;
                path="/defaultroot/upload/" + moduleName + "/"
                    + newSaveName;
            }
        }
        File outputFile = new File(outputFilePath);
        ConfigXMLReader reader = new ConfigXMLReader();
        final String linkIp = reader.getAttribute("openOfficeConfig", "linkIp");
        // Connects to port 8100 on the configured host. The connection is opened per request and
        // closed on both the success and the exception path.
        OpenOfficeConnection connection = new SocketOpenOfficeConnection(linkIp, 8100);
        try {
            connection.connect();
            DocumentConverter converter = new StreamOpenOfficeDocumentConverter(connection);
            converter.convert(inputFile, outputFile);
            // Disconnects before redirecting, so the redirect does not depend on the OpenOffice
            // link staying open.
            connection.disconnect();
            response.sendRedirect(path);
        } catch (Exception e) {
            e.printStackTrace();
            connection.disconnect();
        }
        
        return null;
    }

    /**
     * Renders slides or PDF pages to PNG files a few at a time and returns the image names as
     * JSON, with hasMore telling the client whether to request the next range. Once the directory
     * already holds at least as many files as there are pages, it returns the stored names
     * instead.
     */
    @RequestMapping(value = "/pptPdf2Img")
    public synchronized String pptPdf2Img(HttpServletRequest request, HttpServletResponse response) {
        LOG.debug("------PPT转PNG<开始>------");
        try {
            String saveFileName = request.getParameter("saveFileName");
            String moduleName = request.getParameter("moduleName");
            String rootPath = request.getSession().getServletContext().getRealPath("/");
            //设置参数值
            boolean flag = this.setParamVal(saveFileName, moduleName, rootPath);
            if (!flag) {
                XmlHelper.printResult(response, "fail", "\"文件不存在！\"");
                return null;
            }
            //判断是否已转换图片
            File imgDirectory = new File(outPutPath);
            String[] files = null;
            int directoryFileCount = 0;
            int slideCount = 0;
            // Every entry in the output directory is counted, not only PNG files, and the count is
            // compared with the page total below.
            if (imgDirectory.isDirectory()) {
                files = imgDirectory.list();
                directoryFileCount = files.length;
            }
            XSLFSlide[] slides = null;
            Slide[] pptSlides = null;
            List pdfPages = null;
            // The loaded slides or pages are kept so the later conversion can reuse them without
            // reading the file again. For an unrecognised suffix slideCount stays 0.
            if (".ppt".equalsIgnoreCase(suffix)) {
                pptSlides = fileConvertUtil.getPPTSlideCount(realFile);
                if (pptSlides != null) {
                    slideCount = pptSlides.length;
                }
            } else if (".pptx".equalsIgnoreCase(suffix)) {
                slides = fileConvertUtil.getPPTXSlideCount(realFile);
                if (slides != null) {
                    slideCount = slides.length;
                }
            } else if (".pdf".equalsIgnoreCase(suffix)) {
                pdfPages = fileConvertUtil.getPDFCount(realFile);
                if (pdfPages != null) {
                    slideCount = pdfPages.size();
                }
            }
            List<String> imgNameList = null;
            String hasMore = "true";
            int startIndex = Integer.parseInt(ServletRequestUtils.getStringParameter(request,
                "startIndex", "0"));
            String endIndexStr = request.getParameter("endIndex");
            if (StringUtils.isEmpty(endIndexStr)) {
                endIndexStr = String.valueOf(convertImgCount);
            }
            int endIndex = Integer.parseInt(endIndexStr);
            // Clamps the range to the last page. With 5 pages, startIndex 3 and endIndex 6,
            // endIndex becomes 5 and hasMore becomes false. With startIndex 0 and endIndex 3, the
            // range is kept and hasMore stays true.
            if (startIndex < slideCount && endIndex > slideCount) {
                endIndex = slideCount;
                hasMore = "false";
            }
            // Conversion runs while fewer files than pages exist. With 5 pages and 3 images
            // already written, the requested range is rendered again.
            if ((directoryFileCount == 0 && slideCount > 0) || directoryFileCount < slideCount) {
                if (".ppt".equalsIgnoreCase(suffix)) {
                    imgNameList = fileConvertUtil.ppt2Img(pptSlides, fileNameNoSuffix, outPutPath,
                        PNG_FILE_SUFFIX, startIndex, endIndex);
                } else if (".pptx".equalsIgnoreCase(suffix)) {
                    imgNameList = fileConvertUtil.pptx2Img(slides, fileNameNoSuffix, outPutPath,
                        PNG_FILE_SUFFIX, startIndex, endIndex);
                } else if (".pdf".equalsIgnoreCase(suffix)) {
                    imgNameList = fileConvertUtil.pdf2Img(pdfPages, fileNameNoSuffix, outPutPath,
                        PNG_FILE_SUFFIX, startIndex, endIndex);
                }
            } else {
                // Once conversion is complete, all stored PNG names are returned in one response,
                // ordered by ImgFileNameCompare, and hasMore is false.
                hasMore = "false";
                imgNameList = new ArrayList<String>();
                if (files != null) {
                    for (int i = 0, length = files.length; i < length; i++) {
                        if (files[i] != null && !"null".equals(files[i])) {
                            if (files[i].contains(PNG_FILE_SUFFIX)) {
                                imgNameList.add(files[i]);
                            }
                        }
                    }
                    Collections.sort(imgNameList, new ImgFileNameCompare());
                    // In this branch the list always ends with two empty entries after the sorted
                    // names.
                    imgNameList.add("");
                    imgNameList.add("");
                }
            }
            if (imgNameList != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Nothing is written when imgNameList is null, which happens when the suffix is
                // not .ppt, .pptx or .pdf.
                XmlHelper.printResult(response, "success", objectMapper.writeValueAsString(imgNameList), hasMore, new StringBuilder("'").append(moduleName).append("'").toString());
            }
        } catch (Exception e) {
            LOG.debug("ppt文件转换异常！");
            e.printStackTrace();
        }
        LOG.debug("------PPT转PNG<结束>------");
        return null;
    }

    /**
     * Reads a text upload, undoes the byte shift for files flagged as encrypted, and writes the
     * content as HTML with one <br/> per line inside a div.
     */
    @RequestMapping(value = "/text2Html")
    public String text2Html(HttpServletRequest request, HttpServletResponse response) {
        LOG.debug("------TEXT转HTML<开始>------");
        String saveFileName = request.getParameter("saveFileName");
        String moduleName = request.getParameter("moduleName");
        String rootPath = request.getSession().getServletContext().getRealPath("/");
        String documentFilePath = rootPath + File.separator + "upload" + File.separator
            + moduleName + File.separator + saveFileName.substring(0, 6) + File.separator
            + saveFileName;
        File realFile = new File(documentFilePath);
        // Only the six-character subfolder location is tried here, unlike setParamVal, which also
        // accepts the file directly in the module folder.
        if (!isWithin(rootPath + File.separator + "upload", documentFilePath) || !realFile.exists()) {
            XmlHelper.printResult(response, "fail", "\"文件不存在！\"");
            return null;
        }
        try {
            UploadFile uploadFile = new UploadFile();
            String encryptFlag = uploadFile.getFileEncrypt(saveFileName);
            InputStream fileIn = new BufferedInputStream(new FileInputStream(realFile));
            // The buffer is sized from available() before reading, and each loop pass wraps the
            // whole buffer again.
            byte[] buffer = new byte[fileIn.available()];
            int readCount = -1;
            InputStream contentStream = new ByteArrayInputStream(buffer);
            // getFileEncrypt returns "1" for files stored in the shifted form. Adding 1 to each
            // byte in the buffer restores the original bytes, with byte arithmetic wrapping.
            if ("1".equals(encryptFlag)) {
                // encrypted files are stored with every byte shifted down by one
                while (0 < (readCount = fileIn.read(buffer, 0, buffer.length))) {
                    for (int i = 0; i < readCount; i++) {
                        buffer[i] += 1;
                    }
                    contentStream = new ByteArrayInputStream(buffer);
                }
            } else {
                while (0 < (readCount = fileIn.read(buffer, 0, buffer.length))) {
                    contentStream = new ByteArrayInputStream(buffer);
                }
            }
            StringBuilder builder = new StringBuilder();
            // InputStreamReader without a charset decodes with the platform default, while the
            // response below is declared as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream));
            String temp = reader.readLine();
            while (null != temp) {
                builder.append(temp);
                builder.append("<br/>");
                temp = reader.readLine();
            }
            reader.close();
            fileIn.close();
            contentStream.close();
            response.setHeader("Content-type", "text/html;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            PrintWriter print = response.getWriter();
            // The text is escaped first and then only the escaped line-break markers are restored,
            // so file content cannot inject markup but the line breaks still render.
            print.write("<div>"
                + HtmlUtils.htmlEscape(builder.toString()).replace("&lt;br/&gt;", "<br/>")
                + "</div>");
        } catch (Exception e) {
            LOG.debug("TEXT文件转换异常！");
            e.printStackTrace();
        }
        LOG.debug("------TEXT转HTML<结束>------");
        return null;
    }

    /**
     * Resolves the upload and fills the shared fields, returning false when a path leaves its base
     * directory or the file is missing. For abcdefXYZ.docx in module m, it tries
     * upload/m/abcdef/abcdefXYZ.docx, then upload/m/abcdefXYZ.docx. It sets fileNameNoSuffix
     * abcdefXYZ, suffix .docx, and outPutPath ending in convert/m/abcdefXYZ/.
     */
    private boolean setParamVal(String saveFileName, String moduleName, String rootPath) {
        String documentFilePath = rootPath + File.separator + "upload" + File.separator
            + moduleName + File.separator + saveFileName.substring(0, 6) + File.separator
            + saveFileName;
        String filePathNoFolder = rootPath + File.separator + "upload" + File.separator
            + moduleName + File.separator + saveFileName;
        String uploadPath = rootPath + File.separator + "upload";
        if (!isWithin(uploadPath, documentFilePath) || !isWithin(uploadPath, filePathNoFolder)) {
            return false;
        }
        File realFileHasFolder = new File(documentFilePath);
        File realFileNoFolder = new File(filePathNoFolder);
        if (realFileHasFolder.exists() || realFileNoFolder.exists()) {
            if (realFileHasFolder.exists()){ 
                realFile=realFileHasFolder;
            }else if(!realFileHasFolder.exists() && realFileNoFolder.exists()){
                realFile=realFileNoFolder;
            }
        }else {
            return false;
        }
        // Splits at the last dot. A name with no dot makes lastIndexOf return -1, and substring
        // then throws inside the caller's try.
        fileNameNoSuffix = saveFileName.substring(0, saveFileName.lastIndexOf("."));
        suffix = saveFileName.substring(saveFileName.lastIndexOf("."));
        outPutPath = rootPath + File.separator + HTML_FILE_PATH + File.separator
            + moduleName + File.separator + fileNameNoSuffix + File.separator;
        // Checked separately because fileNameNoSuffix and moduleName could otherwise lead the
        // output folder outside the convert directory.
        if (!isWithin(rootPath + File.separator + HTML_FILE_PATH, outPutPath)) {
            return false;
        }
        File outPutDirectory = new File(outPutPath);
        // Creates the per-file output folder on first use. Failure to create it is not treated as
        // an error here.
        if (!outPutDirectory.exists()) {
            boolean mkFlag = outPutDirectory.mkdirs();
            if (mkFlag) {
                LOG.debug("路径创建成功！");
            }
        }
        return true;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first: with base
     * /r/upload, /r/upload/m/../../x resolves to /r/x and is rejected. Appending the separator
     * keeps /r/uploadX from matching /r/upload. If canonicalisation fails, the path counts as
     * outside.
     */
    private static boolean isWithin(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

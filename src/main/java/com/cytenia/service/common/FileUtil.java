/*
 * Stores an uploaded attachment sent as hex text and records it in oa_allattach. The public
 * writeToFile entry decodes the hex with hex2byte and names the file with getFileName. Depending
 * on a system setup value, it then either sends the bytes to the FTP server through writeToFtpFile
 * or writes them below the web application root that getAbsolutePath finds. After the bytes are
 * stored, saveToDataBase inserts the row. byte2hex and hex2byte are inverse static helpers, and
 * isPicOrMedia decides whether the encrypt flag is recorded.
 */
package com.cytenia.service.common;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.Random;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.net.ftp.FTPClient;

public final class FileUtil
{
  private final String UPLOAD_FOLDER = "/upload";

  /**
   * Returns the generated short name, without a folder, or null when storing fails; the database
   * row is written only after the bytes are stored. A setup value of "0" chooses FTP, and any
   * other value, including a missing one, chooses local disk. Invalid hex leaves b null, so the
   * chosen writer throws, catches the exception and returns null, and no row is inserted.
   */
  public String writeToFile(String _folder, String _ext, String _fileBody, String _filesize, boolean isFtp, boolean isEncrypt)
  {
    Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
    String isFileUploadType = (String)sysMap.get("附件上传");

    byte[] b = hex2byte(_fileBody);
    String fileName = getFileName(_ext);

    if ("0".equals(isFileUploadType))
    {
      fileName = writeToFtpFile(fileName, _folder, b);
    } else {
      String absolutePath = getAbsolutePath();
      // The first six characters of the generated name become a subfolder, so a name shorter than
      // six characters makes substring throw. Example: name "abcdefgh.pdf" in folder "doc" lands
      // at <root>/upload/doc/abcdef/abcdefgh.pdf.
      String datePath = fileName.substring(0, 6);
      String _fileName = absolutePath + "" + "/upload" + "/" + _folder + "/" + datePath;

      File cFile = new File(_fileName);
      if (!cFile.exists()) {
        cFile.mkdirs();
      }
      _fileName = _fileName + "/" + fileName;

      if (writeToFile(_fileName, b, isEncrypt) == null) {
        fileName = null;
      }
    }

    if (fileName == null) {
      return null;
    }

    saveToDataBase(fileName, _filesize, isEncrypt);

    return fileName;
  }

  /**
   * Writes the whole array to the path, replacing any existing file, and returns the same path;
   * any exception is printed and turns into null.
   */
  public String writeToFile(String fileName, byte[] fileBody, boolean isEncrypt)
  {
    try
    {
      File newFile = new File(fileName);

      OutputStream os = new FileOutputStream(newFile);
      int n = fileBody.length;
      os.write(fileBody, 0, n);
      os.flush();
      os.close();

      return fileName;
    } catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  /**
   * Uploads the bytes as fileName inside folder on the FTP server named in ConfigReader and
   * returns fileName. It returns null when login or storing fails, when the folder name holds
   * "..", or when any call throws; the finally block disconnects on every path, including the
   * early returns.
   */
  public String writeToFtpFile(String fileName, String folder, byte[] fileBody)
  {
    FTPClient ftp = new FTPClient();
    try {
      ftp.connect(ConfigReader.FTPINNERSERVER_SERVER, Integer.parseInt(ConfigReader.FTPINNERSERVER_PORT));
      if (!ftp.login(ConfigReader.FTPINNERSERVER_USER, ConfigReader.FTPINNERSERVER_PASSWORD + "<FTP_PASSWORD_SUFFIX>")) {
        return null;
      }
      if ((folder != null) && (!"".equals(folder))) {
        if (folder.indexOf("..") == -1)
        {
          // The folder is created only when no entry in the current listing matches it
          // case-insensitively.
          if (!existDir(ftp.listNames(), folder))
            ftp.makeDirectory(folder);
        }
        else {
          return null;
        }
      }
      ftp.changeWorkingDirectory(folder);
      InputStream input = new ByteArrayInputStream(fileBody);
      // File type 2 is the commons-net binary type, so the bytes are stored without line-ending
      // conversion.
      ftp.setFileType(2);
      if (!ftp.storeFile(fileName, input)) {
        return null;
      }
      ftp.logout();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        ftp.disconnect();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return fileName;
  }

  /**
   * Case-insensitive linear search of a name listing; a null listing yields false.
   */
  public boolean existDir(String[] listName, String folderName)
  {
    boolean result = false;
    for (int k = 0; (listName != null) && (k < listName.length); k++) {
      if (folderName.equalsIgnoreCase(listName[k])) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Inserts one row per name and returns true only if every insert ran without an exception. A
   * name containing "|" is treated as a list: names and sizes are split on "|" and paired by
   * index, and empty names are skipped. Example: "a.doc|b.jpg" with "10|20" and isEncrypt true
   * gives a.doc with encrypt '1' and b.jpg without it; fewer size parts than names raises an index
   * error that is caught, returning false.
   */
  public boolean saveToDataBase(String fileName, String fileSize, boolean isEncrypt)
  {
    boolean res = false;
    DataSource ds = new DataSourceBase().getDataSource();
    Connection conn = null;
    try {
      conn = ds.getConnection();
      if (fileName.indexOf("|") >= 0) {
        String[] fileNameArr = fileName.split("\\|");
        String[] fileSizeArr = fileSize.split("\\|");
        for (int i = 0; i < fileNameArr.length; i++) {
          if ((fileNameArr[i] != null) && (!"".equals(fileNameArr[i]))) {
            boolean isPicOrMedia = isPicOrMedia(fileNameArr[i]);
            String sql = "insert into oa_allattach(filename,filesize) values(?,?)";
            // The encrypt column is written only when encryption was requested and the file is not
            // a picture or media file.
            if ((!isPicOrMedia) && (isEncrypt)) {
              sql = "insert into oa_allattach(filename,filesize,encrypt) values(?,?,'1')";
            }
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fileNameArr[i]);
            stmt.setString(2, fileSizeArr[i]);
            stmt.executeUpdate();
            stmt.close();
          }
        }
      } else {
        boolean isPicOrMedia = isPicOrMedia(fileName);
        String sql = "insert into oa_allattach(filename,filesize) values(?,?)";
        if ((!isPicOrMedia) && (isEncrypt)) {
          sql = "insert into oa_allattach(filename,filesize,encrypt) values(?,?,'1')";
        }
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, fileName);
        stmt.setString(2, fileSize);
        stmt.executeUpdate();
        stmt.close();
      }
      conn.close();
      res = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    finally
    {
      if (conn != null)
        try {
          conn.close();
        } catch (Exception err) {
          err.printStackTrace();
        }
    }
    return res;
  }

  /**
   * Appends "." and ext to a value from Random unless ext is null or blank. Example: "pdf" gives
   * "<random>.pdf", while "  " gives the bare value; a non-blank ext is appended untrimmed.
   */
  public String getFileName(String ext)
  {
    Random rndObj = new Random();
    String myRandom = rndObj.getRandom();
    String fileName = myRandom + ((ext == null) || ("".equals(ext.trim())) ? "" : new StringBuilder().append(".").append(ext).toString());
    return fileName;
  }

  public String getAbsolutePath() {
    URL url = null;
    url = getClass().getResource("FileUtil.class");
    String strURL = url.toString();
    System.out.println(strURL);

    if (strURL.startsWith("file://"))
      strURL = strURL.substring(7, strURL.indexOf("/WEB-INF/"));
    else if (strURL.startsWith("file:/"))
      strURL = strURL.substring(6, strURL.indexOf("/WEB-INF/"));
    else if (strURL.startsWith("file:"))
      strURL = strURL.substring(5, strURL.indexOf("/WEB-INF/"));
    else {
      strURL = strURL.substring(strURL.indexOf("/") + 1, strURL.indexOf("/WEB-INF/"));
    }

    if (strURL.startsWith("home/"))
      strURL = "/" + strURL;
    return strURL;
  }

  /**
   * Case-insensitive suffix test against a fixed list of image, audio, video and similar
   * extensions.
   */
  public boolean isPicOrMedia(String filename)
  {
    if ((filename.toLowerCase().endsWith(".jpg")) || (filename.toLowerCase().endsWith(".jpeg")) || (filename.toLowerCase().endsWith(".gif")) || (filename.toLowerCase().endsWith(".bmp")) || (filename.toLowerCase().endsWith(".png")) || (filename.toLowerCase().endsWith(".avi")) || (filename.toLowerCase().endsWith(".mpeg")) || (filename.toLowerCase().endsWith(".mpg")) || (filename.toLowerCase().endsWith(".mp3")) || (filename.toLowerCase().endsWith(".wmv")) || (filename.toLowerCase().endsWith(".mov")) || (filename.toLowerCase().endsWith(".asf")) || (filename.toLowerCase().endsWith(".rm")) || (filename.toLowerCase().endsWith(".rmvb")) || (filename.toLowerCase().endsWith(".mp3")) || (filename.toLowerCase().endsWith(".swf")) || (filename.toLowerCase().endsWith(".ipx")) || (filename.toLowerCase().endsWith(".dwf")) || (filename.toLowerCase().endsWith(".wav")))
    {
      return true;
    }
    return false;
  }

  /**
   * Encodes each byte as two lower-case hex digits: masking with 0xFF drops sign extension, and
   * the "0" pad keeps single digits two wide. Example: {10, -1} gives "0aff".
   */
  public static String byte2hex(byte[] b)
  {
    String hs = "";
    String stmp = "";
    for (int n = 0; n < b.length; n++) {
      stmp = Integer.toHexString(b[n] & 0xFF);
      if (stmp.length() == 1) {
        hs = hs + "0" + stmp; continue;
      }
      hs = hs + stmp;
    }

    return hs;
  }

  /**
   * Inverse of byte2hex after trimming. It returns null for null, empty or odd-length input and
   * for any pair Integer.decode rejects, and it accepts either letter case. Example: "0aff" gives
   * {10, -1}, because 0xff is 255 and the byte cast wraps it to -1.
   */
  public static byte[] hex2byte(String str)
  {
    if (str == null)
      return null;
    str = str.trim();
    int len = str.length();
    if ((len == 0) || (len % 2 == 1)) {
      return null;
    }
    byte[] b = new byte[len / 2];
    try {
      for (int i = 0; i < str.length(); i += 2) {
        b[(i / 2)] = ((byte)Integer.decode("0x" + str.substring(i, i + 2)).intValue());
      }

      return b;
    } catch (Exception e) {
    }
    return null;
  }
}

/*
 * Writes the body stored for a record ID in the Document_File table to a .doc file under the web
 * app's upload/govdocumentmanager directory, then returns that file's name. getDoc builds the
 * target path and uses isInside to reject it if it resolves outside that directory. An existing
 * file is reused as it is. Otherwise the FileBody column is streamed to disk, starting after its
 * header.
 */
package com.cytenia.integration.goldgrid;

import com.cytenia.common.util.DataSourceBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MakeDoc
{
  /**
   * Returns null only when the path escapes the directory. In every other case it returns the
   * name, e.g. "42_doc.doc" for record "42", even when no row matched or an exception was only
   * printed.
   */
  public String getDoc(HttpServletRequest request, String mRecordID)
  {
    String filenamez = mRecordID + "_doc.doc";

    String path = null;
    String osType = System.getProperty("file.separator");
    HttpSession session = request.getSession(true);
    ServletContext sct = session.getServletContext();
    path = sct.getRealPath(osType + "upload" + osType + "govdocumentmanager");
    String filePath = path + osType;
    String fileName = filePath + filenamez;
    File newFile = new File(fileName);

    // Rejects record IDs that carry path segments: an ID such as "../x" canonicalizes to a file
    // outside filePath and yields null.
    if (!isInside(new File(filePath), newFile)) {
      return null;
    }

    // An existing file is served unchanged, so a later change to the stored body is not written
    // out while that file remains on disk.
    if (newFile.exists()) {
      return filenamez;
    }

    DataSourceBase dsb = new DataSourceBase();
    Connection conn = null;
    PreparedStatement stmt = null;

    InputStream inputStream = null;

    try
    {
      conn = dsb.getDataSource().getConnection();

      String sql = "SELECT FileBody,FileSize FROM Document_File WHERE RecordID=?";
      System.out.println(sql);
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, mRecordID);
      ResultSet rs = stmt.executeQuery();

      if (rs.next()) {
        inputStream = rs.getBinaryStream(1);
      }
      rs.close();

      if (inputStream != null) {
        // the stored body starts with a 16-byte header
        inputStream.skip(16L);

        System.out.println(filePath + filenamez);
        File f = new File(filePath + filenamez);
        OutputStream os = new BufferedOutputStream(new FileOutputStream(f));

        BufferedInputStream bis = new BufferedInputStream(inputStream);

        byte[] buffer = new byte['က'];
        int n = 0;

        while (-1 != (n = bis.read(buffer))) {
          for (int i = 0; i < n; i++) {
            buffer[i] = buffer[i];
          }
          os.write(buffer, 0, n);
        }

        inputStream.close();
        os.close();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (conn != null)
          conn.close();
      }
      catch (SQLException ignored)
      {
      }
    }
    return filenamez;
  }

  /**
   * Compares canonical paths, which resolve "..", "." and symbolic links. Appending the separator
   * stops a sibling such as /up/docs2 from matching the base /up/docs. Any IOException counts as
   * outside.
   */
  private static boolean isInside(File base, File file)
  {
    try {
      String basePath = base.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
    } catch (IOException e) {
      return false;
    }
  }
}

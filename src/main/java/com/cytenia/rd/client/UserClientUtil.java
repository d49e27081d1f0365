/*
 * Supports a document-editing client: a user-agent check and saving one Document row per RecordID
 * through an iDBManager2000 connection. saveWpsDocument first looks up RecordID to decide between
 * UPDATE and INSERT, choosing the SQL text by SystemCommon's database type. It then binds
 * parameters in positions that depend on that type and on the exists flag. The SQL chosen in the
 * first step and the binding in the second must stay in step; adding a column to one without the
 * other shifts every placeholder. The statement and connection are closed in the finally block.
 */
package com.cytenia.rd.client;

import DBstep.iDBManager2000;

import com.cytenia.common.config.SystemCommon;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

public class UserClientUtil {
    /**
     * Lowercasing makes the check case-insensitive, and a missing header gives false. indexOf must
     * exceed 1, so "linux" found at index 0 or 1 does not count, while "mozilla/5.0 (x11; linux
     * x86_64)" gives true.
     */
    public boolean isLinux(HttpServletRequest request) {
        boolean rslt = false;
        String userAgent = request.getHeader("user-agent");
        if (userAgent != null && userAgent.toLowerCase().indexOf("linux") > 1) {
            rslt = true;
        }
        return rslt;
    }
    public void saveWpsDocument(String mRecordID, String mTemplate,String mSubject,String mAuthor,
                           String mFileType,String mHTMLPath,String mFileDate){
        iDBManager2000 DbaObj = new iDBManager2000();
        String mysql;
        String databaseType = SystemCommon.getDatabaseType();
        int mDocumentId = 0;
        // true when a row for mRecordID already exists and is updated instead of inserted
        boolean exists = false;
        // When the connection cannot be opened, nothing is saved and no error is reported.
        if (DbaObj.OpenConnection()){
            mysql = "SELECT DocumentID,RecordID from  Document Where RecordID=?";
            try{
              PreparedStatement query = DbaObj.Conn.prepareStatement(mysql);
              query.setString(1, mRecordID);
              ResultSet result = query.executeQuery();
              if (result.next()){
                exists = true;
                // Only the oracle statements carry DocumentID; an update rewrites it with the
                // value already stored, so the id stays the same.
                if ("oracle".equals(databaseType)) {
                  mysql = "update Document set DocumentID=?,RecordID=?,Template=?,Subject=?,Author=?,FileDate=?,FileType=?,HtmlPath=?,Status=? where RecordID=?";
                  mDocumentId = result.getInt("DocumentID");
                } else if ("mysql".equals(databaseType)) {
                  mysql = "update Document set RecordID=?,Template=?,Subject=?,Author=?,FileDate=?,FileType=?,HtmlPath=?,Status=? where RecordID=?";
                } else {
                  mysql = "update Document set RecordID=?,Template=?,Subject=?,Author=?,FileDate=?,FileType=?,HtmlPath=?,Status=? where RecordID=?";
                }
              }
              else {
                  if ("oracle".equals(databaseType)) {
                      mysql = "insert into Document (DocumentID,RecordID,Template,Subject,Author,FileDate,FileType,HtmlPath,Status) values (?,?,?,?,?,?,?,?,?)";
                      // A new oracle row takes its id from GetMaxID on the Document table.
                      mDocumentId = DbaObj.GetMaxID("Document", "DocumentID");
                    } else if ("mysql".equals(databaseType)) {
                      // For mysql and any other type, DocumentID is left out of the column list,
                      // so the placeholders start at RecordID.
                      mysql = "insert into Document (RecordID,Template,Subject,Author,FileDate,FileType,HtmlPath,Status) values (?,?,?,?,?,?,?,?)";
                    } else {
                      mysql = "insert into Document (RecordID,Template,Subject,Author,FileDate,FileType,HtmlPath,Status) values (?,?,?,?,?,?,?,?)";
                    }
              }
              result.close();
              query.close();
            }catch(Exception e){
                e.printStackTrace();
            }
            PreparedStatement prestmt = null;
            try {
              // Oracle binds nine values for an insert and a tenth, RecordID, for the update's
              // WHERE. FileDate comes from DbaObj.GetDate(), and mFileDate is not used.
              if ("oracle".equals(databaseType)) {
                prestmt = DbaObj.Conn.prepareStatement(mysql);
                prestmt.setInt(1, mDocumentId);
                prestmt.setString(2, mRecordID);
                prestmt.setString(3, mTemplate);
                prestmt.setString(4, mSubject);
                prestmt.setString(5, mAuthor);
                prestmt.setDate(6, DbaObj.GetDate());
                prestmt.setString(7, mFileType);
                prestmt.setString(8, mHTMLPath);
                prestmt.setString(9, "READ");
                // The exists flag alone decides whether the extra WHERE placeholder is bound, so
                // it must agree with the statement picked during the lookup.
                if (exists) {
                  prestmt.setString(10, mRecordID);
                }
                DbaObj.Conn.setAutoCommit(true);
                prestmt.executeUpdate();
                DbaObj.Conn.commit();
              } else if ("mysql".equals(databaseType)) {
                  prestmt = DbaObj.Conn.prepareStatement(mysql);
                  prestmt.setString(1, mRecordID);
                  prestmt.setString(2, mTemplate);
                  prestmt.setString(3, mSubject);
                  prestmt.setString(4, mAuthor);
                  // Outside oracle, FileDate is bound as the caller's string mFileDate.
                  prestmt.setString(5, mFileDate);
                  prestmt.setString(6, mFileType);
                  prestmt.setString(7, mHTMLPath);
                  prestmt.setString(8, "READ");
                  if (exists) {
                    prestmt.setString(9, mRecordID);
                  }
                  prestmt.executeUpdate();
              } else{
                prestmt = DbaObj.Conn.prepareStatement(mysql);
                prestmt.setString(1, mRecordID);
                prestmt.setString(2, mTemplate);
                prestmt.setString(3, mSubject);
                prestmt.setString(4, mAuthor);
                prestmt.setString(5, mFileDate);
                prestmt.setString(6, mFileType);
                prestmt.setString(7, mHTMLPath);
                prestmt.setString(8, "READ");
                if (exists) {
                  prestmt.setString(9, mRecordID);
                }
                DbaObj.Conn.setAutoCommit(true);
                prestmt.executeUpdate();
                DbaObj.Conn.commit();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            finally{
              try {
                if (prestmt != null) {
                  prestmt.close();
                }
              } catch (SQLException e) {
                e.printStackTrace();
              }
              // The connection is closed even when the update or the statement close fails,
              // because both errors are caught before this call.
              DbaObj.CloseConnection();
            }
          }
    }
}

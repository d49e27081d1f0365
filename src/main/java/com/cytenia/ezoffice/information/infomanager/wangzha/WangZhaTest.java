/*
 * Writes sample rows to the database by two independent paths. test() uses a pooled connection
 * from DataSourceBase to insert one fixed RecvPointTable row, with an XML channel list as content
 * and an MD5 check value. test2() connects directly through the Oracle driver and stores its
 * argument in a_test. Both print errors instead of throwing them.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.MD5;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class WangZhaTest {
public WangZhaTest(){}

/**
 * Returns true only if executeUpdate finishes; any exception before that point is printed and
 * leaves the result false.
 */
public boolean test(){
  boolean booleanResult = false;
  DataSourceBase dsb = new DataSourceBase();
  Connection conn = null;
  PreparedStatement site_pstmt  =null;
  MD5 md5 = new MD5();
  try {
      conn = dsb.getDataSource().getConnection();
      String psql = "insert into  RecvPointTable (SendPointID,AppType,KeyWord,Content,State,ECCVal)" +
                    "values(?,?,?,?,?,? )";
      site_pstmt = conn.prepareStatement(psql);
      // One-based parameter index, incremented after each bind, so the set calls must stay in the
      // column order of the insert: SendPointID is 1 and ECCVal is 6.
      int j = 1;
      String KeyWord = "";
     String content ="<?xml version=\"1.0\" encoding=\"UTF-8\"?><List><channel><id>1</id><title>新闻中心</title>"+
 "<chanCode>1000－1000－1000</chanCode><chanLevel>2</chanLevel><siteId>1</siteId><siteName>"+
"示例单位</siteName></channel><channel><id>2</id><title>新闻中心2</title><chanCode>1000－1000－1001</chanCode>"+
"<chanLevel>2</chanLevel><siteId>1</siteId><siteName>示例单位</siteName></channel></List>";

  site_pstmt.setInt(j++,0);//sendPointID
  site_pstmt.setInt(j++,1);//appType
  site_pstmt.setString(j++,KeyWord);//关键词
  site_pstmt.setString(j++,content);//内容
  site_pstmt.setInt(j++,0);//状态
   System.out.println(content);
  // ECCVal is hashed from the same string bound as Content plus a fixed suffix, so any edit to
  // content changes the stored check value.
  site_pstmt.setString(j++,md5.toMD5(content+"SALT_PLACEHOLDER"));//签名校验


    site_pstmt.executeUpdate();
    booleanResult = true;
  } catch (Exception ex) {
    System.out.println("插入本地数据库失败");
    ex.printStackTrace();
  }finally {
    // The statement is closed before its connection, and a SQLException raised while closing is
    // ignored, so the return value reflects only the insert.
    try {
      if (site_pstmt != null) {
        site_pstmt.close();        site_pstmt = null;
      }
      if (conn != null) {
        conn.close();
      }
    }
    catch (SQLException e) {
    }
  }
  return booleanResult;

}

 public void test2(String content){
     //存入两个值
     Connection con = null;
     ResultSet ret = null;
     Statement stmt = null;
     
     String temp = "";

     try {
       String dbdrive = "oracle.jdbc.driver.OracleDriver";
       String dburl = "jdbc:oracle:thin:@192.168.0.25:1521:gztw";
       String userName = "ezoffice";
       String pass = "PASSWORD_PLACEHOLDER";
       try {
           System.out.println("content:"+content);
         DriverManager.registerDriver((Driver)Class.forName(dbdrive)
                                       .newInstance());
         con = DriverManager.getConnection(dburl, userName, pass);
         // The id is always 1; only afield changes with the argument.
         PreparedStatement insertStmt = con.prepareStatement("insert into a_test(id, afield) values(1,?)");
         stmt = insertStmt;
         insertStmt.setString(1, content);
         insertStmt.executeUpdate();
         stmt.close();
         con.close();
       } catch (Exception e) {
         System.out.println(e.getMessage()+e.toString());
       }
     } catch (Exception ex) {
         ex.printStackTrace();
       System.out.print(ex.toString());
     }

 }
}

/*
 * Turns the reader settings of a channel and of one information item into per-item read
 * permissions and stores them. Reader lists arrive as delimited strings: employee ids as $a$$b$,
 * group ids as @a@@b@ and org ids as *a**b*, and the getInfo methods strip the outer markers and
 * split them into de-duplicated lists. getRange decides whether the item is public and which lists
 * apply; save reads the channel's settings, writes the public flag and batch-inserts one link row
 * per reader in one transaction; update deletes the item's link rows and then calls save. The
 * class keeps no state except the shared singleton, so each database method opens and closes its
 * own connection.
 */
package com.cytenia.ezoffice.information.common.util;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtain the object through getInstance, since the constructor is private.
 */
public class SaveInfoReader {

  /**  单例
   * private constructor,only for getInstance.
   */
  private SaveInfoReader()
  {
        
  }

  /**获得信息阅读人员列表
   * 
   * @return List
   */
  public List getInfoReadEmp(String infoReadEmp,String channelReadEmp,String channelReadOrg,String channelReadGroup)
  {
      // Builds the list from infoReadEmp alone, in first-seen order: "$12$$34$$12$" becomes
      // "12$$34$$12", splits into 12, 34, 12 and yields [12, 34].
      List result = new ArrayList();
      // Needs at least two characters; a shorter string makes substring throw
      // StringIndexOutOfBoundsException.
      infoReadEmp = infoReadEmp.substring(1, infoReadEmp.length()-1);//去掉首尾的$字符
      String[] tmp = null;
      // Splitting happens only when a "$" appears after the first character; a single id becomes a
      // one-element array.
      if(infoReadEmp.indexOf("$")>0){
          tmp = infoReadEmp.split("\\$\\$");
      }else{
          tmp = new String[1];
          tmp[0] = infoReadEmp;
      }
      for(int k=0;k<tmp.length;k++){
          // contains keeps the first occurrence and drops later duplicates, so list order follows
          // the string.
          if(!result.contains(tmp[k]))
              result.add(tmp[k]);
      }
      
      return result;
  }

  /**
   * Keeps an employee id directly when the channel employee list contains $id$; otherwise it looks
   * the id up against the channel's orgs and groups in the database and adds the returned emp_id
   * once when a row matches.
   */
  public List getInfoReadEmpOracle(String infoReadEmp,String channelReadEmp,String channelReadOrg,String channelReadGroup)
  {
      List result = new ArrayList();
      infoReadEmp = infoReadEmp.substring(1, infoReadEmp.length()-1);//去掉首尾的$字符
      String[] tmp = null;
      if(infoReadEmp.indexOf("$")>0){
          tmp = infoReadEmp.split("\\$\\$");
      }else{
          tmp = new String[1];
          tmp[0] = infoReadEmp;
      }
      DataSourceBase dsb = new DataSourceBase();
      Connection conn = null;
      PreparedStatement pstmt = null;
      PreparedStatement pstmt2 = null;
      ResultSet rs = null;
      String empid = "";
      try {
	  conn = dsb.getDataSource().getConnection();
	  
	  // Matches when "@group_id@" occurs inside the second parameter, which is the whole channel
	  // group string; the Oracle || operator builds the LIKE pattern from each row.
	  pstmt = conn.prepareStatement("select emp_id from org_user_group where emp_id=? and ? like '%@'||to_char(group_id)||'@%'");
	      
	  String sql2 = "select emp_id from org_organization_user ou, org_organization org where ou.org_id=org.org_id and ou.emp_id=? and (";
	  // The org query is prepared only when the channel has orgs, and the loop below uses it only
	  // under the same condition.
	  if(!channelReadOrg.equals("")){
	      String[] tmp2 = null;
	      channelReadOrg = channelReadOrg.substring(1, channelReadOrg.length()-1);
	      if(channelReadOrg.indexOf("*")>0){
	          tmp2 = channelReadOrg.split("\\*\\*");
	      }else{
	          tmp2 = new String[1];
	          tmp2[0] = channelReadOrg;
	      }
	      
	      for(int i=0;i<tmp2.length;i++){
	          // Each org adds one OR term; with orgs 10 and 20 the tail reads "orgidstring like ?
	          // or orgidstring like ? or 1>1)".
	          sql2 += " org.orgidstring like ? or ";
	      }
	      // 1>1 is always false, so it closes the trailing OR without changing which rows match.
	      sql2 += " 1>1)";
	      pstmt2 = conn.prepareStatement(sql2);
	      //组织条件参数排在emp_id之后
	      for(int i=0;i<tmp2.length;i++){
	          // Org 10 becomes the pattern "%$10$%", matching any orgidstring that contains $10$.
	          pstmt2.setString(i+2,"%$"+tmp2[i]+"$%");
	      }
	  }
      } catch (SQLException e) {
	e.printStackTrace();
      }
	  
      for(int i=0;i<tmp.length;i++){
	  // A direct hit in the channel employee list skips both database lookups for that id.
	  if(!channelReadEmp.equals("")&&channelReadEmp.indexOf("$"+tmp[i]+"$")>=0){
	      result.add(tmp[i]);
	  }else{
	  if(!channelReadOrg.equals("")){
	      try {
	          // Only parameter 1 is rebound per employee while the org patterns stay bound, so one
	          // statement serves every id; a non-numeric id throws NumberFormatException.
	          pstmt2.setLong(1,Long.parseLong(tmp[i]));
	          rs = pstmt2.executeQuery();
	          // Only the first matching row is read, since one match is enough to add the
	          // employee.
	          if(rs.next()){
	              empid = rs.getString(1);
	              if(!result.contains(empid))
	                  result.add(empid);
	          }
	          rs.close();
	      }catch(SQLException e){
	          e.printStackTrace();
	      }
	  }
	  if(!channelReadGroup.equals("") ){
	      try {
	          pstmt.setLong(1,Long.parseLong(tmp[i]));
	          pstmt.setString(2,channelReadGroup);
	          rs = pstmt.executeQuery();
	          if(rs.next()){
	              empid = rs.getString(1);
	              if(!result.contains(empid))
	                  result.add(empid);
	          }
	          rs.close();
	      }catch(SQLException e){
	          e.printStackTrace();
	      }
	  }
	  }
      }
    
      try {
	  conn.close();
      } catch (SQLException e) {
	e.printStackTrace();
      }
      
      return result;
  }

  /**获得信息阅读群组列表 如果信息没有阅读群组，那么使用所属频道的阅读群组
   * 
   * @return List
   */
  public List getInfoReadGroup(String infoReadGroup,String channelReadGroup)
  {
      List result = new ArrayList();
      // No channel groups means an empty list, even when infoReadGroup is set.
      if(channelReadGroup.equals("") ) return result;
      infoReadGroup = (infoReadGroup==null)?"":infoReadGroup;
      String groupString = "";
      // The item's own groups take precedence and the channel's are the fallback.
      if("".equals(infoReadGroup)){
          groupString = channelReadGroup;
      }else{
          groupString = infoReadGroup;
      }
      groupString = groupString.substring(1, groupString.length()-1);//去掉首尾的@字符
      String[] tmp = null;
      if(groupString.indexOf("@")>0){
          // For "@3@@7@" the stripped "3@@7" splits on "@@" into 3 and 7.
          tmp = groupString.split("\\@\\@");
      }else{
          tmp = new String[1];
          tmp[0] = groupString;
      }
      for(int k=0;k<tmp.length;k++){
          if(!result.contains(tmp[k]))
              result.add(tmp[k]);
      }
      
      return result;
  }

  public List getInfoReadOrg(String infoReadOrg,String channelReadOrg)
  {
      List result = new ArrayList();
      // No channel orgs means an empty list, even when infoReadOrg is set.
      if(channelReadOrg.equals("") ) return result;
      infoReadOrg = (infoReadOrg==null)?"":infoReadOrg;
      String orgString = "";
      if("".equals(infoReadOrg)){
          orgString = channelReadOrg;
      }else{
          orgString = infoReadOrg;
      }
      String[] tmp = null;
      orgString = orgString.substring(1, orgString.length()-1);//去掉首尾的*字符
      if(orgString.indexOf("*")>0){
          // For "*10**20*" the stripped "10**20" splits on "**" into 10 and 20.
          tmp = orgString.split("\\*\\*");
      }else{
          tmp = new String[1];
          tmp[0] = orgString;
      }
      for(int k=0;k<tmp.length;k++){
          if(!result.contains(tmp[k]))
              result.add(tmp[k]);
      }
      
      return result;
  }

  /**
   * @return SaveInfoReader
   */
  public static SaveInfoReader getInstance()
  {
      // Created on the first call; later calls return the same object.
      if(instance==null){
          instance = new SaveInfoReader();
      }
      return instance;
  }
    
  /**计算信息阅读范围
   * 
   * @return Map
   */
  public Map getRange(String channelReadEmp,String channelReadOrg,String channelReadGroup
          ,String infoReadEmp,String infoReadOrg,String infoReadGroup){
      // Nulls become empty strings so every equals check below can run on each argument.
      channelReadEmp = (channelReadEmp==null)?"":channelReadEmp;
      channelReadOrg = (channelReadOrg==null)?"":channelReadOrg;
      channelReadGroup = (channelReadGroup==null)?"":channelReadGroup;
            
      infoReadEmp = (infoReadEmp==null)?"":infoReadEmp;
      infoReadOrg = (infoReadOrg==null)?"":infoReadOrg;
      infoReadGroup = (infoReadGroup==null)?"":infoReadGroup;
            
      Map result = new HashMap();
      
      if("".equals(channelReadEmp) && "".equals(channelReadOrg) && "".equals(channelReadGroup)
              && "".equals(infoReadEmp) && "".equals(infoReadOrg) && "".equals(infoReadGroup)){
          //如果信息和频道都不存在阅读范围，那么信息就是开放的
    	  System.out.println("in  save ispublic ==========1111111111");
          // With nothing set on either side the item is public, and flag 0 tells save to write no
          // link rows.
          result.put("ispublic","1");
          result.put("flag","0");
      }
      else{
           System.out.println("in  save ispublic ==========22222222222222222");
          //计算范围
          if("".equals(channelReadEmp) && "".equals(channelReadOrg) && "".equals(channelReadGroup)){
              // When only the item has settings they stand in for the channel too, so the channel
              // checks in getInfoReadGroup and getInfoReadOrg do not drop them.
              channelReadEmp = infoReadEmp;
              channelReadOrg = infoReadOrg;
              channelReadGroup = infoReadGroup;
          }
          if(infoReadEmp.equals("") && infoReadOrg.equals("") && infoReadGroup.equals("")){
              // When only the channel has settings the item inherits them; channel groups "@5@@6@"
              // with no item settings yield readgroup [5, 6].
              infoReadEmp = channelReadEmp;
              infoReadOrg = channelReadOrg;
              infoReadGroup = channelReadGroup;
          }
          System.out.println("in  save ispublic ==========33333333333333");
          //更新信息阅读范围
          result.put("ispublic","0");
          // flag 1 tells save to write link rows; each list key is set only when its item string
          // is non-empty, so readers of the map must allow absent keys.
          result.put("flag","1");
          if(!infoReadEmp.equals("")){
              List readEmp = this.getInfoReadEmp(infoReadEmp,channelReadEmp,channelReadOrg,channelReadGroup);
              result.put("reademp",readEmp);
          }
          if(!infoReadOrg.equals("")){
              List readOrg = this.getInfoReadOrg(infoReadOrg,channelReadOrg);
              result.put("readorg",readOrg);
          }
          if(!infoReadGroup.equals("")){
              List readGroup = this.getInfoReadGroup(infoReadGroup,channelReadGroup);
              result.put("readgroup",readGroup);
          }
      }
     	System.out.println("in  save ispublic ==========54444:" + result.get("ispublic"));
      return result;
  }
    
  /**保存阅读权限
   */
  public void save(String channelId,String otherChannel,String infoId,String infoReadEmp,String infoReadOrg
          ,String infoReadGroup)
  {        
	  System.out.println("in  save ");
	  // Delegates to the five-argument overload; otherChannel is not passed on.
	  save(channelId,infoId,infoReadEmp,infoReadOrg,infoReadGroup);
    
  }
    
  public void save(String channelId,String infoId,String infoReadEmp,String infoReadOrg
                   ,String infoReadGroup)
  {

      // Steps run in order inside one transaction: read channel settings, compute the range, set
      // ispublic, insert link rows, then commit.
      DataSourceBase dsb = new DataSourceBase();
      Connection conn = null;
      PreparedStatement pstmt = null;
      try {
          conn = dsb.getDataSource().getConnection();
          // Auto-commit is off so the ispublic update and all inserts commit or roll back
          // together.
          conn.setAutoCommit(false);

          String channelReadEmp = null;
          String channelReadOrg = null;
          String channelReadGroup = null;

          pstmt = conn.prepareStatement("SELECT channelreader, channelreaderorg,channelreadergroup FROM oa_informationchannel where channel_id=?");
          pstmt.setLong(1,Long.parseLong(channelId));
          ResultSet rs = pstmt.executeQuery();

          // With no channel row the three channel values stay null, which getRange treats as
          // empty.
          if(rs.next()){
              channelReadEmp = rs.getString(1);
              channelReadOrg = rs.getString(2);
              channelReadGroup = rs.getString(3);
          }
          rs.close();
          pstmt.close();
          Map range = getRange(channelReadEmp,channelReadOrg,channelReadGroup,infoReadEmp,infoReadOrg,infoReadGroup);
          pstmt = conn.prepareStatement("update oa_information set ispublic=? where information_id=?");
          System.out.println("in  save ispublic " + range.get("ispublic").toString());
          // ispublic is "1" or "0" from getRange and is stored as an int.
          pstmt.setInt(1,Integer.parseInt(range.get("ispublic").toString()));
          pstmt.setLong(2,Long.parseLong(infoId));
          pstmt.execute();
          pstmt.close();
          //特殊处理权限
          if(range.get("flag").toString().equals("1")){
              if(range.get("reademp")!=null){
                      List reademp = (List)range.get("reademp");
                      if(reademp!=null && reademp.size()>0){
                              // One row per employee, tagged with this item and channel; addBatch
                              // queues them and executeBatch sends them at once.
                              pstmt = conn.prepareStatement("insert into zl_user_info (user_id,info_id,channel_id) values (?,?,?)");
                              for(int i=0;i<reademp.size();i++){
                                      pstmt.setLong(1,Long.parseLong(reademp.get(i).toString()));
                                      pstmt.setLong(2,Long.parseLong(infoId));
                                      pstmt.setLong(3,Long.parseLong(channelId));
                                      pstmt.addBatch();
                              }
                              pstmt.executeBatch();
                              pstmt.close();
                      }
              }
              if(range.get("readorg")!=null){
                      List readorg = (List)range.get("readorg");
                      if(readorg!=null && readorg.size()>0){
                              // Same pattern as the employee rows, one row per org id.
                              pstmt = conn.prepareStatement("insert into zl_org_info (org_id,info_id,channel_id) values (?,?,?)");
                              for(int i=0;i<readorg.size();i++){
                                      pstmt.setLong(1,Long.parseLong(readorg.get(i).toString()));
                                      pstmt.setLong(2,Long.parseLong(infoId));
                                      pstmt.setLong(3,Long.parseLong(channelId));
                                      pstmt.addBatch();
                              }
                              pstmt.executeBatch();
                              pstmt.close();
                      }
              }
              if(range.get("readgroup")!=null){
                      List readgroup = (List)range.get("readgroup");
                      if(readgroup!=null && readgroup.size()>0){
                              // Same pattern again, one row per group id.
                              pstmt = conn.prepareStatement("insert into zl_grp_info (grp_id,info_id,channel_id) values (?,?,?)");
                              for(int i=0;i<readgroup.size();i++){
                                      pstmt.setLong(1,Long.parseLong(readgroup.get(i).toString()));
                                      pstmt.setLong(2,Long.parseLong(infoId));
                                      pstmt.setLong(3,Long.parseLong(channelId));
                                      pstmt.addBatch();
                              }
                              pstmt.executeBatch();
                              pstmt.close();
                      }
              }
          }

          conn.commit();
      }catch(SQLException ex) {
          ex.printStackTrace();
          // Rollback discards the ispublic update and any inserted rows, then the failure is
          // rethrown unchecked so callers see it.
          try {
              if(conn!=null){
                  conn.rollback();
                  conn.setAutoCommit(true);
                  conn.close();
              }
          }  catch (SQLException ex1) {}
          throw new RuntimeException(ex);
      }

      try {
          // Auto-commit is restored before closing so the connection goes back in its default
          // mode.
          conn.setAutoCommit(true);
          conn.close();
      }  catch (SQLException ex1) {}
	  
  }
  
  public void update(String channelId,String otherChannel,String infoId,String infoReadEmp,String infoReadOrg
                     ,String infoReadGroup)
  {

      
      // Clears every link row of the item from the three tables, then rebuilds them through save.
      DataSourceBase dsb = new DataSourceBase();
      Connection conn = null;
      PreparedStatement pstmt = null;   
      try {
          conn = dsb.getDataSource().getConnection();
        
	      // These deletes run under the connection's default auto-commit, apart from save's
	      // transaction; a SQL failure here is printed and save still runs.
	      pstmt = conn.prepareStatement("delete from zl_user_info where info_id=?");
	      pstmt.setLong(1,Long.parseLong(infoId));
	      pstmt.execute();
	      pstmt.close();
	      pstmt = conn.prepareStatement("delete from zl_org_info where info_id=?");
	      pstmt.setLong(1,Long.parseLong(infoId));
	      pstmt.execute();
	      pstmt.close();
	      pstmt = conn.prepareStatement("delete from zl_grp_info where info_id=?");
	      pstmt.setLong(1,Long.parseLong(infoId));
	      pstmt.execute();
	      pstmt.close();
	      
	      
	  }catch(SQLException ex) {
	      ex.printStackTrace();
	  }
	  try {
	      conn.close();
	  }  catch (SQLException ex1) {}
	  
      //重新保存         
      this.save(channelId, otherChannel, infoId, infoReadEmp, infoReadOrg, infoReadGroup);
      
  }
    
  
  /**
   * Shared singleton, filled on the first getInstance call.
   */
  private static  SaveInfoReader instance = null;
  

}

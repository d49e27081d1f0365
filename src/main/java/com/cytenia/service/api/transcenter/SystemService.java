/*
 * Applies user and organization changes sent between systems, matching people by identity number
 * (empidcard) and organizations by orgserial. The resolved records go to UserBD, NewEmployeeBD,
 * OrganizationBD and SystemDAO. Incoming leader and sideline-organization references are turned
 * into local ids by direct queries and stored as "$id$" and "*id*" chains with comma-terminated
 * name lists. The class also issues login tokens through TicketUtil and reads reminder counts,
 * attachment settings and other organizations' service addresses. Every lookup opens its own
 * DbOpt, closes it in finally and prints rather than rethrows database errors; the lookup helpers
 * answer "" when nothing is found, so callers test with CommonUtils.isEmpty.
 */
package com.cytenia.service.api.transcenter;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.remind.bd.SystemRemindBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.api.system.OrganizationService;
import com.cytenia.service.api.system.UserService;
import com.cytenia.service.common.TicketUtil;
import com.cytenia.service.dao.system.SystemDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SystemService {
  private static Logger logger = Logger.getLogger(SystemService.class.getName());

  // Doubles single quotes so a value can be placed inside a quoted SQL literal
  private static String escapeSql(String value){
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Issues a new ticket on every call and stores nothing. A null map or any missing parameter
   * gives null, and unlike getToken an identity number made only of spaces is accepted.
   */
  public String getToken_(Map parasMap){
    if(parasMap != null){
      String userId = (String) parasMap.get("userId");
      String userAccount = (String) parasMap.get("userAccount");
      String identityNo = (String) parasMap.get("identityNo");
      if(userId == null || userAccount == null || identityNo == null){
        System.out.println("参数 userId 或 userAccount 或 identityNo 不能为空。");
        return null;
      }
      
      String token = TicketUtil.addTicket(userId, userAccount, identityNo);
      return token;
    }
    return null;
  }
  
  /**
   * Returns the token already held by the non-deleted employee with this identity number, and only
   * creates one through TicketUtil when that column is empty, so repeated calls give the same
   * token. If the select throws, the result is "". If only the update throws, the fresh ticket is
   * returned without having been stored.
   */
  public String getToken(Map parasMap){
    if(parasMap != null){
      String userId = (String) parasMap.get("userId");
      String userAccount = (String) parasMap.get("userAccount");
      String identityNo = (String) parasMap.get("identityNo");
      if(userId == null || userAccount == null || identityNo == null || identityNo.trim().length() == 0){
        System.out.println("参数 userId 或 userAccount 或 identityNo 不能为空。");
        return null;
      }
      
      String token = "";
      DbOpt dbopt = new DbOpt();
      // On SQL Server the N prefix makes the literal a Unicode (national character) string, so
      // non-ASCII values compare as text of that type; other databases get a plain literal. Every
      // method here that quotes identity numbers or serials repeats this test.
      String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
      try {
        token = dbopt.executeQueryToStr("select user_token from org_employee where USERISDELETED=0 and empidcard=" + prefix_sql + "'" + escapeSql(identityNo) + "'");
        if(CommonUtils.isEmpty(token)){
          token = TicketUtil.addTicket(userId, userAccount, identityNo);
          // The update uses the same filter as the select, so every non-deleted row with this
          // identity number receives the token.
          dbopt.executeUpdate("update org_employee set user_token=" + prefix_sql + "'" + token + "' where USERISDELETED=0 and empidcard=" + prefix_sql + "'" + escapeSql(identityNo) + "'");
        }
      } catch(Exception e){
        e.printStackTrace();
      } finally {
        try {
          dbopt.close();
        } catch(Exception e){
          e.printStackTrace();
        }
      }
      return token;
    }
    return null;
  }
  
  
  public String getSSOUrl(String userName,String token){
    String ssoUrl = TicketUtil.getSSOUrl(userName, token);
    return ssoUrl;
  }
  
  public Map getSysInfo(Map params){ 
    Map result = new HashMap();
    
    // isMultiDomain's answer is used as the domain account; when it is empty, the domain id handed
    // to getSysSetupMap is "" as well.
    String domainAccount = SysSetupReader.getInstance().isMultiDomain();
    String domainId = this.getDomainIdByDomainAccount(domainAccount);
    
    Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
    if(sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")){
      result.put("smartInUse", "0");
      String fileServer = "http://" + ConfigReader.FILESERVER_SERVER + ":" + ConfigReader.FILESERVER_PORT + ConfigReader.FILESERVER_PATH;
      result.put("fileServer", fileServer);
    } else {
      result.put("smartInUse", "1");
      String fileServer = "";
      result.put("fileServer", fileServer);
    }
    return result;
  }
  

  public String getSubFolder(String fileName){
    return new UploadFile().getSubFolder(fileName);
  }

  /**
   * Resolves in two steps: identity number to account names, then account names to user info
   * through UserService. The result is null when the identity number is empty or no non-deleted
   * employee has it.
   */
  public String[] getUserInfoByIdentityNo(String identityNo){
    String[] result = null;
    if(CommonUtils.isEmpty(identityNo)){
      return result;
    }
    
    String userAccounts = getUserAccountsByIdentityNo(identityNo);
    if(!CommonUtils.isEmpty(userAccounts)){
      UserService us = new UserService();
      result = us.getUserInfoByUserAccounts(userAccounts);
    }
    
    return result;
  }
  
  /**
   * Asks SystemRemindBD for the newMail and waitFile counts of the employee with this identity
   * number, then picks the one named by type. The reply is split into "|"-separated entries of
   * "name,count", so "newMail,3|waitFile,5" with type "waitFile" gives "5". An unknown employee or
   * a type with no entry gives "0".
   */
  public String getTransNum(String identityNo,String type){
    String userId = getUserIdByIdentityNo(identityNo);
    if(!CommonUtils.isEmpty(userId)){
      SystemRemindBD remindBD = new SystemRemindBD();
      
      String types = "newMail,waitFile,";
      String countStr = remindBD.getSystemRemindStr(types, userId);
      
      String[] arr = countStr.split("\\|");
      if(arr != null){
        for(int i=0;i<arr.length;i++){
          String[] numArr = arr[i].split(",");
          if(type.equals(numArr[0])){
            return numArr[1];
          }
        }
        return "0";
      }
    }
    return "0";
  }
  
  public String getTransMailNum(String identityNo){
    return this.getTransNum(identityNo, "newMail");
  }
  
  public String getTransWaitFileNum(String identityNo){
    
    return this.getTransNum(identityNo, "waitFile");
  }
  
  /**
   * Lists the other organizations the employee belongs to that carry a service address: the
   * sideline organizations plus the main one from org_organization_user. Each is looked up for id,
   * name and serial, and the one whose orgserial equals the request's is skipped. Each kept entry
   * is {name, serial, base URL, WSDL URL}, and only the first entry per base URL is added. Errors
   * are printed, and the entries gathered so far are returned.
   */
  public List getTransSidelineOrgList(Map map){
    List result = new ArrayList();
    String identityNo = (String) map.get("identityNo");
    String orgserial = (String) map.get("orgserial");
    
    String userId = getUserIdByIdentityNo(identityNo);
    if(!CommonUtils.isEmpty(userId)){
      DbOpt dbopt = new DbOpt();
      String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
      try {
        String[][] ret = dbopt.executeQueryToStrArr2("select emp_id, empidcard, sidelineorg, sidelineorgname, useraccounts from org_employee where emp_id in (" + userId + ")", 5);
        if(ret != null){
          String useraccounts = ret[0][4];
          
          String orgId = dbopt.executeQueryToStr("select org_id from org_organization_user where emp_id=" + userId);
          
          for(int i=0;i<ret.length;i++){
            String sidelineorg = ret[i][2];
            
            if(CommonUtils.isEmpty(sidelineorg)){
              sidelineorg = "";
            }
            // The stored chain has the form "*5**7*", and with main organization 2 this line gives
            // "*5**7**5**7**2*". Stripping the outer stars and splitting on "**" yields 5, 7, 5,
            // 7, 2; the repeated ids are queried again but add nothing new at the tempMap check.
            // An empty chain gives just "2".
            sidelineorg = sidelineorg + sidelineorg + "*" + orgId + "*";
            
            if(!CommonUtils.isEmpty(sidelineorg)){
              sidelineorg = sidelineorg.substring(1,sidelineorg.length()-1); 
              String[] sidelineorgArr = sidelineorg.split("\\*\\*");
              
              Map tempMap = new HashMap();
              for(int j=0;j<sidelineorgArr.length;j++){
                String[][] orgInfo = dbopt.executeQueryToStrArr2("select org_id, orgname, orgserial from org_organization where org_id=" + sidelineorgArr[j], 3);
                String trans_orgid = orgInfo[0][0];
                String trans_orgname = orgInfo[0][1];
                String trans_orgserial = orgInfo[0][2];
                
                if(!orgserial.equals(trans_orgserial)){
                  // Oracle stores '' as NULL, and a comparison with NULL is never true, so the <>
                  // '' test would exclude every row there and is left out.
                  String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
                  if(DbOpt.dbtype.indexOf("oracle") != -1){
                    whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
                  }
                  // Takes the address of an organization whose orgidstring contains the id wrapped
                  // in dollar signs, e.g. "$12$" for id 12.
                  String wsdl = dbopt.executeQueryToStr("select webserviceurl from org_organization where " + whereSql + " and orgidstring like '%$" + trans_orgid + "$%'");
                  if(!CommonUtils.isEmpty(wsdl)){
                    // The base URL keeps everything up to and including the slash before
                    // xfservices, so "X/xfservices/GeneralWeb?wsdl" gives "X/". If the marker is
                    // absent, indexOf returns -1 and the base URL is "", which is still recorded
                    // once.
                    String weburl = wsdl.substring(0,wsdl.indexOf("/xfservices/GeneralWeb?wsdl")+1);
                    String tempWeburl = (String) tempMap.get(weburl);
                    if(tempWeburl == null){
                      tempMap.put(weburl, weburl);
                      result.add(new String[]{trans_orgname, trans_orgserial, weburl, wsdl});
                    }
                  }
                }
              }
            }
          }
        }
      } catch(Exception e){
        e.printStackTrace();
      } finally {
        try {
          dbopt.close();
        } catch(Exception e){
          e.printStackTrace();
        }
      }
    }
    return result;
  }
  
  /**
   * Adds a user sent from another system. For tansType "client", when SystemDAO already reports a
   * user with this identity number, only saveUserSidelineOrg runs and its answer is returned.
   * Otherwise the map must hold the EmployeeVO under "user" and an orgserial matching an
   * ORGSTATUS=0 organization; an unmatched orgserial gives "0". The sideline serials and the three
   * leader identity-number lists are translated into local ids before SystemDAO.add. A failed
   * lookup is printed, and the user is still added with the lists built up to that point.
   */
  public String addUserTrans(Map map) throws Exception {
    String identityNo = (String) map.get("identityNo");
    String orgserial = (String) map.get("orgserial");
    String tansType =(String) map.get("tansType");
    String sidelineOrg = (String) map.get("sidelineOrg");
    String chargeLeaderIds = (String) map.get("chargeLeaderIds");
    String deptLeaderIds = (String) map.get("deptLeaderIds");
    String empLeaderId = (String) map.get("empLeaderId");

    
    SystemDAO dao = new SystemDAO();
    if(("client".equals(tansType)) && dao.checkExistsUserByIdentityNo(identityNo)){
      return dao.saveUserSidelineOrg(identityNo, orgserial);
    }

    EmployeeVO user = (EmployeeVO) map.get("user");
    String orgId = getOrgIdByOrgSerial(orgserial);
    if(CommonUtils.isEmpty(orgId)){
      return "0";
    }
    user.setSkin(Constants.DEFAULT_THEME_SKIN);
    
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    String sidelineOrg_temp = "";
    String sidelineOrg_name = "";
    String chargeLeaderIds_temp = "";
    String chargeLeaderIds_name = "";
    String deptLeaderIds_temp = "";
    String deptLeaderIds_name = "";
    String empLeaderId_temp = "";
    String empLeaderId_name = "";
    try {
      if(!CommonUtils.isEmpty(sidelineOrg)){
        // Each serial becomes one OR term: "S1,S2" gives " orgserial='S1' or  orgserial='S2'",
        // with N'...' on SQL Server. Serials with no ORGSTATUS=0 row simply drop out, and the
        // chain follows the order in which the query returns rows.
        String[] _ids = sidelineOrg.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " orgserial=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] orgInfoArr = dbopt.executeQueryToStrArr2("select org_id, orgname from org_organization where ORGSTATUS=0 and (" + _where + ") ", 2);
          if(orgInfoArr != null){
            for(int j=0;j<orgInfoArr.length;j++){
              // Rows 10 and 12 named A and B give "*10**12*" and "A,B,", which is the chain shape
              // getTransSidelineOrgList splits on "**".
              sidelineOrg_temp += "*" + orgInfoArr[j][0] + "*";
              sidelineOrg_name += orgInfoArr[j][1] + ",";
            }
          }
        }
      }
      
      // Set even when nothing matched, so the record carries "" rather than any value sent in the
      // incoming object.
      user.setSidelineOrg(sidelineOrg_temp);
      user.setSidelineOrgName(sidelineOrg_name);
      
      if(!CommonUtils.isEmpty(chargeLeaderIds)){
        String[] _ids = chargeLeaderIds.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          // Leaders arrive as identity numbers and are matched only among non-deleted employees;
          // ids 3 and 9 become "$3$$9$", with names each followed by a comma. Department and
          // employee leaders below follow the same steps.
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              chargeLeaderIds_temp += "$" + userInfoArr[j][0] + "$";
              chargeLeaderIds_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      user.setChargeLeaderIds(chargeLeaderIds_temp);
      user.setChargeLeaderNames(chargeLeaderIds_name);
      
      if(!CommonUtils.isEmpty(deptLeaderIds)){
        String[] _ids = deptLeaderIds.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              deptLeaderIds_temp += "$" + userInfoArr[j][0] + "$";
              deptLeaderIds_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      user.setDeptLeaderIds(deptLeaderIds_temp);
      user.setDeptLeaderNames(deptLeaderIds_name);
      
      if(!CommonUtils.isEmpty(empLeaderId)){
        String[] _ids = empLeaderId.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              empLeaderId_temp += "$" + userInfoArr[j][0] + "$";
              empLeaderId_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      user.setEmpLeaderId(empLeaderId_temp);
      user.setEmpLeaderName(empLeaderId_name);
      
    } catch(Exception e){
      e.printStackTrace();
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    
    long result = dao.add(user, orgId);
    // -100, 1, 2 and 4 are failure codes from SystemDAO.add
    if(result == -100L || result == 1L || result == 2L || result == 4L){
      return "0";
    }
    return result + "";
  }

  /**
   * Updates the stored employee found by identity number, and answers "-1" when there is none.
   * Only name, English name, simple name, account, password, sex, number, birth date, email and
   * mobile are copied from the incoming user; all other fields keep their stored values. The
   * sideline and leader chains are rebuilt from the request alone, as in addUserTrans. An
   * orgserial with no match reaches SystemDAO.update as "".
   */
  public String updateUserTrans(Map map) throws Exception {
    String identityNo = (String) map.get("identityNo");
    String orgserial = (String) map.get("orgserial");
    String sidelineOrg = (String) map.get("sidelineOrg");
    String chargeLeaderIds = (String) map.get("chargeLeaderIds");
    String deptLeaderIds = (String) map.get("deptLeaderIds");
    String empLeaderId = (String) map.get("empLeaderId");
    EmployeeVO user = (EmployeeVO) map.get("user");
    
    String userId = getUserIdByIdentityNo(identityNo);
    if(CommonUtils.isEmpty(userId)){
      return "-1";
    }
    String orgId = getOrgIdByOrgSerial(orgserial);
    
    NewEmployeeBD bd = new NewEmployeeBD();
    SystemDAO dao = new SystemDAO();
    
    EmployeeVO oldEmp = bd.loadEmployee(new Long(userId));
    oldEmp.setEmpName(user.getEmpName());
    oldEmp.setEmpEnglishName(user.getEmpEnglishName());
    oldEmp.setUserSimpleName(user.getUserSimpleName());
    oldEmp.setUserAccounts(user.getUserAccounts());
    oldEmp.setUserPassword(user.getUserPassword());
    oldEmp.setEmpSex(user.getEmpSex());
    oldEmp.setEmpNumber(user.getEmpNumber());
    oldEmp.setEmpBirth(user.getEmpBirth());
    oldEmp.setEmpEmail(user.getEmpEmail());
    oldEmp.setEmpMobilePhone(user.getEmpMobilePhone());
    
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    String sidelineOrg_temp = "";
    String sidelineOrg_name = "";
    String chargeLeaderIds_temp = "";
    String chargeLeaderIds_name = "";
    String deptLeaderIds_temp = "";
    String deptLeaderIds_name = "";
    String empLeaderId_temp = "";
    String empLeaderId_name = "";
    try {
      if(!CommonUtils.isEmpty(sidelineOrg)){
        String[] _ids = sidelineOrg.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " orgserial=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] orgInfoArr = dbopt.executeQueryToStrArr2("select org_id, orgname from org_organization where ORGSTATUS=0 and (" + _where + ") ", 2);
          if(orgInfoArr != null){
            for(int j=0;j<orgInfoArr.length;j++){
              sidelineOrg_temp += "*" + orgInfoArr[j][0] + "*";
              sidelineOrg_name += orgInfoArr[j][1] + ",";
            }
          }
        }
      }
      
      // Unlike the copied fields, these chains are replaced even when the request names none,
      // which clears the stored sideline organizations and leaders.
      oldEmp.setSidelineOrg(sidelineOrg_temp);
      oldEmp.setSidelineOrgName(sidelineOrg_name);
      
      if(!CommonUtils.isEmpty(chargeLeaderIds)){
        String[] _ids = chargeLeaderIds.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              chargeLeaderIds_temp += "$" + userInfoArr[j][0] + "$";
              chargeLeaderIds_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      oldEmp.setChargeLeaderIds(chargeLeaderIds_temp);
      oldEmp.setChargeLeaderNames(chargeLeaderIds_name);
      
      if(!CommonUtils.isEmpty(deptLeaderIds)){
        String[] _ids = deptLeaderIds.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              deptLeaderIds_temp += "$" + userInfoArr[j][0] + "$";
              deptLeaderIds_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      oldEmp.setDeptLeaderIds(deptLeaderIds_temp);
      oldEmp.setDeptLeaderNames(deptLeaderIds_name);
      
      if(!CommonUtils.isEmpty(empLeaderId)){
        String[] _ids = empLeaderId.split(",");
        String _where = "";
        for(int i=0;i<_ids.length;i++){
          if(i > 0){
            _where += " or ";
          }
          _where += " empidcard=" + prefix_sql + "'" + escapeSql(_ids[i]) + "'";
        }
        if(!CommonUtils.isEmpty(_where)){
          String[][] userInfoArr = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where USERISDELETED=0 and (" + _where + ") ", 2);
          if(userInfoArr != null){
            for(int j=0;j<userInfoArr.length;j++){
              empLeaderId_temp += "$" + userInfoArr[j][0] + "$";
              empLeaderId_name += userInfoArr[j][1] + ",";
            }
          }
        }
      }
      oldEmp.setEmpLeaderId(empLeaderId_temp);
      oldEmp.setEmpLeaderName(empLeaderId_name);
      
    } catch(Exception e){
      e.printStackTrace();
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    
    int result = dao.update(oldEmp, orgId, new Long(userId));
    
    String pass = user.getUserPassword();
    // Runs after dao.update, so the column ends up holding the received password as given,
    // whatever dao.update wrote. An empty password leaves dao.update's value in place.
    if(!CommonUtils.isEmpty(pass)){
      this.updatePassword(userId + "", pass);
    }
    
    String tansType =(String) map.get("tansType");
    // For "client" requests, saveUserSidelineOrg is called after the update with the identity
    // number and orgserial, as addUserTrans does for an existing user.
    if("client".equals(tansType)){
      dao.saveUserSidelineOrg(identityNo, orgserial);
    }
    
    return result + "";
  }

  /**
   * Writes the password column directly, with only quotes doubled, and answers "1" when the update
   * ran and "0" when it threw. userId goes into the SQL as a bare number, so it must be the
   * numeric emp_id.
   */
  private String updatePassword(String userId,String password) {
    DbOpt dbopt = new DbOpt();
    try {
      dbopt.executeUpdate("update org_employee set userpassword='" + escapeSql(password) + "' where emp_id=" + userId);
    } catch (Exception e) {
      e.printStackTrace();
      return "0";
    } finally{
      try {
        dbopt.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "1";
  }
  
  /**
   * Deletes the non-deleted employee with this identity number through UserBD. Any answer other
   * than "" counts as success ("1"), and an unknown identity number gives "0". The disable, sleep,
   * enable and enable-from-sleep methods below follow the same steps, each with its own UserBD
   * call.
   */
  public String deleteUserTrans(Map map){
    String identityNo = (String) map.get("identityNo");
    String userId = getUserIdByIdentityNo(identityNo);
    
    if(!CommonUtils.isEmpty(userId)){
      UserBD bd = new UserBD();
      String result = bd.delete(new String[]{userId});
      if(!"".equals(result)){
        return "1";
      }
    }
    return "0";
  }

  public String disableUserTrans(Map map){
    String identityNo = (String) map.get("identityNo");
    String userId = getUserIdByIdentityNo(identityNo);
    
    if(!CommonUtils.isEmpty(userId)){
      UserBD bd = new UserBD();
      String result = bd.disable(new String[]{userId});
      if(!"".equals(result)){
        return "1";
      }
    }
    return "0";
  }
  
  
  public String sleepUserTrans(Map map){
    String identityNo = (String) map.get("identityNo");
    String userId = getUserIdByIdentityNo(identityNo);
    
    if(!CommonUtils.isEmpty(userId)){
      UserBD bd = new UserBD();
      String result = bd.sleepUser(new String[]{userId});
      if(!"".equals(result)){
        return "1";
      }
    }
    return "0";
  }
  
  public String enableUserTrans(Map map){
    String identityNo = (String) map.get("identityNo");
    String userId = getUserIdByIdentityNo(identityNo);
    
    if(!CommonUtils.isEmpty(userId)){
      UserBD bd = new UserBD();
      String result = bd.recover(new String[]{userId});
      if(!"".equals(result)){
        return "1";
      }
    }
    return "0";
  }
  
  public String enableSleepUserTrans(Map map){
    String identityNo = (String) map.get("identityNo");
    String userId = getUserIdByIdentityNo(identityNo);
    
    if(!CommonUtils.isEmpty(userId)){
      UserBD bd = new UserBD();
      String result = bd.recoverSleep(new String[]{userId});
      if(!"".equals(result)){
        return "1";
      }
    }
    return "0";
  }
  
  /**
   * Adds an organization from the map's OrganizationVO and returns the new id as text. It returns
   * "0" when bd.add gives zero or less, or when anything throws. A positive parent id replaces the
   * map's parentIdString with item 6 of OrganizationService.getOrgInfoByOrgId; otherwise the map's
   * value is used.
   */
  public String addOrgTrans(Map map){
    String orgSerial = (String) map.get("orgSerial");
    
    String res = "0";
    
    OrganizationVO vo = (OrganizationVO) map.get("vo");
    String parentIdString = (String) map.get("parentIdString");
    Integer sort = (Integer) map.get("sort");
    
    String currentOrderCode = "-1";
    String brotherOrgserial = (String) map.get("brotherOrgserial");
    
    String orgLeaderNo = (String) map.get("orgLeaderNo");
    
    String orgChargerNo = (String) map.get("orgChargerNo");
    
    OrganizationBD bd = new OrganizationBD();
    DbOpt dbopt = new DbOpt();
    try {
      long parentId = vo.getOrgParentOrgId();
      if(parentId > 0){
        OrganizationService os = new OrganizationService();
        String[] parentInfo = os.getOrgInfoByOrgId(parentId + "");
        parentIdString = parentInfo[6];
      }
      
      logger.debug("brotherOrgserial:" + brotherOrgserial);
      // The sibling's orgordercode is handed to bd.add as the current order code. With no sibling
      // serial, or one that matches no row, "-1" is passed.
      if(!CommonUtils.isEmpty(brotherOrgserial)){
        String preOrdercode = dbopt.executeQueryToStr("select t.orgordercode from org_organization t where t.orgserial='"+ escapeSql(brotherOrgserial) + "'");
        logger.debug("preOrdercode:" + preOrdercode);
        if(!CommonUtils.isEmpty(preOrdercode)){
          currentOrderCode = preOrdercode;
        } else {
          currentOrderCode = "-1";
        }
      } else {
        currentOrderCode = "-1";
      }
      logger.debug("currentOrderCode:" + currentOrderCode);
      logger.debug("sort:" + sort);
      
      vo.setOrgId(null);
      
      String orgLeaderIds = "";
      String orgLeaderNames = "";
      if(!CommonUtils.isEmpty(orgLeaderNo)){
        // The list is expected to end with a comma, which is cut off, so "N1,N2," becomes "N1,N2".
        // A value without the trailing comma loses the last character of its last number.
        orgLeaderNo = orgLeaderNo.substring(0,orgLeaderNo.length()-1);
        String[] orgLeaderNoArr = orgLeaderNo.split(",");
        String whereSql = "";
        for(int i=0;i<orgLeaderNoArr.length;i++){
          if(i > 0){
            whereSql = whereSql + ",";
          }
          whereSql = whereSql + "'" + escapeSql(orgLeaderNoArr[i]) + "'"; 
        }
        // Matches non-deleted employees against an IN list of the identity numbers. When the query
        // returns null, the vo keeps its own manager fields.
        String[][] ret = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where userisdeleted=0 and empidcard in (" + whereSql + ")", 2);
        if(ret != null){
          for(int i=0;i<ret.length;i++){
            orgLeaderIds = orgLeaderIds + "$" + ret[i][0] + "$";
            orgLeaderNames = orgLeaderNames + ret[i][1] + ",";
          }
          vo.setOrgManagerEmpId(orgLeaderIds);
          vo.setOrgManagerEmpName(orgLeaderNames);
        }
      }
      
      String orgChargerIds = "";
      String orgChargerNames = "";
      if(!CommonUtils.isEmpty(orgChargerNo)){
        orgChargerNo = orgChargerNo.substring(0,orgChargerNo.length()-1);
        String[] orgChargerNoArr = orgChargerNo.split(",");
        String whereSql = "";
        for(int i=0;i<orgChargerNoArr.length;i++){
          if(i > 0){
            whereSql = whereSql + ",";
          }
          whereSql = whereSql + "'" + escapeSql(orgChargerNoArr[i]) + "'"; 
        }
        String[][] ret = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where userisdeleted=0 and empidcard in (" + whereSql + ")", 2);
        if(ret != null){
          for(int i=0;i<ret.length;i++){
            orgChargerIds = orgChargerIds + "$" + ret[i][0] + "$";
            orgChargerNames = orgChargerNames + ret[i][1] + ",";
          }
          vo.setChargeLeaderIds(orgChargerIds);
          vo.setChargeLeaderNames(orgChargerNames);
        }
      }
      
      long result = bd.add(vo, currentOrderCode, parentIdString, sort);
      if(result > 0){
        res = result + "";
      }
    } catch(Exception e){
      e.printStackTrace();
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    
    return res;
  }
  
  /**
   * Updates the organization whose orgserial matches an ORGSTATUS=0 row. It answers "1" once
   * bd.update returns, and "0" when the serial is unknown or anything throws. Unlike addOrgTrans,
   * the map's parentIdString is used as sent and hasChanged is passed through; the order code and
   * leader fields are derived the same way.
   */
  public String updateOrgTrans(Map map){
    String res = "0";
    
    String orgSerial = (String) map.get("orgSerial");
    String tansType = (String) map.get("tansType");
    
    String orgId = getOrgIdByOrgSerial(orgSerial);
    
    if(CommonUtils.isEmpty(orgId)){
     return res; 
    }
    
    
    OrganizationVO vo = (OrganizationVO) map.get("vo");
    String parentIdString = (String) map.get("parentIdString");
    Integer sort = (Integer) map.get("sort");
    String hasChanged = (String) map.get("hasChanged");
    
    String currentOrderCode = "-1";
    String brotherOrgserial = (String) map.get("brotherOrgserial");
    
    String orgLeaderNo = (String) map.get("orgLeaderNo");
    
    String orgChargerNo = (String) map.get("orgChargerNo");
    
    logger.debug("brotherOrgserial:" + brotherOrgserial);
    DbOpt dbopt = new DbOpt();
    try {
      if(!CommonUtils.isEmpty(brotherOrgserial)){
        String preOrdercode = dbopt.executeQueryToStr("select t.orgordercode from org_organization t where t.orgserial='"+ escapeSql(brotherOrgserial) + "'");
        logger.debug("preOrdercode:" + preOrdercode);
        if(!CommonUtils.isEmpty(preOrdercode)){
          currentOrderCode = preOrdercode;
        } else {
          currentOrderCode = "-1";
        }
      } else {
        currentOrderCode = "-1";
      }
      logger.debug("currentOrderCode:" + currentOrderCode);
      logger.debug("sort:" + sort);
      
      // For "client" requests, the service address stored for this organization is written onto
      // the vo. The stored value is therefore kept, or "" when none is stored, in place of
      // whatever the request carried.
      if("client".equals(tansType)){
        String webserviceurl = getWebserviceUrlByOrgId(orgId);
        vo.setWebserviceUrl(webserviceurl);
      }
      
      
      String orgLeaderIds = "";
      String orgLeaderNames = "";
      if(!CommonUtils.isEmpty(orgLeaderNo)){
        orgLeaderNo = orgLeaderNo.substring(0,orgLeaderNo.length()-1);
        String[] orgLeaderNoArr = orgLeaderNo.split(",");
        String whereSql = "";
        for(int i=0;i<orgLeaderNoArr.length;i++){
          if(i > 0){
            whereSql = whereSql + ",";
          }
          whereSql = whereSql + "'" + escapeSql(orgLeaderNoArr[i]) + "'"; 
        }
        String[][] ret = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where userisdeleted=0 and empidcard in (" + whereSql + ")", 2);
        if(ret != null){
          for(int i=0;i<ret.length;i++){
            orgLeaderIds = orgLeaderIds + "$" + ret[i][0] + "$";
            orgLeaderNames = orgLeaderNames + ret[i][1] + ",";
          }
          vo.setOrgManagerEmpId(orgLeaderIds);
          vo.setOrgManagerEmpName(orgLeaderNames);
        }
      }
      
      String orgChargerIds = "";
      String orgChargerNames = "";
      if(!CommonUtils.isEmpty(orgChargerNo)){
        orgChargerNo = orgChargerNo.substring(0,orgChargerNo.length()-1);
        String[] orgChargerNoArr = orgChargerNo.split(",");
        String whereSql = "";
        for(int i=0;i<orgChargerNoArr.length;i++){
          if(i > 0){
            whereSql = whereSql + ",";
          }
          whereSql = whereSql + "'" + escapeSql(orgChargerNoArr[i]) + "'"; 
        }
        String[][] ret = dbopt.executeQueryToStrArr2("select emp_id, empname from org_employee where userisdeleted=0 and empidcard in (" + whereSql + ")", 2);
        if(ret != null){
          for(int i=0;i<ret.length;i++){
            orgChargerIds = orgChargerIds + "$" + ret[i][0] + "$";
            orgChargerNames = orgChargerNames + ret[i][1] + ",";
          }
          vo.setChargeLeaderIds(orgChargerIds);
          vo.setChargeLeaderNames(orgChargerNames);
        }
      }
      
      
      OrganizationBD bd = new OrganizationBD();
      bd.update(vo, currentOrderCode, parentIdString, sort, hasChanged);
      res = "1";
    } catch(Exception e){
      e.printStackTrace();
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return res;
  }
  
  /**
   * Deletes through OrganizationBD by the local id. A non-empty answer gives "1"; an unknown
   * serial or an empty answer gives "0".
   */
  public String deleteOrgTrans(Map map){
    String orgSerial = (String) map.get("orgSerial");
    
    String orgId = getOrgIdByOrgSerial(orgSerial);
    if(!CommonUtils.isEmpty(orgId)){
      OrganizationBD bd = new OrganizationBD();
      String result = bd.delete(Long.parseLong(orgId));
      if(!CommonUtils.isEmpty(result)){
        return "1";
      }
    }
    return "0";
  }
  
  
  
  /**
   * Shared by most methods above. Returns the emp_id of the non-deleted employee with this
   * identity number, or "" for empty input, no match or a failed query, since userId is still ""
   * when executeQueryToStr throws. The finally block closes the connection on every path,
   * including the early returns.
   */
  public String getUserIdByIdentityNo(String identityNo){
    if(CommonUtils.isEmpty(identityNo)){
      return "";
    }
    String userId = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      userId = dbopt.executeQueryToStr("select emp_id from org_employee where USERISDELETED=0 and empidcard=" + prefix_sql + "'" + escapeSql(identityNo) + "'");
      if(!CommonUtils.isEmpty(userId)){
        return userId;
      } else {
        System.out.println("没有找到对应的用户ID 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return userId;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }
  
  /**
   * Same pattern as getUserIdByIdentityNo, except that only organizations with ORGSTATUS=0 are
   * found; the result is the org_id text or "".
   */
  public String getOrgIdByOrgSerial(String orgSerial){
    if(CommonUtils.isEmpty(orgSerial)){
      return "";
    }
    String orgId = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      orgId = dbopt.executeQueryToStr("select org_id from org_organization where ORGSTATUS=0 and orgserial=" + prefix_sql + "'" + escapeSql(orgSerial) + "'");
      if(!CommonUtils.isEmpty(orgId)){
        return orgId;
      } else {
        System.out.println("没有找到对应的组织ID 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return orgId;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }
  
  
  /**
   * Same lookup, returning orgidstring, the column that getTransSidelineOrgList searches with
   * "$id$" patterns.
   */
  public String getOrgIdStringByOrgSerial(String orgSerial){
    if(CommonUtils.isEmpty(orgSerial)){
      return "";
    }
    String orgIdString = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      orgIdString = dbopt.executeQueryToStr("select orgidstring from org_organization where ORGSTATUS=0 and orgserial=" + prefix_sql + "'" + escapeSql(orgSerial) + "'");
      if(!CommonUtils.isEmpty(orgIdString)){
        return orgIdString;
      } else {
        System.out.println("没有找到对应的组织ID串 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return orgIdString;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }
  
  
  /**
   * Supplies the USERACCOUNTS value for getUserInfoByIdentityNo and follows the same rules for "".
   */
  public String getUserAccountsByIdentityNo(String identityNo){
    if(CommonUtils.isEmpty(identityNo)){
      return "";
    }
    String userAccounts = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      userAccounts = dbopt.executeQueryToStr("select USERACCOUNTS from org_employee where USERISDELETED=0 and empidcard=" + prefix_sql + "'" + escapeSql(identityNo) + "'");
      if(!CommonUtils.isEmpty(userAccounts)){
        return userAccounts;
      } else {
        System.out.println("没有找到对应的用户USERACCOUNTS 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return userAccounts;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }
  
  /**
   * Matches domain_account with no status filter. It returns "" when the account is empty or
   * unknown, and getSysInfo then passes that on as the domain id.
   */
  public String getDomainIdByDomainAccount(String domainAccount){
    if(CommonUtils.isEmpty(domainAccount)){
      return "";
    }
    String result = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      result = dbopt.executeQueryToStr("select domain_id from org_domain where domain_account=" + prefix_sql + "'" + escapeSql(domainAccount) + "'");
      if(!CommonUtils.isEmpty(result)){
        return result;
      } else {
        System.out.println("没有找到对应的用户domainId 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return result;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }

  
  /**
   * orgId goes into the SQL unquoted, so it must be a numeric org_id such as getOrgIdByOrgSerial
   * returns. The result is "" when no address is stored.
   */
  public String getWebserviceUrlByOrgId(String orgId){
    if(CommonUtils.isEmpty(orgId)){
      return "";
    }
    String webserviceurl = "";
    DbOpt dbopt = new DbOpt();
    String prefix_sql = DbOpt.dbtype.indexOf("sqlserver") != -1 ? "N" : "";
    try {
      webserviceurl = dbopt.executeQueryToStr("select webserviceurl from org_organization where org_id=" + orgId);
      if(!CommonUtils.isEmpty(webserviceurl)){
        return webserviceurl;
      } else {
        System.out.println("没有找到对应的组织webserviceurl 。");
      }
    } catch(Exception e){
      e.printStackTrace();
      return webserviceurl;
    } finally {
      try {
        dbopt.close();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    return "";
  }
}

/*
 * Turns XML address-book requests into XML reply fragments. Each public method reads child
 * elements of the request root and fills defaults. It then checks the required and numeric fields
 * with an else-if chain that stops at the first failure. Only when its code is still positive does
 * it call PersonService or the person BD classes. Finally it passes a code and message to
 * setMessage and returns the body text. Code -1 means a bad or missing parameter, 0 a service
 * failure and 1 success, except AddPerson, which puts the new record id in the code. The methods
 * share no state besides the inherited doc, and each builds its own service objects, so they can
 * be called in any order.
 */
package com.cytenia.service.parse;

import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.person.bd.PersonClassBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.service.api.person.PersonService;
import com.cytenia.service.common.AbstractParse;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * The listing methods cover inner employees, own contacts, organizations and contact classes. The
 * write methods add, save, update and delete contacts and classes, import a batch of phone
 * contacts and copy an employee into the caller's contacts. Every method reaches setMessage on
 * each path that does not throw, so the status always matches the body it returns.
 */
public class PersonParse extends AbstractParse {
   
   
   /**
    * Hands the parsed request to AbstractParse; every method below reads its parameters from doc's
    * root element, so the document must already have a root before any method runs.
    */
   public PersonParse(Document doc) {
      super(doc);
   }

   
   /*
    * 查询【返回的】内部联系人  获取内部联系人列表 getInnerPersonList
    */
   public String getInnerPersonList() throws SQLException,Exception{
      
      // Reads the paging and filter parameters for the employee search. domainId, pageSize and
      // curPage fall back to 0, 15 and 1 when absent or blank, so a request with only userId and
      // orgId asks for the first page of fifteen rows in domain 0.
      Element root = doc.getRootElement();
      System.out.println("=============进入getInnerPersonList");
      //传入参数
      String domainId = root.getChild("domainId")==null?"":root.getChild("domainId").getValue();
      domainId="".equals(domainId.trim())?"0":domainId.trim();
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue().trim();
      String  pageSize =root.getChild("pageSize")==null?"":root.getChild("pageSize").getValue().trim();
      pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
      String  curPage =root.getChild("curPage")==null?"":root.getChild("curPage").getValue().trim();
      curPage="".equals(curPage.trim())?"1":curPage.trim();
      
      // searchManName is the only text filter left untrimmed, so leading or trailing spaces reach
      // the service search exactly as typed.
      String  searchManName =root.getChild("searchManName")==null?"":root.getChild("searchManName").getValue();
      String  searchOrgId =root.getChild("searchOrgId")==null?"":root.getChild("searchOrgId").getValue().trim();
      // phoneRequired becomes no only when the element is absent; a present blank element is
      // passed on as an empty string.
      String  phoneRequired =root.getChild("phoneRequired")==null?"no":root.getChild("phoneRequired").getValue().trim();
      Element selectTypeElement =root.getChild("selectType");
      String selectType="1";
      // selectType falls back to 1 only when the element is missing; a present value is neither
      // trimmed nor defaulted, so a blank element reaches the service as an empty string.
      if(selectTypeElement!=null){selectType = selectTypeElement.getValue();}//下拉框类型
      
      // pinyin is trimmed and passed through as the last service argument; an absent element gives
      // an empty string.
      String pinyin =root.getChild("pinyin")==null?"":root.getChild("pinyin").getValue().trim();// pinyin

      //返回参数
      StringBuffer r=new StringBuffer();
      
      int code=1;
      String message="正常";
      // userId and orgId are the required pair. Each later check runs the pattern of digits
      // through String.matches, which must match the whole value, so 123 passes while 12a or -3
      // fails. Only the first failing parameter is reported because the checks form an else-if
      // chain.
      if("".equals(userId)||"".equals(orgId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domainId) && !domainId.matches("\\d*")){
            code=-1;
            message="参数domainId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
            code=-1;
            message="参数pageSize类型不正确";
         }else if(!"".equals(curPage) && !curPage.matches("\\d*")){
            code=-1;
            message="参数curPage类型不正确";
         }else if(!"".equals(searchOrgId) && !searchOrgId.matches("\\d*")){
            code=-1;
            message="参数searchOrgId类型不正确";
         }
      }
      
      // The service runs only after every check passed; on a validation failure the body stays
      // empty and only the -1 code and message reach setMessage.
      if(code>0){
         
         PersonService ps = new PersonService();
         System.out.println("=============进入getInnerPersonList--code："+code);
         // Arguments are positional: the empty string fills the tenth slot. getPersonList calls
         // this same service method with orgtype in the searchOrgId slot, selectType fixed to 1
         // and pinyin empty.
         Map res = ps.getInnerPersonList(userId,orgId,orgIdString,domainId,pageSize,curPage,searchManName,searchOrgId,phoneRequired,"",selectType,pinyin);
         System.out.println("=============进入getInnerPersonList--code："+code);
         if(res!=null){
            // recordCount and pageCount come from the result map and are written before the person
            // rows; formatXmlNode turns a missing entry into an empty element rather than failing.
            r.append(this.formatXmlNode("recordCount",res.get("recordCount")));
            r.append(this.formatXmlNode("pageCount",res.get("pageCount")));
            List list =(List) res.get("list");
            Map workAddrMap = (Map)res.get("workAddrMap");
            
            if(list !=null && list.size()>0){
               int listSize = list.size();
               for(int i=0;i<listSize;i++){
                  // Each row is an Object array read by position: 0 id, 1 name, 2 sex, 3 email, 4
                  // mobile, 5 county, 6 department, 10 photo, 11 business phone, 12 org id, 13
                  // duty and 14 leader name. Indexes 7 to 9 are not written in this reply.
                  Object obj[] = (Object[])list.get(i);                  
                  
                  r.append("<person>");
                  r.append(this.formatXmlNode("id",obj[0]));
                  r.append(this.formatXmlNode("linkManName",obj[1]));
                  r.append(this.formatXmlNode("linkManSex",obj[2]));
                  r.append(this.formatXmlNode("linkManEmail",obj[3]));
                  r.append(this.formatXmlNode("mobilePhone",obj[4]));
                  r.append(this.formatXmlNode("linkManCounty",obj[5]));
                  r.append(this.formatXmlNode("linkManDepart",obj[6]));
                  //个人头像
                  String empLivingPhoto = obj[10]==null?"":obj[10].toString();
                  // The photo value is passed through StringUtils.getFilePathOrNameSmall only when
                  // it is non-empty and not the literal text null in any letter case; otherwise
                  // the empty or null text is written as it is.
                  if(!"".equals(empLivingPhoto) && !"null".equalsIgnoreCase(empLivingPhoto)){
                     empLivingPhoto=StringUtils.getFilePathOrNameSmall(empLivingPhoto);
                  }
                  r.append(this.formatXmlNode("empLivingPhoto",empLivingPhoto));
                  r.append(this.formatXmlNode("empBusinessPhone",obj[11]));
                  
                  r.append(this.formatXmlNode("duty",obj[13]));
                  r.append(this.formatXmlNode("leaderName",obj[14]));
                  // workAddrMap is keyed by the row id rendered as a string, so the address lookup
                  // needs the map to hold an entry for every id in the returned list.
                  r.append(this.formatXmlNode("workAddress",workAddrMap.get(obj[0].toString()).toString()));
                  r.append(this.formatXmlNode("orgId", obj[12]));
                  
                  r.append("</person>");
               }
            }
         }
      }
      
      // The code is turned into text here: -1 after a failed check, otherwise 1, even when the
      // service returned null and the body is empty.
      this.setMessage(code+"",message);
      return r.toString();
   }
   /*
    * 获取内部联系人公司列表 getInnerPersonOrgList
    */
   public String getInnerPersonOrgList(){
      
      // Takes the same base parameters as the person search plus orgSearchName, parentOrgId and
      // selectType; parentOrgId falls back to 0 and selectType to 1 when absent or blank.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domainId = root.getChild("domainId")==null?"":root.getChild("domainId").getValue();
      domainId="".equals(domainId.trim())?"0":domainId.trim();
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue().trim();
      String  orgSearchName =root.getChild("orgSearchName")==null?"":root.getChild("orgSearchName").getValue().trim();
      String  pageSize =root.getChild("pageSize")==null?"":root.getChild("pageSize").getValue().trim();
      pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
      String  curPage =root.getChild("curPage")==null?"":root.getChild("curPage").getValue().trim();
      curPage="".equals(curPage.trim())?"1":curPage.trim();
      String  parentOrgId =root.getChild("parentOrgId")==null?"":root.getChild("parentOrgId").getValue().trim();
      parentOrgId="".equals(parentOrgId.trim())?"0":parentOrgId.trim();
      // Unlike getInnerPersonList, selectType here is trimmed and also defaulted when the element
      // is present but blank.
      String  selectType =root.getChild("selectType")==null?"":root.getChild("selectType").getValue().trim();
      selectType="".equals(selectType.trim())?"1":selectType.trim();
      
      /*end 传入参数*/
      
      /**####  返回参数 ####*/
      String result="";
      int code=1;
      String message="正常";
      // userId and orgId are required; the chain below then checks each numeric field against the
      // whole-value digit pattern and reports the first one that fails.
      if("".equals(userId)||"".equals(orgId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domainId) && !domainId.matches("\\d*")){
            code=-1;
            message="参数domainId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
            code=-1;
            message="参数pageSize类型不正确";
         }else if(!"".equals(curPage) && !curPage.matches("\\d*")){
            code=-1;
            message="参数curPage类型不正确";
         }else if(!"".equals(parentOrgId) && !parentOrgId.matches("\\d*")){
            code=-1;
            message="参数parentOrgId类型不正确";
         }                                                                                        
      }
      
      if(code>0){
         PersonService  personService = new PersonService();
         // The service returns one flat list holding the org rows followed by two trailing
         // entries, the record count and then the page count.
         List res = personService.getInnerPersonOrgList(userId,orgId,orgIdString,domainId,pageSize,curPage, parentOrgId,orgSearchName,selectType);
         if(res!=null){
            // For a list of five entries, index 3 gives recordCount, index 4 gives pageCount and
            // the loop below writes rows 0 to 2. This reply is built by string concatenation
            // rather than formatXmlNode, so only the name is protected, through strFormat.
            result+="<recordCount>"+res.get(res.size()-2)+"</recordCount>";
            result+="<pageCount>"+res.get(res.size()-1)+"</pageCount>";
            for(int i=0;i<res.size()-2;i++){
               // Row layout: 0 org id, 1 org name wrapped in CDATA, 3 person count and 4 parent
               // org id; a null cell is written as empty text.
               Object obj[] = (Object[])res.get(i);
               result+="<org>";
               result+="<orgId>"+(obj[0]==null?"":obj[0])+"</orgId>";
               result+="<orgName>"+strFormat(obj[1]==null?"":obj[1])+"</orgName>";
               DbOpt  dbOpt = new DbOpt();            
               int subOrgCount = 0;
               result+="<personCount>"+(obj[3]==null?"":obj[3])+"</personCount>";
               result+="<parentOrgId>"+(obj[4]==null?"":obj[4])+"</parentOrgId>"; 
               result+="</org>";
            
            }
         }
      }
      // The code is -1 after a failed check and 1 otherwise; a null service result leaves an empty
      // body with code 1.
      this.setMessage(code+"",message);
      return result;
   }
   /*
    * 查询【返回的】个人通信录
    */
   public String getPersonList() throws SQLException,Exception{
      
        // Reads the address-book query. Unlike the other list methods, it takes the domain from an
        // element named domain and the page number from a lower-case curpage element, so requests
        // must use exactly these names.
        Element root = doc.getRootElement();
        Element domainElement = root.getChild("domain");
        String domainId = domainElement==null ? "" : domainElement.getValue();
        domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
        String userId = root.getChild("userId")==null ? "" : root.getChild("userId").getValue().trim();
        String orgId = root.getChild("orgId")==null ? "" : root.getChild("orgId").getValue().trim();
        String curOrgIdString = root.getChild("curOrgIdString")==null ? "" : root.getChild("curOrgIdString").getValue().trim(); //获取当前人所在公司信息
        String pageSize = root.getChild("pageSize")==null ? "" : root.getChild("pageSize").getValue().trim();
        pageSize = "".equals(pageSize.trim())? "15" : pageSize.trim();
        String curpage = root.getChild("curpage")==null ? "" : root.getChild("curpage").getValue().trim();
        curpage = "".equals(curpage.trim()) ? "1" : curpage.trim();
        // linkManName is kept untrimmed and is used as the name filter by whichever branch runs
        // below.
        String linkManName = root.getChild("linkManName")==null ? "" : root.getChild("linkManName").getValue();
        String classType = root.getChild("classType")==null ? "" : root.getChild("classType").getValue().trim();
        String orgtype = root.getChild("orgtype")==null ? "" : root.getChild("orgtype").getValue().trim();
        // linkManType selects the source: 1 and 2 read own contacts and 3 reads employees. Absent
        // or blank means 1, and any other digit string passes validation but yields an empty body
        // with code 1.
        String linkManType = root.getChild("linkManType")==null ? "" : root.getChild("linkManType").getValue().trim(); // 通信录类型
        linkManType = "".equals(linkManType.trim()) ? "1" : linkManType.trim();
        
        String phoneRequired =root.getChild("phoneRequired")==null?"no":root.getChild("phoneRequired").getValue().trim();
        // isOrgQuery falls back to -1, which selects the paged employee search; any other value is
        // handed unchanged to getInnerPersonOrgAndUserList.
        String isOrgQuery =root.getChild("isOrgQuery")==null?"-1":root.getChild("isOrgQuery").getValue().trim();// isOrgQuery
        //返回参数
        StringBuffer r=new StringBuffer();
        int code=1;
        String message="正常";
        // userId and orgId are required, and classType, orgtype and linkManType must be all digits
        // when given.
        if("".equals(userId)||"".equals(orgId)){ //必要参数为空
           code=-1;
           message="参数必填字段为空";
        }else{
           
           if(!"".equals(userId) && !userId.matches("\\d*")){
              code=-1;
              message="参数userId类型不正确";
           }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
              code=-1;
              message="参数orgId类型不正确";
           }else if(!"".equals(domainId) && !domainId.matches("\\d*")){
              code=-1;
              message="参数domainId类型不正确";
           }else if(!"".equals(userId) && !userId.matches("\\d*")){
              code=-1;
              message="参数userId类型不正确";
           }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
              code=-1;
              message="参数orgId类型不正确";
           }else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
              code=-1;
              message="参数pageSize类型不正确";
           }else if(!"".equals(curpage) && !curpage.matches("\\d*")){
              code=-1;
              message="参数curpage类型不正确";
           }else if(!"".equals(classType) && !classType.matches("\\d*")){
              code=-1;
              message="参数classType类型不正确";
           }else if(!"".equals(orgtype) && !orgtype.matches("\\d*")){
              code=-1;
              message="参数orgtype类型不正确";
           }else if(!"".equals(linkManType) && !linkManType.matches("\\d*")){
              code=-1;
              message="参数linkManType类型不正确";
           }
        }
        System.out.println("=====@PersonParse.java--[getPersonList()]--[code]=["+code+"]=====");
        if(code>0){
           PersonService ps = new PersonService();
           System.out.println("=====@PersonParse.java--[getPersonList()]--[linkManType]=["+linkManType+"]=====");
           System.out.println("=====@PersonParse.java--[getPersonList()]--[isOrgQuery]=["+isOrgQuery+"]=====");
           //个人联系人
           if("1".equals(linkManType)){
              // Types 1 and 2 call getOwnPersonList with the same arguments except the last flag,
              // 1 for type 1 and 0 for type 2. The result uses the same trailing count layout as
              // getInnerPersonOrgList.
              List res =ps.getOwnPersonList(userId,orgId,curOrgIdString,domainId,pageSize,curpage,linkManName,classType,"1");
              if(res!=null){
                 // With a result of size n, index n-2 is recordCount and n-1 is pageCount, and the
                 // loop stops before both so they are never read as rows.
                 r.append(formatXmlNode("recordCount", res.get(res.size()-2)));
                 r.append(formatXmlNode("pageCount", res.get(res.size()-1)));
                 
                 for(int i=0;i<res.size()-2;i++){
                    // Own-contact rows are read as 0 id through 6 department, then 7 class name, 8
                    // business phone, 9 class id and 10 living photo. Values go through
                    // formatXmlNode, so they are XML-escaped and null becomes empty.
                    Object obj[] = (Object[])res.get(i);
                    r.append("<person>");
                    r.append(formatXmlNode("id", obj[0]));
                    r.append(formatXmlNode("linkManName", obj[1]));
                    r.append(formatXmlNode("linkManSex", obj[2]));
                    r.append(formatXmlNode("linkManEmail", obj[3]));
                    r.append(formatXmlNode("mobilePhone", obj[4]));
                    r.append(formatXmlNode("linkManCounty", obj[5]));
                    r.append(formatXmlNode("linkManDepart", obj[6]));
                    r.append(formatXmlNode("className", obj[7]));
                    
                    r.append(formatXmlNode("empBusinessPhone",obj[8]));
                    
                    r.append(formatXmlNode("classId", obj[9]));
                    
                    // duty, leaderName and workAddress are written empty so that own and employee
                    // rows carry the same element names for the client.
                    r.append(this.formatXmlNode("duty",""));
                    r.append(this.formatXmlNode("leaderName",""));
                    r.append(this.formatXmlNode("workAddress",""));
                    
                    r.append(formatXmlNode("linkManLivingPhoto", obj[10]));
                    r.append("</person>");
                 }
              }
           }else if("2".equals(linkManType)){
              // Same reply shape as type 1; only the flag passed to getOwnPersonList differs.
              List res =ps.getOwnPersonList(userId,orgId,curOrgIdString,domainId,pageSize,curpage,linkManName,classType,"0");
              if(res!=null){
                 r.append(formatXmlNode("recordCount", res.get(res.size()-2)));
                 r.append(formatXmlNode("pageCount", res.get(res.size()-1)));
                 
                 for(int i=0;i<res.size()-2;i++){
                    Object obj[] = (Object[])res.get(i);
                    r.append("<person>");
                    r.append(formatXmlNode("id", obj[0]));
                    r.append(formatXmlNode("linkManName", obj[1]));
                    r.append(formatXmlNode("linkManSex", obj[2]));
                    r.append(formatXmlNode("linkManEmail", obj[3]));
                    r.append(formatXmlNode("mobilePhone", obj[4]));
                    r.append(formatXmlNode("linkManCounty", obj[5]));
                    r.append(formatXmlNode("linkManDepart", obj[6]));
                    r.append(formatXmlNode("className", obj[7]));
                    
                    r.append(formatXmlNode("empBusinessPhone",obj[8]));
                    
                    r.append(formatXmlNode("classId", obj[9]));
                    r.append(this.formatXmlNode("duty",""));
                    r.append(this.formatXmlNode("leaderName",""));
                    r.append(this.formatXmlNode("workAddress",""));
                    
                    r.append(formatXmlNode("linkManLivingPhoto", obj[10]));
                    r.append("</person>");
                 }
              }
           }else if("3".equals(linkManType)){//内部
        	   
              // The default -1 runs the paged employee search. The reply then carries counts, and
              // each row gets isOrgQuery -1 plus empty className, orgName and countUserNum
              // elements.
              if(isOrgQuery.equals("-1")){
                 // curOrgIdString fills the orgIdString slot and orgtype fills the searchOrgId
                 // slot; selectType is forced to 1 and pinyin to empty, whatever the request
                 // holds.
                 Map res = ps.getInnerPersonList(userId,orgId,curOrgIdString,domainId,pageSize,curpage,linkManName,orgtype,phoneRequired,"","1","");
                 if(res!=null){
                    r.append(this.formatXmlNode("recordCount",res.get("recordCount")));
                    r.append(this.formatXmlNode("pageCount",res.get("pageCount")));
                    List list =(List) res.get("list");
                    Map workAddrMap = (Map)res.get("workAddrMap");
                    if(list !=null && list.size()>0){
                       int listSize = list.size();
                       for(int i=0;i<listSize;i++){
                          Object obj[] = (Object[])list.get(i);                  
                          
                          r.append("<person>");
                          r.append(this.formatXmlNode("id",obj[0]));
                          r.append(this.formatXmlNode("linkManName",obj[1]));
                          r.append(this.formatXmlNode("linkManSex",obj[2]));
                          r.append(this.formatXmlNode("linkManEmail",obj[3]));
                          r.append(this.formatXmlNode("mobilePhone",obj[4]));
                          r.append(this.formatXmlNode("linkManCounty",obj[5]));
                          r.append(this.formatXmlNode("linkManDepart",obj[6]));
                          r.append(this.formatXmlNode("className",""));
                          String empLivingPhoto = obj[10]==null?"":obj[10].toString();
                          if(!"".equals(empLivingPhoto) && !"null".equalsIgnoreCase(empLivingPhoto)){
                              empLivingPhoto=StringUtils.getFilePathOrNameSmall(empLivingPhoto);
                          }
                          r.append(this.formatXmlNode("empLivingPhoto",empLivingPhoto));
                          r.append(this.formatXmlNode("empBusinessPhone",obj[11]));
                          r.append(this.formatXmlNode("isOrgQuery","-1"));
                          r.append(this.formatXmlNode("orgId",obj[12]));
                          r.append(this.formatXmlNode("orgName",""));
                          r.append(this.formatXmlNode("countUserNum",""));
                          
                          r.append(this.formatXmlNode("duty",obj[13]));
                          r.append(this.formatXmlNode("leaderName",obj[14]));
                          r.append(this.formatXmlNode("workAddress",workAddrMap.get(obj[0].toString()).toString()));
                          r.append("</person>");
                       }
                    }
                 }
              }else{
                 
                 // Any value other than -1 gets an unpaged map holding userList and workAddrMap,
                 // so no recordCount or pageCount is written. Its rows use the same column
                 // positions as the paged branch.
                 Map res = ps.getInnerPersonOrgAndUserList(domainId,isOrgQuery,phoneRequired);
                 if(res!=null){
                    List uList = (List)res.get("userList");
                    Map workAddrMap = (Map)res.get("workAddrMap");
                    if(uList!=null){
                       int uSize = uList.size();
                       for(int i=0;i<uSize;i++){
                          Object obj2[] = (Object[])uList.get(i);
                          
                          r.append("<person>");
                          r.append(formatXmlNode("id", obj2[0]));
                          r.append(formatXmlNode("linkManName", obj2[1]));
                          r.append(formatXmlNode("linkManSex", obj2[2]));
                          r.append(formatXmlNode("linkManEmail", obj2[3]));
                          r.append(formatXmlNode("mobilePhone", obj2[4]));
                          r.append(formatXmlNode("linkManCounty", obj2[5]));
                          r.append(formatXmlNode("linkManDepart", obj2[6]));
                          r.append(formatXmlNode("className", ""));
                          String empLivingPhoto = obj2[10]==null?"":obj2[10].toString();
                          if(!"".equals(empLivingPhoto) && !"null".equalsIgnoreCase(empLivingPhoto)){
                              empLivingPhoto=StringUtils.getFilePathOrNameSmall(empLivingPhoto);
                          }
                          r.append(this.formatXmlNode("empLivingPhoto",empLivingPhoto));
                          r.append(formatXmlNode("empBusinessPhone",obj2[11]));
                          // isOrgQuery is written as -1 on these rows too, whatever value the
                          // request sent.
                          r.append(formatXmlNode("isOrgQuery","-1"));
                          r.append(formatXmlNode("orgId",obj2[12]));
                          r.append(formatXmlNode("orgName",""));
                          r.append(formatXmlNode("countUserNum",""));
                          
                          r.append(this.formatXmlNode("duty",obj2[13]));
                          r.append(this.formatXmlNode("leaderName",obj2[14]));
                          // As in the paged branch, the work address is looked up by the row id as
                          // a string, so every returned id needs an entry in workAddrMap.
                          r.append(this.formatXmlNode("workAddress",workAddrMap.get(obj2[0].toString()).toString()));
                          
                          r.append("</person>");
                       }
                    }
                 }
              }
           }
        }
        // Reached after every branch; an unknown linkManType or a null service result still
        // reports code 1 with whatever body was built.
        this.setMessage(code+"",message);
        return r.toString();
   
   }
   /*
    * 装载一个通信录人
    */
   public String LoadPerson(){
      
      // Loads one contact for display. domain falls back to 0 and linkManType to 1 only when the
      // element is absent, so a blank linkManType passes the checks but matches no branch and
      // returns an empty body.
      Element root =doc.getRootElement();
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      String  curOrgIdString =root.getChild("curOrgIdString")==null?"":root.getChild("curOrgIdString").getValue().trim();
      
      String  linkManId =root.getChild("linkManId")==null?"":root.getChild("linkManId").getValue().trim();
      
      String  linkManType =root.getChild("linkManType")==null?"1":root.getChild("linkManType").getValue().trim();// 通信录人类型 
      
      // sdf renders birthdays as year-month-day in both the own-contact and the employee branch.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      PersonService personService = new PersonService();
      String result="";
      int code=1;
      String message="正常";
      // linkManId is required in addition to userId and orgId, and all of them must be digit
      // strings.
      if("".equals(userId)||"".equals(orgId)||"".equals(linkManId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(domainId) && !domainId.matches("\\d*")){
            code=-1;
            message="参数domainId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(linkManId) && !linkManId.matches("\\d*")){
            code=-1;
            message="参数linkManId类型不正确";
         }else if(!"".equals(linkManType) && !linkManType.matches("\\d*")){
            code=-1;
            message="参数linkManType类型不正确";
         }
      }
      if(code>0){
         
         // Types 1 and 2 both read an own-contact record and type 3 reads an employee record; any
         // other digit value leaves the body empty with code 1.
         if("1".equals(linkManType) || "2".equals(linkManType) ){
            PersonPO  po = personService.loadOwnPerson(userId,orgId,curOrgIdString,domainId,linkManId);
            // ppo is taken before the null check so that className can fall back to empty when the
            // contact has no class. A null po yields an empty body with code 1.
            PersonClassPO ppo = po==null ? null : po.getLinkManClass();
            if(po!=null){
               // The id element echoes the requested id rather than a stored value. Text fields
               // are wrapped in CDATA by strFormat, while phone, fax, sex and creator ids are
               // inserted as raw text.
               result+="<id>"+linkManId+"</id>";
               result+="<linkManBirth>"+(po.getLinkManBirth()==null?"":sdf.format(po.getLinkManBirth()))+"</linkManBirth>";
               // classId is read through getLinkManClass directly rather than through ppo, so this
               // line needs the loaded contact to have a class set.
               result+="<classId>"+po.getLinkManClass().getId()+"</classId>";
               result+="<BussinessFax>"+(po.getBussinessFax()==null?"":po.getBussinessFax())+"</BussinessFax>";
               result+="<BussinessPhone>"+(po.getBussinessPhone()==null?"":po.getBussinessPhone())+"</BussinessPhone>";
               result+="<FixedPhone>"+(po.getFixedPhone()==null?"":po.getFixedPhone())+"</FixedPhone>";
               result+="<LinkManAddress>"+strFormat(po.getLinkManAddress()==null?"":po.getLinkManAddress())+"</LinkManAddress>";
               result+="<LinkManCountry>"+strFormat(po.getLinkManCountry()==null?"":po.getLinkManCountry())+"</LinkManCountry>";    
               result+="<LinkManCounty>"+strFormat(po.getLinkManCounty()==null?"":po.getLinkManCounty())+"</LinkManCounty>";
               result+="<LinkManDepart>"+strFormat(po.getLinkManDepart()==null?"":po.getLinkManDepart())+"</LinkManDepart>"; 
               result+="<LinkManDuty>"+strFormat(po.getLinkManDuty()==null?"":po.getLinkManDuty())+"</LinkManDuty>";  
               result+="<LinkManEmail>"+strFormat(po.getLinkManEmail()==null?"":po.getLinkManEmail())+"</LinkManEmail>"; 
               result+="<LinkManEmail2>"+strFormat(po.getLinkManEmail2()==null?"":po.getLinkManEmail2())+"</LinkManEmail2>"; 
               result+="<LinkManEmail3>"+strFormat(po.getLinkManEmail3()==null?"":po.getLinkManEmail3())+"</LinkManEmail3>"; 
               result+="<LinkManEnName>"+strFormat(po.getLinkManEnName()==null?"":po.getLinkManEnName())+"</LinkManEnName>";   
               
               result+="<LinkManDescribe>"+strFormat(po.getLinkManDescribe()==null?"":po.getLinkManDescribe())+"</LinkManDescribe>";
               
               result+="<LinkManName>"+strFormat(po.getLinkManName()==null?"":po.getLinkManName())+"</LinkManName>"; 
               result+="<LinkManPostZip>"+strFormat(po.getLinkManPostZip()==null?"":po.getLinkManPostZip())+"</LinkManPostZip>"; 
               result+="<LinkManProfession>"+strFormat(po.getLinkManProfession()==null?"":po.getLinkManProfession())+"</LinkManProfession>"; 
               
               
               result+="<LinkManSex>"+(po.getLinkManSex()==null?"":po.getLinkManSex())+"</LinkManSex>";  
               result+="<LinkManState>"+strFormat(po.getLinkManState()==null?"":po.getLinkManState())+"</LinkManState>";
               result+="<LinkManUnit>"+strFormat(po.getLinkManUnit()==null?"":po.getLinkManUnit())+"</LinkManUnit>";
               result+="<LinkManWebUrl>"+strFormat(po.getLinkManWebUrl()==null?"":po.getLinkManWebUrl())+"</LinkManWebUrl>"; 
               
               result+="<MobilePhone>"+(po.getMobilePhone()==null?"":po.getMobilePhone())+"</MobilePhone>";  
               
               result+="<CreateUserIds>"+(po.getCreateUserIds()==null?"":po.getCreateUserIds())+"</CreateUserIds>"; 
               result+="<CreateUserNames>"+strFormat(po.getCreateUserNames()==null?"":po.getCreateUserNames())+"</CreateUserNames>"; 
              
               result+="<linkManLivingPhoto>"+strFormat(po.getLinkManLivingPhoto()==null?"":po.getLinkManLivingPhoto())+"</linkManLivingPhoto>";
               String className = "";
               if(ppo != null){//分组
                  className =ppo.getClassName();
               }
               
               result+="<className>"+className+"</className>";
               
            }
         
         }else if("3".equals(linkManType)){//内部联系人
            // loadInnerPerson returns a map holding the employee under employeeVO and the
            // organization path under userOrganization; without an employeeVO entry the body stays
            // empty.
            Map res = personService.loadInnerPerson(userId,orgId,curOrgIdString,domainId,linkManId);
            if(res !=null && res.get("employeeVO") != null){
              EmployeeVO employeeVO = (EmployeeVO) res.get("employeeVO");
              result+="<id>"+linkManId+"</id>";
              result+="<EmpAddress>"+strFormat(employeeVO.getEmpAddress()==null?"":employeeVO.getEmpAddress())+"</EmpAddress>";
              result+="<mpBusinessFax>"+(employeeVO.getEmpBusinessFax()==null?"":employeeVO.getEmpBusinessFax())+"</mpBusinessFax>";
              result+="<EmpBusinessPhone>"+(employeeVO.getEmpBusinessPhone()==null?"":employeeVO.getEmpBusinessPhone())+"</EmpBusinessPhone>";    
              result+="<EmpCounty>"+strFormat(employeeVO.getEmpCounty()==null?"":employeeVO.getEmpCounty())+"</EmpCounty>";
              result+="<EmpCountry>"+strFormat(employeeVO.getEmpCountry()==null?"":employeeVO.getEmpCountry())+"</EmpCountry>"; 
              result+="<EmpDescribe>"+strFormat(employeeVO.getEmpDescribe()==null?"":employeeVO.getEmpDescribe())+"</EmpDescribe>";  
              result+="<EmpDuty>"+strFormat(employeeVO.getEmpDuty()==null?"":employeeVO.getEmpDuty())+"</EmpDuty>"; 
              result+="<EmpEmail>"+strFormat(employeeVO.getEmpEmail()==null?"":employeeVO.getEmpEmail())+"</EmpEmail>";     
              result+="<EmpEmail2>"+strFormat(employeeVO.getEmpEmail2()==null?"":employeeVO.getEmpEmail2())+"</EmpEmail2>"; 
              result+="<EmpEmail3>"+strFormat(employeeVO.getEmpEmail3()==null?"":employeeVO.getEmpEmail3())+"</EmpEmail3>"; 
              result+="<EmpEnglishName>"+strFormat(employeeVO.getEmpEnglishName()==null?"":employeeVO.getEmpEnglishName())+"</EmpEnglishName>";
              result+="<EmpMobilePhone>"+(employeeVO.getEmpMobilePhone()==null?"":employeeVO.getEmpMobilePhone())+"</EmpMobilePhone>";
              result+="<EmpMobilePhone2>"+(employeeVO.getEmpMobilePhone2()==null?"":employeeVO.getEmpMobilePhone2())+"</EmpMobilePhone2>";  
              result+="<EmpName>"+strFormat(employeeVO.getEmpName()==null?"":employeeVO.getEmpName())+"</EmpName>"; 
              result+="<EmpPhone>"+(employeeVO.getEmpPhone()==null?"":employeeVO.getEmpPhone())+"</EmpPhone>";
              result+="<EmpPosition>"+strFormat(employeeVO.getEmpPosition()==null?"":employeeVO.getEmpPosition())+"</EmpPosition>";
              result+="<EmpSex>"+(employeeVO.getEmpSex())+"</EmpSex>";
              result+="<EmpState>"+(employeeVO.getEmpState()==null?"":employeeVO.getEmpState())+"</EmpState>";
              result+="<EmpWebAddress>"+strFormat(employeeVO.getEmpWebAddress()==null?"":employeeVO.getEmpWebAddress())+"</EmpWebAddress>";
              
              // The birth date uses the same year-month-day pattern as the own-contact branch;
              // null gives an empty element.
              result+="<EmpBirth>"+(employeeVO.getEmpBirth()==null?"":sdf.format(employeeVO.getEmpBirth()))+"</EmpBirth>";    
              result+="<EmpLeaderName>"+strFormat(employeeVO.getEmpLeaderName()==null?"":employeeVO.getEmpLeaderName())+"</EmpLeaderName>";     
              
              result+="<EmpLeaderId>"+(employeeVO.getEmpLeaderId()==null?"":employeeVO.getEmpLeaderId())+"</EmpLeaderId>";
              result+="<EmpSignImg>"+strFormat(employeeVO.getSignatureImgSaveName()==null?"":employeeVO.getSignatureImgSaveName())+"</EmpSignImg>";
              result+="<EmpLivingPhoto>"+strFormat(employeeVO.getEmpLivingPhoto()==null?"":employeeVO.getEmpLivingPhoto())+"</EmpLivingPhoto>";
              result+="<EmpUserAccounts>"+strFormat(employeeVO.getUserAccounts()==null?"":employeeVO.getUserAccounts())+"</EmpUserAccounts>";
              
              String sEmpDepart = "";
              // EmpDepart is written only when the map holds userOrganization; otherwise the
              // element is left out entirely.
              if(res.get("userOrganization")!=null){
            	  sEmpDepart = res.get("userOrganization").toString();
            	  //去掉公司
            	  sEmpDepart = sEmpDepart.substring(sEmpDepart.lastIndexOf(".")+1);
            	  result += "<EmpDepart>" + strFormat(sEmpDepart) + "</EmpDepart>";
              }
            }
         }
      }
      
      this.setMessage(code+"",message);
      return result;
   }
   /*
    * 保存一个通信录人
    */
   public String SavePerson(){
      
      // Overwrites one own contact from the request fields. Only the ids and classId are trimmed,
      // and every other text value is stored with its spaces.
      Element root =doc.getRootElement();
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      
      String  linkManId =root.getChild("linkManId")==null?"":root.getChild("linkManId").getValue().trim();
      String linkManBirth = root.getChild("linkManBirth") == null ? "" : root.getChild("linkManBirth").getValue();
      String BussinessFax = root.getChild("BussinessFax") == null ? "" : root.getChild("BussinessFax").getValue();
      String BussinessPhone = root.getChild("BussinessPhone") == null ? "" : root.getChild("BussinessPhone").getValue();
      String FixedPhone = root.getChild("FixedPhone") == null ? "" : root.getChild("FixedPhone").getValue();
      String LinkManAddress = root.getChild("LinkManAddress") == null ? "" : root.getChild("LinkManAddress").getValue();
      String LinkManCountry = root.getChild("LinkManCountry") == null ? "" : root.getChild("LinkManCountry").getValue();
      String LinkManCounty = root.getChild("LinkManCounty") == null ? "" : root.getChild("LinkManCounty").getValue();
      String LinkManDepart = root.getChild("LinkManDepart") == null ? "" : root.getChild("LinkManDepart").getValue();
      String LinkManDuty = root.getChild("LinkManDuty") == null ? "" : root.getChild("LinkManDuty").getValue();
      String LinkManEmail = root.getChild("LinkManEmail") == null ? "" : root.getChild("LinkManEmail").getValue();
      String LinkManEmail2 = root.getChild("LinkManEmail2") == null ? "" : root.getChild("LinkManEmail2").getValue();
      String LinkManEmail3 = root.getChild("LinkManEmail3") == null ? "" : root.getChild("LinkManEmail3").getValue();
      String LinkManEnName = root.getChild("LinkManEnName") == null ? "" : root.getChild("LinkManEnName").getValue();
      String LinkManDescribe = root.getChild("LinkManDescribe") == null ? "" : root.getChild("LinkManDescribe").getValue();
      String LinkManName = root.getChild("LinkManName") == null ? "" : root.getChild("LinkManName").getValue();
      String LinkManPostZip = root.getChild("LinkManPostZip") == null ? "" : root.getChild("LinkManPostZip").getValue();
      String LinkManProfession = root.getChild("LinkManProfession") == null ? "" : root.getChild("LinkManProfession").getValue();
      String LinkManSex = root.getChild("LinkManSex") == null ? "" : root.getChild("LinkManSex").getValue();
      String LinkManState = root.getChild("LinkManState") == null ? "" : root.getChild("LinkManState").getValue();
      String LinkManUnit = root.getChild("LinkManUnit") == null ? "" : root.getChild("LinkManUnit").getValue();
      String LinkManWebUrl = root.getChild("LinkManWebUrl") == null ? "" : root.getChild("LinkManWebUrl").getValue();
      String MobilePhone = root.getChild("MobilePhone") == null ? "" : root.getChild("MobilePhone").getValue();
      String CreateUserIds = root.getChild("CreateUserIds") == null ? "" : root.getChild("CreateUserIds").getValue();
      String CreateUserNames = root.getChild("CreateUserNames") == null ? "" : root.getChild("CreateUserNames").getValue();
      String  classId = root.getChild("classId")==null?"":root.getChild("classId").getValue().trim();//classId
      
      String result="";
      int code=1;
      String message="正常";
     
      // Requires userId, orgId, linkManId, classId, name, birthday and sex. The birthday is
      // required here, but it is optional in AddPerson and updatePerson.
      if("".equals(userId)||"".equals(orgId)||"".equals(linkManId)||"".equals(classId)||"".equals(LinkManName)||"".equals(linkManBirth)||"".equals(LinkManSex)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         
         // classId, the three ids and LinkManSex must be all digits; the date and the text fields
         // have no pattern check.
         if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1;
            message="参数classId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(linkManId) && !linkManId.matches("\\d*")){
            code=-1;
            message="参数linkManId类型不正确";
         }else if(!"".equals(LinkManSex) && !LinkManSex.matches("\\d*")){
            code=-1;
            message="参数LinkManSex类型不正确";
         }
         
      }
      
      if(code>0){
         // The PO starts with only the id. Each field below is set only when its request value is
         // non-empty, so omitted fields stay unset on the object handed to saveOwnPerson.
         PersonPO paraPO = new PersonPO();
         paraPO.setId(Long.parseLong(linkManId));
         
         if(!"".equals(linkManBirth)){
            // Dashes become slashes before the Date(String) constructor parses the value, so a
            // yyyy-MM-dd input is read in yyyy/MM/dd form. Text it cannot parse makes that
            // constructor throw IllegalArgumentException out of this method.
            linkManBirth=linkManBirth.replaceAll("-","/");
            paraPO.setLinkManBirth(new Date(linkManBirth));
         }
         if(!"".equals(BussinessFax)){
            paraPO.setBussinessFax(BussinessFax);
         }
         if(!"".equals(BussinessPhone)){
            paraPO.setBussinessPhone(BussinessPhone);
         }
         if(!"".equals(FixedPhone)){
            paraPO.setFixedPhone(FixedPhone);
         }
         if(!"".equals(LinkManAddress)){
            paraPO.setLinkManAddress(LinkManAddress);
         }
         if(!"".equals(LinkManCountry)){
            paraPO.setLinkManCountry(LinkManCountry);
         }
         if(!"".equals(LinkManCounty)){
            paraPO.setLinkManCounty(LinkManCounty);
         }
         if(!"".equals(LinkManDepart)){
            paraPO.setLinkManDepart(LinkManDepart);
         }
         if(!"".equals(LinkManDuty)){
            paraPO.setLinkManDuty(LinkManDuty);
         }
         if(!"".equals(LinkManEmail)){
            paraPO.setLinkManEmail(LinkManEmail);
         }
         if(!"".equals(LinkManEmail2)){
            paraPO.setLinkManEmail2(LinkManEmail2);
         }
         if(!"".equals(LinkManEmail3)){
            paraPO.setLinkManEmail3(LinkManEmail3);
         }
         if(!"".equals(LinkManEnName)){
            paraPO.setLinkManEnName(LinkManEnName);
         }
         if(!"".equals(LinkManDescribe)){
            paraPO.setLinkManDescribe(LinkManDescribe);
         }
         if(!"".equals(LinkManName)){
            paraPO.setLinkManName(LinkManName);
         }
         if(!"".equals(LinkManPostZip)){
            paraPO.setLinkManPostZip(LinkManPostZip);
         }
         if(!"".equals(LinkManProfession)){
            paraPO.setLinkManProfession(LinkManProfession);
         }
         if(!"".equals(LinkManSex)){
            paraPO.setLinkManSex(LinkManSex);
         }
         if(!"".equals(LinkManState)){
            paraPO.setLinkManState(LinkManState);
         }
         if(!"".equals(LinkManUnit)){
            paraPO.setLinkManUnit(LinkManUnit);
         }
         if(!"".equals(LinkManWebUrl)){
            paraPO.setLinkManWebUrl(LinkManWebUrl);
         }
         if(!"".equals(MobilePhone)){
            paraPO.setMobilePhone(MobilePhone);
         }
         
         if(!"".equals(CreateUserIds)){
            paraPO.setCreateUserIds(CreateUserIds);
         }
         if(!"".equals(CreateUserNames)){
            paraPO.setCreateUserNames(CreateUserNames);
         }
         
         PersonService  personService = new PersonService();
         // classId travels separately from the PO so the service can attach the class; a true
         // result gives code 1 and false gives code 0.
         boolean res = personService.saveOwnPerson(paraPO,classId);
         if(res){
            code=1;
            message="保存联系人成功";
         }else{
            code=0;
            message="保存联系人失败";
         }
      }
      
      // The body is always empty; callers learn the outcome only from the code and message.
      this.setMessage(code+"",message);
      return result;
   }
   /*
    * 删除一个通信录人
    */
   public String DeletePerson(){
      
      String result="";
      int code=1;
      String message="正常";
      
      Element root =doc.getRootElement();
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      
      // Both userId and ids must be present in the request, and their values are used untrimmed.
      String userId =root.getChild("userId").getValue();
      String  ids =root.getChild("ids").getValue();
      // An empty userId or ids fails first; after that, userId must be all digits.
      if("".equals(userId)||"".equals(ids)){
         code=-1;
         message="必须参数为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }
      }
      
      if(code>0){
         PersonService  personService = new PersonService();
         // ids and userId go to the service together; its boolean picks code 1 or code 0.
         boolean res = personService.DeletePerson(ids,userId);
         if(res){
            code=1;
            message="删除联系人成功";
         }else{
            code=0;
            message="删除联系人失败";
         }
      }
      
      
      this.setMessage(code+"",message);
      return result;
   }
   /*
    * 添加一个通信录人
    */
   public String AddPerson(){
      
      // Creates a contact record. The creator details come from userId, userName and orgId, and a
      // given userType becomes the contact type byte.
      Element root =doc.getRootElement();
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      
      String  userName =root.getChild("userName")==null?"":root.getChild("userName").getValue();
      String  userType =root.getChild("userType")==null?"":root.getChild("userType").getValue().trim();
      String  viewScope =root.getChild("viewScope")==null?"":root.getChild("viewScope").getValue();
      
      
      
      // linkManBirth, BussinessFax, FixedPhone, sex, state and unit are trimmed, while the
      // remaining text fields keep their surrounding spaces.
      String  linkManBirth =root.getChild("linkManBirth")==null?"":root.getChild("linkManBirth").getValue().trim();
      String  BussinessFax =root.getChild("BussinessFax")==null?"":root.getChild("BussinessFax").getValue().trim();
      String  BussinessPhone =root.getChild("BussinessPhone")==null?"":root.getChild("BussinessPhone").getValue();
      String  FixedPhone =root.getChild("FixedPhone")==null?"":root.getChild("FixedPhone").getValue().trim();
      
      String  LinkManAddress =root.getChild("LinkManAddress")==null?"":root.getChild("LinkManAddress").getValue();
      String  LinkManCountry =root.getChild("LinkManCountry")==null?"":root.getChild("LinkManCountry").getValue();
      String  LinkManCounty =root.getChild("LinkManCounty")==null?"":root.getChild("LinkManCounty").getValue();
      String  LinkManDepart =root.getChild("LinkManDepart")==null?"":root.getChild("LinkManDepart").getValue();
      String  LinkManDuty =root.getChild("LinkManDuty")==null?"":root.getChild("LinkManDuty").getValue();
      String  LinkManEmail =root.getChild("LinkManEmail")==null?"":root.getChild("LinkManEmail").getValue();
      String  LinkManEmail2 =root.getChild("LinkManEmail2")==null?"":root.getChild("LinkManEmail2").getValue();
      String  LinkManEmail3 =root.getChild("LinkManEmail3")==null?"":root.getChild("LinkManEmail3").getValue();
      String  LinkManEnName =root.getChild("LinkManEnName")==null?"":root.getChild("LinkManEnName").getValue();
      String  LinkManDescribe =root.getChild("LinkManDescribe")==null?"":root.getChild("LinkManDescribe").getValue();
      String  LinkManName =root.getChild("LinkManName")==null?"":root.getChild("LinkManName").getValue();
      String  LinkManPostZip =root.getChild("LinkManPostZip")==null?"":root.getChild("LinkManPostZip").getValue();
      String  LinkManProfession =root.getChild("LinkManProfession")==null?"":root.getChild("LinkManProfession").getValue();
      
      String  LinkManSex =root.getChild("LinkManSex")==null?"":root.getChild("LinkManSex").getValue().trim();
      String  LinkManState =root.getChild("LinkManState")==null?"":root.getChild("LinkManState").getValue().trim();
      String  LinkManUnit =root.getChild("LinkManUnit")==null?"":root.getChild("LinkManUnit").getValue().trim();
      
      String  LinkManWebUrl =root.getChild("LinkManWebUrl")==null?"":root.getChild("LinkManWebUrl").getValue();
      String  MobilePhone =root.getChild("MobilePhone")==null?"":root.getChild("MobilePhone").getValue();
      String  CreateUserIds =root.getChild("CreateUserIds")==null?"":root.getChild("CreateUserIds").getValue();
      String  CreateUserNames =root.getChild("CreateUserNames")==null?"":root.getChild("CreateUserNames").getValue();
      String  classId = root.getChild("classId")==null?"":root.getChild("classId").getValue().trim();//classId
      String  linkManLivingPhoto = root.getChild("linkManLivingPhoto")==null?"":root.getChild("linkManLivingPhoto").getValue().trim();
      String result="";
      // code is a long because a successful add replaces it with the new record id, which need not
      // fit an int.
      long code=1L;
      String message="正常";
      // Requires userId, orgId, classId, name and sex; the birthday and contact fields are
      // optional here.
      if("".equals(userId)||"".equals(orgId)||"".equals(classId)||"".equals(LinkManName)||"".equals(LinkManSex)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         
         if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1L;
            message="参数classId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1L;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1L;
            message="参数orgId类型不正确";
         }else if(!"".equals(LinkManSex) && !LinkManSex.matches("\\d*")){
            code=-1L;
            message="参数LinkManSex类型不正确";
         }
         
      }
      if(code>0L){
         PersonPO po=new PersonPO();
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         
         // The birthday is parsed with the yyyy-MM-dd pattern. A ParseException is printed and the
         // contact is still added, just without a birthday.
         if(!"".equals(linkManBirth)){
            try {
               po.setLinkManBirth(sdf.parse(linkManBirth));
            } catch (ParseException e) {
               e.printStackTrace();
            }
         }
         if(!"".equals(CreateUserNames)){
            po.setCreateUserNames(CreateUserNames);
         }
         if(!"".equals(BussinessFax)){
            po.setBussinessFax(BussinessFax);
         }
         if(!"".equals(BussinessPhone)){
            po.setBussinessPhone(BussinessPhone);
         }
         if(!"".equals(FixedPhone)){
            po.setFixedPhone(FixedPhone);
         }
         if(!"".equals(LinkManAddress)){
            po.setLinkManAddress(LinkManAddress);
         }
         if(!"".equals(LinkManCountry)){
            po.setLinkManCountry(LinkManCountry);
         }
         if(!"".equals(LinkManCounty)){
            po.setLinkManCounty(LinkManCounty);
         }
         if(!"".equals(LinkManDepart)){
            po.setLinkManDepart(LinkManDepart);
         }
         if(!"".equals(LinkManDuty)){
            po.setLinkManDuty(LinkManDuty);
         }
         if(!"".equals(LinkManEmail)){
            po.setLinkManEmail(LinkManEmail);
         }
         if(!"".equals(LinkManEmail2)){
            po.setLinkManEmail2(LinkManEmail2);
         }
         if(!"".equals(LinkManEmail3)){
            po.setLinkManEmail3(LinkManEmail3);
         }
         if(!"".equals(LinkManEnName)){
            po.setLinkManEnName(LinkManEnName);
         }
         if(!"".equals(LinkManDescribe)){
            po.setLinkManDescribe(LinkManDescribe);
         }
         if(!"".equals(LinkManName)){
            po.setLinkManName(LinkManName);
         }
         if(!"".equals(LinkManPostZip)){
            po.setLinkManPostZip(LinkManPostZip);
         }
         if(!"".equals(LinkManProfession)){
            po.setLinkManProfession(LinkManProfession);
         }
         if(!"".equals(LinkManSex)){
            po.setLinkManSex(LinkManSex);
         }
         if(!"".equals(LinkManState)){
            po.setLinkManState(LinkManState);
         }
         if(!"".equals(LinkManUnit)){
            po.setLinkManUnit(LinkManUnit);
         }
         if(!"".equals(LinkManWebUrl)){
            po.setLinkManWebUrl(LinkManWebUrl);
         }
         if(!"".equals(MobilePhone)){
            po.setMobilePhone(MobilePhone);
         }
         if(!"".equals(userId)){
            po.setCreatedEmpId(Long.parseLong(userId));
         }
         if(!"".equals(userName)){
            po.setCreatedEmpName(userName);
         }
         if(!"".equals(userType)){ 
            // userType must fit a byte, -128 to 127; a value such as 300 or abc makes parseByte
            // throw NumberFormatException out of this method.
            po.setLinkManType(Byte.parseByte(userType));
         }
         if(!"".equals(orgId)){ 
            po.setCreatedOrg(Long.parseLong(orgId));
         }
         if(!"".equals(CreateUserIds)){
            po.setCreateUserIds(CreateUserIds);
         }
         if(!"".equals(CreateUserNames)){
            po.setCreateUserNames(CreateUserNames);
         }
         if(!"".equals(CreateUserNames)){
            po.setCreateUserNames(CreateUserNames);
         }
         // domainId falls back to 0 only when the element is missing; a blank element is empty
         // here and leaves the PO domain unset.
         if(!"".equals(domainId)){
            po.setDomainId(domainId);
         }
         if(!"".equals(viewScope)){
            po.setViewScope(viewScope);
         }
         if(!"".equals(linkManLivingPhoto)){
            po.setLinkManLivingPhoto(linkManLivingPhoto);
         }
         
         PersonService  personService = new PersonService();
         // The service returns the new id. Any positive value becomes the reply code, so callers
         // read the created id from the code rather than from the body.
         Long res = personService.AddPerson(po,classId);
         if(res>0L){
            code=res.longValue();
            message="添加联系人成功";
         }else{
            code=0L;
            message="添加联系人失败";
         }
      }
      
      this.setMessage(code+"",message);
      // The body is always empty; on failure the code is 0, or -1 after a failed check.
      return result;
   }
   
   /**
    * Wraps the value in a CDATA section so names and addresses containing markup characters can
    * sit inside element text without escaping; for example a&b becomes <![CDATA[a&b]]>. Callers
    * pass an empty string in place of null.
    */
   public  String strFormat(Object obj){
      if(obj!=null){
         obj = "<![CDATA["+obj+"]]>";
      }
      return obj.toString();
   }  
   
   /**
    * 获取内部联系人组织信息列表
    * @return
    */
   public String getInnerPersonOrgInfoList(){

      // Reads the org listing query. userId, orgId and orgIdString are not trimmed here, so a
      // value with spaces fails the digit check, while the paging fields are trimmed after their
      // defaults are applied.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue();
      
      String  flagHasPager =root.getChild("flagHasPager")==null?"":root.getChild("flagHasPager").getValue();
      // A flagHasPager of 1, the default, adds recordCount and pageCount to the reply; any other
      // digit value returns only the rows.
      flagHasPager="".equals(flagHasPager.trim())?"1":flagHasPager.trim();
      String  pageSize =root.getChild("pageSize")==null?"":root.getChild("pageSize").getValue();
      pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
      String  curPage =root.getChild("curPage")==null?"":root.getChild("curPage").getValue();
      curPage="".equals(curPage.trim())?"1":curPage.trim();
      String  queryParentOrgId =root.getChild("queryParentOrgId")==null?"":root.getChild("queryParentOrgId").getValue();
      // queryParentOrgId and flagSubLevelLimit both fall back to 0 and are passed to the service
      // as strings.
      queryParentOrgId="".equals(queryParentOrgId.trim())?"0":queryParentOrgId.trim();

      String  flagSubLevelLimit =root.getChild("flagSubLevelLimit")==null?"":root.getChild("flagSubLevelLimit").getValue();
      flagSubLevelLimit="".equals(flagSubLevelLimit.trim())?"0":flagSubLevelLimit.trim();
     
      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      if("".equals(userId)||"".equals(orgId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(flagHasPager) && !flagHasPager.matches("\\d*")){
            code=-1;
            message="参数flagHasPager类型不正确";
         }
         else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
            code=-1;
            message="参数pageSize类型不正确";
         }else if(!"".equals(curPage) && !curPage.matches("\\d*")){
            code=-1;
            message="参数curPage类型不正确";
         }else if(!"".equals(queryParentOrgId) && !queryParentOrgId.matches("\\d*")){
            code=-1;
            message="参数queryParentOrgId类型不正确";
         }else if(!"".equals(flagSubLevelLimit) && !flagSubLevelLimit.matches("\\d*")){
            code=-1;
            message="参数flagSubLevelLimit类型不正确";
         }         
                                          
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ps = new PersonService();
         // Parameters travel to the service as a map keyed by the request element names, so the
         // keys must match what getInnerPersonOrgInfoList reads.
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("orgIdString", orgIdString);
         paraMap.put("flagHasPager", flagHasPager);
         paraMap.put("pageSize",pageSize);
         paraMap.put("curPage",curPage);
         paraMap.put("queryParentOrgId", queryParentOrgId);
         paraMap.put("flagSubLevelLimit",flagSubLevelLimit);
         Map resMap = new HashMap();
         resMap= ps.getInnerPersonOrgInfoList(paraMap);
          List resList = null;
          String recordCount = null;
          String pageCount = null;
         if(resMap!=null){
            resList = (List)resMap.get("resultList");
            // Counts are read only in pager mode; a missing count becomes empty text, so the
            // element is still written.
            if("1".equals(flagHasPager)){
               recordCount = resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
               pageCount = resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
            }
         }
         
         // A null map or a null resultList gives code 0. An empty list still counts as success and
         // returns only the count elements.
         if(resList!=null){
             code=1;
             message="获取内部联系人组织信息列表 成功";
             if("1".equals(flagHasPager)){
                sbRes.append("<recordCount>").append(recordCount).append("</recordCount>");
                sbRes.append("<pageCount>").append(pageCount).append("</pageCount>");   
             }
             
             int listSize = resList.size();
             for(int i=0;i<listSize;i++){
                // Rows hold 0 org id, 1 name inside CDATA, 2 org id string and 3 parent id.
                // StringBuffer.append writes a null cell as the text null.
                Object obj[] = (Object[])resList.get(i);
                sbRes.append("<list>");
                sbRes.append("<orgId>").append(obj[0]).append("</orgId>");
                sbRes.append("<orgName>").append("<![CDATA["+obj[1]+"]]>").append("</orgName>");
                sbRes.append("<orgIdString>").append(obj[2]).append("</orgIdString>");
                sbRes.append("<parentId>").append(obj[3]).append("</parentId>");
                sbRes.append("</list>");
             }
         }else{
            code=0;
            message="获取内部联系人组织信息列表 失败";
         }
          
      }  
       //end 返回参数
      this.setMessage(code+"",message);
      return sbRes.toString();
   
   }
   
   /**
    * 获取个人/公共联系人分类信息列表
    * @return
    */
   public String getContactClassList(){
      // Reads the class listing query. contactClassType and queryParentClassId fall back to 0, and
      // searchName is passed untrimmed.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue();
      
      String  flagHasPager =root.getChild("flagHasPager")==null?"":root.getChild("flagHasPager").getValue();
      // flagHasPager follows the same rule as the org listing: 1 or blank adds counts, and any
      // other digit value returns rows only.
      flagHasPager="".equals(flagHasPager.trim())?"1":flagHasPager.trim();
      String  pageSize =root.getChild("pageSize")==null?"":root.getChild("pageSize").getValue();
      pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
      String  curPage =root.getChild("curPage")==null?"":root.getChild("curPage").getValue();
      curPage="".equals(curPage.trim())?"1":curPage.trim();
      String  contactClassType =root.getChild("contactClassType")==null?"":root.getChild("contactClassType").getValue(); // 分类类型
      contactClassType="".equals(contactClassType.trim())?"0":contactClassType.trim();
      String  queryParentClassId =root.getChild("queryParentClassId")==null?"":root.getChild("queryParentClassId").getValue();// 父类id
      queryParentClassId="".equals(queryParentClassId.trim())?"0":queryParentClassId.trim();
      String  flagSubLevelLimit =root.getChild("flagSubLevelLimit")==null?"":root.getChild("flagSubLevelLimit").getValue();// 下一级限制
      flagSubLevelLimit="".equals(flagSubLevelLimit.trim())?"0":flagSubLevelLimit.trim();
      String  searchName =root.getChild("searchName")==null?"":root.getChild("searchName").getValue();
      
      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      if("".equals(userId)||"".equals(orgId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(flagHasPager) && !flagHasPager.matches("\\d*")){
            code=-1;
            message="参数flagHasPager类型不正确";
         }
         else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
            code=-1;
            message="参数pageSize类型不正确";
         }else if(!"".equals(curPage) && !curPage.matches("\\d*")){
            code=-1;
            message="参数curPage类型不正确";
         }else if(!"".equals(contactClassType) && !contactClassType.matches("\\d*")){
            code=-1;
            message="参数contactClassType类型不正确";
         }else if(!"".equals(queryParentClassId) && !queryParentClassId.matches("\\d*")){
            code=-1;
            message="参数queryParentClassId类型不正确";
         }else if(!"".equals(flagSubLevelLimit) && !flagSubLevelLimit.matches("\\d*")){
            code=-1;
            message="参数flagSubLevelLimit类型不正确";
         }                                                                                        
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ps = new PersonService();
         // searchName is the only key here that has no counterpart in the org listing map.
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("orgIdString", orgIdString);
         paraMap.put("flagHasPager", flagHasPager);
         paraMap.put("pageSize",pageSize);
         paraMap.put("curPage",curPage);
         paraMap.put("contactClassType", contactClassType);
         paraMap.put("queryParentClassId", queryParentClassId);
         paraMap.put("flagSubLevelLimit",flagSubLevelLimit);
         paraMap.put("searchName",searchName);
         
         Map resMap = new HashMap();
         resMap= ps.getContactClassList(paraMap);
          List resList = null;
          String recordCount = null;
          String pageCount = null;
         if(resMap!=null){
            resList = (List)resMap.get("resultList");
            if("1".equals(flagHasPager)){
               recordCount = resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
               pageCount = resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
            }
         }
         
         // A null map or a null resultList gives code 0; an empty list gives code 1 with only the
         // counts in pager mode.
         if(resList!=null){
             code=1;
             message="获取个人/公共联系人分类信息列表 成功";
             if("1".equals(flagHasPager)){
                sbRes.append("<recordCount>").append(recordCount).append("</recordCount>");
                sbRes.append("<pageCount>").append(pageCount).append("</pageCount>");   
             }
             
             int listSize = resList.size();
             for(int i=0;i<listSize;i++){
                // Rows hold 0 class id, 1 name inside CDATA, 2 class id string, 3 parent class id
                // and 4 contact count; a null cell prints as null.
                Object obj[] = (Object[])resList.get(i);
                sbRes.append("<list>");
                sbRes.append("<classId>").append(obj[0]).append("</classId>");
                sbRes.append("<className>").append("<![CDATA["+obj[1]+"]]>").append("</className>");
                sbRes.append("<classIdString>").append(obj[2]).append("</classIdString>");
                sbRes.append("<parentClassId>").append(obj[3]).append("</parentClassId>");
                sbRes.append("<linkManNum>").append(obj[4]).append("</linkManNum>");
                sbRes.append("</list>");
             }
         }else{
            code=0;
            message="获取个人/公共联系人分类信息列表 失败";
         }
          
      }  
       //end 返回参数
      
      this.setMessage(code+"",message);
      return sbRes.toString();
   }
   
   /**
    * 新增时保存个人/公共联系人分类信息
    * @return
    */
   public String saveContactClass(){
      // Creates a contact class. classType and className are required; classParentId falls back to
      // 0 and classInsertSite to 0 when blank.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();       
      // classType and className are not trimmed, so a class name keeps its spaces and a padded
      // classType fails the digit check.
      String  classType =root.getChild("classType")==null?"":root.getChild("classType").getValue();
      String  className =root.getChild("className")==null?"":root.getChild("className").getValue();
      String  classParentId =root.getChild("classParentId")==null?"":root.getChild("classParentId").getValue();
      classParentId="".equals(classParentId.trim())?"0":classParentId.trim();
      String  classInsertReferId =root.getChild("classInsertReferId")==null?"":root.getChild("classInsertReferId").getValue();
      // Blank becomes -1. The check below lets -1 through explicitly, because the digit pattern
      // rejects the minus sign.
      classInsertReferId="".equals(classInsertReferId.trim())?"-1":classInsertReferId.trim();
      String  classInsertSite =root.getChild("classInsertSite")==null?"":root.getChild("classInsertSite").getValue();
      classInsertSite="".equals(classInsertSite.trim())?"0":classInsertSite.trim();      
      String  classDescription =root.getChild("classDescription")==null?"":root.getChild("classDescription").getValue();      
      
      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      if("".equals(userId)||"".equals(orgId)
            ||"".equals(classType) || "".equals(className)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(classType) && !classType.matches("\\d*")){
            code=-1;
            message="参数classType类型不正确";
         }else if(!"".equals(classParentId) && !classParentId.matches("\\d*")){
            code=-1;
            message="参数classParentId类型不正确";
         }else if(!"".equals(classInsertReferId) && !"-1".equals(classInsertReferId) && !classInsertReferId.matches("\\d*")){
            code=-1;
            message="参数classInsertReferId类型不正确";
         }else if(!"".equals(classInsertSite) && !classInsertSite.matches("\\d*")){
            code=-1;
            message="参数classInsertSite类型不正确";
         }                                                                                                   
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ps = new PersonService();
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("classType",classType);
         paraMap.put("className",className);
         paraMap.put("classParentId", classParentId);
         paraMap.put("classInsertReferId", classInsertReferId);
         paraMap.put("classInsertSite",classInsertSite);
         paraMap.put("classDescription",classDescription);
         
         String resStr="false";
         // The service answers with a string rather than a boolean; the fixed false text is only
         // the initial value before the call.
         resStr = ps.saveContactClass(paraMap);
          
         // Any reply that contains true counts as success. The new class id is read from index 5
         // onward, so a reply such as true,42 yields 42.
         if(resStr!=null && resStr.indexOf("true")>=0){
             code=1;
             message="新增时保存个人/公共联系人分类信息 成功";
             sbRes.append("<classId>").append(resStr.substring(5)).append("</classId>");
         }else{
            code=0;
            message="新增时保存个人/公共联系人分类信息 失败";
         }
          
      }  
       //end 返回参数
      
      this.setMessage(code+"",message);
      return sbRes.toString();
   
   }

   /**
    * 修改时加载个人/公共联系人分类信息
    * @return
    */
   public String loadContactClass(){
      // Loads one class for editing. orgIdString is trimmed and stays empty when blank, and
      // classId is required and must be all digits.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();  
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue(); 
      orgIdString="".equals(orgIdString.trim())?"":orgIdString.trim();  
      
      String  classId =root.getChild("classId")==null?"":root.getChild("classId").getValue();
 
      
      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      if("".equals(userId)||"".equals(orgId)
            || "".equals(classId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1;
            message="参数classId类型不正确";
         }                                                                        
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ds = new PersonService();
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("orgIdString", orgIdString);
         paraMap.put("classId",classId);
         Map resMap = new HashMap();
         resMap= ds.loadContactClass(paraMap);
         
         PersonClassPO po = null;
         String classInsertReferId = null;
         String classInsertSite = null;
         List classParentList = null;
         List classSiblingList = null;
         
         if(resMap!=null){
            // The map carries the class under PersonClassPO, the insertion reference and site as
            // text, and the parent and sibling lists. A missing PO is the only failure signal.
            po = (PersonClassPO)resMap.get("PersonClassPO");           
            classInsertReferId = resMap.get("classInsertReferId")==null?"":resMap.get("classInsertReferId").toString();
            classInsertSite = resMap.get("classInsertSite")==null?"":resMap.get("classInsertSite").toString();
            classParentList = (List)resMap.get("classParentList");
            classSiblingList = (List)resMap.get("classSiblingList");
         }
         
         if(po==null){
             code=0;
             message="修改时加载个人/公共联系人分类信息 失败";
         }else{
             code=1;
             message="修改时加载个人/公共联系人分类信息 成功";
             sbRes.append("<classId>").append(po.getId()).append("</classId>");
             // The name and description go into CDATA; a null description prints as the text null
             // inside it.
             sbRes.append("<className>").append("<![CDATA["+po.getClassName()+"]]>").append("</className>");
             sbRes.append("<classType>").append(po.getClassType()).append("</classType>");
             sbRes.append("<classDescription>").append("<![CDATA["+po.getClassDescribe()+"]]>").append("</classDescription>");
             sbRes.append("<classLevel>").append(po.getClassLevel()).append("</classLevel>");
             sbRes.append("<classParentId>").append(po.getClassParentId()).append("</classParentId>");
             sbRes.append("<classDomainId>").append(po.getDomainId()).append("</classDomainId>");
             sbRes.append("<createUserId>").append(po.getEmpId()).append("</createUserId>");
             sbRes.append("<createOrgId>").append(po.getCreatedOrg()).append("</createOrgId>");
             // The insertion reference and site default to empty text when the map lacks them, so
             // both elements are always written.
             sbRes.append("<classInsertReferId>").append(classInsertReferId).append("</classInsertReferId>");
             sbRes.append("<classInsertSite>").append(classInsertSite).append("</classInsertSite>");
             //父类列表
             if(classParentList!=null && classParentList.size()>0){
                int listSize = classParentList.size();
                for(int i=0; i<listSize; i++){
                   // Parent and sibling rows share the layout 0 class id, 1 name, 2 parent id and
                   // 3 level, and their names are appended without CDATA.
                   Object obj[] = (Object[])classParentList.get(i);
                   sbRes.append("<classParentList>");
                   sbRes.append("<classId>").append(obj[0]).append("</classId>");
                   sbRes.append("<className>").append(obj[1]).append("</className>");
                   sbRes.append("<classParentId>").append(obj[2]).append("</classParentId>");
                   sbRes.append("<classLevel>").append(obj[3]).append("</classLevel>");
                   sbRes.append("</classParentList>");
                }
             }
             //兄弟列表
             if(classSiblingList!=null && classSiblingList.size()>0){
                int listSize = classSiblingList.size();
                for(int i=0; i<listSize; i++){
                   Object obj[] = (Object[])classSiblingList.get(i);
                   sbRes.append("<classSiblingList>");
                   sbRes.append("<classId>").append(obj[0]).append("</classId>");
                   sbRes.append("<className>").append(obj[1]).append("</className>");
                   sbRes.append("<classParentId>").append(obj[2]).append("</classParentId>");
                   sbRes.append("<classLevel>").append(obj[3]).append("</classLevel>");
                   sbRes.append("</classSiblingList>");
                }
             }
         }
 
      }  
       //end 返回参数
      
      this.setMessage(code+"",message);
      return sbRes.toString();
   
   }   

   /**
    * 修改时更新个人/公共联系人分类信息
    * @return
    */
   public String updateContactClass(){
      // Updates a class. It takes the saveContactClass parameters plus a required classId and
      // flagSortHadChange, which falls back to 0.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();       
      String  classType =root.getChild("classType")==null?"":root.getChild("classType").getValue();
      String  classId =root.getChild("classId")==null?"":root.getChild("classId").getValue();
      String  className =root.getChild("className")==null?"":root.getChild("className").getValue();
      String  classParentId =root.getChild("classParentId")==null?"":root.getChild("classParentId").getValue();
      classParentId="".equals(classParentId.trim())?"0":classParentId.trim();
      String  classInsertReferId =root.getChild("classInsertReferId")==null?"":root.getChild("classInsertReferId").getValue();
      classInsertReferId="".equals(classInsertReferId.trim())?"-1":classInsertReferId.trim();
      String  classInsertSite =root.getChild("classInsertSite")==null?"":root.getChild("classInsertSite").getValue();
      classInsertSite="".equals(classInsertSite.trim())?"0":classInsertSite.trim();      
      String  flagSortHadChange =root.getChild("flagSortHadChange")==null?"":root.getChild("flagSortHadChange").getValue();
      flagSortHadChange="".equals(flagSortHadChange.trim())?"0":flagSortHadChange.trim();
      String  classDescription =root.getChild("classDescription")==null?"":root.getChild("classDescription").getValue();
      
      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      // classId joins classType, className, userId and orgId as required; blank insertion values
      // take the defaults set above.
      if("".equals(userId)||"".equals(orgId)
            ||"".equals(classType) || "".equals(classId)
            || "".equals(className)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(classType) && !classType.matches("\\d*")){
            code=-1;
            message="参数classType类型不正确";
         }else if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1;
            message="参数classId类型不正确";
         }
         else if(!"".equals(classParentId) && !classParentId.matches("\\d*")){
            code=-1;
            message="参数classParentId类型不正确";
         }else if(!"".equals(classInsertReferId) && !"-1".equals(classInsertReferId) && !classInsertReferId.matches("\\d*")){
            code=-1;
            message="参数classInsertReferId类型不正确";
         }else if(!"".equals(classInsertSite) && !classInsertSite.matches("\\d*")){
            code=-1;
            message="参数classInsertSite类型不正确";
         }else if(!"".equals(flagSortHadChange) && !flagSortHadChange.matches("\\d*")){
            code=-1;
            message="参数flagSortHadChange类型不正确";
         }                                                                                                   
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ps = new PersonService();
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("classType",classType);
         paraMap.put("classId",classId);
         paraMap.put("className",className);
         
         paraMap.put("classParentId", classParentId);
         paraMap.put("classInsertReferId", classInsertReferId);
         paraMap.put("classInsertSite",classInsertSite);
         paraMap.put("flagSortHadChange",flagSortHadChange);
         paraMap.put("classDescription",classDescription);
         
         String resStr="false";
         resStr = ps.updateContactClass(paraMap);
          
         // Only the exact reply true counts as success. Unlike saveContactClass, no id is
         // returned, so the body stays empty.
         if("true".equals(resStr)){
             code=1;
             message="修改时更新个人/公共联系人分类信息 成功";
         }else{
            code=0;
            message="修改时更新个人/公共联系人分类信息 失败";
         }
          
      }  
       //end 返回参数
      
      this.setMessage(code+"",message);
      return sbRes.toString();
   
   }
   
   /**
    * 删除个人/公共联系人分类信息
    * @return
    */
   public String deleteContactClass(){
      // Deletes a class by classId. orgIdString is forwarded to the service untrimmed and without
      // any check.
      Element root  = doc.getRootElement();
      /** ####  传入参数  ####*/
      String domain = root.getChild("domain")==null?"":root.getChild("domain").getValue();
      domain="".equals(domain.trim())?"0":domain.trim();                            //<domain> </domain>
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue();   
      String  orgIdString =root.getChild("orgIdString")==null?"":root.getChild("orgIdString").getValue();  
      
      String  classId =root.getChild("classId")==null?"":root.getChild("classId").getValue();

      /*end 传入参数*/
      
      /**  ####  返回参数 ####  */
      StringBuffer  sbRes= new StringBuffer();
      int code=1;
      String message="正常";
      // userId, orgId and classId are required and must be all digits; domain falls back to 0.
      if("".equals(userId)||"".equals(orgId)
            || "".equals(classId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1;
            message="参数orgId类型不正确";
         }else if(!"".equals(domain) && !domain.matches("\\d*")){
            code=-1;
            message="参数domain类型不正确";
         }else if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1;
            message="参数classId类型不正确";
         }
                                                                      
      }
      
      if(code>0){
         //业务逻辑处理
         PersonService  ps = new PersonService();
         Map paraMap = new HashMap();
         paraMap.put("domain", domain);
         paraMap.put("userId",userId);
         paraMap.put("orgId", orgId);
         paraMap.put("orgIdString", orgIdString);
         paraMap.put("classId",classId);
         String resStr="false";
         resStr = ps.deleteContactClass(paraMap);
          
         // Only the exact reply true counts as success; the body is always empty.
         if("true".equals(resStr)){
             code=1;
             message="删除个人/公共联系人分类信息 成功";
         }else{
            code=0;
            message="删除个人/公共联系人分类信息 失败";
         }
          
      }  
       //end 返回参数
      
      this.setMessage(code+"",message);
      return sbRes.toString();
   
   }   
   
   /**
    * Builds one element with escaped text. Null gives an empty element, and escapeXml10 turns a<b
    * into a&lt;b and drops characters that XML 1.0 cannot hold.
    */
   private String formatXmlNode(String nodeName, Object nodeValue){
      StringBuffer s = new StringBuffer();
      s.append("<").append(nodeName).append(">");
      s.append(nodeValue==null ? "" : StringEscapeUtils.escapeXml10(nodeValue.toString()));
      s.append("</").append(nodeName).append(">");
      return s.toString();
   }
   
   /**
    * 修改一个联系人
    */
   public String updatePerson(){
      
      // Edits an existing contact in place. The stored record is loaded by id, its class is
      // replaced, and each non-empty request field is copied over it, so blank fields keep their
      // stored values instead of clearing them.
      Element root =doc.getRootElement();
      //联系人id
      String  id =root.getChild("id").getValue() ;
      // The id element is read first and needs to be present, since its value is used as the
      // record key below.
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
      String  userName =root.getChild("userName")==null?"":root.getChild("userName").getValue();
      String  userType =root.getChild("userType")==null?"":root.getChild("userType").getValue().trim();
      String  viewScope =root.getChild("viewScope")==null?"":root.getChild("viewScope").getValue();
      String  linkManBirth =root.getChild("linkManBirth")==null?"":root.getChild("linkManBirth").getValue().trim();
      String  BussinessFax =root.getChild("BussinessFax")==null?"":root.getChild("BussinessFax").getValue().trim();
      String  BussinessPhone =root.getChild("BussinessPhone")==null?"":root.getChild("BussinessPhone").getValue();
      String  FixedPhone =root.getChild("FixedPhone")==null?"":root.getChild("FixedPhone").getValue().trim();
      String  LinkManAddress =root.getChild("LinkManAddress")==null?"":root.getChild("LinkManAddress").getValue();
      String  LinkManCountry =root.getChild("LinkManCountry")==null?"":root.getChild("LinkManCountry").getValue();
      String  LinkManCounty =root.getChild("LinkManCounty")==null?"":root.getChild("LinkManCounty").getValue();
      String  LinkManDepart =root.getChild("LinkManDepart")==null?"":root.getChild("LinkManDepart").getValue();
      String  LinkManDuty =root.getChild("LinkManDuty")==null?"":root.getChild("LinkManDuty").getValue();
      String  LinkManEmail =root.getChild("LinkManEmail")==null?"":root.getChild("LinkManEmail").getValue();
      String  LinkManEmail2 =root.getChild("LinkManEmail2")==null?"":root.getChild("LinkManEmail2").getValue();
      String  LinkManEmail3 =root.getChild("LinkManEmail3")==null?"":root.getChild("LinkManEmail3").getValue();
      String  LinkManEnName =root.getChild("LinkManEnName")==null?"":root.getChild("LinkManEnName").getValue();
      String  LinkManDescribe =root.getChild("LinkManDescribe")==null?"":root.getChild("LinkManDescribe").getValue();
      String  LinkManName =root.getChild("LinkManName")==null?"":root.getChild("LinkManName").getValue();
      String  LinkManPostZip =root.getChild("LinkManPostZip")==null?"":root.getChild("LinkManPostZip").getValue();
      String  LinkManProfession =root.getChild("LinkManProfession")==null?"":root.getChild("LinkManProfession").getValue();
      String  LinkManSex =root.getChild("LinkManSex")==null?"":root.getChild("LinkManSex").getValue().trim();
      String  LinkManState =root.getChild("LinkManState")==null?"":root.getChild("LinkManState").getValue().trim();
      String  LinkManUnit =root.getChild("LinkManUnit")==null?"":root.getChild("LinkManUnit").getValue().trim();
      String  LinkManWebUrl =root.getChild("LinkManWebUrl")==null?"":root.getChild("LinkManWebUrl").getValue();
      String  MobilePhone =root.getChild("MobilePhone")==null?"":root.getChild("MobilePhone").getValue();
      String  CreateUserIds =root.getChild("CreateUserIds")==null?"":root.getChild("CreateUserIds").getValue();
      String  CreateUserNames =root.getChild("CreateUserNames")==null?"":root.getChild("CreateUserNames").getValue();  
      String  classId = root.getChild("classId")==null?"":root.getChild("classId").getValue().trim();
      String  linkManLivingPhoto = root.getChild("linkManLivingPhoto")==null?"":root.getChild("linkManLivingPhoto").getValue().trim();      
      String result="";
      long code=1L;
      String message="正常";
      // Requires userId, orgId, classId, name and sex, as AddPerson does; the birthday stays
      // optional.
      if("".equals(userId)||"".equals(orgId)||"".equals(classId)||"".equals(LinkManName)||"".equals(LinkManSex)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         
         if(!"".equals(classId) && !classId.matches("\\d*")){
            code=-1L;
            message="参数classId类型不正确";
         }else if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1L;
            message="参数userId类型不正确";
         }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
            code=-1L;
            message="参数orgId类型不正确";
         }else if(!"".equals(LinkManSex) && !LinkManSex.matches("\\d*")){
            code=-1L;
            message="参数LinkManSex类型不正确";
         }
      }
      if(code>0L){
         // This fresh PO is replaced by the stored record, so fields the request leaves blank keep
         // their saved values.
         PersonPO po=new PersonPO();
            
            PersonService personService = new PersonService();
            //取得原联系人记录instance
            po = new PersonOwnBD().get(id);
            // classId has already passed the digit check, so parseLong fails here only for values
            // beyond the long range.
            po.setLinkManClass(new PersonClassBD().loadPersonClass(Long.parseLong(classId)));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if(!"".equals(linkManBirth)){
               try {
                  po.setLinkManBirth(sdf.parse(linkManBirth));
               } catch (ParseException e) {
                  e.printStackTrace();
               }
            }
            if(!"".equals(CreateUserNames)){
               po.setCreateUserNames(CreateUserNames);
            }
            if(!"".equals(BussinessFax)){
               po.setBussinessFax(BussinessFax);
            }
            if(!"".equals(BussinessPhone)){
               po.setBussinessPhone(BussinessPhone);
            }
            if(!"".equals(FixedPhone)){
               po.setFixedPhone(FixedPhone);
            }
            if(!"".equals(LinkManAddress)){
               po.setLinkManAddress(LinkManAddress);
            }
            if(!"".equals(LinkManCountry)){
               po.setLinkManCountry(LinkManCountry);
            }
            if(!"".equals(LinkManCounty)){
               po.setLinkManCounty(LinkManCounty);
            }
            if(!"".equals(LinkManDepart)){
               po.setLinkManDepart(LinkManDepart);
            }
            if(!"".equals(LinkManDuty)){
               po.setLinkManDuty(LinkManDuty);
            }
            if(!"".equals(LinkManEmail)){
               po.setLinkManEmail(LinkManEmail);
            }
            if(!"".equals(LinkManEmail2)){
               po.setLinkManEmail2(LinkManEmail2);
            }
            if(!"".equals(LinkManEmail3)){
               po.setLinkManEmail3(LinkManEmail3);
            }
            if(!"".equals(LinkManEnName)){
               po.setLinkManEnName(LinkManEnName);
            }
            if(!"".equals(LinkManDescribe)){
               po.setLinkManDescribe(LinkManDescribe);
            }
            if(!"".equals(LinkManName)){
               po.setLinkManName(LinkManName);
            }
            if(!"".equals(LinkManPostZip)){
               po.setLinkManPostZip(LinkManPostZip);
            }
            if(!"".equals(LinkManProfession)){
               po.setLinkManProfession(LinkManProfession);
            }
            if(!"".equals(LinkManSex)){
               po.setLinkManSex(LinkManSex);
            }
            if(!"".equals(LinkManState)){
               po.setLinkManState(LinkManState);
            }
            if(!"".equals(LinkManUnit)){
               po.setLinkManUnit(LinkManUnit);
            }
            if(!"".equals(LinkManWebUrl)){
               po.setLinkManWebUrl(LinkManWebUrl);
            }
            if(!"".equals(MobilePhone)){
               po.setMobilePhone(MobilePhone);
            }
            if(!"".equals(userId)){
               // The creator fields are overwritten with the caller's userId, userName and orgId
               // on every update.
               po.setCreatedEmpId(Long.parseLong(userId));
            }
            if(!"".equals(userName)){
               po.setCreatedEmpName(userName);
            }
            if(!"".equals(userType)){ 
               po.setLinkManType(Byte.parseByte(userType));
            }
            if(!"".equals(orgId)){ 
               po.setCreatedOrg(Long.parseLong(orgId));
            }
            if(!"".equals(CreateUserIds)){
               po.setCreateUserIds(CreateUserIds);
            }
            if(!"".equals(CreateUserNames)){
               po.setCreateUserNames(CreateUserNames);
            }
            if(!"".equals(CreateUserNames)){
               po.setCreateUserNames(CreateUserNames);
            }
            if(!"".equals(domainId)){
               po.setDomainId(domainId);
            }
            if(!"".equals(viewScope)){
               po.setViewScope(viewScope);
            }
            if(!"".equals(linkManLivingPhoto)){
               po.setLinkManLivingPhoto(linkManLivingPhoto);
            }
            //更新联系人
            String res = "";
            // A HibernateException is printed and leaves res as the empty string, which then falls
            // through to code 0.
            try {
               res = personService.updatePerson(po);
            } catch (HibernateException e) {
               e.printStackTrace();
            }
            // Only the exact reply true gives code 1; the body is always empty.
            if(res.equals("true")){
               code=1L;
               message="更新联系人成功";
            }
             else{
               code=0L;
               message="更新联系人失败";
            }
      }
      this.setMessage(code+"",message);
      return result;

   }

   /**
    * 获取组织信息列表 getOrgListByparentId
    */
   public String getOrgListByparentId(){
	   // Lists the organizations under parentOrgId, which falls back to 0 when blank. Rows carry
	   // only the id and the CDATA name, and no counts are returned.
	   String result = "";
	   Element root = doc.getRootElement();

	   String domainId = root.getChild("domainId")==null?"":root.getChild("domainId").getValue();
	   domainId="".equals(domainId.trim())?"0":domainId.trim();
	   String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim();
	   String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();
	   String  parentOrgId =root.getChild("parentOrgId")==null?"":root.getChild("parentOrgId").getValue().trim();
	   parentOrgId="".equals(parentOrgId.trim())?"0":parentOrgId.trim();
	  
	   int code=1;
	   String message="正常";
	   if("".equals(userId)||"".equals(orgId)){ //必要参数为空
	      code=-1;
	      message="参数必填字段为空";
	   }else{
	      
	      if(!"".equals(userId) && !userId.matches("\\d*")){
	         code=-1;
	         message="参数userId类型不正确";
	      }else if(!"".equals(orgId) && !orgId.matches("\\d*")){
	         code=-1;
	         message="参数orgId类型不正确";
	      }else if(!"".equals(domainId) && !domainId.matches("\\d*")){
	         code=-1;
	         message="参数domainId类型不正确";
	      }
	      else if(!"".equals(parentOrgId) && !parentOrgId.matches("\\d*")){
	          code=-1;
	          message="参数parentOrgId类型不正确";
	       }
	   }
	   //通过业务逻辑获取到数据resList:
	   if(code>0){
		  PersonService  personService = new PersonService();
	    // A null result leaves an empty body with code 1; each row gives its id at index 0 and its
	    // name at index 1.
	    List res = personService.getOrgListByparentId(userId,orgId,domainId,parentOrgId);
	    if(res!=null){
		 	for(int i=0;i<res.size();i++){
		 		Object obj[] = (Object[])res.get(i);
		 		result+="<org>";
		 		result+="<orgId>"+(obj[0]==null?"":obj[0])+"</orgId>";
		 		result+="<orgName>"+strFormat(obj[1]==null?"":obj[1])+"</orgName>";
		 		result+="</org>";
		 	}
	    }
	   }
	   this.setMessage(code+"",message);
	   
	   return result;
   }
   
   /**
    * 批量 同步我的联系人
    * @return
    */
   public String batchSaveMylinkman(){
      //返回参数
      String result="";
      // Imports a batch of phone contacts for the caller into a class with a fixed name, creating
      // that class first when the caller has none.
      Element root = doc.getRootElement();
      String domainId = root.getChild("domainId")==null?"":root.getChild("domainId").getValue();
      domainId="".equals(domainId.trim())?"0":domainId.trim();
      String userId =root.getChild("userId")==null?"":root.getChild("userId").getValue().trim(); //创建人
      String  orgId =root.getChild("orgId")==null?"":root.getChild("orgId").getValue().trim();//创建人公司
      // Every userList child of the root is one contact. An empty set still passes validation and
      // reaches batchSaveMylinkman with an empty personList.
      List linkmanList = root.getChildren("userList" );//同步人的对象列表
      
      int code=1;
      String message="正常";
      // userId and orgId are required. domainId falls back to 0 above, so it always has a value by
      // the time it is checked.
      if("".equals(userId)||"".equals(orgId)){ //必要参数为空
         code=-1;
         message="参数必填字段为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }else if(!"".equals(domainId) && !domainId.matches("\\d*")){
            code=-1;
            message="参数domainId类型不正确";
         }else if(linkmanList==null){
            code=-1;
            message="参数linkmanList不正确";
         }
      }
      if(code>0){
        String className = "手机联系人";
         //获取人员手机联系人分类的类别ID
        
         PersonClassBD pbd = new PersonClassBD();
         // The class is looked up by owner and fixed name; a missing record, or one without a
         // name, triggers creation.
         PersonClassPO po = pbd.getClassPO(userId,className);
         if(po==null||po.getClassName()==null){
            //初始化新类别
            PersonClassPO personClass = new PersonClassPO();
            //保存默认的对照分类
            personClass.setClassParentId(Long.parseLong("0"));
            personClass.setClassName(className);
            // This guard always holds once validation has passed, because domainId falls back to 0
            // and userId and orgId are required.
            if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)){
               personClass.setDomainId(domainId.toString());
               personClass.setEmpId(Long.parseLong(userId));
               personClass.setCreatedOrg(Long.parseLong(orgId));
               PersonClassBD bd = new PersonClassBD();
               // The -1 and 0 are the same values saveContactClass sends as its default
               // classInsertReferId and classInsertSite.
               bd.savePersonClass(personClass,"-1","0");
            }
         }
         //重新获取分类
         PersonClassPO po2 = pbd.getClassPO(userId,className);
         //同步联系人
         List personList = new ArrayList();
         // The class was read again just before this loop, so every contact gets the stored
         // record, including one created a moment earlier.
         for(int i=0;i<linkmanList.size();i++){
               Element linkMan = (Element)linkmanList.get(i);
               String linkManName = linkMan.getChild("userName")==null?"":linkMan.getChild("userName").getValue().trim();
               // An empty userName sets code -1. Later elements are then skipped by the code check
               // and the batch save never runs, so one unnamed entry rejects the whole batch.
               if("".equals(linkManName)){
	               code=-1;
	               message="参数userName必填";
	            }
               if(code>0){
                     //通过参数获取联系人对象
                     PersonPO person = new PersonPO();
                     //个人联系人
                     person.setLinkManClass(po2);
                     // Every imported contact gets type 2 and sex 2 whatever the input says, and
                     // carries the caller as creator and the caller's domain.
                     byte linkManType=2;
                     person.setLinkManType(linkManType);
                     person.setLinkManSex("2");
                     //联系人信息
                     person.setCreatedEmpId(Long.parseLong(userId));
                     person.setCreatedOrg(Long.parseLong(orgId));
                     person.setDomainId(domainId);
                     //家庭地址
                     String address = linkMan.getChild("address")==null?"":linkMan.getChild("address").getValue().trim();
                     //手机号
                     String mobilePhone = linkMan.getChild("mobilePhone")==null?"":linkMan.getChild("mobilePhone").getValue().trim();
                     // Spaces inside the phone text are removed before splitting, so 12 34 becomes
                     // 1234.
                     mobilePhone = mobilePhone.replaceAll(" ", "");
                     //电子邮箱
                     String linkManEmail = linkMan.getChild("linkManEmail")==null?"":linkMan.getChild("linkManEmail").getValue().trim();
                     //判断是否存在多个分割 多个的话就分配
                     if(linkManEmail.indexOf(";")>0){
                        // Splitting happens only when a semicolon appears after the first
                        // character. a;b;c fills the three email slots, and any fourth part is
                        // ignored.
                        String emailStrArr[] = linkManEmail.split(";");
                        int j =emailStrArr.length;
                        for(int k=0;k<j;k++){
                           if(k==0){
                              person.setLinkManEmail(emailStrArr[0]);
                           }
                           if(k==1){
                              person.setLinkManEmail2(emailStrArr[1]);
                           }
                           if(k==2){
                              person.setLinkManEmail3(emailStrArr[2]);
                           }
                        }
                     }else{
                        // Without a separator, the whole value, possibly empty, becomes the first
                        // email.
                        person.setLinkManEmail(linkManEmail);
                     }
                     //个人姓名
                     if("".equals(linkManName)){
                        code=-1;
                        message="linkManName参数必填字段为空";
                     }
                     person.setLinkManName(linkManName);
                     //联系人地址
                     if(address.indexOf(";")>0){
                        // Only the first semicolon-separated address part is kept, and the others
                        // are dropped.
                        String addressArr[] = address.split(";");
                        int j =addressArr.length;
                        for(int k=0;k<j;k++){
                           if(k==0){
                              person.setLinkManAddress(addressArr[0]);
                           }
                        }
                     }else{
                        person.setLinkManAddress(address);
                     }
                     //电话
                     if(mobilePhone.indexOf(";")>0){
                        // Phone parts map in order to mobile, business phone, business fax and
                        // fixed phone, so 1;2;3;4;5 keeps the first four parts.
                        String  mobilePhoneArr[] = mobilePhone.split(";");
                        int j =mobilePhoneArr.length;
                        for(int k=0;k<j;k++){
                           if(k==0){
                              person.setMobilePhone(mobilePhoneArr[0]);
                           }
                           if(k==1){
                              person.setBussinessPhone(mobilePhoneArr[1]);
                           }
                           if(k==2){
                              person.setBussinessFax(mobilePhoneArr[2]);
                           }
                           if(k==3){
                              person.setFixedPhone(mobilePhoneArr[3]);
                           }
                        }
                     }else{
                        person.setMobilePhone(mobilePhone);
                     }
                     personList.add(person);
               }
         }
         // The batch goes to the service only when every entry had a name. On success, size
         // reports how many contacts were sent.
         if(code>0 && personList!=null){
            PersonService  ps = new PersonService();
            String flag = ps.batchSaveMylinkman(personList,userId);
            if("true".equals(flag)){
               code=1;
               message="同步成功";
               result+="<size>"+personList.size()+"</size>";
            }else{
               code=0;
               message="同步失败";
            }
         }
         
      }
      this.setMessage(code+"",message);
      return result;
   }  
   
   /**
    * 通讯分级转入联系人
    */
   public String perToLinkMan(){
      //返回参数
      String result="";
      int code=1;
      String message="正常";
      // Copies one employee into the caller's contacts and then marks the employee record as
      // copied.
      Element root =doc.getRootElement();
      Element domainElement = root.getChild("domain");
      String domainId = domainElement ==null ? "0" : domainElement.getValue();
      // userId, toLinkmanId and class_id must all be present in the request. Only the first two
      // are required to be non-empty, and an empty class_id selects a new class.
      String  userId =root.getChild("userId").getValue();
      String  toLinkmanId =root.getChild("toLinkmanId").getValue();
      String  class_id =root.getChild("class_id").getValue();
      
      //判断参数是否为空
      if("".equals(userId)||"".equals(toLinkmanId)){ //必要参数为空
         code=-1;
         message="必须参数为空";
      }else{
         if(!"".equals(userId) && !userId.matches("\\d*")){
            code=-1;
            message="参数userId类型不正确";
         }
      }
      //业务逻辑处理
      if(code>0){
         //1.若分组ID为空则新建未分组,不为空则获取cid
         PersonClassBD pcBD = new PersonClassBD();
         PersonClassPO linkmanclass = new PersonClassPO();
         // An empty class_id creates a fresh top-level class with a fixed name, level 0, type 0
         // and parent 0 on every call, and this same object is then attached to the new contact.
         if("".equals(class_id)){
            linkmanclass.setClassName("未分组");
            linkmanclass.setEmpId(Long.parseLong(userId));
            linkmanclass.setClassLevel(0);
            byte classType=0;
            linkmanclass.setClassType(classType);
            linkmanclass.setClassParentId(Long.parseLong("0"));
            linkmanclass.setDomainId(domainId);
            pcBD.savePersonClass(linkmanclass,"-1","0");
         }else{
            // A given class_id is parsed and loaded directly, so it must be a digit string.
            linkmanclass = pcBD.loadPersonClass(Long.parseLong(class_id));
         }
         //2.获取转入联系人对象
         PersonInnerBD  innerBD = new PersonInnerBD();
         // The employee is loaded by toLinkmanId, and its fields supply most of the new contact.
         EmployeeVO evo = innerBD.loadInnerPerson(Long.parseLong(toLinkmanId));
         //3.保存转入联系人
         PersonPO ppo = new PersonPO();
         //联系人电话
         ppo.setBussinessFax(evo.getEmpBusinessFax());
         ppo.setBussinessPhone(evo.getEmpBusinessPhone());
         //创建人
         Long empId = Long.parseLong(userId);
         ppo.setCreatedEmpId(empId);
         String createdEmpName="";
         UserBD ubd = new UserBD();
         // The creator's name and org come from the caller's user record rather than from the
         // request.
         UserPO upo = ubd.getUserPO(empId);
         createdEmpName = upo.getEmpName();
         ppo.setCreatedEmpName(createdEmpName);
         //所属单位id
         ppo.setCreatedOrg(upo.getCreatedOrg());
         ppo.setDomainId(domainId.toString());
         ppo.setFixedPhone(evo.getEmpPhone());
         ppo.setLinkManAddress(evo.getEmpAddress());
         ppo.setLinkManClass(linkmanclass);
         ppo.setLinkManCountry(evo.getEmpCountry());
         ppo.setLinkManCounty(evo.getEmpCounty());
         //联系人所属部门
         String formUserOrganization = "";
         // The organization path from load fills both the department and the unit of the new
         // contact; a missing map or entry leaves both empty.
         Map<?,?> personInfoMap = innerBD.load(toLinkmanId + "");
         if (personInfoMap != null) {
             formUserOrganization = personInfoMap.get("userOrganization") == null ? "" : personInfoMap.get("userOrganization").toString();
         }
         ppo.setLinkManDepart(formUserOrganization);
         //联系人描述
         ppo.setLinkManDescribe(evo.getEmpDescribe());
         //联系人职务
         ppo.setLinkManDuty(evo.getEmpDuty());
         //联系人emial
         ppo.setLinkManEmail(evo.getEmpEmail());
         //emial2
         ppo.setLinkManEmail2(evo.getEmpEmail2());
         //emial3
         ppo.setLinkManEmail3(evo.getEmpEmail3());
         //联系人英文名
         ppo.setLinkManEnName(evo.getEmpEnglishName());
         //联系人姓名
         ppo.setLinkManName(evo.getEmpName());
         //联系人邮编
         ppo.setLinkManPostZip(evo.getNowLivingPostcode());
         //性别
         ppo.setLinkManSex(evo.getEmpSex() + "");
         //状态
         ppo.setLinkManState(evo.getEmpState());
         //联系人类别
         byte type=0;
         // Copied contacts get type 0, while batch imports use type 2.
         ppo.setLinkManType(type);
         //所属单位
         ppo.setLinkManUnit(formUserOrganization);
         //联系人网址
         ppo.setLinkManWebUrl(evo.getEmpWebAddress());
         //联系人电话
         ppo.setMobilePhone(evo.getEmpMobilePhone());
         //联系人地址
         ppo.setLinkManAddress(evo.getEmpAddress());
         //生活照
         ppo.setLinkManLivingPhoto(evo.getEmpLivingPhoto());
         //来源于组织人事员工及id
         ppo.setFromOrg_employee(evo.getEmpId()+"");
         //保存联系人
         PersonOwnBD pobd = new PersonOwnBD();
         // fromOrg_employee keeps the source employee id as text. savePerson returns a string, and
         // only the literal false counts as failure here.
         String flag = pobd.savePerson(ppo);
         
         //修改内部联系表字段
         String flag2="false";
         // The employee is flagged copyToMyLinkman 1 only after the contact save. Success needs
         // the update to return true, so a saved contact with a failed flag update still reports
         // code 0.
         if(!"false".equals(flag)){
            evo.setCopyToMyLinkman("1");
            flag2 = innerBD.updateInnerPerson(evo);
         }
         if("true".equals(flag2)){
            code=1;
            message="转入成功";
         }else{
            code=0;
            message="转入失败";
         }
      }
      this.setMessage(code+"",message);
      return result;
   }
}

/*
 * Serves the record screens of a metadata-driven customer center: a left menu filtered by the
 * user's rights, a searchable and pageable record list, add, edit and detail pages, records in
 * linked tables, assignment of records to people or departments, and Excel export. Each public
 * method reads request parameters and resolves a table id to its real table name within the
 * session's domain through CustomerInfoBD. It then either stores request attributes and returns a
 * view name, or writes a reply and returns null. custRightList writes hidden search-field lists
 * and input names that getAllDataList later parses into WHERE, ORDER BY and positional query
 * arguments, shared by the list, id and export actions.
 */
package com.cytenia.ezoffice.customize.customerCenter.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customerCenter.bd.CustomerCenterBD;
import com.cytenia.ezoffice.customize.customerCenter.bd.CustomerHtmlBD;
import com.cytenia.ezoffice.customize.customerCenter.bd.CustomerInfoBD;
import com.cytenia.ezoffice.customize.customerCenter.common.CustomerCenterConfig;
import com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Keeps no per-call state of its own: every action works on the request field and on the
 * printResult and printJsonResult helpers inherited from BaseActionSupport. Field metadata arrives
 * as untyped lists that are read by fixed positions, so those positions must stay aligned with
 * what CustomerInfoBD returns.
 */
public class CustomerInfoAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(CustomerInfoAction.class.getName());
    /**
     * Builds the left menu from every module row, because the " 1=1 " condition selects them all,
     * and keeps only the modules whose right code the session user holds. ModList and ScopeList
     * are parallel lists: the scope at index n belongs to the module at index n, so the view must
     * read them together. Returns the custinfoLeftMenu view name.
     */
    public String custLeftMenu() throws Exception{
        //获取对应的权限
        ManagerBD mbd = new ManagerBD();
        String rightCode = "";
        String rightScope = "";
        CustomerCenterBD bd = new CustomerCenterBD();
        List tmpModList = bd.Modlist(" 1=1 ");
        List ModList = new ArrayList();
        List ScopeList = new ArrayList();
        for(int i=0;i<tmpModList.size();i++) {
        	CustomerCenterModPO po = (CustomerCenterModPO)tmpModList.get(i);
        	rightCode = po.getRightCode();
        	// The scope is fetched only for modules that pass hasRight, so the module and its
        	// scope are always added together and both lists keep the same length.
        	if(mbd.hasRight(CommonUtils.getSessionUserId(request)+"",rightCode)){
        		ModList.add(po);
        	    rightScope = bd.getRightScope(CommonUtils.getSessionUserId(request)+"",rightCode);
                ScopeList.add(rightScope);
        	}
        }
        request.setAttribute("ModList", ModList);
        request.setAttribute("ScopeList", ScopeList);
        return "custinfoLeftMenu";
    }
    
    /**
     * Only forwards to the welcome view and sets no attributes.
     */
    public String custwelcome(){
    	return "welcome";
    }
       
    /**
     * Links two records through bd.conTabInfo after TableId is resolved to a real table name in
     * the session domain. The InfoId parameter is passed as the second argument and selID as the
     * third, so exchanging them changes which record is linked to which. Replies with the text
     * success and returns null, so no view is rendered.
     */
    public String saveCon() throws Exception{
    	String TableId = request.getParameter("TableId");
    	CustomerInfoBD bd = new CustomerInfoBD();
    	String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");  //get table name by tableId
    	String DelId = request.getParameter("InfoId");
    	String InfoId = request.getParameter("selID");
    	// Any exception from conTabInfo propagates out of the action, so the success reply is
    	// written only after the link call returns.
    	bd.conTabInfo(tabName, DelId, InfoId);
    	printResult("success");
    	return null;
    }
    
    
    /**
     * Prepares the list page for one table. It renders the search form as HTML into searchPart,
     * the column header row into headerContainer, and the cell render descriptors into showJSData.
     * No rows are queried here: the page fetches them later through getCustRightDataList, which
     * depends on the hidden inputs and input names written by this method.
     */
    public String custRightList() throws Exception{
        String whir_locale = LocaleUtils.getLocale(request);
        CustomerInfoBD bd = new CustomerInfoBD();
        CustomerHtmlBD hbd = new CustomerHtmlBD();
        // Each parameter defaults to an empty string when missing and is passed through
        // EncryptUtil.htmlcode before it is used in generated markup.
        String CENTERID = request.getParameter("CENTERID") == null ? "" : EncryptUtil.htmlcode(request.getParameter("CENTERID"));
        String modClassId  = request.getParameter("ModClassId") == null ? "" : EncryptUtil.htmlcode(request.getParameter("ModClassId")); //operationClass
        String tableId = request.getParameter("TableId") == null ? "" : EncryptUtil.htmlcode(request.getParameter("TableId"));
        // selectInfo 1 marks a list opened to choose a record; it switches the header to a radio
        // column, drops the responsible-party search box and makes getAllDataList exclude the
        // current record.
        String selectInfo =  request.getParameter("selectInfo") == null ? "" : EncryptUtil.htmlcode(request.getParameter("selectInfo")); //Check the relationship module
        // rootPath prefixes the sort icon image path in every header cell.
        String rootPath = PropertiesUtil.getInstance().getRootPath();
        // rightcode goes to the view unchanged; getAllDataList later reads the rightcode parameter
        // again and passes it to queryTab.
        String rightcode = request.getParameter("rightcode") == null ? "": EncryptUtil.htmlcode(request.getParameter("rightcode"));
    
    /*************************************************************Query conditions*********************************************************************/
        List queryFieldList = bd.getQueryField(tableId,CommonUtils.getSessionDomainId(request)+"");
        // The raw query field list is exposed to the view as well as the HTML built below from it.
        request.setAttribute("queryFieldList", queryFieldList);
        // Correction queryFieldList,Two columns at a time into the list
        List list11 = new ArrayList();
        if(queryFieldList!=null){
            List list22 = new ArrayList();
            // kk is the 1-based slot the current field takes in its row; reaching 2 closes the row
            // and starts a new one.
            int kk = 1; //Placeholder
            for(int i=0; i<queryFieldList.size(); i++){
                list22.add(queryFieldList.get(i));
                if(kk==2){
                    list11.add(list22);
                    list22 = new ArrayList();
                    kk=1;
                }else{
                    kk++;
                }
                    // The last row is added when the final field is reached, whatever its size.
                    if(i==(queryFieldList.size()-1))
                        list11.add(list22);
            }
        
        }
   //--------------------------------From the list of conditions generate search list html--------------------------------------------------------------
     String searchPart = ""; 
     // These three comma-terminated lists are written to hidden inputs; getAllDataList splits them
     // and relies on index n meaning the same field in each, so all three must be appended
     // together.
     String searchfieldtypes = ""; //Query field type
     String searchfieldnames = ""; //Query field name
     String searchfieldshows = ""; //Query field Shows
     //Number of conditions in the last row, used to pad the button row with blank cells
     int forIntNum = 0;
     for(int i=0;i<list11.size();i++){
         //One line
         List list33 = (List)list11.get(i);
         searchPart = searchPart+"<tr>";
         // Counts only the conditions actually rendered in this row; 501 entries reach continue
         // before the increment.
         int forInt = 0; //How to calculate input box
         //Circulation in a row has two query conditions
         for(int ii=0;ii<list33.size();ii++){
             //The findings as a class attribute list
             List __list = (List)list33.get(ii);
             // Query field rows are positional: 0 value, 1 field id, 2 code, 3 description, 4
             // column name, 5 type, 6 show type. getAllDataList reads the column name from
             // position 4 as well.
             String fieldvalue   = (String)__list.get(0);//Field value
             String fieldid       =  (String)__list.get(1);//Fields ID
             String fieldcode     =  (String)__list.get(2);//Field encoding
             String fielddesname = (String)__list.get(3);//Remarks describe
             String fieldname    = (String)__list.get(4);  //Field name
             String fieldtype    = (String)__list.get(5);  //Field type
             String fieldshow    = (String)__list.get(6);  //Field display type

             //Press Field Support display type, determine the query field
          if("501".equals(fieldshow)){
                // Show type 501 gets no cell and is also left out of the three hidden lists, so
                // this page emits no search input for it.
                continue;
             }
          else if ("107".equals(fieldshow)  
                  || "204".equals(fieldshow)) {

                  // Show types 107 and 204 get two inputs named <column>_start and <column>_end,
                  // the exact names getAllDataList reads. The picker bounds tie them together: the
                  // start cannot go past the end's value and the end cannot precede the start,
                  // both in yyyy-MM-dd.
                  searchPart=searchPart+"<td class=\"whir_td_searchtitle\">"+fielddesname+"：</td>";
                  searchPart=searchPart+"<td class=\"whir_td_searchinput\">";
                  //.......Start date.......
                  searchPart=searchPart + "<input type='text' class='Wdate whir_datebox'"
                         +" name='"+fieldname+"_start'  "+" id='"+fieldname+ "_start'" 
                         + " onclick=\"WdatePicker({dateFmt:'yyyy-MM-dd',readOnly:true,maxDate:'#F{$dp.$D(\\'"+fieldname+"_end\\',{d:0});}'})\"/>";
                  searchPart += "&nbsp;至&nbsp;";
                  //.......End Date.......
                  searchPart=searchPart + "<input type='text' class='Wdate whir_datebox'"
                          +" name='"+fieldname+"_end'  "+" id='"+fieldname+ "_end'" 
                          + " onclick=\"WdatePicker({dateFmt:'yyyy-MM-dd',readOnly:true,minDate:'#F{$dp.$D(\\'"+fieldname+"_start\\',{d:0});}'})\"/>";
                  searchPart=searchPart+"</td>";
                  // A row holding only one condition gets a blank two-column cell so it spans the
                  // same width as a full two-condition row.
                  if(list33.size()==1){
                     searchPart=searchPart+"<td colspan=\"2\" ></td>";
                  }  
              }
           else if ("108".equals(fieldshow)) {
                  // Show type 108 uses the same start and end pair, but its pickers offer only
                  // hours and minutes (HH:mm).
                  searchPart=searchPart+"<td class=\"whir_td_searchtitle\">"+fielddesname+"：</td>";
                  searchPart=searchPart+"<td class=\"whir_td_searchinput\">";
                  //.......Start date.......
                  searchPart=searchPart + "<input type='text' class='Wdate whir_datebox'"
                         +" name='"+fieldname+"_start'  "+" id='"+fieldname+ "_start'" 
                         + " onclick=\"WdatePicker({dateFmt:'HH:mm',readOnly:true,maxDate:'#F{$dp.$D(\\'"+fieldname+"_end\\',{d:0});}'})\"/>";
                  searchPart += "&nbsp;至&nbsp;";
                  //.......End Date.......
                  searchPart=searchPart + "<input type='text' class='Wdate whir_datebox'"
                          +" name='"+fieldname+"_end'  "+" id='"+fieldname+ "_end'" 
                          + " onclick=\"WdatePicker({dateFmt:'HH:mm',readOnly:true,minDate:'#F{$dp.$D(\\'"+fieldname+"_start\\',{d:0});}'})\"/>";
                  searchPart=searchPart+"</td>";
                  if(list33.size()==1){
                     searchPart=searchPart+"<td colspan=\"2\" ></td>";
                  }  
              }
           else if ("109".equals(fieldshow)) {
                 // Show type 109 combines date and time (yyyy-MM-dd HH:mm) and uses the wider
                 // datetime box class.
                 searchPart=searchPart+"<td class=\"whir_td_searchtitle\">"+fielddesname+"：</td>";
                 searchPart=searchPart+"<td class=\"whir_td_searchinput\">";
                 //.......Start date.......
                 searchPart=searchPart + "<input type='text' class='Wdate whir_datetimebox'"
                        +" name='"+fieldname+"_start'  "+" id='"+fieldname+ "_start'" 
                        + " onclick=\"WdatePicker({dateFmt:'yyyy-MM-dd HH:mm',readOnly:true,maxDate:'#F{$dp.$D(\\'"+fieldname+"_end\\',{d:0});}'})\"/>";
                 searchPart += "&nbsp;至&nbsp;";
                 //.......End Date.......
                 searchPart=searchPart + "<input type='text' class='Wdate whir_datetimebox'"
                         +" name='"+fieldname+"_end'  "+" id='"+fieldname+ "_end'" 
                         + " onclick=\"WdatePicker({dateFmt:'yyyy-MM-dd HH:mm',readOnly:true,minDate:'#F{$dp.$D(\\'"+fieldname+"_start\\',{d:0});}'})\"/>";
                 searchPart=searchPart+"</td>";
                  if(list33.size()==1){
                     searchPart=searchPart+"<td colspan=\"2\" ></td>";
                  }  
            }
           //Enumeration fields
           else if("104".equals(fieldshow)){
                 
                 //..............Build search conditions.............
                 String[] pama = {fieldshow, fieldvalue, fieldtype,fieldname,"","4",fieldid,tableId,"","search"};
                  // The ten-element array passed to getHtmlInLoadPage is positional: show type,
                  // value, type, column name, an empty entry, the fixed 4, field id, table id,
                  // another empty entry and the mode word search; its layout must match what
                  // CustomerHtmlBD reads.
                  searchPart=searchPart+"<td class=\"whir_td_searchtitle\">"+fielddesname+"：</td>";
                  searchPart=searchPart+"<td class=\"whir_td_searchinput\">";
                  searchPart=searchPart+hbd.getHtmlInLoadPage(pama);
                  searchPart=searchPart+"</td>";
                  if(list33.size()==1){
                     searchPart=searchPart+"<td colspan=\"2\" ></td>";
                  }  
                 
             }
             //other
             else{
                 // Every other show type goes through the same HTML builder with an identical
                 // argument array, so the 104 branch above differs only in being listed
                 // separately.
                 String[] pama = {fieldshow, fieldvalue, fieldtype,fieldname,"","4",fieldid,tableId,"","search"};
                  searchPart=searchPart+"<td class=\"whir_td_searchtitle\">"+fielddesname+"：</td>";
                  searchPart=searchPart+"<td class=\"whir_td_searchinput\">";
                  searchPart=searchPart+hbd.getHtmlInLoadPage(pama);
                  searchPart=searchPart+"</td>";
                  if(list33.size()==1){
                     searchPart=searchPart+"<td colspan=\"2\" ></td>";
                  }  
                 
             }
          //.Query field type +query field name
             searchfieldtypes = searchfieldtypes+fieldtype+",";
             // Each rendered field appends to all three lists in the same order: fields A and B
             // yield names A,B, and the types and shows lists hold their values at the same two
             // positions, each with a trailing comma that split() later drops.
             searchfieldnames = searchfieldnames+fieldname+",";
             searchfieldshows = searchfieldshows+fieldshow+",";
             forInt ++;
         }
         
         // Only the last row's count survives the loop.
         forIntNum = forInt;
       //.end 1 line conditions
          searchPart = searchPart+"</tr>";
     }
     // Three layouts follow. With query fields and a class 2 or 3 list outside selection mode, an
     // extra row holds the responsible-party box plus the buttons. With query fields otherwise, a
     // row of blank cells plus the buttons. Without query fields only the class 2 or 3 case
     // renders anything, so searchPart otherwise stays empty.
     if(list11!=null && list11.size()>0){
            //Search by person or department when the operation class is 2 or 3 and the list is not opened for selection
         if(("2".equals(modClassId)||"3".equals(modClassId)) && !"1".equals(selectInfo)){
                 // The hidden inputs carry the field lists back with each search, so
                 // getAllDataList knows which parameters to read and how to compare each one.
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldnames\" name=\"searchfieldnames\" value=\""+searchfieldnames+"\">";
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldtypes\" name=\"searchfieldtypes\" value=\""+searchfieldtypes+"\">";
             searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldshows\" name=\"searchfieldshows\" value=\""+searchfieldshows+"\">";
             
               searchPart=searchPart+"<tr>";
             // The label reads 负责人 (person in charge) for class 2 and 负责部门 (department in charge)
             // for class 3.
             searchPart = searchPart+"<td class=\"whir_td_searchtitle\">"+("2".equals(modClassId)?"负责人":"负责部门")+"：</td>";
             // The text box is named fzUserOrg; getAllDataList reads that parameter, treats null,
             // empty or the text null as no filter, and passes it to queryTab.
             searchPart = searchPart+"<td class=\"whir_td_searchinput\">";
             //Responsible person or department
             searchPart = searchPart + "<INPUT type=\"text\" class=\"inputText\" name=\"fzUserOrg\" id=\"fzUserOrg\">";
             searchPart = searchPart+"</td>";
            
             if (forIntNum >=3){
                   for(int h=2;h<forIntNum ;h++){
                       //empty
                       searchPart=searchPart+"<td class=\"whir_td_searchtitle\">&nbsp;</td>";
                       searchPart=searchPart+"<td class=\"whir_td_searchinput\">&nbsp;</td>";
                   }
             }
             
             //.......................Query button.......................
             searchPart=searchPart+"<td colspan=\"2\" class=\"SearchBar_toolbar\">";
             // Both buttons call page functions, searchform() and resetForm(this); their captions
             // come from the common resource bundle for the request locale.
             searchPart=searchPart+"<input type=\"button\" class=\"btnButton4font\"  onclick=\"searchform();\"  value=\""+Resource.getValue(whir_locale,"common","comm.searchnow")+"\" />&nbsp;";
             searchPart += "<input type=\"button\" class=\"btnButton4font\" value=\""+Resource.getValue(whir_locale,"common","comm.clear")+"\" onclick=\"resetForm(this);\" />";
             searchPart += " ";
             searchPart=searchPart+"</td>";
              
             searchPart = searchPart+"</tr>";
         }else{
             //.......................Query button.......................
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldnames\" name=\"searchfieldnames\" value=\""+searchfieldnames+"\">";
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldtypes\" name=\"searchfieldtypes\" value=\""+searchfieldtypes+"\">";
             searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldshows\" name=\"searchfieldshows\" value=\""+searchfieldshows+"\">";
                 
               searchPart=searchPart+"<tr>";
             if (forIntNum >=3){
                   for(int h=2;h<forIntNum ;h++){
                       //empty
                       searchPart=searchPart+"<td class=\"whir_td_searchtitle\">&nbsp;</td>";
                       searchPart=searchPart+"<td class=\"whir_td_searchinput\">&nbsp;</td>";
                   }
             }
             // The non-class-2/3 row puts a blank title and input pair where the responsible box
             // would be, so the buttons stay in the same column position.
             searchPart=searchPart+"<td class=\"whir_td_searchtitle\">&nbsp;</td>";
             searchPart=searchPart+"<td class=\"whir_td_searchinput\">&nbsp;</td>";
             searchPart=searchPart+"<td colspan=\"2\" class=\"SearchBar_toolbar\">";
             searchPart=searchPart+"<input type=\"button\" class=\"btnButton4font\"  onclick=\"searchform();\"  value=\""+Resource.getValue(whir_locale,"common","comm.searchnow")+"\" />&nbsp;";
             searchPart=searchPart+"<input type=\"button\" class=\"btnButton4font\" value=\""+Resource.getValue(whir_locale,"common","comm.clear")+"\" onclick=\"resetForm(this);\" />";
             searchPart += " ";
             searchPart=searchPart+"</td>";                
             searchPart = searchPart+"</tr>";
             
         }
         }else{
             //No query fields: operation class 2 or 3 not opened for selection still shows the responsible person or department
            if (("2".equals(modClassId)||"3".equals(modClassId)) && !"1".equals(selectInfo)){
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldnames\" name=\"searchfieldnames\" value=\""+searchfieldnames+"\">";
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldtypes\" name=\"searchfieldtypes\" value=\""+searchfieldtypes+"\">";
                 searchPart=searchPart+"<input type=\"hidden\" id=\"searchfieldshows\" name=\"searchfieldshows\" value=\""+searchfieldshows+"\">";
                  searchPart=searchPart+"<tr>";
                 searchPart = searchPart+"<td class=\"whir_td_searchtitle\">"+("2".equals(modClassId)?"负责人":"负责部门")+"：</td>";
                 searchPart = searchPart+"<td class=\"whir_td_searchinput\">";
                 
                 searchPart = searchPart + "<INPUT type=\"text\" class=\"inputText\" name=\"fzUserOrg\" id=\"fzUserOrg\">";
                 searchPart = searchPart+"</td>";
                 
                 if (forIntNum >=3){
                       for(int h=2;h<forIntNum ;h++){
                           //empty
                           searchPart=searchPart+"<td class=\"whir_td_searchtitle\">&nbsp;</td>";
                           searchPart=searchPart+"<td class=\"whir_td_searchinput\">&nbsp;</td>";
                       }
                 }
                 
                 //.............Query buttons.............
                 searchPart=searchPart+"<td colspan=\"2\" class=\"SearchBar_toolbar\">";
                 searchPart=searchPart+"<input type=\"button\" class=\"btnButton4font\"  onclick=\"searchform();\"  value=\""+Resource.getValue(whir_locale,"common","comm.searchnow")+"\" />&nbsp;";
                 searchPart=searchPart+"<input type=\"button\" class=\"btnButton4font\" value=\""+Resource.getValue(whir_locale,"common","comm.clear")+"\" onclick=\"resetForm(this);\" />";
                 searchPart += " ";
                 searchPart=searchPart+"</td>";                
                 searchPart = searchPart+"</tr>"; 
                
             }
             
         }
    //.end search html
     request.setAttribute("searchPart",searchPart);
     /**************************************************************** Table column title *************************************************************/
     List fieldList = bd.getShowField(tableId, CommonUtils.getSessionDomainId(request)+"");
     // Show field rows are positional too, but laid out differently from query rows: 0 column
     // name, 1 title, 3 width, 4 show type, 5 value, 8 type, 11 field id. getAllDataList,
     // getCustRightDataList and exportInfo read the same positions.
     String headerContainer = ""; //Column title
     // Each entry is a six-element array: renderer function name show_<column>, column name, show
     // type, value, type and field id, for the page to generate the renderer named in the matching
     // header cell.
     List showJSData = new ArrayList(); //Columns that need a render function
     
    if(fieldList != null){
          List list1 = null;
        String fieldwidth = ""; //Field width
        String fieldname = ""; //Field name
         String fielddesname = ""; //Field annotation
        String fieldshow = ""; //Field type show
        String fieldvalue = ""; //Field value
        String fieldtype = ""; //Field type
        String fieldId = ""; //Field ID
         
        headerContainer = headerContainer + "<tr class=\"listTableHead\">";
        // In selection mode the first column renders one radio per row; otherwise classes 2 and 3
        // get a checkbox column whose header box toggles every row; class 1 outside selection gets
        // no leading column.
        if ("1".equals(selectInfo)){
        	headerContainer = headerContainer + "<td whir-options=\"field:'id',width:'2%',renderer:show_radio\">&nbsp;</td>";
         }else if("2".equals(modClassId) || "3".equals(modClassId)){
        	headerContainer = headerContainer + "<td whir-options=\"field:'id',width:'2%',checkbox:true\"><input type=\"checkbox\" name=\"items\" id=\"items\" onclick=\"setCheckBoxState('id',this.checked);\" ></td>";
         }
        
        for(int i=0; i<fieldList.size(); i++){
          
           list1 = (List)fieldList.get(i);
           fieldname = (String)list1.get(0);
           fielddesname = (String)list1.get(1);
           fieldwidth = (String)list1.get(3);
           fieldshow = (String)list1.get(4); 
           fieldvalue = (String)list1.get(5);
           fieldtype = (String)list1.get(8);
           fieldId = (String)list1.get(11); //Field ID
           //Show types 116, 117 and 118 get no column
           if( "116".equals(fieldshow) || "117".equals(fieldshow) || "118".equals(fieldshow)){
                // These show types produce no header cell, and getCustRightDataList leaves their
                // JSON field name unset to match.
                continue;
           }

          //data
          Object[] obj = new Object[6];
          obj[0] = "show_"+fieldname;
          obj[1] = fieldname;
          obj[2] =fieldshow;
          obj[3] = fieldvalue;
          obj[4] = fieldtype;
          obj[5] = fieldId;
           
          // The entry at index 1 of fieldList, counted before 116 to 118 are skipped, and every
          // 115 field get a renderer and a showJSData entry; other columns show the cell value as
          // sent. Each header carries a sort icon whose orderBy call sends the column name, which
          // getAllDataList accepts only when it is a show or query column.
          if (i==1||"115".equals(fieldshow)){
             headerContainer = headerContainer + "<td whir-options=\"field:'"+fieldname+"',"+
                 "width:'"+fieldwidth+"',renderer:show_"+fieldname+"\">"+fielddesname+
               "<img src=\""+rootPath+"/images/blanksort.gif\" "+
               " onclick=\"orderBy(this,'"+fieldname+"');\"></td>";
              showJSData.add(obj);
          }else{
           headerContainer = headerContainer + "<td whir-options=\"field:'"+fieldname+"',"+
                  "width:'"+fieldwidth+"' \">"+fielddesname+
                  "<img src=\""+rootPath+"/images/blanksort.gif\" "+
                  " onclick=\"orderBy(this,'"+fieldname+"');\"></td>";
          }
        }
        // The trailing column depends on the class outside selection mode: class 1 gets the
        // operation column (操作), class 2 the responsible person column and class 3 the responsible
        // department column, all drawn by the showoperate renderer.
        if(!"1".equals(selectInfo)){
            if("1".equals(modClassId)){
                headerContainer = headerContainer+"<td whir-options=\"field:'opt', width:'8%',renderer:showoperate\">操作</td>";
            }else if("2".equals(modClassId)){
                        headerContainer = headerContainer+"<td whir-options=\"field:'optperson', width:'10%',renderer:showoperate\">负责人</td>";
            }else if("3".equals(modClassId)){
                        headerContainer = headerContainer+"<td whir-options=\"field:'optorg', width:'10%',renderer:showoperate\">负责部门</td>";
            }
        }
       /************************************************************** end Table **************************************************************************/ 
      headerContainer = headerContainer + "</tr>"; 
    }
    // These attributes are set even when fieldList is null; then the header is an empty string and
    // showJSData is empty.
    request.setAttribute("showJSData", showJSData);
    request.setAttribute("headerContainer", headerContainer);   
    request.setAttribute("rightcode", rightcode);   
    return "custinfoList";
    }
    
    //Get all the search data
    private List getAllDataList(String tabName,List fieldList,HttpServletRequest request) throws Exception{
        // Runs the filtered, sorted query behind the list, id and export actions and returns rows
        // whose element 0 is the record id, followed by one value per show field. The WHERE text
        // starts from bd.getQueryCondition for the center and grows by appended " and ..."
        // clauses. Column names reach ORDER BY and search clauses only when they appear in this
        // table's show or query field lists, and values go through sqlValue or sqlNumber.
        String centerId = request.getParameter("CENTERID");
        String rightcode = request.getParameter("rightcode");
        String rightscope = request.getParameter("rightscope"); 
        String ModClassId  = request.getParameter("ModClassId");
        String selectInfo  = request.getParameter("selectInfo");
        String InfoId = request.getParameter("InfoId");//Associated data ID needs to be validated
        // InfoId is checked before anything else; a value that isInteger rejects ends the request
        // with a bare Exception, even though the value is used only in selection mode.
        boolean result = EncryptUtil.isInteger(InfoId);
        if(!result){
		   throw new Exception();
		}
        CustomerInfoBD bd = new CustomerInfoBD();
        //Column names of this table that may appear in the sort and search conditions
        Set showFieldNames = new HashSet();
        for(int i=0;i<fieldList.size();i++){
            showFieldNames.add(((List)fieldList.get(i)).get(0)+"");
        }
        Set queryFieldNames = new HashSet();
        List queryFieldList = bd.getQueryField(request.getParameter("TableId"),CommonUtils.getSessionDomainId(request)+"");
        if(queryFieldList!=null){
            for(int i=0;i<queryFieldList.size();i++){
                queryFieldNames.add(((List)queryFieldList.get(i)).get(4)+"");
            }
        }
        String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
        String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
        // orderByType is reduced to asc or desc in any case, or to empty, which leaves the
        // direction to the database default.
        if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())){
           orderByType = "";
        }
        String orderSql = "";
        // Example: orderByFieldName NAME with orderByType desc, NAME being shown, gives orderSql "
        // NAME desc"; an unknown column gives an empty orderSql, leaving the ordering to queryTab.
        if (orderByFieldName!=null && !"".equals(orderByFieldName)
                && (showFieldNames.contains(orderByFieldName) || queryFieldNames.contains(orderByFieldName))){
           orderSql = " "+orderByFieldName+" "+orderByType.trim();
        }
        // DateSearch is compared with CustomerCenterConfig constants; any other value or none adds
        // no date filter.
        String DateSearch = request.getParameter("DateSearch");
        String WhereSql = bd.getQueryCondition(centerId,request);
        //.Judgement whether the date of a single query conditions
        if(CustomerCenterConfig.SEARCH_DAY.equals(DateSearch)){
           Calendar c = Calendar.getInstance();
           Date datetime = c.getTime();
           SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
           String searchD = sdf.format(datetime);
           WhereSql += " and "+tabName+"_DATE = '"+searchD + "'";
         }else if(CustomerCenterConfig.SEARCH_WEEK.equals(DateSearch)){
             Calendar c = Calendar.getInstance();
             SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
             // The week runs Sunday to Sunday: DAY_OF_WEEK minus 1 is 0 on Sunday up to 6 on
             // Saturday. On a Wednesday it is 3, so adding 4 days reaches the next Sunday
             // (exclusive end) and going back 7 gives the Sunday just past (inclusive start); on a
             // Sunday the range starts today.
             int dayOfWeek = c.get(Calendar.DAY_OF_WEEK)-1; 
             c.add(Calendar.DATE,7 - dayOfWeek );
             Date datetime = c.getTime();
             String searchWEnd = sdf.format(datetime);
             c.add(Calendar.DATE,-7 );
             datetime = c.getTime();
             String searchWBegin = sdf.format(datetime);
             WhereSql += " and  "+tabName+"_DATE >= '"+searchWBegin + "' and "+tabName+"_DATE < '"+searchWEnd + "'";
         }else if(CustomerCenterConfig.SEARCH_MONTH.equals(DateSearch)){
              Calendar c = Calendar.getInstance();
              SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
              Date datetime = c.getTime();
              // The month range runs from the first of this month (yyyyMM plus 01) up to but not
              // including the first of next month; Calendar carries the year forward in December.
              String searchMBegin = sdf.format(datetime)+"01";
              c.add(Calendar.MONTH,1 );
              datetime = c.getTime();
              String searchMEnd = sdf.format(datetime)+"01";
              WhereSql += " and "+tabName+"_DATE >= '"+searchMBegin + "' and "+tabName+"_DATE < '"+searchMEnd + "'";
         }
       //When the list is opened for selection, leave out the record itself
       if("1".equals(selectInfo) && InfoId != null ){
          // In selection mode the current record is excluded through the <table>_id column, so it
          // cannot be chosen for itself; InfoId passed the integer check above and is appended
          // unquoted.
          WhereSql = WhereSql + " and "+tabName+"_id <>" +InfoId +" ";
       }
       
       // These are the hidden inputs written by custRightList, comma-terminated and in matching
       // order.
       String searchfieldtypes  = request.getParameter("searchfieldtypes"); //search field type
       String searchfieldnames  = request.getParameter("searchfieldnames");//Search field name
       String searchfieldshows  = request.getParameter("searchfieldshows");//Search field shows
       
       DbOpt dboptTmp = new DbOpt();
       String dboptType = dboptTmp.dbtype;
       //.According to search conditions, build sql
       if(searchfieldtypes != null && searchfieldnames != null){
           // The three arrays are read with the same index i. A trailing comma from the form is
           // dropped by split, so A,B, gives [A, B].
           String[] searchfieldtypess = searchfieldtypes.split(",");//Search field type
           String[] searchfieldnamess = searchfieldnames.split(",");//Search field name
           String[] searchfieldshowss = searchfieldshows.split(",");//Search field it is shown
           
           for(int i=0;i<searchfieldnamess.length;i++){
               // Names that are not this table's query fields are skipped, so only configured
               // column names are placed into the SQL text.
               if(!queryFieldNames.contains(searchfieldnamess[i])){
                   continue;
               }
               //1.Date between
               if("107".equals(searchfieldshowss[i])){
                  String Sdate = request.getParameter(searchfieldnamess[i]+"_start").replaceAll("/", "-");
                  String Edate = request.getParameter(searchfieldnamess[i]+"_end").replaceAll("/", "-");
                  // Show type 107 compares whole dates; slashes in the submitted values become
                  // dashes first, and each bound is optional. Oracle converts both sides with
                  // to_date in YYYY-MM-DD, SQL Server converts the value with convert(datetime,
                  // ...); the dialect is chosen by substring match on the configured database
                  // type, and any other type adds no condition.
                  String databaseType = SystemCommon.getDatabaseType(); // get DB type
                  if (databaseType.indexOf("oracle")>=0){
                    if(Sdate!=null && !"".equals(Sdate)){
                       WhereSql=WhereSql+" and to_date("+searchfieldnamess[i]+",'YYYY-MM-DD') >= to_date('"+sqlValue(Sdate)+"','YYYY-MM-DD') ";
                    }
                    if(Edate!=null && !"".equals(Edate)){
                       WhereSql=WhereSql+" and to_date("+searchfieldnamess[i]+",'YYYY-MM-DD') <= to_date('"+sqlValue(Edate)+"','YYYY-MM-DD') ";
                     }
                  }else if(databaseType.indexOf("sqlserver")>=0){
                     if(Sdate!=null && !"".equals(Sdate)){
                       WhereSql=WhereSql+" and "+searchfieldnamess[i]+" >= convert(datetime,'"+sqlValue(Sdate)+"') ";
                     }
                     if(Edate!=null && !"".equals(Edate)){
                        WhereSql=WhereSql+" and "+searchfieldnamess[i]+" <= convert(datetime,'"+sqlValue(Edate)+"') ";
                      }
                  }
                  
               }else if ("108".equals(searchfieldshowss[i])
                       ||"109".equals(searchfieldshowss[i])
                       ||"204".equals(searchfieldshowss[i])){       
                  //2.Time interval
                  String Sdate = request.getParameter(searchfieldnamess[i]+"_start").replaceAll("/", "-");
                  // Show types 108, 109 and 204 convert a leading prefix of the stored text and
                  // the submitted value with the database function FN_STRTODATE in mode L, then
                  // compare them; Oracle cuts the prefix with substr and SQL Server with
                  // substring.
                  String Edate = request.getParameter(searchfieldnamess[i]+"_end").replaceAll("/", "-");
                  
                  String databaseType = SystemCommon.getDatabaseType(); // get DB type
                  if (databaseType.indexOf("oracle")>=0){
                	  if(Sdate!=null && !"".equals(Sdate)){
                	       WhereSql=WhereSql+" and EZOFFICE.FN_STRTODATE(substr("+searchfieldnamess[i]+",0,16),'L')>=EZOFFICE.FN_STRTODATE('"+sqlValue(Sdate)+"','L') ";
                	    }
                	    if(Edate!=null && !"".equals(Edate)){
                	       WhereSql=WhereSql+" and EZOFFICE.FN_STRTODATE(substr("+searchfieldnamess[i]+",0,16),'L')<=EZOFFICE.FN_STRTODATE('"+sqlValue(Edate)+"','L')";
                	    }
                  }else if(databaseType.indexOf("sqlserver")>=0){
                	  if(Sdate!=null && !"".equals(Sdate)){
                	       WhereSql=WhereSql+" and EZOFFICE.FN_STRTODATE(substring("+searchfieldnamess[i]+",0,16),'L')>=EZOFFICE.FN_STRTODATE('"+sqlValue(Sdate)+"','L') ";
                	    }
                	    if(Edate!=null && !"".equals(Edate)){
                	       WhereSql=WhereSql+" and EZOFFICE.FN_STRTODATE(substring("+searchfieldnamess[i]+",0,16),'L')<=EZOFFICE.FN_STRTODATE('"+sqlValue(Edate)+"','L')";
                	    }
                  }
                  
               
               }else if("103".equals(searchfieldshowss[i])){
                 //3.Enumeration
                 if(request.getParameter(searchfieldnamess[i])!=null){
                      // Show type 103 adds an equality whenever the parameter is present,
                      // including an empty one; quotes are doubled by sqlValue.
                      WhereSql=WhereSql+" and "+searchfieldnamess[i]+" = '"+sqlValue(request.getParameter(searchfieldnamess[i]))+ "' ";
                 }
               //Checkbox
               }else if("104".equals(searchfieldshowss[i])){
                     // Show type 104 may send several values; each becomes a substring match and
                     // they are joined with or inside parentheses, so values a and b give (F like
                     // '%a%'  or F like '%b%' ).
                     String[] obj = request.getParameterValues(searchfieldnamess[i]);
                     if(obj!=null){
                         String checkboxValues = "";
                         for(int j=0;j<obj.length;j++){
                             checkboxValues += searchfieldnamess[i]+" like '%"+sqlValue(obj[j])+"%' ";
                             if(j!=obj.length-1){
                                 checkboxValues += " or ";
                             }
                         }
                         if(!"".equals(checkboxValues)){
                             WhereSql = WhereSql+" and ("+checkboxValues+")";
                         }
                     }
                 //4.Other input
               }else if(request.getParameter(searchfieldnamess[i])!=null && !"".equals(request.getParameter(searchfieldnamess[i]))){
                    // Any other non-empty value is a substring match, except for show values
                    // 1000000 and 1000001, which are compared numerically; sqlNumber throws
                    // NumberFormatException for text such as 12a, which fails the whole request.
                    if(!"1000000".equals(searchfieldshowss[i]) && !"1000001".equals(searchfieldshowss[i])){ 
                        WhereSql=WhereSql+" and "+searchfieldnamess[i]+" like '%"+sqlValue(request.getParameter(searchfieldnamess[i]))+"%' ";
                    }else{
                        WhereSql=WhereSql+" and "+searchfieldnamess[i]+" = "+sqlNumber(request.getParameter(searchfieldnamess[i]))+" ";
                    }
               }
           
        }  //end for
     }//end if 
       //For the responsible of query
       String fzUserOrg = request.getParameter("fzUserOrg"); //Responsible person and the responsible department
       // null, empty and the literal text null all mean no responsible-party filter.
       fzUserOrg = ((fzUserOrg==null || "".equals(fzUserOrg))||"null".equals(fzUserOrg))?"":fzUserOrg;
       
       // queryTab receives, per show field and in fieldList order, position 0 (column name) and
       // position 10 of the metadata row. Callers pair row value i with fieldList entry i-1, so
       // this order must be kept.
       List fieldListTmp = new ArrayList(); //New objects, including field name, type
       for(int i=0;i<fieldList.size();i++){
          List list3 = (List)fieldList.get(i);
          List list4 = new ArrayList();
          list4.add(list3.get(0));
          list4.add(list3.get(10));
          fieldListTmp.add(list4);
       } 
       //parameters
       ArrayList pama = new ArrayList(9);
       // queryTab reads these arguments by position: table, domain, user, WHERE, right scope,
       // department, ORDER BY, center id, responsible filter, right code. Inserting or reordering
       // an entry shifts every later one; the initial capacity of 9 is only a sizing hint and the
       // list grows to hold ten.
       pama.add(tabName);//Real table name
       pama.add(CommonUtils.getSessionDomainId(request)+""); //Domain id
       pama.add(CommonUtils.getSessionUserId(request)+""); //Users id
       pama.add(WhereSql);
       pama.add(rightscope); //taking operation
       pama.add(CommonUtils.getSessionOrgId(request)+"");//User department
       pama.add(orderSql);//Sort conditions
       //data
       pama.add(centerId); 
       pama.add(fzUserOrg);
       pama.add(rightcode);
       
       // ModClassId is parsed here, so a missing or non-numeric value throws
       // NumberFormatException; every caller in this class leaves the two trailing arguments null.
       List fieldValueList = bd.queryTab(fieldListTmp,pama,Integer.parseInt(ModClassId),null,null);
       return fieldValueList;
    }

    //Doubles single quotes so a value can be placed inside an SQL string literal
    private String sqlValue(String value){
        // Doubling each quote keeps the value inside one string literal, so it's becomes it''s;
        // null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    //Writes a numeric value in plain decimal form for use in SQL
    private String sqlNumber(String value){
        // Blanks around the value are trimmed and the text is parsed as BigDecimal, so 1e3 becomes
        // 1000 and 007 becomes 7; anything non-numeric throws NumberFormatException instead of
        // producing SQL text.
        return value == null ? null : new BigDecimal(value.trim()).toPlainString();
    }
    
   /**
    * Returns the ids of every record matching the current search and sort, not just one page, as
    * comma-terminated text such as 5,9, built from element 0 of each row. A TableId that isNumeric
    * rejects ends the request with a bare Exception before any query runs.
    */
   public String getAllDataIds() throws Exception{
       String json = "";
       String TableId = request.getParameter("TableId");
       CustomerInfoBD bd = new CustomerInfoBD();
       boolean result = EncryptUtil.isNumeric(TableId);
       if(!result){
		   throw new Exception();
	   }
	   List fieldList = bd.getShowField(TableId, CommonUtils.getSessionDomainId(request)+"");
	   String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");  //Real table name
	   List fieldValueList = getAllDataList(tabName,fieldList,request);
	   //#####end query
       if(fieldValueList!=null){
          List _list = null;
          for(int s=0; s<fieldValueList.size(); s++){
             _list = (List)fieldValueList.get(s);
             json = json + _list.get(0) + ",";
          }
      }
      printJsonResult(json);
      return null;
  }
  /**
   * Returns one page of list rows plus pager totals. All matching rows are fetched and formatted
   * first and then sliced, so recordCount and pageCount describe the whole search.
   */
  public String getCustRightDataList() throws Exception{
        int pageSize = CommonUtils.getUserPageSize(request);  //Page size from the user's settings
        int currentPage = 0;
        if(request.getParameter("startPage")!=null){
           // A non-numeric startPage throws NumberFormatException.
           currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        
        String tableId = request.getParameter("TableId");
        CustomerInfoBD bd = new CustomerInfoBD();
        List fieldList = bd.getShowField(tableId, CommonUtils.getSessionDomainId(request)+"");
        String tabName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");  //open table name
        List fieldValueList = getAllDataList(tabName,fieldList,request);
       //#####end query
       //data formating
       List fieldValueList1 = new ArrayList();
       if(fieldValueList!=null){
             Object[] obj = null;
             List _list = null;
             List _list1 = null;
             for(int s=0; s<fieldValueList.size(); s++){
                      _list = (List)fieldValueList.get(s);
                      obj = new Object[_list.size()];
                      for(int i=0;i<_list.size();i++){
                          // Element 0 is the record id and is copied as is; value i pairs with
                          // fieldList entry i-1. Attachment cells (115) keep their raw value, and
                          // every other value is turned into display HTML by bd.getShowHTML using
                          // that entry's column, show type, value and type.
                          if(i==0){
                             obj[i]= _list.get(i);
                          }else{
                            _list1 = (List)fieldList.get(i-1);
                            if (!"115".equals((_list1.get(4)+""))){
                                obj[i]= bd.getShowHTML(_list.get(i)+"",_list1.get(0)+"",_list1.get(4)+"",_list1.get(5)+"", _list1.get(8)+"",request);
                            }else{
                                obj[i]= _list.get(i);
                            }
                          }
                      }
                    fieldValueList1.add(obj);
            }
       }
      //###########################Fit data
      int recordCount = fieldValueList1.size(); 
      // pageCount rounds up: 31 records at 15 per page give 2 full pages plus a remainder of 1, so
      // 3.
      int pageCount = recordCount/pageSize;
      int mod = recordCount%pageSize;
      if(mod!=0) pageCount++;
        
      List list = new ArrayList();
      if(fieldValueList1!=null && fieldValueList1.size()>0){
    	  // startPage is 1-based: page 3 with a page size of 15 covers indices 30 to 44, stopping
    	  // early at recordCount.
    	  for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
    		  Object[] obj = (Object[])fieldValueList1.get(s);
    		  list.add(obj);
            }
    	  //If the requested page is empty (e.g. its last item was deleted), show the previous page
    	if(list.size()==0 && currentPage != 1){
    		  // Only one step back is taken: deleting the sole record on page 3 of 31 leaves 30
    		  // records, and page 2 is returned instead.
    		  currentPage = currentPage-1;
    		for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
        		  Object[] obj = (Object[])fieldValueList1.get(s);
        		  list.add(obj);
                }
    	  }
      }
       
      //###########################end fit data
      //jackson package data
     JacksonUtil util = new JacksonUtil();
     // fields[0] is id, then slot i+1 names fieldList entry i, matching the index of that entry's
     // value in each row array; slots for 116 to 118 stay null.
     String[] fields = new String[fieldList.size()+1]; //Add id, number of columns in front
     if(fieldList!=null && fieldList.size()>0){
        String fieldshow = "";
        fields[0] = "id";
        for(int i=0; i<fieldList.size(); i++){
              List list1 = (List)fieldList.get(i);
              fieldshow = (String)list1.get(4);
              if(!"116".equals(fieldshow) && !"117".equals(fieldshow) && !"118".equals(fieldshow)){
                  fields[i+1] = list1.get(0)+"";
              }
        }
     }
     String json = util.writeArrayJSON(fields,list);
    //###########package to json   *******
     	json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";
        printResult("success",json);
        logger.debug(json);
        return null;
    }
    //Show html
    public String getShowHTML() throws Exception{
    	// Renders one list cell from the request's value and field metadata: show type 102 is
    	// masked, 115 is rendered by CustomerHtmlBD without a link, 116 to 118 give nothing, and
    	// every other type becomes a link that opens the record's details. The reply is written
    	// with printJsonResult and the method returns null.
    	String json = "";
    	//Click out the details page data
        String id = request.getParameter("id") == null ? "" : EncryptUtil.htmlcode(request.getParameter("id"));//The data id
        String value = request.getParameter("value") == null ? "" : request.getParameter("value");//Display the value
        String fieldname = request.getParameter("fieldname") == null ? "" : request.getParameter("fieldname");//Field name
        String fieldshow = request.getParameter("fieldshow") == null ? "" : request.getParameter("fieldshow");//Displays the type
        String fieldvalue = request.getParameter("fieldvalue")== null ? "" : request.getParameter("fieldvalue");//The default input field
        String fieldtype = request.getParameter("fieldtype")== null ? "" : request.getParameter("fieldtype");//Field type
    
        // The four entries are show type, default input value, field type and the cell value, in
        // the order getHtmlInListPage reads them.
        String[] pama1 = {fieldshow, fieldvalue, fieldtype,value};
        // Show type 102 cells always show six asterisks instead of the stored value.
        if("102".equals(fieldshow)){
            json = "******";//password
    }else if("115".equals(fieldshow)){
            json = new CustomerHtmlBD().getHtmlInListPage(pama1,request);//attachment
    }else if("116".equals(fieldshow) || "117".equals(fieldshow) || "118".equals(fieldshow)){
            json = "";
    }else{
       String _p = new CustomerHtmlBD().getHtmlInListPage(pama1,request);
       // An empty, null or "null" rendering becomes &nbsp; so the link still has content to click.
       if(_p==null || "null".equals(_p) || "".equals(_p)){
          _p = "&nbsp;";
       }
       // The link calls the page function loadDetails with the html-encoded id.
       json = "<a href=\"javascript:void(0)\"  onclick=\"loadDetails('"+id+"');\">"+_p+"</a>";
    }
    printJsonResult(json);
    return null;
  }

    /**
     * Fills the responsible column for one record: class 2 lists people through getDutyEmp and
     * class 3 departments through getDutyOrg, using the real table name for tableId; any other
     * class replies with an empty string. The id is passed as received.
     */
    public String getShowOperateHTML() throws Exception{
    	String json = "";
        String tableId = request.getParameter("tableId"); //Real table id
        String modClassId = request.getParameter("modClassId");//Function class id
        String id = request.getParameter("id");//Associated data
        CustomerInfoBD bd = new CustomerInfoBD();
        String tableName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");//Actual table name
        if("2".equals(modClassId)){
        	json = new CustomerInfoBD().getDutyEmp(tableName, id);
        }else if("3".equals(modClassId)){
        	json = new CustomerInfoBD().getDutyOrg(tableName, id);
        }
        printJsonResult(json);
        return null;
     }
    
    /**
     * Asks CustomerInfoBD.checkOnlyFields about the value for the given table, field and type and
     * replies with the text true or false. The table name comes straight from the request rather
     * than from a TableId lookup.
     */
    public String checkOnlyFields() throws Exception{
    	String tableName = request.getParameter("tableName"); //Real table name
        String fieldname = request.getParameter("fieldname");//field name
        String fieldtype = request.getParameter("fieldtype");//Field type
        String value = request.getParameter("value");//Values added
        
        boolean json = new CustomerInfoBD().checkOnlyFields(tableName, fieldname, fieldtype, value);
        
        printJsonResult(json+"");
        return null;
  }
    
    /**
     * Replies 1 when the record may be deleted and 0 as soon as any linked table holds a row for
     * it. queryLinkTab returns field descriptions as element 0 followed by one element per
     * matching row, as getCustLinkDataList reads it, so a size above 1 means at least one linked
     * row.
     */
    public String checkHasLink() throws Exception{
    	String json = "1"; //The default can be deleted
        String tabId = request.getParameter("tabId");
        String InfoId = request.getParameter("InfoId");
    
        CustomerInfoBD bd = new CustomerInfoBD();
        // Link rows are positional: 2 is the field in this table, 3 the linked table id, 4 the
        // linked field id and 5 the linked field's type; positions 1 to 4 feed queryLinkTab here.
        List linklist = bd.getLinkTable(tabId,CommonUtils.getSessionDomainId(request)+"");
        List linkValues = new ArrayList();

        for(int i=0;i<linklist.size();i++){
           List _list = (List)linklist.get(i);
           linkValues = bd.queryLinkTab(InfoId, (String)_list.get(1), (String)_list.get(2), (String)_list.get(3), (String)_list.get(4),CommonUtils.getSessionDomainId(request)+"");
           // The loop stops at the first link with rows; later links are not queried.
           if (linkValues.size()>1){
               json = "0";
               break;
           }
        }
        
        printJsonResult(json);
        return null;
   }
    
    /**
     * Deletes records from the table named by TableId; delid is passed unchanged to delTabInfo
     * together with the table id and domain. success is written only if delTabInfo returns without
     * an exception.
     */
    public String delCustInfo() throws Exception{
    	String delid = request.getParameter("delid");
        String TableId = request.getParameter("TableId");
        CustomerInfoBD bd = new CustomerInfoBD();
        String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");  //Actual table name
        bd.delTabInfo(tabName, delid, TableId,CommonUtils.getSessionDomainId(request)+"");
        printResult("success");
        return null;
    }
   
    //Delete associated data
    public String delCustLinkInfo() throws Exception{
        // Same path as delCustInfo, but the table comes from tabId and the ids from DelId.
        String DelId = request.getParameter("DelId");
        String tabId = request.getParameter("tabId");
        CustomerInfoBD bd = new CustomerInfoBD();
        String tabName = bd.getTableNameById(tabId,CommonUtils.getSessionDomainId(request)+""); //Actual table name
        bd.delTabInfo(tabName, DelId, tabId,CommonUtils.getSessionDomainId(request)+"");
        printResult("success");
        return null;
    }
    
    //Add
    public String saveCustInfo() throws Exception{
    	// Inserts one record by collecting, per field, its show type, id, column name, type and
    	// value into five parallel strings for saveAddTabInfo. The first four are comma-terminated
    	// and values are terminated by |||, so entry n of each describes the same field: a text
    	// field NAME with Ann and a multi-choice field TAGS with a and b give fieldNames
    	// NAME,TAGS, and values Ann|||a,b,|||. A field that adds nothing is left out of all five
    	// together.
    	CustomerInfoBD bd = new CustomerInfoBD();
    	String TableId = request.getParameter("TableId");
    	String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+""); //Real table name
    	
    	String fieldshows = ""; //Field Show type
            String fieldids   = ""; //Fields ID
            String fieldNames = ""; //Field name
            String fieldtypes = ""; //Field type
            String values     = ""; //Values
            
        // Full field rows differ from show rows: 1 field id, 4 column name, 6 type, 9 show type.
        List allFieldList = bd.getAllFieldByTab(TableId,CommonUtils.getSessionDomainId(request)+"");
            if(allFieldList!=null){
               String fieldshow = "";
               String fieldid = "";
               String fieldName = "";
               String fieldtype = "";
               for(int i=0;i<allFieldList.size();i++){
                   List _list = (List)allFieldList.get(i);
                   fieldshow = _list.get(9)+"";
                   fieldid = _list.get(1)+""; //Fields ID
                   fieldName = _list.get(4)+"";
                   fieldtype = _list.get(6)+"";
                   /*********************************************** Press Dynamic Show *******************************************/

                   if("501".equals(fieldshow)){
                       // Show type 501 is never stored by this method.
                       continue;
                   }
        
                   //If the value is empty without processing
                   if("".equals(request.getParameter(fieldName))){
                       // Only an explicitly empty parameter is skipped here; a parameter that is
                       // absent altogether reaches the branches below.
                       continue;
                   }

                   //If the enumeration type, all values inserted into the database separated by commas
                   if("104".equals(fieldshow)){
                       // Each checked value is followed by a comma, so a and b give a,b, ; the
                       // field is left out when nothing was checked.
                       String[] checkboxs = request.getParameterValues(fieldName);
                       if(checkboxs!=null){
                           String checkboxvalues = "";//The value of a set of variables
                           for(int j=0;j<checkboxs.length;j++){
                               checkboxvalues += checkboxs[j]+",";
                           }
                           if(!"".equals(checkboxvalues)){
                               values += checkboxvalues+"|||";
                               fieldshows += fieldshow+",";
                               fieldids += fieldid+",";
                               fieldNames += fieldName+",";
                               fieldtypes += fieldtype+",";
                           }
                       } 
                   }else if("115".equals(fieldshow)){
                      //Attachment
                      String fileNames = request.getParameter(fieldName+"_fileName");//	The original name of the attachment (multiple) is separated |,
                      // Several files arrive pipe-separated and are stored comma-separated as
                      // saveNames;fileNames, so x.doc|y.doc saved for a.doc|b.doc gives
                      // x.doc,y.doc;a.doc,b.doc. The field is recorded only when original names
                      // were sent.
                      String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                      if(fileNames != null && !"".equals(fileNames)){
                        fileNames = fileNames.replaceAll("\\|", ",");
                        saveNames = saveNames.replaceAll("\\|", ",");
                        //Saved names;original names, ||| ends a field
                        values += saveNames+";"+fileNames+"|||";
                        fieldshows += fieldshow+",";
                        fieldids += fieldid+",";
                        fieldNames += fieldName+",";
                        fieldtypes += fieldtype+",";
                       }
                   }else if("114".equals(fieldshow)){
                       //Only the saved names are kept
                       String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                       // Show type 114 keeps only the saved names, still followed by a semicolon,
                       // so the stored text has the same saved;original shape with an empty second
                       // part.
                       if(saveNames != null && !"".equals(saveNames)){
                           saveNames = saveNames.replaceAll("\\|", ",");
                           values += saveNames+";"+"|||";
                           fieldshows += fieldshow+",";
                           fieldids += fieldid+",";
                           fieldNames += fieldName+",";
                           fieldtypes += fieldtype+",";
                       }
                   }else if("210".equals(fieldshow) || "211".equals(fieldshow) || "212".equals(fieldshow)
                         || "214".equals(fieldshow) || "704".equals(fieldshow) || "705".equals(fieldshow)){
                       //Value and its id
                       if(request.getParameter(fieldName)!=null && !"".equals(request.getParameter(fieldName))){
                           // These show types store the visible text and the companion <column>_Id
                           // parameter as text;id.
                           values += request.getParameter(fieldName)+";"+request.getParameter(fieldName+"_Id")+"|||";
                           fieldshows += fieldshow+",";
                           fieldids += fieldid+",";
                           fieldNames += fieldName+",";
                           fieldtypes += fieldtype+",";
                       }
                   }else if("111".equals(fieldshow)){
                               //Field number
                               values += bd.getFieldAutoNumValue(request,tabName,fieldName,fieldid)+"|||";
                               // For show type 111 the stored value comes from
                               // getFieldAutoNumValue for this table and column, whatever the form
                               // sent.
                               fieldshows += fieldshow+",";
                               fieldids += fieldid+",";
                               fieldNames += fieldName+",";
                               fieldtypes += fieldtype+",";
                   }else{
                      //Other types
                       if(!"".equals(request.getParameter(fieldName))){
                           // Other show types store the parameter text as sent.
                           values += request.getParameter(fieldName)+"|||";
                           fieldshows += fieldshow+",";
                           fieldids += fieldid+",";
                           fieldNames += fieldName+",";
                           fieldtypes += fieldtype+",";
                        }
                     }
               }
            } 
            // Runs once, after every field is collected; if it throws, no success reply is
            // written.
            bd.saveAddTabInfo(fieldshows, fieldids, fieldNames, fieldtypes, tabName, values, CommonUtils.getSessionUserId(request)+"");
            printResult("success");
            return null;
     }
    
    //add page
    public String addCustInfo() throws Exception{
        // Prepares the blank add form with field rows grouped colmun per line, colmun being the
        // center's configured column count. With colmun 3, seven fields give groups of 3, 3 and 1;
        // six fields give 3, 3 and a trailing empty group. If the center cannot be loaded,
        // getColmun returns an empty string and parseInt throws NumberFormatException.
        String tableId = request.getParameter("TableId");
        String centerId = request.getParameter("CENTERID");
        CustomerInfoBD bd = new CustomerInfoBD();
        String tableName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");//Real table name
        List allFieldList = bd.getAllFieldByTab(tableId,CommonUtils.getSessionDomainId(request)+"");
         //Group allFieldList into rows of colmun fields
         int colmun = Integer.parseInt(getColmun(centerId));
         List list11 = new ArrayList();
        List list22 = new ArrayList();
        int kk = 1; //Placeholder
        for(int i=0; i<allFieldList.size(); i++){
            list22.add(allFieldList.get(i));
            if(kk==colmun){
               list11.add(list22);
                list22 = new ArrayList();
                kk=1;
            }else{
               kk++;
            }
            if(i==(allFieldList.size()-1)){
               list11.add(list22);
             }
        }
    
        // The column count goes to the view together with the grouped rows and the real table
        // name.
        request.setAttribute("colmun", colmun);
        request.setAttribute("tableName", tableName);
        request.setAttribute("allFieldList",list11);
        return "custinfoAdd";
     }
    
    //Data modification page
    public String loadCustInfo() throws Exception{
        // Prepares the edit form: the same grouping as addCustInfo plus the current values of
        // record InfoId, read through queryTabDetails as the Map in the first element of its
        // result. InfoId must pass isNumeric, or a bare Exception is thrown before anything is
        // loaded.
        String TableId = request.getParameter("TableId");
        String centerId = request.getParameter("CENTERID");
        String InfoId = request.getParameter("InfoId");//Validate
        boolean result = EncryptUtil.isNumeric(InfoId);
        if(!result){
          throw new Exception();
        }
        CustomerInfoBD bd = new CustomerInfoBD();
        String tableName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");
        List allFieldList = bd.getAllFieldByTab(TableId,CommonUtils.getSessionDomainId(request)+"");
        //Group allFieldList into rows of colmun fields
        int colmun = Integer.parseInt(getColmun(centerId));
        List list11 = new ArrayList();
           List list22 = new ArrayList();
        int kk = 1; //Placeholder
        for(int i=0; i<allFieldList.size(); i++){
               list22.add(allFieldList.get(i));
           if(kk==colmun){
                list11.add(list22);
                list22 = new ArrayList();
            kk=1;
            }else{
            kk++;
                }
                if(i==(allFieldList.size()-1)){
                list11.add(list22);
                }
           }
      
        request.setAttribute("allFieldList",list11);
        // queryTabDetails gets the column name (position 4) and type (position 6) of every field,
        // not only the shown ones, so the Map covers the whole form.
        List fieldListTmp = new ArrayList(); //New objects, including field name, type
        for(int i=0;i<allFieldList.size();i++){
              list22 = (List)allFieldList.get(i);
              List list33 = new ArrayList();
              list33.add(list22.get(4)); //field
              list33.add(list22.get(6)); //type  
        fieldListTmp.add(list33);
        } 
        List detailsValues = bd.queryTabDetails(tableName,fieldListTmp,InfoId);
        Map valueMap = null;
        // valueMap stays null when queryTabDetails returns null, and the view then receives null.
        if(detailsValues!=null){
           valueMap = (Map)detailsValues.get(0);
        }
        request.setAttribute("tableName", tableName);
        request.setAttribute("valueMap", valueMap);
        return "detailsModi";
    }
    
    //Update
    public String updCustInfo() throws Exception{
    	// Updates one record in two stages: first it pushes changed key values into linked tables,
    	// then it rewrites every column of the record. The linked stage must come first, because
    	// getFieValue reads the old value from this record and saveUpdTabInfo at the end
    	// overwrites it.
    	System.out.println("-------------------------updCustInfo--------------------------");
        CustomerInfoBD bd = new CustomerInfoBD();
           String InfoId = request.getParameter("InfoId");
           //Fix the relationship data update
            String TableId = request.getParameter("TableId");
           String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");  //Real table name
           //Modify field association
             List linklist = bd.getLinkTable(TableId,CommonUtils.getSessionDomainId(request)+"");
             if(linklist!=null){
                List _linklist = new ArrayList();
                String pTabId = "";
               String pFieId = "";
               String pFieIdType = "";
               String fieId = "";
               String fieName = ""; 
               String fieValue = "";
               String oldfieValue = "";
               String pTabName = "";
               String pFieName = "";
               String setSql = "";
               String whereSql = "";
               for(int i=0;i<linklist.size();i++){
                  _linklist = (List)linklist.get(i);
                  fieId = (String)_linklist.get(2);
                  pTabId = (String)_linklist.get(3);
                  pFieId = (String)_linklist.get(4);
                  pFieIdType= (String)_linklist.get(5);
                //fieldName
                fieName = bd.getFieldNamebyId(fieId, CommonUtils.getSessionDomainId(request)+"");
                //fieldValue
                fieValue = request.getParameter(fieName);
                //oldfieValue
                oldfieValue = bd.getFieValue(tabName,fieName,InfoId,pFieIdType);
                // Linked rows change only when a non-empty new value differs from the stored one:
                // changing a code from A1 to A2 sets the linked field to A2 in rows where it
                // equals A1, while an unchanged or blank submission leaves them alone.
                if(StringUtils.isNotEmpty(fieValue) && !fieValue.equals(oldfieValue)){
                       //pTabName
                   pTabName = bd.getTableNameById(pTabId,CommonUtils.getSessionDomainId(request)+"");
                    //pFieName
                   pFieName = bd.getFieldNamebyId(pFieId, CommonUtils.getSessionDomainId(request)+"");
                   //>>>setSql
                   if("1000002".equals(pFieIdType)){
                  setSql = pFieName + "='" + sqlValue(fieValue) + "'";
                   //<<<whereSql
              whereSql = pFieName + "='" + sqlValue(oldfieValue) + "'";  
             }else if("1000000".equals(pFieIdType) || "1000001".equals(pFieIdType)){
                 //>>>setSql
                   setSql = pFieName + "="  + sqlNumber(fieValue) ;
                   //<<<whereSql
                   whereSql = pFieName + "="  + oldfieValue ;
             }
                       System.out.println("setSql============" + setSql);
                       System.out.println("whereSql============" + whereSql);
                   // updTabInfoBySql receives the SET and WHERE fragments built above for the
                   // linked table.
                   bd.updTabInfoBySql(pTabName,setSql,whereSql);        
                }        
               }
             }
            
        //Update the basic table data
            List allFieldList = bd.getAllFieldByTab(TableId,CommonUtils.getSessionDomainId(request)+"");
            // The arrays are indexed by field position, so index i always describes allFieldList
            // entry i, and saveUpdTabInfo receives one slot per field.
            if(allFieldList!=null){
               String[] fieldNames = new String[allFieldList.size()]; //Field name
                String[] fieldtypes = new String[allFieldList.size()]; //Field type
                String[] values    = new String[allFieldList.size()]; //Values
            
                             
                String fieldshow = "";
                String fieldid = "";
                String fieldName = "";
                String fieldtype = "";
                for(int i=0;i<allFieldList.size();i++){
                    List _list = (List)allFieldList.get(i);
                     fieldshow = _list.get(9)+"";
                    fieldid = _list.get(1)+"";
                    fieldName = _list.get(4)+""; //Field name
                    fieldtype = _list.get(6)+"";  //Field type
                 /*********************************************** Press Dynamic Show *******************************************/
                   //If the enumeration type, all values inserted into the database separated by commas
                   if("104".equals(fieldshow)){
                       String[] checkboxs = request.getParameterValues(fieldName);
                       if(checkboxs!=null){
                           String checkboxvalues = "";//The value of a set of variables
                           for(int j=0;j<checkboxs.length;j++){
                               checkboxvalues += checkboxs[j]+",";
                           }
                           if(!"".equals(checkboxvalues)){
                               values[i]= checkboxvalues;
                               fieldNames[i]=fieldName;
                               fieldtypes[i] = fieldtype;
                           }
                       } 
                   }else if("115".equals(fieldshow)){
                          //Attachment
                          String fileNames = request.getParameter(fieldName+"_fileName");//	The original name of the attachment (multiple) is separated by |,
                          String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                           if(fileNames != null && !"".equals(fileNames)){
                               fileNames = fileNames.replaceAll("\\|", ",");
                            saveNames = saveNames.replaceAll("\\|", ",");
                            //Saved names;original names
                            values[i]= saveNames+";"+fileNames;
                            fieldNames[i]=fieldName;
                            fieldtypes[i] = fieldtype;
                           }
                   }else if("114".equals(fieldshow)){
                           //Only the saved names are kept
                           String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                              if(saveNames != null && !"".equals(saveNames)){
                                saveNames = saveNames.replaceAll("\\|", ",");
                            values[i]= saveNames+";";
                            fieldNames[i]=fieldName;
                            fieldtypes[i] = fieldtype;
                               }
                   }else if("210".equals(fieldshow) || "211".equals(fieldshow) || "212".equals(fieldshow)
                         || "214".equals(fieldshow) || "704".equals(fieldshow) || "705".equals(fieldshow)){
                           //Value and its id
                           if(request.getParameter(fieldName)!=null && !"".equals(request.getParameter(fieldName))){
                                             values[i] = request.getParameter(fieldName)+";"+request.getParameter(fieldName+"_Id");
                                               fieldNames[i]=fieldName;
                                    fieldtypes[i] = fieldtype;                                    
                       }
                           
                   }else if("111".equals(fieldshow)){
                                  //Field number
                                  values[i] = bd.getFieldAutoNumValue(request,tabName,fieldName,fieldid);
                                  fieldNames[i]=fieldName;
                                  fieldtypes[i] = fieldtype;
                   }else{
                      //Other types
                       if(!CommonUtils.isEmpty(request.getParameter(fieldName))){
                            values[i] = request.getParameter(fieldName);
                            fieldNames[i] = fieldName;
                             fieldtypes[i] = fieldtype;
                       }
                     }
                       
               // Fields the form left unset still get their column name, so every column is
               // rewritten: types 1000002 and 1000003 become an empty string and 1000000 and
               // 1000001 become 0, so a multi-choice field with nothing checked is cleared; other
               // types keep a null value.
               if(fieldNames[i] == null || "null".equals(fieldNames[i]) || "".equals(fieldNames[i])){
                 fieldNames[i] = fieldName;
                     fieldtypes[i] = fieldtype;
                 if ("1000002".equals(fieldtype) ||"1000003".equals(fieldtype)){
                 values[i] = "";
                 }else if("1000000".equals(fieldtype) ||"1000001".equals(fieldtype)){
                 values[i] = "0";
                 }
                }
                }
      // Runs only when field metadata was found; the success reply below is written either way.
      bd.saveUpdTabInfo(fieldNames, fieldtypes, tabName, values, InfoId);
            }
            System.out.println("=============结束=========");
            printResult("success");
         return null;
    }
    
    /**
     * Prepares the read-only detail page: fields grouped by the center's column count, the current
     * values of record InfoId as valueMap, and, through custLinkList, the link tabs and header of
     * the linked-records list.
     */
    public String seeDetailsCustInfo() throws Exception{
    	String InfoId = request.getParameter("InfoId");
        String tableId = request.getParameter("TableId");
        String centerId = request.getParameter("CENTERID");
        CustomerInfoBD bd = new CustomerInfoBD();
        String tableName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");
        List allFieldList = bd.getAllFieldByTab(tableId,CommonUtils.getSessionDomainId(request)+"");
        //Group allFieldList into rows of colmun fields
           int colmun = Integer.parseInt(getColmun(centerId));
           List list11 = new ArrayList();
           List list22 = new ArrayList();
           int kk = 1; //Placeholder
           for(int i=0; i<allFieldList.size(); i++){
              list22.add(allFieldList.get(i));
              if(kk==colmun){
                 list11.add(list22);
                 list22 = new ArrayList();
                 kk=1;
               }else{
                 kk++;
               }
              if(i==(allFieldList.size()-1)){
                 list11.add(list22);
              }
           }
      
           request.setAttribute("allFieldList",list11);
           List fieldListTmp = new ArrayList(); //New objects, including field name, type
           for(int i=0;i<allFieldList.size();i++){
              list22 = (List)allFieldList.get(i);
              List list33 = new ArrayList();
              list33.add(list22.get(4)); //field
              list33.add(list22.get(6)); //type 
           fieldListTmp.add(list33);
           }
           List detailsValues = bd.queryTabDetails(tableName,fieldListTmp,InfoId);
           Map valueMap = null;
           if(detailsValues!=null){
                 valueMap = (Map)detailsValues.get(0);
         }
          
           request.setAttribute("valueMap", valueMap);
        
            request.setAttribute("colmun",colmun);
           // custLinkList runs after the record attributes are set and reads TableId and linkIndex
           // from the same request.
           request.setAttribute("tableName",tableName);
           
           //Associated list header
           custLinkList(request);
        
           return "details";
    }
    
    //Save association
    public String saveCustLinkInfo() throws Exception{
    	// Inserts a record into the linked table pTabId with the same field collection as
    	// saveCustInfo, so the five lists follow the same comma and ||| terminators; auto numbers
    	// are drawn for the linked table's name.
    	CustomerInfoBD bd = new CustomerInfoBD();
        String pTabId = request.getParameter("pTabId");
        String pTabName = bd.getTableNameById(pTabId,CommonUtils.getSessionDomainId(request)+""); //Real table name
        String fieldshows = ""; //Field Show type
            String fieldids = ""; //Fields ID
            String fieldNames = ""; //Field name
            String fieldtypes = ""; //Field type
            String values = ""; //Values
            List allFieldList = bd.getAllFieldByTab(pTabId,CommonUtils.getSessionDomainId(request)+"");
            if(allFieldList!=null){
                String fieldshow = "";
                String fieldid = "";
                String fieldName = "";
                String fieldtype = "";
                for(int i=0;i<allFieldList.size();i++){
                    List _list = (List)allFieldList.get(i);
                    fieldshow = _list.get(9)+"";
                    fieldid = _list.get(1)+""; //field ID 
                    fieldName = _list.get(4)+"";
                    fieldtype = _list.get(6)+"";
                    /*********************************************** Press Dynamic Show *******************************************/
                   if("501".equals(fieldshow)){
                       continue;
                   }
        
                   //If the value is empty without processing
                   if("".equals(request.getParameter(fieldName))){
                       continue;
                     }

                   //If the enumeration type, all values inserted into the database separated by commas
                   if("104".equals(fieldshow)){
                       String[] checkboxs = request.getParameterValues(fieldName);
                       if(checkboxs!=null){
                         String checkboxvalues = "";//The value of a set of variables
                           for(int j=0;j<checkboxs.length;j++){
                               checkboxvalues += checkboxs[j]+",";
                           }
                           if(!"".equals(checkboxvalues)){
                               values += checkboxvalues+"|||";
                               fieldshows += fieldshow+",";
                               fieldids += fieldid+",";
                               fieldNames += fieldName+",";
                               fieldtypes += fieldtype+",";
                           }
                       } 
                   }else if("115".equals(fieldshow)){
                     //Attachment
                     String fileNames = request.getParameter(fieldName+"_fileName");//	The original name of the attachment (multiple) is separated by |,
                     String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                      if(fileNames != null && !"".equals(fileNames)){
                          fileNames = fileNames.replaceAll("\\|", ",");
                       saveNames = saveNames.replaceAll("\\|", ",");
                       //Saved names;original names, ||| ends a field
                       values += saveNames+";"+fileNames+"|||";
                       fieldshows += fieldshow+",";
                       fieldids += fieldid+",";
                       fieldNames += fieldName+",";
                       fieldtypes += fieldtype+",";
                      }
                   }else if("114".equals(fieldshow)){
                   //Only the saved names are kept
                   String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                   if(saveNames != null && !"".equals(saveNames)){
                     saveNames = saveNames.replaceAll("\\|", ",");
                     values += saveNames+";"+"|||";
                     fieldshows += fieldshow+",";
                     fieldids += fieldid+",";
                     fieldNames += fieldName+",";
                     fieldtypes += fieldtype+",";
                   }
                   }else if("210".equals(fieldshow) || "211".equals(fieldshow) || "212".equals(fieldshow)
                          || "214".equals(fieldshow) || "704".equals(fieldshow) || "705".equals(fieldshow)){
                      //Value and its id
                      if(request.getParameter(fieldName)!=null && !"".equals(request.getParameter(fieldName))){
                        values += request.getParameter(fieldName)+";"+request.getParameter(fieldName+"_Id")+"|||";
                        fieldshows += fieldshow+",";
                        fieldids += fieldid+",";
                          fieldNames += fieldName+",";
                          fieldtypes += fieldtype+",";
                      }
                    }else if ("111".equals(fieldshow)){
                              //Field number
                              values += bd.getFieldAutoNumValue(request,pTabName,fieldName,fieldid)+"|||";
                              fieldshows += fieldshow+",";
                              fieldids += fieldid+",";
                              fieldNames += fieldName+",";
                              fieldtypes += fieldtype+",";
                   }else{
                //Other types
                if(!"".equals(request.getParameter(fieldName))){
                    values += request.getParameter(fieldName)+"|||";
                    fieldshows += fieldshow+",";
                    fieldids += fieldid+",";
                    fieldNames += fieldName+",";
                    fieldtypes += fieldtype+",";
                }
                    }

            }
        } 
        bd.saveAddTabInfo(fieldshows, fieldids, fieldNames, fieldtypes, pTabName, values, CommonUtils.getSessionUserId(request)+"");
        printResult("success");
        return null;
  }
  
   //Add association data jump page
  public String addCustLinkInfo() throws Exception{
        // Prepares the add form for a linked record. getValueByTabAndFie reads field fieId of base
        // record InfoId in the base table, with typeId passed along, and that value goes to the
        // view as linkFValue together with the linked table and linked field names.
        String tableId = request.getParameter("TableId");
        String centerId = request.getParameter("CENTERID");
        CustomerInfoBD bd = new CustomerInfoBD();
        String typeId = request.getParameter("typeId"); //Matching the field
        String InfoId = request.getParameter("InfoId");//Basic table data ID
        String tableName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");//Basic model table name
        String fieId = request.getParameter("fieId"); //Matching
        String fieName = bd.getFieldNamebyId(fieId,CommonUtils.getSessionDomainId(request)+""); //Name field
        String pTabId = request.getParameter("pTabId");//association table id
        String pTabName = bd.getTableNameById(pTabId,CommonUtils.getSessionDomainId(request)+"");//association table name

        String pFieId = request.getParameter("pFieId");//Associated field  id
        String pFieName = bd.getFieldNamebyId(pFieId,CommonUtils.getSessionDomainId(request)+"");//Associated field name
        String linkFValue = bd.getValueByTabAndFie(tableName,fieName,typeId,InfoId); //The match field value
       List  allFieldList = bd.getAllFieldByTab(pTabId,CommonUtils.getSessionDomainId(request)+"");
        //Group allFieldList into rows of colmun fields
         int colmun = Integer.parseInt(getColmun(centerId));
         List list11 = new ArrayList();
         List list22 = new ArrayList();
        int kk = 1; //Placeholder
        for(int i=0; i<allFieldList.size(); i++){
               list22.add(allFieldList.get(i));
           if(kk==colmun){
                list11.add(list22);
                list22 = new ArrayList();
            kk=1;
            }else{
            kk++;
                }
                if(i==(allFieldList.size()-1)){
                list11.add(list22);
                }
           }
        // The grouping uses the linked table's fields and the center's column count, as on the
        // other forms.
        request.setAttribute("allFieldList",list11);
        request.setAttribute("pTabName", pTabName);
        request.setAttribute("pFieName", pFieName);
        request.setAttribute("linkFValue", linkFValue);
        return "detailsAdd";

    }
    
    //update association data
    public String updCustLinkInfo() throws Exception{
    	// Rewrites every column of linked record pInfoId with the same per-field rules and
    	// defaults as updCustInfo, but without pushing changes into further linked tables.
    	CustomerInfoBD bd = new CustomerInfoBD();
           String pInfoId = request.getParameter("pInfoId");
        String pTabId = request.getParameter("pTabId");
        String pTabName = bd.getTableNameById(pTabId,CommonUtils.getSessionDomainId(request)+""); //Real table name
        
            List allFieldList = bd.getAllFieldByTab(pTabId,CommonUtils.getSessionDomainId(request)+"");
            if(allFieldList!=null){
               String[] fieldNames = new String[allFieldList.size()]; //Field name
               String[] fieldtypes = new String[allFieldList.size()]; //Field type
               String[] values    = new String[allFieldList.size()]; //Values
                String fieldshow = "";
                String fieldid = "";
                String fieldName = "";
                String fieldtype = "";
                for(int i=0;i<allFieldList.size();i++){
                    List _list = (List)allFieldList.get(i);
                    fieldshow = _list.get(9)+"";
                    fieldid = _list.get(1)+""; //Fields ID
                    fieldName = _list.get(4)+""; //Field name
                    fieldtype = _list.get(6)+"";  //Field type
                    /*********************************************** Press Dynamic Show *******************************************/
            //If the enumeration type, all values inserted into the database separated by commas
           if("104".equals(fieldshow)){
                         String[] checkboxs = request.getParameterValues(fieldName);
                         if(checkboxs!=null){
                             String checkboxvalues = "";//The value of a collection of
                    for(int j=0;j<checkboxs.length;j++){
                        checkboxvalues += checkboxs[j]+",";
                    }
                    if(!"".equals(checkboxvalues)){
                                     values [i] = checkboxvalues;
                        fieldNames[i]=fieldName;
                        fieldtypes[i] = fieldtype;
                    }
               } 
            }else if("115".equals(fieldshow)){
                   //Attachment
                   String fileNames = request.getParameter(fieldName+"_fileName");//	The original name of the attachment (multiple) is separated by |,
                   String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                    if(fileNames != null && !"".equals(fileNames)){
                        fileNames = fileNames.replaceAll("\\|", ",");
                         saveNames = saveNames.replaceAll("\\|", ",");
                         //Saved names;original names
                         values[i]= saveNames+";"+fileNames;
                         fieldNames[i]=fieldName;
                      fieldtypes[i] = fieldtype;
                     }
                 }else if("114".equals(fieldshow)){
                       //Only the saved names are kept
                       String saveNames = request.getParameter(fieldName+"_saveName");//Attachment after the rename (multiple) separated |,
                       if(saveNames != null && !"".equals(saveNames)){
                         saveNames = saveNames.replaceAll("\\|", ",");
                         values[i] = saveNames+";";
                         fieldNames[i]=fieldName;
                         fieldtypes[i] = fieldtype;
                     }
                 }else if("210".equals(fieldshow) || "211".equals(fieldshow) || "212".equals(fieldshow)
                        || "214".equals(fieldshow) || "704".equals(fieldshow) || "705".equals(fieldshow)){
                          //Value and its id
                          if(request.getParameter(fieldName)!=null && !"".equals(request.getParameter(fieldName))){
                              values[i]= request.getParameter(fieldName)+";"+request.getParameter(fieldName+"_Id");
                              fieldNames[i]=fieldName;
                              fieldtypes[i] =fieldtype;                                    
                      }
                           
                }else if("111".equals(fieldshow)){
                             //Field number
                             values[i] = bd.getFieldAutoNumValue(request,pTabName,fieldName,fieldid);
                             fieldNames[i]=fieldName;
                             fieldtypes[i] = fieldtype;
                 }else{
                         //Other types
                   if(!"".equals(request.getParameter(fieldName))){
                       values[i] = request.getParameter(fieldName);
                       fieldNames[i] = fieldName;
                       fieldtypes[i] = fieldtype;
                   }
                  }
                  
              if(fieldNames[i] == null || "null".equals(fieldNames[i]) || "".equals(fieldNames[i])){
              fieldNames[i] = fieldName;
                 fieldtypes[i] = fieldtype;
              if ("1000002".equals(fieldtype) ||"1000003".equals(fieldtype)){
                values[i] = "";
                }else if("1000000".equals(fieldtype) ||"1000001".equals(fieldtype)){
                   values[i] = "0";
                }
           }
        }
    // Runs only when the linked table's field metadata was found; success is written either way.
    bd.saveUpdTabInfo(fieldNames, fieldtypes, pTabName, values, pInfoId);
    }
    printResult("success");
    return null;
    }
    
    
   /**
    * Prepares the edit form for linked record pInfoId: like addCustLinkInfo it resolves the linked
    * field and its value from base record InfoId, then loads the linked record's current values
    * into valueMap.
    */
   public String loadCustLinkInfo() throws Exception{
        String tableId = request.getParameter("TableId");
        String centerId = request.getParameter("CENTERID");
        CustomerInfoBD bd = new CustomerInfoBD();
        String typeId = request.getParameter("typeId"); //Matching the field
        String InfoId = request.getParameter("InfoId");//Basic table data ID
        String pInfoId = request.getParameter("pInfoId");//association table data ID
        String tableName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");//Basic model table name
        String fieId = request.getParameter("fieId"); //Matching
        String fieName = bd.getFieldNamebyId(fieId,CommonUtils.getSessionDomainId(request)+"");//Name field
        String pTabId = request.getParameter("pTabId");//association table id
        String pTabName = bd.getTableNameById(pTabId,CommonUtils.getSessionDomainId(request)+"");//association table name
        String pFieId = request.getParameter("pFieId");//associated field id
        String pFieName = bd.getFieldNamebyId(pFieId,CommonUtils.getSessionDomainId(request)+"");//Associated field name
        String linkFValue = bd.getValueByTabAndFie(tableName,fieName,typeId,InfoId); //The match field value
        
        List allFieldList = bd.getAllFieldByTab(pTabId,CommonUtils.getSessionDomainId(request)+"");
        //Group allFieldList into rows of colmun fields
        int colmun = Integer.parseInt(getColmun(centerId));
        List list11 = new ArrayList();
        List list22 = new ArrayList();
        int kk = 1; //Placeholder
        for(int i=0; i<allFieldList.size(); i++){
            list22.add(allFieldList.get(i));
            if(kk==colmun){
                list11.add(list22);
                list22 = new ArrayList();
                kk=1;
            }else{
                kk++;
            }
            if(i==(allFieldList.size()-1)){
                list11.add(list22);
            }
        }
        request.setAttribute("allFieldList",list11);
        List fieldListTmp = new ArrayList(); //New objects, including field name, type
        for(int i=0;i<allFieldList.size();i++){
              list22 = (List)allFieldList.get(i);
            List list33 = new ArrayList();
           list33.add(list22.get(4)); //field
           list33.add(list22.get(6)); //type
           fieldListTmp.add(list33);
        }

        // The details are read from the linked table with pInfoId, not from the base table.
        List pValues = bd.queryTabDetails(pTabName,fieldListTmp,pInfoId);
       Map valueMap = null;
       if(pValues!=null){
             valueMap = (Map)pValues.get(0);
        }
        request.setAttribute("pTabName", pTabName);
        request.setAttribute("pFieName", pFieName);
        request.setAttribute("linkFValue", linkFValue);
        request.setAttribute("valueMap", valueMap);
        return "detailsLoad";
    }
    
   /**
    * Fills the linked-records section of the detail page: all link rows for TableId, the selected
    * one (linkIndex, default 0) as defaultlink, and for that link's table (position 3) the header
    * HTML and renderer list built as in custRightList. With no links only linkTableList is set; a
    * linkIndex outside the list throws.
    */
   private void custLinkList(HttpServletRequest request) throws Exception{
       CustomerInfoBD bd = new CustomerInfoBD();
       String tableId = request.getParameter("TableId");//real table Id
        String rootPath = PropertiesUtil.getInstance().getRootPath();
       String linkIndex = request.getParameter("linkIndex") ==null ? "0" : request.getParameter("linkIndex");
       //data
       List linkTableList = bd.getLinkTable(tableId,CommonUtils.getSessionDomainId(request)+"");
       request.setAttribute("linkTableList", linkTableList);
       if(linkTableList.size()>0){
         // A non-numeric linkIndex throws NumberFormatException.
         List defaultlink = (List)linkTableList.get(Integer.parseInt(linkIndex));
          request.setAttribute("defaultlink", defaultlink);
           String ptabId = (String)defaultlink.get(3);
           List fieldList = bd.getShowField(ptabId, CommonUtils.getSessionDomainId(request)+"");
           /**************************************************************** Table column title *************************************************************/
           String headerContainer = ""; //Column title
           List showJSData = new ArrayList(); //Columns that need a render function
          if(fieldList != null){
              List list1 = null;
              String fieldwidth = ""; //Field width
              String fieldname = ""; //Field name
              String fielddesname = ""; //Field annotation
              String fieldshow = ""; //Field type show
              String fieldvalue = ""; //Field value
              String fieldtype = ""; //Field type
              String fieldId = ""; //Field ID
           
              headerContainer = headerContainer + "<tr class=\"listTableHead\">";
      
              for(int i=0; i<fieldList.size(); i++){
                list1 = (List)fieldList.get(i);
                fieldname = (String)list1.get(0);
                fielddesname = (String)list1.get(1);
                fieldwidth = (String)list1.get(3);
                fieldshow = (String)list1.get(4); 
                fieldvalue = (String)list1.get(5);
                fieldtype = (String)list1.get(8);
                fieldId = (String)list1.get(11); //Field ID
                //Show types 116, 117 and 118 get no column
                if("116".equals(fieldshow) || "117".equals(fieldshow) || "118".equals(fieldshow)){
                    continue;
                }
            
                //data
                 Object[] obj = new Object[6];
                 obj[0] = "show_"+fieldname;
                 obj[1] = fieldname;
                   obj[2] =fieldshow;
                 obj[3] = fieldvalue;
                 obj[4] = fieldtype;
                 obj[5] = fieldId;
                 
                 // Same renderer rule as the main list: the entry at index 1 and every 115 field.
                 if (i==1||"115".equals(fieldshow)){
                    headerContainer = headerContainer + "<td whir-options=\"field:'"+fieldname+"',"+
                         "width:'"+fieldwidth+"',renderer:show_"+fieldname+"\">"+fielddesname+
                      "<img src=\""+rootPath+"/images/blanksort.gif\" "+
                      " onclick=\"orderBy(this,'"+fieldname+"');\"></td>";
                     showJSData.add(obj);
                 }else{
                  headerContainer = headerContainer + "<td whir-options=\"field:'"+fieldname+"',"+
                         "width:'"+fieldwidth+"' \">"+fielddesname+
                         "<img src=\""+rootPath+"/images/blanksort.gif\" "+
                         " onclick=\"orderBy(this,'"+fieldname+"');\"></td>";
                 }
               }
              // Linked lists have no selection or responsible column; the operation column is
              // always added.
              headerContainer = headerContainer+"<td whir-options=\"field:'opt', width:'8%',renderer:showoperate\">操作</td>";
              headerContainer = headerContainer + "</tr>";
          }
          request.setAttribute("showJSData", showJSData);
          request.setAttribute("headerContainer", headerContainer);
      }
     }
   /**
    * Returns one page of linked rows with pager totals. queryLinkTab's element 0 describes the
    * fields and the remaining elements are rows, each with its id first. Unlike
    * getCustRightDataList, only the requested page's rows go through getShowHTML, while
    * recordCount still counts every linked row.
    */
   public String getCustLinkDataList() throws Exception{
      String InfoId = request.getParameter("InfoId");
         String limittable = request.getParameter("limittable");
         String limitfield = request.getParameter("limitfield");
         String limitprytable = request.getParameter("limitprytable");
         String limitpryfield = request.getParameter("limitpryfield");
         CustomerInfoBD bd = new CustomerInfoBD();
         List defaultlinkValues = bd.queryLinkTab(InfoId, limittable, limitfield, limitprytable, limitpryfield,CommonUtils.getSessionDomainId(request)+"");
         List fieldList = new ArrayList(); //Table column title
         List fieldValueList = new ArrayList(); //The table field value
         if(defaultlinkValues.size()>0){
           fieldList = (List)defaultlinkValues.get(0);//First element holds the field descriptions
           for(int k=1;k<defaultlinkValues.size();k++){
              fieldValueList.add(defaultlinkValues.get(k));
         }
        }
       //jackson package data
       JacksonUtil util = new JacksonUtil();
           // As in getCustRightDataList, slot i+1 names fieldList entry i and slots for 116 to 118
           // stay null.
           String[] fields = new String[fieldList.size()+1]; //Add id, number of columns in front
           if(fieldList!=null && fieldList.size()>0){
           String fieldshow = "";
           fields[0] = "id";
           for(int i=0; i<fieldList.size(); i++){
                 List list1 = (List)fieldList.get(i);
                 fieldshow = (String)list1.get(4);
             if("116".equals(fieldshow) || "117".equals(fieldshow) || "118".equals(fieldshow)){
                      continue;
                 }
                 fields[i+1] = list1.get(0)+""; 
           }
       }
       
      
      //###################################Paging
       int pageSize = CommonUtils.getUserPageSize(request);  //Page size from the user's settings
       int currentPage = 0;
       if(request.getParameter("startPage")!=null){
          // A non-numeric startPage throws NumberFormatException.
          currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
       
       int recordCount = fieldValueList.size(); 
       int pageCount = recordCount/pageSize;
       int mod = recordCount%pageSize;
       if(mod!=0) pageCount++;
       List list = new ArrayList();
       
       if(fieldValueList!=null && fieldValueList.size()>0){
          Object[] obj = null;
           List _list = null;
           // Slice first, format after: page 2 at 15 per page formats only indices 15 to 29, and
           // value i pairs with fieldList entry i-1 because element 0 is the id; 115 cells keep
           // their raw value.
           for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
            _list = (List)fieldValueList.get(s);
                obj = new Object[_list.size()];
                for(int i=0;i<_list.size();i++){
                    if(i==0){
                       obj[i]= _list.get(i);
                    }else{
                      List _list1 = (List)fieldList.get(i-1);
                         if("115".equals(_list1.get(4)+"")){
                        obj[i]= _list.get(i);
                        }else{
                        obj[i]= bd.getShowHTML(_list.get(i)+"",_list1.get(0)+"",_list1.get(4)+"",_list1.get(5)+"", _list1.get(8)+"",request);
                        }
               }
         }
                  list.add(obj);
      
          }
         	  	//If the requested page is empty (e.g. its last item was deleted), show the previous page
         	  	if(list.size()==0 && currentPage != 1){
         	  		// The fallback repeats the same formatting for the previous page.
         	  		currentPage = currentPage-1;
         	  			for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
         	          		  	_list = (List)fieldValueList.get(s);
         	                obj = new Object[_list.size()];
         	                for(int i=0;i<_list.size();i++){
         	                    if(i==0){
         	                       obj[i]= _list.get(i);
         	                    }else{
         	                      List _list1 = (List)fieldList.get(i-1);
         	                         if("115".equals(_list1.get(4)+"")){
         	                        obj[i]= _list.get(i);
         	                        }else{
         	                        obj[i]= bd.getShowHTML(_list.get(i)+"",_list1.get(0)+"",_list1.get(4)+"",_list1.get(5)+"", _list1.get(8)+"",request);
         	                        }
         	               }
         	         }
         	                  list.add(obj);
         	          		  
         	                }
         		  }
       }
       
      //###################################End Paging
      String json = util.writeArrayJSON(fields,list);
       // Same unquoted pager and data wrapper as the main list.
       json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";
       
        printResult("success",json);
        logger.debug(json);
        return null;
   }
    
    /**
     * Reads the column count from the first record returned by CustomerCenterBD.load for the
     * center. Any exception, including an empty or null result, is printed and an empty string is
     * returned, which the callers then pass to Integer.parseInt.
     */
    private String getColmun(String centerId){
    	CustomerCenterBD cbd = new CustomerCenterBD();
        String colmun = "";
       List list3 = null;
       try{
            list3 = cbd.load(centerId);
            CustomerCenterModPO po = (CustomerCenterModPO)list3.get(0);
            colmun = po.getColmun()+"";
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return colmun;
     }
    
    //Strips trailing spaces and then trailing commas
    private String escapeString(String str){
        if(!"".equals(str)){
           while(str.endsWith(" ")){
               str = str.substring(0, str.length()-1);
           }
           while(str.endsWith(",")){
               str = str.substring(0, str.length()-1);
           }
           return str;
        }else{
          return str;
        }
    }
    //authorized people list page
    public String selconemplist(){
    	// Only logs and forwards to the selconemplist view.
    	logger.debug("----------selconemplist-----------");
    	return "selconemplist";
    }
    
    /**
     * Pages the people authorised on record InfoId. Each row from getConInfoList has seven values
     * copied by position into the fixed keys empname through empid, so the query's column order
     * must match that key order.
     */
    public String getSelconemplist() throws Exception{
    	 //paging
        int pageSize = CommonUtils.getUserPageSize(request);  //Page size from the user's settings
        int currentPage = 0;
        if(request.getParameter("startPage")!=null){
           currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        CustomerInfoBD bd = new CustomerInfoBD();
        String tableId = request.getParameter("TableId");
        String InfoId = request.getParameter("InfoId");
        String tabName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");
        //######Paging start
    List ConInfoList = bd.getConInfoList(tabName, InfoId); //each row: name, English name, sex, department, duty, accounts, id
    int recordCount = ConInfoList.size();
    int pageCount = recordCount/pageSize;
    int mod = recordCount%pageSize;
    if(mod!=0) pageCount++;
    System.out.println("currentPage:"+currentPage);
    System.out.println("pageSize:"+pageSize);
    List list = new ArrayList();
    if(ConInfoList!=null && ConInfoList.size()>0){
    Object[] obj = null;
    List _list = null;
    // Same 1-based slicing as the other lists: page 2 at 15 per page copies indices 15 to 29.
    for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
             _list = (List)ConInfoList.get(s);
            obj = new Object[7];
            obj[0] = _list.get(0);
            obj[1] = _list.get(1); 
            obj[2] = _list.get(2);
            obj[3] = _list.get(3);
            obj[4] = _list.get(4);
            obj[5] = _list.get(5);
            obj[6] = _list.get(6);
            list.add(obj);
          }
    	// Only one step back is taken when the requested page is empty.
    	if(list.size()==0 && currentPage != 1){//If the requested page is empty, show the previous page
  		  currentPage = currentPage-1;
    		for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize&&s<recordCount;s++){
       		  	_list = (List)ConInfoList.get(s);
              obj = new Object[7];
              obj[0] = _list.get(0);
              obj[1] = _list.get(1); 
              obj[2] = _list.get(2);
              obj[3] = _list.get(3);
              obj[4] = _list.get(4);
              obj[5] = _list.get(5);
              obj[6] = _list.get(6);
       		  list.add(obj);
               }
    	  }
    }
    //##### jackson package data
    JacksonUtil util = new JacksonUtil(); //Json util
    // The key order matches positions 0 to 6 copied into each row array above.
    String fields[] = {"empname","empenglishname","empsex","orgnamestring","empduty","useraccounts","empid"};
    String json = util.writeArrayJSON(fields,list);
    json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";
    printResult("success",json);
    logger.debug(json);
    return null;
    }
    
    public String addConemp() throws Exception{
    	
    	// Only forwards to the selconempadd view.
    	return "selconempadd";
    }
    
    public String saveConemp() throws Exception{
        String TableId = request.getParameter("TableId");
        String InfoIds = request.getParameter("InfoId");
        // A comma is appended, turning 12 into 12, before it goes to saveAuthInfo as the id list.
        InfoIds = InfoIds + ",";
        CustomerInfoBD bd = new CustomerInfoBD();
        String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");
        String orgempIds = request.getParameter("toIds");//Receive authorized multiple employees
        String type = "3";
        // Type 3 and the final 1 are fixed for this path; saveAuth passes type 1 or 2 and null
        // instead.
        bd.saveAuthInfo(tabName, InfoIds, orgempIds, type, "1");
        printResult("success");
        return null;
     }

   //Remove
   public String delConemp() throws Exception{
     // Removes authorisations: InfoId gets a trailing comma as in saveConemp, and delId is wrapped
     // in dollar signs, so 7 becomes $7$, before delAuthInfo runs with type 3.
     CustomerInfoBD bd = new CustomerInfoBD();
        String TableId = request.getParameter("TableId");
         String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");
        String infoIds = request.getParameter("InfoId") + ",";
        String orgempIds = request.getParameter("delId");
         orgempIds = "" + "$" + orgempIds + "$" + "";
         String type = "3";
         bd.delAuthInfo(tabName, infoIds, orgempIds, type); 
         printResult("success");
         return null;
     }

   
  
    //Pads month and day of a y-m-d date string to two digits
    private String getDateString(String datestr){
        String str1 = datestr;
        if(datestr!=null){
            str1 ="";
          String[] strs = datestr.split("-");
          str1 = strs[0];
          if (strs[1].length()==1){
                 str1 = str1+"-0"+strs[1];
          } else{
                 str1 = str1+"-"+strs[1];
          }
          if(strs[2].length()==1){
                 str1 = str1+"-0"+strs[2];
          }else{
                 str1 = str1+"-"+strs[2];
                }
          }
          return str1;
   }

    
    //set the authorized people page
    public String setAuth() throws Exception{
        // Chooses the page title: AuthType 1 or 3 gives 信息分配 (information assignment), any other
        // value or none 信息收回 (information recall).
        String AuthType = request.getParameter("AuthType");
        String titlename = "";
         if("1".equals(AuthType)||"3".equals(AuthType)){
               titlename="信息分配";
         }else{
               titlename="信息收回";
         }
         request.setAttribute("titlename", titlename);
         return "setauth";
    }
    
    //save authorization
    public String saveAuth() throws Exception{
    	// Assigns or withdraws records infoIds for the people or departments in toIds. The module
    	// class picks type 1 for the employee class and 2 for the department class; any other
    	// class passes an empty type.
    	String TableId = request.getParameter("TableId");
    	String CENTERID = request.getParameter("CENTERID");
    	String ModClassId = request.getParameter("ModClassId");
        String AuthType = request.getParameter("AuthType");
        String infoIds = request.getParameter("infoIds");
        String orgempIds = request.getParameter("toIds");
        
        CustomerInfoBD bd = new CustomerInfoBD();
        String tabName = bd.getTableNameById(TableId,CommonUtils.getSessionDomainId(request)+"");
        String type = "";
        if(CustomerCenterConfig.OPERATIONCLASS_EMP.equals(ModClassId)){
              type = "1";
        }else if(CustomerCenterConfig.OPERATIONCLASS_ORG.equals(ModClassId)){
              type = "2";
        }
        //distribution
        if(CustomerCenterConfig.GIVEAUTH.equals(AuthType) || CustomerCenterConfig.GIVEALLAUTH.equals(AuthType)){
                 bd.saveAuthInfo(tabName, infoIds, orgempIds, type, null);
        }else if(CustomerCenterConfig.BACKAUTH.equals(AuthType)||CustomerCenterConfig.BACKALLAUTH.equals(AuthType)){
                //Delete the data
                 bd.delAuthInfo(tabName, infoIds, orgempIds, type) ;
            }
          printResult("success");
          return null;
    }
    //Export to Excel
   public String  exportInfo() throws Exception{
  
     // Exports every row matching the current search to Excel under the title 关系管理 (relationship
     // management). Values are rendered through getShowHTML, each record becomes a <rows> element
     // with one column per show field, and ExcelExport writes the result to the response, so the
     // method returns null.
     String title = "关系管理";
     
     String tableId = request.getParameter("TableId");
     CustomerInfoBD bd = new CustomerInfoBD();
     List fieldList = bd.getShowField(tableId, CommonUtils.getSessionDomainId(request)+"");
    
     String tabName = bd.getTableNameById(tableId,CommonUtils.getSessionDomainId(request)+"");  //real table name
     List fieldValueList = getAllDataList(tabName,fieldList,request);
     // isExport is set before the cells are rendered, and each getShowHTML call below receives
     // this request.
     request.setAttribute("isExport", 1);//export flag
     
     //fetch data
     List list = new ArrayList();
     String[][] arr = null;
     if(fieldValueList!=null){
            List _list = null;
            List _list1 = null;
             for(int s=0; s<fieldValueList.size(); s++){
                      _list = (List)fieldValueList.get(s);
                      // Element 0, the id, is dropped, so obj[k] pairs with fieldList entry k;
                      // unlike the list, 115 cells are rendered too and columns of types 116 to
                      // 118 are exported.
                      String[] obj = new String[_list.size()-1];
                      for(int i=1;i < _list.size();i++){
                            _list1 = (List)fieldList.get(i-1);
                            obj[i-1] = bd.getShowHTML(_list.get(i)+"",_list1.get(0)+"",_list1.get(4)+"",_list1.get(5)+"", _list1.get(8)+"",request);
                    }
            list.add(obj);
         }
         //headers
     arr = new String[fieldList.size()][3];
       // Each header holds the title (position 1), the cell type String and an empty output
       // format, the values installExcelColumn receives for every cell in that column.
       for(int s=0; s<fieldList.size(); s++){
             _list1 =(List)fieldList.get(s);
            arr[s][0] = _list1.get(1) + "";
            arr[s][1] = "String";
          arr[s][2] = "";
      } 
    }
      String result = "";
      ExcelExport test = new ExcelExport();
      result = test.installExcelTitleAndHeader(title, arr);
      for(int i=0;i<list.size();i++){
            result+= "<rows>";
             
             String[] obj = (String[])list.get(i);
             
             for(int j=0;j<arr.length;j++){
             
              // Columns are walked by header count, so each record needs at least as many values
              // as there are show fields.
              String val = obj[j];
                  String type = arr[j][1];
              String outType = arr[j][2];

              result+= test.installExcelColumn(val,type,outType);
          }
             result+= "</rows>";
      }
     
      // The accumulated markup is handed to dataToExcel together with the request and response.
      test.dataToExcel(request, response, result.toString());
   
    return null;
           
   }
    
   	
}

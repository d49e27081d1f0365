/*
 * Turns XML requests held in the inherited doc into workflow and form service calls, and builds
 * each reply as a string of XML elements with no single root. Every public method follows the same
 * path: read child elements of the root, call DealFileService, WorkFlowSercice, NewFormService or
 * TableFieldService, set a status code and message through setMessage, then concatenate the
 * service's positional lists into tags. Field rows share one layout: 0 display name, 1 value, 2
 * show type, 3 id, 4 system name, 5 read/write, 6 option data, 7 hidden value, 8 expression value,
 * 9 field type, 10 must-fill, and 11 total field in sub tables. getFieldDataInfo is the shared
 * helper that renders the option data at position 6.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.ezform.TableFieldService;
import com.cytenia.service.api.workflow.DealFileService;
import com.cytenia.service.api.workflow.NewFormService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

public class DealFileParse extends AbstractParse {
 /**
  * Used only for debug traces of show types and values in getDetailResult and of request
  * parameters in getNewForm.
  */
 private static Logger logger = Logger.getLogger(DealFileParse.class.getName());
  /**
   * Hands the parsed request to AbstractParse; every method below reads its parameters from the
   * inherited doc field, so each call works on the request given here.
   */
  public DealFileParse(Document doc) {
    super(doc);
  }

  /**
   * Builds the dealt-with work list for a user from the userId, title, pageOffset and workStatus
   * children. Those children are read without null checks, so all four must be present. Returns a
   * recordcount tag followed by one dealedWorkFlow element per row.
   */
  public String searchDealWithList() {
    Element root = doc.getRootElement();
    Element rootvalue = root.getChild( "userId");
    Element rootvalue1 = root.getChild( "title");
    Element rootvalue2 = root.getChild( "pageOffset");
    Element rootvalue3 = root.getChild( "workStatus");
    String userId = rootvalue.getValue();
    String titleWork = rootvalue1.getValue();
    String pageOffset = rootvalue2.getValue();
    String workStatus = rootvalue3.getValue();
    WorkFlowSercice wfs = new WorkFlowSercice();
    // The service returns a list whose first entry is a header and whose later entries are row
    // lists.
    List list = wfs.searchDealWithList(userId, titleWork, null, pageOffset, workStatus);
    int count = list.size();
    String result = "";
    // Entry 0 is a list whose first item is the total record count as a string. It is written
    // before the row check, so recordcount appears even when there are no rows.
    String recordcount = (String)((List)list.get(0)).get(0);
     result = result + "<recordcount>" + recordcount + "</recordcount>";
    // A size of 1 means only the header came back. Any larger size means rows start at index 1,
    // which is why the loop below begins at 1.
    if (count > 1) {
      setMessage("1", "正常");
      for (int i = 1; i < count; i++) {
        List dealWork = (List)list.get(i);
        result = result + "<dealedWorkFlow>";
        result = result + "<workId>" + dealWork.get(0) + "</workId>";
        result = result + "<workTitle><![CDATA[" + dealWork.get(1) + "]]>" + "</workTitle>";
        result = result + "<workSubmitPerson>" + dealWork.get(2) + "</workSubmitPerson>";
        // Row positions are 0 work id, 1 title, 2 submitter, 3 submit time, 4 main link file and 5
        // photo. A submit time longer than 19 characters, the length of the yyyy-MM-dd HH:mm:ss
        // pattern, is cut to its first 19 characters, so a 21-character value loses its last two.
        String submitTime = (String)dealWork.get(3);
        if(submitTime !=null && submitTime.length() > 19)
        {
        	submitTime = submitTime.substring(0,19);
        }
        result = result + "<workSubmitTime>" + submitTime + "</workSubmitTime>";
        result = result + "<workMainLinkFile><![CDATA[" + dealWork.get(4) + "]]>" + "</workMainLinkFile>";
        
        // A null photo becomes an empty tag. Without the check, concatenation would write the text
        // "null".
        result = result + "<empLivingPhoto>" +(dealWork.get(5)!=null ? (String)dealWork.get(5):"") + "</empLivingPhoto>";
        result = result + "</dealedWorkFlow>";
      }
    } else {
      // Status 0 marks an empty result, but the recordcount tag built above is still returned.
      setMessage("0", "没有数据");
    }
    return result;
  }

  /**
   * Builds the full detail view of one work item from workId and the optional userId and
   * orgIdString. It emits a paramList, optional extScript, fieldList, commentList, several flags,
   * concealFieldString and subTableList, in that order. Everything comes from the map returned by
   * DealFileService.getDetailResultMap. Missing map keys make the matching tags carry the text
   * "null", because Java string concatenation renders a null reference that way.
   */
  public String getDetailResult()
  {
    Element root = this.doc.getRootElement();
    Element rootvalue = root.getChild( "workId");
    String workId = rootvalue.getValue();
    Element rootvalue1 = root.getChild( "userId");
    // userId and orgIdString are optional and default to empty strings; workId is read without a
    // check and must be present.
    String userId = rootvalue1 != null ? rootvalue1.getValue() : "";
    Element orgIdString = root.getChild( "orgIdString");
    String orgIdStringValue = orgIdString != null ? orgIdString.getValue() : "";

    DealFileService dfs = new DealFileService();
    Map detailMap = dfs.getDetailResultMap(workId, userId, orgIdStringValue);
    List paramList = (List)detailMap.get("paramList");
    String tableName = (String)detailMap.get("tableName");
    List fieldList = (List)detailMap.get("fieldList");
    List commList = (List)detailMap.get("commList");
    String worktype = (String)detailMap.get("worktype");
    String backCommentStr = (String)detailMap.get("backCommentStr");
    List subTableFieldList = (List)detailMap.get("subTableFieldList");


    // Status is always 1 here, whatever the map contains.
    setMessage("1", "正常");

    String result = "";
    String formType = "";
    result = result + "<paramList>";
    // paramList is positional, and each index maps to a fixed tag name. Index 31 is the form type,
    // which later decides whether ezform script hooks are emitted and where the concealed field
    // list comes from. When paramList is null or empty, paramList is written as an empty element
    // and formType stays empty.
    if (paramList != null && paramList.size() > 0) {
      result = result + "<creatorcancellink><![CDATA[" + paramList.get(0) + "]]>" + "</creatorcancellink>";
      result = result + "<workstepcount>" + paramList.get(1) + "</workstepcount>";
      result = result + "<processdeadlinedate>" + paramList.get(2) + "</processdeadlinedate>";
      result = result + "<workallowcancel><![CDATA[" + paramList.get(3) + "]]>" + "</workallowcancel>";
      result = result + "<workdonewithdate>" + paramList.get(4) + "</workdonewithdate>";
      result = result + "<workcreatedate>" + paramList.get(5) + "</workcreatedate>";
      result = result + "<wf_curemployee_id>" + paramList.get(6) + "</wf_curemployee_id>";
      result = result + "<initactivity><![CDATA[" + paramList.get(7) + "]]>" + "</initactivity>";
      result = result + "<tranfrompersonid>" + paramList.get(8) + "</tranfrompersonid>";
      result = result + "<workcurstep><![CDATA[" + paramList.get(9) + "]]>" + "</workcurstep>";
      result = result + "<workmainlinkfile><![CDATA[" + paramList.get(10) + "]]>" + "</workmainlinkfile>";
      result = result + "<worksubmitperson><![CDATA[" + paramList.get(11) + "]]>" + "</worksubmitperson>";
      result = result + "<initactivityname><![CDATA[" + paramList.get(12) + "]]>" + "</initactivityname>";
      result = result + "<worktable_id>" + paramList.get(13) + "</worktable_id>";
      result = result + "<standforuserid>" + paramList.get(14) + "</standforuserid>";
      result = result + "<wf_work_id>" + paramList.get(15) + "</wf_work_id>";
      result = result + "<worksubmittime><![CDATA[" + paramList.get(16) + "]]>" + "</worksubmittime>";
      result = result + "<wf_submitemployee_id>" + paramList.get(17) + "</wf_submitemployee_id>";
      result = result + "<worktype>" + paramList.get(18) + "</worktype>";
      result = result + "<workrecord_id>" + paramList.get(19) + "</workrecord_id>";
      result = result + "<workprocess_id>" + paramList.get(20) + "</workprocess_id>";
      result = result + "<workactivity><![CDATA[" + paramList.get(21) + "]]>" + "</workactivity>";
      result = result + "<submitorg><![CDATA[" + paramList.get(22) + "]]>" + "</submitorg>";
      result = result + "<isstandforwork>" + paramList.get(23) + "</isstandforwork>";
      result = result + "<standforusername><![CDATA[" + paramList.get(24) + "]]>" + "</standforusername>";
      result = result + "<workdeadline>" + paramList.get(25) + "</workdeadline>";
      result = result + "<trantype>" + paramList.get(26) + "</trantype>";
      result = result + "<emergence>" + paramList.get(27) + "</emergence>";
      result = result + "<workfiletype><![CDATA[" + paramList.get(28) + "]]>" + "</workfiletype>";
      result = result + "<worktitle><![CDATA[" + paramList.get(29) + "]]>" + "</worktitle>";
      result = result + "<activityclass>" + paramList.get(30) + "</activityclass>";
      // formType is kept outside the block because the extScript and concealed-field logic further
      // down branch on it.
      formType = (String)paramList.get(31);
      result = result + "<formType>" + formType + "</formType>";
    }
    result = result + "</paramList>";


    String initJsFunName = (String)detailMap.get("initJsFunName");
    String saveJsFunName = (String)detailMap.get("saveJsFunName");
    String jscontent = (String)detailMap.get("jsContent");
    // extScript is written only when jsContent is non-empty; the init and save function names
    // default to empty strings inside it.
    if(!CommonUtils.isEmpty(jscontent))
    { result = result + "<extScript>";
      result = result + "<initJsFunName>" + (initJsFunName != null ? initJsFunName : "") + "</initJsFunName>";
      result = result + "<saveJsFunName>" + (saveJsFunName != null ? saveJsFunName : "") + "</saveJsFunName>";
      // The three form hooks are added only for the ezform type, which can only come from
      // paramList index 31.
      if ("ezform".equals(formType)) {
	      String js_onload = (String)detailMap.get("js_onload");
	      String js_onsaveverify_before = (String)detailMap.get("js_onsaveverify_before");
	      String js_onsaveverify_after = (String)detailMap.get("js_onsaveverify_after");
	      result = result + "<form_onload><![CDATA[" + js_onload + "]]>" + "</form_onload>";
	      result = result + "<form_onsaveverify_before><![CDATA[" + js_onsaveverify_before + "]]>" + "</form_onsaveverify_before>";
	      result = result + "<form_onsaveverify_after><![CDATA[" + js_onsaveverify_after + "]]>" + "</form_onsaveverify_after>";

      }
      result = result + "<jsContent><![CDATA[" + jscontent + "]]>" + "</jsContent>";
      result = result + "</extScript>";
    }

    // Unlike getFormResult and getNewForm, this fieldList has no table-name header entry. Fields
    // start at index 0, and the table name comes from the map instead.
    result = result + "<fieldList>";
    result = result + "<tableName><![CDATA[" + tableName + "]]>" + "</tableName>";
    if (fieldList != null && fieldList.size() > 0)
    {
      for (int i = 0; i < fieldList.size(); i++) {
        List ll = (List)fieldList.get(i);
        String _fieldId = (String)ll.get(3);
        String _fieldName = (String)ll.get(4);
        String _fieldDesName = (String)ll.get(0);
        String _showType = (String)ll.get(2);
        String _value = (String)ll.get(1);
        String _hiddenVal = (String)ll.get(7);
        String _fieldValue = (String)ll.get(8);
        String _readwrite = (String)ll.get(5);
        String _fieldType = (String)ll.get(9);
        String _mustFilled = (String)ll.get(10);
        result = result + "<field>";
        result = result + "<id>" + _fieldId + "</id>";
        result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
        result = result + "<name><![CDATA[" + _fieldDesName + "]]>" + "</name>";
        result = result + "<showtype>" + _showType + "</showtype>";
       logger.debug("------------------------------_showType=" + _showType);
        // The show type is wrapped in commas before the search, so only a whole code matches. Type
        // "708" gives ",708," and is found, while "70" gives ",70," and is not, even though it is
        // a prefix.
        if (",708,".indexOf("," + _showType + ",") != -1) {
         logger.debug("------------------------------_value=" + _value);
          // For this show type only the part before the first semicolon is sent as the value, so
          // "a;b" becomes "a". An empty value is left alone.
          if (!_value.equals(""))
            _value = _value.split(";")[0];
          result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
        } else {
          result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
        }

        result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
        // For the option-list show types 103, 104 and 105, the expression value is sent empty,
        // because their choices are emitted as a dataList by getFieldDataInfo. ",104," is found at
        // index 4 of ",103,104,105,", for example.
        if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
          result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
        } else {
          result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
        }
        result = result + "<readwrite>" + _readwrite + "</readwrite>";
        result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
        result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
        // isAdd is false here, so a 401 field renders its comment list. The add-form paths pass
        // true and get nothing for 401.
        result = result + getFieldDataInfo(_fieldId, _showType, ll, false);
        result = result + "</field>";
      }
    }
    result = result + "</fieldList>";

    result = result + "<commentList>";
    // Each comment is an Object[] with 1 step name, 2 person id, 3 person name, 4 content, 5 date,
    // 10 type, 11 attachment show names, 12 attachment save names and an optional 13 status. Index
    // 0 is never read.
    if ((commList != null) && (commList.size() > 0)) {
      int len = commList.size();
      for (int i = 0; i < len; i++) {
        Object[] cobj = (Object[])commList.get(i);
        // String.valueOf turns a null element into the text "null" instead of throwing, so absent
        // columns show up as that text.
        String activityName = String.valueOf(cobj[1]);
        String banliPersonId = String.valueOf(cobj[2]);
        String banliPersonName = String.valueOf(cobj[3]);
        String content = String.valueOf(cobj[4]);
        String commentDate = String.valueOf(cobj[5]);
        // A Date is formatted as yyyy-MM-dd HH:mm:ss. Any other non-null value is treated as its
        // string form and cut to 19 characters, matching the submit-time handling in
        // searchDealWithList.
        if (cobj[5] != null) {
          if ((cobj[5] instanceof Date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            commentDate = sdf.format((Date)cobj[5]);
          } else if(commentDate !=null && commentDate.length() > 19)
          {
          	commentDate = commentDate.substring(0,19);
          }
        }
        String commenttype = String.valueOf(cobj[10]);
        String commentStatus = "1";
        // Status defaults to "1" when the row has 13 or fewer columns. Only longer rows carry
        // their own status at index 13.
        if ((cobj != null) && (cobj.length > 13)) {
          commentStatus = String.valueOf(cobj[13]);
        }
        result = result + "<comment>";

        // Each commenter's signature is looked up by person id, so this costs one UserBD call per
        // comment.
        UserBD ub = new UserBD();
        String writeUserSignature = ub.getSignature(banliPersonId);

        result = result + "<step><![CDATA[" + activityName + "]]>" + "</step>";
        result = result + "<person><![CDATA[" + banliPersonName + "]]>" + "</person>";
        result = result + "<personsignimg><![CDATA[" + writeUserSignature + "]]>" + "</personsignimg>";
        // Any "]]>" inside the content would end the CDATA section early. Replacing it with
        // "]]]]><![CDATA[>" splits it across two adjacent sections, so text like "x]]>y" reaches
        // the reader unchanged.
        result = result + "<content><![CDATA[" + content.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</content>";
        result = result + "<date><![CDATA[" + commentDate + "]]>" + "</date>";
        result = result + "<type><![CDATA[" + commenttype + "]]>" + "</type>";
        result = result + "<commentstatus><![CDATA[" + commentStatus + "]]>" + "</commentstatus>";

        // Save names and show names are pipe-separated lists paired by position. "a.doc|b.pdf"
        // yields two file entries whose show names come from the same positions in the show-name
        // list.
        String attachSaveName = String.valueOf(cobj[12]);
        if (!CommonUtils.isEmpty(attachSaveName)) {
          String attachShowName = String.valueOf(cobj[11]);
          result = result + "<attachments>";
          // The pipe is escaped because split takes a regular expression, where a bare | is
          // alternation and would split between every character.
          String[] saveName = attachSaveName.split("\\|");
          String[] showName = attachShowName.split("\\|");
          for (int i0 = 0; i0 < saveName.length; i0++) {
            result = result + "<file>";
            result = result + "<showName><![CDATA[" + showName[i0] + "]]>" + "</showName>";
            result = result + "<saveName><![CDATA[" + saveName[i0] + "]]>" + "</saveName>";
            result = result + "</file>";
          }
          result = result + "</attachments>";
        }
        result = result + "</comment>";
      }
    }
    result = result + "</commentList>";
    // worktype here comes from the map, separately from the worktype tag that paramList index 18
    // wrote earlier.
    result = result + "<worktype>" + worktype + "</worktype>";

    String havebackbutton = (String)detailMap.get("havebackbutton");
    String writeFieldString = (String)detailMap.get("writeFieldString");
    String commField = (String)detailMap.get("commField");
    String commentmustnonull = (String)detailMap.get("commentmustnonull");
    result = result + "<havebackbutton>" + havebackbutton + "</havebackbutton>";
    result = result + "<writeFieldString><![CDATA[" + writeFieldString + "]]>" + "</writeFieldString>";
    result = result + "<commField><![CDATA[" + commField + "]]>" + "</commField>";
    result = result + "<commentmustnonull>" + commentmustnonull + "</commentmustnonull>";
    // backComment is written only when the map holds a non-empty back-comment string; otherwise
    // the tag is left out entirely.
    if (!CommonUtils.isEmpty(backCommentStr)) result = result + "<backComment><![CDATA[" + backCommentStr + "]]>" + "</backComment>";

    String concealFieldString = "";
    // For non-ezform forms, the concealed field names are gathered from WorkFlowBD. Initial
    // activity, table id and work record id are taken from paramList indexes 7, 13 and 19, which
    // is why paramList must be non-empty.
    if (!"ezform".equals(formType) && paramList != null && paramList.size() > 0) {
    
             // collect the fields marked hidden (type "3") for the current node
             String initactivity = paramList.get(7)+"";
             String tableId =  paramList.get(13)+"";
             String workrecord_id = paramList.get(19)+"";
             WorkFlowBD workFlowBD = new WorkFlowBD();
             // Each hide entry is a String[] whose index 0 is a type code and index 1 a field
             // name. Only type "3" entries are kept.
             List hidelist = workFlowBD.getHideList(initactivity,tableId,workrecord_id,"1");
             for(int i =0;i<hidelist.size();i++){
             		String[] hidestr = (String[])hidelist.get(i);
             		// Names are wrapped in dollar signs and joined, so hidden fields f1 and f2
             		// produce "$f1$$f2$". This lets a reader match "$name$" without hitting
             		// partial names.
             		if("3".equals(hidestr[0])){
             			concealFieldString+="$"+hidestr[1]+"$";
             		}
             }
            
    
    } else if ("ezform".equals(formType)) {
      // ezform forms get the concealed field string ready-made from the map, with no WorkFlowBD
      // lookup. If paramList was empty, neither branch runs and the tag is empty.
      String whir_nodeHiddenField = (String)detailMap.get("whir_nodeHiddenField");
      concealFieldString = whir_nodeHiddenField;
    }

    result = result + "<concealFieldString>" + concealFieldString + "</concealFieldString>";
    // Each sub table entry is a list. Index 0 is a header list with 0 name, 3 table name, 4 field
    // sum and 5 update flag. Each later index is one data row, whose index 0 is the row id and
    // whose later indexes are field lists in the shared layout.
    if (subTableFieldList != null) {
      result = result + "<subTableList>";
      for (int i = 0; i < subTableFieldList.size(); i++) {
        List subList = (List)subTableFieldList.get(i);
        // Null or empty sub table entries are skipped without emitting any subTable element.
        if ((subList == null) || (subList.size() <= 0)) continue;
        List subTableNameList = (List)subList.get(0);
        result = result + "<subTable>";
        result = result + "<name><![CDATA[" + subTableNameList.get(0) + "]]>" + "</name>";
        result = result + "<tableName><![CDATA[" + subTableNameList.get(3) + "]]>" + "</tableName>";

        result = result + "<subFieldSum><![CDATA[" + subTableNameList.get(4) + "]]>" + "</subFieldSum>";
        result = result + "<canUpdate><![CDATA[" + subTableNameList.get(5) + "]]>" + "</canUpdate>";

        // Rows start at 1 because index 0 is the header. An empty or null row still produces an
        // empty subFieldList element.
        for (int j = 1; j < subList.size(); j++) {
          result = result + "<subFieldList>";
          List fieldsList = (List)subList.get(j);
          if ((fieldsList != null) && (fieldsList.size() > 0)) {
          result = result + "<dataId>" + fieldsList.get(0) + "</dataId>";

          for (int k = 1; k < fieldsList.size(); k++) {
            List subDataList = (List)fieldsList.get(k);
            String _fieldId = (String)subDataList.get(3);
            String _fieldName = (String)subDataList.get(4);
            String _fieldDesName = (String)subDataList.get(0);
            String _showType = (String)subDataList.get(2);
            String _value = (String)subDataList.get(1);
            String _hiddenVal = (String)subDataList.get(7);
            String _fieldValue = (String)subDataList.get(8);
            String _readwrite = (String)subDataList.get(5);
            String _fieldType = (String)subDataList.get(9);
            String _mustFilled = (String)subDataList.get(10);
            String _totField = "";
            // The total-field column is optional here and defaults to empty when a field list has
            // only eleven entries.
            if (subDataList.size() > 11) {
              _totField = (String)subDataList.get(11);
            }
            // A system name with no underscore gets its first five characters replaced by the sub
            // table name plus an underscore, and a trailing pipe. With name "abcdeXYZ" and table
            // "T", the result is "T_XYZ|". replace swaps every occurrence of that five-character
            // prefix, and the name is expected to have at least five characters.
            if (_fieldName.indexOf("_") == -1) {
              _fieldName = _fieldName.replace(_fieldName.substring(0, 5), subTableNameList.get(3) + "_");
              _fieldName = _fieldName + "|";
            }
            result = result + "<field>";
            result = result + "<id>" + _fieldId + "</id>";
            result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
            result = result + "<name><![CDATA[" + _fieldDesName + "]]>" + "</name>";
            result = result + "<showtype>" + _showType + "</showtype>";

            result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
            result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
            result = result + "<totfield>" + _totField + "</totfield>";
            if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
              result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
            } else {
              result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
            }
            result = result + "<readwrite>" + _readwrite + "</readwrite>";
            result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
            result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
            // isAdd is true for sub table fields, so a 401 field inside a sub table renders no
            // dataList here.
            result = result + getFieldDataInfo(_fieldId, _showType, subDataList, true);
            result = result + "</field>";
          }
          }

          result = result + "</subFieldList>";
        }
        result = result + "</subTable>";
      }
      result = result + "</subTableList>";
    } else {
      result = result + "<subTableList>";
      result = result + "<subTable>";
      result = result + "<name><![CDATA[" + "" + "]]></name>";
      result = result + "<tableName><![CDATA[" + "" + "]]></tableName>";
      result = result + "<subFieldSum><![CDATA[" + "" + "]]></subFieldSum>";
      result = result + "<canUpdate><![CDATA[" + "" + "]]></canUpdate>";
      result = result + "<subFieldList>";
      result = result + "<dataId></dataId>";
      result = result + "<field>";
      result = result + "<id></id>";
      result = result + "<totfield></totfield>";
      result = result + "<sysname><![CDATA[" + "" + "]]></sysname>";
      result = result + "<name><![CDATA[" + "" + "]]></name>";
      result = result + "<showtype></showtype>";
      result = result + "<value><![CDATA[" + "" + "]]></value>";
      result = result + "<hiddenval><![CDATA[" + "" + "]]></hiddenval>";
      result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
      result = result + "<readwrite></readwrite>";
      result = result + "<fieldtype></fieldtype>";
      result = result + "<mustfilled></mustfilled>";
      result = result + "<dataList>";
      result = result + "<val>";
      result = result + "<showval><![CDATA[" + "" + "]]></showval>";
      result = result + "<hiddenval><![CDATA[" + "" + "]]></hiddenval>";
      result = result + "</val>";
      result = result + "</dataList>";
      result = result + "</field>";
      result = result + "</subFieldList>";
      result = result + "</subTable>";
      result = result + "</subTableList>";
    }
    return result;
  }

  /**
   * Renders the option data at position 6 of a field list as a dataList, according to the show
   * type. A null at position 6 returns an empty string for every type. For 103, 104, 105 and 402,
   * position 6 is a list of String[] pairs. For 210, 211, 212, 214, 704 and 705 it is a "name;id"
   * string. For 401 it is a list of comment rows. Any other type treats it as a plain string.
   */
  private String getFieldDataInfo(String fieldId, String fieldShow, List list, boolean isAdd)
  {
    String result = "";
    // Position 6 must exist in every field list passed in, because it is read before any show-type
    // check.
    Object obj = list.get(6);
    if (obj == null) return result;
    // 103, 104, 105 and 402 are handled by four identical branches; an edit to one list format
    // needs the same edit in all four.
    if ("103".equals(fieldShow)) {
      List ll = (List)obj;
      result = "<dataList>";
      for (int i = 0; i < ll.size(); i++) {
        // Each pair holds the hidden value at 0 and the shown value at 1. A null half is written
        // as an empty string.
        String[] s = (String[])ll.get(i);
        result = result + "<val>";
        result = result + "<showval><![CDATA[" + (s[1] != null ? s[1] : "") + "]]>" + "</showval>";
        result = result + "<hiddenval><![CDATA[" + (s[0] != null ? s[0] : "") + "]]>" + "</hiddenval>";
        result = result + "</val>";
      }
      result = result + "</dataList>";
      return result;
    }if ("104".equals(fieldShow)) {
      List ll = (List)obj;
      if (ll == null) return "";
      result = "<dataList>";
      for (int i = 0; i < ll.size(); i++) {
        String[] s = (String[])ll.get(i);
        result = result + "<val>";
        result = result + "<showval><![CDATA[" + (s[1] != null ? s[1] : "") + "]]>" + "</showval>";
        result = result + "<hiddenval><![CDATA[" + (s[0] != null ? s[0] : "") + "]]>" + "</hiddenval>";
        result = result + "</val>";
      }
      result = result + "</dataList>";
      return result;
    }if ("105".equals(fieldShow)) {
      List ll = (List)obj;
      if (ll == null) return "";
      result = "<dataList>";
      for (int i = 0; i < ll.size(); i++) {
        String[] s = (String[])ll.get(i);
        result = result + "<val>";
        result = result + "<showval><![CDATA[" + (s[1] != null ? s[1] : "") + "]]>" + "</showval>";
        result = result + "<hiddenval><![CDATA[" + (s[0] != null ? s[0] : "") + "]]>" + "</hiddenval>";
        result = result + "</val>";
      }
      result = result + "</dataList>";
      return result;
    }if ("402".equals(fieldShow)) {
      List ll = (List)obj;
      if (ll == null) return "";
      result = "<dataList>";
      for (int i = 0; i < ll.size(); i++) {
        String[] s = (String[])ll.get(i);
        result = result + "<val>";
        result = result + "<showval><![CDATA[" + (s[1] != null ? s[1] : "") + "]]>" + "</showval>";
        result = result + "<hiddenval><![CDATA[" + (s[0] != null ? s[0] : "") + "]]>" + "</hiddenval>";
        result = result + "</val>";
      }
      result = result + "</dataList>";
      return result;
    }if (("210".equals(fieldShow)) || ("211".equals(fieldShow)) || ("212".equals(fieldShow)) || ("214".equals(fieldShow)) || ("704".equals(fieldShow)) || ("705".equals(fieldShow))) {
      String val = (String)obj;
      String _name = "";
      String _id = "";
      if ((val != null) && (val.indexOf(";") != -1)) {
        String[] valArr = val.split(";");
        // split drops trailing empty strings, so "x;" yields one element. The name then stays
        // empty while the hidden value still carries "x;".
        if ((valArr != null) && (valArr.length > 1)) {
          _name = valArr[0];
          _id = valArr[1];
        }
      } else {
        val = "";
      }
      result = "<dataList>";
      result = result + "<val>";
      result = result + "<showval><![CDATA[" + _name + "]]>" + "</showval>";
      result = result + "<hiddenval><![CDATA[" + val + "]]>" + "</hiddenval>";
      result = result + "</val>";
      result = result + "</dataList>";
    } else if ("401".equals(fieldShow)) {
      // With isAdd true, nothing is built and the method returns the empty string, so add-form
      // callers never get 401 data.
      if (!isAdd) {
        List ll = (List)obj;
        result = "<dataList>";
        // One UserBD instance serves every comment in the list, and the signature is fetched per
        // person id.
        UserBD ub = new UserBD();
        if (ll != null) {
          for (int i = 0; i < ll.size(); i++) {
            Object[] cobj = (Object[])ll.get(i);
            String activityName = String.valueOf(cobj[1]);
            String banliPersonId = String.valueOf(cobj[2]);
            String banliPersonName = String.valueOf(cobj[3]);
            String content = String.valueOf(cobj[4]);
            String commentDate = String.valueOf(cobj[5]);
            if (cobj[5] != null) {
              if ((cobj[5] instanceof Date)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                commentDate = sdf.format((Date)cobj[5]);
              } else if(commentDate !=null && commentDate.length() > 19)
              {
              	commentDate = commentDate.substring(0,19);
              }
            }
            String commenttype = String.valueOf(cobj[10]);
            String commentStatus = "1";
            if ((cobj != null) && (cobj.length > 13)) {
              commentStatus = String.valueOf(cobj[13]);
            }
            result = result + "<comment>";

            String writeUserSignature = ub.getSignature(banliPersonId);

            result = result + "<step><![CDATA[" + activityName + "]]>" + "</step>";
            result = result + "<person><![CDATA[" + banliPersonName + "]]>" + "</person>";
            result = result + "<personsignimg><![CDATA[" + writeUserSignature + "]]>" + "</personsignimg>";
            result = result + "<content><![CDATA[" + content.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</content>";
            result = result + "<date><![CDATA[" + commentDate + "]]>" + "</date>";
            result = result + "<type><![CDATA[" + commenttype + "]]>" + "</type>";
            result = result + "<commentstatus><![CDATA[" + commentStatus + "]]>" + "</commentstatus>";

            String attachSaveName = String.valueOf(cobj[12]);
            if (!CommonUtils.isEmpty(attachSaveName)) {
              String attachShowName = String.valueOf(cobj[11]);
              result = result + "<attachments>";
              String[] saveName = attachSaveName.split("\\|");
              String[] showName = attachShowName.split("\\|");
              for (int i0 = 0; i0 < saveName.length; i0++) {
                result = result + "<file>";
                result = result + "<showName><![CDATA[" + showName[i0] + "]]>" + "</showName>";
                result = result + "<saveName><![CDATA[" + saveName[i0] + "]]>" + "</saveName>";
                result = result + "</file>";
              }
              result = result + "</attachments>";
            }
            result = result + "</comment>";
          }

        }

        result = result + "</dataList>";
      }
    } else if (!"401".equals(fieldShow)) {
      String val = (String)obj;
      if (val == null) return "";
      result = "<dataList>";
      result = result + "<val>";
      result = result + "<showval><![CDATA[" + (val != null ? val : "") + "]]>" + "</showval>";
      result = result + "<hiddenval><![CDATA[" + "" + "]]>" + "</hiddenval>";
      result = result + "</val>";
      result = result + "</dataList>";
    }
    return result;
  }

  /**
   * Passes the whole request root to DealFileService.saveForm and returns the id it reports.
   */
  public String saveForm()
  {
    String result = "";
    Element root = this.doc.getRootElement();

    DealFileService dfs = new DealFileService();
    String ret = dfs.saveForm(root);
    // A null, empty or "-1" result counts as failure, gives status 0 and leaves the reply empty.
    // Any other value is taken as the saved record's id and returned in an infoId tag.
    if ((ret == null) || ("".equals(ret)) || ("-1".equals(ret))) {
      setMessage("0", "表单数据保存失败");
    } else {
      setMessage("1", "表单数据保存成功");
      result = "<infoId>" + ret + "</infoId>";
    }
    return result;
  }

  /**
   * Loads an existing form record by formId and infoId for the given domain and user. ezform forms
   * use getEzFormResult and all others use getFormResult. domain is read without a null check and
   * must be present; the other children default to empty.
   */
  public String getFormResult()
  {
    Element root = this.doc.getRootElement();
    Element rootvalue = root.getChild( "domain");
    String domainId = rootvalue.getValue();
    Element rootvalue1 = root.getChild( "formId");
    String formId = rootvalue1 != null ? rootvalue1.getValue() : "";
    Element rootvalue2 = root.getChild( "infoId");
    String infoId = rootvalue2 != null ? rootvalue2.getValue() : "";
    Element rootvalue3 = root.getChild( "userId");
    String userId = rootvalue3 != null ? rootvalue3.getValue() : "";
    String formType = "";
    Element rootvalue4 = root.getChild( "formType");
    if (rootvalue4 != null) {
      formType = rootvalue4.getValue();
    }

    NewFormService nfs = new NewFormService();
    List list = null;
    if ("ezform".equals(formType))
      list = nfs.getEzFormResult(formId, infoId, domainId, userId);
    else {
      list = nfs.getFormResult(formId, infoId, domainId, userId);
    }
    // Entry 0 of the service list is the main field list, and any further entries are sub tables
    // in the same layout getDetailResult uses.
    List fieldList = (List)list.get(0);
    setMessage("1", "正常");

    String result = "";
    result = result + "<fieldList>";

    if ((fieldList != null) && (fieldList.size() > 0)) {
      // Unlike the detail view, entry 0 of this field list is the table name, so fields start at
      // index 1.
      String tableName = (String)fieldList.get(0);
      result = result + "<tableName><![CDATA[" + tableName + "]]>" + "</tableName>";
      for (int i = 1; i < fieldList.size(); i++) {
        List ll = (List)fieldList.get(i);
        String _fieldId = (String)ll.get(3);
        String _fieldName = (String)ll.get(4);
        String _fieldDesName = (String)ll.get(0);
        String _showType = (String)ll.get(2);
        String _value = (String)ll.get(1);
        String _hiddenVal = (String)ll.get(7);
        String _fieldValue = (String)ll.get(8);
        String _readwrite = (String)ll.get(5);
        String _fieldType = (String)ll.get(9);
        String _mustFilled = (String)ll.get(10);
        result = result + "<field>";
        result = result + "<id>" + _fieldId + "</id>";
        result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
        result = result + "<name>" + _fieldDesName + "</name>";
        result = result + "<showtype>" + _showType + "</showtype>";

        result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
        result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
        if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
          result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
        } else {
          result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
        }
        result = result + "<readwrite>" + _readwrite + "</readwrite>";
        result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
        result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
        // isAdd is true, so 401 fields produce no dataList in this view.
        result = result + getFieldDataInfo(_fieldId, _showType, ll, true);
        result = result + "</field>";
      }

    }

    result = result + "</fieldList>";
    // Sub tables are emitted only when the service returned more than one entry. No placeholder
    // skeleton is sent otherwise, so the subTableList element is simply absent.
    if (list.size() > 1) {
      result = result + "<subTableList>";
      for (int i = 1; i < list.size(); i++) {
        List subList = (List)list.get(i);
        if ((subList == null) || (subList.size() <= 0)) continue;
        List subTableNameList = (List)subList.get(0);
        result = result + "<subTable>";
        result = result + "<name><![CDATA[" + subTableNameList.get(0) + "]]>" + "</name>";
        result = result + "<tableName><![CDATA[" + subTableNameList.get(3) + "]]>" + "</tableName>";

        for (int j = 1; j < subList.size(); j++) {
          result = result + "<subFieldList>";

          List fieldsList = (List)subList.get(j);
          if ((fieldsList != null) && (fieldsList.size() > 0)) {
          result = result + "<dataId>" + fieldsList.get(0) + "</dataId>";
          for (int k = 1; k < fieldsList.size(); k++) {
            List subDataList = (List)fieldsList.get(k);
            String _fieldId = (String)subDataList.get(3);
            String _fieldName = (String)subDataList.get(4);
            String _fieldDesName = (String)subDataList.get(0);
            String _showType = (String)subDataList.get(2);
            String _value = (String)subDataList.get(1);
            String _hiddenVal = (String)subDataList.get(7);
            String _fieldValue = (String)subDataList.get(8);
            String _readwrite = (String)subDataList.get(5);
            String _fieldType = (String)subDataList.get(9);
            String _mustFilled = (String)subDataList.get(10);
            // The total field is read from index 11 without a size check, so each sub field list
            // here needs at least twelve entries.
            String _totField = (String)subDataList.get(11);
            result = result + "<field>";
            result = result + "<id>" + _fieldId + "</id>";
            result = result + "<totfield>" + _totField + "</totfield>";
            result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
            result = result + "<name><![CDATA[" + _fieldDesName + "]]>" + "</name>";
            result = result + "<showtype>" + _showType + "</showtype>";

            result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
            result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
            if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
              result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
            } else {
              result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
            }
            result = result + "<readwrite>" + _readwrite + "</readwrite>";
            result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
            result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
            result = result + getFieldDataInfo(_fieldId, _showType, subDataList, true);
            result = result + "</field>";
          }
          }

          result = result + "</subFieldList>";
        }
        result = result + "</subTable>";
      }
      result = result + "</subTableList>";
    }

    return result;
  }

  /**
   * Fetches one page of choices for a field by userId, fieldId and pageOffset, all three of which
   * must be present. The reply holds a record count, the field's display name and id/value pairs.
   */
  public String getSelectDataListByFieldId()
  {
    String result = "";
    Element root = this.doc.getRootElement();
    Element rootvalue = root.getChild( "userId");
    Element rootvalue1 = root.getChild( "fieldId");
    Element rootvalue2 = root.getChild( "pageOffset");
    String userId = rootvalue.getValue();
    String fieldId = rootvalue1.getValue();
    String pageOffset = rootvalue2.getValue();
    // An empty offset means the first page, 0. A non-numeric offset makes Integer.parseInt throw
    // NumberFormatException.
    int offset = 0;
    if (!CommonUtils.isEmpty(pageOffset)) {
      offset = Integer.parseInt(pageOffset);
    }

    TableFieldService tfs = new TableFieldService();
    List list = tfs.getSelectDataListByFieldId(userId, fieldId, offset);

    // The list holds 0 the record count string, 1 a String[] whose first item is the field's
    // display name, and 2 a String[][] of rows with id at 0 and value at 1. Anything shorter than
    // two entries counts as no data and gives status 0.
    if ((list != null) && (list.size() > 1)) {
      setMessage("1", "正常");
       String recordcount = (String)list.get(0);
       result = result + "<recordcount>" + recordcount + "</recordcount>";
      String[] arr = (String[])list.get(1);
      result = result + "<fieldShowName><![CDATA[" + arr[0] + "]]>" + "</fieldShowName>";
      String[][] dataArr = (String[][])list.get(2);
      // The dataList element is left out when there are no rows, while the count and field name
      // are still sent.
      if ((dataArr != null) && (dataArr.length > 0)) {
        result = result + "<dataList>";
        for (int i = 0; i < dataArr.length; i++) {
          result = result + "<list>";
          result = result + "<dataId>" + dataArr[i][0] + "</dataId>";
          result = result + "<val><![CDATA[" + dataArr[i][1] + "]]>" + "</val>";
          result = result + "</list>";
        }
        result = result + "</dataList>";
      }
    } else {
      setMessage("0", "没有数据");
    }
    return result;
  }

  /**
   * Builds a blank new form for a page. Domain, userId and pageId must be present. newFormPageId,
   * openType, menuId, formType and processId are optional, and processId travels to the service
   * inside paramsMap.
   */
  public String getNewForm() {
    String result = "";
    Element root = this.doc.getRootElement();
    Element rootvalue = root.getChild( "domain");
    String domainId = rootvalue.getValue();
    Element rootvalue1 = root.getChild( "userId");
    Element rootvalue2 = root.getChild( "pageId");
    Element rootvalue3 = root.getChild( "newFormPageId");
    String userId = rootvalue1.getValue();
    String pageId = rootvalue2.getValue();
    // newFormPageId stays null when the element is absent; only the ezform path passes it on.
    String newFormPageId = null;
    if ((rootvalue3 != null) && (!"".equals(rootvalue3))) {
      newFormPageId = rootvalue3.getValue();
    }
    String openType = "";
    Element rootvalue4 = root.getChild( "openType");
    if (rootvalue4 != null) {
      openType = rootvalue4.getValue();
    }
    String menuId = "";
    Element rootvalue5 = root.getChild( "menuId");
    if (rootvalue5 != null) {
      menuId = rootvalue5.getValue();
    }

    String formType = "";
    Element rootvalue6 = root.getChild( "formType");
    if (rootvalue6 != null) {
      formType = rootvalue6.getValue();
    }
    // processId is the only key put into the map, and it defaults to an empty string.
    Map paramsMap = new HashMap();
    Element rootvalue7 = root.getChild( "processId");
    String processId = "";
    if (rootvalue7 != null) {
      processId = rootvalue7.getValue();
    }
   logger.debug(">>pageId:" + pageId);
    logger.debug(">>formType:" + formType);
   logger.debug(">>processId:" + processId);

    paramsMap.put("processId", processId);

    NewFormService nfs = new NewFormService();
    List list = null;
    if ("ezform".equals(formType))
      list = nfs.getNewEzForm(userId, newFormPageId, pageId, domainId, paramsMap, openType, menuId);
    else
      list = nfs.getNewForm(userId, pageId, domainId, paramsMap, openType, menuId);
    // Same layout as getFormResult: entry 0 is the main field list with the table name first, and
    // later entries are sub tables.
    List fieldList = (List)list.get(0);
    setMessage("1", "正常");

    result = result + "<fieldList>";
    if ((fieldList != null) && (fieldList.size() > 0)) {
      String tableName = (String)fieldList.get(0);
      result = result + "<tableName><![CDATA[" + tableName + "]]>" + "</tableName>";
      for (int i = 1; i < fieldList.size(); i++) {
        List ll = (List)fieldList.get(i);
        String _fieldId = (String)ll.get(3);
        String _fieldName = (String)ll.get(4);
        String _fieldDesName = (String)ll.get(0);
        String _showType = (String)ll.get(2);
        String _value = (String)ll.get(1);
        String _hiddenVal = (String)ll.get(7);
        String _fieldValue = (String)ll.get(8);
        String _readwrite = (String)ll.get(5);
        String _fieldType = (String)ll.get(9);
        String _mustFilled = (String)ll.get(10);
        result = result + "<field>";
        result = result + "<id>" + _fieldId + "</id>";
        result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
        result = result + "<name>" + _fieldDesName + "</name>";
        result = result + "<showtype>" + _showType + "</showtype>";

        result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
        result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
        if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
          result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
        } else {
          result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
        }
        result = result + "<readwrite>" + _readwrite + "</readwrite>";
        result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
        result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
        // isAdd is true, so a 401 field on a new form yields no dataList.
        result = result + getFieldDataInfo(_fieldId, _showType, ll, true);
        result = result + "</field>";
      }

    }

    result = result + "</fieldList>";
    if (list.size() > 1) {
      result = result + "<subTableList>";
      for (int i = 1; i < list.size(); i++) {
        List subList = (List)list.get(i);
        if ((subList == null) || (subList.size() <= 0)) continue;
        List subTableNameList = (List)subList.get(0);
        result = result + "<subTable>";
        result = result + "<name><![CDATA[" + subTableNameList.get(0) + "]]>" + "</name>";
        result = result + "<tableName><![CDATA[" + subTableNameList.get(3) + "]]>" + "</tableName>";

        for (int j = 1; j < subList.size(); j++) {
          result = result + "<subFieldList>";

          List fieldsList = (List)subList.get(j);
          if ((fieldsList != null) && (fieldsList.size() > 0)) {
          result = result + "<dataId>" + fieldsList.get(0) + "</dataId>";
          for (int k = 1; k < fieldsList.size(); k++) {
            List subDataList = (List)fieldsList.get(k);
            String _fieldId = (String)subDataList.get(3);
            String _fieldName = (String)subDataList.get(4);
            String _fieldDesName = (String)subDataList.get(0);
            String _showType = (String)subDataList.get(2);
            String _value = (String)subDataList.get(1);
            String _hiddenVal = (String)subDataList.get(7);
            String _fieldValue = (String)subDataList.get(8);
            String _readwrite = (String)subDataList.get(5);
            String _fieldType = (String)subDataList.get(9);
            String _mustFilled = (String)subDataList.get(10);
            // As in getDetailResult, the total field is optional and defaults to empty when a
            // field list has only eleven entries.
            String _totField = "";
            if (subDataList.size() > 11) {
              _totField = (String)subDataList.get(11);
            }
            result = result + "<field>";
            result = result + "<id>" + _fieldId + "</id>";
            result = result + "<totfield>" + _totField + "</totfield>";
            result = result + "<sysname><![CDATA[" + _fieldName + "]]>" + "</sysname>";
            result = result + "<name><![CDATA[" + _fieldDesName + "]]>" + "</name>";
            result = result + "<showtype>" + _showType + "</showtype>";

            result = result + "<value><![CDATA[" + _value + "]]>" + "</value>";
            result = result + "<hiddenval><![CDATA[" + _hiddenVal + "]]>" + "</hiddenval>";
            if (",103,104,105,".indexOf("," + _showType + ",") != -1) {
              result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
            } else {
              result = result + "<expressionval><![CDATA[" + _fieldValue + "]]>" + "</expressionval>";
            }
            result = result + "<readwrite>" + _readwrite + "</readwrite>";
            result = result + "<fieldtype>" + _fieldType + "</fieldtype>";
            result = result + "<mustfilled>" + _mustFilled + "</mustfilled>";
            result = result + getFieldDataInfo(_fieldId, _showType, subDataList, true);
            result = result + "</field>";
          }
          }

          result = result + "</subFieldList>";
        }
        result = result + "</subTable>";
      }
      result = result + "</subTableList>";
    } else {
      result = result + "<subTableList>";
      result = result + "<subTable>";
      result = result + "<name><![CDATA[" + "" + "]]></name>";
      result = result + "<tableName><![CDATA[" + "" + "]]></tableName>";
      result = result + "<subFieldList>";
      result = result + "<dataId></dataId>";
      result = result + "<field>";
      result = result + "<id></id>";
      result = result + "<totfield></totfield>";
      result = result + "<sysname><![CDATA[" + "" + "]]></sysname>";
      result = result + "<name><![CDATA[" + "" + "]]></name>";
      result = result + "<showtype></showtype>";
      result = result + "<value><![CDATA[" + "" + "]]></value>";
      result = result + "<hiddenval><![CDATA[" + "" + "]]></hiddenval>";
      result = result + "<expressionval><![CDATA[" + "" + "]]></expressionval>";
      result = result + "<readwrite></readwrite>";
      result = result + "<fieldtype></fieldtype>";
      result = result + "<mustfilled></mustfilled>";
      result = result + "<dataList>";
      result = result + "<val>";
      result = result + "<showval><![CDATA[" + "" + "]]></showval>";
      result = result + "<hiddenval><![CDATA[" + "" + "]]></hiddenval>";
      result = result + "</val>";
      result = result + "</dataList>";
      result = result + "</field>";
      result = result + "</subFieldList>";
      result = result + "</subTable>";
      result = result + "</subTableList>";
    }
    return result;
  }
}

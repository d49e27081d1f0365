/*
 * Handles the EzFLOW workflow requests that arrive as JDOM XML documents and answers each one with
 * an XML fragment string. Every public handler reads children of the document root held in
 * this.doc (set once by the constructor), calls an EzFlow service or WorkFlowSercice, and appends
 * elements to a result string. Each handler reports its status through the inherited setMessage
 * with a code of "1" or "0". The gateNum and activityId values written by
 * ezflow_findNextActivityWithStart are the same elements that ezflow_start reads back when it
 * starts an instance. ezFLOWAutoRunAll sends the whole document, then replays its recorded runtime
 * steps through dealRunTimeInfo, dealEachRuntime and getNowTaskInfo.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;
import com.cytenia.service.api.ezflowservice.EzFlowPackageService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Each public handler returns a fragment with no enclosing root element, so the caller must wrap
 * it; the status code and text travel separately through setMessage.
 */
public class EzFLOWParse extends AbstractParse {
	  private static Logger logger = Logger.getLogger(com.cytenia.service.parse.EzFLOWParse.class.getName());

	  /**
	   * The document is passed to AbstractParse, which exposes it as this.doc; every handler reads
	   * its input from that document and from nothing else.
	   */
	  public EzFLOWParse(Document doc)
	  {
	    super(doc);
	  }

	 

	  /**
	   * Lists the process definitions the user can start, filtered by optional package and process
	   * fields. The fragment holds resultCount followed by one process element per definition, and
	   * it stays empty when nothing matches.
	   */
	  public String ezflow_getCanStartList()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();

	    Element domainElement = rootElement.getChild("domain");
	    Element userIdElement = rootElement.getChild("userId");
	    Element userAccountElement = rootElement.getChild("userAccount");
	    Element moduleIdsElement = rootElement.getChild("moduleIds");
	    Element firstResultElement = rootElement.getChild("firstResult");
	    Element maxResultsElement = rootElement.getChild("maxResults");
	    Element mobileTypeElement = rootElement.getChild("mobileType");

	    Element processPackageElement = rootElement.getChild("processPackage");
	    Element processPackageNameElement = rootElement.getChild("processPackageName");
	    Element processNameElement = rootElement.getChild("processName");

	    String userId = null;
	    String userAccount = null;
	    // Used when the request has no mobileType element, so the service always receives a device
	    // type.
	    String mobileType = "mobilePhone";
	    String firstResult = null;
	    String maxResults = null;
	    String processPackage = null;
	    String processPackageName = null;
	    String processName = null;
	    // The domain element is read, but the query always runs with domain "0".
	    String domainId = "0";

	    if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
	      mobileType = mobileTypeElement.getValue();
	    }
	    if ((firstResultElement != null) && (firstResultElement.getValue() != null)) {
	      firstResult = firstResultElement.getValue();
	    }
	    if ((maxResultsElement != null) && (maxResultsElement.getValue() != null)) {
	      maxResults = maxResultsElement.getValue();
	    }

	    if ((processPackageNameElement != null) && (processPackageNameElement.getValue() != null)) {
	      processPackageName = processPackageNameElement.getValue();
	    }

	    if ((processPackageElement != null) && (processPackageElement.getValue() != null)) {
	      processPackage = processPackageElement.getValue();
	    }

	    if ((processNameElement != null) && (processNameElement.getValue() != null)) {
	      processName = processNameElement.getValue();
	    }

	    Map paraMap = new HashMap();
	    if ((userIdElement != null) && (userIdElement.getValue() != null)) {
	      userId = userIdElement.getValue();
	      // A blank value or the literal text "null" leaves the key out, so the service sees no
	      // userId at all rather than a placeholder.
	      if ((userId != null) && (!userId.equals("null")) && (!userId.equals("")))
	        paraMap.put("userId", userId);
	    }
	    if ((userAccountElement != null) && (userAccountElement.getValue() != null)) {
	      userAccount = userAccountElement.getValue();
	      if ((userAccount != null) && (!userAccount.equals("null")) && (!userAccount.equals("")))
	        paraMap.put("userAccount", userAccount);
	    }

	    // These keys are always put, holding null when the element is absent, so the service
	    // receives a map with a fixed set of keys; moduleId is fixed at "1".
	    paraMap.put("processPackageName", processPackageName);
	    paraMap.put("processPackage", processPackage);
	    paraMap.put("processName", processName);
	    paraMap.put("mobileType", mobileType);
	    paraMap.put("moduleId", "1");
	    try
	    {
	      EzFlowProcessDefinitionService ezflowService = new EzFlowProcessDefinitionService();
	      // Paging values go through as raw strings and are null when absent.
	      Map resultMap = ezflowService.findProcessDefinitions_withMap(paraMap, domainId, firstResult, maxResults);

	      // Concatenating with "" turns an absent count into the text "null" instead of throwing.
	      String resultCount = resultMap.get("resultCount") + "";
	      List processDefList = (List)resultMap.get("resultList");

	      logger.debug("ezflow_getCanStartList processDefList.size:" + processDefList.size());
	      logger.debug("ezflow_getCanStartList resultCount:" + resultCount);
	      List packageList = new ArrayList();
	      List eachPackageList = new ArrayList();
	      // With no definitions, neither resultCount nor processList is written and the method
	      // returns "".
	      if ((processDefList != null) && (processDefList.size() > 0)) {
	        result = result + "<resultCount>" + resultCount + "</resultCount>";
	        result = result + "<processList>";
	        String upPackageId = "";

	        ProcessDefinitionEntity processDef = null;
	        for (int i = 0; i < processDefList.size(); i++) {
	          processDef = (ProcessDefinitionEntity)processDefList.get(i);
	          result = result + "<process>";
	          result = result + "<packageId>" + processDef.getWhir_processPackage() + "</packageId>";
	          // Names are wrapped in CDATA so that markup characters in a name cannot break the
	          // fragment; ids and formKey are written unescaped.
	          result = result + "<packageName><![CDATA[" + processDef.getWhir_processPackageName() + "]]></packageName>";
	          result = result + "<processId>" + processDef.getId() + "</processId>";
	          result = result + "<processName><![CDATA[" + processDef.getName() + "]]></processName>";
	          result = result + "<formKey>" + processDef.getWhir_formKey() + "</formKey>";
	          result = result + "</process>";
	        }

	        result = result + "</processList>";

	      }

	    }
	    catch (Exception ex)
	    {
	      // A service failure is only printed; execution still reaches the success status below
	      // and returns whatever was built before the failure.
	      ex.printStackTrace();
	    }

	    setMessage("1", "正常");
	    return result;
	  }

	  
	  /**
	   * Works out which activities follow the start of a process and how each one's transactor
	   * scope should be offered to the client. The processId, businessKey and userId elements must
	   * exist, because getValue runs on them outside the try block.
	   */
	  public String ezflow_findNextActivityWithStart()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();
	    Element domainElement = rootElement.getChild("domain");
	    Element userIdElement = rootElement.getChild("userId");
	    Element userAccountElement = rootElement.getChild("userAccount");
	    Element businessKeyElement = rootElement.getChild("businessKey");

	    Element processIdElement = rootElement.getChild("processId");

	    String processId = processIdElement.getValue();
	    String businessKey = businessKeyElement.getValue();
	    String userId = userIdElement.getValue();

	    UserInfoVO curUserInfoVO = new UserInfoVO();
	    curUserInfoVO.setUserId(userId);

	    EzFlowMainService mainService = new EzFlowMainService();
	    // The returned map supplies nextActivitys, defaultActivity, gateType, gateNum and
	    // afterInsertTaskIds.
	    Map resultMap = mainService.findNextActivityWithStart(processId, businessKey, curUserInfoVO);

	    List nextActivitys = new ArrayList();

	    nextActivitys = (List)resultMap.get("nextActivitys");

	    // An absent value becomes the text "null", which then matches no real activity id in the
	    // isDefaultActivity check.
	    String defaultActivity = resultMap.get("defaultActivity") + "";
	    String gateType = resultMap.get("gateType") + "";
	    String gateNum = resultMap.get("gateNum") + "";
	    String afterInsertTaskIds = resultMap.get("afterInsertTaskIds") == null ? "" : resultMap.get("afterInsertTaskIds").toString();

	    try
	    {
	      if ((nextActivitys != null) && (nextActivitys.size() > 0)) {
	        result = result + "<gateType>" + gateType + "</gateType>";
	        result = result + "<gateNum>" + gateNum + "</gateNum>";
	        result = result + "<defaultActivity>" + defaultActivity + "</defaultActivity>";
	        result = result + "<activityList>";
	        for (int i = 0; i < nextActivitys.size(); i++) {
	          ChoosedActivityVO activityVO = (ChoosedActivityVO)nextActivitys.get(i);
	          // The remind type is mapped to a client code: "no" gives 0, "defaultCheck" gives 1,
	          // "defaultNoCheck" gives 2, and anything else, including null, gives 0.
	          String showSmsRemind = activityVO.getNoteRemindType();

	          if ((showSmsRemind != null) && (showSmsRemind.equals("no")))
	            showSmsRemind = "0";
	          else if ((showSmsRemind != null) && (showSmsRemind.equals("defaultCheck")))
	            showSmsRemind = "1";
	          else if ((showSmsRemind != null) && (showSmsRemind.equals("defaultNoCheck")))
	            showSmsRemind = "2";
	          else {
	            showSmsRemind = "0";
	          }
	          String defaultChooseType = "0";
	          String mustChooseType = "0";
	          String isDefaultActivity = "0";
	          if (defaultActivity.equals(activityVO.getActivityId())) {
	            isDefaultActivity = "1";
	          }
	          // Default-choose and must-choose flags are passed on only for gateway type "XX"; for
	          // any other type both stay "0".
	          if (gateType.equals("XX")) {
	            if ((activityVO.getDefaultChooseType() != null) && (activityVO.getDefaultChooseType().equals("1"))) {
	              defaultChooseType = "1";
	            }
	            if ((activityVO.getMustChooseType() != null) && (activityVO.getMustChooseType().equals("1"))) {
	              mustChooseType = "1";
	            }
	          }

	          // Every next activity must carry a deal transactor, because its fields are read here
	          // without a null check.
	          TransactorInfoVO dealTransactorInfoVO = activityVO.getDealTransactorInfoVO();

	          String scopeId = dealTransactorInfoVO.getScopeIds();
	          String scopeName = dealTransactorInfoVO.getScopeNames();
	          String scopeType = dealTransactorInfoVO.getType();
	          String isSingle = "0";
	          // Only the exact text "true" sets isSingle to "1".
	          if ((dealTransactorInfoVO.getIsSingle() != null) && (dealTransactorInfoVO.getIsSingle().equals("true"))) {
	            isSingle = "1";
	          }

	          EzFlowTransactorService tranService = new EzFlowTransactorService();
	          // Scope ids are rewritten only for these four scope types, and only when the scope
	          // is not the literal "*0*"; any other scope is sent as received.
	          if ((!scopeId.equals("*0*")) && ((scopeType.equals("scopes")) || (scopeType.equals("users")) || (scopeType.equals("tree_scopes")) || (scopeType.equals("defaultUsers")))) {
	            String whir_processCanReadUsers = "";
	            String whir_processCanReadOrgs = "";
	            String whir_processCanReadGroups = "";
	            String rangScope = "";
	            if (EzFlowUtil.judgeNull(scopeId)) {
	              // Each segment is wrapped in its flag char: $user$, *org*, otherwise a group
	              int ii = 0;
	              for (int nextPos = 0; ii < scopeId.length(); ii = nextPos + 1) {
	                char flagCode = scopeId.charAt(ii);
	                nextPos = scopeId.indexOf(flagCode, ii + 1);
	                String str = scopeId.substring(ii, nextPos + 1);
	                if (flagCode == '$') {
	                  whir_processCanReadUsers = whir_processCanReadUsers + str;
	                }
	                else if (flagCode == '*') {
	                  whir_processCanReadOrgs = whir_processCanReadOrgs + str;
	                }
	                else {
	                  whir_processCanReadGroups = whir_processCanReadGroups + str;
	                }
	              }
	            }
	            // The three id strings are joined in the order users, orgs, groups, and the joined
	            // string replaces scopeId in the output.
	            rangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers) + tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs) + tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
	            scopeId = rangScope;
	            // Scope types are renamed for the client: users becomes scopes_user, defaultUsers
	            // becomes default_users, and scopes stays scopes. tree_scopes becomes scopes_user
	            // only when the converted scope is non-empty and contains neither "@" nor "*";
	            // otherwise it keeps tree_scopes.
	            if (scopeType.equals("users")) {
	              scopeType = "scopes_user";
	            }
	            else if (scopeType.equals("defaultUsers")) {
	              scopeType = "default_users";
	            }
	            else if (scopeType.equals("tree_scopes")) {
	              if ((rangScope != null) && (!rangScope.equals("")) && (rangScope.indexOf("@") < 0) && (rangScope.indexOf("*") < 0)) {
	                scopeType = "scopes_user";
	              }
	              else if (((rangScope == null) || (rangScope.equals("")) || (rangScope.indexOf("@") >= 0)) && (rangScope != null) && (!rangScope.equals("")))
	              {
	                rangScope.indexOf("*");
	              }
	            }
	            else {
	              scopeType = "scopes";
	            }
	          }
	          // A null type from the transactor is sent as "scopes".
	          if (scopeType == null) {
	            scopeType = "scopes";
	          }
	          result = result + "<activity>";
	          result = result + "<activityId>" + activityVO.getActivityId() + "</activityId>";
	          result = result + "<activityName><![CDATA[" + activityVO.getActivityName() + "]]></activityName>";
	          // activityClass is always 1 and showSmsContent is always empty in this response.
	          result = result + "<activityClass>1</activityClass>";
	          result = result + "<activityType>" + activityVO.getActivityType() + "</activityType>";
	          result = result + "<showSmsRemind>" + showSmsRemind + "</showSmsRemind>";
	          result = result + "<showSmsContent></showSmsContent>";
	          result = result + "<isDefaultActivity>" + isDefaultActivity + "</isDefaultActivity>";
	          result = result + "<scopeId>" + scopeId + "</scopeId>";
	          result = result + "<scopeName>" + scopeName + "</scopeName>";
	          result = result + "<scopeType>" + scopeType + "</scopeType>";
	          result = result + "<isSingle>" + isSingle + "</isSingle>";
	          result = result + "<xxdefaultChooseType>" + defaultChooseType + "</xxdefaultChooseType>";
	          result = result + "<xxmustChooseType>" + mustChooseType + "</xxmustChooseType>";
	          result = result + "</activity>";
	        }
	        result = result + "</activityList>";
	      }
	      // Success is set only after every activity has been written; if an exception occurs
	      // partway, the status becomes "0" but the partial result is still returned.
	      setMessage("1", "正常");
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	      setMessage("0", "错误");
	    }

	    return result;
	  }

	 
	  /**
	   * Starts a process instance from the activities and transactors the client selected, and
	   * returns the new instance id. The userId, processId, businessKey and gateNum elements are
	   * required, while dealTipsContent, moduleId, the remind flags and mainLinkFile default to
	   * "0" or "".
	   */
	  public String ezflow_start()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();

	    Element userIdElement = rootElement.getChild("userId");

	    Element businessKeyElement = rootElement.getChild("businessKey");

	    Element processIdElement = rootElement.getChild("processId");
	    Element gateNumElement = rootElement.getChild("gateNum");

	    Element dealTipsContentElement = rootElement.getChild("dealTipsContent");

	    String dealTipsContent = "";
	    if ((rootElement.getChild("dealTipsContent") != null) && (rootElement.getChild("dealTipsContent").getValue() != null)) {
	      dealTipsContent = dealTipsContentElement.getValue();
	    }
	    Element moduleIdElement = rootElement.getChild("moduleId");
	    String moduleId = "";
	    if ((rootElement.getChild("moduleId") != null) && (rootElement.getChild("moduleId").getValue() != null)) {
	      moduleId = moduleIdElement.getValue();
	    }

	    List list = rootElement.getChildren("activity");

	    String userId = userIdElement.getValue();

	    String processDefinitionId = processIdElement.getValue();
	    String businessKey = businessKeyElement.getValue();
	    String gateNum_str = gateNumElement.getValue();
	    // A non-numeric gateNum throws NumberFormatException here, before the try block, so no
	    // status is set by this method.
	    int gateNum = Integer.parseInt(gateNum_str);
	    UserInfoVO curUserInfoVO = new UserInfoVO();
	    curUserInfoVO.setUserId(userId);

	    // This can be null when a selected non-end activity has no users; the null list is passed
	    // to startProcessInstanceById unchanged.
	    List choosedNextActivitys = dealChoosedNextActivitys(list);

	    EzFlowMainService mainService = new EzFlowMainService();
	    String needMailRemind = "0";
	    String needSmsRemind = "0";
	    String smsContent = "";

	    if ((rootElement.getChild("needMailRemind") != null) && (rootElement.getChild("needMailRemind").getValue() != null)) {
	      needMailRemind = rootElement.getChild("needMailRemind").getValue();
	    }
	    if ((rootElement.getChild("needSmsRemind") != null) && (rootElement.getChild("needSmsRemind").getValue() != null)) {
	      needSmsRemind = rootElement.getChild("needSmsRemind").getValue();
	    }
	    Map extendMap = new HashMap();
	    // The request's needSmsRemind and needMailRemind are stored under the service's keys
	    // sendNeedNoteType and sendNeedMailType.
	    extendMap.put("sendNeedNoteType", needSmsRemind);
	    extendMap.put("sendNeedMailType", needMailRemind);
	    extendMap.put("whir_dealTips", dealTipsContent);
	    extendMap.put("moduleId", moduleId);
	    int size = list.size();
	    String _activityId = "";
	    // _priority is declared outside the loop, so an activity without a priority element reuses
	    // the previous activity's value. For example, A with priority 2 followed by B with none
	    // gives whir_priorityA=2 and whir_priorityB=2.
	    String _priority = "";
	    if ((list != null) && (size > 0)) {
	      for (int i = 0; i < size; i++) {
	        Element e = (Element)list.get(i);
	        _activityId = e.getChild("activityId").getValue();
	        if ((e.getChild("priority") != null) && (e.getChild("priority").getValue() != null)) {
	          _priority = e.getChild("priority").getValue();
	        }
	        logger.debug("_activityId----->" + _activityId);
	        logger.debug("_priority----->" + _priority);
	        // There is one key per activity, made by appending the activity id, for example
	        // whir_priorityX for activity X.
	        extendMap.put("whir_priority" + _activityId, _priority);
	      }
	    }

	    String mainLinkFile = "";
	    if ((rootElement.getChild("mainLinkFile") != null) && (rootElement.getChild("mainLinkFile").getValue() != null)) {
	      mainLinkFile = rootElement.getChild("mainLinkFile").getValue();
	    }
	    extendMap.put("mainLinkFile", mainLinkFile);
	    try
	    {
	      // If the start fails, the result stays "" and the status is "0".
	      ProcessInstance instance = mainService.startProcessInstanceById(processDefinitionId, businessKey, choosedNextActivitys, gateNum, curUserInfoVO, extendMap);
	      result = result + "<sendResult>" + instance.getProcessInstanceId() + "</sendResult>";
	      setMessage("1", "正常");
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	      setMessage("0", "发送流程错误");
	    }
	    return result;
	  }

	  /**
	   * Turns the submitted activity elements into ChoosedActivityVO objects with deal transactors
	   * built from their comma-separated userIds. Each element must have activityName,
	   * activityType, activityId and userIds children. An empty list gives null.
	   */
	  private List dealChoosedNextActivitys(List activityList) {
	    List choosedActivityVOList = null;
	    String choosedActivityName = "";
	    String activityId = "";
	    String choosedActivityType = "";
	    boolean haveEndActivity = false;
	    int size = activityList.size();

	    if ((activityList != null) && (size > 0)) {
	      choosedActivityVOList = new ArrayList();
	      ChoosedActivityVO activityVo = null;
	      TransactorInfoVO dealTransactorInfoVO = null;
	      TransactorInfoVO readTransactorInfoVO = null;

	      for (int i = 0; i < size; i++) {
	        Element e = (Element)activityList.get(i);
	        choosedActivityName = e.getChild("activityName").getValue();
	        choosedActivityType = e.getChild("activityType").getValue();
	        activityId = e.getChild("activityId").getValue();
	        String userIds = e.getChild("userIds").getValue();
	        activityVo = new ChoosedActivityVO();
	        activityVo.setActivityId(activityId);
	        activityVo.setActivityName(choosedActivityName);
	        activityVo.setActivityType(choosedActivityType);

	        if ((choosedActivityType != null) && (choosedActivityType.equals("end"))) {
	          haveEndActivity = true;
	        }

	        // The result is null when userIds is rejected by EzFlowUtil.judgeNull.
	        dealTransactorInfoVO = dealTransactorInfo(userIds);
	        if ((dealTransactorInfoVO == null) || (dealTransactorInfoVO.getIdentityVOList() == null) || (dealTransactorInfoVO.getIdentityVOList().size() < 0))
	        {
	          // An end activity is accepted without any transactor.
	          if ((choosedActivityType != null) && (choosedActivityType.equals("end"))) {
	            choosedActivityVOList.add(activityVo);
	          }
	          else {
	            // One non-end activity without users discards the whole selection, so the caller
	            // receives null rather than a partial list.
	            choosedActivityVOList = null;
	            return choosedActivityVOList;
	          }

	        }
	        else
	        {
	          activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);

	          activityVo.setReadTransactorInfoVO(readTransactorInfoVO);

	          choosedActivityVOList.add(activityVo);
	        }
	      }
	    }

	    return choosedActivityVOList;
	  }

	  /**
	   * Splits userIds on commas and builds a "users" transactor that holds one UserInfoVO per
	   * entry passing EzFlowUtil.judgeNull. For example, "u1,u2" yields two identities with ids u1
	   * and u2 and null for the other fields. The method returns null when the whole string fails
	   * judgeNull.
	   */
	  private TransactorInfoVO dealTransactorInfo(String userIds) {
	    TransactorInfoVO dealTransactorInfoVO = null;
	    if (EzFlowUtil.judgeNull(userIds)) {
	      String[] userIdArr = userIds.split(",");
	      dealTransactorInfoVO = new TransactorInfoVO("users");
	      if ((userIdArr != null) && (userIdArr.length > 0)) {
	        for (int userIndex = 0; userIndex < userIdArr.length; userIndex++) {
	          if (EzFlowUtil.judgeNull(userIdArr[userIndex])) {
	            dealTransactorInfoVO.addIdentityVO(new UserInfoVO(userIdArr[userIndex], null, null));
	          }
	        }
	      }
	    }

	    return dealTransactorInfoVO;
	  }

	  
	  /**
	   * Lists every process package with no user or module filter, because getPackageList receives
	   * an empty map. The userId element must exist, and moduleId is always written as 1.
	   */
	  public String ezflow_getAllPackage()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();

	    Element domainIdElement = rootElement.getChild("domain");
	    Element userIdElement = rootElement.getChild("userId");
	    Element moduleIdsElement = rootElement.getChild("moduleIds");
	    String userId = userIdElement.getValue();
	    String processName = "";
	    String moduleIds = "1";
	    if ((moduleIdsElement != null) && (!moduleIdsElement.getValue().equals(""))) {
	      moduleIds = moduleIdsElement.getValue();
	    }
	    EzFlowPackageService serveice = new EzFlowPackageService();
	    try
	    {
	      Map map = new HashMap();
	      List processList = serveice.getPackageList(map);
	      logger.debug("ezflow_getAllPackage processList.size:" + processList);

	      Map eachMap = new HashMap();

	      if ((processList != null) && (processList.size() > 0)) {
	        for (int i = 0; i < processList.size(); i++) {
	          // Each row is a map keyed by upper-case column names, PACKAGEID and PACKAGENAME.
	          eachMap = (Map)processList.get(i);
	          result = result + "<package>";
	          result = result + "<packageId>" + eachMap.get("PACKAGEID") + "</packageId>";
	          result = result + "<packageName><![CDATA[" + eachMap.get("PACKAGENAME") + "]]></packageName>";
	          result = result + "<moduleId>1</moduleId>";

	          result = result + "</package>";
	        }
	      }
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	    }

	    setMessage("1", "正常");
	    return result;
	  }

	 
	  /**
	   * Runs the same startable-definition query as ezflow_getCanStartList but without package or
	   * process filters, then reduces the definitions to their distinct packages.
	   */
	  public String ezflow_getCanStartPackage()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();

	    Element domainElement = rootElement.getChild("domain");
	    Element userIdElement = rootElement.getChild("userId");
	    Element userAccountElement = rootElement.getChild("userAccount");
	    Element moduleIdsElement = rootElement.getChild("moduleIds");
	    Element firstResultElement = rootElement.getChild("firstResult");
	    Element maxResultsElement = rootElement.getChild("maxResults");
	    Element mobileTypeElement = rootElement.getChild("mobileType");

	    String userId = null;
	    String userAccount = null;
	    String mobileType = "mobilePhone";
	    String firstResult = null;
	    String maxResults = null;
	    String processPackage = null;
	    String processPackageName = null;
	    String processName = null;
	    String domainId = "0";

	    if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
	      mobileType = mobileTypeElement.getValue();
	    }
	    if ((firstResultElement != null) && (firstResultElement.getValue() != null)) {
	      firstResult = firstResultElement.getValue();
	    }
	    if ((maxResultsElement != null) && (maxResultsElement.getValue() != null)) {
	      maxResults = maxResultsElement.getValue();
	    }

	    Map paraMap = new HashMap();
	    if ((userIdElement != null) && (userIdElement.getValue() != null)) {
	      userId = userIdElement.getValue();
	      if ((userId != null) && (!userId.equals("null")) && (!userId.equals("")))
	        paraMap.put("userId", userId);
	    }
	    if ((userAccountElement != null) && (userAccountElement.getValue() != null)) {
	      userAccount = userAccountElement.getValue();
	      if ((userAccount != null) && (!userAccount.equals("null")) && (!userAccount.equals("")))
	        paraMap.put("userAccount", userAccount);
	    }

	    paraMap.put("mobileType", mobileType);
	    paraMap.put("moduleId", "1");
	    try
	    {
	      EzFlowProcessDefinitionService ezflowService = new EzFlowProcessDefinitionService();
	      Map resultMap = ezflowService.findProcessDefinitions_withMap(paraMap, domainId, firstResult, maxResults);

	      String resultCount = resultMap.get("resultCount") + "";
	      List processDefList = (List)resultMap.get("resultList");

	      logger.debug("ezflow_getCanStartList processDefList.size:" + processDefList.size());
	      logger.debug("ezflow_getCanStartList resultCount:" + resultCount);
	      List eachPackageList = new ArrayList();
	      List packageList = new ArrayList();

	      if ((processDefList != null) && (processDefList.size() > 0)) {
	        ProcessDefinitionEntity processDef = null;
	        String choosePacakgeIds = "";
	        for (int i = 0; i < processDefList.size(); i++) {
	          processDef = (ProcessDefinitionEntity)processDefList.get(i);
	          // A string of $id$ markers records the packages already seen. Definitions in
	          // packages 7, 7 and 9 build "$7$$9$" and give two entries in first-seen order, and
	          // each package's name comes from its first definition.
	          if (choosePacakgeIds.indexOf("$" + processDef.getWhir_processPackage() + "$") < 0) {
	            packageList.add(new Object[] { processDef.getWhir_processPackage(), processDef.getWhir_processPackageName() });

	            choosePacakgeIds = choosePacakgeIds + "$" + processDef.getWhir_processPackage() + "$";
	          }
	        }

	      }

	      Object[] obj = null;
	      if ((packageList != null) && (packageList.size() > 0)) {
	        for (int i = 0; i < packageList.size(); i++) {
	          obj = (Object[])packageList.get(i);
	          result = result + "<package>";
	          // Here the package id is CDATA-wrapped, unlike in ezflow_getAllPackage.
	          result = result + "<packageId><![CDATA[" + obj[0] + "]]></packageId>";
	          result = result + "<packageName><![CDATA[" + obj[1] + "]]></packageName>";
	          result = result + "<moduleId>1</moduleId>";
	          result = result + "</package>";
	        }
	      }
	    }
	    catch (Exception ex)
	    {
	      ex.printStackTrace();
	    }

	    setMessage("1", "正常");
	    return result;
	  }

	 
	  /**
	   * Sends the whole document through WorkFlowSercice. The returned array holds the status code
	   * at index 0, a message split over indexes 1 and 2, the business id at index 3 and the
	   * process instance id at index 4. Indexes 3 and 4 are read only when the status is "1".
	   */
	  public String ezFLOWAutoRunAll()
	  {
	    String result = "";

	    WorkFlowSercice service = new WorkFlowSercice();
	    String[] sendResult = service.send_withDocument(this.doc);
	    if (sendResult[0].equals("1")) {
	      setMessage(sendResult[0], sendResult[1] + sendResult[2]);
	      result = "<businessId>" + sendResult[3] + "</businessId>";
	      // Runtime steps are replayed only after a successful send, because they need the
	      // instance id it returns.
	      dealRunTimeInfo(sendResult[4]);
	    }
	    else {
	      setMessage(sendResult[0], sendResult[1] + sendResult[2]);
	    }

	    return result;
	  }

	  /**
	   * Reads workflowruntimes/workflowruntime entries, each with nowActId, nowUserAccount,
	   * dealtime, dealcomment and sendNextActInfo/nextAct children holding nextActId and
	   * nextUserAccount. It applies them one at a time in document order, and a missing child
	   * throws NullPointerException.
	   */
	  private void dealRunTimeInfo(String processInstanceId)
	  {
	    List workflowruntimes = new ArrayList();

	    Element rootElement = this.doc.getRootElement();
	    Element workflowruntimesElement = rootElement.getChild("workflowruntimes");
	    List<Element> workflowruntimesEleList = workflowruntimesElement.getChildren("workflowruntime");

	    for (Element runEle : workflowruntimesEleList) {
	      Map eachMap = new HashMap();
	      eachMap.put("nowActId", runEle.getChild("nowActId").getText());
	      eachMap.put("nowUserAccount", runEle.getChild("nowUserAccount").getText());
	      eachMap.put("dealtime", runEle.getChild("dealtime").getText());
	      eachMap.put("dealcomment", runEle.getChild("dealcomment").getText());
	      Element sendNextActInfoElement = runEle.getChild("sendNextActInfo");
	      List<Element> sendNextActInfoList = sendNextActInfoElement.getChildren("nextAct");
	      List nextActList = new ArrayList();
	      for (Element e : sendNextActInfoList) {
	        Map actMap = new HashMap();
	        actMap.put("activityId", e.getChild("nextActId").getText());
	        String userAccounts = e.getChild("nextUserAccount").getText();
	        EzFlowTransactorService tranService = new EzFlowTransactorService();
	        actMap.put("userAccounts", userAccounts);
	        // Both the raw accounts and their converted user ids are kept, under userAccounts and
	        // userIds.
	        actMap.put("userIds", tranService.dealUserAccountToUserId(userAccounts));
	        nextActList.add(actMap);
	      }
	      eachMap.put("nextActInfoList", nextActList);

	      dealEachRuntime(processInstanceId, eachMap);
	    }
	  }

	  /**
	   * Builds the variable map for one recorded step, with no mail or SMS remind, an empty title,
	   * commentType 0 and the recorded comment. It then adds the current task and user, and calls
	   * updateProcess.
	   */
	  private void dealEachRuntime(String processInstanceId, Map runtimeMap)
	  {
	    String nowUserAccount = runtimeMap.get("nowUserAccount").toString();
	    String nowActId = runtimeMap.get("nowActId").toString();
	    String dealtime = runtimeMap.get("dealtime").toString();
	    String dealcomment = runtimeMap.get("dealcomment").toString();
	    List sendNextActList = (List)runtimeMap.get("nextActInfoList");

	    String workId = "";

	    Map varInfoMap = new HashMap();

	    varInfoMap.put("needMailRemind", "0");
	    varInfoMap.put("needSmsRemind", "0");
	    varInfoMap.put("smsContent", "");
	    varInfoMap.put("docTitle", "");
	    varInfoMap.put("commentType", "0");
	    varInfoMap.put("comment", dealcomment);
	    // This must run before the calls below, which read taskId, userId, userName and
	    // userAccount from the map. If a lookup failed, those values arrive as the text "null".
	    getNowTaskInfo(processInstanceId, nowActId, nowUserAccount, varInfoMap);

	    varInfoMap.put("domainId", "0");
	    varInfoMap.put("nextActList", sendNextActList);

	    // The extra getNextActivity call happens only when exactly one next activity is given and
	    // its id is "-100"; updateProcess runs in every case.
	    if ((sendNextActList != null) && (sendNextActList.size() == 1)) {
	      Map amap = (Map)sendNextActList.get(0);
	      String activityId = amap.get("activityId").toString();
	      if (activityId.equals("-100"))
	      {
	        EzFLOWForWorkFlow ezflowForWorkFlow = new EzFLOWForWorkFlow();
	        ezflowForWorkFlow.getNextActivity(varInfoMap.get("taskId") + "", processInstanceId, varInfoMap.get("userId") + "", varInfoMap.get("userName") + "", varInfoMap.get("userAccount") + "");
	      }

	    }

	    EzFLOWForWorkFlow ezflowForWorkFlow = new EzFLOWForWorkFlow();

	    ezflowForWorkFlow.updateProcess(varInfoMap);
	  }

	  /**
	   * Fills varInfoMap from two first-row queries with named parameters. The first finds the
	   * task id for this instance, activity key and assignee account, and it alone decides the
	   * return value. The second runs whatever the first's outcome and looks up the active,
	   * non-deleted, non-sleeping employee with that account. Failures are only printed.
	   */
	  private boolean getNowTaskInfo(String processInstanceId, String nowActId, String userAccount, Map varInfoMap)
	  {
	    boolean isrules = false;
	    String sql = " select id_ from ez_flow_ru_task   where  proc_inst_id_=:v_processInstanceId  and task_def_key_=:v_actId  and assignee_=:v_userAccount ";
	    Dbutil db = new Dbutil();
	    Map varMap = new HashMap();
	    varMap.put("v_processInstanceId", processInstanceId);
	    varMap.put("v_actId", nowActId);
	    varMap.put("v_userAccount", userAccount);
	    try {
	      Object[] obj = db.getFirstDataBySQL(sql, varMap);
	      varInfoMap.put("taskId", obj[0]);
	      varInfoMap.put("processInstanceId", processInstanceId);
	      isrules = true;
	    } catch (Exception e) {
	      isrules = false;
	      e.printStackTrace();
	    }

	    // A user who belongs to several organizations produces several joined rows, and only the
	    // first row's orgidstring is used.
	    String sql2 = "select e.emp_id,e.empname,e.useraccounts, o.orgidstring  from   org_employee e ,org_organization_user eo ,org_organization o  where e.emp_id=eo.emp_id  and eo.org_id=o.org_id  and  e.userisactive=1 and e.userisdeleted=0  and  e.user_is_sleep=0  and e.useraccounts=:v_userAccounts ";
	    Map varMap2 = new HashMap();
	    varMap2.put("v_userAccounts", userAccount);
	    try {
	      Object[] userObj = db.getFirstDataBySQL(sql2, varMap2);
	      varInfoMap.put("userId", userObj[0]);
	      varInfoMap.put("userName", userObj[1]);
	      varInfoMap.put("userAccount", userObj[2]);
	      varInfoMap.put("orgIdString", userObj[3]);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return isrules;
	  }

	  /**
	   * Returns the whir_nodeWriteField setting of a process definition, looked up by processId
	   * when that passes judgeNull, otherwise by processKey. If neither is usable, processDefMap
	   * stays null and the read below throws, and no status is set.
	   */
	  public String ezflow_getStartModifyField()
	  {
	    String result = "";
	    Element rootElement = this.doc.getRootElement();
	    Element domainElement = rootElement.getChild("domain");
	    Element processIdElement = rootElement.getChild("processId");

	    Element processDefinitionKeyElement = rootElement.getChild("processKey");

	    String processId = null;
	    String processDefinitionKey = "";
	    if (processIdElement != null) {
	      processId = processIdElement.getValue();
	    }
	    if (processDefinitionKeyElement != null) {
	      processDefinitionKey = processDefinitionKeyElement.getValue();
	    }

	    Map processDefMap = null;
	    EzFlowProcessDefinitionService processService = new EzFlowProcessDefinitionService();
	    if (EzFlowUtil.judgeNull(processId))
	      processDefMap = processService.findProcessInfoById(processId);
	    else if (EzFlowUtil.judgeNull(processDefinitionKey)) {
	      processDefMap = processService.findProcessInfoByKey(processDefinitionKey);
	    }
	    // An absent setting is written as an empty curModifyField element.
	    String p_wf_cur_ModifyField = processDefMap.get("whir_nodeWriteField") == null ? "" : processDefMap.get("whir_nodeWriteField").toString();
	    result = result + "<curModifyField>" + p_wf_cur_ModifyField + "</curModifyField>";

	    setMessage("1", "正常");
	    return result;
	  }


}

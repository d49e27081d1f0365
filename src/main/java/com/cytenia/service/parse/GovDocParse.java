package com.cytenia.service.parse;

import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import java.util.Date;
import com.cytenia.component.fileconvert.FileConvert;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;
import java.text.ParseException;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO;
import java.util.Calendar;
import java.util.TimeZone;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.common.page.Page;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentNumPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentSeqPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentWordPO;
import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.transcenter.SystemService;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.service.util.ParseUtil;
import org.apache.commons.collections.CollectionUtils;

public class GovDocParse extends AbstractParse {

	private static Logger logger = Logger.getLogger(GovDocParse.class.getName());

	public GovDocParse(Document doc) {
		super(doc);
	}
	private static  final Map<Integer, String> govSendFileFieldMap = new HashMap<Integer, String>();
	private static  final List<String[]> govReceiveFileFieldList = new ArrayList<String[]>();
	static {
		GovDocService govDocService = new GovDocService();

		// 获取公文交换字段
		List tempfiledList = govDocService.getFieldList("gov_receivefile");
		if (null != tempfiledList && tempfiledList.size() > 0) {
			for (int i = 0; i < tempfiledList.size(); i++) {
				Object tempfieldArray[] = (Object[]) tempfiledList.get(i);
				String tempfieldName = tempfieldArray[0].toString();
				if (tempfieldName.equals("receiveFileTitle")) {
					govReceiveFileFieldList.add(new String[] {"receiveFileTitle","title","0"});
				} else if (tempfieldName.equals("zjkySeq")) {
					govReceiveFileFieldList.add(new String[] { "zjkySeq", "zjkySeq", "1"});
				} else if (tempfieldName.equals("receiveFileSendFileUnit")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileSendFileUnit", "fileUnit", "2"});
				} else if (tempfieldName.equals("receiveFileFileNumber")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileFileNumber", "fileNumber", "3"});
				} else if (tempfieldName.equals("receiveFileSafetyGrade")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileSafetyGrade", "safetyGrade", "4"});
				} else if (tempfieldName.equals("receiveFileQuantity")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileQuantity", "quantity", "5"});
				} else if (tempfieldName.equals("field4")) {
					govReceiveFileFieldList.add(new String[] { "field4", "field4", "6"});
				} else if (tempfieldName.equals("receiveFileReceiveDate")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileReceiveDate", "receiveDate", "7"});
				} else if (tempfieldName.equals("receiveFileType")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileType", "fileType", "8"});
				} else if (tempfieldName.equals("zjkyType")) {
					govReceiveFileFieldList.add(new String[] { "zjkyType", "zjkyType", "9"});
				} else if (tempfieldName.equals("zjkykeepTerm")) {
					govReceiveFileFieldList.add(new String[] { "zjkykeepTerm", "zjkykeepTerm", "10"});
				} else if (tempfieldName.equals("receiveFileDoComment")) {
					govReceiveFileFieldList.add(new String[] { "receiveFileDoComment", "doComment", "11"});
				} else if (tempfieldName.equals("createdDate")) {
					govReceiveFileFieldList.add(new String[] { "createdDate", "createdTime", "12"});
				} else if (tempfieldName.equals("field5")) {
					govReceiveFileFieldList.add(new String[] { "field5", "field5", "13"});
				} else if (tempfieldName.equals("field6")) {
					govReceiveFileFieldList.add(new String[] { "field6", "field6", "14"});
				} else if (tempfieldName.equals("field7")) {
					govReceiveFileFieldList.add(new String[] { "field7", "field7", "15"});
				} else if (tempfieldName.equals("field8")) {
					govReceiveFileFieldList.add(new String[] { "field8", "field8", "16"});
				} else if (tempfieldName.equals("field10")) {
					govReceiveFileFieldList.add(new String[] { "field10", "field10", "17"});
				}
			}
		}
	}

	/***
	 * webservice 发文整理 sendFileBrower
	 * @return
	 */
	public String sendFileBrower() {
		String result = "";
		StringBuffer data = new StringBuffer();
		/*解析doc中的内容*/

		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element recordIdElement = rootElement.getChild("recordId");// 流程实例ID
		Element userIdElement = rootElement.getChild("userId");//办理人ID
		Element userNameElement = rootElement.getChild("userName");//办理人名称
		Element orgNameElement = rootElement.getChild("orgName");//所在单位名称
		Element domainIdElement = rootElement.getChild("domainId");//单位ID

		String recordId = (recordIdElement == null) ? "" : recordIdElement.getValue();// 流程实例ID
		String userId = (userIdElement == null) ? "" : userIdElement.getValue();//办理人ID
		String userName = (userNameElement == null) ? "" : userNameElement.getValue();//办理人名称
		String orgName = (orgNameElement == null) ? "" : orgNameElement.getValue();//所在单位名称
		String domainId = (domainIdElement == null) ? "1" : domainIdElement.getValue();//单位ID

		//处理发文整理提交服务
		GovDocService govDocService = new GovDocService();
		//发文整理返回只有正常返回
		data.append("<status>").append(govDocService.sendFileBrower(recordId, userId, userName, orgName, domainId).toString()).append("</status>");
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	////根据条件查询公文列表数据
	public String searchDocumentList(){
		String result = "";
		StringBuffer data = new StringBuffer();

		/*解析doc中的内容，并按照要求验证输入的参数信息 */
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element orgIdElement = rootElement.getChild("orgId");// 单位ID
		Element orgIdStringElement = rootElement.getChild("orgIdString");// 管辖单位
		Element userIdElement = rootElement.getChild("userId");// 用户ID
		Element domainIdElement = rootElement.getChild("domainId");// 行政单位ID
		Element pagerOffsetElement = rootElement.getChild("pagerOffset");// 当前页Pager
		Element byteNumberElement = rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");// 公文标题
		Element securityGradeElement = rootElement.getChild("securityGrade");// 密级
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");// 查询文件类型
		Element beginDateElement = rootElement.getChild("beginDate");// 查询开始时间
		Element endDateElement = rootElement.getChild("endDate");// 查询结束时间
		Element pageSizeElement = rootElement.getChild("pageSize");// 查询一页大小
		String userId = (userIdElement == null) ? "" : userIdElement.getValue();// 用户ID
		String orgId = (orgIdElement == null) ? "" : orgIdElement.getValue();// 单位ID
		String orgIdString = (orgIdStringElement == null) ? "" : orgIdStringElement.getValue();// 管辖单位
		String domainId = (domainIdElement == null) ? "" : domainIdElement.getValue();// 行政单位ID
		String pagerOffset = (pagerOffsetElement == null) ? "" : pagerOffsetElement.getValue();// 当前页Pager
		String byteNumber = (byteNumberElement == null) ? "" : byteNumberElement.getValue();
		String title = (titleElement == null) ? "" : titleElement.getValue();// 公文标题
		String securityGrade = (securityGradeElement == null) ? "" : securityGradeElement.getValue();// 密级
		String writeOrg = (writeOrgElement == null) ? "" : writeOrgElement.getValue();
		String queryItem = (queryItemElement == null) ? "" : queryItemElement.getValue();// 查询文件类型
		String beginDate = (beginDateElement == null) ? "" : beginDateElement.getValue();// 查询开始时间
		String endDate = (endDateElement == null) ? "" : endDateElement.getValue();// 查询结束时间
		String pageSize = (pageSizeElement == null) ? "" : pageSizeElement.getValue();// 查询一页大小
      System.out.println("searchDocumentList-pageSize:"+pageSize);
		if (!"".equals(userId) && !userId.matches("\\d*")) {//验证参数userId是否为数字
			code = -1;
			message = "参数userId类型不正确";
		} else if (!"".equals(orgId) && !orgId.matches("\\d*")) {//验证参数orgId是否为数字
			code = -1;
			message = "参数orgId类型不正确";
		} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {//验证参数domainId是否为数字
			code = -1;
			message = "参数domainId类型不正确";
		} else if (!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")) {//验证参数pagerOffset是否为数字
			code = -1;
			message = "参数pagerOffset类型不正确";
		}
		if(code>0){
			//传递查询条件
			String []queryStr = {userId,orgId,orgIdString,domainId,pagerOffset,byteNumber,title,securityGrade,writeOrg,queryItem,beginDate,endDate,pageSize};
			/***
			 *  处理分页查询service
			 */
			GovDocService govDocService = new GovDocService();
			List list = govDocService.searchDocumentList(queryStr);
			//返回datalist
			List data0 = (List)list.get(0);
			//返回分页信息
			List data1 = (List)list.get(1);
			/**
			 * 生成xml结构文档
			 */
			data.append("<pagerOffset>").append(data1.get(0).toString()).append("</pagerOffset>");
			data.append("<recordCount>").append(data1.get(1).toString()).append("</recordCount>");
			//汇总记录id
			String mRecordIDs = null;
			for (int k = 0; k < data0.size(); k++) {
				List v = (List) data0.get(k);
				//第11位记录id
				String gid = (v.get(10)==null) ? "":v.get(10).toString();
				if (gid != null && !"".equals(gid)) {
					if (mRecordIDs == null) {
						mRecordIDs = gid;
					} else {
						mRecordIDs += "," + gid;	
					}
					
				}
			}
			if (mRecordIDs == null) {
				mRecordIDs = "0";
			}

			SenddocumentBD senddocumentBD = new SenddocumentBD();
			Map docMap = senddocumentBD.getGovDocumentExt(mRecordIDs);
			//循环构建查询结果集
			for (int k = 0; k < data0.size(); k++) {
				List v = (List) data0.get(k);
				data.append("<result>");
				data.append("<id>").append((v.get(0)==null) ? "":v.get(0).toString()).append("</id>");
				data.append("<byteNumber>").append((v.get(1)==null) ? "":v.get(1).toString()).append("</byteNumber>");
				data.append("<title>").append("<![CDATA[").append((v.get(2)==null) ? "无标题":v.get(2).toString()).append("]]>").append("</title>");
				data.append("<writeOrg>").append((v.get(3)==null) ? "":v.get(3).toString()).append("</writeOrg>");
				data.append("<createdTime>").append((v.get(4)==null) ? "":v.get(4).toString()).append("</createdTime>");
				data.append("<createdEmp>").append((v.get(5)==null) ? "":v.get(5).toString()).append("</createdEmp>");
				data.append("<createdOrg>").append((v.get(6)==null) ? "":v.get(6).toString()).append("</createdOrg>");
				data.append("<link>").append((v.get(7)==null) ? "":v.get(7).toString()).append("</link>");
				data.append("<overSee>").append((v.get(8)==null) ? "":v.get(8).toString()).append("</overSee>");
				data.append("<userId>").append((v.get(9)==null) ? "":v.get(9).toString()).append("</userId>");
				data.append("<goldGridId>").append((v.get(10)==null) ? "":v.get(10).toString()).append("</goldGridId>");
				data.append("<userIsReaded>").append((v.get(11)==null) ? "":v.get(11).toString()).append("</userIsReaded>");
				data.append("<userOutSeeType>").append((v.get(12)==null) ? "":v.get(12).toString()).append("</userOutSeeType>");
				data.append("<userOrgId>").append((v.get(13)==null) ? "":v.get(13).toString()).append("</userOrgId>");
				//优先取第17位，为空时取第16位
				data.append("<handOutTime>").append((v.get(16)==null) ? (v.get(15)==null) ? "":v.get(15).toString():v.get(16).toString()).append("</handOutTime>");
				data.append("<sendToMyrange>").append((v.get(17)==null) ? "":v.get(17).toString()).append("</sendToMyrange>");
				data.append("<accessoryName>").append((v.get(19)==null) ? "":v.get(19).toString()).append("</accessoryName>");
				data.append("<accessorySaveName>").append((v.get(20)==null) ? "":v.get(20).toString()).append("</accessorySaveName>");
				String mRecordID = (v.get(10)==null) ? "":v.get(10).toString();
				//有扩展记录的按pdf返回
				if (null != docMap && null != docMap.get(mRecordID)) {
					data.append("<wordType>").append(".pdf").append("</wordType>");
				} else {
					data.append("<wordType>").append((v.get(14)==null) ? "":v.get(14).toString()).append("</wordType>");
				}
				data.append("</result>");
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}



	/*
 * Request parser for the send-file check. It reads workId and userId from the root of the
 * inherited doc, returns an XML fragment, and reports a code and message through setMessage.
 */
    /**
     * 根据入参 workId、userId 生成呈批件数据 XML：
     * <baseData>基础字段及自定义字段</baseData>
     * <docRealFile>< file></ file></docRealFile>
     * <docSaveFile>< file></ file></docSaveFile>
     * <comment>意见字段</comment>
     * <backComment><![CDATA[]]></backComment>
     * <param></param>
     * <curCommField><![CDATA[]]></curCommField>
     * <curPassRoundCommField><![CDATA[]]></curPassRoundCommField>
     * <realFile>< file></ file></realFile>
     * <saveFile>< file></ file></saveFile>
     * <office><value></value></office>
     *
     * @return
     */
    public String getSendfileCheck() {
        String result = "";
        //装载自定义文档字段属性
        List allFieldList;
        // 装载自定义字段显示名称
        Map custemFieldMap;
        Map fieldValueMap = null;//字段名到显示名称的映射
        StringBuffer data = new StringBuffer();
        Element rootElement = doc.getRootElement();
        // code ends as 1 for success, 0 when the service returns nothing, and -1 for missing or
        // malformed parameters. Only code 1 produces any XML.
        int code = 1;
        String message = "正常";
        Element workIdElement = rootElement.getChild("workId");
        Element userIdElement = rootElement.getChild("userId");
        if (null != workIdElement && null != userIdElement && !"".equals(workIdElement.getValue())) {
            // workId must be all digits. userId may be blank, but otherwise it must also be all
            // digits. An empty workId never reaches this test, because the outer test routes it to
            // the missing-parameter branch.
            if (!workIdElement.getValue().matches("\\d*")
                    || (!"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*"))) {
                code = -1;
                message = "参数不正确";
            }
        } else {
            code = -1;
            message = "必须参数为空";
        }
        // The field list and the write-field string are loaded before code is checked, so both
        // lookups run even when validation set code to -1.
        CovCustomBD bd = new CovCustomBD();
        allFieldList = bd.loadFieldList("1");
        // 根据workId查询出字段的可写状态集合
        String writeFieldString = null != workIdElement && null != userIdElement
                ? getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue()) : null;
        // An empty string lets the indexOf checks below run when no write fields are known. In
        // that case every field is written in its read-only form.
        if (writeFieldString == null) {
            writeFieldString = "";
        }

        if (code > 0) {
            GovDocService service = new GovDocService();
            // Only an exactly empty userId is sent as "-1". The check above trims, so a
            // whitespace-only userId passes it and is sent untrimmed.
            String[] queryStr = {workIdElement.getValue(), "".equals(userIdElement.getValue()) ? "-1"
                    : userIdElement.getValue()};

            List list = service.getSendfileCheck(queryStr);
            // An empty result still returns normally, with an empty string and the "没有数据" message.
            if (list.size() == 0) {
                code = 0;
                message = "没有数据";
            }

            if (code == 1) {
                List baseRow = new ArrayList();
                List docRealFileRows = new ArrayList();
                List docSaveFileRows = new ArrayList();
                List commentRows = new ArrayList();
                List backCommentRows = new ArrayList();
                List unusedRows = new ArrayList();
                List curCommRows = new ArrayList();
                List saveFileRows = new ArrayList();
                List realFileRows = new ArrayList();
                List officeRows = new ArrayList();
                // fieldValueMap starts as an empty map, so the lookups below return null instead
                // of failing when slot 10 is absent. Fields without a display name are then left
                // out.
                fieldValueMap = new HashMap();
                List custemFieldList = new ArrayList();
                custemFieldMap = new HashMap();
                // The service result is positional: 0 base row, 1 doc real files, 2 doc save
                // files, 3 comments, 4 back comment, 5 unread, 6 current comment fields, 7 save
                // files, 8 real files, 9 office values, 10 field-name-to-display-name map.
                // Reordering either side shifts every section after the change.
                baseRow = (List) list.get(0);//字段
                if (list.size() > 1) {
                    docRealFileRows = (List) list.get(1);
                }
                if (list.size() > 2) {
                    docSaveFileRows = (List) list.get(2);
                }
                if (list.size() > 3) {
                    commentRows = (List) list.get(3);
                }
                if (list.size() > 4) {
                    backCommentRows = (List) list.get(4);
                }
                if (list.size() > 5) {
                    unusedRows = (List) list.get(5);
                }
                if (list.size() > 6) {
                    curCommRows = (List) list.get(6);
                }
                if (list.size() > 7) {
                    saveFileRows = (List) list.get(7);
                }
                if (list.size() > 8) {
                    realFileRows = (List) list.get(8);
                }
                if (list.size() > 9) {
                    officeRows = (List) list.get(9);
                }
                if (list.size() > 10) {
                    fieldValueMap = (Map) list.get(10);
                }
                // Slot 11 of the service result is never read; custom fields come from slots 12
                // and 13. Each slot is read only when the list is long enough, so a shorter result
                // leaves the empty defaults above in place.
                if (list.size() > 12) {
                    custemFieldList = (List) list.get(12);
                }
                if (list.size() > 13) {
                    custemFieldMap = (Map) list.get(13);
                }
                data.append("<baseData>");
                // baseRow columns are fixed: 0 is the title, 1 the come unit, 2 field1, and fieldN
                // for N from 2 to 10 sits at column N+1, for example field7 at column 8.
                if (null != baseRow && baseRow.size() > 0) {
                    // displayType and fieldIsNull are declared outside the loop. A field with no
                    // matching entry in allFieldList therefore reuses the values of the previously
                    // matched field, or 0 if none matched yet. field1 below also takes whatever
                    // displayType is left over.
                    int displayType = 0;//字段的显示类型
                    int fieldIsNull = 0;
                    //获取公文单独流程可设置的字段
                    List tempfieldList = service.getFieldList("gov_sendfilecheckwithworkflow");
                    if (null != tempfieldList && tempfieldList.size() > 0) {
                        // Base fields are written in the order of this configured list, not in
                        // baseRow column order. A field is written only when it appears in this
                        // list and fieldValueMap has a display name for it.
                        for (int i = 0; i < tempfieldList.size(); i++) {
                            Object[] tempfieldArray = (Object[]) tempfieldList.get(i);
                            String tempfieldname = tempfieldArray[0].toString();
                            if (fieldValueMap.get("sendFileCheckTitle") != null && tempfieldname.equals("sendFileCheckTitle")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("sendFileCheckTitle".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$sendFileCheckTitle$") != -1) {
                                    // Only the title value is wrapped in CDATA. The other base
                                    // field values are appended as they come, and display names go
                                    // into the name attribute unchanged.
                                    data.append("<sendFileCheckTitle name=\""
                                                    + fieldValueMap.get("sendFileCheckTitle")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" fieldIsNull=\""
                                                    + fieldIsNull + "\" canEdit=\"true\">").append("<![CDATA[")
                                            .append(baseRow.get(0).toString())
                                            .append("]]>")
                                            .append("</sendFileCheckTitle>");
                                } else {
                                    // The read-only form drops fieldIsNull and canEdit. The title,
                                    // the come unit and field5 to field10 keep fieldDisplayType.
                                    // field2 to field4 carry only the name.
                                    data.append("<sendFileCheckTitle name=\""
                                                    + fieldValueMap.get("sendFileCheckTitle")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" >").append("<![CDATA[")
                                            .append(baseRow.get(0).toString())
                                            .append("]]>")
                                            .append("</sendFileCheckTitle>");
                                }
                            } else if (fieldValueMap.get("sendFileCheckComeUnit") != null && tempfieldname.equals("sendFileCheckComeUnit")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("sendFileCheckComeUnit".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$sendFileCheckComeUnit$") != -1) {
                                    data.append("<sendFileCheckComeUnit name=\""
                                                    + fieldValueMap.get("sendFileCheckComeUnit")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" fieldIsNull=\""
                                                    + fieldIsNull + "\" canEdit=\"true\">")
                                            .append(baseRow.get(1).toString())
                                            .append("</sendFileCheckComeUnit>");
                                } else {
                                    data.append("<sendFileCheckComeUnit name=\""
                                                    + fieldValueMap.get("sendFileCheckComeUnit")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" >")
                                            .append(baseRow.get(1).toString())
                                            .append("</sendFileCheckComeUnit>");
                                }
                            } else if (fieldValueMap.get("field2") != null && tempfieldname.equals("field2")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field2".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field2$") != -1) {
                                    data.append("<field2 name=\"" + fieldValueMap.get("field2") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(3).toString())
                                            .append("</field2>");
                                } else {
                                    data.append(("<field2 name=\"" + fieldValueMap.get("field2")) + "\">")
                                            .append(baseRow.get(3).toString())
                                            .append("</field2>");
                                }
                            } else if (fieldValueMap.get("field3") != null && tempfieldname.equals("field3")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field3".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field3$") != -1) {
                                    data.append("<field3 name=\"" + fieldValueMap.get("field3") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(4).toString())
                                            .append("</field3>");
                                } else {
                                    data.append(("<field3 name=\"" + fieldValueMap.get("field3")) + "\">")
                                            .append(baseRow.get(4).toString())
                                            .append("</field3>");
                                }
                            } else if (fieldValueMap.get("field4") != null && tempfieldname.equals("field4")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field4".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field4$") != -1) {
                                    data.append("<field4 name=\"" + fieldValueMap.get("field4") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(5).toString())
                                            .append("</field4>");
                                } else {
                                    data.append(("<field4 name=\"" + fieldValueMap.get("field4")) + "\">")
                                            .append(baseRow.get(5).toString())
                                            .append("</field4>");
                                }
                            } else if (fieldValueMap.get("field5") != null && tempfieldname.equals("field5")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field5".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field5$") != -1) {
                                    data.append("<field5 name=\"" + fieldValueMap.get("field5") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(6).toString())
                                            .append("</field5>");
                                } else {
                                    data.append(("<field5 name=\"" + fieldValueMap.get("field5")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(6).toString())
                                            .append("</field5>");
                                }
                            } else if (fieldValueMap.get("field6") != null && tempfieldname.equals("field6")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field6".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field6$") != -1) {
                                    data.append("<field6 name=\"" + fieldValueMap.get("field6") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(7).toString())
                                            .append("</field6>");
                                } else {
                                    data.append(("<field6 name=\"" + fieldValueMap.get("field6")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(7).toString())
                                            .append("</field6>");
                                }
                            } else if (fieldValueMap.get("field7") != null && tempfieldname.equals("field7")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field7".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field7$") != -1) {
                                    data.append("<field7 name=\"" + fieldValueMap.get("field7") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(8).toString())
                                            .append("</field7>");
                                } else {
                                    data.append(("<field7 name=\"" + fieldValueMap.get("field7")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(8).toString())
                                            .append("</field7>");
                                }
                            } else if (fieldValueMap.get("field8") != null && tempfieldname.equals("field8")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field8".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field8$") != -1) {
                                    data.append("<field8 name=\"" + fieldValueMap.get("field8") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(9).toString())
                                            .append("</field8>");
                                } else {
                                    data.append(("<field8 name=\"" + fieldValueMap.get("field8")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(9).toString())
                                            .append("</field8>");
                                }
                            } else if (fieldValueMap.get("field9") != null && tempfieldname.equals("field9")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field9".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field9$") != -1) {
                                    data.append("<field9 name=\"" + fieldValueMap.get("field9") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(10).toString())
                                            .append("</field9>");
                                } else {
                                    data.append(("<field9 name=\"" + fieldValueMap.get("field9")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(10).toString())
                                            .append("</field9>");
                                }
                            } else if (fieldValueMap.get("field10") != null && tempfieldname.equals("field10")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field10".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field10$") != -1) {
                                    data.append("<field10 name=\"" + fieldValueMap.get("field10") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(11).toString())
                                            .append("</field10>");
                                } else {
                                    data.append(("<field10 name=\"" + fieldValueMap.get("field10")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(11).toString())
                                            .append("</field10>");
                                }

                            }
                        }

                    }
                    //备用字段不进行配置，根据后台是否有内容进行输出显示
                    if (baseRow.get(2) != null && !"".equals(baseRow.get(2).toString()) && !"null".equals(baseRow.get(2).toString())) {
                        if (writeFieldString.indexOf("$field1$") != -1) {
                            data.append("<field1 name=\"备用字段1\"  fieldDisplayType=\""
                                            + displayType + "\" canEdit=\"true\">").append(baseRow.get(2).toString())
                                    .append("</field1>");

                        } else {
                            data.append("<field1 name=\"备用字段1\">").append(baseRow.get(2).toString())
                                    .append("</field1>");
                        }
                    }
                }
                //添加自定义字段内容
                addCustemFieldList(data, custemFieldMap, custemFieldList,writeFieldString);
                data.append("</baseData>");
                data.append("<docRealFile>");
                for (int k = 0; docRealFileRows != null && k < docRealFileRows.size(); k++) {
                    data.append("< file>").append(docRealFileRows.get(k).toString())
                            .append("< /file>");
                }
                data.append("</docRealFile>");
                data.append("<docSaveFile>");
                for (int k = 0; docSaveFileRows != null && k < docSaveFileRows.size(); k++) {
                    data.append("< file>").append(docSaveFileRows.get(k).toString())
                            .append("< /file>");
                }
                data.append("</docSaveFile>");

                data.append("<comment>");
                if (null != commentRows && commentRows.size() > 0) {
                    // 输出格式 <sendFileCheckContent>意见内容</sendFileCheckContent>
                    String comment_data[] = null;
                    for (int j = 0; j < commentRows.size(); j++) {
                        // Each comment row is a String[] of field name and text. The field name
                        // becomes the element tag. The name attribute is added only when
                        // fieldValueMap maps that field to a non-empty display name.
                        comment_data = (String[]) commentRows.get(j);
                        String fieldname = (String) fieldValueMap.get(comment_data[0]);
                        if (fieldname != null && !"".equals(fieldname)) {
                            data.append(
                                    ("<" + comment_data[0]) + " name=\"" + fieldname + "\">").append(
                                    "<![CDATA[").append(comment_data[1])
                                    .append("]]>")
                                    .append(("</" + comment_data[0]) + ">");

                        } else {
                            data.append(
                                    ("<" + comment_data[0]) + ">").append(
                                    "<![CDATA[").append(comment_data[1])
                                    .append("]]>")
                                    .append(("</" + comment_data[0]) + ">");
                        }
                    }

                }
                data.append("</comment>");

                data.append("<backComment>");
                if (null != backCommentRows && backCommentRows.size() > 0) {
                    // Only the first back comment entry is written.
                    data.append("<![CDATA[").append(backCommentRows.get(0).toString())
                            .append("]]>");
                }
                data.append("</backComment>");

                // param is always written empty.
                data.append("<param>");
                data.append("</param>");
                data.append("<curCommField>");
                if (curCommRows != null && curCommRows.size() > 0) {
                    data.append("<![CDATA[").append(curCommRows.get(0).toString())
                            .append("]]>");
                }
                data.append("</curCommField>");
                data.append("<curPassRoundCommField>");
                // When curCommRows is non-empty it must hold at least two entries. Entry 0 fills
                // curCommField and entry 1 fills curPassRoundCommField.
                if (null != curCommRows && curCommRows.size() > 0) {
                    data.append("<![CDATA[").append(curCommRows.get(1).toString())
                            .append("]]>");
                }
                data.append("</curPassRoundCommField>");
                data.append("<realFile>");
                // Null entries in real files, save files and office values become empty elements.
                // docRealFile and docSaveFile entries get toString called directly, so they must
                // not be null.
                for (int k = 0; realFileRows != null && k < realFileRows.size(); k++) {
                    data.append("< file>").append(
                                    realFileRows.get(k) == null ? "" : realFileRows.get(k)
                                            .toString()).append(
                                    "< /file>");
                }
                data.append("</realFile>");
                data.append("<saveFile>");
                for (int k = 0; saveFileRows != null && k < saveFileRows.size(); k++) {
                    data.append("< file>").append(
                                    saveFileRows.get(k) == null ? "" : saveFileRows.get(k).toString())
                                    .append("< /file>");
                }
                data.append("</saveFile>");

                data.append("<office>");
                for (int k = 0; officeRows != null && k < officeRows.size(); k++) {
                    data.append("<value>").append(
                                    officeRows.get(k) == null ? "" : officeRows.get(k).toString())
                                    .append("</value>");
                }
                data.append("</office>");
            }
        }
        // The code is reported as its decimal text. For code 0 or -1 the returned string is empty,
        // so only the code and message tell failure apart from no data.
        setMessage(("" + code), message);
        result = data.toString();
        return result;
    }
	/**
	 * 获取收文
	 * 
	 */
	public String getReceiveDocument(){
		String result="";
		StringBuffer data=new StringBuffer();
		String code="1";
		String message="正常";
		Element root=this.doc.getRootElement();
		Element workId=root.getChild("workId");
		Element userId=root.getChild("userId");
		if(null!=workId&&null!=userId&&!"".equals(workId.getValue())){
			if(workId.getValue().matches("\\d*")
					&&("".equals(userId.getValue().trim())||userId.getValue().matches("\\d*"))){
				//验证通过
			}else{
				code = "-1";
				message="参数不正确";
			}
		}
		else{
			code = "-1";
			message="必须参数为空";
		}
		CovCustomBD covCustomBD = new CovCustomBD();
		List allField = covCustomBD.loadFieldList("1");
		WorkFlowSercice wf = new WorkFlowSercice();
		String writeField = (workId != null && userId != null) ? this.getWriteFieldByworkId(workId.getValue(), userId.getValue()) : "";
		if(writeField == null){
			writeField = "";
		}
		if(Integer.parseInt(code)>0){
			GovDocService service=new GovDocService();
			String[] params=new String[2]; 
			params[0]=workId.getValue();
			String uId = (("").equals(userId.getValue())?"-1":userId.getValue());
			params[1]=uId;
			List list = service.getReceiveDocument_old(params);
			if(list.size()==0){
				code = "0";
				message = "没有数据";
			}
			//显示所有数据
			if(code.equals("1")){
				List baseData=new ArrayList();
				List docRealFileList=new ArrayList();
				List docSaveFileList=new ArrayList();
				List commentList=new ArrayList();
				List backCommentList = new ArrayList();//退文意见
				List paramList=new ArrayList();
				List curCommFieldList = new ArrayList();
				List realFileList=new ArrayList();
				List saveFileList=new ArrayList();
				List officeList = new ArrayList();//相关套系套红数据
				Map fieldNameMap = new HashMap();
				List fixedFiledList = new ArrayList();
				if(list.size()>0){
					baseData=(List) list.get(0);
				}
				if(list.size()>1){
					docRealFileList=(List) list.get(1); 
				}
				if(list.size()>2){
					docSaveFileList=(List) list.get(2); 
				}
				if(list.size()>3){
					commentList=(List) list.get(3);
				}
				if(list.size()>4){
					backCommentList = (List) list.get(4);
				}
				if(list.size()>5){
					paramList = (List)list.get(5);//参数
				}
				if(list.size()>6){
					curCommFieldList=(List) list.get(6); //当前批注信息和当前套次批注信息
				}
				if(list.size()>7){
					realFileList=(List) list.get(7);
				}
				if(list.size()>8){
					saveFileList=(List) list.get(8);
				}
				if(list.size()>9){
					officeList = (List)list.get(9);
				}
				if(list.size()>10){
					fieldNameMap = (Map) list.get(10);
				}
				if(list.size()>12){
					fixedFiledList = (List) list.get(12);
				}
				data.append("<baseData>");
				if(null!=baseData&&baseData.size()>0){
					int fdt = 0;
					if(fieldNameMap.get("receiveFileTitle")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileTitle".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileTitle$") != -1){
							data.append("<title name=\""+fieldNameMap.get("receiveFileTitle")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(0).toString()).append("</title>");
						}else{
							data.append("<title name=\""+fieldNameMap.get("receiveFileTitle")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(0).toString()).append("</title>");
						}
					}
					
					if(fieldNameMap.get("zjkySeq")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkySeq".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkySeq$") != -1){
							data.append("<zjkySeq name=\""+fieldNameMap.get("zjkySeq")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(1).toString()).append("</zjkySeq>");
						}else{
							data.append("<zjkySeq name=\""+fieldNameMap.get("zjkySeq")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(1).toString()).append("</zjkySeq>");
						}	
					}
					if(fieldNameMap.get("receiveFileSendFileUnit")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileSendFileUnit".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileSendFileUnit$") != -1){
							data.append("<fileUnit name=\""+fieldNameMap.get("receiveFileSendFileUnit")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(2).toString()).append("</fileUnit>");
						}else{
							data.append("<fileUnit name=\""+fieldNameMap.get("receiveFileSendFileUnit")+"\">").append(baseData.get(2).toString()).append("</fileUnit>");							
						}						
					}
					if(fieldNameMap.get("receiveFileFileNumber")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileFileNumber".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileFileNumber$") != -1){
							data.append("<fileNumber name=\""+fieldNameMap.get("receiveFileFileNumber")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(3).toString()).append("</fileNumber>");
						}else{
							data.append("<fileNumber name=\""+fieldNameMap.get("receiveFileFileNumber")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(3).toString()).append("</fileNumber>");						
						}								
					}
					if(fieldNameMap.get("receiveFileSafetyGrade")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileSafetyGrade".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileSafetyGrade$") != -1){							
							data.append("<safetyGrade name=\""+fieldNameMap.get("receiveFileSafetyGrade")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(4).toString()).append("</safetyGrade>");
						}else{							
							data.append("<safetyGrade name=\""+fieldNameMap.get("receiveFileSafetyGrade")+"\">").append(baseData.get(4).toString()).append("</safetyGrade>");							
						}		
						
					}
					if(fieldNameMap.get("receiveFileQuantity")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileQuantity".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileQuantity$") != -1){
							data.append("<quantity name=\""+fieldNameMap.get("receiveFileQuantity")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(5).toString()).append("</quantity>");
						}else{
							data.append("<quantity name=\""+fieldNameMap.get("receiveFileQuantity")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(5).toString()).append("</quantity>");							
						}					
					}
					if(fieldNameMap.get("field4")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field4".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$field4$") != -1){
							data.append("<field4 name=\"紧急程度\"  fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(6).toString()).append("</field4>");
						}else{
							data.append("<field4 name=\"紧急程度\">").append(baseData.get(6).toString()).append("</field4>");
						}				
					}
					if(fieldNameMap.get("receiveFileReceiveDate")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileReceiveDate".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						//处理时间格式的问题
						Object rD = baseData.get(7);
						String rDa = rD.toString();
						if(rD instanceof java.util.Date){
							rDa = ((Date)rD).getYear()+1900 + "-"+ (((Date)rD).getMonth()+1) +"-" + ((Date)rD).getDate();
						}
						if(writeField.indexOf("$receiveFileReceiveDate$") != -1){
							data.append("<receiveDate name=\""+fieldNameMap.get("receiveFileReceiveDate")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(rDa).append("</receiveDate>");
						}else{
							data.append("<receiveDate name=\""+fieldNameMap.get("receiveFileReceiveDate")+"\" fieldDisplayType=\""+fdt+"\" >").append(rDa).append("</receiveDate>");
						}										
					}
					if(fieldNameMap.get("receiveFileType")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileType".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileType$") != -1){
							data.append("<fileType name=\""+fieldNameMap.get("receiveFileType")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(8).toString()).append("</fileType>");
						}else{
							data.append("<fileType name=\""+fieldNameMap.get("receiveFileType")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(8).toString()).append("</fileType>");
						}					
					}
					if(fieldNameMap.get("zjkyType")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkyType".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkyType$") != -1){
							data.append("<zjkyType name=\""+fieldNameMap.get("zjkyType")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(9).toString()).append("</zjkyType>");
						}else{
							data.append("<zjkyType name=\""+fieldNameMap.get("zjkyType")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(9).toString()).append("</zjkyType>");
						}						
					}					
					if(fieldNameMap.get("zjkykeepTerm")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkykeepTerm".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkykeepTerm$") != -1){
							data.append("<zjkykeepTerm name=\""+fieldNameMap.get("zjkykeepTerm")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(10).toString()).append("</zjkykeepTerm>");
						}else{
							data.append("<zjkykeepTerm name=\""+fieldNameMap.get("zjkykeepTerm")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(10).toString()).append("</zjkykeepTerm>");
						}																
					}										
					if(fieldNameMap.get("receiveFileDoComment")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileDoComment".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileDoComment$") != -1){
							data.append("<doComment name=\""+fieldNameMap.get("receiveFileDoComment")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(11).toString()).append("</doComment>");
							
						}else{
							data.append("<doComment name=\""+fieldNameMap.get("receiveFileDoComment")+"\">").append(baseData.get(11).toString()).append("</doComment>");
							
						}							
					}					
					if(fieldNameMap.get("createdDate")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("createdDate".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$createdDate$") != -1){
							data.append("<createdTime name=\""+fieldNameMap.get("createdDate")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(12).toString()).append("</createdTime>");
						}else{
							data.append("<createdTime name=\""+fieldNameMap.get("createdDate")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(12).toString()).append("</createdTime>");
						}												
					}					
					logger.error("filed5:"+this.getFieldName(fieldNameMap, "field5", "FIELD5")+",field6:"+this.getFieldName(fieldNameMap, "field6", "FIELD6")+",field7:"+this.getFieldName(fieldNameMap, "field7", "FIELD7"));
					if(fieldNameMap.get("field5")!=null||fieldNameMap.get("FIELD5")!=null){//用户自定义字段
						String field5name = this.getFieldName(fieldNameMap, "field5", "FIELD5");
						boolean isCmf = this.checkField(fixedFiledList, "field5");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field5".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field5$") != -1){
								data.append("<field5 name=\""+field5name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(13).toString()).append("</field5>");
							}else{
								data.append("<field5 name=\""+field5name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(13).toString()).append("</field5>");
							}	
						}
					}									
					if(fieldNameMap.get("field6")!=null||fieldNameMap.get("FIELD6")!=null){
						String field6name = this.getFieldName(fieldNameMap, "field6", "FIELD6");
						boolean isCmf = this.checkField(fixedFiledList, "field6");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field6".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
						if(writeField.indexOf("$field6$") != -1){
							data.append("<field6 name=\""+field6name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(14).toString()).append("</field6>");
						}else{
							data.append("<field6 name=\""+field6name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(14).toString()).append("</field6>");
						}	
						}
					}
					if(fieldNameMap.get("field7")!=null||fieldNameMap.get("FIELD7")!=null){
						String field7name = this.getFieldName(fieldNameMap, "field7", "FIELD7");
						boolean isCmf = this.checkField(fixedFiledList, "field7");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field7".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field7$") != -1){
								data.append("<field7 name=\""+field7name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(15).toString()).append("</field7>");
							}else{
								data.append("<field7 name=\""+field7name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(15).toString()).append("</field7>");
							}	
						}
					}
					if(fieldNameMap.get("field8")!=null||fieldNameMap.get("FIELD8")!=null){
						String field8name = this.getFieldName(fieldNameMap, "field8", "FIELD8");
						boolean isCmf = this.checkField(fixedFiledList, "field8");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field8".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field8$") != -1){
								data.append("<field8 name=\""+field8name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(16).toString()).append("</field8>");
							}else{
								data.append("<field8 name=\""+field8name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(16).toString()).append("</field8>");
							}	
						}
					}					
					if(fieldNameMap.get("field10")!=null||fieldNameMap.get("FIELD10")!=null){
						String field10name = this.getFieldName(fieldNameMap, "field10", "FIELD10");
						boolean isCmf = this.checkField(fixedFiledList, "field10");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field10".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field10$") != -1){
								data.append("<field10 name=\""+field10name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(17).toString()).append("</field10>");
							}else{
								data.append("<field10 name=\""+field10name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(17).toString()).append("</field10>");
							}						
						}
					}
				}
				data.append("</baseData>");
				data.append("<docRealFile>");
				for(int i=0;docRealFileList!=null&&i<docRealFileList.size();i++){
					data.append("< file>").append(docRealFileList.get(i).toString()).append("< /file>");
				}
				data.append("</docRealFile>");
				data.append("<docSaveFile>");
				for(int i=0;docSaveFileList!=null&&i<docSaveFileList.size();i++){
					data.append("< file>").append(docSaveFileList.get(i).toString()).append("< /file>");
				}
				data.append("</docSaveFile>");
				data.append("<comment>");
				if(null!=commentList&&commentList.size()>0){
					for(int i=0;i<commentList.size();i++){
						String[] comment_data = (String[])commentList.get(i);
						String fieldname = (String)fieldNameMap.get(comment_data[0]);
						String com = comment_data[0];
						if (com.indexOf("$")>-1){
							com = com.replaceAll("\\$", "_");
						}
						if(fieldname==null||"".equals(fieldname)){
							data.append("<"+com+">").append("<![CDATA[")
							.append(comment_data[1])
							.append("]]>")
							.append("</"+com+">");	
						}else{
							data.append("<"+com+" name=\""+fieldname+"\">").append("<![CDATA[")
							.append(comment_data[1])
							.append("]]>")
							.append("</"+com+">");	
						}
						
					}
				}
				data.append("</comment>");
				data.append("<backComment>");
				if(null!=backCommentList&&backCommentList.size()>0){
					data.append("<![CDATA[").append(backCommentList.get(0).toString()).append("]]>");
				}
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if(null!=curCommFieldList&&curCommFieldList.size()>0){
					data.append("<![CDATA[").append(curCommFieldList.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>");
				data.append("<curPassRoundCommField>");
				if(null!=curCommFieldList&&curCommFieldList.size()>0){
					data.append("<![CDATA[").append(curCommFieldList.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");
				data.append("<realFile>");
				for(int i=0;realFileList!=null&&i<realFileList.size();i++){
					data.append("< file>").append(realFileList.get(i).toString()).append("< /file>");
				}
				data.append("</realFile>");
				data.append("<saveFile>");
				for(int i=0;saveFileList!=null&&i<saveFileList.size();i++){
					data.append("< file>").append(saveFileList.get(i).toString()).append("< /file>");
				}
				data.append("</saveFile>");
				data.append("<office>");
				for(int i=0;officeList!=null&&i<officeList.size();i++){
					data.append("<value>").append(officeList.get(i)==null?"":officeList.get(i).toString()).append("</value>");
				}
				data.append("</office>");
			}
		}
		this.setMessage(code,message);
		result=data.toString();
		return result;
	}
	public String getReceiveDocument_new() throws Exception{
		logger.debug("进入收文方法getReceiveDocument_new==================");
		String result = "";
		StringBuffer data = new StringBuffer();
		
		int code = 1;
		String message = "正常";
		Element rootElement = doc.getRootElement();
		logger.debug("code0-----"+code);
		Element workIdElement = rootElement.getChild("workId");
		Element userIdElement = rootElement.getChild("userId");
		Element sfzpdfElement=rootElement.getChild("sfzpdf");//是否转pdf（1 是。 0 否）
		
		// Only workId may not be empty. An empty userId passes and is sent as "-1" further down.
		if(null == workIdElement || null == userIdElement || "".equals(workIdElement.getValue())){
			code = -1;
			message = "必须参数为空";
		}else{
			if(workIdElement.getValue().matches("\\d*")&&("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*"))){
				
			}else{
				code = -1;
				message = "参数不正确";
			}
		}
		CovCustomBD bd = new CovCustomBD();
		List allFieldList = bd.loadFieldList("1");//获取收文自定义信息
		new WorkFlowSercice();
		//获取可写字段
		String writeFieldString=code>0?getWriteFieldByworkId(workIdElement.getValue().toString(),userIdElement.getValue().toString()):"";
		if(writeFieldString==null){
			writeFieldString="";
		}
		if(code>0){
			GovDocService service = new GovDocService();
			String[] queryStr = {workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()};
			List list = service.getReceiveDocument_new(queryStr);
			// An empty result sets code 0, and the response then has no data, only the message.
			if(list.size() == 0 ){
				code = 0;
				message = "没有数据";
			}
			if(code == 1){
				//基本信息字段list
				List baseDataList = new ArrayList();
				//原正文名称list
				List docRealFileNames = new ArrayList();
				//正文名称list
				List docSaveFileNames = new ArrayList();
				List extraList3 = new ArrayList();
				//退回意见list
				List backCommentList = new ArrayList();
				List extraList5 = new ArrayList();
				//当前处理环节list
				List commentList = new ArrayList();
				//列表意见附件原名称list
				List realFileNames = new ArrayList();
				//列表意见附件名称list
				List saveFileNames = new ArrayList();
				//查询选择文list
				List officeList = new ArrayList();
				//表字段名称map
				Map documentTableColumnMap = new HashMap();
				//意见字段list
				List commentFieldList = new ArrayList();
				List custemFieldList = new ArrayList();
				
				// The service result is positional. Index 11 holds the record id and is read
				// without a size check, so a non-empty result needs at least 12 entries.
				baseDataList = (List)list.get(0);
				if(list.size() > 1)docRealFileNames = (List)list.get(1);
				if(list.size() > 2)docSaveFileNames = (List)list.get(2);
				if(list.size() > 3)extraList3 = (List)list.get(3);
				if(list.size() > 4)backCommentList = (List)list.get(4);
				if(list.size() > 5)extraList5 = (List)list.get(5);
				if(list.size() > 6)commentList = (List)list.get(6);
				if(list.size() > 7)realFileNames = (List)list.get(7);
				if(list.size() > 8)saveFileNames = (List)list.get(8);
				if(list.size() > 9)officeList = (List)list.get(9);
				if(list.size() > 10)documentTableColumnMap = (Map)list.get(10);
				if(list.size() > 12)commentFieldList = (List)list.get(12);//收文意见字段
				if(list.size() > 13)custemFieldList = (List)list.get(13);//个性化信息
				
				//开始==========转pdf===========
				long workidtemp=Long.parseLong(workIdElement.getValue());
				String tempsfZPDF="";
				// A missing value, "" or "0" means no conversion. Only "1" turns it on. Any other
				// value leaves the flag empty, which also means no conversion.
				if(null==sfzpdfElement 
						||"".equals(sfzpdfElement.getValue())
						||"0".equals(sfzpdfElement.getValue())){//如果不是转pdf
					tempsfZPDF="0";
				}else{
					if(sfzpdfElement.getValue().equals("1")){//如果是转pdf
						tempsfZPDF="1";
					}
				}
				if(tempsfZPDF.equals("1")){
				if(docRealFileNames!=null){
					if(docRealFileNames.size()>0){

						String path = java.net.URI.create(getClass().getClassLoader().getResource("/").toString()).getPath();
						// The saved-name list runs parallel to the real-name list and is read at
						// the same index.
						for (int i = 0; i < docRealFileNames.size(); i++) {
							String saveName=docSaveFileNames.get(i).toString();
							int tempSaveIndex=saveName.lastIndexOf(".");
							String saveName2=saveName.substring(0, tempSaveIndex);
							// Files that already have a PDF record under this saved base name for
							// this record are skipped. The record saved below makes each file run
							// only once.
							int tempNum=service.getCountByfilename((saveName2 + ".pdf"),Long.parseLong(list.get(11).toString()));
							if(tempNum==0){


								// The first six characters of the saved name pick the subfolder.
								// The name needs at least six characters and a "." earlier on.
								String pdfTempwjjmc=saveName.substring(0, 6);
								// Cutting the classpath root at /WEB-INF gives the web application
								// root.
								String sourcePath=path.substring(0, path.indexOf("/WEB-INF"))+"/upload/govdocumentmanager/"+pdfTempwjjmc;
								String mbpath=path.substring(0, path.indexOf("/WEB-INF"))+"/upload/pdffile/"+pdfTempwjjmc;
								logger.debug("sourcePath33333"+sourcePath);
								logger.debug("mbpath44444"+mbpath);
								File file=new File(mbpath);
								if(!file.exists()){
									file.mkdirs();
								}


								FileInputStream fis=null;
								File f=new File(sourcePath+"/"+saveName) ;
								fis = new FileInputStream(f); 
								long s=fis.available();
								fis.close();
								// Integer division gives whole megabytes. 10,485,759 bytes gives 9
								// and is converted. 10,485,760 bytes gives 10 and is not.
								long fileDX=s/(1024*1024);
								
								GovPDFFilePO govPDFFilePO=new GovPDFFilePO();
								govPDFFilePO.setWorkid(workidtemp);
								// A saved name that contains ".pdf" is taken as a PDF already and
								// is pointed at its original folder.
								Boolean sfpdfFlag=saveName.indexOf(".pdf") != -1;
								govPDFFilePO.setPdfgwlx("0");//公文类型：收文
								govPDFFilePO.setPdfsfpz("0");//正文未盖章
								
								govPDFFilePO.setRecordid(Long.parseLong(list.get(11).toString()));
								String tempRealName=docRealFileNames.get(i).toString();
								int tempRealIndex=tempRealName.lastIndexOf(".");
								String realName=tempRealName.substring(0, tempRealIndex);
								govPDFFilePO.setPdfrealname(realName + ".pdf");//原正文名称
								govPDFFilePO.setPdfsavename(saveName2 + ".pdf");//正文名称
								if(sfpdfFlag){//是pdf文件 不转换
									govPDFFilePO.setPdfwjjmc("govdocumentmanager");//pdf所在文件夹
								}else{
									govPDFFilePO.setPdfwjjmc("pdffile");//pdf所在文件夹
									if(fileDX<10){//小于10M的文件才转
										FileConvert  fileConvert=new FileConvert();
										logger.debug("1111"+sourcePath+"/"+saveName);
										logger.debug("2222"+mbpath+"/"+saveName2+".pdf");
										fileConvert.word2PDF(sourcePath+"/"+saveName, mbpath+"/"+saveName2+".pdf");
									}
								}
								// The record is saved even when a file of 10 MB or more was not
								// converted.
								service.saveGovPDFPO(govPDFFilePO);
							}
						}
					}
				}
				}
				//begin===基本信息
				data.append("<baseData>");
				if(null != baseDataList && baseDataList.size() > 0){
					int displayType = 0;
					ReceivedocumentBD rbd=new ReceivedocumentBD();
					Object[] rObj=rbd.getReceivedocumentBaseInfo();
					// Each entry is {column name, XML element name, index into baseDataList}.
					for(int i=0;i<govReceiveFileFieldList.size();i++) {
						String[] fieldArr=govReceiveFileFieldList.get(i);
						String filedName=fieldArr[0];//字段名
						String xmlFieldName=fieldArr[1];//xml文件生成的列名 
						Integer key = Integer.parseInt(fieldArr[2]);//字段顺序
						dealWithField( data,  allFieldList,  writeFieldString,  baseDataList,
						documentTableColumnMap, commentFieldList,
						displayType,  key, filedName, xmlFieldName,rObj);
					}
				}
				//添加收文意见字段
				addCustemCommentList(data, documentTableColumnMap, commentFieldList, commentList);
			
				//加入个性化数据
				addCustemFieldList(data, documentTableColumnMap, custemFieldList, writeFieldString);
				
				data.append("</baseData>");
				
				//pdf文件列表
				List  pdfList=service.getPDFFilelist(Long.parseLong(list.get(11).toString()),"0");
				if(pdfList!=null&&pdfList.size()>0){
					data.append("<pdflist>");
					for(int i=0;i<pdfList.size();i++){
						Object[] tempPdfArray=(Object[])pdfList.get(i);
						data.append("<pdfdata>");
						data.append("<pdfid>").append(escapeXml(tempPdfArray[0])).append("</pdfid>");//id
						data.append("<pdfrealname>").append(escapeXml(tempPdfArray[1])).append("</pdfrealname>");//原名
						data.append("<pdfsavename>").append(escapeXml(tempPdfArray[2])).append("</pdfsavename>");//保存名
						data.append("<pdfpzr>").append(escapeXml(tempPdfArray[3])).append("</pdfpzr>");//盖章人id
						data.append("<pdfpzsj>").append(escapeXml(tempPdfArray[4])).append("</pdfpzsj>");//盖章时间
						data.append("<pdfpzhj>").append(escapeXml(tempPdfArray[5])).append("</pdfpzhj>");//盖章环节
						data.append("<pdfsfpz>").append(escapeXml(tempPdfArray[6])).append("</pdfsfpz>");//是否盖章
						data.append("<pdfgwlx>").append(escapeXml(tempPdfArray[7])).append("</pdfgwlx>");//公文类型
						data.append("<pdfzhpzsj>").append(escapeXml(tempPdfArray[8])).append("</pdfzhpzsj>");//最后盖章时间
						data.append("<pdfwjjmc>").append(escapeXml(tempPdfArray[9])).append("</pdfwjjmc>");//pdf所在文件夹名称
						data.append("</pdfdata>");
					}
					data.append("</pdflist>");
				}
				
				
				//正文附件名称信息
				data.append("<docRealFile>");
				for (int k = 0; docRealFileNames!=null && k < docRealFileNames.size(); k++) {
					data.append("<file");
					//如果有$在可写字段中
					if(writeFieldString.indexOf("$accessoryNameFile$")!=-1
							||writeFieldString.indexOf("$AccessoryName_File$")!=-1
							||writeFieldString.indexOf("$accessoryName1$")!=-1){
						data.append(" canEdit=\"true\"");//可操作
						
					}else{
						data.append(" canEdit=\"false\"");
					}
					data.append(">").append(escapeXml(docRealFileNames.get(k).toString())).append("< /file>");
				}
				data.append("</docRealFile>");
				data.append("<docSaveFile>");
				for (int k = 0; docSaveFileNames!=null && k < docSaveFileNames.size(); k++) {
					data.append("< file>").append(escapeXml(docSaveFileNames.get(k).toString())).append("< /file>");
				}
				data.append("</docSaveFile>");
				data.append("<backComment>");
				if(null != backCommentList && backCommentList.size()>0)
					data.append("<![CDATA[").append(escapeCdata(backCommentList.get(0).toString())).append("]]>");
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if(null != commentList && commentList.size()>0)
					data.append("<![CDATA[").append(escapeCdata(commentList.get(0).toString())).append("]]>");
				data.append("</curCommField>");
				
				data.append("<curPassRoundCommField>");
				if(null != commentList && commentList.size() > 0 )
					data.append("<![CDATA[").append(escapeCdata(commentList.get(1).toString())).append("]]>");
				data.append("</curPassRoundCommField>");
				
				// The attachment lists are written only when the column map defines
				// accessoryName2.
				if(documentTableColumnMap != null && documentTableColumnMap.get("accessoryName2")!=null){
					data.append("<realFile>");
					for (int k = 0; realFileNames!=null && k < realFileNames.size(); k++) {
						data.append("< file>").append(escapeXml(realFileNames.get(k).toString())).append("< /file>");
					}
					data.append("</realFile>");
					data.append("<saveFile>");
					for (int k = 0; saveFileNames!=null && k < saveFileNames.size(); k++) {
						data.append("< file>").append(escapeXml(saveFileNames.get(k).toString())).append("< /file>");
					}
					data.append("</saveFile>");
				}
				
				//查询选择文
				data.append("<office>");
				for (int k = 0; officeList!=null && k < officeList.size(); k++) {
					// A null entry is written as an empty value rather than the text "null".
					data.append("<value>").append(escapeXml(officeList.get(k)==null?"":officeList.get(k).toString())).append("</value>");
				}
				data.append("</office>");
			}
		}
				
		// Called on every path, including the -1 and 0 results with empty data.
		setMessage(code+"",message);
		result = data.toString();
		logger.debug("收文方法getReceiveDocument_new结束==================");
		
		return result;
	}
	/**
	 * 处理xml文件中的字段
	 */
	private void dealWithField(StringBuffer data,List allFieldList,String writeFieldString,
			 List baseDataList,Map documentTableColumnMap,
			List commentFieldList,int displayType,int fieldOrder,String field,String xmlFieldName,Object[] rObj){
		logger.debug("add Date数据开始-------------");
		logger.debug("参数：displayType："+displayType+",fieldOrder:"+fieldOrder+", field:"+field+",xmlFieldName"+xmlFieldName);
		String sourceCodeTemp=field;
		// The field is written only if the column map holds it under its own name or its
		// upper-case name.
		if(documentTableColumnMap.get(field) != null
				|| documentTableColumnMap.get(field.toUpperCase())!=null){
			String fieldIsNull = "0";
			//获取字段名称
			String fieldName=getFieldName(documentTableColumnMap, field,field.toUpperCase());
			logger.debug("fieldName:"+fieldName);
			boolean isCommentField= checkField(commentFieldList,field);
			
			//获取是否必填和字段显示类型
			for (int j = 0;j < allFieldList.size();j++) {
				GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
				if(field.equals(po.getGffName())){
					displayType = po.getGffDisplayType();
					fieldIsNull = po.getGffIsNull()+"";
					break;
				}
			}
			
			//意见字段不在此处输出
			if((field.indexOf("field")>-1 && !isCommentField)
					|| field.indexOf("field") == -1){
				String value = baseDataList.get(fieldOrder).toString();
				if(field.equals("field4")){
					fieldName = "紧急程度";
				}
				// A Date is formatted as yyyy-MM-dd. Any other value keeps its toString text.
				if("receiveFileReceiveDate".equals(field)){
					Object receiveDate = baseDataList.get(fieldOrder);
					if(receiveDate instanceof Date){
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						value = sdf.format(receiveDate);
					}
				}
				String writeField="$"+field+"$";
				// Every later attribute starts with the closing quote of the one before it, and
				// the final "\" >" closes the last one. A new attribute must follow the same
				// pattern.
				data.append("<"+xmlFieldName+" ").append(" sourcecode=\""+escapeXml(sourceCodeTemp)+"\" name=\""+escapeXml(fieldName)+"\" fieldDisplayType=\""+displayType+"\" fieldIsNull=\""+escapeXml(fieldIsNull));
				// The $ wrapping keeps field1 from matching inside "$field10$".
				if(writeFieldString.indexOf(writeField)!=-1){
					data.append("\" canEdit=\"true");
				}
				// These fields take a datavalue attribute from a fixed position in rObj.
				if(field.equals("zjkykeepTerm")){
					data.append("\" datavalue=\""+escapeXml(rObj[6]));
				}
				if(field.equals("field4")){
					data.append("\" datavalue=\""+escapeXml(rObj[5]));
				}
				if(field.equals("receiveFileType")){
					data.append("\" datavalue=\""+escapeXml(rObj[1]));
				}
				if(field.equals("zjkyType")){
					data.append("\" datavalue=\""+escapeXml(rObj[3]));
				}
				if(field.equals("receiveFileSafetyGrade")){
					data.append("\" datavalue=\""+escapeXml(rObj[4]));
				}
				data.append("\" >").append("<![CDATA[").append(escapeCdata(value)).append("]]>").append("</"+xmlFieldName+">");
				
			}
		}	
	}
	/*
	 * 加入个性化字段信息
	 */
	private void addCustemFieldList(StringBuffer data,Map documentTableColumnMap,List custemFieldList,String writeString){
		data.append("<custemFieldList>");
		if(null != custemFieldList && custemFieldList.size() > 0){
			//先转换成Map
			Map map = new HashMap();
			int[] sortedKeys = new int[custemFieldList.size()];
			for(int i =0;i < custemFieldList.size() ; i++){
				String[] custemField = (String[])custemFieldList.get(i);
				int tempkey = Integer.parseInt(custemField[4]);
				// Builds a distinct sort key from the field order and the list position. Order 3
				// at index 0 gives 301, order 3 at index 1 gives 302, and order 2 at index 5 gives
				// 206. Sorting then puts fields in order, with ties kept in list order. The keys
				// stay distinct only while the list has fewer than 100 entries. A non-numeric
				// order throws NumberFormatException.
				int tempkey2=(tempkey*100)+i+1;//为了排序顺序不出现相同排序数字
				String tempkey3=String.valueOf(tempkey2);
				map.put(tempkey3, custemField);
				sortedKeys[i] = tempkey2;
				logger.debug(sortedKeys[i]+"--------------"+custemField);
			}
			Arrays.sort(sortedKeys);
			
			//然后循环list进行拼接
			logger.debug("custemFieldList长度------"+custemFieldList.size());
			for (int j = 0; j < custemFieldList.size(); j++) {

				// Each sorted key maps back to exactly one entry because the keys are distinct.
				String[] comment_data = (String[])map.get(String.valueOf(sortedKeys[j]));
				logger.debug("1111111111111------"+comment_data);
				logger.debug("2222222222222------"+comment_data[0]);
				//查询whir$xxx$内容
				if(comment_data[0].indexOf("whir$")>-1||
						comment_data[0].toUpperCase().equals("FIELD5")||
						comment_data[0].toUpperCase().equals("FIELD6")||
						comment_data[0].toUpperCase().equals("FIELD7")||
						comment_data[0].toUpperCase().equals("FIELD8")||
						comment_data[0].toUpperCase().equals("FIELD10")){
					// The name is looked up in lower case first, then upper case, then the
					// original spelling.
					String fieldname = (String)documentTableColumnMap.get(comment_data[0].toLowerCase());
					if(fieldname==null||fieldname.equals("")){//按大写字段名查询
						fieldname = (String)documentTableColumnMap.get(comment_data[0].toUpperCase());
					}
					if(fieldname==null||fieldname.equals("")){//按原字段名查询
						logger.debug("========[GovDocParse] comment_data[0]:" + comment_data[0]);
						fieldname = (String)documentTableColumnMap.get(comment_data[0]);
					}
					logger.debug("comment_data[2]------"+comment_data[2]);
					String content =comment_data[2]==null?"":comment_data[2].toString();
					logger.debug("comment_data[2]2------"+comment_data[2]);
					String displayType = comment_data[3];
					String fieldSequence = comment_data[4];
					String fileValue = comment_data[5];
					String filedIsNull = comment_data[6];
					String filedType =comment_data[7];
					//列表单选框：用匹配的完整选项值替换内容
					if(displayType!=null&&!"".equals(displayType)&&"105".equals(displayType)){
						if(fileValue!=null&&!"".equals(fileValue)){
							String[] arr = fileValue.split(";");
							for(int i=0;i<arr.length;i++){
								// The trailing "/" keeps content "2" from matching option "20/x".
								// Content "2" with option "2/Yes" becomes "2;Yes". If several
								// options match, the last one wins.
								if(content!=null&&!content.equals("null")&&arr[i].indexOf(content+"/")==0){
									if(arr[i].indexOf("/")!=-1){
										content=arr[i].replace("/", ";");
									}
								}
							}
						}
					}
					data.append("<custemField>").append("<fieldname>").append(escapeXml(comment_data[0])).append("</fieldname>");
					data.append("<content>").append("<![CDATA[").append(escapeCdata(content)).append("]]>").append("</content>");
					data.append("<displayType>").append(escapeXml(displayType)).append("</displayType>");
					data.append("<name>").append(escapeXml(fieldname)).append("</name>");
					data.append("<mustfilled>").append(escapeXml(filedIsNull)).append("</mustfilled>");
					String writeFieldString="$"+comment_data[0]+"$";
					if(writeString.indexOf(writeFieldString)!=-1){
						data.append("<readwrite>").append("1").append("</readwrite>");
					}else{
						data.append("<readwrite>").append("0").append("</readwrite>");
					}
					if(displayType.equals("101")){
						data.append("<fieldtype>").append(escapeXml(filedType)).append("</fieldtype>");
					}
					//下拉数据或表格数据\复选框数据
					if(displayType.equals("103")||displayType.equals("104")||displayType.equals("105")){
						String dataListIsFlag = "0";
						data.append("<dataList>");
						if(fileValue!=null&&!"".equals(fileValue)){
							dataListIsFlag = "1";
							String[] arrTemp = fileValue.split(";");
							for(int i=0;i<arrTemp.length;i++){
								data.append("<val>");
								String tempArrValue=arrTemp[i];
								// Options use the form hidden/shown, so "1/Urgent" gives hidden 1
								// and shown Urgent. Any text after a second "/" is dropped.
								if(tempArrValue.indexOf("/")!=-1){//隐藏值/显示值格式
										String[] tempArr=tempArrValue.split("/");
										data.append("<showval>").append(escapeXml(tempArr[1])).append("</showval>");
										data.append("<hiddenval>").append(escapeXml(tempArr[0])).append("</hiddenval>");
								}else{//只显示一个值的
										data.append("<showval>").append(escapeXml(tempArrValue)).append("</showval>");
										data.append("<hiddenval>").append(escapeXml(tempArrValue)).append("</hiddenval>");
								}
								data.append("</val>");
								
							}
						}
						data.append("</dataList>");
						data.append("<dataListIsFlag>").append(dataListIsFlag).append("</dataListIsFlag>");
					}
					
					data.append("</custemField>");
					logger.debug("3333333------"+data);
				}
				
			}
		}
		data.append("</custemFieldList>");
	}
	/**
	 * 获取数据库字段名称的方法
	 */
	private String getFieldName(Map FieldMap,String field,String FIELD){
		// The exact name is tried before the upper-case name. If neither exists, "" is returned.
		Object fieldName=FieldMap.get(field);
		if(fieldName==null){
			fieldName=FieldMap.get(FIELD);
		}
		logger.error("获取fieldName为空，请检查:"+fieldName);
		if(fieldName!=null){
			return (String)fieldName;
		}else{
			return "";
		}
	}
	/**
	 * 转义xml文本及属性中的特殊字符
	 */
	private static String escapeXml(Object value){
		// A null value turns into the text "null" here. All five XML special characters are
		// replaced, so the result fits in element text and in double-quoted attribute values.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * 拆分CDATA内容中的结束标记
	 */
	private static String escapeCdata(Object value){
		// Splits every "]]>" so the value cannot end the CDATA section early. For example, "a]]>b"
		// becomes "a]]]]><![CDATA[>b", and a parser joins the two sections back into "a]]>b". A
		// null value is written as the text "null".
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}

	/*
 * 公文接口解析类
 */
	/**
	 * 获取发文信息
	 */
	public String getSendDocument() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element workIdElement = rootElement.getChild("workId");
		Element userIdElement = rootElement.getChild("userId");
		if (null == workIdElement || null == userIdElement
				|| "".equals(workIdElement.getValue())) {
			code = -1;
			message = "必须参数为空";
		} else {
			if (!workIdElement.getValue().matches("\\d*")
					|| !"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*")) {
				code = -1;
				message = "参数类型不正确";
			}
		}
		if (code > 0) {
			GovDocService service = new GovDocService();
			String[] queryStr = {workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()};
			List list = service.getSendDocument_old(queryStr);
			CovCustomBD bd = new CovCustomBD();
			List allFieldList = bd.loadFieldList("0");
			new WorkFlowSercice();
			String writeFieldString="";
			writeFieldString = getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
			if(writeFieldString == null){
				writeFieldString = "" ;
			}
			
			if (list.size() == 0) {
				code = 0;
				message = "没有数据";
			}
			if (code == 1) {
				List baseValues = new ArrayList();
				List realFiles = new ArrayList();
				List saveFiles = new ArrayList();
				List commentRows = new ArrayList();
				List backComments = new ArrayList();
				List extraValues = new ArrayList();
				List curCommFields = new ArrayList();
				List officeValues = new ArrayList();
				Map fieldMap = new HashMap();
				baseValues = (List) list.get(0);
				if (list.size() > 1)
					realFiles = (List) list.get(1);
				if (list.size() > 2)
					saveFiles = (List) list.get(2);
				if (list.size() > 3)
					commentRows = (List) list.get(3);
				if (list.size() > 4)
					backComments = (List) list.get(4);
				if (list.size() > 5)
					extraValues = (List) list.get(5);
				if (list.size() > 6)
					curCommFields = (List) list.get(6);
				if (list.size() > 7)
					officeValues = (List) list.get(7);
				if (list.size() > 8)
					fieldMap = (Map) list.get(8);
				data.append("<baseData>");
				int displayType = 0;
				if (null != baseValues && baseValues.size() > 0) {
					/*标题*/
					if(fieldMap.get("documentSendFileTitle") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTitle".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTitle$") != -1){
							data
							.append(
									"<title name=\"" + fieldMap.get("documentSendFileTitle")
											+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
							.append(baseValues.get(0).toString())
							.append("</title>");
						}else{
							data
							.append(
									"<title name=\"" + fieldMap.get("documentSendFileTitle")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
							.append(baseValues.get(0).toString())
							.append("</title>");
						}
					}
					/*附件说明*/
					if(fieldMap.get("sendFileAccessoryDesc") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileAccessoryDesc".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileAccessoryDesc$") != -1){
							data.append(
									"<accessoryDesc name=\""
											+ fieldMap.get("sendFileAccessoryDesc")
											+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(1).toString()).append(
									"</accessoryDesc>");
						}else{
							data.append(
									"<accessoryDesc name=\""
									+ fieldMap.get("sendFileAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(1).toString()).append(
							"</accessoryDesc>");
						}
					}
					
					/*发文字号*/
					if(fieldMap.get("sendFileDepartWord") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileDepartWord".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileDepartWord$") != -1){
							data
							.append(
									"<departWord name=\"" + fieldMap.get("sendFileDepartWord")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(2).toString()).append(
									"</departWord>");
						}else{
							data
							.append(
									"<departWord name=\"" + fieldMap.get("sendFileDepartWord")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(2).toString()).append(
							"</departWord>");
						}
					}
					
					
					if(fieldMap.get("documentSendFileByteNumber") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileByteNumber".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileByteNumber$") != -1){
							data
							.append(
									"<byteNumber name=\"" + fieldMap.get("documentSendFileByteNumber")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(3).toString()).append(
									"</byteNumber>");
						}else{
							data
							.append(
									"<byteNumber name=\"" + fieldMap.get("documentSendFileByteNumber")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(3).toString()).append(
							"</byteNumber>");
						}
					}
					
					if(fieldMap.get("zjkySeq") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkySeq".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkySeq$") != -1){
							data
							.append(
									"<zjkySeq name=\"" + fieldMap.get("zjkySeq")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(4).toString()).append(
									"</zjkySeq>");
						}else{
							data
							.append(
									"<zjkySeq name=\"" + fieldMap.get("zjkySeq")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(4).toString()).append(
							"</zjkySeq>");
						}
					}
					
					if(fieldMap.get("toPersonInner") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonInner".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonInner$") != -1){
							data
							.append(
									"<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" canEdit=\"true\">").append(
									baseValues.get(12).toString()).append(
									"</toPersonInner>");
						}else{
							data
							.append(
									"<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(12).toString()).append(
							"</toPersonInner>");
						}
					}
					
					if(fieldMap.get("documentSendFileSendTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSendTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSendTime$") != -1){
							data
							.append(
									"<documentSendFileSendTime name=\"" + fieldMap.get("documentSendFileSendTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(26).toString()).append(
									"</documentSendFileSendTime>");
						}else{
							data
							.append(
									"<documentSendFileSendTime name=\"" + fieldMap.get("documentSendFileSendTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(26).toString()).append(
							"</documentSendFileSendTime>");
						}
					}
					
					if(fieldMap.get("documentSendFileTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTime$") != -1){
							data
							.append(
									"<documentSendFileTime name=\"" + fieldMap.get("documentSendFileTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(25).toString()).append(
									"</documentSendFileTime>");
						}else{
							data
							.append(
									"<documentSendFileTime name=\"" + fieldMap.get("documentSendFileTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(25).toString()).append(
							"</documentSendFileTime>");
						}
					}
					
					if(fieldMap.get("sendFileFileType") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileFileType".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileFileType$") != -1){
							data.append(
									"<sendFileFileType name=\"" + fieldMap.get("sendFileFileType")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(20).toString())
									.append("</sendFileFileType>");
						}else{
							data.append(
									"<sendFileFileType name=\"" + fieldMap.get("sendFileFileType")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(20).toString())
									.append("</sendFileFileType>");
						}
					}
					
					if(fieldMap.get("documentFileType") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentFileType".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentFileType$") != -1){
							data.append(
									"<documentFileType name=\"" + fieldMap.get("documentFileType")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(37).toString())
									.append("</documentFileType>");
						}else{
							data.append(
									"<documentFileType name=\"" + fieldMap.get("documentFileType")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(37).toString())
									.append("</documentFileType>");
						}
					}
					
					/*参考附件说明*/
					if(fieldMap.get("referenceAccessoryDesc") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("referenceAccessoryDesc".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$referenceAccessoryDesc$") != -1){
							data.append(
									"<referenceAccessoryDesc name=\"" + fieldMap.get("referenceAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(40).toString())
									.append("</referenceAccessoryDesc>");
						}else{
							data.append(
									"<referenceAccessoryDesc name=\"" + fieldMap.get("referenceAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(40).toString())
									.append("</referenceAccessoryDesc>");
						}
					}
					
					/*参考附件*/
					if(fieldMap.get("referenceAccessory") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("referenceAccessory".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$referenceAccessory$") != -1){
							data.append(
									"<referenceAccessory name=\"" + fieldMap.get("referenceAccessory")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\"  saveName=\"")
									.append(baseValues.get(42).toString() + "\">")
									.append(baseValues.get(41).toString())
									.append("</referenceAccessory>");
						}else{
							data.append(
									"<referenceAccessory name=\"" + fieldMap.get("referenceAccessory")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" saveName=\"")
									.append(baseValues.get(42).toString() + "\">")
									.append(baseValues.get(41).toString())
									.append("</referenceAccessory>");
						}
					}
					
					/*密级*/
					if(fieldMap.get("documentSendFileSecurityGrade") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSecurityGrade".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSecurityGrade$") != -1){
							data.append("<securityGrade name=\"" + fieldMap.get("documentSendFileSecurityGrade")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(5).toString())
									.append("</securityGrade>");
						}else{
							data.append("<securityGrade name=\"" + fieldMap.get("documentSendFileSecurityGrade")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(5).toString())
									.append("</securityGrade>");
						}
					}
					
					/*保密期限*/
					if(fieldMap.get("zjkySecrecyterm") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkySecrecyterm".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkySecrecyterm$") != -1){
							data.append("<secrecyterm name=\"" + fieldMap.get("zjkySecrecyterm")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(6).toString())
									.append("</secrecyterm>");
						}else{
							data.append("<secrecyterm name=\"" + fieldMap.get("zjkySecrecyterm")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(6).toString())
									.append("</secrecyterm>");
						}
					}
					
					/*急缓程度*/
					if(fieldMap.get("sendFileGrade") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileGrade".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileGrade$") != -1){
							data.append("<grade name=\"" + fieldMap.get("sendFileGrade")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(7).toString())
									.append("</grade>");
						}else{
							data.append("<grade name=\"" + fieldMap.get("sendFileGrade")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(7).toString())
									.append("</grade>");
						}
					}
					
					if(fieldMap.get("zjkyContentLevel") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkyContentLevel".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkyContentLevel$") != -1){
							data.append("<zjkyContentLevel name=\"" + fieldMap.get("zjkyContentLevel")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(8).toString())
									.append("</zjkyContentLevel>");
						}else{
							data.append("<zjkyContentLevel name=\"" + fieldMap.get("zjkyContentLevel")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(8).toString())
									.append("</zjkyContentLevel>");
						}
					}
					
					/*主题词*/
					if(fieldMap.get("documentSendFileTopicWord") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTopicWord".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTopicWord$") != -1){
							data.append("<topicWord name=\"" + fieldMap.get("documentSendFileTopicWord")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(9).toString())
									.append("</topicWord>");
						}else{
							data.append("<topicWord name=\"" + fieldMap.get("documentSendFileTopicWord")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(9).toString())
									.append("</topicWord>");
						}
					}
					
					/*主送*/
					if(fieldMap.get("mainToName") != null || fieldMap.get("toPerson1") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPerson1".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPerson1$") != -1){
							data.append("<mainToName name=\"" + fieldMap.get("mainToName")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(10).toString())
									.append("</mainToName>");
						}else{
							data.append("<mainToName name=\"" + fieldMap.get("mainToName")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(10).toString())
									.append("</mainToName>");
						}
					}
					
					/*抄送*/
					if(fieldMap.get("copyToName") != null || fieldMap.get("toPerson2") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPerson2".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPerson2$") != -1){
							data.append("<copyToName name=\"" + fieldMap.get("copyToName")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(11).toString())
									.append("</copyToName>");
						}else{
							data.append("<copyToName name=\"" + fieldMap.get("copyToName")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(11).toString())
									.append("</copyToName>");
						}
					}
					
					if(fieldMap.get("toPersonInner") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonInner".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonInner$") != -1){
							data.append("<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(12).toString())
									.append("</toPersonInner>");
						}else{
							data.append("<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(12).toString())
									.append("</toPersonInner>");
						}
					}
					
					/*拟稿单位*/
					if(fieldMap.get("documentSendFileWriteOrg") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileWriteOrg".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileWriteOrg$") != -1){
							data.append("<writeOrg name=\"" + fieldMap.get("documentSendFileWriteOrg")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(13).toString())
									.append("</writeOrg>");
						}else{
							data.append("<writeOrg name=\"" + fieldMap.get("documentSendFileWriteOrg")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(13).toString())
									.append("</writeOrg>");
						}
					}
					
					/*会签*/
					if(fieldMap.get("documentSendFileCounterSign") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileCounterSign".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileCounterSign$") != -1){
							data.append("<counterSign name=\"" + fieldMap.get("documentSendFileCounterSign")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(14).toString())
									.append("</counterSign>");
						}else{
							data.append("<counterSign name=\"" + fieldMap.get("documentSendFileCounterSign")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(14).toString())
									.append("</counterSign>");
						}
					}
					
					/*拟稿*/
					if(fieldMap.get("sendFileDraft") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileDraft".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileDraft$") != -1){
							data.append("<draft name=\"" + fieldMap.get("sendFileDraft")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(15).toString())
									.append("</draft>");
						}else{
							data.append("<draft name=\"" + fieldMap.get("sendFileDraft")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(15).toString())
									.append("</draft>");
						}
					}
					
					
					/*核稿日期*/
					if(fieldMap.get("documentSendFileCheckDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileCheckDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(17);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$documentSendFileCheckDate$") != -1){
							data.append("<checkDate name=\"" + fieldMap.get("documentSendFileCheckDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</checkDate>");
						}else{
							data.append("<checkDate name=\"" + fieldMap.get("documentSendFileCheckDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</checkDate>");
						}
					}
					
					/*正文文件名*/
					data.append("<goldGridId name=\"正文文件名\">").append(
							baseValues.get(18).toString()).append("</goldGridId>");
					/*正文类型*/
					String workType = ".doc";
					SenddocumentBD senddocumentBD = new SenddocumentBD();
					Map docMap = senddocumentBD.getGovDocumentExt(baseValues.get(18)+"");
					if(null!=docMap && null!=docMap.get(baseValues.get(18)+"")){
						workType = ".pdf";
					}else{
						workType = baseValues.get(19).toString();
					}
					data.append("<wordType name=\"正文类型\">").append(workType).append(
							"</wordType>");
					/*文件类别*/
					data.append("<fileType name=\"文件类别\">").append(
							baseValues.get(20).toString()).append("</fileType>");
					if(fieldMap.get("documentSendFileAssumePeople") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileAssumePeople".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileAssumePeople$") != -1){
							data.append("<assumePeople name=\"" + fieldMap.get("documentSendFileAssumePeople")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(21).toString())
									.append("</assumePeople>");
						}else{
							data.append("<assumePeople name=\"" + fieldMap.get("documentSendFileAssumePeople")
									+ "\">")
									.append(baseValues.get(21).toString())
									.append("</assumePeople>");
						}
					}
					
					
					/*代拟*/
					if(fieldMap.get("agentDraft") != null || fieldMap.get("sendFileAgentDraft") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("agentDraft".equals(po.getGffName()) || "sendFileAgentDraft".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$agentDraft$") != -1 || writeFieldString.indexOf("$sendFileAgentDraft$") != -1){
								data.append("<agentDraft name=\"" + fieldMap.get("sendFileAgentDraft")
										+ "\" fieldDisplayType=\"" + displayType
										+ "\" canEdit=\"true\">")
								.append(baseValues.get(22).toString())
								.append("</agentDraft>");
							}else{
								data.append("<agentDraft name=\"" + fieldMap.get("sendFileAgentDraft")
										+ "\" fieldDisplayType=\"" + displayType
										+ "\" >")
								.append(baseValues.get(22).toString())
								.append("</agentDraft>");
							}
					}
					
					if(fieldMap.get("sendFilePrinter") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFilePrinter".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFilePrinter$") != -1){
							data.append("<printer name=\"" + fieldMap.get("sendFilePrinter")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(23).toString())
									.append("</printer>");
						}else{
							data.append("<printer name=\"" + fieldMap.get("sendFilePrinter")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(23).toString())
									.append("</printer>");
						}
					}
					
					/*校对*/
					if(fieldMap.get("sendFileProof") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileProof".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileProof$") != -1){
							data.append("<proof name=\"" + fieldMap.get("sendFileProof")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(24).toString())
									.append("</proof>");
						}else{
							data.append("<proof name=\"" + fieldMap.get("sendFileProof")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(24).toString())
									.append("</proof>");
						}
					}
					
					if(fieldMap.get("documentSendFileDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(25);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$documentSendFileDate$") != -1){
							data.append("<date name=\"" + fieldMap.get("documentSendFileDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</date>");
						}else{
							data.append("<date name=\"" + fieldMap.get("documentSendFileDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</date>");
						}
					}
					
					if(fieldMap.get("documentSendFileSendDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSendDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSendDate$") != -1){
							data.append("<sendDate name=\"" + fieldMap.get("documentSendFileSendDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(26).toString())
									.append("</sendDate>");
						}else{
							data.append("<sendDate name=\"" + fieldMap.get("documentSendFileSendDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(26).toString())
									.append("</sendDate>");
						}
					}
					
					/*印发份数*/
					if(fieldMap.get("documentSendFilePrintNumber") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFilePrintNumber".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFilePrintNumber$") != -1){
							data.append("<printNumber name=\"" + fieldMap.get("documentSendFilePrintNumber")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(27).toString())
									.append("</printNumber>");
						}else{
							data.append("<printNumber name=\"" + fieldMap.get("documentSendFilePrintNumber")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(27).toString())
									.append("</printNumber>");
						}
					}
					
					if(fieldMap.get("toPersonBao") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonBao".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonBao$") != -1){
							data.append("<toPersonBao name=\"" + fieldMap.get("toPersonBao")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(29).toString())
									.append("</toPersonBao>");
						}else{
							data.append("<toPersonBao name=\"" + fieldMap.get("toPersonBao")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(29).toString())
									.append("</toPersonBao>");
						}
					}
					
					if(fieldMap.get("signsendTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("signsendTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(30);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$signsendTime$") != -1){
							data.append("<sendTime name=\"" + fieldMap.get("signsendTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</sendTime>");
						}else{
							data.append("<sendTime name=\"" + fieldMap.get("signsendTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</sendTime>");
						}
					}
					
					/*公开属性*/
					if(fieldMap.get("openProperty") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("openProperty".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$openProperty$") != -1){
							data.append("<openProperty name=\"" + fieldMap.get("openProperty")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(31).toString())
									.append("</openProperty>");
						}else{
							data.append("<openProperty name=\"" + fieldMap.get("openProperty")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(31).toString())
									.append("</openProperty>");
						}
					}
					
					if(fieldMap.get("field4") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field4".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field4$") != -1){
							data.append("<field4 name=\"" + fieldMap.get("field4")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(32).toString())
									.append("</field4>");
						}else{
							data.append("<field4 name=\"" + fieldMap.get("field4")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(32).toString())
									.append("</field4>");
						}
					}
					
					if(fieldMap.get("field7") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field7".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field7$") != -1){
							data.append("<field7 name=\"" + fieldMap.get("field7")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(33).toString())
									.append("</field7>");
						}else{
							data.append("<field7 name=\"" + fieldMap.get("field7")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(33).toString())
									.append("</field7>");
						}
					}
					
					if(fieldMap.get("field8") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field8".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field8$") != -1){
							data.append("<field8 name=\"" + fieldMap.get("field8")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(34).toString())
									.append("</field8>");
						}else{
							data.append("<field8 name=\"" + fieldMap.get("field8")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(34).toString())
									.append("</field8>");
						}
					}
					
					if(fieldMap.get("field9") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field9".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field9$") != -1){
							data.append("<field9 name=\"" + fieldMap.get("field9")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(16).toString())
									.append("</field9>");
						}else{
							data.append("<field9 name=\"" + fieldMap.get("field9")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(16).toString())
									.append("</field9>");
						}
					}
					
					if(fieldMap.get("field10") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field10".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field10$") != -1){
							data.append("<field10 name=\"" + fieldMap.get("field10")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(28).toString())
									.append("</field10>");
						}else{
							data.append("<field10 name=\"" + fieldMap.get("field10")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(28).toString())
									.append("</field10>");
						}
					}
				}
				data.append("</baseData>");
				data.append("<realFile>");
				for (int k = 0; realFiles != null && k < realFiles.size(); k++) {
					data.append("< file>").append(
							realFiles.get(k).toString())
							.append("< /file>");
				}
				data.append("</realFile>");
				data.append("<saveFile>");
				for (int k = 0; saveFiles != null && k < saveFiles.size(); k++) {
					data.append("< file>").append(
							saveFiles.get(k).toString())
							.append("< /file>");
				}
				data.append("</saveFile>");
				data.append("<comment>");
				if (null != commentRows && commentRows.size() > 0) {
					for (int j = 0; j < commentRows.size(); j++) {
						String[] comment_data = (String[]) commentRows.get(j);
						String fieldname = (String)fieldMap.get(comment_data[0]);
						if(fieldname != null && !"".equals(fieldname)){//自定义标签就添加名字
							data
							.append("<" + comment_data[0] + " name=\"" + fieldname + "\">")
							.append("<![CDATA[").append(comment_data[1])
							.append("]]>").append(
							"</" + comment_data[0] + ">");
						}else{
							data
							.append("<" + comment_data[0] + ">")
							.append("<![CDATA[").append(comment_data[1])
							.append("]]>")
							.append("</" + comment_data[0] + ">");
						}
					}
				}
				data.append("</comment>");
				data.append("<backComment>");
				if (null != backComments && backComments.size() > 0) {
					data.append("<![CDATA[").append(backComments.get(0)
							.toString()).append("]]>");
				}
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if (null != curCommFields && curCommFields.size() > 0) {
					data.append("<![CDATA[").append(curCommFields
							.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>");
				data.append("<curPassRoundCommField>");
				if (null != curCommFields && curCommFields.size() > 0) {
					data.append("<![CDATA[").append(curCommFields
							.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");
				data.append("<office>");
				for (int k = 0; officeValues != null && k < officeValues.size(); k++) {
					data.append("<value>").append(officeValues.get(k) == null?"":officeValues.get(k).toString()).append("</value>");
				}
				data.append("</office>");
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}

	/*
 * Builds the send-document detail reply from the request XML held in the inherited doc. Parameters
 * are read from child elements of its root, and the result is returned as an XML fragment string.
 */
	/**
	 * 获取发文单详细信息
	 */
	public String getSendDocument_new()
	{
		System.out.println("发文详细信息========start111===");
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element workIdElement = rootElement.getChild("workId");
		Element userIdElement = rootElement.getChild("userId");
		// workId must be present, non-empty and all digits. The userId element must exist, but its
		// value may be blank. If it is not blank, it must be all digits.
		if (null != workIdElement && null != userIdElement && !"".equals(workIdElement.getValue()))
		{
			// 判断参数是否都为数字
			if (!workIdElement.getValue().matches("\\d*") || (!"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*")))
			{
				code = -1;
				message = "参数类型不正确";
			}
		}
		else
		{
			code = -1;
			message = "必须参数为空";
		}

		// Only a request that passed validation reaches the service. With code -1 the method
		// returns "" and only the message is set.
		if (code > 0)
		{
			GovDocService service = new GovDocService();
			// Only an exactly empty userId is replaced by "-1" for the query. A whitespace-only
			// value passes the check above and is sent unchanged.
			String[] queryStr = {workIdElement.getValue(),
					"".equals(userIdElement.getValue()) ? "-1" : userIdElement.getValue()};
			List list = service.getSendDocument_new(queryStr);

			//获取所有自定义字段
			CovCustomBD bd = new CovCustomBD();
			// Each branch scans this whole list for a record whose name matches the field. The
			// first match wins and its display type and required flag are used.
			List allFieldList = bd.loadFieldList("0");

			new WorkFlowSercice();
			// This call gets the raw userId, not the "-1" substitute. The returned string lists
			// writable fields as "$name$" markers. A null return becomes "" so that every indexOf
			// test below simply finds no marker.
			String writeFieldString = getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
			if (writeFieldString == null)
				writeFieldString = "";
			// An empty result gives code 0 with "没有数据". Nothing is appended, so the returned
			// string is empty.
			if (list.size() == 0)
			{
				code = 0;
				message = "没有数据";
			}

			if (code == 1)
			{
				List data0 = new ArrayList(); //发文详细信息
				List data1 = new ArrayList(); //相对路径文件
				List data2 = new ArrayList(); //正文文件名称
				List data3 = new ArrayList(); //印章
				List data4 = new ArrayList(); //流程评论信息
				List data5 = new ArrayList(); //当前环节能否评论
				List data6 = new ArrayList(); //所有评论字段内容信息
				List data7 = new ArrayList(); //office
				Map data8 = new HashMap(); //发文详细信息的标题 
				List data10 = new ArrayList(); //发文自定义评论字段信息
				List data11 = new ArrayList(); //发文自定义字段信息
				List currentComment = new ArrayList();
				// data0 is one positional row. Every index read below is tied to the column order
				// of the query behind getSendDocument_new: 0 title, 1 accessory description, 2
				// department word, 3 byte number, 4 zjkySeq, 5 security grade, 6 secrecy term, 7
				// grade, 8 content level, 9 topic word, 10 main recipients, 11 copy recipients, 12
				// inner recipients, 13 writing org, 14 countersign, 15 draft, 16 field9, 17 check
				// date, 18 main text file name, 19 main text type, 20 file type, 21 assume people,
				// 22 agent draft, 23 printer, 24 proof, 25 file date, 26 send date, 27 print
				// number, 28 field10, 29 toPersonBao, 30 sign-send time, 31 open property, 32 to
				// 34 field4, field7 and field8, 37 document file type, 40 to 42 reference
				// accessory. Changing the query order silently shifts every element. Each column
				// that is read is passed to toString(), so it must not be null.
				data0 = (List) list.get(0);
				// Entries past the first are optional. Any the service does not return keep their
				// empty defaults, so the loops and size checks below see nothing to write.
				if (list.size() > 1)
					data1 = (List) list.get(1);
				if (list.size() > 2)
					data2 = (List) list.get(2);
				if (list.size() > 3)
					data3 = (List) list.get(3);
				if (list.size() > 4)
					data4 = (List) list.get(4);
				if (list.size() > 5)
					data5 = (List) list.get(5);
				if (list.size() > 6)
					data6 = (List) list.get(6);
				if (list.size() > 7)
					data7 = (List) list.get(7);
				if (list.size() > 8)
					data8 = (Map) list.get(8);
				if (list.size() > 9)
					data10 = (List) list.get(10);
				if (list.size() > 10)
					data11 = (List) list.get(11);

				// The log message is built before debug() is called, so every data11 row must have
				// at least five elements even when debug logging is off.
				for (int i = 0; i < data11.size(); i++)
				{
					Object[] objectTemp = (Object[]) data11.get(i);
					logger.debug(objectTemp[0] + "-----" + objectTemp[1] + "-----" + objectTemp[2] + "-----" + objectTemp[3] + "-----"
							+ objectTemp[4]);
				}

				// 基本信息
				data.append("<baseData>");
				// These two values are shared by every branch and are only overwritten when a
				// custom-field record with a matching name is found. If no record matches, the
				// element carries the values left by the previous field, or 0 and 0 for the first
				// one.
				int fieldDisplayType = 0;
				int fieldIsNull = 0;
				// 从此处加自定义显示栏位
				if (null != data0 && data0.size() > 0)
				{
					// baseObj holds option sources for select fields. They are emitted as
					// datavalue only in the editable form: index 1 content level, 2 document file
					// type, 3 secrecy term, 4 security grade, 5 grade, 11 open property.
					Object[] baseObj = (Object[]) new SenddocumentBD().getSenddocumentBaseInfo();
					String fieldModel = "gov_documentsendfile";
					List tempfieldList = service.getFieldList(fieldModel);
					if (null != tempfieldList && tempfieldList.size() > 0)
					{
						// Output order follows tempfieldList, the field list of the send-document
						// model, not the order of the branches below. A field is written only when
						// data8 holds a label for it and the model lists its name. The else-if
						// chain stops at the first matching branch, so of two branches with the
						// same test only the earlier one can run.
						for (int i = 0; i < tempfieldList.size(); i++)
						{
							Object[] tempfiledArray = (Object[]) tempfieldList.get(i);
							String tempfieldName = tempfiledArray[0].toString();
							// Every fixed-field branch follows the same pattern: find the
							// custom-field record, then write the editable or read-only element
							// depending on the write marker.
							if (data8.get("documentSendFileTitle") != null && tempfieldName.equals("documentSendFileTitle"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileTitle".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// A "$field$" marker means the current step may edit this field.
								// The editable form adds fieldIsNull and canEdit="true", and for
								// select fields also datavalue. The read-only form carries only
								// sourcecode, name and fieldDisplayType. Free-text values are
								// wrapped in CDATA so that markup characters in them do not break
								// the XML.
								if (writeFieldString.indexOf("$documentSendFileTitle$") != -1)
									data.append(
											"<title sourcecode=\"documentSendFileTitle\" name=\"" + data8.get("documentSendFileTitle")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">")
											.append("<![CDATA[").append(data0.get(0).toString()).append("]]>").append("</title>");
								else
									data.append(
											"<title sourcecode=\"documentSendFileTitle\" name=\"" + data8.get("documentSendFileTitle")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append("<![CDATA[")
											.append(data0.get(0).toString()).append("]]>").append("</title>");
							}
							else if (data8.get("sendFileAccessoryDesc") != null && tempfieldName.equals("sendFileAccessoryDesc"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileAccessoryDesc".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$sendFileAccessoryDesc$") != -1)
									data.append(
											"<accessoryDesc sourcecode=\"sendFileAccessoryDesc\" name=\"" + data8.get("sendFileAccessoryDesc")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">")
											.append("<![CDATA[").append(data0.get(1).toString()).append("]]>").append("</accessoryDesc>");
								else
									data.append(
											"<accessoryDesc sourcecode=\"sendFileAccessoryDesc\" name=\"" + data8.get("sendFileAccessoryDesc")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append("<![CDATA[")
											.append(data0.get(1).toString()).append("]]>").append("</accessoryDesc>");
							}
							else if (data8.get("sendFileDepartWord") != null && tempfieldName.equals("sendFileDepartWord"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileDepartWord".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// Both forms of the department word element are written without
								// canEdit or fieldIsNull.
								if (writeFieldString.indexOf("$sendFileDepartWord$") != -1)
									data.append(
											"<departWord sourcecode=\"sendFileDepartWord\" name=\"" + data8.get("sendFileDepartWord")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(2).toString())
											.append("</departWord>");
								else
									data.append(
											"<departWord  sourcecode=\"sendFileDepartWord\" name=\"" + data8.get("sendFileDepartWord")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(2).toString())
											.append("</departWord>");
							}
							else if (data8.get("documentSendFileByteNumber") != null && tempfieldName.equals("documentSendFileByteNumber"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileByteNumber".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileByteNumber$") != -1)
									data.append(
											"<byteNumber sourcecode=\"documentSendFileByteNumber\" name=\"" + data8.get("documentSendFileByteNumber")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append("<![CDATA[").append(data0.get(3).toString())
											.append("]]>").append("</byteNumber>");
								else
									data.append(
											"<byteNumber sourcecode=\"documentSendFileByteNumber\"  name=\"" + data8.get("documentSendFileByteNumber")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append("<![CDATA[")
											.append(data0.get(3).toString()).append("]]>").append("</byteNumber>");
							}
							else if (data8.get("zjkySeq") != null && tempfieldName.equals("zjkySeq"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("zjkySeq".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$zjkySeq$") != -1)
									data.append("<zjkySeq sourcecode=\"zjkySeq\" name=\"" + data8.get("zjkySeq") + "\" fieldDisplayType=\""
											+ fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(data0.get(4).toString())
											.append("</zjkySeq>");
								else
									data.append(
											"<zjkySeq sourcecode=\"zjkySeq\" name=\"" + data8.get("zjkySeq") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(4).toString()).append("</zjkySeq>");
							}
							else if (data8.get("toPersonInner") != null && tempfieldName.equals("toPersonInner"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("toPersonInner".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$toPersonInner$") != -1)
									data.append("<toPersonInner sourcecode=\"toPersonInner\" name=\"" + data8.get("toPersonInner")
											+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">")
											.append(data0.get(12).toString()).append("</toPersonInner>");
								else
									data.append(
											"<toPersonInner sourcecode=\"toPersonInner\" name=\"" + data8.get("toPersonInner")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(12).toString())
											.append("</toPersonInner>");

							}
							else if (data8.get("documentSendFileSendTime") != null && tempfieldName.equals("documentSendFileSendTime"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileSendTime".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// documentSendFileSendTime and documentSendFileSendDate both read
								// column 26, but they emit different element names.
								if (writeFieldString.indexOf("$documentSendFileSendTime$") != -1)
									data.append(
											"<documentSendFileSendTime sourcecode=\"documentSendFileSendTime\" name=\""
													+ data8.get("documentSendFileSendTime") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(data0.get(26).toString())
											.append("</documentSendFileSendTime>");
								else
									data.append(
											"<documentSendFileSendTime sourcecode=\"documentSendFileSendTime\" name=\""
													+ data8.get("documentSendFileSendTime") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(26).toString()).append("</documentSendFileSendTime>");

							}
							else if (data8.get("documentSendFileTime") != null && tempfieldName.equals("documentSendFileTime"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileTime".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileTime$") != -1)
									data.append(
											"<documentSendFileTime sourcecode=\"documentSendFileTime\" name=\""
													+ data8.get("documentSendFileTime") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(data0.get(25).toString())
											.append("</documentSendFileTime>");
								else
									data.append(
											"<documentSendFileTime  sourcecode=\"documentSendFileTime\"  name=\""
													+ data8.get("documentSendFileTime") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(25).toString()).append("</documentSendFileTime>");

							}
							else if (data8.get("sendFileFileType") != null && tempfieldName.equals("sendFileFileType"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileFileType".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$sendFileFileType$") != -1)
									data.append(
											"<sendFileFileType  sourcecode=\"sendFileFileType\"  name=\"" + data8.get("sendFileFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(20).toString()).append("</sendFileFileType>");
								else
									data.append(
											"<sendFileFileType  sourcecode=\"sendFileFileType\"  name=\"" + data8.get("sendFileFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(20).toString())
											.append("</sendFileFileType>");

							}
							else if (data8.get("documentFileType") != null && tempfieldName.equals("documentFileType"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentFileType".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentFileType$") != -1)
									data.append(
											"<documentFileType sourcecode=\"documentFileType\" name=\"" + data8.get("documentFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\"  datavalue=\"" + baseObj[2] + "\" canEdit=\"true\">").append(data0.get(37).toString())
											.append("</documentFileType>");
								else
									data.append(
											"<documentFileType  sourcecode=\"documentFileType\"  name=\"" + data8.get("documentFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(37).toString())
											.append("</documentFileType>");

							}
							else if (data8.get("referenceAccessoryDesc") != null && tempfieldName.equals("referenceAccessoryDesc"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("referenceAccessoryDesc".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$referenceAccessoryDesc$") != -1)
									data.append(
											"<referenceAccessoryDesc  sourcecode=\"referenceAccessoryDesc\"  name=\""
													+ data8.get("referenceAccessoryDesc") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append("<![CDATA[")
											.append(data0.get(40).toString()).append("]]>").append("</referenceAccessoryDesc>");
								else
									data.append(
											"<referenceAccessoryDesc   sourcecode=\"referenceAccessoryDesc\"  name=\""
													+ data8.get("referenceAccessoryDesc") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append("<![CDATA[").append(data0.get(40).toString()).append("]]>")
											.append("</referenceAccessoryDesc>");

							}
							else if (data8.get("referenceAccessory") != null && tempfieldName.equals("referenceAccessory"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("referenceAccessory".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// The reference accessory uses two columns: 42 goes into the
								// saveName attribute and 41 becomes the element text.
								if (writeFieldString.indexOf("$referenceAccessory$") != -1)
									data.append(
											"<referenceAccessory  sourcecode=\"referenceAccessory\"  name=\"" + data8.get("referenceAccessory")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\"  saveName=\"").append(data0.get(42).toString() + "\">").append(
											data0.get(41).toString()).append("</referenceAccessory>");
								else
									data.append(
											"<referenceAccessory  sourcecode=\"referenceAccessory\"  name=\""
													+ data8.get("referenceAccessory") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" saveName=\"").append(data0.get(42).toString() + "\">").append(
											data0.get(41).toString()).append("</referenceAccessory>");

							}
							else if (data8.get("documentSendFileSecurityGrade") != null && tempfieldName.equals("documentSendFileSecurityGrade"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileSecurityGrade".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileSecurityGrade$") != -1)
									data.append(
											"<securityGrade sourcecode=\"documentSendFileSecurityGrade\" name=\""
													+ data8.get("documentSendFileSecurityGrade") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\"  datavalue=\"" + baseObj[4]
													+ "\" canEdit=\"true\">").append(data0.get(5).toString()).append("</securityGrade>");
								else
									data.append(
											"<securityGrade sourcecode=\"documentSendFileSecurityGrade\" name=\""
													+ data8.get("documentSendFileSecurityGrade") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(5).toString()).append("</securityGrade>");
							}
							else if (data8.get("zjkySecrecyterm") != null && tempfieldName.equals("zjkySecrecyterm"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("zjkySecrecyterm".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$zjkySecrecyterm$") != -1)
									data.append(
											"<secrecyterm sourcecode=\"zjkySecrecyterm\" name=\"" + data8.get("zjkySecrecyterm")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\"  datavalue=\"" + baseObj[3] + "\" canEdit=\"true\">").append(data0.get(6).toString())
											.append("</secrecyterm>");
								else
									data.append(
											"<secrecyterm sourcecode=\"zjkySecrecyterm\" name=\"" + data8.get("zjkySecrecyterm")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(6).toString())
											.append("</secrecyterm>");

							}
							else if (data8.get("sendFileGrade") != null && tempfieldName.equals("sendFileGrade"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileGrade".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$sendFileGrade$") != -1)
									data.append(
											"<grade sourcecode=\"sendFileGrade\" name=\"" + data8.get("sendFileGrade") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\"  datavalue=\"" + baseObj[5]
													+ "\" canEdit=\"true\">").append(data0.get(7).toString()).append("</grade>");
								else
									data.append(
											"<grade sourcecode=\"sendFileGrade\" name=\"" + data8.get("sendFileGrade") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(7).toString()).append("</grade>");
							}
							else if (data8.get("zjkyContentLevel") != null && tempfieldName.equals("zjkyContentLevel"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("zjkyContentLevel".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$zjkyContentLevel$") != -1)
									data.append(
											"<zjkyContentLevel sourcecode=\"zjkyContentLevel\" name=\"" + data8.get("zjkyContentLevel")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\"  datavalue=\"" + baseObj[1] + "\" canEdit=\"true\">").append(data0.get(8).toString())
											.append("</zjkyContentLevel>");
								else
									data.append(
											"<zjkyContentLevel sourcecode=\"zjkyContentLevel\"  name=\"" + data8.get("zjkyContentLevel")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(8).toString())
											.append("</zjkyContentLevel>");

							}
							else if (data8.get("documentSendFileTopicWord") != null && tempfieldName.equals("documentSendFileTopicWord"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileTopicWord".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileTopicWord$") != -1)
									data.append(
											"<topicWord sourcecode=\"documentSendFileTopicWord\" name=\""
													+ data8.get("documentSendFileTopicWord") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(data0.get(9).toString())
											.append("</topicWord>");
								else
									data.append(
											"<topicWord sourcecode=\"documentSendFileTopicWord\" name=\""
													+ data8.get("documentSendFileTopicWord") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(9).toString()).append("</topicWord>");
							}
							else if ((data8.get("mainToName") != null || data8.get("toPerson1") != null) && tempfieldName.equals("toPerson1"))
							{
								// The tag is mainToName while sourcecode is toPerson1. The branch
								// is entered when data8 has either key, but the name attribute is
								// always read from mainToName.
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("toPerson1".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$toPerson1$") != -1)
									data.append(
											"<mainToName sourcecode=\"toPerson1\" name=\"" + data8.get("mainToName") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
											"<![CDATA[").append(data0.get(10).toString()).append("]]>").append("</mainToName>");
								else
									data.append(
											"<mainToName sourcecode=\"toPerson1\"  name=\"" + data8.get("mainToName") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append("<![CDATA[").append(data0.get(10).toString()).append(
											"]]>").append("</mainToName>");
							}
							else if ((data8.get("copyToName") != null || data8.get("toPerson2") != null) && tempfieldName.equals("toPerson2"))
							{
								// Copy recipients follow the same pattern: the tag is copyToName,
								// sourcecode is toPerson2, and the name attribute comes from
								// copyToName.
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("toPerson2".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$toPerson2$") != -1)
									data.append(
											"<copyToName sourcecode=\"toPerson2\" name=\"" + data8.get("copyToName") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
											"<![CDATA[").append(data0.get(11).toString()).append("]]>").append("</copyToName>");
								else
									data.append(
											"<copyToName sourcecode=\"toPerson2\" name=\"" + data8.get("copyToName") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append("<![CDATA[").append(data0.get(11).toString()).append(
											"]]>").append("</copyToName>");
							}
							else if (data8.get("toPersonInner") != null && tempfieldName.equals("toPersonInner"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("toPersonInner".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$toPersonInner$") != -1)
									data.append(
											"<toPersonInner sourcecode=\"toPersonInner\"  name=\"" + data8.get("toPersonInner")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append("<![CDATA[").append(data0.get(12).toString()).append(
											"]]>").append("</toPersonInner>");
								else
									data.append(
											"<toPersonInner sourcecode=\"toPersonInner\"  name=\"" + data8.get("toPersonInner")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append("<![CDATA[").append(data0.get(
											12).toString()).append("]]>").append("</toPersonInner>");
							}
							else if (data8.get("documentSendFileWriteOrg") != null && tempfieldName.equals("documentSendFileWriteOrg"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileWriteOrg".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileWriteOrg$") != -1)
									data.append(
											"<writeOrg sourcecode=\"documentSendFileWriteOrg\"  name=\"" + data8.get("documentSendFileWriteOrg")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(13).toString()).append("</writeOrg>");
								else
									data.append(
											"<writeOrg sourcecode=\"documentSendFileWriteOrg\" name=\""
													+ data8.get("documentSendFileWriteOrg") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(13).toString()).append("</writeOrg>");
							}
							else if (data8.get("documentSendFileCounterSign") != null && tempfieldName.equals("documentSendFileCounterSign"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileCounterSign".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileCounterSign$") != -1)
									data.append(
											"<counterSign sourcecode=\"documentSendFileCounterSign\" name=\""
													+ data8.get("documentSendFileCounterSign") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append("<![CDATA[").append(
											data0.get(14).toString()).append("]]>").append("</counterSign>");
								else
									data.append(
											"<counterSign sourcecode=\"documentSendFileCounterSign\"  name=\""
													+ data8.get("documentSendFileCounterSign") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append("<![CDATA[").append(data0.get(14).toString()).append("]]>").append(
											"</counterSign>");
							}
							else if (data8.get("sendFileDraft") != null && tempfieldName.equals("sendFileDraft"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileDraft".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$sendFileDraft$") != -1)
									data.append(
											"<draft sourcecode=\"sendFileDraft\"  name=\"" + data8.get("sendFileDraft") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
											data0.get(15).toString()).append("</draft>");
								else
									data.append(
											"<draft sourcecode=\"sendFileDraft\"  name=\"" + data8.get("sendFileDraft") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(15).toString()).append("</draft>");
							}
							else if (data8.get("documentSendFileCheckDate") != null && tempfieldName.equals("documentSendFileCheckDate"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileCheckDate".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// The check date is read from column 17.
								Object receiveDate = data0.get(17);
								String receiveDateStr = receiveDate.toString();
								if (receiveDate instanceof Date)
								{
									// Formats a Date as year-month-day without zero padding.
									// getYear() counts from 1900 and getMonth() is zero-based, so
									// a month index of 2 prints as "3". Values that are not a Date
									// are sent as their toString() form unchanged.
									receiveDateStr = ((Date) receiveDate).getYear() + 1900 + "-" + (((Date) receiveDate).getMonth() + 1) + "-"
											+ ((Date) receiveDate).getDate();
								}
								if (writeFieldString.indexOf("$documentSendFileCheckDate$") != -1)
									data.append(
											"<checkDate sourcecode=\"documentSendFileCheckDate\"  name=\"" + data8.get("documentSendFileCheckDate")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append("<![CDATA[").append(receiveDateStr).append("]]>").append(
											"</checkDate>");
								else
									data.append(
											"<checkDate sourcecode=\"documentSendFileCheckDate\"  name=\""
													+ data8.get("documentSendFileCheckDate") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append("<![CDATA[").append(receiveDateStr).append("]]>").append("</checkDate>");
							}
							else if (data8.get("documentSendFileAssumePeople") != null && tempfieldName.equals("documentSendFileAssumePeople"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileAssumePeople".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// The read-only assume-people element has no fieldDisplayType
								// attribute, unlike its editable form.
								if (writeFieldString.indexOf("$documentSendFileAssumePeople$") != -1)
									data.append(
											"<assumePeople sourcecode=\"documentSendFileAssumePeople\"  name=\""
													+ data8.get("documentSendFileAssumePeople") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">")
											.append(data0.get(21).toString()).append("</assumePeople>");
								else
									data.append(
											"<assumePeople  sourcecode=\"documentSendFileAssumePeople\"  name=\""
													+ data8.get("documentSendFileAssumePeople") + "\">").append(data0.get(21).toString()).append(
											"</assumePeople>");
							}
							else if ((data8.get("agentDraft") != null || data8.get("sendFileAgentDraft") != null)
									&& tempfieldName.equals("sendFileAgentDraft"))
							{
								// Either name, agentDraft or sendFileAgentDraft, can match the
								// custom-field record. Either marker makes the field editable.
								// sourcecode is always agentDraft and the label always comes from
								// sendFileAgentDraft.
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("agentDraft".equals(po.getGffName()) || "sendFileAgentDraft".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$agentDraft$") != -1 || writeFieldString.indexOf("$sendFileAgentDraft$") != -1)
									data.append(
											"<agentDraft sourcecode=\"agentDraft\"  name=\"" + data8.get("sendFileAgentDraft")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(22).toString()).append("</agentDraft>");
								else
									data.append(
											"<agentDraft  sourcecode=\"agentDraft\"  name=\"" + data8.get("sendFileAgentDraft") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(22).toString()).append("</agentDraft>");
							}
							else if (data8.get("sendFilePrinter") != null && tempfieldName.equals("sendFilePrinter"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFilePrinter".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}

								if (writeFieldString.indexOf("$sendFilePrinter$") != -1)
									data.append(
											"<printer  sourcecode=\"sendFilePrinter\"  name=\"" + data8.get("sendFilePrinter")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(23).toString()).append("</printer>");
								else
									data.append(
											"<printer sourcecode=\"sendFilePrinter\"  name=\"" + data8.get("sendFilePrinter") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(23).toString()).append("</printer>");
							}
							else if (data8.get("sendFileProof") != null && tempfieldName.equals("sendFileProof"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileProof".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}

								if (writeFieldString.indexOf("$sendFileProof$") != -1)
									data.append(
											"<proof  sourcecode=\"sendFileProof\"  name=\"" + data8.get("sendFileProof")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(24).toString()).append("</proof>");
								else
									data.append(
											"<proof   sourcecode=\"sendFileProof\"  name=\"" + data8.get("sendFileProof") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(24).toString()).append("</proof>");
							}
							else if (data8.get("documentSendFileDate") != null && tempfieldName.equals("documentSendFileDate"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileDate".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// The document date reads column 25, the same column
								// documentSendFileTime reads. It is formatted the same way as the
								// check date.
								Object receiveDate = data0.get(25);
								String receiveDateStr = receiveDate.toString();
								if (receiveDate instanceof Date)
								{
									receiveDateStr = ((Date) receiveDate).getYear() + 1900 + "-" + (((Date) receiveDate).getMonth() + 1) + "-"
											+ ((Date) receiveDate).getDate();
								}

								if (writeFieldString.indexOf("$documentSendFileDate$") != -1)
									data.append(
											"<date  sourcecode=\"documentSendFileDate\"  name=\"" + data8.get("documentSendFileDate")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(receiveDateStr).append("</date>");
								else
									data.append(
											"<date  sourcecode=\"documentSendFileDate\"  name=\"" + data8.get("documentSendFileDate") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(receiveDateStr).append("</date>");
							}
							else if (data8.get("documentSendFileSendDate") != null && tempfieldName.equals("documentSendFileSendDate"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFileSendDate".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFileSendDate$") != -1)
									data.append(
											"<sendDate  sourcecode=\"documentSendFileSendDate\"  name=\"" + data8.get("documentSendFileSendDate")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(26).toString()).append("</sendDate>");
								else
									data.append(
											"<sendDate   sourcecode=\"documentSendFileSendDate\"  name=\""
													+ data8.get("documentSendFileSendDate") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(26).toString()).append("</sendDate>");
							}
							else if (data8.get("documentSendFilePrintNumber") != null && tempfieldName.equals("documentSendFilePrintNumber"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("documentSendFilePrintNumber".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$documentSendFilePrintNumber$") != -1)
									data.append(
											"<printNumber  sourcecode=\"documentSendFilePrintNumber\"   name=\""
													+ data8.get("documentSendFilePrintNumber") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(data0.get(27).toString())
											.append("</printNumber>");
								else
									data.append(
											"<printNumber  sourcecode=\"documentSendFilePrintNumber\"  name=\""
													+ data8.get("documentSendFilePrintNumber") + "\" fieldDisplayType=\"" + fieldDisplayType
													+ "\" >").append(data0.get(27).toString()).append("</printNumber>");
							}
							else if (data8.get("toPersonBao") != null && tempfieldName.equals("toPersonBao"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("toPersonBao".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$toPersonBao$") != -1)
									data.append(
											"<toPersonBao  sourcecode=\"toPersonBao\"  name=\"" + data8.get("toPersonBao")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(29).toString()).append("</toPersonBao>");
								else
									data.append(
											"<toPersonBao  sourcecode=\"toPersonBao\"  name=\"" + data8.get("toPersonBao") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(data0.get(29).toString()).append("</toPersonBao>");
							}
							else if (data8.get("signsendTime") != null && tempfieldName.equals("signsendTime"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("signsendTime".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								// The sign-send time is read from column 30 and formatted like the
								// dates above.
								Object receiveDate = data0.get(30);
								String receiveDateStr = receiveDate.toString();
								if (receiveDate instanceof Date)
								{
									receiveDateStr = ((Date) receiveDate).getYear() + 1900 + "-" + (((Date) receiveDate).getMonth() + 1) + "-"
											+ ((Date) receiveDate).getDate();
								}
								if (writeFieldString.indexOf("$signsendTime$") != -1)
									data.append(
											"<sendTime  sourcecode=\"signsendTime\"  name=\"" + data8.get("signsendTime")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(receiveDateStr).append("</sendTime>");
								else
									data.append(
											"<sendTime  sourcecode=\"signsendTime\"  name=\"" + data8.get("signsendTime") + "\" fieldDisplayType=\""
													+ fieldDisplayType + "\" >").append(receiveDateStr).append("</sendTime>");
							}
							else if (data8.get("openProperty") != null && tempfieldName.equals("openProperty"))
							{
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("openProperty".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$openProperty$") != -1)
									data.append(
											"<openProperty   sourcecode=\"openProperty\"  name=\"" + data8.get("openProperty")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\"  datavalue=\"" + baseObj[11] + "\" canEdit=\"true\">").append(data0.get(31).toString())
											.append("</openProperty>");
								else
									data.append(
											"<openProperty   sourcecode=\"openProperty\"  name=\"" + data8.get("openProperty")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(31).toString())
											.append("</openProperty>");
							}
							else if ((data8.get("field4") != null || data8.get("FIELD4") != null) && tempfieldName.equals("field4"))
							{
								// For the numbered custom fields, data8 may hold the label in
								// lower or upper case, and getFieldName gets both keys. When
								// checkField finds the field in data10, it is left out here.
								boolean isComment = checkField(data10, "field4");
								String fieldName = getFieldName(data8, "field4", "FIELD4");
								// 自定义字段的属性
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("field4".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (!isComment)
								{
									if (writeFieldString.indexOf("$field4$") != -1)
										data.append(
												"<field4  sourcecode=\"field4\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
												data0.get(32).toString()).append("</field4>");
									else
										data.append(
												"<field4   sourcecode=\"field4\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" >").append(data0.get(32).toString()).append("</field4>");
								}
							}
							else if ((data8.get("field7") != null || data8.get("FIELD7") != null) && tempfieldName.equals("field7"))
							{
								// Unlike field4, the attribute lookup for this field runs only
								// when the field is not skipped. The emitted output is the same
								// either way.
								boolean isComment = checkField(data10, "field7");
								if (!isComment)
								{
									String fieldName = getFieldName(data8, "field7", "FIELD7");
									// 自定义字段的属性
									for (int j = 0; j < allFieldList.size(); j++)
									{
										GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
										if ("field7".equals(po.getGffName()))
										{
											fieldDisplayType = po.getGffDisplayType();
											fieldIsNull = po.getGffIsNull();
											break;
										}
									}
									if (writeFieldString.indexOf("$field7$") != -1)
										data.append(
												"<field7   sourcecode=\"field7\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
												data0.get(33).toString()).append("</field7>");
									else
										data.append(
												"<field7  sourcecode=\"field7\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" >").append(data0.get(33).toString()).append("</field7>");
								}
							}
							else if ((data8.get("field8") != null || data8.get("FIELD8") != null) && tempfieldName.equals("field8"))
							{
								boolean isComment = checkField(data10, "field8");
								if (!isComment)
								{
									String fieldName = getFieldName(data8, "field8", "FIELD8");
									// 自定义字段的属性
									for (int j = 0; j < allFieldList.size(); j++)
									{
										GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
										if ("field8".equals(po.getGffName()))
										{
											fieldDisplayType = po.getGffDisplayType();
											fieldIsNull = po.getGffIsNull();
											break;
										}
									}
									if (writeFieldString.indexOf("$field8$") != -1)
										data.append(
												"<field8  sourcecode=\"field8\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
												data0.get(34).toString()).append("</field8>");
									else
										data.append(
												"<field8  sourcecode=\"field8\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" >").append(data0.get(34).toString()).append("</field8>");

								}
							}
							else if ((data8.get("field9") != null || data8.get("FIELD9") != null) && tempfieldName.equals("field9"))
							{
								boolean isComment = checkField(data10, "field9");
								if (!isComment)
								{
									String fieldName = getFieldName(data8, "field9", "FIELD9");
									// 自定义字段的属性
									for (int j = 0; j < allFieldList.size(); j++)
									{
										GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
										if ("field9".equals(po.getGffName()))
										{
											fieldDisplayType = po.getGffDisplayType();
											fieldIsNull = po.getGffIsNull();
											break;
										}
									}

									// field9 reads column 16 and field10 reads column 28, not the
									// 32 to 34 run used by field4, field7 and field8.
									if (writeFieldString.indexOf("$field9$") != -1)
										data.append(
												"<field9  sourcecode=\"field9\"  name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
												data0.get(16).toString()).append("</field9>");
									else
										data.append(
												"<field9   sourcecode=\"field9\"   name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" >").append(data0.get(16).toString()).append("</field9>");

								}
							}
							else if ((data8.get("field10") != null || data8.get("FIELD10") != null) && tempfieldName.equals("field10"))
							{
								boolean isComment = checkField(data10, "field10");
								if (!isComment)
								{
									String fieldName = getFieldName(data8, "field10", "FIELD10");
									// 自定义字段的属性
									for (int j = 0; j < allFieldList.size(); j++)
									{
										GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
										if ("field10".equals(po.getGffName()))
										{
											fieldDisplayType = po.getGffDisplayType();
											fieldIsNull = po.getGffIsNull();
											break;
										}
									}
									if (writeFieldString.indexOf("$field10$") != -1)
										data.append(
												"<field10  sourcecode=\"field10\"   name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" fieldIsNull=\"" + fieldIsNull + "\" canEdit=\"true\">").append(
												data0.get(28).toString()).append("</field10>");
									else
										data.append(
												"<field10  sourcecode=\"field10\"   name=\"" + fieldName + "\" fieldDisplayType=\"" + fieldDisplayType
														+ "\" >").append(data0.get(28).toString()).append("</field10>");
								}
							}
							else if ((data8.get("sendFileFileType") != null) && tempfieldName.equals("sendFileFileType"))
							{
								// This repeats the sendFileFileType test used earlier, which
								// handles that name first.
								for (int j = 0; j < allFieldList.size(); j++)
								{
									GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
									if ("sendFileFileType".equals(po.getGffName()))
									{
										fieldDisplayType = po.getGffDisplayType();
										fieldIsNull = po.getGffIsNull();
										break;
									}
								}
								if (writeFieldString.indexOf("$sendFileFileType$") != -1)
									data.append(
											"<fileType   sourcecode=\"sendFileFileType\"   name=\"" + data8.get("sendFileFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" fieldIsNull=\"" + fieldIsNull
													+ "\" canEdit=\"true\">").append(data0.get(20).toString()).append("</fileType>");
								else
									data.append(
											"<fileType  sourcecode=\"sendFileFileType\"   name=\"" + data8.get("sendFileFileType")
													+ "\" fieldDisplayType=\"" + fieldDisplayType + "\" >").append(data0.get(20).toString())
											.append("</fileType>");
							}

						}
						// The main text name and type are emitted only when the model field list
						// is non-empty, because these lines sit inside that branch.
						data.append("<goldGridId name=\"正文文件名\">").append(data0.get(18).toString()).append("</goldGridId>");
						// 在此找到正文文件名
						String workType = ".doc";
						// 存在扩展记录时正文按pdf查看，否则取正文原类型
						SenddocumentBD senddocumentBD = new SenddocumentBD();
						// The extension lookup is keyed by the main text file name as a string. If
						// that key has an entry, the text is shown as ".pdf". Otherwise the stored
						// type in column 19 is used, so the ".doc" default never reaches the
						// output.
						Map docMap = senddocumentBD.getGovDocumentExt(data0.get(18) + "");
						if (null != docMap && null != docMap.get(data0.get(18) + ""))
							workType = ".pdf";
						else
							workType = data0.get(19).toString();
						data.append("<wordType name=\"正文类型\">").append(workType).append("</wordType>");
					}
				}
				// Comment fields and extra custom fields are appended inside baseData after the
				// fixed fields. This also happens when data0 was null or empty and no fixed field
				// was written.
				addCustemCommentList(data, data8, data10, data6);
				addCustemFieldList(data, data8, data11, writeFieldString);

				data.append("</baseData>");
				// Element 9 of the service result is read here outside any size check, so the list
				// must hold at least ten entries and that element must parse as a long. It is
				// passed with "1" to fetch the PDF attachments of the main text.
				List pdfList = service.getPDFFilelist(Long.parseLong(list.get(9).toString()), "1"); //正文pdf附件
				if (pdfList != null && pdfList.size() > 0)
				{
					data.append("<pdflist>");
					// Each PDF row must have at least ten columns. They are appended raw in fixed
					// order: id, real name, save name, sign-off person, sign-off time, sign-off
					// step, whether signed, document type, last sign-off time and folder name.
					for (int i = 0; i < pdfList.size(); i++)
					{
						Object[] tempPdfArray = (Object[]) pdfList.get(i);
						data.append("<pdfdata>");
						data.append("<pdfid>").append(tempPdfArray[0]).append("</pdfid>");
						data.append("<pdfrealname>").append(tempPdfArray[1]).append("</pdfrealname>");
						data.append("<pdfsavename>").append(tempPdfArray[2]).append("</pdfsavename>");
						data.append("<pdfpzr>").append(tempPdfArray[3]).append("</pdfpzr>");
						data.append("<pdfpzsj>").append(tempPdfArray[4]).append("</pdfpzsj>");
						data.append("<pdfpzhj>").append(tempPdfArray[5]).append("</pdfpzhj>");
						data.append("<pdfsfpz>").append(tempPdfArray[6]).append("</pdfsfpz>");
						data.append("<pdfgwlx>").append(tempPdfArray[7]).append("</pdfgwlx>");
						data.append("<pdfzhpzsj>").append(tempPdfArray[8]).append("</pdfzhpzsj>");
						data.append("<pdfwjjmc>").append(tempPdfArray[9]).append("</pdfwjjmc>");
						data.append("</pdfdata>");
					}
					data.append("</pdflist>");
				}

				// 正文一文件真实文件名信息
				data.append("<realFile>");
				// data1 and data2 are guarded for null in the loop condition, because an entry in
				// the service result may itself be null.
				for (int k = 0; null != data1 && k < data1.size(); k++)
				{
					data.append("< file>").append(data1.get(k).toString()).append("< /file>");
				}
				data.append("</realFile>");
				// 数据库保存的正文二文件名
				data.append("<saveFile>");
				for (int k = 0; null != data2 && k < data2.size(); k++)
				{
					data.append("< file>").append(data2.get(k).toString()).append("< /file>");
				}

				data.append("</saveFile>");
				data.append("<backComment>"); // 流程评论信息
				// Only the first entry of the process comment list is sent, wrapped in CDATA.
				if (null != data4 && data4.size() > 0)
				{
					data.append("<![CDATA[").append(data4.get(0).toString()).append("]]>");
				}
				data.append("</backComment>");
				// The param element is always written empty.
				data.append("<param>");
				data.append("</param>");
				/**
				 * 评论字段
				 */
				data.append("<curCommField>");
				// When data6 is non-empty, both its first and second entries are read, so it must
				// then hold at least two entries. Entry 0 is the current comment field and entry 1
				// the leader sign-off field.
				if (null != data6 && data6.size() > 0)
				{
					data.append("<![CDATA[").append(data6.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>"); // 当前评论字段

				// 领导签批
				data.append("<curPassRoundCommField>");
				if (null != data6 && data6.size() > 0)
				{
					data.append("<![CDATA[").append(data6.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");

				data.append("<office>");
				for (int k = 0; null != data7 && k < data7.size(); k++)
				{
					// Null entries in the office list become empty value elements instead of
					// failing on toString().
					data.append("<value>").append(data7.get(k) == null ? "" : data7.get(k).toString()).append("</value>");
				}
				data.append("</office>");
			}
		}
		// The code and message are always set, on success and on failure. The XML body is
		// non-empty only when code stayed 1.
		setMessage(code + "", message);

		result = data.toString();
		return result;
	}

	/*
 * 政务公文解析类
 */
	private boolean checkField(List custemList, String field) {
		boolean isComment = false;
		if(null != custemList && custemList.size() > 0) {
			for (int j = 0; j < custemList.size(); j++) {
				String[] comment_data = (String[]) custemList.get(j);
				String commentDate0 = comment_data[0] ;
				if(field.toUpperCase().equals(commentDate0.toUpperCase())) {
					isComment = true;
					break;
				}
			}
		}
		return isComment;
	}
	/**
	 * 将组合意见列表以XML形式追加到data中
	 * @param data
	 * @param documentTableColumnMap
	 * @param custemList
	 * @param curentComment
	 */
	@SuppressWarnings("unchecked")
	private void addCustemCommentList(StringBuffer data, Map documentTableColumnMap, List custemList, List curentComment) {
		String currentComment = "";
		boolean isCurrentComment = false;
		if(null != curentComment && curentComment.size() > 0 ) {
			currentComment = curentComment.get(0).toString();
		}
		data.append("<commentList>");
		if(null != custemList && custemList.size() > 0) {
			for (int j = 0; j < custemList.size(); j++) {
				String[] comment_data = (String[]) custemList.get(j);
				String fieldname = (String)documentTableColumnMap.get(comment_data[0]);
				String content = comment_data[1];
				String commentperson = comment_data[2];
				String commentDate = comment_data[3];
				if(currentComment.equals(comment_data[0])) {
					isCurrentComment = true;
				}
				data.append("<contentList>");
				if(commentDate.contains("@")) {
					String[] commentDateArr = commentDate.split("@");
					String[] commentpersonArr = commentperson.split("@");
					String[] contentArr = content.split("@");
					for(int i=0;i<commentDateArr.length;i++)
					{
						String commentperson1=commentpersonArr[i];
						String commentDate1=commentDateArr[i];
						String content1=contentArr[i];
						data.append("<commentContent>");
						data.append("<person>").append(commentperson1).append("</person>");
						data.append("<content>").append("<![CDATA["+content1+"]]>").append("</content>");
						data.append("<date>").append(commentDate1).append("</date>");
						data.append("</commentContent>");
					}
				}
				data.append("<name>").append(fieldname).append("</name>");
				if(isCurrentComment) {
					data.append("<current>").append("true").append("</current>");
				}
				data.append("</contentList>");
				isCurrentComment = false;
			}
		}
		data.append("</commentList>");
	}
	/**
	 * 参数：
	 * userId 用户ID orgId 组织ID domainId 单位ID
	 * pagerOffset pageSize
	 * byteNumber 公文编号 title 公文标题 securityGrade 密级 writeOrg 发布单位 queryItem 查阅事项
	 * beginDate 开始时间 endDate 结束时间
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getMyIssue() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element pagerOffsetElement = rootElement.getChild("pagerOffset");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element byteNumberElement = rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");

		String userId = userIdElement == null ? "" : userIdElement.getValue();
		String orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		String domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		String pagerOffset = pagerOffsetElement == null ? "" : pagerOffsetElement.getValue();
		String pageSize = pageSizeElement == null ? "" : pageSizeElement.getValue();
		String byteNumber = byteNumberElement == null ? "" : byteNumberElement.getValue();
		String title = titleElement == null ? "" : titleElement.getValue();
		String securityGrade = securityGradeElement == null ? "" : securityGradeElement.getValue();
		String writeOrg = writeOrgElement == null ? "" : writeOrgElement.getValue();
		String queryItem = queryItemElement == null ? "" : queryItemElement.getValue();
		String beginDate = beginDateElement == null ? "" : beginDateElement.getValue();
		String endDate = endDateElement == null ? "" : endDateElement.getValue();

		// 参数校验
		if (!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		} else if (!"".equals(orgId) && !orgId.matches("\\d*")) {
			code = -1;
			message = "参数orgId类型不正确";
		} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if (!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")) {
			code = -1;
			message = "参数pagerOffset类型不正确";
		}
		if (code > 0) {
			Map ctx = new HashMap();
			// 查询条件
			if (byteNumber != null && !"".equals(byteNumber)) {
				ctx.put("queryNumber", byteNumber);
			}
			if (title != null && !"".equals(title)) {
				ctx.put("queryTitle", title);
			}
			if (securityGrade != null && !"".equals(securityGrade)) {
				ctx.put("querySecret", securityGrade);
			}
			if (writeOrg != null && !"".equals(writeOrg)) {
				ctx.put("queryOrg", writeOrg);
			}
			if (queryItem != null && !"".equals(queryItem)) {
				ctx.put("queryItem", queryItem);
			}
			if (beginDate != null && !"".equals(beginDate)) {
				ctx.put("queryBeginDate", beginDate);
			}
			if (endDate != null && !"".equals(endDate)) {
				ctx.put("queryEndDate", endDate);
			}
			// 系统参数
			if (userId != null && !"".equals(userId)) {
				ctx.put("userId", userId);
			}
			if (pagerOffset != null && !"".equals(pagerOffset)) {
				ctx.put("pager.offset", pagerOffset);
			}
			if (pageSize != null && !"".equals(pageSize)) {
				ctx.put("pageSize", pageSize);
			}
			GovDocService service = new GovDocService();
			List list = service.getMyIssue(ctx);
			if (list.size() >= 2) {
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for (int k = 0; k < list.size() - 2; k++) {
					List v = null;
					Object[] objjj = (Object[]) list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0) == null ? "" : v.get(0).toString()).append("</id>"); 
					data.append("<byteNumber>").append(v.get(1) == null ? "" : v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append("<![CDATA[").append(v.get(2) == null ? "" : v.get(2).toString()).append("]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3) == null ? "" : v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4) == null ? "" : v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5) == null ? "" : v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6) == null ? "" : v.get(6).toString()).append("</createdOrg>");
					
					data.append("<link>").append(v.get(7) == null ? "" : v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8) == null ? "" : v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9) == null ? "" : v.get(9).toString()).append("</goldGridId>");
					
					data.append("<wordType>").append(v.get(10) == null ? "" : v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11) == null ? "" : v.get(11).toString()).append("</tableId>");
					data.append("<handOutTime>").append(v.get(12) == null ? "" : v.get(12).toString()).append("</handOutTime>"); // 发送时间
					data.append("<sendToMyRange>").append(v.get(13) == null ? "" : v.get(13).toString()).append("</sendToMyRange>");

					data.append("</result>");
				}
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	/**
	 * 收文箱
	 *        userId 用户ID orgId 组织ID domainId 单位ID
	 *        pagerOffset pageSize
	 *        byteNumber 公文编号  title 公文标题  securityGrade 密级  writeOrg 发布单位  queryItem 查阅事项
	 *        beginDate开始时间  endDate 结束时间
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getReceiveFileBox() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element pagerOffsetElement = rootElement.getChild("pagerOffset");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element byteNumberElement = rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");

		String userId = userIdElement == null ? "" : userIdElement.getValue();
		String orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		String domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		String pagerOffset = pagerOffsetElement == null ? "" : pagerOffsetElement.getValue();
		String pageSize = pageSizeElement == null ? "" : pageSizeElement.getValue();
		String byteNumber = byteNumberElement == null ? "" : byteNumberElement.getValue();
		String title = titleElement == null ? "" : titleElement.getValue();
		String securityGrade = securityGradeElement == null ? "" : securityGradeElement.getValue();
		String writeOrg = writeOrgElement == null ? "" : writeOrgElement.getValue();
		String queryItem = queryItemElement == null ? "" : queryItemElement.getValue();
		String beginDate = beginDateElement == null ? "" : beginDateElement.getValue();
		String endDate = endDateElement == null ? "" : endDateElement.getValue();

		// 参数校验
		if (!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		} else if (!"".equals(orgId) && !orgId.matches("\\d*")) {
			code = -1;
			message = "参数orgId类型不正确";
		} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if (!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")) {
			code = -1;
			message = "参数pagerOffset类型不正确";
		}
		if (code > 0) {
			Map ctx = new HashMap();
			// 查询条件
			if (byteNumber != null && !"".equals(byteNumber)) {
				ctx.put("queryNumber", byteNumber);
			}
			if (title != null && !"".equals(title)) {
				ctx.put("queryTitle", title);
			}
			if (securityGrade != null && !"".equals(securityGrade)) {
				ctx.put("querySecret", securityGrade);
			}
			if (writeOrg != null && !"".equals(writeOrg)) {
				ctx.put("queryOrg", writeOrg);
			}
			if (queryItem != null && !"".equals(queryItem)) {
				ctx.put("queryItem", queryItem);
			}
			if (beginDate != null && !"".equals(beginDate)) {
				ctx.put("queryBeginDate", beginDate);
			}
			if (endDate != null && !"".equals(endDate)) {
				ctx.put("queryEndDate", endDate);
			}
			// 系统参数
			if (userId != null && !"".equals(userId)) {
				ctx.put("userId", userId);
			}
			if (pagerOffset != null && !"".equals(pagerOffset)) {
				ctx.put("pager.offset", pagerOffset);
			}
			if (pageSize != null && !"".equals(pageSize)) {
				ctx.put("pageSize", pageSize);
			}
			GovDocService service = new GovDocService();
			List list = service.getReceiveFileBox(ctx);
			if (list.size() >= 2) {
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for (int k = 0; k < list.size() - 2; k++) {
					List v = null;
					Object[] objjj = (Object[]) list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0) == null ? "" : v.get(0).toString()).append("</id>");
					data.append("<byteNumber>").append(v.get(1) == null ? "" : v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append("<![CDATA[").append(v.get(2) == null ? "" : v.get(2).toString()).append("]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3) == null ? "" : v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4) == null ? "" : v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5) == null ? "" : v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6) == null ? "" : v.get(6).toString()).append("</createdOrg>");

					data.append("<link>").append(v.get(7) == null ? "" : v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8) == null ? "" : v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9) == null ? "" : v.get(9).toString()).append("</goldGridId>");

					data.append("<wordType>").append(v.get(10) == null ? "" : v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11) == null ? "" : v.get(11).toString()).append("</tableId>");

					data.append("<handOutTime>").append(v.get(12) == null ? "" : v.get(12).toString()).append("</handOutTime>"); // 发送时间
					data.append("<sendToMyRange>").append(v.get(13) == null ? "" : v.get(13).toString()).append("</sendToMyRange>");
					data.append("<userIsReaded>").append(v.get(14) == null ? "" : v.get(14).toString()).append("</userIsReaded>"); //用户是否已阅

					data.append("<accessoryName>").append(v.get(16) == null ? "" : v.get(16).toString()).append("</accessoryName>"); // 附件名称
					data.append("<accessorySaveName>").append(v.get(17) == null ? "" : v.get(17).toString()).append("</accessorySaveName>"); // 附件保存名称

					data.append("</result>");
				}
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	/**
	 * 未读收文列表
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getUnReadReceiveFileBox() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		//可为空
		Element pagerOffsetElement=rootElement.getChild("pagerOffset");
		Element pageSizeElement=rootElement.getChild("pageSize");
		Element byteNumberElement=rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");
		
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String pagerOffset=pagerOffsetElement==null?"":pagerOffsetElement.getValue();
		String pageSize=pageSizeElement==null?"":pageSizeElement.getValue();
		String byteNumber=byteNumberElement==null?"":byteNumberElement.getValue();
		String title = titleElement==null?"":titleElement.getValue();
		String securityGrade = securityGradeElement==null?"":securityGradeElement.getValue();
		String writeOrg = writeOrgElement==null?"":writeOrgElement.getValue();
		String queryItem = queryItemElement==null?"":queryItemElement.getValue();
		String beginDate = beginDateElement==null?"":beginDateElement.getValue();
		String endDate = endDateElement==null?"":endDateElement.getValue();
		
		if(!"".equals(userId) && !userId.matches("\\d*")){
			code=-1;
			message ="参数userId类型不正确";
		}
		else if(!"".equals(orgId) && !orgId.matches("\\d*")){
			code=-1;
			message ="参数orgId类型不正确";
		}else if(!"".equals(domainId) && !domainId.matches("\\d*")){
			code=-1;
			message ="参数domainId类型不正确";
		}else if(!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")){
			code=-1;
			message ="参数pagerOffset类型不正确";
		}
		
		if(code>0) {
			/*业务开始*/
			
			if(byteNumber!=null && !"".equals(byteNumber)){
				map.put("queryNumber", byteNumber);
			}
			
			if(title!=null && !"".equals(title)){
				map.put("queryTitle", title);
			}
			
			if(securityGrade!=null && !"".equals(securityGrade)){
				map.put("querySecret", securityGrade);
			}
			
			if(writeOrg!=null && !"".equals(writeOrg)){
				map.put("queryOrg", writeOrg);
			}
			
			if(queryItem!=null && !"".equals(queryItem)){
				map.put("queryItem", queryItem);
			}
			
			if(beginDate!=null && !"".equals(beginDate) ){
				map.put("queryBeginDate", beginDate);
			}
			
			if(endDate!=null && !"".equals(endDate) ){
				map.put("queryEndDate", endDate);
			}
			
			if(userId!=null && !"".equals(userId)){
				map.put("userId", userId);
			}
			
			if(pagerOffset!=null && !"".equals(pagerOffset)){
				map.put("pager.offset", pagerOffset);
			}
			
			if(pageSize!=null && !"".equals(pageSize)){
				map.put("pageSize", pageSize);
			}
			
			GovDocService service = new GovDocService();
			List list = service.getUnReadReceiveFileBox(map);
			if(list.size()>=2){
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for(int k=0;k<list.size()-2;k++){
					List v=null;
					Object  objjj[]	=	(Object[])list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0)==null?"":v.get(0).toString()).append("</id>");
					data.append("<byteNumber>").append(v.get(1)==null?"":v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append(("<![CDATA[" + (v.get(2)==null?"":v.get(2).toString())) + "]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3)==null?"":v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4)==null?"":v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5)==null?"":v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6)==null?"":v.get(6).toString()).append("</createdOrg>");
					data.append("<link>").append(v.get(7)==null?"":v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8)==null?"":v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9)==null?"":v.get(9).toString()).append("</goldGridId>");
					data.append("<wordType>").append(v.get(10)==null?"":v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11)==null?"":v.get(11).toString()).append("</tableId>");
					data.append("<handOutTime>").append(v.get(15)==null?"":v.get(15).toString()).append("</handOutTime>");
					data.append("<sendToMyRange>").append(v.get(13)==null?"":v.get(13).toString()).append("</sendToMyRange>");
					data.append("<userIsReaded>").append(v.get(14)==null?"":v.get(14).toString()).append("</userIsReaded>");
					data.append("<accessoryName>").append(v.get(16)==null?"":v.get(16).toString()).append("</accessoryName>");
					data.append("<accessorySaveName>").append(v.get(17)==null?"":v.get(17).toString()).append("</accessorySaveName>");
					data.append("</result>");
				}
			}
		}
		
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}
	/**
	 * 已发文件详查
	 * @return
	 */
	public String getSendDocumentFile() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String recordId = recordIdElement==null?"":recordIdElement.getValue();
		
		
		
		if(!"".equals(userId) && !userId.matches("\\d*")){
			code=-1;
			message ="参数userId类型不正确";
		}
		else if(!"".equals(orgId) && !orgId.matches("\\d*")){
			code=-1;
			message ="参数orgId类型不正确";
		}else if(!"".equals(domainId) && !domainId.matches("\\d*")){
			code=-1;
			message ="参数domainId类型不正确";
		}else if(!"".equals(recordId) && !recordId.matches("\\d*")){
			code=-1;
			message ="参数recordId类型不正确";
		}
		
		if(code>0) {
			GovDocService service = new GovDocService();
			List list = service.getSendDocumentFile(recordId);
			if(list.size()>=3){ 
				 List acc[] = (List[]) list.get(list.size()-1);
				 data.append("<result>");
				 data.append("<fileText>").append(list.get(list.size()-2)).append("</fileText>");
				 data.append("<AccessoryFiles>");
				  for(int i=0;acc[0]!=null&&i<acc[0].size();i++){
					  data.append("< file>");
					  data.append("<accessoryName>"+acc[0].get(i).toString()).append("</accessoryName>");					  
					  data.append("<accessorySaveName>"+acc[1].get(i).toString()).append("</accessorySaveName>");
					  data.append("< /file>");
				  }
				  data.append("</AccessoryFiles>");
				  data.append("</result>");
			}
		}
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}
	/**
	 * 回文保存_(收文)
	 * @return
	 */
	public String saveReceiveDocumentById() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		Element workIdElement=rootElement.getChild("workId");
		String workId=workIdElement==null?"":workIdElement.getValue();
		/*
		 * 组装GovReceiveFilePO对象
		 */
		Element titleElement = rootElement.getChild("receiveFileTitle");//标题，可为空
		Element zjkySeqElement = rootElement.getChild("zjkySeq"); //可为空
		Element fileUnitElement = rootElement.getChild("receiveFileSendFileUnit");//发文单位，可为空
		Element fileNumberElement = rootElement.getChild("receiveFileFileNumber");//发文字号，可为空
		Element safetyGradeElement = rootElement.getChild("receiveFileSafetyGrade");
		Element quantityElement = rootElement.getChild("receiveFileQuantity");//数量，可为空
		Element field4Element = rootElement.getChild("field4");//可为空
		Element receiveDateElement = rootElement.getChild("receiveFileReceiveDate");//接收日期，可为空
		Element fileTypeElement = rootElement.getChild("receiveFileType");//公文种类，可为空
		Element zjkyTypeElement = rootElement.getChild("zjkyType");
		Element zjkykeepTermElement = rootElement.getChild("zjkykeepTerm");//可为空
		Element doCommentElement = rootElement.getChild("receiveFileDoComment");
		Element createdTimeElement = rootElement.getChild("createdTime");//可为空
		Element field5Element = rootElement.getChild("field5");//可为空
		Element field6Element = rootElement.getChild("field6");//可为空
		Element field7Element = rootElement.getChild("field7");//可为空
		Element field8Element = rootElement.getChild("field8");//可为空
		Element field10Element = rootElement.getChild("field10");//可为空
		Element seqIdElement = rootElement.getChild("seqId");//自动编号的SEQID,可为空
		Element seqElement = rootElement.getChild("seq");//自动编号的序号，可为空
		Element isChangeSeqElement = rootElement.getChild("isChangeSeq");//是否修改序号，可为空
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String recordId = recordIdElement==null?null:recordIdElement.getValue();
		String title = titleElement==null?null:titleElement.getValue();
		String zjkySeq = zjkySeqElement==null?null:zjkySeqElement.getValue();
		String fileUnit = fileUnitElement==null?null:fileUnitElement.getValue();
		String fileNumber = fileNumberElement==null?null:fileNumberElement.getValue();
		String safetyGrade = safetyGradeElement==null?null:safetyGradeElement.getValue();
		String quantity = quantityElement==null?null:quantityElement.getValue();
		String field4 = field4Element==null?null:field4Element.getValue();
		String receiveDate = receiveDateElement==null?null:receiveDateElement.getValue();
		String fileType = fileTypeElement==null?null:fileTypeElement.getValue();
		String zjkyType = zjkyTypeElement==null?null:zjkyTypeElement.getValue();
		String zjkykeepTerm = zjkykeepTermElement==null?null:zjkykeepTermElement.getValue();
		String doComment = doCommentElement==null?null:doCommentElement.getValue();
		String createdTime = createdTimeElement==null?null:createdTimeElement.getValue();
		String field5 = field5Element==null?null:field5Element.getValue();
		String field6 = field6Element==null?null:field6Element.getValue();
		String field7 = field7Element==null?null:field7Element.getValue();
		String field8 = field8Element==null?null:field8Element.getValue();
		String field10 = field10Element==null?null:field10Element.getValue();
		String seqId = seqIdElement==null?null:seqIdElement.getValue();
		String seq = seqElement==null?null:seqElement.getValue();
		String isChangeSeq = isChangeSeqElement==null?null:isChangeSeqElement.getValue();
		
		
		GovDocService service = new GovDocService();
		GovReceiveFilePO po = new GovReceiveFilePO();
		if(recordId!=null){
			po.setId(Long.parseLong(recordId));
		}
		if(title!=null){
			po.setReceiveFileTitle(title);
		}
		if(zjkySeq!=null){
			po.setZjkySeq(zjkySeq);
		}
		if(fileUnit!=null){
			po.setReceiveFileSendFileUnit(fileUnit);
		}
		if(fileNumber!=null){
			po.setReceiveFileFileNumber(fileNumber);
		}
		if(safetyGrade!=null){
			po.setReceiveFileSafetyGrade(safetyGrade);
		}
		if(quantity!=null){
			po.setReceiveFileQuantity(Short.parseShort(quantity));
		}
		if(field4!=null){
			po.setField4(field4);
		}
		if(seqId!=null){
			po.setSeqId(new Long(seqId));
		}
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
		if(receiveDate!=null){
			try {
				po.setReceiveFileReceiveDate(sdf1.parse(receiveDate));
			} catch (ParseException e) {
				try {
					po.setReceiveFileReceiveDate(sdf2.parse(receiveDate));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if(fileType!=null){
			po.setReceiveFileType(fileType);
		}
		if(zjkyType!=null){
			po.setZjkyType(zjkyType);
		}
		if(zjkykeepTerm!=null){
			po.setZjkykeepTerm(zjkykeepTerm);
		}
		if(doComment!=null){
			po.setReceiveFileDoComment(doComment);
		}
		if(createdTime!=null){
			try {
				po.setCreatedTime(sdf1.parse(createdTime));
			} catch (ParseException e) {
				try {
					po.setCreatedTime(sdf2.parse(createdTime));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if(field5!=null){
			po.setField5(field5);
		}
		if(field6!=null){
			po.setField6(field6);
		}
		if(field7!=null){
			po.setField7(field7);
		}
		if(field8!=null){
			po.setField8(field8);
		}
		if(field10!=null){
			po.setField10(field10);
		}
		
		if(service.saveReceiveFilePO(po, workId)){
			if(zjkySeq!=null&&!zjkySeq.toString().equals("")){
				if(seqId!=null&&!seqId.toString().equals("")){
					ReceivedocumentBD bd = new ReceivedocumentBD();
					ReceiveFileSeqPO po1=bd.loadRecSeqPO(""+seqId);
					if(po1!=null&&po1.getId()!=null){
						if(seq!=null&&!"".equals(seq.trim())){
							Long seql = new Long(seq);
									 if(seql.intValue()>po1.getSeqfigR().intValue()){
										 po1.setSeqfigR(seql);
										 bd.updateRecSeqPO(po1);
									 }
						}
					}
				}
				
			}
		}else{
			code=-1;
			message ="保存失败";
			setMessage(code+"", message);
			result=data.toString(); //返回的处理结果
			return result;
		}
		
		//全文检索
		NewInformationBD infoBD=new NewInformationBD();
		infoBD.saveInformationLucene(new String[]{String.valueOf(po.getId()),"1","receivefile"});
		
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}

	/*
 * Saving a send document: reads the named XML child elements of the root,
 * copies the values that are present onto a GovDocumentSendFilePO, parses the
 * date fields, saves the record through GovDocService and then updates the
 * information index for it.
 */
	/**
	 * 保存发文
	 */
	public String saveSendDocumentById() {
		String orgId = "",userId = "", domainId = "",recordId = "", 
				title = "", accessoryDesc = "", departWord = "", byteNumber = "",
				zjkySeq = "", securityGrade = "",
				secrecyterm = "", grade = "", zjkyContentLevel = "",
				topicWord = "", mainToName = "", copyToName = "", toPersonInner = "", writeOrg = "",
				counterSign = "", draft = "", checkDate = "", 
				fileType = "",documentFileType = "",referenceAccessoryDesc = "",
				assumePeople = "", agentDraft = "", printer = "", proof = "", 
				date = "", documentSendFileSendDate = "", printNumber = "", toPersonBao = "", sendTime = "", signsendTime = "", openProperty = "",
				toPersonBaoId = "",toPerson1Id = "",toPerson2Id="",toPersonInnerId = "",zjkyWordId = "",temId = "";
		String field4 = "",field7 = "",field8 = "", field9 = "", field10 = "", field1 = "", field2 = "", field3 = "", field6 = "", sendFilePoNumId = "";
		String sendSeqId= "", sendSeqfig = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		String result = "";
		Map params = new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		Element workIdElement = rootElement.getChild("workId");
		String workId = workIdElement == null ? "" : workIdElement.getValue();
		Element titleElement = rootElement.getChild("documentSendFileTitle");
		Element accessoryDescElement = rootElement.getChild("sendFileAccessoryDesc");
		Element departWordElement = rootElement.getChild("sendFileDepartWord");
		Element byteNumberElement = rootElement.getChild("documentSendFileByteNumber");
		Element zjkySeqElement = rootElement.getChild("zjkySeq");
		Element securityGradeElement = rootElement.getChild("documentSendFileSecurityGrade");
		Element secrecytermElement = rootElement.getChild("zjkySecrecyterm");
		Element gradeElement = rootElement.getChild("sendFileGrade");
		Element zjkyContentLevelElement = rootElement.getChild("zjkyContentLevel");
		Element topicWordElement = rootElement.getChild("documentSendFileTopicWord");
		Element mainToNameElement = rootElement.getChild("mainToName");
		Element copyToNameElement = rootElement.getChild("copyToName");
		Element toPersonInnerElement = rootElement.getChild("toPersonInner");
		Element writeOrgElement = rootElement.getChild("documentSendFileWriteOrg");
		Element counterSignElement = rootElement.getChild("documentSendFileCounterSign");
		Element draftElement = rootElement.getChild("sendFileDraft");
		Element checkDateElement = rootElement.getChild("documentSendFileCheckDate");
		Element fileTypeElement = rootElement.getChild("fileType");
		if(fileTypeElement == null){
			fileTypeElement = rootElement.getChild("sendFileFileType");
		}
		Element agentDraftElement = rootElement.getChild("agentDraft");
		if(agentDraftElement == null){
			agentDraftElement = rootElement.getChild("sendFileAgentDraft");
		}
		Element documentFileTypeElement = rootElement.getChild("documentFileType");
		Element referenceAccessoryDescElement = rootElement.getChild("referenceAccessoryDesc");
		Element assumePeopleElement = rootElement.getChild("documentSendFileAssumePeople");
		Element printerElement = rootElement.getChild("sendFilePrinter");
		Element proofElement = rootElement.getChild("sendFileProof");
		Element dateElement = rootElement.getChild("documentSendFileDate");
		if(dateElement == null){
			dateElement = rootElement.getChild("documentSendFileTime");
		}
		Element documentSendFileSendDateElement = rootElement.getChild("documentSendFileSendDate");
		if(documentSendFileSendDateElement == null){
			documentSendFileSendDateElement = rootElement.getChild("documentSendFileSendTime");
		}
		Element printNumberElement = rootElement.getChild("documentSendFilePrintNumber");
		Element toPersonBaoElement = rootElement.getChild("toPersonBao");
		Element signsendTimeElement = rootElement.getChild("signsendTime");
		Element sendTimeElement = rootElement.getChild("sendTime");
		Element openPropertyElement = rootElement.getChild("openProperty");
		Element field4Element = rootElement.getChild("field4");
		Element field7Element = rootElement.getChild("field7");
		Element field8Element = rootElement.getChild("field8");
		Element field9Element = rootElement.getChild("field9");
		Element field10Element = rootElement.getChild("field10");
		Element field1Element = rootElement.getChild("field1");
		Element field2Element = rootElement.getChild("field2");
		Element field3Element = rootElement.getChild("field3");
		Element field6Element = rootElement.getChild("field6");
		
		Element sendFilePoNumIdElement = rootElement.getChild("sendFilePoNumId");
		Element sendSeqIdElement = rootElement.getChild("sendSeqId");
		Element sendSeqfigElement = rootElement.getChild("sendSeqfig");
		Element toPersonBaoIdElement = rootElement.getChild("toPersonBaoId");
		Element toPerson1IdElement = rootElement.getChild("toPerson1Id");
		Element toPerson2IdElement = rootElement.getChild("toPerson2Id");
		Element toPersonInnerIdElement = rootElement.getChild("toPersonInnerId");
		Element zjkyWordIdElement = rootElement.getChild("zjkyWordId");
		Element temIdElement = rootElement.getChild("sendFileTemId");
		userId = userIdElement == null ? "" : userIdElement.getValue();
		orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		recordId = recordIdElement == null ? null : recordIdElement.getValue();
		title = titleElement == null ? null : titleElement.getValue();
		accessoryDesc = accessoryDescElement == null ? null : accessoryDescElement.getValue();
		departWord = departWordElement == null ? null : departWordElement.getValue();
		byteNumber = byteNumberElement == null ? null : byteNumberElement.getValue();
		zjkySeq = zjkySeqElement == null ? null : zjkySeqElement.getValue();
		securityGrade = securityGradeElement == null ? null : securityGradeElement.getValue();
		secrecyterm = secrecytermElement == null ? null : secrecytermElement.getValue();
		grade = gradeElement == null ? null : gradeElement.getValue();
		zjkyContentLevel = zjkyContentLevelElement == null ? null : zjkyContentLevelElement.getValue();
		topicWord = topicWordElement == null ? null : topicWordElement.getValue();
		mainToName = mainToNameElement == null ? null : mainToNameElement.getValue();
		copyToName = copyToNameElement == null ? null : copyToNameElement.getValue();
		toPersonInner = toPersonInnerElement == null ? null : toPersonInnerElement.getValue();
		writeOrg = writeOrgElement == null ? null : writeOrgElement.getValue();
		counterSign = counterSignElement == null ? null : counterSignElement.getValue();
		draft = draftElement == null ? null : draftElement.getValue();
		checkDate = checkDateElement == null ? null : checkDateElement.getValue();
		fileType = fileTypeElement == null ? null : fileTypeElement.getValue();
		assumePeople = assumePeopleElement == null ? null : assumePeopleElement.getValue();
		agentDraft = agentDraftElement == null ? null : agentDraftElement.getValue();
		printer = printerElement == null ? null : printerElement.getValue();
		proof = proofElement == null ? null : proofElement.getValue();
		date = dateElement == null ? null : dateElement.getValue();
		documentSendFileSendDate = documentSendFileSendDateElement == null ? null : documentSendFileSendDateElement.getValue();
		printNumber = printNumberElement == null ? null : printNumberElement.getValue();
		toPersonBao = toPersonBaoElement == null ? null : toPersonBaoElement.getValue();
		sendTime = sendTimeElement == null ? null : sendTimeElement.getValue();
		signsendTime = signsendTimeElement == null ? null : signsendTimeElement.getValue();
		openProperty = openPropertyElement == null ? null : openPropertyElement.getValue();
		
		toPersonBaoId = toPersonBaoIdElement == null ? null : toPersonBaoIdElement.getValue();
		toPerson1Id = toPerson1IdElement == null ? null : toPerson1IdElement.getValue();
		toPerson2Id = toPerson2IdElement == null ? null : toPerson2IdElement.getValue();
		toPersonInnerId = toPersonInnerIdElement == null ? null : toPersonInnerIdElement.getValue();
		zjkyWordId = zjkyWordIdElement == null ? null : zjkyWordIdElement.getValue();
		temId = temIdElement == null ? null : temIdElement.getValue();
		
		field4 = field4Element == null ? null : field4Element.getValue();
		field7 = field7Element == null ? null : field7Element.getValue();
		field8 = field8Element == null ? null : field8Element.getValue();
		field9 = field9Element == null ? null : field9Element.getValue();
		field10 = field10Element == null ? null : field10Element.getValue();
		field1 = field1Element == null ? null : field1Element.getValue();
		field2 = field2Element == null ? null : field2Element.getValue();
		field3 = field3Element == null ? null : field3Element.getValue();
		field6 = field6Element == null ? null : field6Element.getValue();
		
		sendFilePoNumId = sendFilePoNumIdElement == null ? null : sendFilePoNumIdElement.getValue();
		sendSeqId = sendSeqIdElement == null ? null : sendSeqIdElement.getValue();
		sendSeqfig = sendSeqfigElement == null ? null : sendSeqfigElement.getValue();
		
		documentFileType = documentFileTypeElement == null ? null : documentFileTypeElement.getValue();
		referenceAccessoryDesc = referenceAccessoryDescElement == null ? null : referenceAccessoryDescElement.getValue();
		
		GovDocumentSendFilePO po = new GovDocumentSendFilePO();
		GovDocService service = new GovDocService();
		if(recordId != null){
			po.setId(Long.parseLong(recordId));
		}
		if(title != null){
			po.setDocumentSendFileTitle(title);
		}
		if(byteNumber != null){
			po.setDocumentSendFileByteNumber(byteNumber);
		}
		if(accessoryDesc != null){
			po.setSendFileAccessoryDesc(accessoryDesc);
		}
		if(departWord != null){
			po.setSendFileDepartWord(departWord);
		}
		if(byteNumber != null){
			po.setDocumentSendFileByteNumber(byteNumber);
		}
		if(zjkySeq != null){
			po.setZjkySeq(zjkySeq);
		}
		if(securityGrade != null){
			po.setDocumentSendFileSecurityGrade(securityGrade);
		}
		if(secrecyterm != null){
			po.setZjkySecrecyterm(secrecyterm);
		}
		if(grade != null){
			po.setSendFileGrade(grade);
		}
		if(zjkyContentLevel != null){
			po.setZjkyContentLevel(zjkyContentLevel);
		}
		if(topicWord != null){
			po.setDocumentSendFileTopicWord(topicWord);
		}
		if(mainToName != null){
			po.setMainToName(mainToName);
		}
		if(copyToName != null){
			po.setCopyToName(copyToName);
		}
		if(toPersonInner != null){
			po.setToPersonInner(toPersonInner);
		}
		if(writeOrg != null){
			po.setDocumentSendFileWriteOrg(writeOrg);
		}
		if(documentFileType != null){
			po.setDocumentFileType(documentFileType);
		}
		if(counterSign != null){
			po.setDocumentSendFileCounterSign(counterSign);
		}
		if(draft != null){
			po.setSendFileDraft(draft);
		}
		if(checkDate != null){
			po.setDocumentSendFileCheckDate(checkDate);
		}
		if(fileType != null){
			po.setSendFileFileType(fileType);
		}
		if(assumePeople != null){
			po.setDocumentSendFileAssumePeople(assumePeople);
		}
		if(agentDraft != null){
			po.setSendFileAgentDraft(agentDraft);
		}
		if(printer != null){
			po.setSendFilePrinter(printer);
		}
		if(proof != null){
			po.setSendFileProof(proof);
		}
		if(field4 != null){
			po.setField4(field4);
		}
		if(field7 != null){
			po.setField7(field7);
		}
		if(field8 != null){
			po.setField8(field8);
		}
		if(field9 != null){
			po.setField9(field9);
		}
		if(field10 != null){
			po.setField10(field10);
		}
		if(field1 != null){
			po.setField1(field1);
		}
		if(field2 != null){
			po.setField2(field2);
		}
		if(field3 != null){
			po.setField3(field3);
		}
		if(field6 != null){
			po.setField6(field6);
		}
		if(sendFilePoNumId != null && !"".equals(sendFilePoNumId)){
			po.setSendFilePoNumId(new Long(sendFilePoNumId));
		}		
		if(sendSeqId != null && !"".equals(sendSeqId) && sendSeqfig != null && !"".equals(sendSeqfig)){
			TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8");
			Calendar cal = Calendar.getInstance(tz);
			
			String curYear = cal.get(Calendar.YEAR)+"";
			if(field3 != null && field3.equals(curYear)){
				String numId = sendFilePoNumId;
				if(numId == null || numId.trim().equals("")){
				}else{
					SenddocumentBD bd = new SenddocumentBD();
					bd.setNumfigById(numId,field2);
				}
			}
			
			String seqId = sendSeqId;
			if(seqId == null || seqId.trim().equals("")){
			}else{
				SenddocumentBD bd = new SenddocumentBD();
				bd.setSeqfigBySeqId(seqId,sendSeqfig);
			}
		}		
		if(zjkyWordId!= null && !"".equals(zjkyWordId)){
			po.setZjkyWordId(new Long(zjkyWordId));
		}
		if(temId != null){
			po.setSendFileTemId(temId);
		}
		if(toPersonBaoId != null){
			po.setToPersonBaoId(toPersonBaoId);
		}
		if(toPerson1Id != null){
			po.setToPerson1Id(toPerson1Id);
		}
		if(toPerson2Id != null){
			po.setToPerson2Id(toPerson2Id);
		}
		if(toPersonInnerId != null){
			po.setToPersonInnerId(toPersonInnerId);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
		   if(date != null){
			   po.setDocumentSendFileDate(format.parse(date));
		   }
		}
		catch(ParseException e)
		{
			if(date != null){
				try {
					po.setDocumentSendFileDate(format2.parse(date));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		try
		{
			if(documentSendFileSendDate != null){
				po.setDocumentSendFileSendDate(format.parse(documentSendFileSendDate));
			}
		}
		catch(ParseException e)
		{
			if(documentSendFileSendDate != null){
				try {
					po.setDocumentSendFileSendDate(format2.parse(documentSendFileSendDate));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		if(printNumber != null){
			po.setDocumentSendFilePrintNumber(Integer.parseInt(printNumber));
		}else{
			po.setDocumentSendFilePrintNumber(-1);
		}
		if(toPersonBao != null){
			po.setToPersonBao(toPersonBao);
		}
		try
		{
			if(signsendTime != null){
				po.setSignsendTime(format.parse(signsendTime));
			}
		}
		catch(ParseException e)
		{
			if(signsendTime != null){
				try {
					po.setSignsendTime(format2.parse(signsendTime));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		if(openProperty != null){
			po.setOpenProperty(openProperty);
		}
		if(referenceAccessoryDesc != null){
			po.setReferenceAccessoryDesc(referenceAccessoryDesc);
		}
		Boolean flag = service.saveSendFilePO(po,workId);
		if(!flag){
			code = -1;
			message = "保存失败";
		}else{
			NewInformationBD informationBD = new NewInformationBD();
			informationBD.saveInformationLucene(new String[]{String.valueOf(po.getId()), "1", "sendfile"});
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	public String getReceiveDocumentByWorkId() {
		String result = "";
		int code = 1;
		String message = "正常";
		Element root = doc.getRootElement();
		StringBuffer data = new StringBuffer();
		Element workIdElement = root.getChild("workId");
		Element userIdElement = root.getChild("userId");
		if(workIdElement==null||userIdElement==null||"".equals(workIdElement.getValue())){
			code = -1;
			message = "必须参数为空";
		}else{
			if(!workIdElement.getValue().matches("\\d*")||(!"".equals(userIdElement.getValue().trim())&&!userIdElement.getValue().matches("\\d*"))){
				code = -1;
				message = "参数不正确";
			}
		}
		if(workIdElement==null||userIdElement==null){
			setMessage(code+"",message);
			return result;
		}
		String userId = userIdElement.getValue();
		SendFileBD sendFielBD = new SendFileBD();
		CovCustomBD bd = new CovCustomBD();
		List allFieldList = bd.loadFieldList("1");
		
		WorkFlowSercice wfService = new WorkFlowSercice();
		String writeFieldString = getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
		
		if(writeFieldString==null){
			writeFieldString = "";
		}
		if(code > 0){
			GovDocService service = new GovDocService();
			List list = service.getReceiveDocument(new String[]{workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()});
			if(list.size()==0){
				code = 0;
				message = "没有数据";
			}
			if(code ==1 ){
				int fMarkIndex = 0;
				//主表
				List baseRow = new ArrayList();
				List accessoryNameList1=new ArrayList();
				List accessorySaveNameList1=new ArrayList();
				List commentRows = new ArrayList();
				List backCommentRows = new ArrayList();
				List extraRows = new ArrayList();
				List commFieldRows = new ArrayList();
				List accessoryNameList2=new ArrayList();
				List accessorySaveNameList2=new ArrayList();
				List officeRows = new ArrayList();
				String recordId = null;
				Map recordFields = new HashMap();
				baseRow = (List)list.get(fMarkIndex);
				
				if(list.size()> fMarkIndex + 1){
					accessoryNameList1 = (List)list.get(fMarkIndex + 1);
				}
				if(list.size()> fMarkIndex + 2){
					accessorySaveNameList1 = (List)list.get(fMarkIndex + 2);
				}
		    	if(list.size() > fMarkIndex + 3){
		    		commentRows = (List)list.get(fMarkIndex + 3);
		    	}
		    	if(list.size() > fMarkIndex + 4){
			    	backCommentRows = (List)list.get(fMarkIndex + 4);
			    }
		    	
		    	if(list.size() > fMarkIndex + 5){
		    		extraRows = (List)list.get(fMarkIndex + 5);
		    	}
		    	if(list.size() > fMarkIndex + 6){
		    		commFieldRows = (List)list.get(fMarkIndex + 6);
		    	}
		    	if(list.size() > fMarkIndex + 7){
		    		accessoryNameList2 = (List)list.get(fMarkIndex + 7);
		    	}
		    	if(list.size() > fMarkIndex + 8){
		    		accessorySaveNameList2 = (List)list.get(fMarkIndex + 8);
		    	}
		    	if(list.size() > fMarkIndex + 9){
		    		officeRows = (List)list.get(fMarkIndex + 9);
		    	}
		    	if(list.size() > fMarkIndex + 10){
		    		recordFields = (Map)list.get(fMarkIndex + 10);
		    	}
		    	if(list.size() > fMarkIndex + 11){
		    		recordId = (String)list.get(fMarkIndex + 11);
		    	}
		    	
		    	data.append("<baseData>");
		    	if(null != baseRow && baseRow.size()>0){
		    		int displayType = 0;
		    		
	    			ReceivedocumentBD rbd = new ReceivedocumentBD();
		   			Object[] rObj = rbd.getReceivedocumentBaseInfo();
		   			Map mapinfo= new HashMap();
		   			if(rObj!=null){
		   				if(rObj[1]!=null){
		   					Object[] rt = rObj[1].toString().split(";");
		   					mapinfo.put("receiveFileType", rt);
		   				}else mapinfo.put("receiveFileType", new Object[0]);
		   				if(rObj[2]!=null){
		   					Object[] pt = rObj[2].toString().split(";");
		   					mapinfo.put("pigeonholeType", pt);
		   				}else mapinfo.put("pigeonholeType", new Object[0]);
		   				if(rObj[3]!=null){
		   					Object[] ut = rObj[3].toString().split(";");
		   					mapinfo.put("decumentKind", ut);
		   				}else mapinfo.put("decumentKind", new Object[0]);
		   				if(rObj[4]!=null){
		   					Object[] rsl = rObj[4].toString().split(";");
		   					mapinfo.put("receiveSecretLevel", rsl);
		   				}else mapinfo.put("receiveSecretLevel", new Object[0]);
		   				if(rObj[5]!=null){
		   					Object[] ugl = rObj[5].toString().split(";");
		   					mapinfo.put("urgencyLevel", ugl);
		   				}else mapinfo.put("urgencyLevel", new Object[0]);
		   				if(rObj[6]!=null){
		   					Object[] kt = rObj[6].toString().split(";");
		   					mapinfo.put("keepTerm", kt);
		   				}else mapinfo.put("keepTerm", new Object[0]);
		   			}
		   			Object[] receiveFileTypeObj = (Object[]) mapinfo.get("receiveFileType");
		   			Object[] pigeonholeTypeObj = (Object[]) mapinfo.get("pigeonholeType");
		   			Object[] decumentKindObj = (Object[]) mapinfo.get("decumentKind");
		   			Object[] receiveSecretLevelObj = (Object[]) mapinfo.get("receiveSecretLevel");
		   			Object[] urgencyLevelObj= (Object[]) mapinfo.get("urgencyLevel");
		   			Object[] keepTermObj= (Object[]) mapinfo.get("keepTerm");
		    		Map workMap = service.getWork(workIdElement.getValue());
		    		String processId = workMap.get("workprocess_id")==null?"":workMap.get("workprocess_id").toString();
		    		String tableId = workMap.get("worktable_id")==null?"":workMap.get("worktable_id").toString();
	    			String activityId = workMap.get("workactivity")==null?"":workMap.get("workactivity").toString();
	    			recordId = workMap.get("workrecord_id")==null?"":workMap.get("workrecord_id").toString();
					String workflowprocessname = workMap.get("workflowprocessname")==null?"":workMap.get("workflowprocessname").toString();
		    		if(recordId!=null){
		    			data.append("<recordid>");data.append(recordId);data.append("</recordid>");
		    		}
		    		if(recordFields.get("isDef")!=null){
		    			data.append("<isDef>");data.append(recordFields.get("isDef"));data.append("</isDef>");
		    		}
		    		String curCommField = "";
		    		curCommField=commFieldRows.get(0).toString();
		    		
		    		
		    		Map map = new HashMap();
					map.put("receiveFileTitle", new Integer(0));
					map.put("zjkySeq", new Integer(1));
					map.put("receiveFileSendFileUnit", new Integer(2));
					map.put("receiveFileFileNumber", new Integer(3));
					map.put("receiveFileSafetyGrade", new Integer(4));
					map.put("receiveFileQuantity", new Integer(5));
					map.put("field4", new Integer(6));
					map.put("receiveFileReceiveDate", new Integer(7));
					map.put("receiveFileType", new Integer(8));
					map.put("zjkyType", new Integer(9));
					map.put("zjkykeepTerm", new Integer(10));
					map.put("receiveFileDoComment", new Integer(11));
					map.put("createdTime", new Integer(12));
					map.put("createdDate", new Integer(12));
					map.put("field5", new Integer(13));
					map.put("field6", new Integer(14));
					map.put("field7", new Integer(15));
					map.put("field8", new Integer(16));
					map.put("field10", new Integer(17));
					map.put("field6", new Integer(14));
					map.put("field6", new Integer(14));
		    		for (int j = 0; j < allFieldList.size(); j++) {
						GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
						displayType = po.getGffDisplayType();
						if(recordFields.get(po.getGffName())!=null){
							data.append("<field>");
			    			data.append("<name>").append(po.getGffName()).append("</name>");
			    			data.append("<text>").append(recordFields.get(po.getGffName())==null?"":recordFields.get(po.getGffName())).append("</text>");
			    			if("govReceiveFlowTitle".equals(po.getGffName())){
								data.append("<value>"+workflowprocessname+"</value>");
								
							}else if("accessoryName1".equals(po.getGffName())&&po.getGffDisplayType()==5){
			    				data.append("<value></value>");
			    				data.append("<AccessoryFiles>");
					    		for(int k = 0; accessoryNameList1!=null&&k<accessoryNameList1.size(); k++){
				    				data.append("< file>");
				    				data.append("<accessoryName>"+accessoryNameList1.get(k).toString()).append("</accessoryName>");
									data.append("<accessorySaveName>"+accessorySaveNameList1.get(k).toString()).append("</accessorySaveName>");
									data.append("< /file>");
			    				}
			    				data.append("</AccessoryFiles>");
							}else if("accessoryName2".equals(po.getGffName())&&po.getGffDisplayType()==5){
			    				data.append("<value></value>");
			    				data.append("<AccessoryFiles>");
					    		for(int k = 0; accessoryNameList2!=null&&k<accessoryNameList2.size(); k++){
				    				data.append("< file>");
				    				data.append("<accessoryName>"+accessoryNameList2.get(k).toString()).append("</accessoryName>");
									data.append("<accessorySaveName>"+accessorySaveNameList2.get(k).toString()).append("</accessorySaveName>");
									data.append("< /file>");
			    				}
			    				data.append("</AccessoryFiles>");
							}else if(map.get(po.getGffName())!=null){
								data.append("<value><![CDATA[").append(baseRow.get(((Integer)map.get(po.getGffName())).intValue()).toString()).append("]]></value>");
							}else{
								if(po.getGffDisplayType() ==10&&!"".equals(curCommField)&&curCommField!=null&&po.getGffName().equals(curCommField)){
									List resaveList = sendFielBD.getAllResavePoByEmpIdType(userId, curCommField, recordId);
									if(resaveList.size()>0){
										Object[] rsObj = (Object[]) resaveList.get(0);
										data.append("<value>");
										data.append((String)rsObj[2]==null?"":(String)rsObj[2]);
										data.append("</value>");
									}else{
										data.append("<value></value>");
									}
								}else
									data.append("<value></value>");
							}
			    			
			    			data.append("<showtype>").append(displayType).append("</showtype>");
			    			if(!"1".equals(recordFields.get("isDef"))&&"receiveFileReceiveDate".equals(po.getGffName())){
			    				data.append("<readwrite>").append("0").append("</readwrite>");
			    			}else if((po.getGffDisplayType() ==10&&po.getGffName().equals(curCommField))){
			    				data.append("<readwrite>").append("1").append("</readwrite>");
			    			}else if(writeFieldString.indexOf("$"+po.getGffName()+"$")!=-1){
			    				data.append("<readwrite>").append("1").append("</readwrite>");
			    			}else{
			    				data.append("<readwrite>").append("0").append("</readwrite>");
			    			}
							if(displayType == 2){
							    if("receiveFileSafetyGrade".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<receiveSecretLevelObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(receiveSecretLevelObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(receiveSecretLevelObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("field4".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<urgencyLevelObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(urgencyLevelObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(urgencyLevelObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("receiveFileType".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<receiveFileTypeObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(receiveFileTypeObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(receiveFileTypeObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("zjkyType".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<decumentKindObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(decumentKindObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(decumentKindObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("zjkykeepTerm".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<keepTermObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(keepTermObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(keepTermObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }
							}
			    			data.append("</field>");
						}
					}
		    		displayType = -1;
		    		data.append("<field>");
	    			data.append("<name>").append("seqId").append("</name>");
	    			data.append("<text>").append("流水号id").append("</text>");
	    			data.append("<value>").append(baseRow.get(18).toString()).append("</value>");
	    			data.append("<showtype>").append(displayType).append("</showtype>");
	    			data.append("<readwrite>").append("0").append("</readwrite>");
	    			data.append("</field>");
		    		data.append("<commentList>");
		    		if(null != commentRows && commentRows.size()>0){
		    			for(int j = 0; j <commentRows.size(); j++){
			    			String[] comment_data = (String[])commentRows.get(j);
			    			if(comment_data[ 8]!=null){
			    				data.append("<comment>");
			    				data.append("<id>").append(comment_data[0]).append("</id>");
			    				data.append("<step>").append(comment_data[8]).append("</step>");
				    			data.append("<person>").append(comment_data[2]).append("</person>");
				    			data.append("<content>").append("<![CDATA["+(comment_data[3]==null?"":comment_data[3])+"]]>").append("</content>");
				    			data.append("<date>").append(comment_data[4]).append("</date>");
				    			data.append("<type>").append(comment_data[5]).append("</type>");
				    			data.append("</comment>");
			    			}
			    		}
		    		}
		    		data.append("</commentList>");
		    	}
		    	data.append("</baseData>");
		    	data.append("<backComment>");
		    	if(null != backCommentRows && backCommentRows.size()>0){
		    		data.append("<![CDATA[").append(backCommentRows.get(0).toString()).append("]]>");
		    	}
		    	data.append("</backComment>");
		    	data.append("<param>");
		    	data.append("</param>");
		    	data.append("<curCommField>");
		    	if(null != commFieldRows && commFieldRows.size()>0){
		    		data.append("<![CDATA[").append(commFieldRows.get(0).toString()).append("]]>");
		    	}
		    	data.append("</curCommField>");
		    	
		    	data.append("<curPassRoundCommField>");
		    	if(null != commFieldRows && commFieldRows.size()>0){
		    		data.append("<![CDATA[").append(commFieldRows.get(1).toString()).append("]]>");
		    	}
		    	data.append("</curPassRoundCommField>");
		    	data.append("<office>");
		    	for(int k = 0; officeRows!=null&&k<officeRows.size(); k++){
		    		data.append("<value><![CDATA[").append(officeRows.get(k)==null?"":officeRows.get(k).toString()).append("]]></value>");
				}
		    	data.append("</office>");
			}
		}
		setMessage(code+"",message);
		result = data.toString();
		return result;
	}

	/*
 * 公文解析层
 *
 */
	/**
	 * 生成表单所需的任务信息。
	 * @return String xml，依次包含 baseData（含 field、commentList、goldGridId）、backComment、
	 * param、curCommField、curPassRoundCommField、office 节点
	 */
	public String getSendDocumentByWorkId() {
		String result = "";
		//记录信息
		StringBuffer data = new StringBuffer();
		//请求参数
		Element rootElement = doc.getRootElement();
		//返回码
		int code = 1;
		//返回相关的参数
		String message = "正常";
		//工作ID
		Element workIdElement = rootElement.getChild("workId");
		//用户ID
		Element userIdElement = rootElement.getChild("userId");
		//机构ID
		Element orgIdElement = rootElement.getChild("orgId");
		if (null == workIdElement
				|| null == userIdElement || "".equals(workIdElement.getValue())) {//判断参数是否为空
			code = -1;
			message = "必须参数为空";
		} else if (!workIdElement.getValue().matches("\\d*")
				|| (!"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*"))) {
			code = -1;
			message = "参数类型不正确";
		}

		String userId = "";//用户ID
		String orgId = "";//机构ID
		//判断机构信息是否为空
		if(orgIdElement!=null){
			orgId = orgIdElement.getValue();
		}
		//判断用户信息不为空
		if(userIdElement!=null){
			userId = userIdElement.getValue();
		}
		//判断参数类型正确
		if (code > 0) {
			GovDocService service = new GovDocService();
			String[] queryStr = new String[2];
			queryStr[0] = workIdElement.getValue();
			queryStr[1] = "".equals(userIdElement.getValue())?"-1":userIdElement.getValue();
			//加载任务"拟稿"数据
			List list = service.getSendDocument(queryStr);
			CovCustomBD bd = new CovCustomBD();
			List allFieldList = bd.loadFieldList("0");
			SendFileBD sendFielBD = new SendFileBD();
			WorkFlowSercice workFlowSercice = new WorkFlowSercice();
			String writeFieldString = this.getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
			if(writeFieldString==null){
				writeFieldString = "";
			}
			if(list.size()==0){
				code = 0;//无数据
				message = "没有数据";
			}
			//任务有返回值的情况下才进行解析，否则直接返回
			if (code == 1) {
				//基本信息行
				List baseRow = new ArrayList();
				//附件名列表
				List accessoryNames = new ArrayList();
				//附件存储名列表
				List accessorySaveNames = new ArrayList();
				//处理意见列表
				List commentRows = new ArrayList();
				//回退意见列表
				List backCommentRows = new ArrayList();
				//servce返回的扩展信息
				List extraList = new ArrayList();
				//公文流转意见，第一个为当前环节的流转意见字段，第二个为当前环节当前传递意见字段
				List commFieldList = new ArrayList();
				//servce返回的office控件对象
				List officeList = new ArrayList();
				//任务id
				String recordId = null;
				//servce封装返回的自定义信息
				Map fieldValueMap = new HashMap();
				//基本信息行
				baseRow = (List) list.get(0);
				//列表
				if (list.size() > 1) {
					accessoryNames = (List) list.get(1);
				}
				if (list.size() > 2) {
					accessorySaveNames = (List) list.get(2);
				}
				if (list.size() > 3) {
					commentRows = (List) list.get(3);
				}
				if (list.size() > 4) {
					backCommentRows = (List) list.get(4);
				}
				if (list.size() > 5) {
					extraList = (List) list.get(5);
				}
				//公文流转意见，第一个为当前环节的流转意见字段，第二个为当前环节当前传递意见字段
				if (list.size() > 6) {
					commFieldList = (List) list.get(6);
				}
				//公文处理，office返回集合
				if (list.size() > 7) {
					officeList = (List) list.get(7);
				}

				if (list.size() > 8) {
					fieldValueMap = (Map) list.get(8);
				}
				if (list.size() > 9) {
					recordId = (String) list.get(9);
				}

				data.append("<baseData>");

				boolean hasAccessory = false;

				//当前环节的流转意见字段
				String curCommField = "";
				curCommField = commFieldList.get(0).toString();
				int displayType = 0;
				//判断基本行代表的任务数据内容不为空
				if (null != baseRow && baseRow.size() > 0 ) {
					String[] secretLevel = new String[0];
					String[] keepSecretLevel = new String[0];
					String[] transactLevel = new String[0];
					String[] contentLevel = new String[0];
					String[] openPropertyArr = new String[0];
					String[] fileTypeArr = new String[0];
					String[] sendFileFileType_Arr = new String[0];

					//获取基本信息
					Object[] baseObj = (Object[]) new SenddocumentBD().getSenddocumentBaseInfo();
					//若基本信息不为空
					if(baseObj != null && baseObj.length > 0 && baseObj[4] != null
							&& !baseObj[4].toString().equals("")){
						secretLevel = baseObj[4].toString().split(";");//密级
						keepSecretLevel = baseObj[3].toString().split(";");//密件保管期限
						transactLevel = baseObj[5].toString().split(";");//紧急程度
						contentLevel = baseObj[1].toString().split(";");//内容等级

						if(baseObj.length>11){
							if(baseObj[11] != null && !baseObj[11].toString().equals("")){
								openPropertyArr = baseObj[11].toString().split(";");
							}
						}

						//获取公文文种
						fileTypeArr = baseObj[2].toString().split(";");
					}

					//处理任务数据信息
					if (recordId != null) {
						data.append("<recordid>");
						data.append(recordId);
						data.append("</recordid>");
					}

					Map workMap = service.getWork(workIdElement.getValue());
					String processId  = workMap.get("workprocess_id")==null?"":workMap.get("workprocess_id").toString();
					String tableId  = workMap.get("worktable_id")==null?"":workMap.get("worktable_id").toString();
					String activityId  = workMap.get("workactivity")==null?"":workMap.get("workactivity").toString();
					recordId  = workMap.get("workrecord_id")==null?"":workMap.get("workrecord_id").toString();
					String workflowprocessname  = workMap.get("workflowprocessname")==null?"":workMap.get("workflowprocessname").toString();

					List sendFileTypeList = new ArrayList();
					//获取流程对应的公文类型
					if(processId!=null && !"".equals(processId)){
						sendFileTypeList = new SenddocumentBD().getFileTypesByProcessId(processId);
						String sendFileTypeStr = "";
						if(sendFileTypeList!=null && sendFileTypeList.size()>0){
							for(int i=0;i<sendFileTypeList.size();i++){
								sendFileTypeStr = sendFileTypeStr + ((Object[])sendFileTypeList.get(i))[1]+",";
							}
						}
						if(!sendFileTypeStr.equals("")){
							sendFileFileType_Arr = sendFileTypeStr.split(",");
						}
					}


					if(fieldValueMap.get("isDef")!= null){
						data.append("<isDef>");
						data.append(fieldValueMap.get("isDef"));
						data.append("</isDef>");
					}

					Map map = new HashMap();
					map.put("documentFileType", new Integer(37));//公文文种//表头
					map.put("documentSendFileTitle", new Integer(0));//主题
					map.put("sendFileAccessoryDesc", new Integer(1));//附加说明
					map.put("referenceAccessoryDesc", new Integer(40));//参考附件说明
					map.put("sendFileDepartWord", new Integer(2));//发文字号
					map.put("documentSendFileByteNumber", new Integer(3));//份号
					map.put("zjkySeq", new Integer(4));//拟稿部门文号
					map.put("documentSendFileSecurityGrade", new Integer(5));//密级
					map.put("zjkySecrecyterm", new Integer(6));//保密期限
					map.put("sendFileGrade", new Integer(7));//缓急程度//表头
					map.put("zjkyContentLevel", new Integer(8));//内容等级//表头
					map.put("documentSendFileTopicWord", new Integer(9));//主题词
					map.put("mainToName", new Integer(10));//主送
					map.put("toPerson1", new Integer(10));
					map.put("copyToName", new Integer(11));//抄送
					map.put("toPerson2", new Integer(11));
					map.put("toPersonInner", new Integer(12));//内发
					map.put("documentSendFileWriteOrg", new Integer(13));//拟稿部门
					map.put("documentSendFileCounterSign", new Integer(14));//会签部门
					map.put("sendFileDraft", new Integer(15));//拟稿人
					map.put("documentSendFileCheckDate", new Integer(17));//校对
					map.put("wordType", new Integer(19));//版式
					map.put("sendFileFileType", new Integer(20));//文件种类//表头
					map.put("documentSendFileAssumePeople", new Integer(21));//主题承担人
					map.put("agentDraft",new Integer(22));//呈批单拟稿人
					map.put("sendFileAgentDraft",new Integer(22));//呈批单拟稿人
					map.put("documentSendFileTime", new Integer(25));//签发时间
					map.put("documentSendFileSendTime", new Integer(26));//发文时间
					map.put("sendFilePrinter", new Integer(23));//打印人
					map.put("sendFileProof", new Integer(24));//校对人
					map.put("documentSendFileDate", new Integer(25));//签发时间
					map.put("documentSendFileSendDate", new Integer(26));//发文时间
					map.put("documentSendFilePrintNumber", new Integer(27));//印数
					map.put("toPersonBao", new Integer(29));//报
					map.put("signsendTime", new Integer(30));//发送日期
					map.put("openProperty", new Integer(31));//公开属性
					map.put("field4", new Integer(32));//正文批注状态
					map.put("field7", new Integer(33));//主题
					map.put("field8", new Integer(34));//流程名称
					map.put("field9", new Integer(16));//流程id
					map.put("field10", new Integer(28));//复制
					map.put("accessoryName", new Integer(38));
					map.put("referenceAccessory",new Integer(41));//参考附件
					map.put("referenceAccessoryName",new Integer(42));//参考附件名称

					for (int j = 0; j < allFieldList.size(); j++) {
						GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
						displayType = po.getGffDisplayType();

						if (fieldValueMap.get(po.getGffName()) != null) {
							data.append("<field>");
							data.append("<name>").append(po.getGffName()).append("</name>");//字段名称
							data.append("<text>").append(fieldValueMap.get(po.getGffName()) == null?"":fieldValueMap.get(po.getGffName())).append("</text>");//字段中文名称

							if("govSendFlowTitle".equals(po.getGffName())){
								data.append("<value>"+workflowprocessname+"</value>");
							}else if ("accessoryName".equals(po.getGffName()) && po.getGffDisplayType() == 5) {
								data.append("<value></value>");//字段值
								data.append("<AccessoryFiles>");
								for (int k = 0; accessoryNames != null && k < accessoryNames.size(); k++) {
									data.append("< file>");
									data.append("<accessoryName>" + accessoryNames.get(k).toString()).append("</accessoryName>");//原文件名
									data.append("<accessorySaveName>" + accessorySaveNames.get(k).toString()).append("</accessorySaveName>");//存储文件名
									data.append("< /file>");
								}
								data.append("</AccessoryFiles>");
							} else if ("referenceAccessory".equals(po.getGffName()) && po.getGffDisplayType() == 5){//参考附件
								data.append("<value></value>");//字段值
								data.append("<AccessoryFiles>");
								String realName = baseRow.get(((Integer)map.get(po.getGffName())).intValue()).toString();
								String saveName = baseRow.get(42).toString();
								String[] saveFile = this.SplitAccessory(saveName);
								String[] realFile = this.SplitAccessory(realName);
								List realFileList = new ArrayList();
								List saveFileList = new ArrayList();
								for(int k=0;k<realFile.length;k++){
									realFileList.add(realFile[k]);
								}
								for(int k=0;k<saveFile.length;k++){
									saveFileList.add(saveFile[k]);
								}
								for (int k = 0; realFileList != null && k < realFileList.size(); k++) {
									data.append("< file>");
									data.append("<accessoryName>" + realFileList.get(k).toString()).append("</accessoryName>");//原文件名
									data.append("<accessorySaveName>" + saveFileList.get(k).toString()).append("</accessorySaveName>");//存储文件名
									data.append("< /file>");
								}
								data.append("</AccessoryFiles>");
							}else if (map.get(po.getGffName()) == null) {
								if (po.getGffDisplayType() == 10 &&
										!"".equals(curCommField) && curCommField!=null && po.getGffName().equals(curCommField)) {


									List resaveList = sendFielBD.getAllResavePoByEmpIdType(userId, curCommField, recordId);


									if(resaveList.size()>0){
										Object[] rsObj = ((Object[])resaveList.get(0));
										data.append("<value>");
										data.append((String)rsObj[2]==null?"":(String)rsObj[2]);
										data.append("</value>");
									}else{
										data.append("<value></value>");
									}
								} else {
									data.append("<value></value>");
								}

							} else {
								data.append("<value><![CDATA[").append(baseRow.get(((Integer) map.get(po.getGffName())).intValue()).toString()).append("]]></value>");
							}

							data.append("<showtype>").append(displayType).append("</showtype>");//字段类型
							if(po.getGffDisplayType()==10 && po.getGffName().equals(curCommField)){
								data.append("<readwrite>").append("1").append("</readwrite>");//读写权限
							}else if(writeFieldString.indexOf("$"
									+po.getGffName()+"$")!=-1){
								data.append("<readwrite>").append("1").append("</readwrite>");//读写权限
							}else if("zjkySeq".equals(po.getGffName()) && writeFieldString.indexOf("$sendFileDepartWord$")!=-1
									|| "toPerson1".equals(po.getGffName()) && writeFieldString.indexOf("$mainToName$")!=-1
									|| "toPerson2".equals(po.getGffName()) && writeFieldString.indexOf("$copyToName$")!=-1
									|| "documentFileType".equals(po.getGffName()) && writeFieldString.indexOf("$documentSendFileTopicWord$")!=-1//表头公文文种和拟稿编辑时的公文文种相关联
									|| "documentSendFileSendTime".equals(po.getGffName()) && writeFieldString.indexOf("$documentSendFileSendDate$")!=-1){
								data.append("<readwrite>").append("1").append("</readwrite>");//读写权限
							}else{
								data.append("<readwrite>").append("0").append("</readwrite>");//读写权限
							}

							//如果是下拉菜单
							if (displayType == 2) {
								if("documentFileType".equals(po.getGffName())){
									data.append("<dataList>");
									for (int k = 0; k < fileTypeArr.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(fileTypeArr[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(fileTypeArr[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}else if("documentSendFileSecurityGrade".equals(po.getGffName())){
									data.append("<dataList>");
									for (int k = 0; k < secretLevel.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(secretLevel[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(secretLevel[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}else if("zjkySecrecyterm".equals(po.getGffName())){
									data.append("<dataList>");
									for (int k = 0; k < keepSecretLevel.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(keepSecretLevel[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(keepSecretLevel[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}else if("sendFileGrade".equals(po.getGffName())){//缓急程度
									data.append("<dataList>");
									for (int k = 0; k < transactLevel.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(transactLevel[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(transactLevel[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}else if("zjkyContentLevel".equals(po.getGffName())){//内容等级
									data.append("<dataList>");
									for (int k = 0; k < contentLevel.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(contentLevel[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(contentLevel[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}else if ("sendFileFileType".equals(po.getGffName())){//公文文种
									data.append("<dataList>");
									for (int k = 0; k < sendFileFileType_Arr.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(sendFileFileType_Arr[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(sendFileFileType_Arr[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}
								else if ("openProperty".equals(po.getGffName())) {//公开属性
									data.append("<dataList>");
									for (int k = 0; k < openPropertyArr.length; k++) {
										data.append("<val>");
										data.append("<showval>").append(openPropertyArr[k].toString()).append("</showval>");
										data.append("<hiddenval>").append(openPropertyArr[k].toString()).append("</hiddenval>");
										data.append("</val>");
									}
									data.append("</dataList>");
								}
							}

							if ("sendFileDepartWord".equals(po.getGffName())) {//发文字号
								List wordList = service.getWordList(processId,userId,orgId);
								data.append("<departWordList>");
								for (int k = 0; k < wordList.size(); k++) {
									Object[] worddata = (Object[]) wordList.get(k);
									data.append("<departWord>");
									data.append("<id>").append(worddata[0]).append("</id>");
									data.append("<name>").append(worddata[1]).append("</name>");
									data.append("<templateId>").append(worddata[2]).append("</templateId>");
									data.append("</departWord>");
								}
								data.append("</departWordList>");
							}

							data.append("</field>");
						}
					}

					displayType = -1;

					if(fieldValueMap.get("sendFileDepartWord")!= null){
						for (int j = 0; j < allFieldList.size(); j++) {
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkyWordId".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}

						data.append("<field>");
						data.append("<name>").append("zjkyWordId").append("</name>");//字段名称
						data.append("<text>").append(fieldValueMap.get("zjkyWordId") == null?"机关代字id":fieldValueMap.get("zjkyWordId")).append("</text>");//字段中文名称
						data.append("<value><![CDATA[").append(baseRow.get(35).toString()).append("]]></value>");
						data.append("<showtype>").append(displayType).append("</showtype>");//字段类型
						if(writeFieldString.indexOf("$zjkyWordId$")!=-1){
							data.append("<readwrite>").append("1").append("</readwrite>");//读写权限
						}else{
							data.append("<readwrite>").append("0").append("</readwrite>");//读写权限
						}
						data.append("</field>");
					}

					displayType = -1;
					if(fieldValueMap.get("sendFileDepartWord")!= null){
						for (int j = 0; j < allFieldList.size(); j++) {
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileTemId".equals(po.getGffName())){

								displayType = po.getGffDisplayType();
								break;
							}
						}

						data.append("<field>");
						data.append("<name>").append("sendFileTemId").append("</name>");//字段名称
						data.append("<text>").append(fieldValueMap.get("sendFileTemId") == null?"模版ID":fieldValueMap.get("sendFileTemId")).append("</text>");//字段中文名称
						data.append("<value><![CDATA[").append(baseRow.get(36).toString()).append("]]></value>");
						data.append("<showtype>").append(displayType).append("</showtype>");//字段类型
						if(writeFieldString.indexOf("$sendFileTemId$")!=-1){
							data.append("<readwrite>").append("1").append("</readwrite>");//读写权限
						}else{
							data.append("<readwrite>").append("0").append("</readwrite>");//读写权限
						}
						data.append("</field>");
					}

					data.append("<commentList>");
					//处理人意见不为空情况下，进行循环
					if (null != commentRows
							&& commentRows.size() > 0) {

						//循环读取意见
						for (int j = 0; j < commentRows.size(); j++) {
							//处理意见
							String[] comment_data = (String[]) commentRows.get(j);
							if (comment_data[8] != null) {
								data.append("<comment>");
								data.append("<id>").append(comment_data[0]).append("</id>");//意见ID
								data.append("<step>").append(comment_data[8]).append("</step>");//步骤ID
								data.append("<person>").append(comment_data[2]).append("</person>");//处理人
								data.append("<date>").append(comment_data[4]).append("</date>");//处理时间
								data.append("<type>").append(comment_data[5]).append("</type>");//批注类型

								if("0".equals(comment_data[5].toString())){

								}

								data.append("<content>")
										.append("<![CDATA[" +
												(comment_data[3]==null?"":comment_data[3])
												+ "]]>")
										.append("</content>");//意见
								data.append("</comment>");
							}
						}
					}

					data.append("</commentList>");
				}

				//添加正文文件名
				data.append("<goldGridId name=\"正文文件名\">").append(baseRow.get(18).toString()).append("</goldGridId>");

				data.append("</baseData>");

				data.append("<backComment>");

				//判断回退意见不为空
				if (null != backCommentRows
						&& backCommentRows.size() > 0) {

					data.append("<![CDATA[").append(backCommentRows.get(0).toString()).append("]]>");
				}

				data.append("</backComment>");

				data.append("<param>");
				data.append("</param>");


				data.append("<curCommField>");
				if (null != commFieldList
						&& commFieldList.size() > 0) {
					data.append("<![CDATA[").append(commFieldList.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>");

				data.append("<curPassRoundCommField>");
				if (null != commFieldList
						&& commFieldList.size() > 0) {
					data.append("<![CDATA[").append(commFieldList.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");

				data.append("<office>");
				for (int k = 0; officeList != null && k < officeList.size(); k++) {
					data.append("<value><![CDATA[").append((officeList.get(k)==null?"":officeList.get(k).toString())).append("]]></value>");
				}
				data.append("</office>");
			}
		}

		//设置返回码和message
		setMessage(code + "", message);

		result = data.toString();

		return result;
	}

	/*
 * Builds XML responses for issuing units, topical areas, document numbers
 * and receive sequences.
 */
	/**
	 * 取得GovIssueUnit:发文单位
	 */  
	public String getGovIssueUnitList() {
		String result = "";
		StringBuffer data = new StringBuffer();
		doc.getRootElement();
		int code = 1;
		String message = "正常";
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		List issueUnitList = senddocumentBD.getGovIssueUnitList("");
		for(int j=0;j<issueUnitList.size();j++){
			GovIssueUnitPO govIssueUnitPO = (GovIssueUnitPO)issueUnitList.get(j);
			data.append("<GovIssueUnit>");
			data.append("<UnitId>").append(govIssueUnitPO.getUnitId()).append("</UnitId>");
			data.append("<UnitName>").append(govIssueUnitPO.getUnitName()).append("</UnitName>");
			data.append("</GovIssueUnit>");
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	/**
	 * 取得行文类型、分类主题
	 */
	public String getAreaTypeAndSortTopicalList(){
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		Object[] baseObj = senddocumentBD.getSenddocumentBaseInfo();
		String[] areaType = new String[0];
		String[] sortTopical = new String[0];
		if(baseObj!=null){
			if(baseObj[8]!=null){
				String topicalAreaClass =baseObj[8].toString();
				if(topicalAreaClass != null && !topicalAreaClass.trim().equals(""))
					areaType=  topicalAreaClass.split(";");
			}
			if(baseObj[9]!=null){
				String baseSorttopical =baseObj[9].toString();
				if(baseSorttopical != null && !baseSorttopical.trim().equals(""))
					sortTopical=  baseSorttopical.split(";");
			}
		}
		
		String result = "";
		StringBuffer data = new StringBuffer();
		doc.getRootElement();
		int code = 1;
		String message = "正常";
		data.append("<AreaTypeList>");
		for(int j=0;j<areaType.length;j++){
			String[] at = areaType[j].split("\\|");
			// Stored lists are ";"-separated "text|id" pairs. An entry without "|" is skipped.
			if(at.length>1){
				data.append("<AreaType>");
				data.append("<text>").append(at[0]).append("</text>");
				data.append("<id>").append(at[1]).append("</id>");
				data.append("</AreaType>");
			}
		}
		data.append("</AreaTypeList>");
		data.append("<SortTopicalList>");
		for(int j=0;j<sortTopical.length;j++){
			String[] at = sortTopical[j].split("\\|");
			if(at.length>1){
				data.append("<SortTopical>");
				data.append("<text>").append(at[0]).append("</text>");
				data.append("<id>").append(at[1]).append("</id>");
				data.append("</SortTopical>");
			}
		}
		data.append("</SortTopicalList>");
		
		
		data.append("<TopicalList>");
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SenddocumentTopicalPO po ";
		Page page = new Page("po.id, po.tableType,po.areaType,po.sortTopical,po.attributeTopical", fromwhere,
				" where 1=1 order by po.id desc ");
		// Reads a single page of 10000 rows, newest id first, so topics beyond that count are not
		// listed.
		page.setPageSize(10000);
		page.setcurrentPage(1);
		List list = page.getResultList();
		if(list!=null){
			for(int i =0;i<list.size();i++){
				data.append("<Topical>");
				  Object[] obj = (Object[])list.get(i);
				  // Stored values are "text|id" and only the id is sent. A value without "|"
				  // throws ArrayIndexOutOfBoundsException.
				  data.append("<AreaTypeId>").append(obj[2]==null?"":obj[2].toString().split("\\|")[1]).append("</AreaTypeId>");
				  data.append("<SortTopicalId>").append(obj[3]==null?"":obj[3].toString().split("\\|")[1]).append("</SortTopicalId>");
				  data.append("<TopicalWord>").append(obj[4]==null?"":obj[4].toString()).append("</TopicalWord>");
				data.append("</Topical>");
			}
		}
		data.append("</TopicalList>");
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	/**
	 * 取得编号
	 */
	public String getNumber(){
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element wordIdElement = rootElement.getChild("wordId");
		Element userIdElement = rootElement.getChild("userId");
		// wordId must be non-empty digits. userId must be present but may be blank; otherwise it
		// must be digits only.
		if(null==wordIdElement || null==userIdElement || "".equals(wordIdElement.getValue()) ){
			code = -1;
			message = "必须参数为空";
		} else if (!(wordIdElement.getValue().matches("\\d*") && 
				("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*")) ) ) {
			code = -1;
			message = "参数不正确";
		}
		if (code != 1) {
			setMessage(code + "", message);
			return result;
		}
		String wordId = wordIdElement.getValue();
		SenddocumentBD bd = new SenddocumentBD();
		SendDocumentWordPO po = bd.loadSendDocumentWordPO(wordId);
		if (po == null) {
			setMessage("-1", "参数不正确");
			return result;
		}
		SendDocumentNumPO numpo = null;
		SendDocumentSeqPO seqpo = null;
		String sendWord = po.getWordName() == null ? "" : po.getWordName();
		Long senddocumentId = po.getSendDocumentNumId();
		Long sendseqId = po.getSendDocumentSeqId();
		if (senddocumentId != null) {
			numpo = bd.loadSendDocumentNumPO(senddocumentId.toString());
		}
		// A sequence id of zero or less means no sequence is attached. A number id is loaded
		// whenever present.
		if (sendseqId != null && sendseqId.intValue() > 0) {
			seqpo = bd.loadSendDocumentSeqPO(sendseqId.toString());
		}
		// This year, taken in the JVM default zone, is written into the text. The reset checks use
		// nowYear_int, taken in GMT+8.
		int nowYear = new Date().getYear() + 1900;
		String numId = "";
		String num_f1 = "";
		String num_f2 = "";
		String num_f3 = "";
		String seqId = "";
		String seqstr = "";
		String lastseqfig = "";
		int zeroNum = 0;
		int numweishu = 0;
		String sendWordPrefix = "";	 	//机关代字前缀
		String sendWordSuffix = "";	 	//机关代字后缀
		String yearPreFix = "";		 	//年度前缀
		String yearSuffix = "";		 	//年度后缀
		String seqPrefix = "";			 //序号前缀
		String seqSuffix = "";		 	//序号后缀
		
		String sendWord_new = sendWord;
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		int nowYear_int = cal.get(Calendar.YEAR);
		//获得sd号和字的model和值
		Map wordmap = new HashMap();
			// Without a number config, every num_* field stays empty and the reply still reports
			// success.
			if (numpo != null) {
				int bitNum = numpo.getBitNum();
				String keyValue = numpo.getKeyValue();
				Integer isYe = numpo.getNumIsYear();
				Integer numfig = numpo.getNumfig();
				String isWord = numpo.getNumIsWord() + "";
				int oldYear = numpo.getOldYear();
				int initValue = numpo.getInitValue();
				numweishu = bitNum;
				// The shown number is the stored counter plus one. Apart from a year reset,
				// nothing here writes it back, so repeated calls show the same number.
				int numfigint = numfig.intValue() + 1;
				//新的年度需要重置时，从初始值重新开始
				if(keyValue.equals("1")&&nowYear_int>oldYear){
					numfigint = initValue;
					String[] para ={numpo.getId()+"",(initValue-1)+""};
					bd.updateNumByPara(para);
				}
				// For the model "[机关代字]〔[年度]〕[序号]号" with both flags on, sendWordSuffix and
				// yearPreFix are "〔", yearSuffix and seqPrefix are "〕", and seqSuffix is "号".
				// num_f1 ends as word + "〔" + year + "〕", and num_f3 is "号".
				String model = numpo.getNumMode();
				//获得年度前缀和后缀
				if (isYe != null && isYe.toString().equals("1")&& model.indexOf("[年度]")!=-1) {
					if(model.lastIndexOf("[机关代字]")!=-1){
						// Prefixes and suffixes are cut between tokens, so the model must keep the
						// order agency word, year, sequence. If a later token comes first,
						// substring gets end < begin and throws StringIndexOutOfBoundsException.
						yearPreFix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[年度]"));
					}else{
						yearPreFix = model.substring(0, model.indexOf("[年度]"));
					}
					if(model.lastIndexOf("[序号]")!=-1){
						yearSuffix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.indexOf("[序号]"));
					}else{
						yearSuffix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.length());
					}
				}
				
				//获得机关代字前缀和后缀
				if (isWord != null && isWord.toString().equals("3") && model.lastIndexOf("[机关代字]")!=-1) {
					sendWordPrefix = model.substring(0, model.indexOf("[机关代字]"));
					if(model.lastIndexOf("[年度]")!=-1){
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[年度]"));
					}else if(model.lastIndexOf("[序号]")!=-1){
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[序号]"));
					}else{
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.length());
					}
				}
				
				//获得序号前缀和后缀
				if(model.lastIndexOf("[序号]")!=-1){
					if(model.lastIndexOf("[年度]")!=-1){
						seqPrefix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.indexOf("[序号]"));
					}else if(model.lastIndexOf("[机关代字]")!=-1){
						seqPrefix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[序号]"));
					}else{
						seqPrefix = model.substring(0, model.indexOf("[序号]"));
					}
					
					seqSuffix = model.substring(model.lastIndexOf("[序号]")+"[序号]".length(), model.length());
				}
				
				if (isYe != null && isYe.toString().equals("1")) {
					int nh = model.indexOf("[年度]");
					if (nh != -1) {
						// 4 是 "[年度]" 的长度
						model = model.substring(0, nh) + nowYear
								+ model.substring(nh + 4);
						// The client is offered the current year and the previous year.
						List yearList = new ArrayList();
						yearList.add(nowYear+"");
						yearList.add(nowYear-1+"");
						wordmap.put("yearList", yearList);
					}
				}
				if (isWord != null && isWord.toString().equals("3")) {
					int nh = model.indexOf("[机关代字]");
					if (nh != -1) {
						// 6 是 "[机关代字]" 的长度
						model = model.substring(0, nh) + sendWord
								+ model.substring(nh + 6);
					}
				} else {
					// With the agency word off, showPreFix falls back to the year prefix.
					sendWord_new = "";
				}
				// The text before and after the 4-character "[序号]" token becomes num_f1 and
				// num_f3, so the client can place the number between them.
				int xh = model.indexOf("[序号]");
				if (xh != -1) {
					numId = (numpo.getId() + "");// 序号id
					num_f1 = model.substring(0, xh); // 序号前文字
					num_f2 = numfigint + ""; // 序号
					num_f3 = model.substring(xh + 4);// 序号之后
				}
			}
		if (seqpo != null && seqpo.getId() != null) {
			seqId = (seqpo.getId() + ""); // 分类号id
			Integer isyear = seqpo.getSeqIsYear();
			Integer seqfig = seqpo.getSeqfig();
			String keyValue = seqpo.getKeyValue(); //是否重置
			int oldYear = seqpo.getOldYear();
			int seqfigint = seqfig.intValue() + 1;
			//年度变化且需要重置时，从初始值重新开始
			if(keyValue.equals("1")&&oldYear!=nowYear_int){
				seqfig = seqpo.getSeqInitValue();
				seqfigint = seqfig;
				seqpo.setOldYear(nowYear_int);
				
				seqpo.setSeqfig(new Integer(seqfig-1));
				bd.updateSeqPO(seqId,seqpo);
			}
			
			String sendSeqfig = (seqfigint + "");
			lastseqfig = sendSeqfig; 
			String seqmodel = seqpo.getSeqMode();
			int seqbitNum = seqpo.getSeqBitNum();
			if (isyear.toString().equals("1")) {
				int nh = seqmodel.indexOf("[年度]");
				if (nh != -1) {
					seqmodel = seqmodel.substring(0, nh) + nowYear
							+ seqmodel.substring(nh + 4);
				}
			}
			int xh = seqmodel.indexOf("[顺序号]");
			if (xh != -1) {
				int dd = sendSeqfig.length();
				// 不足位数时左侧补零
				if (seqbitNum > dd) {
					String ling = "";
					for (int jj = 0; jj < seqbitNum - dd; jj++) {
						ling += "0";
						zeroNum++;
					}
					sendSeqfig = ling + sendSeqfig;
				}
				// 5 is the length of "[顺序号]". With seqBitNum 4 and counter 7, the token becomes
				// "0007". A counter with more digits than seqBitNum is kept whole.
				seqmodel = seqmodel.substring(0, xh)+ sendSeqfig+ seqmodel.substring(xh + 5);
			}
			seqstr += seqmodel;
		}
		String showPreFix = "".equals(sendWord_new)?yearPreFix:sendWordPrefix +sendWord_new+sendWordSuffix;
		List yearList = (List)wordmap.get("yearList");
		data.append("<numId>");data.append(numId);data.append("</numId>");
		data.append("<seqstr>");data.append(seqstr);data.append("</seqstr>");
		data.append("<seqId>");data.append(seqId);data.append("</seqId>");
		data.append("<num_f1>");data.append(num_f1);data.append("</num_f1>");
		data.append("<showPreFix>");data.append(showPreFix);data.append("</showPreFix>");
		data.append("<yearList>");
		if (yearList != null) {
			for(int i=0;i<yearList.size();i++){
				data.append("<year>");data.append(yearList.get(i));data.append("</year>");
			}
		}
		data.append("</yearList>");
		data.append("<num_f2>");data.append(num_f2);data.append("</num_f2>");
		data.append("<num_f3>");data.append(num_f3);data.append("</num_f3>");
		result = data.toString();
		setMessage("1", "正常");
		return result;
	}
	/**
	 * Builds the next receive sequence text for po and leaves po holding the incremented counter.
	 * On a new year with reset "1", it first saves init-1 and the new year.
	 */
	private String getSeqStr(ReceiveFileSeqPO po) {
		int zeroNum = 0;
		String sendSeqfig = "";
		int seqfig = po.getSeqfigR().intValue();
		int nowYear = new Date().getYear() + 1900;
		int oldYear = po.getOldYear();
		String keyValue = po.getKeyValue();
		ReceivedocumentBD bd = new ReceivedocumentBD();
		seqfig = seqfig + 1;
		if(keyValue.equals("1")&&oldYear!=nowYear){
			seqfig = po.getSeqInitValueR().intValue();
			po.setOldYear(nowYear);
			po.setSeqfigR(new Long(seqfig-1));
			bd.updateRecSeqPO(po);
		}
		po.setSeqfigR(new Long(seqfig));
		String seqmodel = po.getSeqModeR();
		String seqName = po.getSeqNameR();
		String seqIsYear = po.getSeqIsYearR() + "";
		String seqIsName = po.getSeqIsName() + "";
		int seqbitNum = po.getSeqBitNumR().intValue();
		if (seqIsYear != null && seqIsYear.equals("1")) {
			int nh = seqmodel.indexOf("[年度]");
			if (nh != -1) {
				seqmodel = seqmodel.substring(0, nh) + nowYear
						+ seqmodel.substring(nh + 4);
			}
		}
		if (seqIsName != null && seqIsName.equals("3")) {
			int naH = seqmodel.indexOf("[流水号名称]");
			if (naH != -1) {
				// 7 is the length of "[流水号名称]". Only the first occurrence of each token is
				// replaced here.
				seqmodel = seqmodel.substring(0, naH) + seqName
						+ seqmodel.substring(naH + 7);
			}
		}
		int xh = seqmodel.indexOf("[顺序号]");
		if (xh != -1) {
			sendSeqfig = seqfig + "";
			int dd = sendSeqfig.length();
			if (seqbitNum > dd) {
				String ling = "";
				for (int jj = 0; jj < seqbitNum - dd; jj++) {
					ling += "0";
					zeroNum++;
				}
				sendSeqfig = ling + sendSeqfig;
			}
			seqmodel = seqmodel.substring(0, xh) + sendSeqfig
					+ seqmodel.substring(xh + 5);

		}
		return seqmodel;
	}
	/**
	 * Returns the model with year and name filled in and "[顺序号]" removed. Returns an empty string
	 * when neither year nor name was substituted. For example, "[流水号名称][年度][顺序号]号" gives name +
	 * year + "号".
	 */
	private String getSeqFormatStr(ReceiveFileSeqPO po) {
		String result = "";
		boolean has = false;
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		int nowYear = cal.get(Calendar.YEAR);
		String seqmodel = po.getSeqModeR();
		String seqIsYear = po.getSeqIsYearR().toString();
		// Both flags are dereferenced with toString, so here they must be non-null, unlike in
		// getSeqStr.
		String seqIsName = po.getSeqIsName().toString();
		if (seqIsYear != null && seqIsYear.equals("1") && seqmodel.indexOf("[年度]") != -1) {
			seqmodel = seqmodel.replaceAll("\\[年度\\]", nowYear + "");
			has = true;
		}
		if (seqIsName != null && seqIsName.equals("3") && seqmodel.indexOf("[流水号名称]") != -1) {
			seqmodel = seqmodel.replaceAll("\\[流水号名称\\]",po.getSeqNameR());
			has = true;
		}
		if (has) {
			result = seqmodel.trim().replaceAll(
					"\\[顺序号\\]", "");
		}
		return result;
	}
	/**
	 * 取得流水号列表
	 */
	public String getReceiveSeq() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element processIdElement = rootElement.getChild("processId");
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdStringElement = rootElement.getChild("orgIdString");
		if(null==processIdElement || null==userIdElement || "".equals(processIdElement.getValue()) ){
			code = -1;
			message = "必须参数为空";
		} else if (!(processIdElement.getValue().matches("\\d*") && 
				("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*")) ) ) {
			code = -1;
			message = "参数不正确";
		}
		if (code != 1) {
			setMessage(code + "", message);
			return result;
		}
		String userId = userIdElement.getValue();
		// orgIdString is optional and defaults to empty.
		String orgIdString = orgIdStringElement == null ? "": orgIdStringElement.getValue();
		String processId = processIdElement.getValue();
		GovDocService service = new GovDocService();

		List list = service.getRecSeqList(userId, orgIdString, processId);
		data.append("<seqList>");
	
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ReceiveFileSeqPO po = (ReceiveFileSeqPO) list.get(i);
				Long o_SeqfigR = po.getSeqfigR();
				if (po == null || po.getId() == null)
					continue;
				data.append("<seq>");
						// Run for its effect on po, including any year reset it persists.
						getSeqStr(po);
						String id = po.getId().toString();
						String seqName = po.getSeqNameR();
						String formatStr = getSeqFormatStr(po);
						// 恢复原序号后再取分类号
						po.setSeqfigR(o_SeqfigR);
						String figStr = getFigStr(po);
						String[] obj = new String[] { id, seqName,formatStr,figStr };
						data.append("<id>").append(id).append("</id>");
						data.append("<seqName>").append(seqName).append("</seqName>");
						data.append("<formatStr>").append(formatStr).append("</formatStr>");
						data.append("<figStr>").append(figStr).append("</figStr>");
				data.append("</seq>");
			}
		}
		setMessage("1", "正常");
		data.append("</seqList>");
		return data.toString();
	}
    /*
     * 得到接收公文的流水号
     */
    private String getFigStr(ReceiveFileSeqPO po) {
        String result = "";

        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Calendar cal = Calendar.getInstance(tz);
        int nowYear = cal.get(Calendar.YEAR);

        int oldYear = po.getOldYear();
        int seqfig = po.getSeqfigR().intValue();
        String keyValue = po.getKeyValue();
        int seqbitNum = po.getSeqBitNumR().intValue();

        seqfig = seqfig + 1;
        String seqmodel = po.getSeqModeR();
        if (seqmodel.indexOf("[顺序号]") != -1) {
            ReceivedocumentBD bd = new ReceivedocumentBD();
            // 保存，重置
            if (keyValue.equals("1") && oldYear != nowYear) {
                seqfig = po.getSeqInitValueR().intValue();
                po.setOldYear(nowYear);
                po.setSeqfigR(new Long(seqfig - 1));
                bd.updateRecSeqPO(po);
            }

            result = seqfig + "";

            int dd = result.length();
            if (seqbitNum > dd) {
                String ling = "";
                for (int jj = 0; jj < (seqbitNum - dd); jj++) {
                    ling = ling + "0";
                }
                result = ling + result;
            }
        }

        return result;
    }
    /**
     * 获取拟稿单位列表
     *
     * @return String
     */
    public String getReceiveUnitList() {
        String result = "";
        StringBuffer data = new StringBuffer();
        Element rootElement = doc.getRootElement();

        int code = 1;
        String message = "正常";

        Element userIdElement = rootElement.getChild("userId");
        Element unitNameElement = rootElement.getChild("unitName");
        Element orgIdStringElement = rootElement.getChild("orgIdString");

        String userId = (userIdElement == null) ? "" : userIdElement.getValue();
        String unitName = (unitNameElement == null) ? "" : unitNameElement.getValue();
        String orgIdString = (orgIdStringElement == null) ? "" : orgIdStringElement.getValue();

        GovDocService service = new GovDocService();

        // 拟稿单位类型
        String[] types = service.getUnitTypes();
        data.append("<unitTypeList>");
        for (int i = 0; i < types.length; i++) {
            data.append("<unitType>").append(types[i]).append("</unitType>");
        }
        data.append("</unitTypeList>");

        // 拟稿单位
        List list = service.getUnitlist(unitName);
        data.append("<unitList>");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                Object[] po = (Object[]) list.get(i);
                if (po != null) {
                    data.append("<unit>");
                    data.append("<id>").append(po[0] == null ? "" : po[0].toString()).append("</id>");
                    data.append("<unitType>").append(po[1] == null ? "" : po[1].toString()).append(
                            "</unitType>");
                    data.append("<unitWholeName>").append(po[2] == null ? "" : po[2].toString()).append(
                            "</unitWholeName>");
                    data.append("<unitShortName>").append(po[3] == null ? "" : po[3].toString()).append(
                            "</unitShortName>");
                    data.append("</unit>");

                }
            }
        }

        data.append("</unitList>");
        setMessage("1", "正常");
        return data.toString();
    }
    /**
     * 截断附件
     *
     * @param mailAnnex
     * @return 按“|”拆分后的数组，空输入返回空数组
     */
    private String[] SplitAccessory(String mailAnnex) {
        String[] annex;
        if (null == mailAnnex || "".equals(mailAnnex)) {
            annex = new String[0];
        } else {
            annex = mailAnnex.split("\\|");//转义字符，需要2个斜线
        }
        return annex;
    }
    /**
     * 根据传入的workId调用可视化表单接口返回对应的表单固定字段
     *
     * @param workId
     * @param userId
     * @return
     */
    public String getWriteFieldByworkId(String workId, String userId) {

        String writeFieldString = "";
        String processId = "";
        String tableId = "";
        Map _workMap = new HashMap(0);
        DbOpt dbopt = null;

        // 只允许数字id拼入SQL
        if (workId == null || !workId.trim().matches("-?\\d+")) {
            return "";
        }

        String sql = "select ";
        sql += " WORKRECORD_ID, ";
        sql += " INITACTIVITY, ";
        sql += " WORKTABLE_ID, ";
        sql += " WORKPROCESS_ID, ";
        sql += " EZFLOWTASKID, ";
        sql += " EZFLOWPROCESSINSTANCEID, ";
        sql += " ISEZFLOW";
        sql += "  from WF_WORK ";
        sql += " where WORKSTATUS='0' and WF_WORK_ID = " + workId;

        try {
            dbopt = new DbOpt();
            _workMap = dbopt.executeQueryToMap(sql);
            dbopt.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                dbopt.close();
            }
            catch (Exception ex1) {
            }
        }
        if (_workMap == null) {
            return "";
        }
        String initactivity = (String) _workMap.get("initactivity");
        String worktable_id = (String) _workMap.get("worktable_id");

        String workrecord_id = (String) _workMap.get("workrecord_id");
        String workprocess_id = (String) _workMap.get("workprocess_id");
        String ezFlowTaskId = (String) _workMap.get("ezflowtaskid");
        String ezFlowProcessInstanceId = (String) _workMap.get("ezflowprocessinstanceid");
        String isezflow = (String) _workMap.get("isezflow");

        processId = workprocess_id;
        tableId = worktable_id;

        WorkFlowBD workFlowBD = new WorkFlowBD();
        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        String moduleId = workFlowCommonBD.getModuleId(tableId);
        if (isezflow != null && isezflow.equals("1")) {
            String userAccount = "";
            String userName = "";
            Map userMap = new HashMap();

            try {
                // 只允许数字id拼入SQL
                if (userId != null && userId.trim().matches("-?\\d+")) {
                    String userSql = " select  emp_id,empname,useraccounts from  org_employee where emp_id=" +
                            userId;
                    dbopt = new DbOpt();
                    userMap = dbopt.executeQueryToMap(userSql);
                    dbopt.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                try {
                    dbopt.close();
                }
                catch (Exception ex1) {
                }
            }
            userName = (userMap.get("empname") == null) ? "" : userMap.get("empname").toString();
            userAccount = (userMap.get("useraccounts") == null) ? "" : userMap.get("useraccounts").
                    toString();
            EzFLOWForWorkFlow forwork = new EzFLOWForWorkFlow();
            String openType = "waitingDeal";
            Map processDefMap = forwork.getProcessInfo(ezFlowTaskId, ezFlowProcessInstanceId, userAccount, openType, workrecord_id);
            writeFieldString = (processDefMap.get("whir_nodeWriteField") == null) ? "" : processDefMap.get("whir_nodeWriteField").toString();
            writeFieldString = writeFieldString.replace(",", "$");

        }
        else if (isezflow != null && isezflow.equals("0")) {
            List rwListlist = workFlowBD.getRWList(initactivity, tableId, workrecord_id, moduleId);
            String hideField = "";
            String[] str = null;
            for (int i = 0; i < rwListlist.size(); i++) {
                str = (String[]) rwListlist.get(i);
                logger.debug("list的值" + str[0] + "," + str[1]);
                if (str[0].equals("1")) { // 可写
                    writeFieldString += ("$" + str[1] + "$");
                }
                if (str[0].equals("0")) { // 隐藏
                    hideField += ("$" + str[1] + "$");
                }
            }
        }

        return writeFieldString;
    }
    /**
     * 跟新电子印章盖章记录列表的内容
     *
     * @return String
     */
    public String updatepdfjl() {
        String result = "";
        StringBuffer data = new StringBuffer();

        int code = 1;
        String message = "正常";
        try {
            GovDocService govDocService = new GovDocService();
            Element rootElement = doc.getRootElement();
            Element workIdElement = rootElement.getChild("workId");
            Element pdfIdElement = rootElement.getChild("pdfid");
            Element pdfpzrElement = rootElement.getChild("pdfpzr");
            Element pdfztElement = rootElement.getChild("pdfzt");
            Element pdfpzsjElement = rootElement.getChild("pdfpzsj");
            Element pdfpzhjElement = rootElement.getChild("pdfpzhj");
            Element pdfgwlxElement = rootElement.getChild("pdfgwlx");
            Element pdfwjjmcElement = rootElement.getChild("pdfwjjmc");
            String workId = (workIdElement.getValue().equals("") ? "0" : workIdElement.getValue());
            String pdfid = (pdfIdElement.getValue().equals("") ? "0" : pdfIdElement.getValue());
            String pdfpzr = pdfpzrElement.getValue();
            String pdfzt = pdfztElement.getValue();
            String pdfpzsj = pdfpzsjElement.getValue();
            String pdfpzhj = pdfpzhjElement.getValue();
            String pdfgwlx = pdfgwlxElement.getValue();
            String pdfwjjmc = pdfwjjmcElement.getValue();
            SimpleDateFormat s1format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            GovPDFFilePO govPDFFilePO = govDocService.getGovPDFFile(pdfid, "com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO");
            govPDFFilePO.setWorkid(new Long(workId));
            govPDFFilePO.setPdfpzhj(pdfpzhj);
            govPDFFilePO.setPdfgwlx(pdfgwlx);
            govPDFFilePO.setPdfpzr(pdfpzr);
            govPDFFilePO.setPdfpzsj(s1format.parse(pdfpzsj));
            govPDFFilePO.setPdfsfpz("1");
            govPDFFilePO.setPdfzhxgsj(s1format.parse(pdfpzsj));
            govPDFFilePO.setPdfwjjmc(pdfwjjmc);
            Long tempid = govDocService.updatePDFFile(govPDFFilePO, new Long(pdfid));
            if (tempid < 0) {
                code = -1;
                message = "保存失败";

            }
        }
        catch (Exception ex) {
            code = -2;
            message = "发生异常";
            data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                    .append("</description></message><data></data></output>");
            result = data.toString();
            return result;
        }
        catch (Throwable e) {
            data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                    .append("</description></message><data></data></output>");
            result = data.toString();
            return result;
        }

        data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                .append("</description></message><data></data></output>");
        result = data.toString();
        return result;
    }
    /**
     * 根据类型列出收文列表列表
     * xml
     *
     * @return String
     */
    public String getGovReceiveListByType() {
        String result = "";
        StringBuffer data = new StringBuffer();
        int code = 1;
        String message = "正常";
        try {
            Element rootElement = doc.getRootElement();
            Element empIdCardElement = rootElement.getChild("empIdCard");
            Element domainIdElement = rootElement.getChild("domainId");
            Element listTypeElement = rootElement.getChild("listType");
            String userId = "";
            String orgId = "";
            String empIdcard = "";
            String domainId = "";
            String listType = "";

            List<Object[]> govReceiveList = new ArrayList<Object[]>();
            SimpleDateFormat simpleDateFormatTemp = null;
            if (empIdCardElement != null) {
                if (empIdCardElement.getValue() != null) {
                    empIdcard = empIdCardElement.getValue();
                    SystemService systemService = new SystemService();
                    userId = systemService.getUserIdByIdentityNo(empIdcard);
                    logger.debug("userId111==" + userId);
                }
            }
            if (domainIdElement != null) {
                if (domainIdElement.getValue() != null) {
                    domainId = domainIdElement.getValue();
                }
            }
            if (listTypeElement != null) {
                if (listTypeElement.getValue() != null) {
                    listType = listTypeElement.getValue();
                }
            }
            logger.debug("userId==" + userId + "domainId==" + domainId + "listType===" + listType);

            if (userId == null || userId.equals("") || domainId.equals("") || listType.equals("")) {
                code = -3;
                message = "缺少参数";
            }
            else {
                GovDocService govDocService = new GovDocService();
                govReceiveList = govDocService.getGovReceiveListByType(listType, userId, domainId);

                if (govReceiveList != null && govReceiveList.size() > 0) {
                    simpleDateFormatTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    logger.debug(" govReceiveList.size()" + govReceiveList.size());
                    Object[] numTemp = govReceiveList.get(govReceiveList.size() - 1);
                    String recordCount = numTemp[0] == null ? "0" : numTemp[0].toString(); ////总记录数
                    data.append("<recordCount>").append(recordCount).append("</recordCount>");
                    logger.debug(" recordCount" + recordCount);
                    for (int i = 0; i < govReceiveList.size() - 1; i++) {
                        Object[] tempObject = govReceiveList.get(i);
                        String id = tempObject[0] == null ? "" : tempObject[0].toString(); ////接收文件关系id
                        String title = tempObject[1] == null ? "" : tempObject[1].toString(); ////发文标题
                        String tableId = tempObject[2] == null ? "" : tempObject[2].toString();
                        String sendfileUerid = tempObject[3] == null ? "" : tempObject[3].toString();
                        String receiveDate = tempObject[4] == null ? "" : simpleDateFormatTemp.format(tempObject[4]);
                        ////接收时间
                        String candownLoad = tempObject[5] == null ? "0" : tempObject[5].toString(); ////是否可以下载正文
                        String canFFfj = tempObject[6] == null ? "0" : tempObject[6].toString();
                        logger.debug("id==" + id + "title==" + title + "tableId===" + tableId);
                        logger.debug("sendfileUerid==" + sendfileUerid + "receiveDate==" + receiveDate);
                        logger.debug("candownLoad==" + candownLoad + "canFFfj==" + canFFfj);
                        data.append("<result>");
                        data.append("<id>").append(id).append("</id>");
                        data.append("<title>").append(title).append("</title>");
                        data.append("<receivedate>").append(receiveDate).append("</receivedate>");
                        data.append("<tableid>").append(tableId).append("</tableid>");
                        data.append("<sendfileuserid>").append(sendfileUerid).append("</sendfileuserid>");
                        data.append("<canfffj>").append(canFFfj).append("</canfffj>");
                        data.append("<candownload>").append(candownLoad).append("</candownload>");
                        data.append("</result>");
                    }
                }
            }
        }
        catch (Exception ex) {
            code = -2;
            message = "发生异常";
            setMessage(code + "",message);
            result = data.toString();
            return result;
        }
        catch (Throwable e) {
            setMessage(code + "",message);
            result = data.toString();
            throw e;
        }

        setMessage(code + "",message);
        result = data.toString();
        return result;
    }
    /**
     * 通过用户ID获取用户部门ID
     */
    private String getUserOrgId(String userId) {
        StringBuffer sbResultStr = new StringBuffer();
        List userInfoList = new ArrayList();
        userInfoList = new UserBD().getUserInfo(new Long(userId));
        if (userInfoList != null && userInfoList.size() > 0) {
            Object[] obj = (Object[]) userInfoList.get(0);
            sbResultStr.append(((obj[8] == null) ? "" : obj[8].toString()));
        }
        return sbResultStr.toString();
    }
    /**
     * 根据模块Id和表单Id，返回自定义字段排序值
     *
     * @param fileModel String 模块Id
     * @param govFormID String 表单自定Id
     * @return String
     */
    public String getPxzdSringByformID(String govFormID, String fileModel) {
        String pxzdString = "";
        try {
            List fieldList = new ArrayList();
            String sql = "select m.field_code, m.field_name, m.field_sequence,m.field_desname,m.sys_attr\n" +
                    "  from gov_custom_checkfield tt left join tfield m on tt.gffdisplayname=m.field_desname\n" +
                    "right join ttable t\n" +
                    "    on m.field_table = t.table_id\n" +
                    " where tt.gfftype='0' and t.table_name =:fileModel and tt.govformid=:govformid\n" +
                    " order by m.field_sequence ";

            Map varMap = new HashMap();
            if (fileModel != null && !fileModel.equals("")) {
                if (fileModel.equals("gov_receivefile")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }
                else if (fileModel.equals("gov_documentsendfile")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }
                else if (fileModel.equals("gov_sendfilecheckwithworkflow")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }

                Dbutil dbutil = new Dbutil();
                fieldList = dbutil.getDataListBySQL(sql, varMap);
                if (fieldList != null && fieldList.size() > 0) {
                    String pxzdTemp = "";
                    for (int i = 0; i < fieldList.size(); i++) {
                        Object[] tempObject = (Object[]) fieldList.get(i);
                        String filedTempName = tempObject[0].toString();
                        String fieldPxm = tempObject[2].toString();
                        String fieldSfzdy = tempObject[4].toString();
                        pxzdTemp = pxzdTemp + filedTempName + fieldPxm + "," + fieldSfzdy + ";";
                    }
                    if (!pxzdTemp.equals("")) {
                        pxzdTemp = pxzdTemp.substring(0, pxzdTemp.length() - 1);
                        pxzdString = pxzdTemp;
                    }
                }
            }
            return pxzdString;
        }
        catch (Exception ex) {
            return "";
        }
    }
	/**
	 * 保存公文表单
	 */
	public String saveGovDocument(){
		System.out.println("保存表单开始");
		String databaseType = SystemCommon.getDatabaseType();
		System.out.println("databaseType===" + databaseType);
		String result = "";
		StringBuffer data = new StringBuffer();
		int code = 1;
		String message = "正常";
		try {
			Element rootElement = doc.getRootElement();
			Element userIdElement = rootElement.getChild("userId");
			Element workIdElement = rootElement.getChild("workId");
			if(null == workIdElement || null == userIdElement
					|| "".equals(workIdElement.getValue())) {
				code = -1;
				message = "必须参数为空";
			} else {
				
				boolean va = workIdElement.getValue().matches("\\d*") 
					&& ("".equals(userIdElement.getValue().trim())
					|| userIdElement.getValue().matches("\\d*"));
				if(!va) {
					code = -1;
					message = "参数类型不正确";
				}
			}
			if(code > 0) {				
				GovDocService govDocService=new GovDocService();
				Map workMap = govDocService.getWork(workIdElement.getValue().toString());
				String recordIDTemp = workMap.get("workrecord_id").toString();
				Element formDataElement = rootElement.getChild("formData");
				Element savetableElement=rootElement.getChild("savetable");
				String saveType = savetableElement.getValue();
				List fieldList =formDataElement.getChildren("field");
				String sendCheckRealfileValue ="";
				String sendCheckSavefileValue ="";
				List customfieldList =formDataElement.getChildren("curstomField");
				String upadteFieldSql ="";
				String fieldUpdateSql ="";
				String customfieldUpdateSql ="";
				String recordIdname ="";
				String tableName ="";
				if(saveType.equals("1")){
					recordIdname ="documentsendfile_id";
					tableName ="gov_documentsendfile";
				}else if(saveType.equals("2")){
					recordIdname ="receivefile_id";
					tableName ="gov_receivefile";
				}else if(saveType.equals("3")){
					recordIdname ="SENDFILECHECK_ID";
					tableName ="gov_sendfilecheckwithworkflow";
				}
				Map varMap = new HashMap();
				if (fieldList != null && fieldList.size() > 0) {
					for (int i = 0; i < fieldList.size(); i++) {
						Element fieldElement = (Element) fieldList.get(i);
						String fieldName =fieldElement.getChild("fieldName").getText();
						String fieldValue = fieldElement.getChild("value").getText();
						if(saveType.equals("3")){//发文核稿单
							if(fieldName.equals("realFile")){
								sendCheckRealfileValue = fieldValue;
							}
							else if(fieldName.equals("saveFile")){
								sendCheckSavefileValue = fieldValue;
							}	
						}
						if (fieldName != null && !fieldName.equals("")) {
							fieldName =getSqlNameByTable(fieldName,saveType);
							if (!fieldName.equals("")) {
								fieldName = fieldName.toUpperCase();
								if(fieldName.equals("DOCUMENTSENDFILE_DATE".toUpperCase())){//发文页定文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "DOCUMENTSENDFILE_DATE= to_date(:documentsendfileDate,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ (databaseType.indexOf("mysql") >= 0 ? " DOCUMENTSENDFILE_DATE= :documentsendfileDate," : " DOCUMENTSENDFILE_DATE= CONVERT(datetime,:documentsendfileDate,20),");
									}
									varMap.put("documentsendfileDate", fieldValue);	
								}
								else if(fieldName.equals("DOCUMENTSENDFILE_SENDDATE".toUpperCase())){//发文页发文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "DOCUMENTSENDFILE_SENDDATE= to_date(:documentsendfilesendDate,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ (databaseType.indexOf("mysql") >= 0 ? " DOCUMENTSENDFILE_SENDDATE= :documentsendfilesendDate," : " DOCUMENTSENDFILE_SENDDATE= CONVERT(datetime,:documentsendfilesendDate,20),");
									}
									varMap.put("documentsendfilesendDate", fieldValue);	
								}
								else if(fieldName.equals("SIGNSENDTIME".toUpperCase())){//公文流转表单会签时间
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "SIGNSENDTIME= to_date(:SIGNSENDTIME,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ (databaseType.indexOf("mysql") >= 0 ? "SIGNSENDTIME= :SIGNSENDTIME," : "SIGNSENDTIME= CONVERT(datetime,:SIGNSENDTIME,20),");
									}
									varMap.put("SIGNSENDTIME", fieldValue);	
								}
								else if(fieldName.equals("receiveFile_RECEIVEDATE".toUpperCase())){//收文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ " receiveFile_RECEIVEDATE= to_date(:receiveFile_RECEIVEDATE,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ (databaseType.indexOf("mysql") >= 0 ? " receiveFile_RECEIVEDATE= :receiveFile_RECEIVEDATE," : " receiveFile_RECEIVEDATE= CONVERT(datetime,:receiveFile_RECEIVEDATE,20),");
									}
									varMap.put("receiveFile_RECEIVEDATE", fieldValue);	
								}
								else{
									fieldUpdateSql = fieldUpdateSql +fieldName+ "=:"+fieldName+"," ;
									varMap.put(fieldName, fieldValue);	
								}
							}
						}
					}
				}
				if (customfieldList != null && customfieldList.size() > 0) {
					for (int num = 0; num < customfieldList.size(); num++) {
						Element customfieldElement = (Element) customfieldList.get(num);
						String customfieldName =customfieldElement.getChild("fieldName").getText();
						String customfieldValue = customfieldElement.getChild("value").getText();
						// the column name goes into the SQL text, so only plain identifiers are accepted
						if (customfieldName != null && !customfieldName.equals("") && customfieldName.matches("\\w+")) {
							customfieldUpdateSql = customfieldUpdateSql +customfieldName+ "=:"+customfieldName+"," ;
							varMap.put(customfieldName, customfieldValue);	
						}
					}
				}
				if(!fieldUpdateSql.equals("")){
					upadteFieldSql = upadteFieldSql+fieldUpdateSql;
				}
				if(!customfieldUpdateSql.equals("")){
					upadteFieldSql = upadteFieldSql+customfieldUpdateSql;
				}
				if(!upadteFieldSql.equals("")){
					upadteFieldSql = upadteFieldSql.substring(0,upadteFieldSql.length()-1);
					upadteFieldSql = "update "+tableName+" set "+upadteFieldSql+" where "+recordIdname+"= :recorid";
					varMap.put("recorid", recordIDTemp);	
					Dbutil dbutilTemp = new Dbutil();
					dbutilTemp.excuteBySQLWithVarMap(upadteFieldSql, varMap);
				}
				if(saveType.equals("3")&& sendCheckRealfileValue!=null && !sendCheckRealfileValue.equals("")){//如果是发文核稿单 则保存附件
					Dbutil dbutilTempTwo = new Dbutil();
					Map tempVarMap = new HashMap();
					Map fieldVarMap = new HashMap();
					String delSql = "delete from gov_sendfilecheckwithwf_acc where sendfilecheck_id=:recoridTemp ";
					tempVarMap.put("recoridTemp", recordIDTemp);
					dbutilTempTwo.excuteBySQLWithVarMap(delSql, tempVarMap);
					String[] sendCheckFile = sendCheckRealfileValue.split("\\|"); 
					String[] sendCheckSaveFile = sendCheckSavefileValue.split("\\|");
					GovSendFileCheckWithWorkFlowPO tempoTwo=(GovSendFileCheckWithWorkFlowPO)dbutilTempTwo.loadPO(recordIDTemp, "com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO");
					for(int i=0;i<sendCheckFile.length;i++){
						GovSendFileCheckWithWorkFlowAccePO tempPo = new GovSendFileCheckWithWorkFlowAccePO();
						tempPo.setDisplayName(sendCheckFile[i]);
						tempPo.setSaveName(sendCheckSaveFile[i]);
						tempPo.setSendFileCheck(tempoTwo);
						dbutilTempTwo.savePO(tempPo);
					}
				}
			}
		} catch (Exception ex) {
			code = -2;
			message = "发生异常" + ex.getMessage();
		} finally {
			setMessage(code + "", message);
			result = data.toString();
		}
		System.out.println("保存表单结束");
		return result;		
	}
	public String getSqlNameByTable(String tempFieldName,String tableType){
		String tempSqlName ="";
		if(tableType.equals("1")){//发文单
			tempSqlName =getSqlNameBySendfile(tempFieldName);
		}
		else if(tableType.equals("2")){//收文单
			tempSqlName =getSqlNameByReceivefile(tempFieldName);
		}
		else if(tableType.equals("3")){//发文核稿单
			tempSqlName =getSqlNameBySendFileCheckfile(tempFieldName);
		}
		return tempSqlName;
	}
	public String getSqlNameBySendfile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("title")){
			tempSqlName ="DOCUMENTSENDFILE_TITLE";
		}else if(tempFieldName.equals("accessoryDesc")){
			tempSqlName ="sendFile_AccessayDesc";
		}
		else if(tempFieldName.equals("departWord")){
			tempSqlName ="sendFileDepartWord";
		}
		else if(tempFieldName.equals("byteNumber")){
			tempSqlName ="DOCUMENTSENDFILE_BYTENUMBER";
		}
		else if(tempFieldName.equals("zjkySeq")){
			tempSqlName ="zjkySeq";
		}
		else if(tempFieldName.equals("toPersonInner")){
			tempSqlName ="toPersonInner";
		}
		else if(tempFieldName.equals("toPersonInnerId")){
			tempSqlName ="toPersonInnerId";
		}
		
		else if(tempFieldName.equals("documentSendFileSendTime")){//发文时间
			tempSqlName ="DOCUMENTSENDFILE_SENDDATE";
		}
		else if(tempFieldName.equals("documentSendFileTime")){//定文时间
			tempSqlName ="DOCUMENTSENDFILE_DATE";
		}
		else if(tempFieldName.equals("sendFileFileType")){//文件类型（普通、快件等）
			tempSqlName ="SENDFILEFILETYPE";
		}
		else if(tempFieldName.equals("documentFileType")){//文件性质（电子或者纸质）
			tempSqlName ="documentFileType";
		}
		else if(tempFieldName.equals("referenceAccessoryDesc")){//参考附件描述
			tempSqlName ="referenceAccessoryDesc";
		}
		else if(tempFieldName.equals("referenceAccessory")){//参考附件名字
			tempSqlName ="referenceAccessory";
		}
		else if(tempFieldName.equals("referenceAccessorySaveName")){//参考附件保存名字
			tempSqlName ="referenceAccessorySaveName";
		}
		else if(tempFieldName.equals("securityGrade")){//保密等级
			tempSqlName ="DOCUMENTSENDFILE_SECURITYGRADE";
		}
		else if(tempFieldName.equals("secrecyterm")){//保密期限
			tempSqlName ="zjkySecrecyterm";
		}
		else if(tempFieldName.equals("grade")){//优先等级
			tempSqlName ="SendFile_Grade";
		}
		else if(tempFieldName.equals("zjkyContentLevel")){//内容级别
			tempSqlName ="zjkyContentLevel";
		}
		
		
		else if(tempFieldName.equals("topicWord")){//标题字号
			tempSqlName ="DOCUMENTSENDFILE_TOPICWORD";
		}       
		else if(tempFieldName.equals("mainToName")){//主送
			tempSqlName ="MAINTONAME";
		}
		else if(tempFieldName.equals("TOPERSON1ID")){
			tempSqlName ="TOPERSON1ID";
		}
		else if(tempFieldName.equals("copyToName")){//抄送
			tempSqlName ="COPYTONAME";
		}
		else if(tempFieldName.equals("toPerson2Id")){
			tempSqlName ="toPerson2Id";
		}
		
		else if(tempFieldName.equals("writeOrg")){//起草单位
			tempSqlName ="DOCUMENTSENDFILE_WRITEORG";
		}
		else if(tempFieldName.equals("counterSign")){//会签意见
			tempSqlName ="DOCUMENTSENDFILE_COUNTERSIGN";
		}
		else if(tempFieldName.equals("draft")){//任务流转起草
			tempSqlName ="SENDFILE_DRAFT";
		}
		else if(tempFieldName.equals("checkDate")){//校核日期
			tempSqlName ="DOCUMENTSENDFILE_CHECKDATE";
		}
		else if(tempFieldName.equals("assumePeople")){//承办人
			tempSqlName ="DOCUMENTSENDFILE_ASSUMEPEOPLE";
		}
		else if(tempFieldName.equals("agentDraft")){//代处起草人
			tempSqlName ="sendFile_AgentDraft";
		}
		else if(tempFieldName.equals("printer")){//印制人
			tempSqlName ="SendFile_Printer";
		}
		else if(tempFieldName.equals("proof")){//校对人
			tempSqlName ="SendFile_proof";
		}
		else if(tempFieldName.equals("date")){//定文日期
			tempSqlName ="DOCUMENTSENDFILE_DATE";
		}
		else if(tempFieldName.equals("sendDate")){//签发日期
			tempSqlName ="DOCUMENTSENDFILE_SENDDATE";
		}
		else if(tempFieldName.equals("printNumber")){//印制份数
			tempSqlName ="DOCUMENTSENDFILE_PRINTNUMBER";
		}
		else if(tempFieldName.equals("toPersonBao")){//抄报
			tempSqlName ="toPersonBao";
		}
		else if(tempFieldName.equals("toPersonBaoId")){//抄报
			tempSqlName ="toPersonBaoId";
		}
		else if(tempFieldName.equals("sendTime")){//会签发送时间
			tempSqlName ="signsendTime";
		}
		else if(tempFieldName.equals("openProperty")){//公开标识
			tempSqlName ="openProperty";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field9")){
			tempSqlName ="field9";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		else if(tempFieldName.equals("fileType")){//文件类型
			tempSqlName ="SENDFILEFILETYPE";
		}
		else if(tempFieldName.equals("wordType")){//文种类型
			tempSqlName ="documentSendfile_wordtype";
		}
		else if(tempFieldName.equals("realFile")){//正文
			tempSqlName ="ACCESSORYNAME";
		}
		else if(tempFieldName.equals("saveFile")){//正文路径
			tempSqlName ="ACCESSORYSAVENAME";
		}
		return tempSqlName;
	}
	public String getSqlNameByReceivefile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("title")){
			tempSqlName ="receiveFile_TITLE";
		}
		else if(tempFieldName.equals("zjkySeq")){
			tempSqlName ="zjkySeq";
		}
		else if(tempFieldName.equals("fileUnit")){
			tempSqlName ="receiveFile_SENDFILEUNIT";
		}
		else if(tempFieldName.equals("receiveFile_SENDFILEUNITID")){
			tempSqlName ="receiveFile_SENDFILEUNITID";
		}
		else if(tempFieldName.equals("fileNumber")){
			tempSqlName ="receiveFile_FILENUMBER";
		}
		else if(tempFieldName.equals("safetyGrade")){
			tempSqlName ="receiveFile_SAFETYGRADE";
		}
		else if(tempFieldName.equals("quantity")){
			tempSqlName ="receiveFile_QUANTITY";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("receiveDate")){
			tempSqlName ="receiveFile_RECEIVEDATE";
		}
		else if(tempFieldName.equals("fileType")){
			tempSqlName ="receiveFileType";
		}
		else if(tempFieldName.equals("zjkyType")){
			tempSqlName ="zjkyType";
		}
		else if(tempFieldName.equals("zjkykeepTerm")){
			tempSqlName ="zjkykeepTerm";
		}
		else if(tempFieldName.equals("doComment")){
			tempSqlName ="receiveFile_DOCOMMENT";
		}
		else if(tempFieldName.equals("createdTime")){
			tempSqlName ="createdTime";
		}
		else if(tempFieldName.equals("field5")){
			tempSqlName ="field5";
		}
		else if(tempFieldName.equals("field6")){
			tempSqlName ="field6";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		else if(tempFieldName.equals("docRealFile")){//附件说明
			tempSqlName ="ACCESSORYNAME_FILE";
		}
		else if(tempFieldName.equals("docSaveFile")){//附件路径
			tempSqlName ="ACCESSORYSAVENAME_FILE";
		}
		else if(tempFieldName.equals("realFile")){//正文
			tempSqlName ="ACCESSORYNAME";
		}
		else if(tempFieldName.equals("saveFile")){//正文路径
			tempSqlName ="ACCESSORYSAVENAME";
		}
		return tempSqlName;
	}
	public String getSqlNameBySendFileCheckfile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("sendFileCheckTitle")){
			tempSqlName ="SENDFILECHECK_TITLE";
		}
		else if(tempFieldName.equals("sendFileCheckComeUnit")){
			tempSqlName ="SENDFILECHECK_COMEUNIT";
		}
		else if(tempFieldName.equals("field2")){
			tempSqlName ="field2";
		}
		else if(tempFieldName.equals("field3")){
			tempSqlName ="field3";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("field5")){
			tempSqlName ="field5";
		}
		else if(tempFieldName.equals("field6")){
			tempSqlName ="field6";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field9")){
			tempSqlName ="field9";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		return tempSqlName;
	}
	public String getGovDocumentDetial() {
		logger.info("进入getGovDocumentDetial方法==========");
		Element rootElement = doc.getRootElement();
		String result = "";
		String[] paramArr = { "govId", "type" };
		boolean ischecked=ParseUtil.checkElement(rootElement, paramArr);
		if (ischecked) {
			result="传入的节点有错误，请检查！";
     		logger.debug(result);
     		setMessage("0", result);
			return "";
		}
		Map<String, String> paramMap = ParseUtil.getParmsByElement(rootElement, paramArr);
		logger.info("检查传入参数结束");
		GovDocService govsvc = new GovDocService();
		List list = govsvc.getSimpleWokflowInfoByType(paramMap);
		
		if(CollectionUtils.isEmpty(list)) {
			setMessage("0", "没有查询到数据");
			return result;
		}
		setMessage("1", "正常");
		result=govsvc.buildResult(list);
		logger.info("查询getGovDocumentDetial方法结束==========" + result);
		return result;
	}
}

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

}

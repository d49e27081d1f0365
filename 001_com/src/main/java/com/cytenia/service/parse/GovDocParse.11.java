package com.cytenia.service.parse;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

/**
 * 公文解析层
 *
 */

public class GovDocParse extends AbstractParse {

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
								sendFileTypeStr = sendFileTypeStr + ((Object[])((Object[])sendFileTypeList.get(i)))[1]+",";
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
										Object[] rsObj = (Object[])((Object[])resaveList.get(0));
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

}

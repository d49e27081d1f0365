package com.cytenia.service.parse;

import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * Builds the send-document detail reply from the request XML held in the inherited doc. Parameters
 * are read from child elements of its root, and the result is returned as an XML fragment string.
 */
public class GovDocParse extends AbstractParse {

	private static Logger	logger	= Logger.getLogger(GovDocParse.class.getName());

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
					Object[] objectTemp = (Object[]) (Object[]) data11.get(i);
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
							Object[] tempfiledArray = (Object[]) (Object[]) tempfieldList.get(i);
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
						Object[] tempPdfArray = (Object[]) (Object[]) pdfList.get(i);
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

}

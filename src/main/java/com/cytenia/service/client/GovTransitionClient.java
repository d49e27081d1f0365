/*
 * Builds command requests for two list queries, sends each through a GeneralClient, and turns the
 * XML reply into a list of String arrays, one array per returned record. Every request is an input
 * element holding the client's auth key, a cmd name and caller values passed through escapeXml, so
 * markup characters in those values cannot break the element structure. The overloads that take
 * only userId first resolve an identity number with SystemClient.getIdentityNoByUserId; the
 * overloads that also take empIdCard use that value directly. Failures are printed, and every
 * method returns a list, never null, which is empty when nothing was read.
 */
package com.cytenia.service.client;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 *<p>Title:公文传输</p>
 *<p>Description:实现公文传输的接口</p>
 */
public class GovTransitionClient {
	/**
	 * 获得领导签批需要发往XX厅的文件(公文已阅) 
	 * @param userId 用户ID
	 * @param pageSize 每页显示行数
	 * @return List 公文信息
	 */
	public List getGovTransSendList(String userId,String pageSize){
		// The list is created before the request so that every exit path, including the catch,
		// returns it; it stays empty when the reply has no govTransSendList records.
		List resultList = new ArrayList();
		SystemClient sc=new SystemClient();
		// The request carries the identity number resolved from userId, not userId itself; the
		// other getGovTransSendList overload skips this lookup because its caller supplies the
		// number.
		String empiIdCard=sc.getIdentityNoByUserId(userId);
		GeneralClient gc = new GeneralClient();
		// Request shape is input, then key, cmd getGovTransSendList, empIdCard and pageSize in
		// that order; a pageSize of 10&x would be sent as 10&amp;x.
		StringBuffer sbInputXml = new StringBuffer();
		sbInputXml.append("<input>");
		sbInputXml.append("<key>").append(gc.getAuthKey()).append("</key>");
		sbInputXml.append("<cmd>getGovTransSendList</cmd>");
		// escapeXml returns null for null, and StringBuffer.append writes a null String as the
		// four letters null, so that text is what reaches the service.
		sbInputXml.append("<empIdCard>").append(escapeXml(empiIdCard)).append("</empIdCard>");
		sbInputXml.append("<pageSize>").append(escapeXml(pageSize)).append("</pageSize>");
		sbInputXml.append("</input>");
		try {
			StringBuffer sbOutputXml= new StringBuffer();
			// The raw reply text is handed to getRootElement; everything read afterwards hangs off
			// the root's data child.
			sbOutputXml.append(gc.invoke(sbInputXml.toString()));
			Element root = gc.getRootElement(sbOutputXml.toString());
			// If the reply has no data element, node is null and the getChildren call below
			// throws; the catch then returns the still empty list.
			Element node = root.getChild("data");
			// One reusable buffer per column: each is filled for the current record, copied into
			// the row by toString, then emptied before the next record.
			StringBuffer sb_docId= new StringBuffer();
			StringBuffer sb_docTitle= new StringBuffer();
			StringBuffer sb_docCode= new StringBuffer();
			StringBuffer sb_docLevel= new StringBuffer();
			StringBuffer sb_docCreateDate= new StringBuffer();
			// Each direct child of data named govTransSendList is one record and becomes one row.
			List govTransSendList = node.getChildren("govTransSendList");
			if(govTransSendList!=null && govTransSendList.size()>0){
				for(int i=0;i<govTransSendList.size();i++){
					Element govTransSendElement = (Element) govTransSendList.get(i);
					// A missing child element gives an empty string instead of null, so every slot
					// of a row is non-null; getValue returns the element's whole text content,
					// including text inside nested elements.
					sb_docId.append(govTransSendElement.getChild("docId")==null?"":govTransSendElement.getChild("docId").getValue());
					sb_docTitle.append(govTransSendElement.getChild("docTitle")==null?"":govTransSendElement.getChild("docTitle").getValue());
					sb_docCode.append(govTransSendElement.getChild("docCode")==null?"":govTransSendElement.getChild("docCode").getValue());
					sb_docLevel.append(govTransSendElement.getChild("docLevel")==null?"":govTransSendElement.getChild("docLevel").getValue());
					sb_docCreateDate.append(govTransSendElement.getChild("docCreateDate")==null?"":govTransSendElement.getChild("docCreateDate").getValue());
					// Column order is fixed by position: 0 docId, 1 docTitle, 2 docCode, 3
					// docLevel, 4 docCreateDate; callers read columns by these indices.
					resultList.add(new String[] { 
							sb_docId.toString(),//公文交换标识
							sb_docTitle.toString(),//文档标题
							sb_docCode.toString(),//文号
							sb_docLevel.toString(),//密级
							sb_docCreateDate.toString()});//创建日期
							// Clearing must come after the add, because toString has already
							// copied the text; without the deletes a first docId A1 and a second
							// B2 would give A1B2 in the second row.
							sb_docId.delete(0,sb_docId.length());
							sb_docTitle.delete(0,sb_docTitle.length());
							sb_docCode.delete(0,sb_docCode.length());
							sb_docLevel.delete(0,sb_docLevel.length());
							sb_docCreateDate.delete(0,sb_docCreateDate.length());
				}
				// This returns the same list as the fall-through below; reaching it means at least
				// one record was read.
				return resultList;
			}
		} catch (Exception e) {
			// Network, parse and null-access failures all end here; any rows added before the
			// failure stay in the returned list.
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	 * 获得发往XX厅的上报公文/分发公文(公文已办) 
	 * @param userId 用户ID
	 * @param workStatus 公文办理情况
	 * @param pageSize 每页显示行数
	 * @return List 公文信息
	 */
	public List getGovTransReceiveList(String userId,String workStatus,String pageSize){
		// Same flow as the send query, but with a workStatus filter and twelve columns per row;
		// the identity number again comes from SystemClient.
		List resultList = new ArrayList();
		SystemClient sc=new SystemClient();
		String empiIdCard=sc.getIdentityNoByUserId(userId);
		GeneralClient gc = new GeneralClient();
		// The request uses cmd getGovTransReceiveList and adds workStatus between empIdCard and
		// pageSize.
		StringBuffer sbInputXml = new StringBuffer();
		sbInputXml.append("<input>");
		sbInputXml.append("<key>").append(gc.getAuthKey()).append("</key>");
		sbInputXml.append("<cmd>getGovTransReceiveList</cmd>");
		sbInputXml.append("<empIdCard>").append(escapeXml(empiIdCard)).append("</empIdCard>");
		sbInputXml.append("<workStatus>").append(escapeXml(workStatus)).append("</workStatus>");
		sbInputXml.append("<pageSize>").append(escapeXml(pageSize)).append("</pageSize>");
		sbInputXml.append("</input>");
		try {
			StringBuffer sbOutputXml= new StringBuffer();
			sbOutputXml.append(gc.invoke(sbInputXml.toString()));
			Element root = gc.getRootElement(sbOutputXml.toString());
			Element node = root.getChild("data");
			// Twelve column buffers, reused across records in the same way as in the send query.
			StringBuffer sb_docId= new StringBuffer();
			StringBuffer sb_docTitle= new StringBuffer();
			StringBuffer sb_docCode= new StringBuffer();
			StringBuffer sb_docLevel= new StringBuffer();
			StringBuffer sb_docSendOrgName= new StringBuffer();
			StringBuffer sb_docSendDate= new StringBuffer();
			StringBuffer sb_workId= new StringBuffer();
			StringBuffer sb_workUserName= new StringBuffer();
			StringBuffer sb_workDate= new StringBuffer();
			StringBuffer sb_workStatus= new StringBuffer();
			StringBuffer sb_workAdd= new StringBuffer();
			StringBuffer sb_docSlowLevel= new StringBuffer();
			// Each direct child of data named govTransReceiveList is one record.
			List govTransReceiveList = node.getChildren("govTransReceiveList");
			if(govTransReceiveList!=null && govTransReceiveList.size()>0){
				for(int i=0;i<govTransReceiveList.size();i++){
					Element govTransSendElement = (Element) govTransReceiveList.get(i);
					// Each column falls back to an empty string when its child element is absent,
					// so a record holding only docId and workId still gives a full twelve-slot row
					// with ten empty strings.
					sb_docId.append(govTransSendElement.getChild("docId")==null?"":govTransSendElement.getChild("docId").getValue());
					sb_docTitle.append(govTransSendElement.getChild("docTitle")==null?"":govTransSendElement.getChild("docTitle").getValue());
					sb_docCode.append(govTransSendElement.getChild("docCode")==null?"":govTransSendElement.getChild("docCode").getValue());
					sb_docLevel.append(govTransSendElement.getChild("docLevel")==null?"":govTransSendElement.getChild("docLevel").getValue());
					sb_docSendOrgName.append(govTransSendElement.getChild("docSendOrgName")==null?"":govTransSendElement.getChild("docSendOrgName").getValue());
					sb_docSendDate.append(govTransSendElement.getChild("docSendDate")==null?"":govTransSendElement.getChild("docSendDate").getValue());
					sb_workId.append(govTransSendElement.getChild("workId")==null?"":govTransSendElement.getChild("workId").getValue());
					sb_workUserName.append(govTransSendElement.getChild("workUserName")==null?"":govTransSendElement.getChild("workUserName").getValue());
					sb_workDate.append(govTransSendElement.getChild("workDate")==null?"":govTransSendElement.getChild("workDate").getValue());
					sb_workStatus.append(govTransSendElement.getChild("workStatus")==null?"":govTransSendElement.getChild("workStatus").getValue());
					sb_workAdd.append(govTransSendElement.getChild("workAdd")==null?"":govTransSendElement.getChild("workAdd").getValue());
					sb_docSlowLevel.append(govTransSendElement.getChild("docSlowLevel")==null?"":govTransSendElement.getChild("docSlowLevel").getValue());
					// Positions: 0 docId, 1 docTitle, 2 docCode, 3 docLevel, 4 docSendOrgName, 5
					// docSendDate, 6 workId, 7 workUserName, 8 workDate, 9 workStatus, 10 workAdd,
					// 11 docSlowLevel. The workStatus read from each record goes into slot 9 and
					// is separate from the workStatus filter that was sent.
					resultList.add(new String[] { 
							sb_docId.toString(),//公文交换标识
							sb_docTitle.toString(),//文档标题
							sb_docCode.toString(),//文号
							sb_docLevel.toString(),//密级
							sb_docSendOrgName.toString(),//发文单位
							sb_docSendDate.toString(),//发文时间
							sb_workId.toString(),//公文上报标识
							sb_workUserName.toString(),//撰文人
							sb_workDate.toString(),//撰文时间
							sb_workStatus.toString(),//公文办理情况
							sb_workAdd.toString(),//上报池中单位名称
							sb_docSlowLevel.toString()});//紧急程度
							// All twelve buffers must be emptied here; leaving out any one would
							// carry its text into the next row.
							sb_docId.delete(0,sb_docId.length());
							sb_docTitle.delete(0,sb_docTitle.length());
							sb_docCode.delete(0,sb_docCode.length());
							sb_docLevel.delete(0,sb_docLevel.length());
							sb_docSendOrgName.delete(0,sb_docSendOrgName.length());
							sb_docSendDate.delete(0,sb_docSendDate.length());
							sb_workId.delete(0,sb_workId.length());
							sb_workUserName.delete(0,sb_workUserName.length());
							sb_workDate.delete(0,sb_workDate.length());
							sb_workStatus.delete(0,sb_workStatus.length());
							sb_workAdd.delete(0,sb_workAdd.length());
							sb_docSlowLevel.delete(0,sb_docSlowLevel.length());
				}
				return resultList;
			}
		} catch (Exception e) {
			// Rows already added before an exception remain in the list that is returned below.
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	 * 获得领导签批需要发往XX厅的文件(公文已阅) 
	 * @param userId 用户ID
	 * @param empIdCard 身份证号
	 * @param pageSize 每页显示行数
	 * @return List 公文信息
	 */
	public List getGovTransSendList(String userId,String empIdCard,String pageSize){
		// The identity number comes straight from the caller, so no SystemClient lookup happens
		// before the request is built.
		List resultList = new ArrayList();
		GeneralClient gc = new GeneralClient();
		// The request has the same shape as in the other getGovTransSendList overload, so both
		// give rows with the same five-column layout.
		StringBuffer sbInputXml = new StringBuffer();
		sbInputXml.append("<input>");
		sbInputXml.append("<key>").append(gc.getAuthKey()).append("</key>");
		sbInputXml.append("<cmd>getGovTransSendList</cmd>");
		sbInputXml.append("<empIdCard>").append(escapeXml(empIdCard)).append("</empIdCard>");
		sbInputXml.append("<pageSize>").append(escapeXml(pageSize)).append("</pageSize>");
		sbInputXml.append("</input>");
		try {
			StringBuffer sbOutputXml= new StringBuffer();
			sbOutputXml.append(gc.invoke(sbInputXml.toString()));
			Element root = gc.getRootElement(sbOutputXml.toString());
			Element node = root.getChild("data");
			StringBuffer sb_docId= new StringBuffer();
			StringBuffer sb_docTitle= new StringBuffer();
			StringBuffer sb_docCode= new StringBuffer();
			StringBuffer sb_docLevel= new StringBuffer();
			StringBuffer sb_docCreateDate= new StringBuffer();
			// Parsing and row building match the other send overload step for step; a change to
			// the column order has to be made in both so callers get one layout.
			List govTransSendList = node.getChildren("govTransSendList");
			if(govTransSendList!=null && govTransSendList.size()>0){
				for(int i=0;i<govTransSendList.size();i++){
					Element govTransSendElement = (Element) govTransSendList.get(i);
					sb_docId.append(govTransSendElement.getChild("docId")==null?"":govTransSendElement.getChild("docId").getValue());
					sb_docTitle.append(govTransSendElement.getChild("docTitle")==null?"":govTransSendElement.getChild("docTitle").getValue());
					sb_docCode.append(govTransSendElement.getChild("docCode")==null?"":govTransSendElement.getChild("docCode").getValue());
					sb_docLevel.append(govTransSendElement.getChild("docLevel")==null?"":govTransSendElement.getChild("docLevel").getValue());
					sb_docCreateDate.append(govTransSendElement.getChild("docCreateDate")==null?"":govTransSendElement.getChild("docCreateDate").getValue());
					resultList.add(new String[] { 
							sb_docId.toString(),//公文交换标识
							sb_docTitle.toString(),//文档标题
							sb_docCode.toString(),//文号
							sb_docLevel.toString(),//密级
							sb_docCreateDate.toString()});//创建日期
							// Emptying after the add keeps each row's values separate, as in the
							// other overload.
							sb_docId.delete(0,sb_docId.length());
							sb_docTitle.delete(0,sb_docTitle.length());
							sb_docCode.delete(0,sb_docCode.length());
							sb_docLevel.delete(0,sb_docLevel.length());
							sb_docCreateDate.delete(0,sb_docCreateDate.length());
				}
				return resultList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	 * 获得发往XX厅的上报公文/分发公文(公文已办) 
	 * @param userId 用户ID
	 * @param empIdCard 身份证号
	 * @param workStatus 公文办理情况
	 * @param pageSize 每页显示行数
	 * @return List 公文信息
	 */
	public List getGovTransReceiveList(String userId,String empIdCard,String workStatus,String pageSize){
		// Like the three-argument receive query, but the caller supplies the identity number
		// directly.
		List resultList = new ArrayList();
		GeneralClient gc = new GeneralClient();
		StringBuffer sbInputXml = new StringBuffer();
		sbInputXml.append("<input>");
		sbInputXml.append("<key>").append(gc.getAuthKey()).append("</key>");
		sbInputXml.append("<cmd>getGovTransReceiveList</cmd>");
		sbInputXml.append("<empIdCard>").append(escapeXml(empIdCard)).append("</empIdCard>");
		sbInputXml.append("<workStatus>").append(escapeXml(workStatus)).append("</workStatus>");
		sbInputXml.append("<pageSize>").append(escapeXml(pageSize)).append("</pageSize>");
		sbInputXml.append("</input>");
		try {
			StringBuffer sbOutputXml= new StringBuffer();
			sbOutputXml.append(gc.invoke(sbInputXml.toString()));
			Element root = gc.getRootElement(sbOutputXml.toString());
			Element node = root.getChild("data");
			StringBuffer sb_docId= new StringBuffer();
			StringBuffer sb_docTitle= new StringBuffer();
			StringBuffer sb_docCode= new StringBuffer();
			StringBuffer sb_docLevel= new StringBuffer();
			StringBuffer sb_docSendOrgName= new StringBuffer();
			StringBuffer sb_docSendDate= new StringBuffer();
			StringBuffer sb_workId= new StringBuffer();
			StringBuffer sb_workUserName= new StringBuffer();
			StringBuffer sb_workDate= new StringBuffer();
			StringBuffer sb_workStatus= new StringBuffer();
			StringBuffer sb_workAdd= new StringBuffer();
			StringBuffer sb_docSlowLevel= new StringBuffer();
			// Same twelve-column layout as the other receive overload; keep both in step when
			// columns change.
			List govTransReceiveList = node.getChildren("govTransReceiveList");
			if(govTransReceiveList!=null && govTransReceiveList.size()>0){
				for(int i=0;i<govTransReceiveList.size();i++){
					Element govTransSendElement = (Element) govTransReceiveList.get(i);
					sb_docId.append(govTransSendElement.getChild("docId")==null?"":govTransSendElement.getChild("docId").getValue());
					sb_docTitle.append(govTransSendElement.getChild("docTitle")==null?"":govTransSendElement.getChild("docTitle").getValue());
					sb_docCode.append(govTransSendElement.getChild("docCode")==null?"":govTransSendElement.getChild("docCode").getValue());
					sb_docLevel.append(govTransSendElement.getChild("docLevel")==null?"":govTransSendElement.getChild("docLevel").getValue());
					sb_docSendOrgName.append(govTransSendElement.getChild("docSendOrgName")==null?"":govTransSendElement.getChild("docSendOrgName").getValue());
					sb_docSendDate.append(govTransSendElement.getChild("docSendDate")==null?"":govTransSendElement.getChild("docSendDate").getValue());
					sb_workId.append(govTransSendElement.getChild("workId")==null?"":govTransSendElement.getChild("workId").getValue());
					sb_workUserName.append(govTransSendElement.getChild("workUserName")==null?"":govTransSendElement.getChild("workUserName").getValue());
					sb_workDate.append(govTransSendElement.getChild("workDate")==null?"":govTransSendElement.getChild("workDate").getValue());
					sb_workStatus.append(govTransSendElement.getChild("workStatus")==null?"":govTransSendElement.getChild("workStatus").getValue());
					sb_workAdd.append(govTransSendElement.getChild("workAdd")==null?"":govTransSendElement.getChild("workAdd").getValue());
					sb_docSlowLevel.append(govTransSendElement.getChild("docSlowLevel")==null?"":govTransSendElement.getChild("docSlowLevel").getValue());
					resultList.add(new String[] { 
							sb_docId.toString(),//公文交换标识
							sb_docTitle.toString(),//文档标题
							sb_docCode.toString(),//文号
							sb_docLevel.toString(),//密级
							sb_docSendOrgName.toString(),//发文单位
							sb_docSendDate.toString(),//发文时间
							sb_workId.toString(),//公文上报标识
							sb_workUserName.toString(),//撰文人
							sb_workDate.toString(),//撰文时间
							sb_workStatus.toString(),//公文办理情况
							sb_workAdd.toString(),//上报池中单位名称
							sb_docSlowLevel.toString()});//紧急程度
							// Each buffer is reset so the next record starts from empty text.
							sb_docId.delete(0,sb_docId.length());
							sb_docTitle.delete(0,sb_docTitle.length());
							sb_docCode.delete(0,sb_docCode.length());
							sb_docLevel.delete(0,sb_docLevel.length());
							sb_docSendOrgName.delete(0,sb_docSendOrgName.length());
							sb_docSendDate.delete(0,sb_docSendDate.length());
							sb_workId.delete(0,sb_workId.length());
							sb_workUserName.delete(0,sb_workUserName.length());
							sb_workDate.delete(0,sb_workDate.length());
							sb_workStatus.delete(0,sb_workStatus.length());
							sb_workAdd.delete(0,sb_workAdd.length());
							sb_docSlowLevel.delete(0,sb_docSlowLevel.length());
				}
				return resultList;
			}
		} catch (Exception e) {
			// Failures are only printed; the caller receives the rows built so far, or an empty
			// list.
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Replaces each of the five characters that have meaning in XML with its predefined entity and
	 * copies every other character unchanged, in one pass.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The buffer is sized for input with no special characters and grows with each
		// replacement. For example, "a<b&c" (5 chars) becomes "a&lt;b&amp;c" (12 chars).
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			// All replacements happen in a single pass, so entities written for < or > are never
			// escaped again: < becomes &lt;, not &amp;lt;.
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
}

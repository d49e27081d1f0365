/*
 * Answers a received-document detail request. It checks recordId, loads one GOV_DOCUMENTSENDFILE
 * row by that id, then looks up the caller's read flag in GOV_SENDFILE_USER by recordId and
 * userId. It returns both as an XML fragment. Free-text fields are wrapped in CDATA, while ids,
 * dates and flags are written as they are.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 收文接口DOM解析类
 *
 */
public class ExtEvoParse extends AbstractParse{

	public ExtEvoParse(Document doc) {
		super(doc);
	}
	
	/**
	 * 获取收文详细
	 * @return
	 */
	public String getReceiveDocumentForEvo(){
		String result = "";	
		Element root = doc.getRootElement();
		String recordId="";
		Element recordIdE = root.getChild("recordId");
		if(recordIdE!=null&&recordIdE.getValue()!=null)
			recordId = recordIdE.getValue();
		String userId="";
		Element userIdE = root.getChild("userId");
		if(userIdE!=null&&userIdE.getValue()!=null)
			userId = userIdE.getValue();
		List list=new ArrayList();
		// A missing element, empty text and the literal string "null" all count as no id, and the
		// method returns before any query runs.
		if(recordId==null||recordId.equals("")||recordId.equals("null")){
			setMessage("0","查询收文信息失败!");
			return result;
		}
		list=getReceiveDocumentForSG(recordId);
		// Query failures are only printed and leave an empty list, so they reach this point as the
		// same "0" message as a missing record. Only the first row is used.
		if(list!=null&&list.size()>0){
			//writeOrg,createdTime,title,goldgrid,wordtype,accFileName,accSaveName
			Object[] obj=(Object[]) list.get(0);
			String writeOrg=obj[0]==null?"":obj[0].toString();
			String createdTime=obj[1]==null?"":obj[1].toString();
			String title=obj[2]==null?"":obj[2].toString();
			String goldgrid=obj[3]==null?"":obj[3].toString();
			String wordtype=obj[4]==null?"":obj[4].toString();
			String accFileName=obj[5]==null?"":obj[5].toString();
			String accSaveName=obj[6]==null?"":obj[6].toString();
			result += "<writeOrg><![CDATA["+writeOrg+"]]></writeOrg>";
			result += "<createdTime>"+createdTime+"</createdTime>";
			result += "<title><![CDATA["+title+"]]></title>";
			result += "<goldgrid>"+goldgrid+"</goldgrid>";
			result += "<wordtype>"+wordtype+"</wordtype>";
			result += "<accFileName><![CDATA["+accFileName+"]]></accFileName>";
			result += "<accSaveName><![CDATA["+accSaveName+"]]></accSaveName>";
			String isreaded="";
			// userId may still be empty here. Then no row matches and isreaded is written as an
			// empty element.
			List slist=getReceiveDocumentStatusForSG(recordId,userId);
			if(slist!=null&&slist.size()>0){
				Object[] sobj=(Object[]) slist.get(0);
				//sendfile_user_id,isreaded
				isreaded=sobj[1]==null?"":sobj[1].toString();
			}
			result += "<isreaded>"+isreaded+"</isreaded>";
			setMessage("1","查询收文信息成功!");
		}
		else{
			setMessage("0","查询收文信息失败!");
		}
		return result;
	}
	
	/**
	 * Binds recordId as a named parameter. The column order of this select is the order
	 * getReceiveDocumentForEvo reads by indexes 0 to 6, so the two must change together.
	 */
	public List getReceiveDocumentForSG(String recordId){
		List list = new ArrayList();
		String sql = "select DOCUMENTSENDFILE_WRITEORG,createdTime,DOCUMENTSENDFILE_TITLE,SENDFILE_GOLDGRIDID,";
		sql += "documentSendfile_wordtype,ACCESSORYNAME,ACCESSORYSAVENAME ";
		sql += "from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID =:recordId";
		Dbutil dutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("recordId",recordId);
		try {
			list = dutil.getDataListBySQL(sql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Both ids are bound as named parameters. Column 1, isreaded, is the only value the caller
	 * reads.
	 */
	public List getReceiveDocumentStatusForSG(String recordId,String userId){
		List list = new ArrayList();
		String sql = "select sendfile_user_id,isreaded from GOV_SENDFILE_USER where sendfile_id =:recordId and emp_id =:userId ";
		Dbutil dutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("recordId",recordId);
		varMap.put("userId",userId);
		try {
			list = dutil.getDataListBySQL(sql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}

/*
 * Wraps a tele-conference backend for service callers. create, dismiss, mute, unmute, remove and
 * invite each call TeleConferenceAction, which returns an XML reply; parseResponseResult reads its
 * respCode, desc or confId child, and a respCode of "0" counts as success. Most methods first turn
 * the domain into an appId through TeleConferenceBD.getTeleConferenceSetPO, then use that appId
 * with confId to find stored conference or participant records. The paged list query joins
 * conferences to the per-employee name records that create saves, so the two methods depend on
 * each other's data.
 */
package com.cytenia.service.api.teleConference;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.contacts.conference.actionsupport.TeleConferenceAction;
import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceLinkManPO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;
import com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class TeleConfService {

	private static Logger logger = Logger.getLogger(TeleConfService.class.getName());

	/**
	 * Lists only conferences that have a Tele_ConfId_ConfNamePO row for userId, under the domain's
	 * appId, newest beginTime first. pageSize and curpage are parsed as ints, so non-numeric text
	 * throws NumberFormatException. Each list entry is an Object[] in viewSQL order: id, confId,
	 * beginTime, confName, empNames, duration, status.
	 */
	public Map getTeleConferenceList(String userId, String domainId, String pageSize,
			String curpage, String confName) {
		
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt =  Integer.parseInt(curpage);
		
		String viewSQL = "po.id,po.confId, po.beginTime,po.confName,po.empNames,po.duration,po.status ";
		String fromSQL = " com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO po ";
		String whereSQL = "where po.appId=:appId ";
		
		fromSQL += " ,com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO cpo ";
		whereSQL += " and po.confId = cpo.confId and  cpo.empId=:empId ";
		TeleConferenceBD bd = new TeleConferenceBD();
		TeleConferenceSetPO setpo = bd.getTeleConferenceSetPO(domainId+"");
		String appId = setpo.getAppId();
		
		Map varMap = new HashMap();
		varMap.put("appId", appId);
		varMap.put("empId", userId);
		// A null or empty confName adds no filter. Otherwise the name is bound as a named
		// parameter wrapped in wildcards, so "weekly" becomes "%weekly%" and matches any
		// conference name containing it.
		if(confName != null && !"".equals(confName)){
			whereSQL += " and po.confName like :confName ";
			varMap.put("confName", "%"+confName+"%");
		}
		logger.debug("______________"+whereSQL);
		
		String orderBy = " order by ";
		orderBy += "po.beginTime desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSizeInt);
		page.setCurrentPage(curpageInt);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		logger.debug("查询列表结束");
		// The caller gets the page rows under "list" plus the totals "pageCount" and
		// "recordCount", so it can render paging without issuing a second query.
		Map map = new HashMap();
		map.put("list", list);    
		map.put("pageCount", pageCount);
		map.put("recordCount", recordCount);
		return map;
	}
	
	/**
	 * 根据电话会议id与主机企业ID查询电话会议信息
	 * @param domainId 主机企业ID
	 * @param confId 电话会议id
	 * @return 电话会议
	 */
	public Map getTeleConfById(String domainId, String confId){
		// The result map holds the conference record under "TeleConferencePO" and its participants
		// under "linkManList". Both are looked up by the domain's appId together with confId.
		Map map = new HashMap();
		
		TeleConferenceBD tbd = new TeleConferenceBD();
		TeleConferenceSetPO spo = tbd.getTeleConferenceSetPO(domainId);
		String appId = spo.getAppId();
		
		TeleConferencePO tpo = tbd.getTeleConferencePO(appId,confId);
		map.put("TeleConferencePO",tpo);
		
		List linkManList = tbd.getTeleConferenceLinkManPOList(appId,confId);
		
		map.put("linkManList",linkManList);
		
		return map;
	}
	
	/**
	 * 创建电话会议 
	 * @param domainId 企业ID
	 * @param confName 创建电话名称
	 * @param createEmpId 创建者员工Id
	 * @return 电话会议Id
	 */
	public String create(String domainId, String confName,String createEmpId){
		// confId is read from the reply only when respCode is "0". In any other case the empty
		// string is what gets stored in the name record and returned.
		String confId = "";
		//发起创建
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		String resultXml = teleConferenceAction.create(domainId);
		
		//解析发起创建回复信息
		String respCode = parseResponseResult(resultXml, "respCode");
		String desc = parseResponseResult(resultXml, "desc");
		if("0".equals(respCode)){
			confId = parseResponseResult(resultXml, "confId");
		}
		
		//保存电话会议与会议名称
		Tele_ConfId_ConfNamePO po = new Tele_ConfId_ConfNamePO();
		po.setConfId(confId);
		po.setConfName(confName);
		po.setEmpId(createEmpId);
		TeleConferenceBD bd = new TeleConferenceBD();
		bd.saveTele_ConfId_ConfNamePO(po);
		return confId;
	}
	
	/**
	 * 解散会议 
	 * @param confId 电话会议Id
	 * @param domainId 企业ID
	 * @return 真假
	 */
	public boolean dismiss(String domainId, String confId){
		// Returns true only when the reply's respCode is "0". No stored record is changed by this
		// method.
		boolean res = false;
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		String resultXml = teleConferenceAction.dismiss(confId, domainId);
		
		//解析回复信息
		String respCode = parseResponseResult(resultXml, "respCode");
		String desc = parseResponseResult(resultXml, "desc");
		if("0".equals(respCode)){
			res = true;
		}
		return res;
	}
	/**
	 * 
	 * @param confId 电话会议ID 
	 * @param phoneNum 电话号码
	 * @param domainId 企业ID
	 * @return
	 */
	public boolean mute(String confId ,String phoneNum , String domainId){
		// The backend call takes a callId, not a phone number. The number is mapped to a callId
		// through the stored participant record for this appId and confId.
		boolean res = false;
		//发起mute
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		TeleConferenceBD cbd = new TeleConferenceBD();
		TeleConferenceSetPO setpo = cbd.getTeleConferenceSetPO(domainId+"");
		String appid = setpo.getAppId();
		String respCode = "";
		String desc ="" ;
		
		TeleConferenceLinkManPO po = cbd.getTeleConferenceLinkManPOByPhoneNumber(appid, confId, phoneNum);
		String callId = po.getCallId(); 
		String resultXml = teleConferenceAction.mute(confId ,callId , domainId+"");
		respCode = parseResponseResult(resultXml, "respCode");
		desc = parseResponseResult(resultXml, "desc");
		
		if("0".equals(respCode)){
			res = true;
		}
		return res;
	}
	
	/**
	 * 
	 * @param confId 电话会议ID 
	 * @param phoneNum 电话号码
	 * @param domainId 企业ID
	 * @return
	 */
	public boolean remove(String confId ,String phoneNum , String domainId){
		// Uses the same phone-to-callId lookup as mute. The stored participant record is left as
		// it is here.
		boolean res = false;
		//发起移除
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		TeleConferenceBD cbd = new TeleConferenceBD();
		TeleConferenceSetPO setpo = cbd.getTeleConferenceSetPO(domainId+"");
		String appid = setpo.getAppId();
		String respCode = "";
		String desc ="" ;
		
		TeleConferenceLinkManPO po = cbd.getTeleConferenceLinkManPOByPhoneNumber(appid, confId, phoneNum);
		String callId = po.getCallId(); 
		String resultXml = teleConferenceAction.remove(confId ,callId , domainId+"");
		respCode = parseResponseResult(resultXml, "respCode");
		desc = parseResponseResult(resultXml, "desc");
		
		if("0".equals(respCode)){
			res = true;
		}
		return res;
	}
	
	/**
	 * 取消禁音
	 * @param confId 电话会议ID 
	 * @param phoneNum 电话号码
	 * @param domainId 企业ID
	 * @return
	 */
	public boolean unmute(String confId ,String phoneNum , String domainId){
		// Mirrors mute: the phone number is mapped to the stored callId, and success means
		// respCode "0".
		boolean res = false;
		//发起取消禁音
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		TeleConferenceBD cbd = new TeleConferenceBD();
		TeleConferenceSetPO setpo = cbd.getTeleConferenceSetPO(domainId+"");
		String appid = setpo.getAppId();
		String respCode = "";
		String desc ="" ;
		
		TeleConferenceLinkManPO po = cbd.getTeleConferenceLinkManPOByPhoneNumber(appid, confId, phoneNum);
		String callId = po.getCallId(); 
		String resultXml = teleConferenceAction.unmute(confId ,callId , domainId+"");
		respCode = parseResponseResult(resultXml, "respCode");
		desc = parseResponseResult(resultXml, "desc");
		
		if("0".equals(respCode)){
			res = true;
		}
		return res;
	}
	
	/**
	 * 邀请邀请新的电话号码到会
	 * @param confId 电话会议Id
	 * @param memberList [{"nickName":"测试员","number":"10000000000","duration":600,"tip":true},{"nickName":"测试员","number":"10000000000","duration":600,"tip":true}]
	 * @param domainId 企业Id
	 * @return 返回成功与否
	 */
	public boolean invite(String confId, String memberList, String domainId){
		boolean res = false;
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		// memberList is passed to the backend as raw JSON array text, in the form shown in the
		// javadoc.
		String resultXml = teleConferenceAction.invite(confId, memberList, domainId+"");
			
		//解析回复信息
		String respCode = parseResponseResult(resultXml, "respCode");
		String desc = parseResponseResult(resultXml, "desc");
		
		
		if("0".equals(respCode)){
				// The raw array is wrapped in an object so that JSONObject can parse it. For
				// example, [{"nickName":"A","number":"1"},{"nickName":"B","number":"2"}] yields
				// nameStr "A," and phoneStr "1," after the first pass, then "A,B," and "1,2,"
				// after the second.
				String jsonStr= "{\"memberList\":"+memberList+"}" ;
				logger.debug("=========="+"memberList:"+memberList);
				JSONObject json = new JSONObject(jsonStr);
				String nameStr = "";
				String phoneStr = "";
				
				JSONArray results = json.getJSONArray("memberList");
				for(int i = 0 ; i<results.length() ; i++){
					JSONObject jo = results.getJSONObject(i) ;
					nameStr += jo.getString("nickName")+",";
					phoneStr += jo.getString("number")+",";
				}
				// This drops the trailing comma, leaving "A,B" and "1,2". An empty array leaves
				// both strings empty, and substring(0, -1) then throws
				// StringIndexOutOfBoundsException.
				nameStr = nameStr.substring(0, nameStr.length()-1);
				phoneStr = phoneStr.substring(0, phoneStr.length()-1);
				
				logger.debug("name: "+nameStr+"phoneStr:"+phoneStr);
				
				//更新主表成员名字和成员手机号码
				TeleConferenceBD bd = new TeleConferenceBD();
				
				TeleConferenceSetPO setpo = bd.getTeleConferenceSetPO(domainId+"");
				// empNames and empMobilephones are replaced with just this batch of invitees, not
				// appended to the values already stored.
				TeleConferencePO po = bd.getTeleConferencePO(setpo.getAppId(), confId);
				po.setEmpNames(nameStr);
				po.setEmpMobilephones(phoneStr);
				bd.updateTeleConferencePO(po);
				
			res = true;
		}
		
		return res;
	}
	/**
	 * 解析xml
	 * @param xml 交换所返回的信息
	 * @param elementName xml中的属性名
	 * @return   xml中属性的值
	 */
	public  String parseResponseResult(String xml , String elementName){ 
		
		logger.debug("=====txl===xml:"+xml);
		
		// Returns "" when the XML fails to parse, when elementName is null or blank, or when the
		// root has no direct child with that name. For example,
		// <resp><respCode>0</respCode></resp> gives "0" for "respCode".
		String result = "";
		
		SAXBuilder builder = new SAXBuilder(false); // false - Disable validation
		// 禁止解析外部实体与外部DTD
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = null;
		try {        
			// A null xml makes StringReader throw NullPointerException, which neither catch
			// handles. Parse and IO errors are only printed and leave doc null.
			doc = builder.build(new InputSource (new StringReader(xml)));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			logger.debug("==============xhd==Exception :"+e.getMessage());
			e.printStackTrace();
		}
		if(doc != null && elementName !=null && elementName.trim().length()>0){
            Element root = doc.getRootElement();
            Element node = null;
			// getChild searches only the root's direct children, so nested elements with the same
			// name are not found.
			node = root.getChild(elementName);
			if(node != null){
				result = node.getText();
			}
        }
		
		return result ;
		
	}
	
}

/*
 * Extends the parent form flow's completion step to arrange a meeting from the chosen issues.
 * After the parent completes, it writes a bwhyapb header row keyed by p_wf_recordId with status
 * '0'. It then adds one hyytapzb row per chosen issue, filled from whir$issue, and finishes the
 * header with the meeting fields, status '1' and the collected person IDs. Last, it marks those
 * issues as arranged, gathers the people tied to them, resolves their accounts and sends them an
 * inner mail. The parent's result map is returned unchanged.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.component.mail.Mail;
import com.cytenia.rd.sql.SqlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class hyEzFormFlow extends EzFormFlow{
	@Override
	public Map complete(HttpServletRequest request, Integer wfStatus) {
		Map rs = super.complete(request, wfStatus);
		SqlUtil sqlutil = new SqlUtil();
		// userId, userName, orgId and orgName must all be in the session, because toString is
		// called on each.
		String userId=request.getSession().getAttribute("userId").toString();
		String userName=request.getSession().getAttribute("userName").toString();
		String orgId=request.getSession().getAttribute("orgId").toString();
		String orgName=request.getSession().getAttribute("orgName").toString();
		String p_wf_recordId=request.getParameter("p_wf_recordId");
		String chooseId=(request.getParameter("whir$ytspb_hyytids") == null)?"":request.getParameter("whir$ytspb_hyytids").toString();//会议议题ids
		String sql="";
		Date dt=new Date();
		SimpleDateFormat smt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String cjsj=smt.format(dt);
		sql="insert into bwhyapb(wybs,cjrxm,cjrid,cjrorg,cjrorgid,status,cjsj) values(?,?,?,?,?,'0',?)";
		Object[] obj={p_wf_recordId,userName,userId,orgName,orgId,cjsj};
		// Everything after this runs only when the insert did not return "-1"; otherwise the
		// parent's map is returned at once.
		String res=sqlutil.excuteToUpdate(sql, obj);
		
		// An empty whir$ytspb_hyytids still splits into one empty ID, so the loop below runs once
		// with "".
		String[] chooseobj=chooseId.split(",");//议题ID集合
		
		String allUserId=""; //所有与会人员的OAID 
		
		if(!res.equals("-1")){
			int len=chooseobj.length; //选择的议题个数
			for (int i = 0; i < len; i++) {
				// px is 1-based and keeps the order in which the issues were chosen.
				String px=String.valueOf(i+1);
				String hyytid=chooseobj[i];
				
				sql="select whir$issue_title,whir$issue_hbr,whir$issue_hbdw,whir$issue_lxcs,whir$issue_owner,whir$issue_chr from whir$issue where whir$issue_id=?";
				Object[] obj1={hyytid};
				String[][] rs2 = sqlutil.getStrings(sql, 6, obj1);
				String title = "";
				String hbr="";
				String hbdw="";
				String lxcs="";
				// When the issue is not found, its hyytapzb row is still inserted, with empty
				// title, hbr, hbdw and lxcs.
				if (rs2!=null&&rs2.length>0) {
					title = rs2[0][0];
					hbr = rs2[0][1];
					
					//添加议题所有者账号
					allUserId=allUserId+"$"+rs2[0][4]+"$";
					
					if(hbr!=null && !"".equals(hbr)){
						allUserId = allUserId+hbr.split(";")[1];
						hbr = hbr.split(";")[0];
					}
					
					hbdw = rs2[0][2];
					if(hbdw!=null && !"".equals(hbdw)){
						hbdw = hbdw.split(";")[0];
					}
					
					lxcs = rs2[0][3];
					if(lxcs!=null && !"".equals(lxcs)){
						lxcs = lxcs.split(";")[0];
					}
					
					//添加hbdw字段中的ids
					if(rs2[0][2] != null && rs2[0][2].length()>0){
						allUserId=allUserId+ rs2[0][2].split(";")[1];
					}
				}
				
				// These rows must exist before the issue update and the people query below, since
				// both select the issues through hyytapzb by zbwybs.
				sql="insert into hyytapzb(zbwybs,hyytid,px,ytmc,lxcs,hbr,hbdw) values(?,?,?,?,?,?,?)";
				Object[] obj2={p_wf_recordId,hyytid,px,title,lxcs,hbr,hbdw};
				sqlutil.excuteToUpdate(sql, obj2);
			}
			
			// This completes the header row from the same parameters that the mail text uses, and
			// moves its status from '0' to '1'.
			sql="update  bwhyapb set hymc=?,hydd=?,hysj=?,status='1',allUserId=? where wybs=?";
			Object[] obj3={request.getParameter("whir$ytspb_hymc"),request.getParameter("whir$ytspb_hydd"),
					request.getParameter("whir$ytspb_hysj"),allUserId,p_wf_recordId};
			sqlutil.excuteToUpdate(sql, obj3);
			
			//将会议议题状态置为"已安排上会"
			String sql2="update  whir$issue set whir$issue_isSh='已安排上会' where whir$issue_id in (select hyytid from hyytapzb where zbwybs="+"?)";
			Object[] obj5={p_wf_recordId};
			sqlutil.excuteToUpdate(sql2, obj5);
			
			//发送内部消息
			String sqlusers="select whir$issue_owner,whir$issue_hbr,whir$issue_chr from whir$issue where whir$issue_id in(select hyytid from hyytapzb where zbwybs="+"?"+" )";
			Object[] objUserZt={p_wf_recordId};
			String[][] rsUserZt = sqlutil.getStrings(sqlusers, 3, objUserZt);
			String accountZt="";
			if(rsUserZt!=null){
				for (int i = 0; i < rsUserZt.length; i++) {
					// Owner IDs are appended without a duplicate check, while the hbr and chr IDs
					// below are checked.
					if(rsUserZt[i][0]!=null && rsUserZt[i][0].length()>0){
						accountZt=accountZt+rsUserZt[i][0]+",";
					}
					
					//解析whir$issue_hbr中的人员ID
					String lxry="";
					if(rsUserZt[i][1]!=null && rsUserZt[i][1].length()>0){
						lxry=rsUserZt[i][1].toString();
						// The ID part is unwrapped from "$id$" pairs, for example "$1$$2$" becomes
						// "$1,2$" and then "1,2".
						lxry=lxry.split(";")[1];
						lxry=lxry.replace("$$", ",").replace("$", "");
						String[] userids=lxry.split(",");
						int len2=userids.length;
						for (int j = 0; j < len2; j++) {
							// Wrapping in commas stops partial matches: with accountZt "5,17," the
							// check looks for ",7," in ",5,17," and so still adds 7.
							if(!(","+accountZt).contains(","+userids[j].toString()+",")){
								accountZt=accountZt+userids[j].toString()+",";
							}
						}
					}
					
					//解析whir$issue_chr中的人员ID
					String hbry="";
					if(rsUserZt[i][2]!=null && rsUserZt[i][2].length()>0){
						hbry=rsUserZt[i][2].toString();
						hbry=hbry.split(";")[1];
						hbry=hbry.replace("$$", ",").replace("$", "");
						String[] userids=hbry.split(",");
						int len2=userids.length;
						for (int j = 0; j < len2; j++) {
							if(!(","+accountZt).contains(","+userids[j].toString()+",")){
								accountZt=accountZt+userids[j].toString()+",";
							}
						}
					}
				}
				// When no IDs were found, accountZt stays "" and the mail goes out with an empty
				// recipient string.
				if(accountZt.length()>0){
					accountZt=accountZt.substring(0, accountZt.length()-1);
					//人员ID作为绑定参数传入
					String[] empIds=accountZt.split(",");
					// Builds one "?" per ID, so three IDs give "?,?,?", and binds the IDs
					// themselves as parameters. wm_concat then returns every matching account
					// joined into a single string, which replaces the ID list.
					StringBuffer placeholders=new StringBuffer();
					for (int k = 0; k < empIds.length; k++) {
						if(k>0){
							placeholders.append(",");
						}
						placeholders.append("?");
					}
					String sqluser="select wm_concat(useraccounts) from org_employee where emp_id in ("+placeholders+") ";
					String[][] rsUser = sqlutil.getStrings(sqluser, 1, empIds);
					accountZt=rsUser[0][0].toString();
					System.out.println(">>>>>>>>>>>>>>>>>>>accountZt>>>>>>>>>>>>>>>>>>>"+accountZt);
				}
			}
			String mailzt="您上报的议题将在"+request.getParameter("whir$ytspb_hymc")+"中上会,拟上会时间:"+request.getParameter("whir$ytspb_hysj");
			// The record ID is escaped before it is placed in the single-quoted onclick call.
			String mailContent=" 请尽快到 <a href=\"/defaultroot/custormerbiz!goRightMenu.action?menuId=3423\" target=\"_blank\" style=\"color:blue;\">部务会议议题上报</a> 上传主持词。会议议题安排表  <a href=\"javascript:void(0);\" onclick=\"openYtzj('"+escapeJsInAttribute(p_wf_recordId)+"');\" style=\"color:blue;\">点击查看</a>";
			Mail mail = new Mail();
			 try {
					// userId must parse as a long. Any failure in sending is printed rather than
					// thrown, so complete still returns the map after a mail error.
					mail.sendInnerMail(mailzt,mailContent, Long.valueOf(Long.parseLong(userId)), userName,accountZt, "1");
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		}
		return rs;
	}
	
	/**
	 * Makes a value fit inside a single-quoted JavaScript string within a double-quoted HTML
	 * attribute. Backslash, quote and line breaks are escaped for JavaScript, and ", &, < and >
	 * become HTML entities, so O'Brien becomes O\'Brien. A null value turns into the text "null"
	 * through String.valueOf.
	 */
	private static String escapeJsInAttribute(String value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '"': sb.append("&quot;"); break;
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}

/*
 * Handles meeting-arrangement declarations across three tables: the main record in bwhyapb, its
 * agenda rows in hyytapzb (linked by zbwybs = wybs), and the issues in whir$issue (linked by
 * hyytid = whir$issue_id). hyapListData pages the main records the session user may see and
 * returns JSON with an attachment code added to each row. hyapDelete removes one main record and
 * its agenda rows, and returns the linked issues to '未上会'. saveMeeting updates the agenda rows and
 * main record, marks the linked issues, can send an internal mail, and can drop a single agenda
 * group. Each handler reads the request and session from the base class and writes its reply
 * through printResult.
 */
package com.cytenia.rd.hysb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.mail.Mail;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.rd.sql.SqlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:会议日程管理 </p>
 */
public class HysbAction extends BaseActionSupport {
	
	 /**
	  * Both constants are passed to writeArrayJSON when the list data is built.
	  */
	 public static final String MODULE_CODE = "HysbAction";
	 public static final String PRIMARY_KEY = "empId";
		
		  // 会议安排申报
		public String hyapList() {
			// Only returns the result name; it reads no request data.
			return "hyapList";
		}
		
		  // 会议安排申报列表展示
		public String hyapListData() {
			// The orgId and userId session attributes must be set, because calling toString on a
			// missing one throws NullPointerException.
			String orgId = request.getSession().getAttribute("orgId")
					.toString();
			String userId = request.getSession().getAttribute("userId")
					.toString();
			request.getSession().getAttribute("userName")
			.toString();
			int pageSize = CommonUtils.getUserPageSize(request);
			// When startPage is absent the page index stays 0; a non-numeric startPage makes
			// parseInt throw.
			int currentPage = 0; 
			if (request.getParameter("startPage") != null) {
				currentPage = Integer
						.parseInt(request.getParameter("startPage"));
			}
			//定义查询语句where条件
			StringBuffer sb = new StringBuffer("");
			// 会议安排表名
			String fromwhere = "bwhyapb ";
			//查询视图
			String viewsql = "wybs,cjrxm,cjrid,hydd,hysj,hymc,accname,accsavename,cjsj ";
			// Holds the named parameters that are bound into the Page query.
			Map varMap = new HashMap();
			//会议名称
			String queryHymc = request.getParameter("queryHymc") != null ? request
					.getParameter("queryHymc")
					: "";
			// The name is wrapped in % so that a like match finds it anywhere, e.g. 预算 is bound as
			// %预算%.
			if (queryHymc != null && !"".equals(queryHymc)) {
				sb.append(" and hymc like :queryHymc ");
				varMap.put("queryHymc", "%" + queryHymc + "%");
			}
			String wherePara="";
			String whereSql="";
			ManagerBD mbd = new ManagerBD();
			//查询条件说明：1)登录用户所创建的会议安排 2）根据菜单设置所生效的设置权限部门所发布的记录，不在发布范围内的不能查询
			wherePara=" cjrid="+userId;
			// Widens the visible rows from the user's own records to those inside the permission
			// scope that ManagerBD returns for this menu code, keyed on the creator's org and id
			// columns.
			wherePara+=" or ("+mbd.getRightFinalWhere(userId,orgId,"bwhyapcx*01*03", "cjrorgid", "cjrid")+")";
			wherePara+=" or ("+mbd.getRightFinalWhere(userId,orgId,"bwhyapcx*01*03", "cjrorgid", "cjrid")+")";

			// 与或界面有所不同，需加（）
			whereSql = " where (1=1 and("+wherePara+")  and status='1') ";
			
			//判断登录用户是上会议题的用户
			whereSql+=" or instr(allUserId,:allUserId)>0 ";
			// The instr clause sits outside the parenthesised status='1' group, so a row whose
			// allUserId contains the user id is listed whatever its status.
			varMap.put("allUserId", userId);
			//排序
			String orderSql = " order by cjsj desc ";
			// Size and current page are set before getResultList, which reads them.
			Page page = PageFactory.getJdbcPage(viewsql, fromwhere,
					whereSql, orderSql);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			if (varMap != null) {
				page.setVarMap(varMap);
			}
			// Each row is an Object[] in viewsql column order.
			List list = page.getResultList();
			
		  // 追加附件code字段，附件名为空时为空串
		    List newlist=new ArrayList();
			if (list!=null){
			for(int i=0;i<list.size();i++){
				Object[] obj=(Object[])list.get(i);
				// Copies the row into an array one slot longer, whose last slot holds acccode.
				Object[] newobj=new Object[obj.length+1];
				for(int j=0;j<obj.length;j++){
					newobj[j]=obj[j];
				}
				// accsavename is the eighth name in viewsql (wybs being index 0), so it is read
				// from index 7.
				String accsavename=(String)obj[7];
				String acccode="";
				 if(accsavename!=null&&!"".equals(accsavename))
				 acccode=getCode(accsavename);
				 
				newobj[obj.length]=acccode;
				newlist.add(newobj);

			}
			}
			
			// The column list gets acccode added so the ten names match the ten values in each
			// newobj.
			String viewstr = viewsql + ",acccode";			
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();

			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(viewstr, newlist, PRIMARY_KEY,MODULE_CODE);
			// With 3 pages and 25 records this gives
			// {pager:{pageCount:3,recordCount:25},data:[...]}.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";

			printResult("success", json);
			// Returns null because the JSON is already written to the response.
			return null;
		}

		 //会议安排申报 删除
		public String hyapDelete() {
			String hyapid = request.getParameter("hyapid") != null ? request
					.getParameter("hyapid")
					: "";
			// With a missing or empty hyapid nothing is deleted, and success is still reported.
			if (hyapid != null && !"".equals(hyapid)) {
				SqlUtil sqlutil = new SqlUtil();
				String sql = "delete from bwhyapb where wybs=?";
				Object[] obj = { hyapid };
				sqlutil.excuteToUpdate(sql, obj);
				   //删除申报后，走已安排上会的议题，取消申报，回到未上会
				   sql="update  whir$issue set whir$issue_isSh='未上会' where whir$issue_id in(select hyytid from hyytapzb where zbwybs=?)";
				   // The issue status is reset before the agenda rows go, because its subquery
				   // finds the issue ids through hyytapzb rows with this zbwybs.
				   Object[] obj3 = { hyapid };
					sqlutil.excuteToUpdate(sql, obj3);
				// 删除安排内容
				sql = "delete from hyytapzb where zbwybs=?";
				Object[] obj2 = { hyapid };
				sqlutil.excuteToUpdate(sql, obj2);
			}
			printResult("success");
			return null;
		}
		
		/**
		 * 方法描述：文件服务器上文件code
		 * 返回值：String	
		 */
		public String getCode(String saveFileName){
		    EncryptUtil eu = new EncryptUtil();
		    // Turns a stored file name into the code sent to the client as acccode.
		    String code = eu.getSysEncoderKeyVlaue("FileName", saveFileName,"dir");
		    return code;
		}

		/**
		 * 将文本转为可放入HTML属性内JavaScript字符串的形式
		 */
		private static String escapeJsString(String value) {
			StringBuilder out = new StringBuilder();
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
						|| c == '-' || c == '_' || c == '.') {
					out.append(c);
				} else {
					out.append(String.format("\\u%04x", (int) c));
				}
			}
			return out.toString();
		}
		
		//会议申报  保存会议安排
	public String saveMeeting() {
			// The session user is the sender of the notification mail.
			String userId = request.getSession().getAttribute("userId")
			.toString();
			String userName = request.getSession().getAttribute("userName")
			    		.toString();
			SqlUtil sqlutil = new SqlUtil();
			// 会议名称
			String hymc = request.getParameter("hymc") == null ? ""
					: request.getParameter("hymc");
			// 会议时间
			String hysj = request.getParameter("hysj") == null ? ""
					: request.getParameter("hysj");
			// 会议地点
			String hydd = request.getParameter("hydd") == null ? ""
					: request.getParameter("hydd");
			
			// 会议申报业务标识，指向bwhyapb主表
			String hywybs = request.getParameter("hywybs") == null ? ""
					: request.getParameter("hywybs");
			// ismail "1" sends the mail; isdel "1" means one agenda group, delId, is being
			// removed.
			String ismail = request.getParameter("ismail") == null ? ""
					: request.getParameter("ismail");
			String isdel = request.getParameter("isdel") == null ? ""
					: request.getParameter("isdel");
			String delId = request.getParameter("delId") == null ? ""
					: request.getParameter("delId");

			// 界面分组序号（隐藏，议题主键）
			String[] hyytid = request.getParameterValues("hyytid") == null ? new String[0]
					: request.getParameterValues("hyytid");
			
			// 议题序号
			String[] px = request.getParameterValues("px") == null ? new String[0]
					: request.getParameterValues("px");
				// 议题名称
			String[] yt = request.getParameterValues("yt") == null ? new String[0]
				: request.getParameterValues("yt");
			
			// 汇报单位
			String[] hbdw = request.getParameterValues("hbdw") == null ? new String[0]
					: request.getParameterValues("hbdw");
			
			// 汇报人
			String[] hbr = request.getParameterValues("hbr") == null ? new String[0]
					: request.getParameterValues("hbr");
			

			// 列席成员
			String[] lxcs = request.getParameterValues("lxcs") == null ? new String[0]
					: request.getParameterValues("lxcs");
			
			// The arrays are index-aligned, one entry per agenda row, so px, yt, hbr, hbdw and
			// lxcs must each be at least as long as hyytid or indexing throws.
			if (hyytid != null && hyytid.length > 0) {
				String sql = "update hyytapzb set ytmc=?,lxcs=?,hbr=?,hbdw=?,px=? where zbwybs=? and hyytid=?";
				for (int i = 0; i < hyytid.length; i++) {
					String hyytid_ = hyytid[i];
					String px_ = px[i];
					String yt_ = yt[i];
					String hbr_ = hbr[i];
					String hbdw_ = hbdw[i];
					String lxcs_ = lxcs[i];

						Object[] obj = { yt_, lxcs_, hbr_, hbdw_, px_, hywybs,
								hyytid_ };
						// Only existing rows matching both zbwybs and hyytid change; no row is
						// inserted.
						sqlutil.excuteToUpdate(sql, obj);
				}
			}
			
			//修改主表
			String sql="";
			// The group-delete path saves name, place and time but leaves status and the issue
			// states untouched.
			if("1".equals(isdel)){//如果是单独删除分组
			sql="update  bwhyapb set hymc=?,hydd=?,hysj=? where wybs=?";
			Object[] obj = {hymc, hydd,hysj, hywybs };
			sqlutil.excuteToUpdate(sql, obj);
			}else{
			// Setting status '1' makes the record pass the status='1' condition in the list query.
			sql="update  bwhyapb set hymc=?,hydd=?,hysj=?,status='1' where wybs=?";
			Object[] obj = {hymc, hydd,hysj, hywybs };
			sqlutil.excuteToUpdate(sql, obj);
			// 处理关联议题（hyytid对应issueid），修改议题状态为已安排上会
			sql="update  whir$issue set whir$issue_isSh='已安排上会' where whir$issue_id in (select hyytid from hyytapzb where zbwybs=?)";	
			// Marks every issue that has an agenda row under this arrangement as '已安排上会'.
			Object[] obj2 = {hywybs };
			sqlutil.excuteToUpdate(sql, obj2);
			}

				
			//发送内部邮件
			//ismail为1时发送，接收方为议题申报人
            if ("1".equals(ismail)){
               // Finds each issue submitter's account by matching the submitter name to EMPNAME.
               sql="select emp.USERACCOUNTS from whir$issue left join ORG_EMPLOYEE emp on whir$issue_sbr=emp.EMPNAME where whir$issue_id in(select hyytid from hyytapzb where zbwybs=?)";
               Object[] obj3 = { hywybs };
               String resultobj[][]=sqlutil.getStrings(sql, 1, obj3);
               String oaaccount ="";
               if(resultobj!=null){                 
          
               // Accounts are joined with a trailing comma, e.g. a and b give "a,b,"; with no rows
               // the string stays empty.
               for(int i=0;i<resultobj.length;i++){
               	oaaccount=oaaccount+resultobj[i][0]+",";               	
               }

               }

            	String mailzt = "您上报的议题将在"+hymc+"中上会,拟上会时间:"+hysj;// 标题
				String mailContent = " 请尽快到 "
						+ "<a href=\"/defaultroot/custormerbiz!goRightMenu.action?menuId=3423\" target=\"_blank\" style=\"color:blue;\">部务会议议题上报</a>"
						+ " 上传主持词。"
						+ "会议议题安排表 "
						+ " <a href=\"javascript:void(0);\" onclick=\"openYtzj('"+escapeJsString(hywybs)+"');\" style=\"color:blue;\">点击查看</a>";
				// hywybs passes through escapeJsString because it sits inside a quoted JS argument
				// in an onclick attribute.
				Mail mail = new Mail();
				try {
					// A non-numeric userId or a send failure is caught and printed, so the save
					// still reports success.
					mail.sendInnerMail(mailzt, mailContent, Long.parseLong(userId), userName,
							oaaccount, "1");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
              
            }

            //如果是单独删除分组，则执行
			if ("1".equals(isdel)){
			//删除分组
			String sql3 = "delete from hyytapzb where zbwybs=? and hyytid=?";
			// The agenda row is removed first, and then the issue named by delId goes back to
			// '未上会'.
			sqlutil.excuteToUpdate(sql3, new Object[] { hywybs,
					delId });
			//议题状态恢复为未上会
			sql3="update  whir$issue set whir$issue_isSh='未上会' where whir$issue_id=?";
			sqlutil.excuteToUpdate(sql3, new Object[] { delId});
			}
			
			

			// Success is reported on every path that gets this far.
			printResult("success");
			return null;
		}
		
}

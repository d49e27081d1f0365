/*
 * Builds the welfare ledger report (report) and its per-user detail report (reportMx), plus the
 * selection page data (init). Each report queries WelfareTypeBD for a map of lists, puts it on the
 * request, and serializes it into a fixed temp file together with a new random long token. That
 * token is sent to the page as l_req. A later request with type=export and a matching l_req reads
 * the map back from the file and forwards to the export view without querying again. Otherwise the
 * data is recomputed and the file is overwritten. All reads and writes of both temp files go
 * through one static lock.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.common.Constants;
import com.cytenia.ezoffice.hrm.welfare.bd.WelfareTypeBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class WelfaretzAction extends DispatchAction {
	/**
	 * A single static lock is shared by both report methods and every instance, so reading and
	 * writing data6.tmp and data7.tmp are serialized within this JVM.
	 */
	private static final Object TMP_FILE_LOCK = new Object();
	
	public ActionForward init(ActionMapping mapping, ActionForm actionForm,
		HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {
			return mapping.findForward("windowOvertime");
		}
		this.initList(request);
		return mapping.findForward("init");
	}
	
	/**
	 * 福利台账表---福利台账信息
	 * */
	public ActionForward report(ActionMapping mapping, ActionForm actionForm, 
		HttpServletRequest request, HttpServletResponse response) {
		if (CommonUtils.windowOvertime(request)) {
			return mapping.findForward("windowOvertime");
		}
		String year_s = request.getParameter("year_s");
		String month_s = request.getParameter("month_s");
		// A one-digit month is left-padded, for example "3" becomes "03", so the BD receives
		// two-character months.
		if(month_s.length()<2) month_s="0"+month_s;
		String year_e = request.getParameter("year_e");
		String month_e = request.getParameter("month_e");
		if(month_e.length()<2) month_e="0"+month_e;
		String itemName = request.getParameter("itemName");
		String itemField = request.getParameter("itemField");
		// itemName and itemField are both split on "|" and passed to the BD as parallel arrays.
		String[] itemNames = itemName.split("\\|");
		String[] itemFields = itemField.split("\\|");
		String orgId = request.getParameter("orgId");
		String[] orgIds = null;
		if(!CommonUtils.isEmpty(orgId)){
			// orgId is either a single id or a list written as "*a**b*". For example, "*12**34*"
			// is trimmed to "12**34" and split into ["12","34"]. When it contains "*" but is not
			// wrapped on both ends, orgIds stays null, as it does for an empty orgId.
			if(orgId.indexOf("*")==-1){
				orgIds = new String[]{orgId};
			}else{
				if(orgId.startsWith("*") && orgId.endsWith("*")){
					orgId = orgId.substring(1,orgId.length()-1);
					String[] temp = orgId.split("\\*\\*");
					if(temp!=null&&temp.length>0){
						orgIds = new String[temp.length];
						for(int i=0; i<temp.length; i++){
							orgIds[i]=temp[i];
						}
					}
				}
			}
		}
		String duty=request.getParameter("duty");
		long l_tmp = 0;
		long l_req = 0;
		// The path is fixed under the web application root, so all requests for this report share
		// one cache file.
		String filePath = request.getRealPath("\\hrm\\tmp\\data6.tmp");
		if("export".equals(request.getParameter("type"))){
			l_req = Long.parseLong(request.getParameter("l_req"));
			File file = new File(filePath);
			if(file.exists()){
				try {
					synchronized (TMP_FILE_LOCK) {
						ObjectInputStream in =new ObjectInputStream(new FileInputStream(filePath));
						l_tmp = in.readLong();
						// The map is only deserialized when the stored token equals the requested
						// one; a file overwritten by a later report holds a different token, and
						// its map is skipped.
						if(l_req == l_tmp){
							Map<String, List> welfaretzMap = (Map<String, List>)in.readObject();
							request.setAttribute("welfaretzMap", welfaretzMap);
						}
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			} 
			// On a cache hit the export view is returned at once. On a miss, including a missing
			// file or a read exception, execution falls through, recomputes, and still exports at
			// the end.
			if(l_req == l_tmp  && "export".equals(request.getParameter("type")))return mapping.findForward("export");
		}
		
		
		WelfareTypeBD bd = new WelfareTypeBD();
		// duty is wrapped in a one-element array even when the parameter is absent, and the
		// session domain id is passed as a string.
		Map<String,List> welfaretzMap = bd.getWelfaretzMap(orgIds,year_s,month_s,year_e,month_e,itemFields,itemNames,CommonUtils.getSessionDomainId(request).toString(),new String[]{duty});
		request.setAttribute("welfaretzMap", welfaretzMap);
		// The token is written before the map, so a reader can compare tokens before deserializing
		// the much larger object.
		Random r = new SecureRandom();
		long l = r.nextLong();
		ObjectOutputStream out;
		try {
			synchronized (TMP_FILE_LOCK) {
				out = new ObjectOutputStream(new FileOutputStream(filePath));
				out.writeLong(l);
				out.writeObject(welfaretzMap);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// The view needs this token to send back with an export request so the cached map can be
		// reused.
		request.setAttribute("l_req", String.valueOf(l));
		
		if("export".equals(request.getParameter("type")))return mapping.findForward("export");
		return mapping.findForward("report");
	}
	
	/**
	 * 福利台账表---福利台账明细信息
	 * */
	public ActionForward reportMx(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		if (CommonUtils.windowOvertime(request)) {
			return mapping.findForward("windowOvertime");
		}
		String year_s = request.getParameter("year_s");
		String month_s = request.getParameter("month_s");
		if(month_s.length()<2) month_s="0"+month_s;
		String year_e = request.getParameter("year_e");
		String month_e = request.getParameter("month_e");
		if(month_e.length()<2) month_e="0"+month_e;
		String itemName = request.getParameter("itemName");
		String itemField = request.getParameter("itemField");
		String[] itemNames = itemName.split("\\|");
		String[] itemFields = itemField.split("\\|");
		String userId = request.getParameter("userId");
		
		long l_tmp = 0;
		long l_req = 0;
		// The detail report caches in its own file, separate from data6.tmp, so caching one report
		// type does not replace the other's file.
		String filePath = request.getRealPath("\\hrm\\tmp\\data7.tmp");
		if("export".equals(request.getParameter("type"))){
			l_req = Long.parseLong(request.getParameter("l_req"));
			File file = new File(filePath);
			if(file.exists()){
				try {
					synchronized (TMP_FILE_LOCK) {
						ObjectInputStream in =new ObjectInputStream(new FileInputStream(filePath));
						l_tmp = in.readLong();
						if(l_req == l_tmp){
							Map<String, List> welfaretzMxMap = (Map<String, List>)in.readObject();
							request.setAttribute("welfaretzMxMap", welfaretzMxMap);
						}
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			} 
			if(l_req == l_tmp  && "export".equals(request.getParameter("type")))return mapping.findForward("exportMx");
		}
		
		WelfareTypeBD bd = new WelfareTypeBD();
		// The detail query is keyed by a single userId instead of org and duty filters.
		Map<String,List> welfaretzMxMap = bd.getWelfaretzMxMap(userId,year_s,month_s,year_e,month_e,itemFields,itemNames,CommonUtils.getSessionDomainId(request).toString(),Constants.TBL_INFOS);
		request.setAttribute("welfaretzMxMap", welfaretzMxMap);
		
		Random r = new SecureRandom();
		long l = r.nextLong();
		ObjectOutputStream out;
		try {
			synchronized (TMP_FILE_LOCK) {
				out = new ObjectOutputStream(new FileOutputStream(filePath));
				out.writeLong(l);
				out.writeObject(welfaretzMxMap);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		request.setAttribute("l_req", String.valueOf(l));
		if("export".equals(request.getParameter("type")))return mapping.findForward("exportMx");
		return mapping.findForward("reportMx");
	}
	
	private void initList(HttpServletRequest request){
		WelfareTypeBD bd = new WelfareTypeBD();
		// itemList feeds the item choices on the init page and listDuty the duty choices.
		List list = bd.getWelfareTypeListWithForm(CommonUtils.getSessionDomainId(request));
		request.setAttribute("itemList", list);
		HttpSession session = request.getSession(true);
		// This reads the domainId session attribute directly and calls toString on it, so the
		// attribute must be set in the session.
		String domainId=session.getAttribute("domainId").toString();
		List listDuty=new NewDutyBD().getList(domainId);
		request.setAttribute("listDuty", listDuty);
	}
}

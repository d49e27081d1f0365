/*
 * Struts dispatch actions for the change record history. init fills the query page with the
 * domain's ratio settings, and report builds the record map for a year and month. Both forward to
 * windowOvertime first when CommonUtils.windowOvertime reports a timed-out window. report writes
 * each built map with a random token to one temp file and sends the token as l_req; an export
 * bringing back the same token reads the map back instead of rebuilding it.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.bd.SbbzBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 调整记录历史纪录查询
 *
 */
public class ChangeRecordAction extends DispatchAction {
	/**
	 * Every read and write of the temp file holds this lock within this class; the file here lies
	 * under hrm/tmp.
	 */
	private static final Object TMP_FILE_LOCK = new Object();

	/**
     * 初始化报表查询列表
     */
	public ActionForward init(ActionMapping mapping,
							  ActionForm actionForm,
			                  HttpServletRequest request, 
			                  HttpServletResponse response) {
		if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
		initList(request);
		return mapping.findForward("init");
	}	
	
	/**
     * 调整历史纪录查询
     */
    public ActionForward report(ActionMapping mapping,
                                ActionForm actionForm,
                                HttpServletRequest request, 
				                HttpServletResponse response) {
    	if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }    	    
		String year = request.getParameter("year");
		String month = request.getParameter("month");
		// Pads a one-digit month, "7" to "07"; a missing month parameter throws.
		if(month.length() < 2)month = "0" + month;
		String itemName = request.getParameter("itemName");
		String itemField = request.getParameter("itemField");
		// Names and fields are parallel pipe-separated lists and keep their pairing in
		// getChangeRecord.
		String[] itemNames = itemName.split("\\|");
		String[] itemFields = itemField.split("\\|");
		// One file shared by every request, so only the token ties a stored map to the page that
		// asked for it.
		String filePath = request.getRealPath("\\hrm\\tmp\\data4.tmp");		
		if("export".equals(request.getParameter("type"))){
			// A missing or non-numeric l_req makes an export request throw before anything is
			// read.
			long l_tmp=0,l_req = Long.parseLong(request.getParameter("l_req"));
			File file = new File(filePath);
			if(file.exists()){
				try {
					synchronized (TMP_FILE_LOCK) {
						ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
						l_tmp = in.readLong();
						// The stored map is taken over only when the tokens match, so a file
						// rewritten since the page was shown is ignored.
						if(l_req==l_tmp) request.setAttribute("recordMap", (Map)(in.readObject()));
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Without a match, including a missing or unreadable file, the record is rebuilt below
			// and then exported through the same forward.
			if(l_req==l_tmp&&"export".equals(request.getParameter("type")))
				return mapping.findForward("export");
		}
    	SbbzBD bd = new SbbzBD();    	
		Map recordMap = bd.getChangeRecord(year, month, itemFields, itemNames, CommonUtils.getSessionDomainId(request).toString());
		request.setAttribute("recordMap", recordMap);
		Random r = new Random();
		// Each build writes a new token, so an export from an older page misses the file and
		// rebuilds.
		long l = r.nextLong();
		try {
			synchronized (TMP_FILE_LOCK) {
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
				out.writeLong(l);
				out.writeObject(recordMap);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The page must send this value back as l_req for an export to reuse the stored map.
		request.setAttribute("l_req", String.valueOf(l));
		if("export".equals(request.getParameter("type")))
			return mapping.findForward("export");
		else
			return mapping.findForward("report");
    }
    
	/**
	 * The domain's ratio settings go to the page as itemList.
	 */
	private void initList(HttpServletRequest request){
		RatioSettingBD bd = new RatioSettingBD();
		List list = bd.getRatioSettingList(CommonUtils.getSessionDomainId(request));
		request.setAttribute("itemList", list);
	}
}

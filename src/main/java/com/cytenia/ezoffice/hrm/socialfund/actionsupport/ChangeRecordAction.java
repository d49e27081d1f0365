/*
 * Serves the query page and the record page of the social security base changes.
 * hrmchangerecord_query lists the domain's ratio settings. hrmchangerecord_show builds the record
 * map for a year and month, writes it with a random token to one temp file and passes the token to
 * the page as l_req. An export that brings back the current token reads the map from that file
 * instead of rebuilding it.
 */
package com.cytenia.ezoffice.hrm.socialfund.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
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

import javax.servlet.http.HttpSession;

/**
 * 社保基数变更记录
 * 
 */
public class ChangeRecordAction extends BaseActionSupport {
	/**
	 * Every read and write of the temp file holds this lock, so a reader never sees a half-written
	 * token and map; it is per class.
	 */
	private static final Object TMP_FILE_LOCK = new Object();

	/**
	 * 查询页面
	 */
	public String hrmchangerecord_query() throws Exception {
		
		RatioSettingBD bd = new RatioSettingBD();
		List list = bd.getRatioSettingList(CommonUtils.getSessionDomainId(request));
    	request.setAttribute("itemList",list);
    	
        return "hrmchangerecord_query";
	}

	/**
	 * 显示记录页面
	 */
	public String hrmchangerecord_show() throws Exception {
    	
		HttpSession session = request.getSession(true);
		session.getAttribute("domainId").toString();

		// 变更年份
		String year = request.getParameter("year");
		// 变更月份
		String month = request.getParameter("month");
		// Pads a one-digit month, "3" to "03"; a missing month parameter throws here.
		if (month.length() < 2){
			month = "0" + month;
		}
		// 项目名称
		String itemName = request.getParameter("itemName");
		// 项目字段
		String itemField = request.getParameter("itemField");
		// Names and fields arrive as parallel pipe-separated lists, e.g. "a|b" with "x|y", and
		// keep that pairing in getChangeRecord.
		String names[] = itemName.split("\\|");
		String fields[] = itemField.split("\\|");

		String type = request.getParameter("type") != null ? request.getParameter("type") : "";
		
		// One file under the web root, shared by every request; the token is what ties a stored
		// map to a page.
		String throughPath = request.getRealPath("\\modules\\hrm\\tmp" + "\\" + "data4.tmp");
		Map map;
		if ("export".equals(type)){
			
			File f;
			long l_tmp = 0L;
			// A missing or non-numeric l_req throws before the file is read.
			long l_req = Long.parseLong(request.getParameter("l_req"));
			f = new File(throughPath);
			if (f.exists()){
				try{
					synchronized (TMP_FILE_LOCK) {
						ObjectInputStream in = new ObjectInputStream (new FileInputStream (throughPath));
						l_tmp = in.readLong(); 
						// The stored map is used only when the tokens match, so a page shown
						// before the file was last rewritten does not get another page's map.
						if (l_req == l_tmp){
							map = (Map) in.readObject();
							request.setAttribute("recordMap", map);
						}
						in.close();
					}
				}catch(Exception e){e.printStackTrace();}
			}
			// When the tokens do not match, or the file is missing or unreadable, the map is
			// rebuilt below and the export still follows.
			if (l_req == l_tmp){
				return "hrmchangerecord_export";
			}
		}
		
		SbbzBD bd = new SbbzBD();
		// 取得变更记录
		map = bd.getChangeRecord(year, month, fields, names, CommonUtils.getSessionDomainId(request).toString());
		request.setAttribute("recordMap", map);

		// Each build stores a fresh token, so only the page shown last can export from the file.
		Random r = new Random();
		long l = r.nextLong();
		try{
			synchronized (TMP_FILE_LOCK) {
				ObjectOutputStream out = new ObjectOutputStream (new FileOutputStream (throughPath));
				out.writeLong(l); 
				out.writeObject (map);
				out.close();
			}
		}catch(Exception e){e.printStackTrace();}
		request.setAttribute("l_req", String.valueOf(l));
		
		if ("export".equals(type)){
			return "hrmchangerecord_export";
		}
        return "hrmchangerecord_show";
	}
	
}

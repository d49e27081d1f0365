/*
 * Records, removes and totals links between an item (xxid) and a scoring standard (jfid), and
 * builds per-unit statistics from them. Each public method calls the inherited begin() and works
 * through the inherited session, then closes that session before returning. No open session is
 * shared between calls. save() inserts missing XxcyPO link rows, marks each JfbzPO, and recomputes
 * the SyxxPO xxdf total from every linked standard, grouped by JfbzSZPO category. remove() deletes
 * link rows, getKwAndCyqkByXxid reads names back, and jftj runs plain SQL over the same tables
 * through session.connection(). Hibernate failures are caught and become -1 or a partial result
 * rather than propagating.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.infosend.actionsupport.GenID;
import com.cytenia.ezoffice.infosend.po.DwPO;
import com.cytenia.ezoffice.infosend.po.JfbzPO;
import com.cytenia.ezoffice.infosend.po.JfbzSZPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;
import com.cytenia.ezoffice.infosend.po.XxcyPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class XxcyEJBBean extends HibernateBase implements SessionBean {
	
	/**
	 * Set by the container in setSessionContext; the business methods below do not read it.
	 */
	SessionContext sessionContext; 
	public XxcyEJBBean() {
		
	}
	public void ejbCreate() throws CreateException {

	}
	/**
	 * The lifecycle callbacks hold nothing because every business method opens and closes its own
	 * session.
	 */
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}
	  //必须有 用于ejb容器回调实例 
	public void setSessionContext(SessionContext sessionContext) { 
		this.sessionContext = sessionContext; 
	}
	
	/**
	 * Returns a list of two strings. Index 0 holds the distinct kwzlmc names of KwPO rows linked
	 * to the item through KwxxPO, comma-joined. Index 1 holds the mc names of JfbzPO rows linked
	 * through XxcyPO. For example, names A and B give "A,B", and no rows give "". The two adds
	 * happen last inside the try, so on a HibernateException the returned list is empty and
	 * callers reading get(0) must allow for that.
	 */
	public List getKwAndCyqkByXxid(String xxid) {
		List kwandcy=new ArrayList();
		String str_sql="";
		String str_sql1="";
		List kwList=null;
		List  jfbzList=null;
		String kws="";
		String cys="";
		try{
			begin();
			str_sql="select distinct kw.kwzlmc from com.cytenia.ezoffice.infosend.po.KwxxPO kwxx,com.cytenia.ezoffice.infosend.po.KwPO kw where kwxx.kwid=kw.kwid and kwxx.xxid=:xxid";
			// Unlike the first query this one has no distinct, so two standards that share an mc
			// both appear in the joined string.
			str_sql1="select jf.mc from com.cytenia.ezoffice.infosend.po.XxcyPO xxcy,com.cytenia.ezoffice.infosend.po.JfbzPO jf where xxcy.jfid=jf.jfid  and xxcy.xxid=:xxid";
		   Query kwQuery=session.createQuery(str_sql);
		   kwQuery.setString("xxid", xxid);
		   kwList=kwQuery.list();
		   Query jfbzQuery=session.createQuery(str_sql1);
		   jfbzQuery.setString("xxid", xxid);
		   jfbzList=jfbzQuery.list();
		   if(kwList!=null ){
			   if(kwList.size()!=0){
				   for(int i=0;i<kwList.size();i++){
					   // Every name gets a trailing comma; the single last comma is stripped
					   // below.
					   kws+=kwList.get(i).toString()+",";
				   }
			   }
		   }
		   if(jfbzList!=null ){
			   if(jfbzList.size()!=0){
				   for(int i=0;i<jfbzList.size();i++){
					   cys+=jfbzList.get(i).toString()+",";
				   }
			   }
		   }
		   // Strips only when something was appended, so "A,B," becomes "A,B" and an empty string
		   // stays empty.
		   if(!kws.equals(""))
				kws=kws.substring(0,kws.length()-1);
		   if(!cys.equals(""))
			   cys=cys.substring(0,cys.length()-1);
		   
			// Order is fixed: callers expect the kwzlmc string first and the mc string second.
			kwandcy.add(kws);
			kwandcy.add(cys);
			
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		// The session is closed whether or not the queries failed; an error while closing is
		// ignored.
		try {
			session.close();
		} catch (HibernateException he) {
		}
		return kwandcy;
	}
	/**
	 * 
	 * @param xxids 信息ID
	 * @param jfids 积分标准ID
	 * @return 0 成功，-1 失败
	 */
	public int save(String xxids, String jfids) {

		// Links every xxid to every jfid as a cross product: "a,b" with "j1,j2" ensures four
		// XxcyPO rows. It then recomputes each item's xxdf. All work shares one session and one
		// flush at the end, so any HibernateException yields -1.
		String xxid[] = null;
		String jfid[]=null;
		int result = 0;
		try {
			begin();
			Query query = null;
			
			// A comma is treated as a separator only after index 0; a string with no comma becomes
			// a one-element array holding the whole input.
			if (xxids.indexOf(",") > 0)
				xxid = xxids.split(",");
			else {
				xxid = new String[1];
				xxid[0] = xxids;
			}
			if (jfids.indexOf(",") > 0)
				jfid = jfids.split(",");
			else {
				jfid = new String[1];
				jfid[0] = jfids;
			}
			List l_jfid=null;
			// genid supplies the xxcyId of each new link row.
			GenID genid = new GenID();
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			for (int m = 0; m < xxid.length; m++) {
				
				// The loaded item receives its recomputed total once all jfids for it are
				// processed.
				SyxxPO syxx = (SyxxPO) session.load(SyxxPO.class, xxid[m]);//取得信息
				String str_sql=" 1 > 1 ";
				for (int n = 0; n < jfid.length; n++) {
				    str_sql+=" or po.jfid = '"+jfid[n]+"'";
				    // Looks for an existing link for this exact pair, so calling save again with
				    // the same ids inserts no duplicate rows but still recomputes the total.
				    String str_xxcyId="select po.xxcyId from com.cytenia.ezoffice.infosend.po.XxcyPO po where po.xxid = :xxid and po.jfid = :jfid";
				    Query xxcyQuery = session.createQuery(str_xxcyId);
				    xxcyQuery.setString("xxid", xxid[m]);
				    xxcyQuery.setString("jfid", jfid[n]);
			    	Iterator xxcyIt = xxcyQuery.iterate();	
					if(xxcyIt.hasNext()){
						//有业务id
					}
					else{//没有业务id，添加传阅信息
						XxcyPO xxcyPO = new XxcyPO();

						xxcyPO.setXxcyId(genid.getID());
						xxcyPO.setJfid(jfid[n]);
						xxcyPO.setXxid(xxid[m]);
						
						try{
							// The link date is the time of the insert; existing links keep their
							// original cyrq.
							xxcyPO.setCyrq(new Date());
						}catch(Exception e){}

						session.save(xxcyPO);
					}
				    // Every jfid in the call gets sfcy "1", whether its link row was new or
				    // already present.
				    JfbzPO jfbzPO=(JfbzPO)session.load(JfbzPO.class, jfid[n]);
					jfbzPO.setSfcy("1");
					session.update(jfbzPO);
				}
				
				// Collects every standard linked to this item, not only the jfids passed in this
				// call, so earlier links still count toward the total.
				Query jfbzQuery=session.createQuery("select po from com.cytenia.ezoffice.infosend.po.XxcyPO cy,com.cytenia.ezoffice.infosend.po.JfbzPO po  where po.jfid=cy.jfid and cy.xxid=:xxid");
				jfbzQuery.setString("xxid", xxid[m]);
				List jfbzlist=jfbzQuery.list();
				// Category definitions, matched to each standard by comparing jfbzPO.getJflxId()
				// with JfbzSZPO.getId() as strings.
				List jfbzszList=session.createQuery("select po from com.cytenia.ezoffice.infosend.po.JfbzSZPO po order by po.id asc").list();
		
				String ljjf="";
				int lingdaojifen=0;
				int qitajifen=0;
				int ljjifen=0;
				// Each linked standard's fz goes into one of three buckets. Category "刊物积分" goes
				// to ljjifen, "领导批示积分" goes to lingdaojifen, and any other category goes to
				// qitajifen. With jflx "0" the bucket keeps the largest fz; otherwise fz is added.
				// Two "刊物积分" standards with fz 3 and 5 give 5 under jflx "0" and 8 otherwise.
				// Buckets start at 0, so under jflx "0" a negative fz never lowers them. A
				// standard whose jflx id matches no category adds nothing.
				for(int p=0;p<jfbzlist.size();p++){
                   JfbzPO jfbzPO=(JfbzPO)jfbzlist.get(p);
                   String lxid=jfbzPO.getJflxId().toString();
                   for(int q=0;q<jfbzszList.size();q++){
                	   JfbzSZPO jfbzszPO=(JfbzSZPO)jfbzszList.get(q);
                	   if(lxid.equals(jfbzszPO.getId().toString())){
                		   
                		   if(jfbzszPO.getMc().equals("刊物积分")){
                			   // Mixed jflx values depend on row order: an additive 3 followed by
                			   // a max-type 2 leaves the bucket at 3, because the max compares
                			   // against the running sum.
                			   if(jfbzszPO.getJflx().equals("0")){
                				   int sf=jfbzPO.getFz();
                				   if(sf>ljjifen)
                					   ljjifen=jfbzPO.getFz();
                				   
                			   }else{
                				   int sf=jfbzPO.getFz();
                				   ljjifen=ljjifen+sf;
                			   }
                		   }else if(jfbzszPO.getMc().equals("领导批示积分")){
                			   if(jfbzszPO.getJflx().equals("0")){
                				   int sf=jfbzPO.getFz();
                				   if(sf>lingdaojifen)
                					   lingdaojifen=jfbzPO.getFz();
                			   }else{
                				   int sf=jfbzPO.getFz();
                				   lingdaojifen=lingdaojifen+sf;
                			   }
                		   }
                		   else{
                			   if(jfbzszPO.getJflx().equals("0")){
                				   int sf=jfbzPO.getFz();
                				   if(sf>qitajifen)
                					   qitajifen=jfbzPO.getFz();
                			   }else{
                				   int sf=jfbzPO.getFz();
                				   qitajifen+=sf;
                			   }
                		   }
                	   }
                   }
				}
		
				// The stored xxdf is the sum of the three buckets, for example 5 + 2 + 0 = 7.
				syxx.setXxdf(Integer.valueOf(ljjifen+lingdaojifen+qitajifen+""));
				session.update(syxx);//取得所有的金分标志之后，提交单笔所有的积分。

			}	
			// Pushes the inserts, the sfcy updates and the xxdf updates together; a failure here
			// also returns -1.
			session.flush();
		} catch (HibernateException e) {
			result = -1;

			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException he) {
		}
		return result;
	}

	/**
	 * 删除传阅消息
	 * @param xxcyIds 传阅ID，多个以逗号分隔
	 * @return 0 成功，-1 失败
	 */
	public int remove(String xxcyIds) {
		// Deletes link rows by xxcyId, splitting the input the same way save does. Ids that match
		// no row are skipped, and the result stays 0. Only XxcyPO rows are deleted; the item's
		// xxdf and the standard's sfcy are left as they were.
		String[] xxcyIdArray = null;
		String xxcyId = "";
		int i = 0;
		int result = 0;
		try {
			begin();
			if (xxcyIds.indexOf(",") > 0)
				xxcyIdArray = xxcyIds.split(",");
			else {
				xxcyIdArray = new String[1];
				xxcyIdArray[0] = xxcyIds;
			}
			for (i = 0; i < xxcyIdArray.length; i++) {
				xxcyId = xxcyIdArray[i];
				// Looking the row up first means an unknown id never reaches session.delete.
				Query query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.XxcyPO po where po.xxcyId=:xxcyId ");
				query.setString("xxcyId",xxcyId);
				List xxcyList = query.list();
				if (xxcyList!=null && xxcyList.size()>0) {
					XxcyPO xxcyPO = (XxcyPO) xxcyList.get(0);
					session.delete(xxcyPO);
				}
			}
			// The deletes reach the database here; a failure returns -1.
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException he) {
		}
		return result;
	}

	/**
	 * 单位积分统计
	 * 
	 * @param type 统计类型（NF/YF/JD/QT）
	 * @param year 年份
	 * @param month 月份
	 * @param quarter 季度
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @param frometype 导出类型
	 * @param ordertb 排序字段
	 * @param orders 排序方向
	 * @return 统计结果
	 */
	public Map jftj(String type, String year, String month,String quarter,String startDate,String endDate,String frometype,String ordertb,String orders) {
		// Builds the statistics map. "jfbzMap0".."jfbzMapN-1" map dwid to that standard's link
		// count in the period, in listJfbz order. "ljjf" maps bsdwid to the all-time xxdf sum,
		// "dqjf" to the period sum and "sbtj" to the period count. "cytmMap" maps dwid to a list
		// of [bt, joined standard names], but only for export types and is null otherwise.
		// "ljjfdwid", "dqjfdwid" and "cytmList" are empty lists.
		Map dataMap=new HashMap();
		ArrayList klist = new ArrayList();
		// 累积积份
		ArrayList ljjf = new ArrayList();
		// 当期积分
		ArrayList dqjf = new ArrayList();
		List monthlist = new ArrayList();
		try {
			begin();
			// Year and month may hold only digits, and the dates only digits, '/' and '-'. Null
			// and empty values pass. The exception is caught by the method's own catch, so a
			// rejected call returns an empty map.
			if (!matchesOrNull(year, "[0-9]*") || !matchesOrNull(month, "[0-9]*")
					|| !matchesOrNull(startDate, "[0-9/\\-]*") || !matchesOrNull(endDate, "[0-9/\\-]*")) {
				throw new IllegalArgumentException("invalid statistics parameters");
			}
			
			// Descending jfid order fixes column positions: query column i+2 and key "jfbzMap"+i
			// both refer to listJfbz.get(i).
			List listJfbz = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.JfbzPO po order by po.jfid desc").list();
			// A database type containing "mysql" selects MySQL date syntax. Any other type
			// compares through EZOFFICE.FN_STRTODATE on the built literals.
			String dbtype = SystemCommon.getDatabaseType();
			Map ljjfMap =new HashMap();
			Map sbtjMap =new HashMap();
			Map dqjfMap =new HashMap();
			Map ljjfdqjfMap =new HashMap();
			String order="";
			if (ordertb != null && !ordertb.equals("")) {
				order = "order by ";
			}
			
			// datestr1 filters syxx.fbrq and feeds the dqjf and sbtj query; datestr2 filters
			// cy.cyrq and feeds the per-standard counts and the export. Both are appended after
			// "and", so if type matches none of NF/YF/JD/QT they stay empty and those queries
			// fail.
			String datestr1 = "";
			String datestr2 = "";
			if (type.equals("NF")) {
				if (dbtype.indexOf("mysql") >= 0) {
					// Covers the whole year from its first second to its last, inclusive.
					datestr1 += " syxx.fbrq between '" + year+ "-01-01 00:00:00" + " ' and '"+ year + "-12-31 23:59:59'";
					datestr2 += " cy.cyrq between '" + year + "-01-01 00:00:00" + " ' and '"+ year + "-12-31 23:59:59'";
				} else {
					datestr1 += " syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ year + "-01-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"+ year + "-12-31 23:59:59','') ";
					datestr2 += " cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year + "-01-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"+ year + "-12-31 23:59:59','') ";
				}
			} else if (type.equals("YF")) {
				if (dbtype.indexOf("mysql") >= 0) {
					// Compares year and month numbers directly. The other branch instead builds
					// the first and last day of the month, using getMonthMaxDate for the last day.
					datestr1 += " year(syxx.fbrq) = "+ year+ " and month(syxx.fbrq) = "+ month;
					datestr2 += " year(cy.cyrq) = "	+ year + " and month(cy.cyrq) = "+ month;
				} else {
					datestr1 += " syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ year + "-" + month+ "-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"+ year + "-" + month + "-"+ this.getMonthMaxDate(year, month)+ " 23:59:59','') ";
					datestr2 += " cy.cyrq >= EZOFFICE.FN_STRTODATE('"+ year + "-" + month 	+ "-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"+ year + "-" + month + "-"	+ this.getMonthMaxDate(year, month)+ " 23:59:59','') ";
				}
			} else if (type.equals("JD")) {
				// For MySQL the year test comes first and each quarter appends " and (...)". For
				// other databases the quarter clause stands alone as three OR-ed month ranges in
				// parentheses.
				if (dbtype.indexOf("mysql") >= 0) {
					datestr1 += " year(syxx.fbrq) = " + year;
					datestr2 += " year(cy.cyrq) = " + year;
				}
				if (quarter.equals("1")) {
					if (dbtype.indexOf("mysql") >= 0) {
						datestr1 += " and (month(syxx.fbrq) = 1 or month(syxx.fbrq) = 2 or month(syxx.fbrq) = 3) ";
						datestr2 += " and (month(cy.cyrq) = 1 or month(cy.cyrq) = 2 or month(cy.cyrq) = 3) ";
					}else {
						datestr1 += "  (";
						// Each month's upper bound uses its real length, so February ends on day
						// 28 or 29.
						datestr1 += " (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year	+ "-01-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year + "-01-" + this.getMonthMaxDate(year, "1")+ " 23:59:59',''))";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year	+ "-02-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year + "-02-" + this.getMonthMaxDate(year, "2")+ " 23:59:59',''))";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year	+ "-03-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year + "-03-" + this.getMonthMaxDate(year, "3")+ " 23:59:59',''))";
						datestr1 += " )";
						datestr2 += "  (";
						datestr2 += " (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year + "-01-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"
								+ year + "-01-" + this.getMonthMaxDate(year, "1") + " 23:59:59',''))";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"
								+ year + "-02-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"
								+ year + "-02-" + this.getMonthMaxDate(year, "2") + " 23:59:59',''))";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"
								+ year + "-03-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"
								+ year + "-03-" + this.getMonthMaxDate(year, "3") + " 23:59:59',''))";
						datestr2 += " )";
					}
				} else if (quarter.equals("2")) {
					if (dbtype.indexOf("mysql") >= 0) {
						datestr1 += " and (month(syxx.fbrq) = 4 or month(syxx.fbrq) = 5 or month(syxx.fbrq) = 6) ";
						datestr2 += " and (month(cy.cyrq) = 4 or month(cy.cyrq) = 5 or month(cy.cyrq) = 6) ";
					}else {
						datestr1 += "  (";
						datestr1 += " (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-04-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-04-" + this.getMonthMaxDate(year, "4")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-05-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-05-" + this.getMonthMaxDate(year, "5")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-06-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-06-" + this.getMonthMaxDate(year, "6")+ " 23:59:59','') )";
						datestr1 += " )";
						datestr2 += "  (";
						datestr2 += " (cy.cyrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-04-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-04-" + this.getMonthMaxDate(year, "4")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-05-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-05-" + this.getMonthMaxDate(year, "5")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-06-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-06-" + this.getMonthMaxDate(year, "6")+ " 23:59:59','') )";
						datestr2 += " )";
					}
				} else if (quarter.equals("3")) {
					if (dbtype.indexOf("mysql") >= 0) {
						datestr1 += " and (month(syxx.fbrq) = 7 or month(syxx.fbrq) = 8 or month(syxx.fbrq) = 9) ";
						datestr2 += " and (month(cy.cyrq) = 7 or month(cy.cyrq) = 8 or month(cy.cyrq) = 9) ";
					}else {
						datestr1 += "  (";
						datestr1 += " (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-07-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-07-" + this.getMonthMaxDate(year, "7")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-08-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-08-" + this.getMonthMaxDate(year, "8")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-09-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-09-" + this.getMonthMaxDate(year, "9")+ " 23:59:59','') )";
						datestr1 += " )";
						datestr2 += "  (";
						datestr2 += " (cy.cyrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-07-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-07-" + this.getMonthMaxDate(year, "7")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-08-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-08-" + this.getMonthMaxDate(year, "8")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-09-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-09-" + this.getMonthMaxDate(year, "9")+ " 23:59:59','') )";
						datestr2 += " )";
					}
				} else if (quarter.equals("4")) {
					if (dbtype.indexOf("mysql") >= 0) {
						datestr1 += " and (month(syxx.fbrq) = 10 or month(syxx.fbrq) = 11 or month(syxx.fbrq) = 12) ";
						datestr2 += " and (month(cy.cyrq) = 10 or month(cy.cyrq) = 11 or month(cy.cyrq) = 12) ";
					}else {
						datestr1 += "  (";
						datestr1 += " (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year	+ "-10-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"
								+ year	+ "-10-" + this.getMonthMaxDate(year, "10")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ year	+ "-11-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"
								+ year+ "-11-" + this.getMonthMaxDate(year, "11")+ " 23:59:59','') )";
						datestr1 += " or (syxx.fbrq >= EZOFFICE.FN_STRTODATE('"	+ year	+ "-12-01 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"
								+ year	+ "-12-" + this.getMonthMaxDate(year, "12")+ " 23:59:59','') )";
						datestr1 += " )";
						datestr2 += "  (";
						datestr2 += " (cy.cyrq >= EZOFFICE.FN_STRTODATE('"+ year+ "-10-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"+ year+ "-10-" + this.getMonthMaxDate(year, "10")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-11-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"	+ year+ "-11-" + this.getMonthMaxDate(year, "11")+ " 23:59:59','') )";
						datestr2 += " or (cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ year+ "-12-01 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"+ year+ "-12-" + this.getMonthMaxDate(year, "12")+ " 23:59:59','') )";
						datestr2 += " )";
					}
				}
			} else if (type.equals("QT")) {
				if (dbtype.indexOf("mysql") >= 0) {
					// Slashes become dashes, so "Y/3/1" is written as "Y-3-1". The start gets
					// 00:00:00 and the end 23:59:59, so both end days are included.
					datestr1 += " syxx.fbrq between '" + startDate.replace('/','-') + " 00:00:00" + " ' and '"	+ endDate.replace('/', '-') + " 23:59:59'";
					datestr2 += " cy.cyrq between '" + startDate.replace('/','-') + " 00:00:00" + " ' and '" + endDate.replace('/', '-') + " 23:59:59'";
				} else {
					datestr1 += " syxx.fbrq >= EZOFFICE.FN_STRTODATE('"+ startDate.replace('/','-') + " 00:00:00','') and syxx.fbrq <= EZOFFICE.FN_STRTODATE('"+ endDate.replace('/', '-') + " 23:59:59','') ";
					datestr2 += " cy.cyrq >= EZOFFICE.FN_STRTODATE('"	+ startDate.replace('/', '-') + " 00:00:00','') and cy.cyrq <= EZOFFICE.FN_STRTODATE('"+ endDate.replace('/', '-') + " 23:59:59','') ";
				}
			}
			// Adds one count column per standard. With standards J2 and J1 the select list becomes
			// dw.dwid, count(case when jf.jfid='J2' ...), count(case when jf.jfid='J1' ...). Each
			// column counts that unit's links to the standard. With no standards it stays "select
			// dw.dwid", with no trailing comma.
			String strsql = "select dw.dwid ";
			if (listJfbz != null && listJfbz.size() != 0) {
				strsql=strsql+", ";
				for(int i = 0; i < listJfbz.size(); i++){
					JfbzPO po3 = (JfbzPO) listJfbz.get(i);
					// An empty map is created per standard up front, so every jfbzMap key exists
					// even if no unit has links in the period.
					HashMap t=new HashMap();
					dataMap.put("jfbzMap"+i,t);
					if(i==listJfbz.size()-1){
			  		    strsql=strsql+"count(case when jf.jfid='"+po3.getJfid()+"'  then syxx.xxid  end  )  ";
					}else{
				  		 strsql=strsql+"count(case when jf.jfid='"+po3.getJfid()+"'  then syxx.xxid  end  ) ,";
					}
			  	}

			}
			
			// The inner joins and grouping mean only units with at least one link dated in the
			// period produce a row.
			strsql=strsql+" from    sft_xxbs_syxx syxx,  sft_xxbs_dw   dw ,sft_xxbs_xxcy  cy , sft_xxbs_jfbz  jf  where     syxx.xxid=cy.xxid    and jf.jfid=cy.jfid  and  syxx.bsdwid=dw.dwid  and "+datestr2+"  group  by   dw.dwid ";
			// Plain JDBC runs on the Hibernate session's own connection, so these queries see the
			// same database state as the session.
			Connection conn_statistics=session.connection();
			
			PreparedStatement pst_statistics =null;
			pst_statistics =conn_statistics.prepareStatement(strsql);

			ResultSet rs_statistics = pst_statistics.executeQuery();
			while(rs_statistics.next()){
				String did=rs_statistics.getString(1);
				for(int a=0;a<listJfbz.size();a++){
			   	    HashMap t=new HashMap();
			   	    t=(HashMap)dataMap.get("jfbzMap"+a);
			        // Column a+2 skips dwid in column 1. Counts are kept as strings, with "0" for
			        // a null.
			        String bname=rs_statistics.getString(a+2);
			        if(bname!=null)
			        	t.put(did, bname);
					else
						t.put(did, "0");
			        dataMap.remove("jfbzMap"+a);
			        dataMap.put("jfbzMap"+a,t);
			    }

			}
			
			rs_statistics.close();
			pst_statistics.close();
			// 排序方向只允许 asc/desc
			String orderDir = "desc".equalsIgnoreCase(orders) ? "desc" : ("asc".equalsIgnoreCase(orders) ? "asc" : "");
			// All-time totals per unit: null xxdf counts as 0, and only rows with null sczt are
			// included. The period filter is not applied here.
			String strsql2="select syxx.bsdwid,sum(case when syxx.xxdf is null then  0  else syxx.xxdf  end  ),count( syxx.xxid ) from  sft_xxbs_syxx syxx  where  syxx.sczt is null  group  by   syxx.bsdwid ";
			if (ordertb != null && !ordertb.equals("") && ordertb.equals("ljjf") ) {
				strsql2=strsql2+" order by sum(case when syxx.xxdf is null then  0  else syxx.xxdf  end  ) "+orderDir;
			}
			
			PreparedStatement pst_statistics1 =null;
			pst_statistics1 =conn_statistics.prepareStatement(strsql2);

			ResultSet rs_statistics1 = pst_statistics1.executeQuery();
			DwPO po3 = new DwPO();
			while(rs_statistics1.next()){
				String bsdwid=rs_statistics1.getString(1);
				String bname1=rs_statistics1.getString(2);
				
				if(bname1!=null)
					ljjfMap.put(bsdwid, bname1);
				else
					ljjfMap.put(bsdwid, "0");

			}
			
			rs_statistics1.close();
			pst_statistics1.close();
			// Same aggregation restricted to datestr1. Column 2 fills dqjfMap and column 3, the
			// item count, fills sbtjMap.
			String strsql1="select syxx.bsdwid ,sum(case when syxx.xxdf is null then  0  else syxx.xxdf  end  ),count( syxx.xxid ) from  sft_xxbs_syxx syxx  where  syxx.sczt is null and "+datestr1+"  group  by   syxx.bsdwid ";
			if (ordertb != null && !ordertb.equals("") ) {
				if(ordertb.equals("dqjf")){
					strsql1=strsql1+" order by sum(case when syxx.xxdf is null then  0  else syxx.xxdf  end  ) "+orderDir;
				}else if(ordertb.equals("sbtj")){
					strsql1=strsql1+" order by count( syxx.xxid ) "+orderDir;
				}
			}
			
			PreparedStatement pst_statistics2 =null;
			pst_statistics2 =conn_statistics.prepareStatement(strsql1);

			ResultSet rs_statistics2 = pst_statistics2.executeQuery();
			while(rs_statistics2.next()){
				String bsdwid=rs_statistics2.getString(1);
				String bname3=rs_statistics2.getString(2);
				String count=rs_statistics2.getString(3);
				if(bname3!=null)
				dqjfMap.put(bsdwid, bname3);
				else
					dqjfMap.put(bsdwid, "0");
				if(count!=null){
					sbtjMap.put(bsdwid, count);
				}else{
					sbtjMap.put(bsdwid,"0");
				}

			}
			
			rs_statistics2.close();
			pst_statistics2.close();
			String strsql5="";
			Map neimap=null;
			// Only the "exp" and "expY" export types build the per-unit item lists.
			if(frometype.equals("expY")||frometype.equals("exp")){
				// Returns one row per item-standard link in the period: unit id, unit mc, xxid, bt
				// and standard mc.
				strsql5="select dw.dwid,dw.mc,syxx.xxid,syxx.bt,jf.mc from sft_xxbs_syxx syxx,sft_xxbs_xxcy cy,sft_xxbs_jfbz jf,SFT_XXBS_DW dw where syxx.xxid=cy.xxid and cy.jfid=jf.jfid and syxx.bsdwid=dw.dwid and "+datestr2;

				PreparedStatement pst_statistics5 =null;
				pst_statistics5 =conn_statistics.prepareStatement(strsql5);

				ResultSet rs_statistics5 = pst_statistics5.executeQuery();
					
                List listzz=new ArrayList();
				
				Set dwidSet=new HashSet();
               Set xxidSet=new HashSet();
				while(rs_statistics5.next()){
					// Array slots are 0 dwid, 1 unit mc, 2 xxid, 3 bt and 4 standard mc; later
					// loops read them by these indexes.
					Object[] obts=new Object[5];
					obts[0]=rs_statistics5.getString(1);
					obts[1]=rs_statistics5.getString(2);
					obts[2]=rs_statistics5.getString(3);
					obts[3]=rs_statistics5.getString(4);
					obts[4]=rs_statistics5.getString(5);
					dwidSet.add(rs_statistics5.getString(1));
					xxidSet.add(rs_statistics5.getString(3));
					listzz.add(obts);
				}
				rs_statistics5.close();
				pst_statistics5.close();
				String[] dwids=(String[])dwidSet.toArray(new String[dwidSet.size()]);
				
				String[] xxids=(String[])xxidSet.toArray(new String[xxidSet.size()]);
				
				// Maps each xxid to [bt, comma-joined distinct non-empty standard names]. Rows
				// naming "A", "B", "A" give "A,B" or "B,A", because the HashSet fixes no order.
				Map xxidMap=new HashMap();
				
				if(xxids!=null||xxids.length!=0){
					for(int d=0;d<xxids.length;d++){
						String xxid=xxids[d];
						Object[] obts=new Object[2];
						String mc="";
						String jfkw="";
						 
						Set jfkws=new HashSet();
						
						for(int g=0;g<listzz.size();g++){
								Object[] bbbbb=(Object[])listzz.get(g);
							if(bbbbb[2].toString().equals(xxid)){
								mc=bbbbb[3].toString();

								if(bbbbb[4]!=null&& ! bbbbb[4].toString().equals(""))
									jfkws.add(bbbbb[4].toString());
								
							}
						}
						if(jfkws!=null&&jfkws.size()!=0){
							String[] jfkwids=(String[])jfkws.toArray(new String[jfkws.size()]);
							for(int s=0;s<jfkwids.length;s++){
								jfkw+=jfkwids[s].toString()+",";
							}
						}
						if(!jfkw.equals(""))
							jfkw=jfkw.substring(0,jfkw.length()-1);
						obts[0]=mc;
						obts[1]=jfkw;
						xxidMap.put(xxid, obts);
					}
				}
				
				
				
				Set xxidset=new HashSet();
				if(dwids!=null||dwids.length!=0){
					// Maps each unit's dwid to the xxidMap entries of its distinct items; their
					// order comes from a HashSet and is not fixed.
					neimap=new HashMap();
					for(int d=0;d<dwids.length;d++){
						String dwid=dwids[d].toString();
						
						List dwinf=new ArrayList();
						Set dwXxidSet=new HashSet();
					
						for(int g=0;g<listzz.size();g++){
								Object[] bbbbb=(Object[])listzz.get(g);
							if(bbbbb[0].toString().equals(dwid)){
								
								Object[] ob=new Object[2];
								
								ob[0]=bbbbb[3];
								dwXxidSet.add(bbbbb[2].toString());
								
							}
						}
						
						if(dwXxidSet!=null&&dwXxidSet.size()!=0){
							String[] xxidss=(String[])dwXxidSet.toArray(new String[dwXxidSet.size()]);
							for(int g=0;g<xxidss.length;g++)
							dwinf.add(xxidMap.get(xxidss[g].toString()));
						}
						
						neimap.put(dwid, dwinf);
					}
				}
			}
			
			
			
			String strsql3="select syxx.xxid,syxx.bt from sft_xxbs_syxx_bszdw dwxx,sft_xxbs_syxx syxx where syxx.xxid=dwxx.xxid and dwxx.bszdwid='";
			String strsql4="select jf.mc from sft_xxbs_syxx syxx,sft_xxbs_xxcy cy,sft_xxbs_jfbz jf where syxx.xxid=cy.xxid and cy.jfid=jf.jfid and syxx.xxid='";
			// Results are published only at the end, so a failure anywhere above leaves these keys
			// absent.
			dataMap.put("ljjf", ljjfMap);
			dataMap.put("sbtj", sbtjMap);
			dataMap.put("dqjf", dqjfMap);
			dataMap.put("ljjfdwid", ljjf);
			dataMap.put("dqjfdwid", dqjf);
			dataMap.put("cytmList", klist);
			dataMap.put("cytmMap", neimap);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException he) {
		}
		return dataMap;
	}

	/**
	 * Returns the number of days in the month, or 1 when year or month is blank. The month is
	 * converted to Calendar's 0-based form. Setting day 1 stops the current day-of-month, such as
	 * 31, from rolling into the next month. In a leap year, month "2" gives 29 and month "4" gives
	 * 30. Non-numeric input throws NumberFormatException, which jftj's catch absorbs.
	 */
	private int getMonthMaxDate(String year, String month) {
		if (year == null || "".equals(year.trim()) || month == null
				|| "".equals(month.trim())) {
			return 1;
		}
		Calendar cal = Calendar.getInstance();
		cal.set(new Integer(year).intValue(), new Integer(month).intValue() - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * A null value passes. Otherwise the whole string must match, and the patterns used here end
	 * in "*", so an empty string also passes.
	 */
	private static boolean matchesOrNull(String s, String regex) {
		return s == null || s.matches(regex);
	}

	
	
}

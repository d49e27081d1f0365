/*
 * Keeps a two-level tree of modules in customer_center and pairs each module with two org_right
 * rows coded CRM*<sid>*01 and CRM*<sid>*02. It also reads and writes records of user-defined
 * tables described by ttable and tfield, with owner and grant links kept in customer_con. Every
 * method calls the inherited begin(), works through the session field or its JDBC connection, and
 * in finally closes them and sets transaction to null. Because that session field is shared, one
 * method calls another only outside its own begin/finally span, as saveModClass does with
 * addRight. Most methods print exceptions and return an empty or default value.
 */
package com.cytenia.ezoffice.customize.customerCenter.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.NamedParameterStatement;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DealUserOrgGroup;
import com.cytenia.ezoffice.customize.customerCenter.common.CustomerCenterConfig;
import com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class CustomerCenterModEJBBean extends HibernateBase implements SessionBean {
	
	SessionContext sessionContext;
	/**
	 * Used only for the debug lines that print generated SQL in queryTab and the result of
	 * checkOnlyFields_security.
	 */
	private static Logger logger = Logger.getLogger(CustomerCenterModEJBBean.class.getName());
	
	/**
	 * The container callbacks hold no logic; every business method opens its own session with
	 * begin() and closes it in its own finally block.
	 */
	public void ejbCreate() throws CreateException {
	
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}
	
	
	
	/**
	 * Returns a flat, display-ordered list of CustomerCenterModPO: each level-1 module followed at
	 * once by its children, both levels sorted by Sort. For top-level A (Sort 1000) with children
	 * a1 and a2, and top-level B (Sort 2000) with none, the result is [A, a1, a2, B]. Only rows
	 * whose ParentId is a level-1 module are fetched as children.
	 */
	public List Modlist(String rightSql) throws Exception{
		List list=new ArrayList();
		List list1=null;
		List list2=null;
		CustomerCenterModPO po1=null;	
		CustomerCenterModPO po2=null;
		begin();
		try{
			// rightSql is pasted unchanged into both HQL strings after "and", so it must be a
			// complete, non-empty condition written against the alias po.
			list1 = session.createQuery("select po " +
					" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
					" where po.ModLevel=1 and "+rightSql+" order by po.Sort ").list();
			for(int i=0;i<list1.size();i++){
				po1 =(CustomerCenterModPO)list1.get(i);	
			    long parentid=po1.getId();
			    list.add(po1);
			    // One extra query runs per top-level module, so n top-level modules cost n+1
			    // queries. Children are appended directly after their parent so the caller can
			    // render the tree from one list.
			    list2 = session.createQuery("select po " +
						" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
						" where po.ParentId="+parentid+" and "+rightSql+" order by po.Sort ").list();
			    for(int k=0;k<list2.size();k++){
					po2 =(CustomerCenterModPO)list2.get(k);	
					list.add(po2);
			    }    
			}
			
		}catch(Exception e){
			// Errors are only printed; the caller then receives whatever rows were appended before
			// the failure.
			e.printStackTrace();
		}finally{
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
    
	
	/**
	 * Loads the module rows whose id equals the given string, ordered by Sort. On a query error
	 * the error is printed and an empty list comes back.
	 */
	public List getModclassDetails(String id) throws Exception{
		List list=new ArrayList();
		begin();
		try{
			list = session.createQuery("select po " +
					" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po" +
					" where po.id =:id order by po.Sort " ).setParameter("id",id).list();
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	
	/**
	 * Inserts the two org_right rows for one module. The first carries rightID with scope enabled
	 * (RIGHTHASSCOPE 1 and a scope-range list); the second carries rightID111 with scope disabled
	 * and an empty description. modName becomes the suffix of RIGHTTYPE, so saveModClass passes
	 * the joined parent-child name, and both rows use DOMAIN_ID 0. The method opens its own
	 * session, so it must not run while another method's session is open.
	 */
	private void addRight(String modName, String rightID, String rightID111) throws Exception{
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();

			//插入“查看”权限记录
			String databaseType = SystemCommon.getDatabaseType();
			String Sql="";
			// The database type string is matched case-sensitively on "oracle". Only that branch
			// lists RIGHT_ID and fills it from hibernate_sequence.nextval; the other branch leaves
			// RIGHT_ID out of the column list.
			if(databaseType.indexOf("oracle")>=0) {
				Sql = "insert into org_right(RIGHT_ID,RIGHTNAME,RIGHTTYPE,RIGHTCLASS,RIGHTHASSCOPE,RIGHTSELECTRANGE,RIGHTDESCRIPTION,RIGHTCODE,DOMAIN_ID) "
					+" values(hibernate_sequence.nextval,N'查看',N'关系管理-" + modName + "'," 
					+"N'关系管理',1,'11111',N'全部/本人/本组织及下属组织/本组织/自定义','"+rightID+"',0)";	
			}else{
				Sql = "insert into org_right(RIGHTNAME,RIGHTTYPE,RIGHTCLASS,RIGHTHASSCOPE,RIGHTSELECTRANGE,RIGHTDESCRIPTION,RIGHTCODE,DOMAIN_ID) "
					+" values(N'查看',N'关系管理-" + modName + "'," 
					+"N'关系管理',1,'11111',N'全部/本人/本组织及下属组织/本组织/自定义','"+rightID+"',0)";
			}
			// Both inserts run on one Statement in the same session; if the second fails, the
			// first has already been sent and the error is only printed.
			stat.executeUpdate(Sql);
			
			//插入“维护”权限记录
			if(databaseType.indexOf("oracle")>=0) {
				// Same row layout as above, except RIGHTHASSCOPE 0, RIGHTSELECTRANGE '00000', an
				// empty RIGHTDESCRIPTION and rightID111 as RIGHTCODE.
				Sql = "insert into org_right(RIGHT_ID,RIGHTNAME,RIGHTTYPE,RIGHTCLASS,RIGHTHASSCOPE,RIGHTSELECTRANGE,RIGHTDESCRIPTION,RIGHTCODE,DOMAIN_ID) "
					+" values(hibernate_sequence.nextval,N'维护',N'关系管理-" + modName + "'," 
					+"N'关系管理',0,'00000','',"
					+"'"+ rightID111 +"',0)";
			}else{
				Sql = "insert into org_right(RIGHTNAME,RIGHTTYPE,RIGHTCLASS,RIGHTHASSCOPE,RIGHTSELECTRANGE,RIGHTDESCRIPTION,RIGHTCODE,DOMAIN_ID) "
					+" values(N'维护',N'关系管理-" + modName + "'," 
					+"N'关系管理',0,'00000','',"
					+"'"+ rightID111 +"',0)";
			}
			stat.executeUpdate(Sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	
	/**
	 * Renames the RIGHTTYPE of both rights of a module to the new display name. The second code is
	 * derived from the stored one: "CRM*12*01" splits on '*' into CRM, 12 and 01, and becomes
	 * "CRM*12*02", matching what saveModClass created.
	 */
	private void updRight(String modName, String rightcode) throws Exception{
		String rightcode111 = "";
		String[] rightcodes = null;
		// This runs before begin(): a non-empty rightcode with fewer than two '*'-separated parts
		// throws ArrayIndexOutOfBoundsException straight to the caller. A null or empty rightcode
		// leaves rightcode111 empty, so the second update matches rightcode '' only.
		if(rightcode!=null && !"".equals(rightcode)){
			rightcodes = rightcode.split("\\*");
			rightcode111 = rightcodes[0] + "*" + rightcodes[1] + "*02";
		}
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();

			// Each update changes only RIGHTTYPE; RIGHTCODE and the scope columns stay as they
			// were created.
			String Sql="update org_right set righttype = N'关系管理-"+modName+"'"
					+" where rightcode='"+rightcode+"'";
			stat.executeUpdate(Sql);
			Sql="update org_right set righttype = N'关系管理-"+modName+"'"
				+" where rightcode='"+rightcode111+"'";
			stat.executeUpdate(Sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	
	
	/**
	 * Creates one module from a positional list of 14 values: 0 kind (compared with
	 * MODCLASS_HOST), 1 name, 2 reference module id, 3 side (SORTPRE means before), 4 table id, 5
	 * operation class, 6 form kind, 7 and 8 column counts for default and custom forms, 9 user id,
	 * 10 org id, 11 order string, 12 default condition, 13 filter. The new row is placed relative
	 * to the reference and saved, and its two rights are created afterwards. Returns true only
	 * when the save and flush succeeded.
	 */
	public boolean saveModClass(List pama) throws Exception{
		// Each value becomes text through ""+, so a null element turns into the string "null";
		// numeric fields then fail in Long.parseLong and the whole save is abandoned.
		String ModClass=""+pama.get(0);
		String ModName=""+pama.get(1);
		String SortClass=""+pama.get(2);  //排序类别
		String position=""+pama.get(3);   //目标位置
		String CustTable=""+pama.get(4);
		String OperClass=""+pama.get(5);
		String FormClass=""+pama.get(6);
		String DefaultClass=""+pama.get(7);
		String DefineClass=""+pama.get(8);
		String curUserId=""+pama.get(9);
		String OrgId=""+pama.get(10);
		String orderStr =""+pama.get(11);
		String defQueryCondition =""+pama.get(12);
		String filterStr =""+pama.get(13);
		boolean res=false;
		List list1=null;
		
		String ModID = "";
		String RightCode = "";
		String RightCode111 = "";
		String ParentName = "";
		begin();
		Connection conn = null;
		
		try {
			CustomerCenterModPO po =new CustomerCenterModPO();
			list1 = session.createQuery("select po " +
					" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
					" where po.Id =:SortClass " ).setParameter("SortClass",SortClass).list();
			// The reference module must exist. An empty result makes get(0) throw; the catch
			// prints it and the method returns false without creating rights.
			CustomerCenterModPO po1=(CustomerCenterModPO)list1.get(0);
			
			conn = session.connection();
			Statement stat=conn.createStatement();
			ResultSet rs=null;
			long Sid = 0;
		    // Sid is max(sid)+1. On an empty table max returns SQL NULL, which getLong reads as 0,
		    // so the first module gets sid 1.
		    String Sql = "select max(sid) from customer_center";
		    rs=stat.executeQuery(Sql);
		    if(rs.next()){
		    	Sid = rs.getLong(1)+1;	    	
		    }
		    po.setSid(Sid);

		    // The codes come from Sid, not from the generated primary key: Sid 7 gives CRM*7*01
		    // and CRM*7*02. Only the *01 code is stored on the module; updRight and delModClass
		    // rebuild *02 from it.
		    RightCode = "CRM*"+Sid+"*01";
		    RightCode111 = "CRM*"+Sid+"*02";
		    po.setRightCode(RightCode);

			// Host modules are top-level: ParentId 0, table 0, and a Sort placed among the other
			// top-level rows around the reference.
			if(CustomerCenterConfig.MODCLASS_HOST.equals(ModClass)){
				po.setModName(ModName);
				po.setParentId(0);
				po.setModLevel(CustomerCenterConfig.MODCLASS_HOST);   //主模块
				po.setTableId(0);
				po.setOwnerId(Long.parseLong(curUserId));
				po.setOrgId(Long.parseLong(OrgId));
				po.setDefaultMod(Long.parseLong("0"));
				if(CustomerCenterConfig.SORTPRE.equals(position)){ //目标位置处于前方
					Statement stat11=conn.createStatement();
					ResultSet rs11=null;
				    // Before the reference, the code takes the largest top-level Sort below it and
				    // uses the midpoint. A neighbour at 1000 and a reference at 2000 give
				    // (2000-1000)/2+1000 = 1500. Neighbours at 1000 and 1001 give 1000 through
				    // integer division, equal to the neighbour.
				    String Sql11 = "select max(Sort) from customer_center where Parent_Id=0 and Sort < "+po1.getSort();
				    rs11=stat11.executeQuery(Sql11);
				    if(rs11.next()){
				    	long preSort = rs11.getLong(1);
				    	long nextSort = po1.getSort();
				    	long _num = 0;
				    	// max returns NULL when nothing lies before, and getLong reads it as 0.
				    	// The new row then goes 1000 below the reference, so a reference at 2000
				    	// gives 1000. A neighbour whose Sort is exactly 0 takes this same path.
				    	if (preSort == 0) {// 没有前置的节点
				    		_num = nextSort - 1000;
					    } else {
				    	_num = (nextSort - preSort) / 2 + preSort;
					    }		    	
				    	po.setSort(_num);
				    }
				    rs11.close();
				    stat11.close();
				}else{
					Statement stat11=conn.createStatement();
					ResultSet rs11=null;
				    // After the reference, the code takes the smallest top-level Sort above it: a
				    // reference at 2000 and the next row at 3000 give 2500. With nothing above,
				    // min is NULL, read as 0, and the row lands at the reference plus 1000.
				    String Sql11 = "select min(Sort) from customer_center "
				    	+" where Parent_Id=0 and Sort > "+po1.getSort();
				    rs11=stat11.executeQuery(Sql11);
				    if(rs11.next()){
				    	long preSort = po1.getSort();
				    	long nextSort = rs11.getLong(1);
				    	long _num = 0;
				    	if (nextSort == 0) {// 没有后置的节点
				    		_num = preSort + 1000;
					    } else {
				    	_num = (nextSort - preSort) / 2 + preSort;
					    }
				    	
				    	po.setSort(_num);
				    }
				}
				// Host modules always get Colmun 2, and the name used for their rights is just
				// their own name.
				po.setColmun(2);
				ParentName = ModName;
			}else{
				po.setModName(ModName);
				// ModLevel is compared as the string "1". A level-1 reference makes the new module
				// its child; any other reference makes it the reference's sibling.
				if("1".equals(po1.getModLevel())){
					po.setParentId(po1.getId());
					ParentName = po1.getModName()+"-"+ModName;
					if(CustomerCenterConfig.SORTPRE.equals(position)){   //目标位置处于前方
						Statement stat11=conn.createStatement();
						ResultSet rs11=null;
					    // The module goes before all existing children, at the smallest child Sort
					    // minus 1000: 3000 gives 2000. With no children min is NULL, read as 0, so
					    // the Sort becomes -1000.
					    String Sql11 = "select min(Sort) from customer_center "
					    	+" where Parent_Id="+po1.getId();
					    rs11=stat11.executeQuery(Sql11);
					    if(rs11.next()){
					    	long firstSort = rs11.getLong(1);
					    	po.setSort(firstSort - 1000);
					    }
					    rs11.close();
					    stat11.close();
					}else{
						Statement stat11=conn.createStatement();
						ResultSet rs11=null;
					    // The module goes after all existing children, at the largest child Sort
					    // plus 1000; with no children this gives 1000.
					    String Sql11 = "select max(Sort) from customer_center "
					    	+" where Parent_Id="+po1.getId();
					    rs11=stat11.executeQuery(Sql11);
					    if(rs11.next()){
					    	long lastSort = rs11.getLong(1);
					    	
					    	po.setSort(lastSort + 1000);
					    }
					    rs11.close();
					    stat11.close();
					}
				}else{
					// The reference is itself a child, so its parent row is loaded for the
					// right-type name: parent "Customers" and new name "Visits" give
					// "Customers-Visits".
					List list2 = session.createQuery("select po " +
							" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
							" where po.Id="+po1.getParentId()).list();
					CustomerCenterModPO po2 = (CustomerCenterModPO)list2.get(0);
					
					po.setParentId(po1.getParentId());
					ParentName = po2.getModName()+"-"+ModName;
					if(CustomerCenterConfig.SORTPRE.equals(position)){ //目标位置处于前方
						Statement stat11=conn.createStatement();
						ResultSet rs11=null;
					    // Same midpoint rule as for host modules, but the neighbour search is
					    // limited to rows sharing the reference's ParentId.
					    String Sql11 = "select max(Sort) from customer_center "
					    	+" where Parent_Id="+po1.getParentId()+" and Sort < "+po1.getSort();
					    rs11=stat11.executeQuery(Sql11);
					    if(rs11.next()){
					    	long preSort = rs11.getLong(1);
					    	long nextSort = po1.getSort();
					    	long _num = 0;
					    	if (preSort == 0) {// 没有前置的节点
					    		_num = nextSort - 1000;
						    } else {
					    	_num = (nextSort - preSort) / 2 + preSort;
						    }
					    	
					    	po.setSort(_num);
					    }
					    rs11.close();
					    stat11.close();
					}else{
						Statement stat11=conn.createStatement();
						ResultSet rs11=null;
					    // Same min-above rule as for host modules, limited to siblings under the
					    // reference's parent.
					    String Sql11 = "select min(Sort) from customer_center "
					    	+" where Parent_Id="+po1.getParentId()+" and Sort > "+po1.getSort();
					    rs11=stat11.executeQuery(Sql11);
					    if(rs11.next()){
					    	long preSort = po1.getSort();
					    	long nextSort = rs11.getLong(1);
					    	long _num = 0;
					    	if (nextSort == 0) {// 没有后置的节点
					    		_num = preSort + 1000;
						    } else {
					    	_num = (nextSort - preSort) / 2 + preSort;
						    }
					    	
					    	po.setSort(_num);
					    }					}
				}
				// Every non-host module is saved at the function level, whichever branch chose its
				// parent and Sort.
				po.setModLevel(CustomerCenterConfig.MODCLASS_FUN);   //功能模块
				po.setTableId(Long.parseLong(CustTable));
				po.setModClassId(OperClass);
				po.setOwnerId(Long.parseLong(curUserId));
				po.setOrgId(Long.parseLong(OrgId));
				po.setDefaultMod(Long.parseLong("0"));
				// FormClass decides which of the two column counts is stored, and only that one
				// must parse as a long.
				if(CustomerCenterConfig.TABLECLASS_DEFAULT.equals(FormClass)){  //缺省表单
					po.setColmun(Long.parseLong(DefaultClass));
				}else{                                                          //自定义表单
					po.setColmun(Long.parseLong(DefineClass));	
				}	
				po.setDefQueryCondition(defQueryCondition);
				po.setFilterStr(filterStr);
			}
			po.setOrderStr(orderStr);
		    // session.save returns the generated id. ModID is filled only here, so any earlier
		    // failure leaves it empty and blocks the rights creation below.
		    Long id=(Long)session.save(po);
		    ModID = id+"";
			// flush sends the insert before the session is closed in finally.
			session.flush();
			res=true;
			rs.close();
			stat.close();
		    
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		// Rights are created after this method's session is closed, because addRight opens its own
		// session through begin(). A module saved with an empty name gets no rights.
		if(!"".equals(ModID) && !"".equals(ModName)){
			addRight(ParentName, RightCode, RightCode111);
		}
				
		return res;
	}
	
	/**
	 * Updates an existing module from a positional list: 0 module id, then kind, name, reference
	 * id, side, table, operation class, form kind, two column counts, user id, order string,
	 * default condition and filter (no org id, unlike saveModClass). Name, Sort and form settings
	 * may change; ParentId and the right codes are not rewritten. Returns true when save and flush
	 * succeeded.
	 */
	public boolean updModClass(List pama) throws Exception{
		String Id=""+pama.get(0);
		String ModClass=""+pama.get(1);
		String ModName=""+pama.get(2);
		String SortClass=""+pama.get(3);  //排序类别
		String position=""+pama.get(4);   //目标位置
		String CustTable=""+pama.get(5);
		String OperClass=""+pama.get(6);
		String FormClass=""+pama.get(7);
		String DefaultClass=""+pama.get(8);
		String DefineClass=""+pama.get(9);
		String curUserId=""+pama.get(10);
		String orderStr =""+pama.get(11);
		String defQueryCondition =""+pama.get(12);
		String filterStr =""+pama.get(13);
		boolean res=false;
		List list1=null;
		List list=null;
		String ParentName = "";
		
		String RightCode = "";
		String RightCode111 = "";
		begin();
		// The connection and statement are taken before the try, so a failure there reaches the
		// caller as an exception instead of being printed.
		Connection conn = session.connection();	
		Statement stat11=conn.createStatement();
		ResultSet rs11=null;
		try {
			 list = session.createQuery("select po " +
						" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
						" where po.Id="+Id).list();
			 CustomerCenterModPO po = (CustomerCenterModPO)list.get(0);
			 // The stored *01 code is kept so updRight can rename both rights afterwards.
			 RightCode = po.getRightCode();
			if(CustomerCenterConfig.MODCLASS_HOST.equals(ModClass)){
				// For host modules the name and Sort change only when a reference id is given.
				// With an empty reference, only the order string is applied before the save.
				if(SortClass!=null&&! "".equals(SortClass)){
					list1 = session.createQuery("select po " +
							" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
							" where po.Id=" + SortClass).list();
					CustomerCenterModPO po1=(CustomerCenterModPO)list1.get(0);
					po.setModName(ModName);
					if(CustomerCenterConfig.SORTPRE.equals(position)){    //目标位置处于前方
						// Same midpoint placement as in saveModClass, but CENTER_ID <> Id keeps
						// the module's own current Sort out of the neighbour search. Moving row 5
						// (Sort 1500) before a reference at 2000, with another row at 1000,
						// ignores 1500 and yields (2000-1000)/2+1000 = 1500 again.
						String Sql11 = "select max(Sort) from customer_center"
					    	+" where Parent_Id=0 and Sort < "+po1.getSort()+" and CENTER_ID <>"+Id;
					    rs11=stat11.executeQuery(Sql11);
						if(rs11.next()){
							long preSort = rs11.getLong(1);
					    	long nextSort = po1.getSort();
					    	long _num = 0;
					    	if (preSort == 0) {// 没有前置的节点
					    		_num = nextSort - 1000;
						    } else {
					    	_num = (nextSort - preSort) / 2 + preSort;
						    }
					    	
					    	po.setSort(_num);
						}
						rs11.close();
						stat11.close();
					}else{                                              //目标位置处于后方
						// After-placement among top-level rows, also excluding the module itself:
						// a reference at 2000 and the next row at 3000 give 2500, and nothing
						// above gives the reference plus 1000.
						String Sql11 = "select min(Sort) from customer_center "
					    	+" where Parent_Id=0 and Sort > "+po1.getSort()+" and CENTER_ID <>"+Id;
					    rs11=stat11.executeQuery(Sql11);
					    if(rs11.next()){
					    	long preSort = po1.getSort();
					    	long nextSort = rs11.getLong(1);
					    	long _num = 0;
					    	if (nextSort == 0) {// 没有后置的节点
					    		_num = preSort + 1000;
						    } else {
					    	_num = (nextSort - preSort) / 2 + preSort;
						    }
					    	
					    	po.setSort(_num);
					    }
						rs11.close();
						stat11.close();
					}
					ParentName = ModName;
				}
			}else{
				// For function modules the name is always applied; repositioning happens only when
				// a reference id is given.
				po.setModName(ModName);
				if(SortClass!=null&&! "".equals(SortClass)){
					list1 = session.createQuery("select po " +
							" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
							" where po.Id=" + SortClass).list();
					CustomerCenterModPO po1=(CustomerCenterModPO)list1.get(0);
					// With a level-1 reference, the module is put first or last among that
					// module's other children. Only Sort changes here; ParentId keeps its stored
					// value.
					if("1".equals(po1.getModLevel())){		
						ParentName = po1.getModName()+"-"+ModName;
						if(CustomerCenterConfig.SORTPRE.equals(position)){ //目标位置处于前方
							String Sql11 = "select min(Sort) from customer_center "
						    	+" where Parent_Id="+po1.getId()+" and CENTER_ID <>"+Id;
						    rs11=stat11.executeQuery(Sql11);
						    if(rs11.next()){
						    	long firstSort = rs11.getLong(1);
						    	// The smallest other child Sort minus 1000; with no other children
						    	// this is -1000.
						    	po.setSort(firstSort - 1000);
						    }
						    rs11.close();
						    stat11.close();
						}else{                                              //目标位置处于后方
							String Sql11 = "select max(Sort) from customer_center "
						    	+" where Parent_Id="+po1.getId()+" and CENTER_ID <>"+Id;
						    rs11=stat11.executeQuery(Sql11);
						    if(rs11.next()){
						    	long lastSort = rs11.getLong(1);
						    	
						    	// The largest other child Sort plus 1000; with no other children
						    	// this is 1000.
						    	po.setSort(lastSort + 1000);
						    }
						    rs11.close();
						    stat11.close();
						}	
					}else{                                              //下属其他模块
						// With a child reference, the parent row supplies the name prefix. The
						// module is placed next to the reference among that parent's children,
						// excluding itself.
						List list2 = session.createQuery("select po " +
								" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
								" where po.Id="+po1.getParentId()).list();
						CustomerCenterModPO po2 = (CustomerCenterModPO)list2.get(0);
						ParentName = po2.getModName()+"-"+ModName;
						if(CustomerCenterConfig.SORTPRE.equals(position)){ //目标位置处于前方
							String Sql11 = "select max(Sort) from customer_center "
						    	+" where Parent_Id="+po1.getParentId()+" and Sort < "+po1.getSort()+" and CENTER_ID <>"+Id;
						    rs11=stat11.executeQuery(Sql11);
						    if(rs11.next()){
						    	long preSort = rs11.getLong(1);
						    	long nextSort = po1.getSort();
						    	long _num = 0;
						    	if (preSort == 0) {// 没有前置的节点
						    		_num = nextSort - 1000;
							    } else {
						    	_num = (nextSort - preSort) / 2 + preSort;
							    }
						    	
						    	po.setSort(_num);
						    }
						    rs11.close();
						    stat11.close();
						}else{                                              //目标位置处于后方
							String Sql11 = "select min(Sort) from customer_center "
						    	+" where Parent_Id="+po1.getParentId()+" and Sort > "+po1.getSort()+" and CENTER_ID <>"+Id;
						    rs11=stat11.executeQuery(Sql11);
						    if(rs11.next()){
						    	long preSort = po1.getSort();
						    	long nextSort = rs11.getLong(1);
						    	long _num = 0;
						    	if (nextSort == 0) {// 没有后置的节点
						    		// When nothing follows the reference, this branch adds 1000000
						    		// instead of 1000, so a reference at 4000 gives 1004000.
						    		_num = preSort + 1000000;
							    } else {
						    	_num = (nextSort - preSort) / 2 + preSort;
							    }
						    	
						    	po.setSort(_num);
						    }
						    rs11.close();
						    stat11.close();
						}
					}	
				}
				// Table, operation class and column count are overwritten on every function-module
				// update, even without a reference id. CustTable and the chosen column count must
				// therefore always parse as longs.
				po.setTableId(Long.parseLong(CustTable));
				po.setModClassId(OperClass);
				if(CustomerCenterConfig.TABLECLASS_DEFAULT.equals(FormClass)){  //缺省表单
					po.setColmun(Long.parseLong(DefaultClass));
				}else{                                                          //自定义表单
					po.setColmun(Long.parseLong(DefineClass));	
				}	
				po.setDefQueryCondition(defQueryCondition);
				po.setFilterStr(filterStr);
			}
			po.setOrderStr(orderStr);
			// save is called on an already loaded object, and flush writes the changed fields
			// before the session closes.
			session.save(po);
			session.flush();
			res=true;
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			
			this.session.close();
			this.transaction=null;
		}
		
		// Right types are renamed only when a reference id was given, because ParentName is filled
		// only inside those branches.
		if(SortClass!=null&&! "".equals(SortClass)){
			updRight(ParentName, RightCode);
		}
		
		return res;
	}

	/**
	 * Deletes the given modules together with their rights. For each module both codes are
	 * collected; every org_right row with one of those codes is removed with its org_role_right
	 * and org_rightscope rows, then the customer_center rows go. Only the listed ids are deleted,
	 * so children of a deleted top-level module stay unless their ids are listed too. Returns true
	 * when all statements ran.
	 */
	public boolean delModClass(String ids) throws Exception{		
		boolean res=false;
		List list=new ArrayList();
		// The converted ids are pasted into both the HQL in(...) and the final SQL delete, so the
		// result must be a comma-separated list of numeric ids.
		ids = DealUserOrgGroup.toIdList(ids);
		begin();
		Connection conn = null;		
		try {
			list =session.createQuery("select po " +
					" from com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO po " +
					" where po.Id in( "+ids+")").list();
			
			String RightCodes = "";
			for(int i=0;i<list.size();i++){
				CustomerCenterModPO po =(CustomerCenterModPO)list.get(i);			
			    String rightcode = po.getRightCode();
			    String rightcode111 = "";
			    
			    String[] rightcodes = null;
			    if(rightcode!=null && !"".equals(rightcode)){
					rightcodes = rightcode.split("\\*");
					rightcode111 = rightcodes[0] + "*" + rightcodes[1] + "*02";
				}
			    
				// Builds a quoted list: a module with code CRM*3*01 adds 'CRM*3*01','CRM*3*02',. A
				// module without a code adds 'null' and '' entries.
				RightCodes += "'"+rightcode+"',";
				RightCodes += "'"+rightcode111+"',";
			}
			conn = session.connection();
			Statement stat =  conn.createStatement();
			
			//删除“查看”、“维护”权限
			if (!"".equals(RightCodes)) {
				// Drops the trailing comma so the list fits inside in(...).
				RightCodes = RightCodes.substring(0,RightCodes.length()-1);
				
				ResultSet rs = null;
				// A second Statement is needed for the deletes, because executing another
				// statement on stat would close the ResultSet being iterated.
				Statement stat1 = conn.createStatement();
				String Sql = "";
				rs = stat.executeQuery("select right_id from org_right where rightcode in ("+RightCodes+")");
				String _right_id = "";
				while(rs.next()) {
					_right_id = rs.getLong(1)+"";
					// Rows that reference the right are deleted before the right itself: role
					// links first, then scope rows.
					Sql="delete from org_role_right where right_id="+_right_id;
					stat1.executeUpdate(Sql);
					Sql="delete from org_rightscope where right_id="+_right_id;
					stat1.executeUpdate(Sql);
					Sql="delete from org_right where right_id="+_right_id;
					stat1.executeUpdate(Sql);
				}
				
				rs.close();
				stat1.close();
			}
			//删除客户关系中的模块
			String Sql="delete from customer_center where CENTER_ID in( "+ids+")";
			// The module rows are removed even when no matching rights were found.
			stat.executeUpdate(Sql);
			stat.close();
			res=true;
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	
	//获取表列表
	public List getTable(String userId, String orgIdString) throws Exception{    
		// Returns [table_id, table_desname] pairs for the tables this user may see, ordered by
		// display name. The visibility condition comes from getScopeWhere.
		List list=new ArrayList();
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			String Sql="select a.table_id,a.table_desname from ttable a where 1=1 and ";
			// getScopeWhere runs inside the try, so a malformed orgIdString ends in a printed
			// error and an empty list.
			Sql = Sql + getScopeWhere(userId, orgIdString);
			Sql = Sql +" order by a.table_desname ";
			rs =stat.executeQuery(Sql);
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getLong(1)+"");
				list1.add(rs.getString(2));
				list.add(list1);
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	/**
	 * Builds the visibility condition for ttable alias a. A table qualifies if it has no
	 * scopeNames, or if its scopeUserIds contain $userId$, or if its scopeOrgIds contain *orgId*
	 * for any of the user's orgs. orgIdString comes as $id$ blocks: "$1$$5$$9$" loses its first
	 * and last character to become "1$$5$$9" and splits into 1, 5 and 9, each adding one
	 * like-test.
	 */
	private String getScopeWhere(String userId,String orgIdString) {
		String scopeWhere;
	        
		    // Input shorter than two characters makes substring throw
		    // StringIndexOutOfBoundsException.
		    orgIdString=orgIdString.substring(1,orgIdString.length()-1);
	        String[] orgIdStringArr=orgIdString.split("\\$\\$");
	        
	        scopeWhere = " (((a.scopeNames is null or a.scopeNames=''))";
	        scopeWhere += " or ((a.scopeNames is not null or a.scopeNames<>'')";
	        scopeWhere += " and ((a.scopeUserIds is not null and a.scopeUserIds like '%$"+userId+"$%') ";
	        if(orgIdStringArr!=null && orgIdStringArr.length>0){
	        	for(int i0=0;i0<orgIdStringArr.length;i0++){
	        		scopeWhere += " or (a.scopeOrgIds is not null and a.scopeOrgIds like '%*"+orgIdStringArr[i0]+"*%')";	
	        	}
	        }
	        // Closes the parentheses opened by the outer group, the second alternative and the
	        // user/org group.
	        scopeWhere += ")))";
	        scopeWhere += " ";
		return scopeWhere;
	}
	
	
	//获取表desname
	public String getTableDesNameById(String tableId,String domainid) throws Exception{   	
		// Returns table_desname for one table id in one domain, or null when no row matches or the
		// query fails.
		String res =null;
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			String Sql="select table_desname from ttable where  table_id="+tableId+" and domain_id="+domainid;                                       
			rs =stat.executeQuery(Sql);
			if(rs.next()){
				res =rs.getString(1);
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}

	//获取字段信息
	public String getFieldDetailsInfoById(String fieldId,String domainid) throws Exception{
		
		// Returns the raw field_null text of one field in one domain, or null when none is found.
		String res =null;
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			String Sql = "select field_null from tfield t where t.field_id="+fieldId+" and t.domain_id="+domainid;
			rs =stat.executeQuery(Sql);
			if(rs.next()){
				res =rs.getString(1);
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	public String getCodevalueInTfield(String fieldId) throws Exception{   //用于自动编号
		
		// Returns the current FIELD_CODEVALUE counter of one field. Unlike the neighbouring
		// getters it returns "" rather than null when no row is found.
		String res = "";
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			
			String Sql = "select FIELD_CODEVALUE from tfield where field_id="+fieldId;
			
			rs =stat.executeQuery(Sql);
			if(rs.next()){
				res =rs.getString(1);	
			}
			
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	/**
	 * Advances the auto-number counter of one field. field_value is split on '=': part 1 is the
	 * start number and part 4 the step. With parts "100" and "5" and a counter of "120", the new
	 * value is 125. If field_value contains "[Y]" and the owning table has no row whose
	 * <table>_date contains the year's last two digits or the full thisYear, the counter is set
	 * back to the start number. thisYear needs at least four characters.
	 */
	public void updCodevalueInTfield(String fieldId, String thisYear) throws Exception{   //用于自动编号
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			
			ResultSet rs0 = stat.executeQuery("select tt.table_name,t.field_codevalue,t.field_value "
					+" from tfield t,ttable tt where t.field_id="+fieldId+" and t.field_table=tt.table_id");
			String tabName = "";
			String fieCodevalue = "";
			String fieValue = "";
			if (rs0.next()) {
				tabName = rs0.getString(1);
				fieCodevalue = rs0.getString(2);
				fieValue = rs0.getString(3);
			}
			rs0.close();
			String startNum = "";
			int stepNum = 0;
			String newNum = "";
			// A missing field row leaves fieValue "", so part 1 does not exist; the exception is
			// printed and nothing is updated. The counter must be plain integer text for parseInt.
			String[] fieValues = fieValue.split("=");
			startNum = fieValues[1];
			stepNum = Integer.parseInt(fieValues[4]);
			newNum = (Integer.parseInt(fieCodevalue)+stepNum)+"";
			// 若选择了每年重新计数
			if (fieValue.indexOf("[Y]")>-1) {
				ResultSet rs1=null;
				// The table name read from ttable builds the id and date column names, following
				// the <table>_id and <table>_date naming used throughout this class.
				rs1=stat.executeQuery("select "+tabName+"_id  from "+tabName+" where ("+tabName+"_date like '%"+thisYear.substring(2,4)+"%'" +
						" or "+tabName+"_date like '%"+thisYear+"%') ");
				if (!rs1.next()) {// 若查询不到记录
					newNum = startNum;
				}
				rs1.close();
			}
			
			// newNum is written unquoted, so it must be numeric text.
			String Sql = "update tfield set FIELD_CODEVALUE="+newNum+" where field_id="+fieldId;
			stat.executeUpdate(Sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	//获取表name
	public String getTableNameById(String tableId,String domainid) throws Exception{   
		// Returns table_name for one table id. The id is bound by name through
		// NamedParameterStatement, while domainid is pasted into the SQL text. Returns null when
		// nothing matches.
		String res =null;
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			
			String Sql="select table_name from ttable where table_id =:tableId and domain_id="+domainid;
			NamedParameterStatement nameState=new NamedParameterStatement(conn,Sql);
			Map varMap=new HashMap();
			varMap.put("tableId",tableId);
			nameState.setVarMap(varMap);
			ResultSet rs =nameState.executeQuery();
			if(rs.next()){
				res =rs.getString(1);
			}
			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}

	
	//获取字段name
	public String getFieldNamebyId(String fieldId,String domainid) throws Exception{   
		
		// Returns field_name for one field id in one domain, binding the id by name; returns null
		// when nothing matches.
		String res =null;
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			
			String query = "select field_name from tfield  where field_id =:fieldId and domain_id="+domainid;
	
			NamedParameterStatement p = new NamedParameterStatement(conn, query);
			Map varMap=new HashMap();
			varMap.put("fieldId",fieldId);
			p.setVarMap(varMap);
			ResultSet rs =p.executeQuery();
			if(rs.next()){
				res = rs.getString(1);
			}
			rs.close();
			p.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	//获取值
	public String getFieValue(String tabName, String fieName, String infoId, String type) throws Exception{   
		
		// Reads one column of one record, keyed by <tabName>_id. The type code picks the reader:
		// 1000002 and 1000003 as text, 1000000 as long, 1000001 as double. Any other code, or no
		// matching row, returns "".
		String fieValue = "";
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			String Sql = "select "+fieName+" from "+tabName+" where "+tabName+"_id="+infoId;
			rs =stat.executeQuery(Sql);
			if(rs.next()){	
				// A SQL NULL read through getLong or getDouble comes back as "0" or "0.0", not as
				// an empty value.
				if("1000002".equals(type)||"1000003".equals(type)){
					fieValue = rs.getString(1);					
				}else if("1000000".equals(type)){
					fieValue = rs.getLong(1)+"";
				}else if("1000001".equals(type)){
					fieValue = rs.getDouble(1)+"";
				}	
				
			}        
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return fieValue;
	}
	
	
	//获取查询字段list
	public List getQueryField(String tableid,String domainid) throws Exception{ 
		// Lists the query fields (field_query = 1) of one table, ordered by sequence then code.
		// Each field is a list of 7 strings in select order: value, id, code, display name, name,
		// type, show.
		List list=new ArrayList();
		begin();
		Connection conn = null;
		
		try {
			conn = session.connection();
			String Sql="select field_value,field_id,field_code,field_desname,field_name,field_type,field_show "
				+" from tfield t where field_query = 1 and field_table = :tableid and DOMAIN_ID="+domainid+" order by field_sequence,field_code";
			NamedParameterStatement nameState=new NamedParameterStatement(conn,Sql);
			Map varMap=new HashMap();
			
			varMap.put("tableid",tableid);
			nameState.setVarMap(varMap);
			ResultSet rs =nameState.executeQuery();
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getString(1));
				list1.add(rs.getString(2));
				list1.add(rs.getString(3));
				list1.add(rs.getString(4));
				list1.add(rs.getString(5));
				list1.add(rs.getString(6));
				list1.add(rs.getString(7));
				list.add(list1);
			}
			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	//根据表，获取field_value,field_id,field_code,field_desname,field_name,field_model,field_type,field_len,field_ref,field_show,field_only
	public List getAllFieldByTab(String tableid,String domainid) throws Exception{
		// Like getQueryField, but covers every field of the table, with 11 strings per field in
		// select-list order.
		List list=new ArrayList();
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			
			ResultSet rs = null;
			String Sql="select field_value,field_id,field_code,field_desname,field_name,field_model,field_type,field_len,field_ref,field_show,field_only "
				+" from tfield where field_table =:tableid and domain_id="+ domainid +" order by field_sequence, field_code";
			NamedParameterStatement nameState=new NamedParameterStatement(conn,Sql);
			Map varMap=new HashMap();
			
			varMap.put("tableid",tableid);
			nameState.setVarMap(varMap);
			rs =nameState.executeQuery();
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getString(1));
				list1.add(rs.getString(2));
				list1.add(rs.getString(3));
				list1.add(rs.getString(4));
				list1.add(rs.getString(5));
				list1.add(rs.getString(6));
				list1.add(rs.getString(7));
				list1.add(rs.getString(8));
				list1.add(rs.getString(9));
				list1.add(rs.getString(10));
				list1.add(rs.getString(11));
				list.add(list1);
			}
			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	
	//获取负责人:向用户分配权的员工
	public String getDutyEmp(String tabName, String infoId) throws Exception{
		// Returns the names of employees holding type 1 links to one record, each followed by a
		// comma, such as "A,B,". Returns "" when there are none.
		String res = "";
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			
			String Sql="select empname from ORG_EMPLOYEE where EMP_ID in" +
					"(select ORGEMP_ID from customer_con "
					+" where TAB_NAME = '"+tabName+"' and TABINDEX_VALUE = "+infoId+" and type=1)";
			rs =stat.executeQuery(Sql);
			while(rs.next()){
				res =res+rs.getString(1)+",";
			}
			rs.close();
			stat.close();			
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	//获取负责人:向用户组分配权的组织
	public String getDutyOrg(String tabName, String infoId) throws Exception{
		// Same as getDutyEmp, but for type 2 links whose ORGEMP_ID is an org_id; the result is
		// joined the same way, such as "X,Y,".
		String res = "";
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet rs = null;
			
			String Sql="select orgname from org_organization where org_id in" +
					"(select ORGEMP_ID from customer_con "
					+" where TAB_NAME = '"+tabName+"' and TABINDEX_VALUE = "+infoId+" and type=2)";
			rs =stat.executeQuery(Sql);
			while(rs.next()){
				res =res+rs.getString(1)+",";
			}
			rs.close();
			stat.close();			
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	//获取表信息列表-客户关系查询
	public List queryTabOrg(List fieldList,List pama) throws Exception{
		// Lists the records of a user table visible under a scope code. pama holds 0 table name, 1
		// module class, 2 user id, 3 extra where text (empty or starting with a connector such as
		// " and"), 4 scope code, 5 org id, 6 caller order-by, 7 module id, 8 optional
		// organisation-name filter. fieldList entries are [column, type name]. Each result row is
		// [id, then one value per field]. A scope code other than 0 to 3 yields an empty list.
		String tabName=""+pama.get(0);
		String modClassId =""+pama.get(1);
		String UserId =""+pama.get(2);
		String WhereSql =""+pama.get(3);		   //自定义查询条件
		String rightscope=""+pama.get(4);  	   //权限范围
		String OrgId =""+pama.get(5);
		String orderSql =""+pama.get(6);
		String centerId =""+pama.get(7);
		
		String tabIndexField = tabName+"_ID";
		
		String fzUserOrg = ""+pama.get(8);
		String fzUserOrg_sql = "";
		// The filter keeps only records linked (type 2) to an organisation whose name contains the
		// text. Single quotes are doubled so the text stays inside the literal, and "null" from a
		// missing element counts as no filter.
		if(fzUserOrg!=null && !"".equals(fzUserOrg) && !"null".equals(fzUserOrg)){
			fzUserOrg_sql = fzUserOrg_sql + " and (";
			fzUserOrg_sql = fzUserOrg_sql + tabIndexField+" in("+
			"select t1.tabindex_value from customer_con t1,org_organization t2 "+
			" where t1.tab_name='"+tabName+"' and t1.type='2' and t1.ORGEMP_ID = t2.org_id "+
			"and t2.orgname like '%"+fzUserOrg.replaceAll("'", "''")+"%')";
			
			fzUserOrg_sql = fzUserOrg_sql + " ) ";
			WhereSql = WhereSql + fzUserOrg_sql;
		}
		
		List list=new ArrayList();

		//获取显示字段信息
		String strfieldList = tabName+"_ID,";
		for(int i=0;i<fieldList.size();i++){
			List list1=(List)fieldList.get(i);
			strfieldList = strfieldList + list1.get(0) +",";	
		}
		// The column list always starts with the key: table CUST with fields NAME and AGE gives
		// "CUST_ID,NAME,AGE". An empty fieldList still works because the key is followed by a
		// comma before the trim.
		strfieldList=strfieldList.substring(0,strfieldList.length()-1);
		
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs0 = null;
			//获取orderstr
			String orderSql0 = null;
			// The module's stored order string is placed ahead of the default date and id
			// ordering; NULL or "null" becomes "".
			rs0 =stat.executeQuery("select orderstr from customer_center where center_id="+centerId);
			if(rs0.next()){
				orderSql0 = rs0.getString(1);
			}
			rs0.close();
			if(orderSql0==null || "null".equals(orderSql0)){
				orderSql0="";
			}
			
			// Scope 1 admits only records linked to this user with type 1.
			if("1".equals(rightscope)){//1:本人
				
				ResultSet  rs = null;
				String Sql="select "+strfieldList+" from "+tabName+" where ("+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where "
				+" tab_name='"+tabName+"' and type='1' and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				// Without a caller order the clause is "order by " + stored + " CUST_date
				// desc,CUST_id desc". A non-empty stored order string must therefore end with a
				// comma.
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						// Stored terms whose column already appears in the caller's order are
						// dropped. Stored "NAME asc,AGE desc," and caller "NAME desc" split into
						// NAME asc and AGE desc; NAME is found, so "NAME asc," is cut, leaving
						// "AGE desc,". The final clause is "order by NAME desc,AGE desc, CUST_date
						// desc,CUST_id desc".
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					// Column i+2 is read because column 1 is the key. int maps to a long; float,
					// number, double and decimal map to a double; character types map to a string.
					// A field of any other type adds nothing, so later values shift left in the
					// row.
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)) {
							list1.add(rs.getLong(i + 2) + "");
						} else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)) {
							list1.add(rs.getDouble(i + 2) + "");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i + 2)); 
						}
					}
					list.add(list1);
				}
				rs.close();
				
			}else if("2".equals(rightscope)){//2:本组织及下属组织
				
				ResultSet  rs = null;
				// Scope 2 admits records linked (type 1) to employees of any org whose ORGIDSTRING
				// contains $OrgId$, and records linked (type 2) to such orgs. It also admits
				// records linked to this user with type 1 or 3.
				String Sql="select "+strfieldList+" from "+tabName+" where  ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id and "+
					"t3.org_id in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 where "+
					"t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+
					tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and (type='1' or type='3') and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}	
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();	
			}else if("3".equals(rightscope)){//3:本组织

				ResultSet  rs = null;
				// Scope 3 works like scope 2, but only for the org with exactly this OrgId, and
				// the user's own links count only with type 1.
				String Sql="select "+strfieldList+" from "+tabName+" where  ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id "+
					" and t3.org_id="+OrgId+") or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 "+
					" where t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID = "+OrgId+") or "
					+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and type='1' and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("0".equals(rightscope)){//0:全部
				ResultSet  rs = null;
				// Scope 0 returns every record of the table, narrowed only by WhereSql.
				String Sql="select "+strfieldList+" from "+tabName+" where 1=1 ";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}

			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	//获取表信息列表-客户关系查询
	public List queryTabEmp(List fieldList,List pama) throws Exception{
		// Same contract and scope rules as queryTabOrg; only the optional filter in pama position
		// 8 differs.
		String tabName=""+pama.get(0);
		String modClassId =""+pama.get(1);
		String UserId =""+pama.get(2);
		String WhereSql =""+pama.get(3);  //自定义查询条件
		String rightscope=""+pama.get(4);  //权限范围
		String OrgId =""+pama.get(5);
		String orderSql =""+pama.get(6);
		String centerId =""+pama.get(7);
		
		String tabIndexField = tabName+"_ID";
		
		String fzUserOrg = ""+pama.get(8);
		String fzUserOrg_sql = "";
		// Keeps records linked (type 1) to an employee whose name contains the text, with quotes
		// doubled.
		if(fzUserOrg!=null && !"".equals(fzUserOrg) && !"null".equals(fzUserOrg)){
			fzUserOrg_sql = fzUserOrg_sql + " and (";
			fzUserOrg_sql = fzUserOrg_sql + tabIndexField+" in("+
			"select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2 "+
			" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID "+
			"and t2.empname like '%"+fzUserOrg.replaceAll("'", "''")+"%')";
			
			fzUserOrg_sql = fzUserOrg_sql + " ) ";
			WhereSql = WhereSql + fzUserOrg_sql;
		}
		
		List list=new ArrayList();		
		
		//获取显示字段信息
		String strfieldList = tabName+"_ID,";
		for(int i=0;i<fieldList.size();i++){
			List list1=(List)fieldList.get(i);
			strfieldList = strfieldList + list1.get(0) +",";	
		}
		strfieldList=strfieldList.substring(0,strfieldList.length()-1);
		
		begin();
		Connection conn = null;
		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();			
			ResultSet  rs0 = null;			
		     //获取orderstr
			String orderSql0 = null;
			rs0 =stat.executeQuery("select orderstr from customer_center where center_id="+centerId);
			if(rs0.next()){
				orderSql0  = rs0.getString(1);
			}
			rs0.close();
			if(orderSql0==null || "null".equals(orderSql0)){
				orderSql0="";
			}


			// The scope 1 query is built as in queryTabOrg.
			if("1".equals(rightscope)){//1:本人
				ResultSet  rs = null;
				String Sql="select "+strfieldList+" from "+tabName+" where  ("+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where "
				+ " tab_name='"+tabName+"' and type='1' and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("2".equals(rightscope)){//2:本组织及下属组织
				ResultSet  rs = null;
				// Scope 2 admits records linked to the org and its descendants, plus records
				// linked to the user with type 1 or 3, as in queryTabOrg.
				String Sql="select "+strfieldList+" from "+tabName+" where ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id and "+
					"t3.org_id in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 where "+
					"t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+
					tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and (type='1' or type='3') and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}	
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();	
			}else if("3".equals(rightscope)){//3:本组织
				ResultSet  rs = null;
				// Scope 3 admits records linked to the exact org, plus records linked to the user
				// with type 1.
				String Sql="select "+strfieldList+" from "+tabName+" where  ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id "+
					" and t3.org_id="+OrgId+") or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 "+
					" where t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID = "+OrgId+") or "
					+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and type='1' and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0=orderSql0.substring(0,orderSql0.indexOf(_tmp))
										+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("0".equals(rightscope)){//0:全部
				ResultSet  rs = null;
				// Here WhereSql follows "1=1" with no space, so a non-empty WhereSql needs its own
				// leading space.
				String Sql="select "+strfieldList+" from "+tabName+" where 1=1";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
								list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}

			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	
	//获取表信息列表
	public List queryTab(List fieldList,List pama) throws Exception{
		// Lists records for ordinary modules. pama matches queryTabOrg, except that position 8 is
		// not read and position 9 carries a right code. Scopes 1 and 3 here also accept the user's
		// type 3 links. Any scope code other than 0 to 3 is resolved through the user's right
		// scope for that code.
		String tabName=""+pama.get(0);
		String modClassId =""+pama.get(1);
		String UserId =""+pama.get(2);
		String WhereSql =""+pama.get(3);  //自定义查询条件
		String rightscope=""+pama.get(4);  //权限范围
		String OrgId =""+pama.get(5);
		String orderSql =""+pama.get(6);
		String centerId =""+pama.get(7);
		// Read only by the last branch, where it selects the user's scope record.
		String rightcode =""+pama.get(9);
		
		List list=new ArrayList();
		
		//获取显示字段信息
		String strfieldList = tabName+"_ID,";
		for(int i=0;i<fieldList.size();i++){
			List list1=(List)fieldList.get(i);
			strfieldList = strfieldList + list1.get(0) +",";	
		}
		strfieldList=strfieldList.substring(0,strfieldList.length()-1);
		
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs0 = null;
		     //获取orderstr
			String orderSql0 = null;
			rs0 =stat.executeQuery("select orderstr from customer_center where center_id="+centerId);
			if(rs0.next()){
				orderSql0 = rs0.getString(1);
			}
			rs0.close();
			if(orderSql0==null || "null".equals(orderSql0)){
				orderSql0="";
			}
			
			if("1".equals(rightscope)){//1:本人
				
				ResultSet  rs = null;
				String tabIndexField = tabName+"_ID";
				// Scope 1 here includes the user's type 1 and type 3 links.
				String Sql="select "+strfieldList+" from "+tabName+" "+
				" where ("+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where "
				+ " tab_name='"+tabName+"' and (type='1' or type='3') and ORGEMP_ID = "+UserId+") ) ";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}

				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("2".equals(rightscope)){//2:本组织及下属组织
				ResultSet  rs = null;
				String tabIndexField = tabName+"_ID";
				// Scope 2 uses the same three alternatives as in queryTabOrg.
				String Sql="select "+strfieldList+" from "+tabName+
				" where  ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id and "+
					"t3.org_id in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 where "+
					"t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID in(select org_id from org_organization where ORGIDSTRING like '%$"+
					OrgId+"$%')) or "+
					tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and (type='1' or type='3') and ORGEMP_ID = "+UserId+") ) ";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}	
				list = new ArrayList();
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("3".equals(rightscope)){//3:本组织
				ResultSet  rs = null;
				String tabIndexField = tabName+"_ID";
				// Scope 3 admits records linked to the exact org, that org's type 2 links, and the
				// user's type 1 or 3 links.
				String Sql="select "+strfieldList+" from "+tabName+
				" where  ("+tabIndexField+" in(select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id "+
					" and t3.org_id="+OrgId+") or "+tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 "+
					" where t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID = "+OrgId+") or "
					+tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' and (type='1' or type='3') and ORGEMP_ID = "+UserId+") )";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else if("0".equals(rightscope)){//0:全部
				ResultSet  rs = null;
				// Scope 0 applies no ownership test at all.
				String Sql="select "+strfieldList+" from "+tabName+" where 1=1 ";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
				}
				// Logged at debug level so the full generated statement can be checked.
				logger.debug("-------------------------全部 管理员sql: "+Sql);
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}else{//客户关系专用类型
				// Custom scope: the first scope record of the user for rightcode supplies an org
				// range (element 1) and a user list (element 3). Both feed in(...) lists that
				// start from "-1", so those lists are never empty.
				ManagerBD mgrBD = new ManagerBD();
				List rightList = mgrBD.getRightScope(UserId, rightcode);
				String tabIndexField = tabName+"_ID";
				// get(0) needs at least one scope record; an empty list throws and ends in the
				// catch with an empty result.
				Object[] obj = (Object[])rightList.get(0);
				String whereOrg = "-1";
				String whereEmp = "-1";
				if(obj[1]!=null && !"".equals(obj[1].toString())){
					String orgRange = mgrBD.getAllJuniorOrgIdByRange((String)obj[1]);
					// An org range that resolves to no org ids ends the method at once with an
					// empty list; finally still closes the connection and session.
					if("".equals(orgRange)){
						return list;
					}else{
						// When the range contains "a" after its first character, it is split on
						// "a" and the pieces are appended to "-1" with no separator added.
						// Otherwise the range replaces "-1".
						if(orgRange.indexOf("a")>0){
							String[] tmp = orgRange.split("a");
							for(int k=0;k<tmp.length;k++){
								whereOrg = whereOrg + tmp[k];
							}
						}else{
							whereOrg = orgRange;
						}
					}
				}
				if(obj[3]!=null && !"".equals(obj[3].toString())){
					String whereEmp0 = (String)obj[3];
					// User lists use $id$ blocks: "$5$$8$" becomes "5$$8", splits into 5 and 8,
					// and yields "-1,5,8".
					if(whereEmp0.indexOf("$$")>0){
						whereEmp0=whereEmp0.substring(1,whereEmp0.length()-1);
						String[] emps = whereEmp0.split("\\$\\$");
						for(int i=0;i<emps.length;i++){
							whereEmp = whereEmp + "," + emps[i];
						}
					}else{
						// A single block "$5$" replaces "-1" with "5".
						whereEmp=whereEmp0.substring(1,whereEmp0.length()-1);
					}
				}
				// Trims one trailing comma so the in(...) list stays valid.
				if(whereEmp.endsWith(",")){
					whereEmp = whereEmp.substring(0, whereEmp.length()-1);
				}
				
				ResultSet  rs = null;
				// A record is visible when linked (type 1) to employees in the org range, linked
				// (type 2) to orgs in that range, or linked (type 1 or 3) to a listed user.
				String Sql="select "+strfieldList+" from "+tabName+
				" where  ("+tabIndexField+" in (select t1.tabindex_value from customer_con t1,ORG_EMPLOYEE t2,ORG_ORGANIZATION_USER t3 "+
					" where t1.tab_name='"+tabName+"' and t1.type='1' and t1.ORGEMP_ID = t2.EMP_ID and t2.EMP_ID=t3.emp_id"+
					" and t3.org_id in("+whereOrg+")) or "+
					tabIndexField+" in(select t11.TABINDEX_VALUE from customer_con t11 where "+
					"t11.tab_name='"+tabName+"' and t11.type='2' and t11.ORGEMP_ID in("+whereOrg+")) or "+
					tabIndexField+" in(select TABINDEX_VALUE from customer_con t where tab_name='"+tabName+"' "
					+"and (type='1' or type='3') and ORGEMP_ID in ("+whereEmp+")) ) ";
				Sql=Sql+WhereSql;
				if("".equals(orderSql)){
					Sql+=" order by "+ orderSql0 + " " +tabName+"_date desc,"+tabName+"_id desc ";
				}else{
					if(orderSql0==null||"null".equals(orderSql0)||"".equals(orderSql0)){
						//不用做处理
					}else{
						String[] _orderSql0s = orderSql0.split(",");
						for(int k=0;k<_orderSql0s.length;k++){
							if(orderSql.indexOf(_orderSql0s[k].replaceAll(" asc", "").replaceAll(" desc", ""))>-1){
								String _tmp = _orderSql0s[k]+",";
								orderSql0 = orderSql0.substring(0,orderSql0.indexOf(_tmp))
											+orderSql0.substring(orderSql0.indexOf(_tmp)+_tmp.length(), orderSql0.length());
							}
						}
					}
					Sql+=" order by "+ orderSql+","+orderSql0+" "+tabName+"_date desc,"+tabName+"_id desc ";
					logger.debug("=======关系管理sql====="+Sql);
				}	
				list = new ArrayList();
				logger.debug("=======关系管理sql====="+Sql);
				rs =stat.executeQuery(Sql);
				while(rs.next()){
					List list1=new ArrayList();
					list1.add(rs.getLong(1)+"");
					for (int i = 0; i < fieldList.size(); i++) {
						List list2 = (List) fieldList.get(i);
						String type = (String) list2.get(1);
						if("int".equals(type)){
							list1.add(rs.getLong(i+2)+"");
						}else if("float".equals(type)||"number".equals(type)||"double".equals(type)||"decimal".equals(type)){
							list1.add(rs.getDouble(i+2)+"");
						}else if("varchar2".equals(type)||"varchar".equals(type)||"clob".equals(type) ||"nvarchar".equals(type)
								||"ntext".equals(type)||"text".equals(type)){
							list1.add(rs.getString(i+2));
						}
					}
					list.add(list1);
				}
				rs.close();
			}
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	//获取rightscope
	public List getRightScope(String userId,String rightCode) throws Exception{
		// HQL over RightScopeVO joined to its employee and right. Returns one Object[] per match
		// holding rightScopeType, rightScopeScope, rightScope, rightScopeUser and rightScopeGroup
		// in that order.
		String hql = "select aaa.rightScopeType,aaa.rightScopeScope,aaa.rightScope,aaa.rightScopeUser,aaa.rightScopeGroup"+
				     " from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc"
					+ " where bbb.empId = :userId and ccc.rightCode = :rightCode and ccc.domainId=:domainId";
		List list = null;
		begin();
		try {
			// The domain id is fixed to "0".
			String domainId="0";
			Query query = session.createQuery(hql);
			query.setParameter("userId",userId);
			query.setParameter("rightCode",rightCode);
			query.setParameter("domainId",domainId);
			list = query.list();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			// Unlike most methods here, this one rethrows after printing, so callers see the
			// failure.
			throw e;
		}finally{
			this.session.close();
			// Also clears the session field, not just the transaction.
			this.session = null;
			this.transaction=null;
		}
		return list;
	}
	
	
	//获取关联表信息
	public List queryLinkTab(String infoId, String tabId, String fieId,
			String ptabId, String pfieId,String domainid) throws Exception{
		// Returns the rows of a linked table that join to one record. Element 0 is the list of
		// display-field descriptors from getShowField; each later element is [linked key, then one
		// value per display field]. The join is a.<fie> = b.<pfie>, with table and field names
		// resolved from their ids.
		List list=new ArrayList();
		String searchFields = "";
		// These helpers each open and close the shared session, so they run before this method's
		// own begin().
		List list1=this.getShowField(ptabId,domainid);
		List pFieldChNames = new ArrayList();
		for(int i=0;i<list1.size();i++){
			List list2 = (List)list1.get(i);
			searchFields = searchFields + "b."+(String)list2.get(0) + ",";
			pFieldChNames.add(list2);
		}
		// Runs outside the try, so a linked table without display fields makes substring throw
		// straight to the caller.
		searchFields = searchFields.substring(0, searchFields.length()-1);
		
		String tabIdName = this.getTableNameById(tabId,domainid);
		String ptabIdName = this.getTableNameById(ptabId,domainid);
		String fieIdName = this.getFieldNamebyId(fieId,domainid);
		String pfieIdName = this.getFieldNamebyId(pfieId,domainid);
		
		String tabIdIndex = tabIdName+"_ID";
		String ptabIdIndex = ptabIdName+"_ID";
		
		// With tables ORDERS and LINES, fields ORD_NO and ORD_REF, and display field QTY, this
		// becomes "select LINES_ID,b.QTY from ORDERS a,LINES b where a.ORDERS_ID =:infoId and
		// a.ORD_NO=b.ORD_REF".
		String sql = "select "+ptabIdIndex+"," + searchFields + " from "+tabIdName+" a,"+ptabIdName+" b  where a."+tabIdIndex
		+" =:infoId and a."+fieIdName+"=b."+pfieIdName;

		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			// The descriptor list is added first, so it is present even when no rows match.
			list.add(pFieldChNames);
			NamedParameterStatement nameState=new NamedParameterStatement(conn,sql);
			Map varMap=new HashMap();
			
			varMap.put("infoId",infoId);
			nameState.setVarMap(varMap);
			ResultSet rs =nameState.executeQuery();
			while(rs.next()){
				List list3=new ArrayList();
				list3.add(rs.getLong(1)+"");
				for(int i=0;i<list1.size();i++){
					List list4 = (List)list1.get(i);
					// Index 8 of a getShowField entry is field_type as text. It picks the same
					// type-code readers as getFieValue, and other codes add nothing to the row.
					String type = (String)list4.get(8);
					if("1000002".equals(type)||"1000003".equals(type)){
						list3.add(rs.getString(i+2));	
					}else if("1000000".equals(type)){
						list3.add(rs.getLong(i+2)+"");	
					}else if("1000001".equals(type)){
						list3.add(rs.getDouble(i+2)+"");	
					}  
				}
				list.add(list3);
			}
			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	//获取表详细信息
	public List queryTabDetails(String tabName, List fieldList,String infoId)
			throws Exception {
		// Loads one record as a map from column name to value, wrapped in a list that is empty
		// when the id matches nothing. Here fieldList entries are [column, type code] with codes
		// 1000000 to 1000003, not the type names used by queryTab. An empty fieldList makes the
		// substring throw before begin().
		List list = new ArrayList();

		String strfieldList = "";
		for (int i = 0; i < fieldList.size(); i++) {
			List list1 = (List) fieldList.get(i);
			strfieldList = strfieldList + list1.get(0) + ",";
		}
		strfieldList = strfieldList.substring(0, strfieldList.length() - 1);

		begin();
		Connection conn = null;

		try {
			conn = session.connection();
			StringBuffer Sql = new StringBuffer();
			Sql.append("select ");
			Sql.append(strfieldList);
			Sql.append(" from ");
			Sql.append(tabName);
			Sql.append(" where "+tabName+"_ID =:infoId ");
			String sqlStr = Sql.toString();

			NamedParameterStatement nameState = new NamedParameterStatement(
					conn, sqlStr);
			Map varMap = new HashMap();
			varMap.put("infoId", infoId);
			nameState.setVarMap(varMap);
			ResultSet rs = nameState.executeQuery();
			// No key column is selected, so values are read from column i+1. getLong and getDouble
			// values are stored boxed, and fields with other codes get no map entry.
			if (rs.next()) {
				Map map = new HashMap();
				for (int i = 0; i < fieldList.size(); i++) {
					List list1 = (List) fieldList.get(i);
					String name = (String) list1.get(0);
					String type = (String) list1.get(1);
					if("1000000".equals(type)){
						map.put(name, rs.getLong(i+1));
					}else if("1000001".equals(type)){
						map.put(name, rs.getDouble(i+1));
					}else if("1000002".equals(type)||"1000003".equals(type)){
						map.put(name, rs.getString(i+1));
					}
				}
				list.add(map);
			}

			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			conn.close();
			this.session.close();
			this.transaction = null;
		}
		return list;
	}

	
	
	//获取外键表的字段值
	public List getFieldOfTable(String tabName,String fieldName,String fieldType) throws Exception{
		
		// Returns every row of a table as [key, value of one column], reading the value by type
		// code as getFieValue does.
		List list = new ArrayList();
		String fieldId = tabName+"_ID";
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			String Sql = "select "+fieldId+","+fieldName+" from "+tabName;
			rs =stat.executeQuery(Sql);	
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getLong(1)+"");
				if("1000002".equals(fieldType)||"1000003".equals(fieldType)){
					list1.add(rs.getString(2));		
				}else if("1000000".equals(fieldType)){
					list1.add(rs.getLong(2)+"");	
				}else if("1000001".equals(fieldType)){
					list1.add(rs.getDouble(2)+"");	
				}  
				list.add(list1);
			}
			rs.close();
			stat.close();		
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	
	//根据模块获取表的id
	public String getTableByMod(String centerId) throws Exception{
		
		// Returns the table_id of one module as text, or "" if the module does not exist.
		String res ="";
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			String Sql = "select table_id from customer_center where center_Id="+centerId;
			rs =stat.executeQuery(Sql);
			if(rs.next()){
				res =rs.getLong(1)+"";
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	
	//获取显示字段信息
	public List getShowField(String tableid,String domainid) throws Exception{	
		// Lists the display fields (field_list = 1) of a table, ordered by sequence and code. Each
		// field is a list of 12 strings with its show settings and type name; the inline comments
		// give positions 0 to 10, and position 11 is field_id.
		List list=new ArrayList();
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			// tshow is left-joined, so show_name and show_flag are null for fields without a show
			// row. ttype is inner-joined, so a field whose type has no ttype row is left out.
			String Sql="select a.field_name,a.field_desname,a.field_list,a.field_width,"
				+"a.field_show,a.field_value,b.show_name,b.show_flag,a.field_type,a.field_sequence,c.type_name,a.field_id "
				+" from tfield a left join tshow b on a.field_show=b.show_id,ttype c "
				+" where field_list=1 and a.DOMAIN_ID="+domainid+" and field_table =:tableid and a.field_type=c.type_id"
				+" order by a.field_sequence,a.field_code ";
			NamedParameterStatement nameState=new NamedParameterStatement(conn,Sql);
			Map varMap=new HashMap();
			varMap.put("tableid",tableid);
			nameState.setVarMap(varMap);
			ResultSet rs =nameState.executeQuery();
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getString(1));  //field_name
				list1.add(rs.getString(2));  //field_desname
				list1.add(rs.getLong(3)+"");     //field_list
				list1.add(rs.getString(4));  //field_width
				list1.add(rs.getLong(5)+"");	 //field_show
				list1.add(rs.getString(6));  //field_value
				list1.add(rs.getString(7));  //show_name
				list1.add(rs.getString(8));  //show_flag
				list1.add(rs.getLong(9)+"");     //field_type
				list1.add(rs.getLong(10)+"");    //field_sequence
				list1.add(rs.getString(11)); //type_name
				list1.add(rs.getLong(12)+"");
				list.add(list1);				
			}
			rs.close();
			nameState.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;
	}
	
	
	//保存表负责人的信息
	public void saveConInfo(String tabName,String tabIndexValue,String OrgEmpId,String type) throws Exception{	
		// Inserts one customer_con link, with type stored as text; saveAddTabInfo passes "1" for
		// the creating user.
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			
			String Sql = "insert into CUSTOMER_CON(TAB_NAME,TABINDEX_VALUE,ORGEMP_ID,TYPE) "+
			"values('"+tabName+"',"+tabIndexValue+","+OrgEmpId+",'"+type+"')";
			
			stat.executeUpdate(Sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}

	
	//保存添加信息
	public String saveAddTabInfo(String fieldNames,String rFieldTypes,String tabName,String fieldNameValues,String UserId) throws Exception{
		// Inserts one record and links it to its creator, returning the new key as text or "" on
		// failure. fieldNames and rFieldTypes are comma-separated and aligned, and values are
		// separated by "|||". The key comes from hibernate_sequence, the owner is UserId and the
		// date is today as yyyyMMdd.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");	
		String nowtime = sdf.format(cal.getTime());
		
		String[] fieldNamess = fieldNames.split(",");
		String[] rFieldTypess = rFieldTypes.split(",");
		// String.split drops trailing empty strings, so an empty last value leaves fewer values
		// than names; the index then throws and the method returns "".
		String[] fieldNameValuess = fieldNameValues.split("\\|\\|\\|");
		String indexNum="";
		boolean res=true;
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			
			//获取主键号
			rs = stat.executeQuery("select hibernate_sequence.nextval from dual");
			// The key is read before the insert because it is both written into the row and
			// returned for the customer_con link.
			if(rs.next()){
				indexNum = (rs.getLong(1))+"";	
			}
			
			//1. insert into table_desname(fieldNames) values(fieldNameValues)	
			String Sql = "insert into "+tabName+"("+tabName+"_ID";
			// An empty fieldNames skips both loops, so only the key, owner and date are inserted.
			if(!"".equals(fieldNames)){
				for(int i=0;i<fieldNamess.length;i++){
					Sql =Sql + "," +fieldNamess[i];
				}
			}
			// Table CUST with names NAME,AGE, types 1000002,1000000 and values "a'b|||30" gives
			// "insert into CUST(CUST_ID,NAME,AGE,CUST_owner,CUST_DATE)
			// values(77,'a''b',30,<UserId>,'<today>')".
			Sql =Sql + ","+tabName+"_owner,"+tabName+"_DATE) "+" values("+indexNum+",";
			
			String sfieldNameValue="";
			if(!"".equals(fieldNames)){
				for(int i=0;i<fieldNamess.length;i++){
					sfieldNameValue= fieldNameValuess[i];
					// Text codes are quoted with single quotes doubled. Numeric codes go through
					// BigDecimal, so a non-numeric value throws and nothing is inserted. A field
					// with any other code adds a column name but no value.
					if("1000002".equals(rFieldTypess[i])||"1000003".equals(rFieldTypess[i])){
						Sql = Sql + "'"+sfieldNameValue.replaceAll("'", "''")+"',";		
					}else if("1000000".equals(rFieldTypess[i])){
						Sql = Sql + new BigDecimal(sfieldNameValue.trim()) +",";	
					}else if("1000001".equals(rFieldTypess[i])){
						Sql = Sql + new BigDecimal(sfieldNameValue.trim()) +",";	
					}  
				}
			}
			Sql=Sql+ UserId+",'"+nowtime+"')";
			stat.executeUpdate(Sql);
			rs.close();
			stat.close();
		} catch (Exception e) {
			// On failure the key is cleared, so the caller gets "" and no link is written.
			e.printStackTrace();
			res=false;
			indexNum="";
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		
		//2. insert into customer_con()...
		if(res){
			// The creator link is written in a separate session after this one is closed. If that
			// call fails, its error is only printed and the key is still returned.
			this.saveConInfo(tabName, indexNum, UserId,"1");
		}
		return indexNum;
	}
	
	
	//保存添加信息
		public String saveAddTabInfobyServer(String fieldNames,String rFieldTypes,String tabName,String fieldNameValues,String UserId) throws Exception{
			// Same as saveAddTabInfo, but the key comes from the counter row id=1 of
			// EZOFFICE.oa_seq instead of hibernate_sequence.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");	
			String nowtime = sdf.format(cal.getTime());
			
			String[] fieldNamess = fieldNames.split(",");
			String[] rFieldTypess = rFieldTypes.split(",");
			String[] fieldNameValuess = fieldNameValues.split("\\|\\|\\|");
			String indexNum="";
			boolean res=true;
			begin();
			Connection conn = null;		
			try {
				conn = session.connection();
				Statement stat =  conn.createStatement();
				ResultSet  rs = null;
				
				//获取主键号
				long seqNum = 0;
				int claimed = 0;
				// Claims the next number with a compare-and-set. The code reads seq_seq, then sets
				// it to value+1 only where it still equals the value read. If another writer moved
				// it first, 0 rows change and the loop reads again. Reading 41 and winning gives
				// key 42.
				while(claimed==0){
					rs = stat.executeQuery("select seq_seq from EZOFFICE.oa_seq where id=1");
					// With no counter row the loop ends unclaimed and indexNum stays "".
					if(!rs.next()){
						break;
					}
					seqNum = rs.getLong(1);
					rs.close();
					claimed = stat.executeUpdate("update EZOFFICE.oa_seq set seq_seq = "+(seqNum+1)+" where id=1 and seq_seq="+seqNum);
				}
				if(claimed>0){
					indexNum = (seqNum+1)+"";
				}
				
				//1. insert into table_desname(fieldNames) values(fieldNameValues)	
				String Sql = "insert into "+tabName+"("+tabName+"_ID,";
				// Each column name here is followed by a comma, so the owner column follows
				// without an extra separator.
				if(!"".equals(fieldNames)){
					for(int i=0;i<fieldNamess.length;i++){
						Sql =Sql +fieldNamess[i] + ",";
					}
				}
				Sql =Sql + tabName+"_owner,"+tabName+"_DATE) "+" values("+indexNum+",";
				
				String sfieldNameValue="";
				if(!"".equals(fieldNames)){
					for(int i=0;i<fieldNamess.length;i++){
						sfieldNameValue= fieldNameValuess[i];
						if("1000002".equals(rFieldTypess[i])||"1000003".equals(rFieldTypess[i])){
							Sql = Sql + "'"+sfieldNameValue.replaceAll("'", "''")+"',";		
						}else if("1000000".equals(rFieldTypess[i])){
							Sql = Sql + new BigDecimal(sfieldNameValue.trim()) +",";	
						}else if("1000001".equals(rFieldTypess[i])){
							Sql = Sql + new BigDecimal(sfieldNameValue.trim()) +",";	
						}  
					}
				}
				Sql=Sql+ UserId+",'"+nowtime+"')";
				stat.executeUpdate(Sql);
			//更新SEQ表的seq_seq值
				String Sqlseq="update EZOFFICE.oa_seq set seq_seq = "+ indexNum +
					" where id=1 and seq_seq < "+ indexNum;
				// After a successful claim the counter already equals indexNum or more, so this
				// update changes the row only if the counter has since fallen below the new key.
				stat.executeUpdate(Sqlseq);
				rs.close();
				stat.close();
			} catch (Exception e) {
				e.printStackTrace();
				res=false;
				indexNum="";
				
			}finally{
				conn.close();
				this.session.close();
				this.transaction=null;
			}
			
			//2. insert into customer_con()...
			if(res){
				this.saveConInfo(tabName, indexNum, UserId,"1");
			}
			return indexNum;
		}
	
	
	
	//按条件修改表
	public void updTabInfoBySql(String tabName, String setSql, String whereSql) throws Exception{	
		// Runs "update <tabName> set <setSql> where <whereSql>" exactly as given. The caller
		// supplies both clauses in full, and failures are only printed.
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			
			String Sql = "update "+tabName+" set "+setSql+" where "+whereSql;
			System.out.println("Sql================="+Sql);
			stat.executeUpdate(Sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();					
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
		
	//保存修改信息
	public void saveUpdTabInfo(String[] fieldNamess,String[] rFieldTypess,String tabName,String[] fieldNameValuess,String infoId) throws Exception{			
		// Updates one record with a prepared statement: one "?" per column, then one for the key.
		// The names, type codes and values arrays must have the same length. A null name array
		// does nothing, and failures are printed and rethrown.
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			// Names NAME and AGE on table CUST give "update CUST set NAME=?,AGE=? where
			// CUST_ID=?".
			String Sql = "update "+tabName+" set ";
			if(fieldNamess!=null){
				System.out.println("length:"+fieldNamess.length);
				for(int i=0;i<fieldNamess.length;i++){
					Sql =Sql +fieldNamess[i] + "=?,";
				}
				Sql = Sql.substring(0, Sql.length()-1);
				Sql =Sql + " where "+tabName+"_ID=?";
				System.out.println("11111111111111111111111111111 Sql:"+Sql);
				PreparedStatement ps = conn.prepareStatement(Sql);
				for(int i=0;i<fieldNamess.length;i++){
					System.out.println("11111111111111111111111111111 fieldNamess:"+fieldNamess[i]+"  fieldNameValuess:"+fieldNameValuess[i]+" rFieldTypess:"+rFieldTypess[i]);
					// Parameter i+1 is set according to its type code. A column with any other
					// code leaves its parameter unset, so executeUpdate fails. Numeric codes need
					// parseable values.
					if("1000002".equals(rFieldTypess[i])||"1000003".equals(rFieldTypess[i])){
						ps.setString(i+1,fieldNameValuess[i]);		
					}else if("1000000".equals(rFieldTypess[i])){
						ps.setLong(i+1, Long.parseLong(fieldNameValuess[i]));	
					}else if("1000001".equals(rFieldTypess[i])){
						ps.setDouble(i+1, Double.parseDouble(fieldNameValuess[i]));	
					}  
				}
				// The key is bound as a string in the last position.
				ps.setString(fieldNamess.length+1, infoId);
				ps.executeUpdate();
				ps.close();
			}	
		} catch (Exception e) {
			e.printStackTrace();					
			throw e;
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}

	
	//删表项时-删相关表:linktable
	private void  delLinkTab(String infoId,String tabId,String fieId,String ptabId,String pfieId,String domainid) throws Exception{ 
		
		// Deletes rows of a linked table whose pfie column matches the fie value of the given
		// record, such as "delete from LINES where ORD_REF in(select ORD_NO from ORDERS where
		// ORDERS_ID=5)". Names are resolved from ids first, each lookup in its own session.
		String tabIdName = this.getTableNameById(tabId,domainid);
		String ptabIdName = this.getTableNameById(ptabId,domainid);
		String fieIdName = this.getFieldNamebyId(fieId,domainid);
		String pfieIdName = this.getFieldNamebyId(pfieId,domainid);
		
		String tabIdIndex = tabIdName+"_ID";
		String ptabIdIndex = ptabIdName+"_ID";
		
		String sql = "delete from "+ptabIdName+"  where "+pfieIdName+" in(select "+fieIdName+
			" from "+tabIdName+" where "+tabIdIndex+"="+infoId+")";

		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			stat.execute(sql);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	//删表项时-删主表和负责人关系
	public void delTabInfo(String tabName,String DelId,String TableId,String domainid) throws Exception{
		//1.1 获取相关表	
		List linklist= this.getLinkTable(TableId,domainid);
		// Linked rows are removed first, each through its own session. The record and its
		// customer_con links are then deleted in one further session.
		for(int i=0;i<linklist.size();i++){
			List _list = (List)linklist.get(i);
			// Positions 1 to 4 of a getLinkTable entry are limit_table, limit_field,
			// limit_prytable and limit_pryfield.
			this.delLinkTab(DelId, (String)_list.get(1),(String)_list.get(2),(String)_list.get(3),(String)_list.get(4),domainid);
		}
		
		
		//1.2 del from tableName
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			String Sql="delete from "+tabName+" where "+tabName+"_ID="+DelId;
			stat.executeUpdate(Sql);
			
			// All customer_con links of the deleted record are removed, whatever their type.
			String Sql1="delete from customer_con where TAB_NAME = '"+tabName+"' and TABINDEX_VALUE="+DelId;
			stat.executeUpdate(Sql1);
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Failures in this last step are rethrown to the caller; failures in delLinkTab are
			// only printed.
			throw e;
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	//删表项时:获取相关表
	public List getLinkTable(String tableid,String domainid) throws Exception{
		// Returns the tlimit rows whose limit_table is the given table, each as [limit_name, table
		// id, field id, linked table id, linked field id, field type of limit_field], with ids as
		// text.
		List list = new ArrayList();
		
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();

			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			String Sql = "select limit_name,limit_table,limit_field,limit_prytable,limit_pryfield,t2.field_type"+
			" from tlimit t1,tfield t2 "+
			" where t1.limit_field=t2.field_id and limit_table="+tableid+" and t1.domain_id="+domainid;

			rs =stat.executeQuery(Sql);
			
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getString(1));	//limit_name
				list1.add(rs.getLong(2)+"");
				list1.add(rs.getLong(3)+"");
				list1.add(rs.getLong(4)+"");
				list1.add(rs.getLong(5)+"");
				list1.add(rs.getLong(6)+"");
				list.add(list1);
			}
			rs.close();
			stat.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;	
	}
	
	
	//修改表项时:根据infoId获取关联字段的值
		public String getValueByTabAndFie(String TabName, String FieName, String FieType, String InfoId) throws Exception{
			// Reads one column of one record by key, choosing the reader from the type code as
			// getFieValue does. Returns null when no row matches or the code is not one of the
			// four handled.
			String res =null;
			begin();
			Connection conn = null;		
			try {
				conn = session.connection();
				ResultSet rs =null;
				String Sql="select "+FieName+" from  "+TabName+" where "+TabName+"_ID =:InfoId ";
				NamedParameterStatement nameState=new NamedParameterStatement(conn,Sql);
				Map varMap=new HashMap();
				varMap.put("InfoId",InfoId);
				nameState.setVarMap(varMap);
				rs =nameState.executeQuery();
				if(rs.next()){
					if("1000002".equals(FieType)||"1000003".equals(FieType)){
						res =rs.getString(1);		
					}else if("1000000".equals(FieType)){
						res =rs.getLong(1)+"";	
					}else if("1000001".equals(FieType)){
						res =rs.getDouble(1)+"";	
					}  
				}
				
				rs.close();
				nameState.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}finally{
				conn.close();
				this.session.close();
				this.transaction=null;
			}
			return res;
		}
	
	//授权客户(负责人) 或授权用户(查看人)
	public void saveAuthInfo(String tabName, String infoIds,String orgempIds, String type, String useAuth) throws Exception{
		// Adds grant links of the given type between each listed record and each listed employee
		// or org, skipping pairs that already exist. infoIds is comma-separated.
		String[] infoIdss = infoIds.split(",");
		
		// orgempIds is a run of $id$ or *id* blocks. The first character is dropped, each '*'
		// becomes '$', and a '$' is appended before splitting on "$$". "*3*$5$" becomes "3*$5$",
		// then "3$$5$", then "3$$5$$", which splits into 3 and 5.
		orgempIds = orgempIds.substring(1, orgempIds.length());
		orgempIds = orgempIds.replaceAll("\\*", "\\$");
		orgempIds = orgempIds +"$";
		String[] orgempIdss = orgempIds.split("\\$\\$");
		
		begin();
		Connection conn = null;	
		ResultSet  rs = null;
		try {	
			conn = session.connection();
			Statement stat =  conn.createStatement();
			String Sql="";

			// Each pair is checked with a select and inserted only when absent. Running the next
			// query on the same Statement closes the previous ResultSet.
			for(int i=0;i<orgempIdss.length;i++){
				for(int k=0;k<infoIdss.length;k++){
					String tabNameSql = tabName.replaceAll("'", "''");
					String typeSql = type.replaceAll("'", "''");
					long infoIdNum = Long.parseLong(infoIdss[k].trim());
					long orgempIdNum = Long.parseLong(orgempIdss[i].trim());
					// Ids are parsed as longs before use, so a non-numeric id throws and stops the
					// loop; inserts already executed are not undone here.
					String Sql0="select * from  customer_con  where TAB_NAME='"+tabNameSql+"' " +
					" and TABINDEX_VALUE="+infoIdNum+" and ORGEMP_ID="+orgempIdNum+" and TYPE='"+typeSql+"'";
					rs =stat.executeQuery(Sql0);	
					if(!rs.next()){
						Sql = "insert into customer_con(TAB_NAME,TABINDEX_VALUE,ORGEMP_ID,TYPE) "+
							" values('"+tabNameSql+"',"+infoIdNum+","+orgempIdNum+",'"+typeSql+"')";
						stat.executeUpdate(Sql);
					}				
				}			
			}
			
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	//取消授权
	public void delAuthInfo(String tabName, String infoIds, String orgempIds,String type) throws Exception{
		// Removes links of the given type for every pair of record id and employee or org id,
		// parsing orgempIds as saveAuthInfo does.
		String[] infoIdss = infoIds.split(",");
		orgempIds = orgempIds.substring(1, orgempIds.length());
		orgempIds = orgempIds.replaceAll("\\*", "\\$");
		orgempIds = orgempIds +"$";
		String[] orgempIdss = orgempIds.split("\\$\\$");
		
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();		
			String Sql="";

			for(int i=0;i<orgempIdss.length;i++){
				for(int k=0;k<infoIdss.length;k++){
					// Ids pass through Long.parseLong, so the first non-numeric id stops the loop
					// and earlier deletes remain.
					Sql = "delete from customer_con where  " +
					"TAB_NAME='"+tabName+"' and TABINDEX_VALUE="+Long.parseLong(infoIdss[k].trim())+
					" and ORGEMP_ID="+Long.parseLong(orgempIdss[i].trim())+" and TYPE='"+type+"'";
					stat.executeUpdate(Sql);
				}
			}
			stat.close();	
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}	
	
	//合并客户(负责人)
	public void conTabInfo(String tabName,String DelId,String InfoId) throws Exception{
		// Merges record DelId into InfoId: the DelId row is deleted and all its customer_con links
		// are repointed to InfoId.
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			String Sql="delete from "+tabName+" where "+tabName+"_ID="+DelId;
			stat.executeUpdate(Sql);
			
			// Links of every type are repointed, with InfoId written as a quoted literal.
			String Sql1 = "update CUSTOMER_CON set TABINDEX_VALUE = '"+InfoId+
			"' where TAB_NAME = '"+tabName+"' and TABINDEX_VALUE="+DelId;
			stat.executeUpdate(Sql1);
			
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
	}
	
	//获取合并提醒信息
	public List getConInfoList(String tabName,String InfoId) throws Exception{
		// Lists employees holding type 3 links to one record. Each is [name, English name, sex as
		// long text, org name string, duty, account, emp id]. An employee in several orgs appears
		// once per org because of the join with org_organization_user.
		List list = new ArrayList();
		begin();
		Connection conn = null;		
		try {
			conn = session.connection();
			Statement stat =  conn.createStatement();
			ResultSet  rs = null;
			
			String Sql = "select emp.empname,emp.EMPENGLISHNAME,emp.EMPSEX,org.ORGNAMESTRING,emp.EMPDUTY,emp.USERACCOUNTS,emp.emp_id "+
			" from org_employee emp,org_organization_user orgemp,ORG_ORGANIZATION org,customer_con con "+
			" where emp.emp_id=orgemp.emp_id and orgemp.org_id=org.org_id and emp.emp_id=con.orgemp_id  and con.type='3' and con.tab_name = '"+tabName+
			"' and con.tabindex_value = '"+InfoId+"'";
			
			rs =stat.executeQuery(Sql);
			
			while(rs.next()){
				List list1=new ArrayList();
				list1.add(rs.getString(1));	
				list1.add(rs.getString(2));
				list1.add(rs.getLong(3)+"");
				list1.add(rs.getString(4));
				list1.add(rs.getString(5));
				list1.add(rs.getString(6));
				list1.add(rs.getLong(7)+"");
				list.add(list1);
			}
			rs.close();
			stat.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return list;	
	}
	
	//拖动排序
	  public String getModClassSort(String Id,String parentId)throws HibernateException, SQLException{  
		// Returns the center_id of the sibling placed just before module Id, in three steps: read
		// Id's Sort, take the largest sibling Sort below it, then read the row with that Sort.
		ArrayList list=new ArrayList();
		begin(); 
		Connection conn = null;	
		String res = "";	
		try {
			conn = session.connection();	
			Statement stat=conn.createStatement();
			ResultSet rs=null;
			// When Id matches no row, res stays "". The next query then ends in "Sort < " and
			// fails, and the printed error leaves "" as the result.
			rs=stat.executeQuery("select sort from customer_center where CENTER_ID ="+Id);
			if(rs.next()){
				res=rs.getString(1);	
			}
			// With no earlier sibling, max returns NULL and res becomes null. The next query then
			// compares Sort = null, matches nothing, and null is returned.
			rs=stat.executeQuery("select max(sort) center_id from customer_center where Parent_Id="+parentId+" and Sort < "+res);
			if(rs.next()){
				res=rs.getString(1);	
			}
			// If two siblings share that Sort, whichever row the database returns first is used.
			rs=stat.executeQuery("select center_id center_id from customer_center where Parent_Id="+parentId+" and Sort = "+res);
			if(rs.next()){
				res=rs.getString(1);	
			}
			rs.close();
			stat.close();
		}catch(Exception e){
			e.printStackTrace();
			
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}
		return res;
	}
	  
	/**
	 * Counts modules named modName among the siblings the checked module would have. Returns the
	 * count as text ("0" when the name is unique) or "" on failure. A non-null centerId excludes
	 * the module being edited.
	 */
	public String checkOnlyFields_security(String centerId, String modName, String sortClass, String modClass) throws HibernateException, SQLException{
    	logger.debug("*************ejb************:checkOnlyFields_security");
		begin();
		Connection conn = null;	
		String result="";
		try {
			conn = session.connection();
			ResultSet rs = null;
			
			Map varMapn = new HashMap();
			// The reference's level and parent decide the sibling set for function modules.
			String sqls="select mod_level,parent_id from customer_center where center_id = :sortClass ";
			varMapn.put("sortClass",sortClass);
			NamedParameterStatement npsqls = new NamedParameterStatement(conn, sqls);
			npsqls.setVarMap(varMapn);
			rs = npsqls.executeQuery();
    		String mod_level = "";
    		String parent_id = "";
    		
			if (rs.next()) {
				mod_level = rs.getString("mod_level");
				parent_id = rs.getString("parent_id");
			}

    		Map maps = new HashMap();
    		String Sql="select count(*) as mun from customer_center where mod_name =:modName ";
    		maps.put("modName",modName);
    		
    		if(centerId!=null){
    			Sql+=" and center_id != :centerId ";
    			maps.put("centerId",centerId);
    		}
			// Host modules are compared with all top-level rows (parent_id 0). Function modules
			// are compared with the reference's children when it is level 1, and otherwise with
			// the reference's siblings.
			if(CustomerCenterConfig.MODCLASS_HOST.equals(modClass)){	
				Sql+=" and parent_id =0 ";
			}else{		
				if("1".equals(mod_level)){
					Sql+=" and parent_id =:sortClass ";
    				maps.put("sortClass",sortClass);
				}else{
					// parent_id is pasted in as text. A reference id that matches no row leaves it
					// "", so the statement fails and the result is "".
					Sql+=" and parent_id = "+parent_id;
				}
			}
			
    		NamedParameterStatement npSql = new NamedParameterStatement(conn, Sql);
    		npSql.setVarMap(maps);
			rs = npSql.executeQuery();
			
			if(rs.next()){		
				// count(*) is read through its alias mun.
				result=rs.getString("mun");
			}
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			conn.close();
			this.session.close();
			this.transaction=null;
		}  
    	logger.debug("*************ejb************:checkOnlyFields_security result:"+result);
		return result;
    }
	
}

/*
 * Session-bean data access for statistics types and records, page layouts, a lucene temp table,
 * employees' sideline organizations and document copies. Every public method calls the inherited
 * begin() first, because it then uses the inherited session field. It either runs HQL through that
 * session or takes its JDBC connection for raw SQL. It then closes the session and nulls session
 * and transaction in finally, so nothing carries over between calls. Since session is one instance
 * field, two calls must not overlap on the same bean. Several methods pick their SQL by
 * SystemCommon.getDatabaseType(): "oracle", "mssqlserver" or "mysql".
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.information.infomanager.po.InformationDepartmentPO;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsPO;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsTypePO;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class NewInformationEJBBean extends HibernateBase implements SessionBean  {
	
	/**
	 * Written to only by the debug lines of saveInformationLucene; the other methods print to
	 * stdout instead.
	 */
	private static Logger logger =Logger.getLogger(NewInformationEJBBean.class.getName());
    /**
     * Set by the container through setSessionContext.
     */
    SessionContext sessionContext;
	/**
	 * The lifecycle callbacks are empty because no method keeps a resource open past its own
	 * return.
	 */
	public void ejbCreate()throws CreateException{

	}
	
	public void ejbRemove(){
	}
	
	public void ejbActivate(){
	}

	public void ejbPassivate(){
	}
	
	public void setSessionContext(SessionContext sessioncontext){
        sessionContext = sessioncontext;
	}

	/**
	 * Returns the InformationStatisticsTypePO rows of one domain, ordered by sortOrder. domainId
	 * must parse as a long. A null or non-numeric value throws inside the try, so the error is
	 * printed and rethrown after the session closes.
	 */
	public List getSortList(String domainId) throws Exception{
		List list= null;		
		begin();
		try {
			
			//排序
			Query query = session.createQuery("select po from "+
				 "com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsTypePO po "+
				 "  where " +
				 " po.domainId= ? "+
				 " order by " +
				 " po.sortOrder ");
			query.setLong(0, new Long(domainId).longValue());
			list = query.list();
			
			
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
        } finally {
            // Runs on success and failure alike. Nulling session and transaction keeps no closed
            // session on the bean for the next call.
            session.close();
            session = null;
            transaction = null;
        }
		

		return list;
	}
	
	//修改分类的排序
	public void updateStatSort(List list)throws Exception{
		begin();
		try{
			if(list !=null && list.size()>0){
				for(int i=0;i< list.size(); i++){
					InformationStatisticsTypePO po = (InformationStatisticsTypePO)list.get(i);
					session.update(po);
				}
				
			}
			session.flush();
		}catch (Exception e){
			System.out.println(" ---------------------------------------------");
			e.printStackTrace();
			System.out.println(" ---------------------------------------------");
		}finally{
			   session.close();
	           session = null;
	           transaction = null;
		}
	}
	
	/**
	 * 根据指定的字段查找记录
	 *
	 */
	public List getInformationStatisticsPOByProperty(String queryString, String value,String domainId) throws Exception {
		List list= new ArrayList();
		
		begin();
		try {
			Query query = session.createQuery("select po from "+
					 "com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsTypePO po "+
					 "  where " +
					 " po.domainId= ? "+
					 " and " +
					 "po."+ queryString +"="+value+
					 " order by " +
					 " po.sortOrder ");
				query.setLong(0, new Long(domainId).longValue());
				list = query.list();
			} catch(Exception e) {
				System.out.println("-----------------------------------------------------");
				e.printStackTrace();
				System.out.println("-----------------------------------------------------");
	        } finally {
	            session.close();
	            session = null;
	            transaction = null;
	        }
			
			
			return list;
	} 
	
	/**
	 * 保存一个统计对象
	 *
	 */
	public Long saveInformationStat(InformationStatisticsPO po)throws Exception {
		Long result = null;
		begin();
		try{
		   Query query=session.createQuery("select po.dealScore from "+
					 "com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsTypePO po "+
					 "  where " +
					 " po.domainId= ?  and po.dealType= ? "+
					 " order by " +
					 " po.sortOrder ");
					
					query.setLong( 0,(po.getDomainId()==null)?0L:po.getDomainId().longValue() );
					    
					query.setString(1,po.getDealType());
					List list = query.list();
					
					float scoreStandard = 1;
					if(list !=null && list.size()>0){
						// Parses the string form, so a numeric or string dealScore both work. With
						// types scored 3 and 5 in sort order, 3 is stored. A null dealScore turns
						// into "null", fails to parse, and the method returns null.
						scoreStandard = Float.parseFloat(list.get(0)+"");	
					}
					po.setActiveScore(scoreStandard);
					result =(Long) session.save(po);
					session.flush();				
	     	
		}catch(Exception e){
    			System.out.println("-------------------------");
				e.printStackTrace();
				System.out.println("-------------------------");
		}finally {
	            session.close();
	            session = null;
	            transaction = null;
	     }
		
		
		return result;
	}
	
	/**
	 * 本方法有性能改进 ：1排除排序字段  再进行 count(distinct)操作
	 *				     2在大数据量情况下使用虚表来提高分页速度
	 *
	 *	参数，viewSql  ,显示列字段如： col1,col2,col3,col4,col5.....	
	 *		     fromSql  ：要查询的表包含视图如：   tableName t ,tableName1 t1   
	 *		     wheresql ：要查询的多表链接条件 如：  " Where t.col1=t1.col2"
	 * 		   orderBySql ： 排序字段 格式   ：  " order by col1 desc,col2"  ，多个排序字段用逗号分割
	 *                  CurrentPage：当前页
	 *		     Volume：每页显示记录条数
	 */
	public Map useSqlPageMap (String viewSql, String fromsql,String wheresql,String orderBySql,Integer  CurrentPage,Integer Volume) throws Exception{
		Map map = new HashMap();
		// CurrentPage is 1-based. Page 3 with Volume 10 gives startNum "20" and endNum "30", so
		// rows 21 to 30 are wanted.
		String startNum=(CurrentPage.intValue()-1)*Volume.intValue()+"";
		String endNum=(CurrentPage.intValue()-1)*Volume.intValue()+Volume.intValue()+"";

		int  totalSize=0;	
		List  recordlist=new ArrayList();
		// wheresql and orderBySql are joined with no separator, so each must begin with its own
		// space, as the examples above show.
		String totalWhereSql=wheresql+orderBySql;
		String  errorCountSql="";
		String  errorRealSql="";
		//虚表使用的排序字段
		String orderBysql_virtual=withExplicitAsc(orderBySql).toUpperCase().replaceAll(" DESC", " asc1 ").replaceAll(" ASC", " DESC ").replaceAll(" asc1 ", " ASC ");;
		String databaseType = SystemCommon.getDatabaseType();
		
		StringBuffer queryBuffer = new StringBuffer();
		StringBuffer queryCount = new StringBuffer();
		
		//增加COUNT数据 sql 构造, 
        queryCount.append("SELECT COUNT(*) FROM ");
        queryCount.append(fromsql);
        queryCount.append(" ");
        
        // The count query drops everything from the first "ORDER BY". For example, " where a=1
        // order by b" counts with " where a=1".
        int p=totalWhereSql.toUpperCase().indexOf("ORDER BY");
                
        if (p >= 0) {
            queryCount.append(totalWhereSql.substring(0, p) );
        }else queryCount.append(totalWhereSql);
                
         //增加查询记录sql 构造
        queryBuffer.append("SELECT ");
        queryBuffer.append(viewSql);
        queryBuffer.append(" FROM ");
        queryBuffer.append(fromsql);
        queryBuffer.append(" ");
        queryBuffer.append( totalWhereSql);
       
        begin();
        Connection conn = session.connection();
        
        Statement stmt = conn.createStatement();
        Statement countstmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE); 
        
        ResultSet rs=null;
        try{
             //查询总数         
		          if (queryCount.toString().toUpperCase().indexOf(" GROUP BY ")>0)
		          {
		        	  errorCountSql=queryCount.toString();
		        	  rs = countstmt.executeQuery((queryCount.toString()));
		              rs.last();
		              totalSize= rs.getRow();
		              rs=null;
		          }else {
		        	  
		        	  // COUNT(*) over the plain FROM/WHERE would count rows before DISTINCT
		        	  // removes duplicates. So the full select runs instead, and its last row
		        	  // number is the total.
		        	  if(viewSql.toUpperCase().indexOf("DISTINCT") < 0){
						  errorCountSql=queryCount.toString();
						  rs = stmt.executeQuery((queryCount.toString()));
						  // COUNT(*) yields a single row, so the loop reads it once.
						  while(rs.next()){
							  totalSize=rs.getInt(1);
					      } 
						
					  }else{ 
						   //如果DISTINCT后面是单个字段 那么这一步可以省掉<<<<<<<<<<
						  errorCountSql=queryBuffer.toString();
						  rs = countstmt.executeQuery((queryBuffer.toString()));
			              rs.last();
			              totalSize=rs.getRow();
			              rs=null;
					  }
		          }
            map.put("totalSize",new Integer(totalSize));

		      //查询指定记录信息
		      StringBuffer totalqueryBuffer = new StringBuffer();
		      
		      // The inner rownum filter keeps rows up to endNum, and the outer filter drops those
		      // at or below startNum; page 3 of 10 yields rows 21 to 30. Oracle treats the
		      // unquoted aliases tableAlias and tableaLias as one name. The added tablern column
		      // comes back as an extra last element of every record array.
		      if(databaseType.equals("oracle")){
		    	  totalqueryBuffer.append(" select * from ( select tableAlias.*, rownum tablern from (");
			      totalqueryBuffer.append(queryBuffer);
			      totalqueryBuffer.append(") tableaLias");	
			      totalqueryBuffer.append(" where rownum<= "+endNum+") where tablern>"+startNum);
			      
		      }else if(databaseType.equals("mssqlserver")){
		    	  
		    	  // Shrinks the last partial page. With totalSize 25, page 3 and Volume 10, 25 <
		    	  // 30 gives topVolume 25 - 20 = 5. The inner query takes the top 30 rows in the
		    	  // requested order. The middle query takes the top 5 of those in reversed order,
		    	  // which are the last 5. The outer query restores the requested order. Without
		    	  // the shrink the middle query would take 10 rows and reach back into page 2.
		    	  int topVolume = Volume;
		    	  if(totalSize < (CurrentPage.intValue() * Volume.intValue()) && CurrentPage.intValue() > 1 ){
		    		  topVolume = totalSize - (CurrentPage.intValue() - 1) * Volume.intValue();
		    	  }
		    	  
		    	  totalqueryBuffer.append(" select * from ( select top ").append(topVolume);
		    	  totalqueryBuffer.append(" *  from ( select top ").append(CurrentPage.intValue() * Volume.intValue()).append(" ");
		    	  totalqueryBuffer.append(viewSql).append(" from ").append(fromsql).append(" ").append(wheresql).append(orderBySql).append(") as aSysTable ");
		    	  totalqueryBuffer.append(orderBysql_virtual).append(" )").append(" as bSysTable").append(orderBySql);
		    	  
		      }else if(databaseType.equals("mysql")){
		    	  // MySQL LIMIT takes offset then count; page 3 of 10 gives "limit 20,10".
		    	  totalqueryBuffer.append(queryBuffer).append(" limit ").append(startNum).append(",").append(Volume);
		      }
		      
		      errorRealSql=totalqueryBuffer.toString();
		      
		      rs = stmt.executeQuery(totalqueryBuffer.toString());
		      ResultSetMetaData rsmd =  rs.getMetaData();
		      int iRecordnum=rsmd.getColumnCount();
		     
		      // Every column is read as a String, and SQL NULL becomes "" so callers never see
		      // null cells.
		      while(rs.next()){
		    	  Object[] obj= new Object[iRecordnum];
		    	  for(int i=1;i<=iRecordnum;i++){
		    		  if(rs.getString(i)!=null){
		    			  obj[i-1]=rs.getString(i);
		    		  }else{
		    			  obj[i-1]="";
		    		  }
		    	  }
		    	  
		    	  recordlist.add(obj);   // 将记录信息保存到列表
		      }
		      
		      map.put("recordlist",recordlist);
		      System.out.println("errorCountSql:"+errorCountSql);
		      System.out.println("errorRealSql:"+errorRealSql);
        } catch (Exception e) {
        	System.out.println("-------------------------");
			e.printStackTrace();
			System.out.println("errorCountSql:"+errorCountSql);
			System.out.println("errorRealSql:"+errorRealSql);
			System.out.println("-------------------------");
    } finally {
        // Each statement is closed on its own so a failure on one still closes the other. The
        // connection itself is left to session.close().
        try{ stmt.close(); }catch(SQLException se){}
        try{ countstmt.close(); }catch(SQLException se){}
     	session.close();
        session = null;
        transaction = null;
		
	}
		
		return map;
	}
	
	//直接发送SQL 对数据库进行 查询
	public List getDataBySQL(String sql) throws Exception{
		List result =new ArrayList();
		begin();
		Connection conn = session.connection();
		Statement stmt = conn.createStatement();
		ResultSet rs=null;
		try{
			rs = stmt.executeQuery(sql);
		      ResultSetMetaData rsmd =  rs.getMetaData();
		      int iRecordnum=rsmd.getColumnCount();
		      					     
		      while(rs.next()){
		    	  Object[] obj= new Object[iRecordnum];
		    	  for(int i=1;i<=iRecordnum;i++){
		    		  if(rs.getString(i)!=null){
		    			  obj[i-1]=rs.getString(i);
		    		  }else{
		    			  obj[i-1]="";
		    		  }
		    	  }
		    	  
		    	  result.add(obj);   // 将记录信息保存到列表
		      }
		}catch(Exception e){
			System.out.println("-------------------------");
			System.out.println("sql:"+sql);
			e.printStackTrace();
			System.out.println("-------------------------");
		}finally{
		conn.close();
     	conn=null;
     	session.close();
        session = null;
        transaction = null;
        
	}
		return result;
}
	
	
	//信息属性的修改lucene  专用
	public List saveInformationLucene(String[] sqlPara) throws Exception{
		List result =new ArrayList();
		begin();
		Connection conn = session.connection();
		ResultSet rs=null;
		String databaseType = SystemCommon.getDatabaseType();
		String qusql="";
		String updateSql="";
		String insertsql="";
		PreparedStatement pstmt=null;
		try{
			// On Oracle, autocommit is off, so the row write and the CLOB write that follows it
			// commit together at the end.
			if(databaseType.equals("oracle")){
				conn.setAutoCommit(false);
			}

			
			String informationId=sqlPara[0].toString();
			String dealType=sqlPara[1].toString();
			String moduleType="information";
			String isezflow="";
			String tableid="";
			String fieldcontent="";
			String fieldfile="";
			if(sqlPara.length>2){
				moduleType=sqlPara[2].toString();
			}
			if(sqlPara.length>4){
				isezflow=sqlPara[3].toString();
				tableid=sqlPara[4].toString();
				fieldcontent=sqlPara[5].toString();
				fieldfile=sqlPara[6].toString();
			}
			logger.debug("saveInformationLucene  informationId:"+informationId);
			logger.debug("saveInformationLucene  moduleType:"+moduleType);
			logger.debug("saveInformationLucene  dealType:"+dealType);
			logger.debug("saveInformationLucene  fieldcontent:"+fieldcontent);
			logger.debug("saveInformationLucene  fieldfile:"+fieldfile);

			// Any matching row sends the call down the update path; with none, a new row is
			// inserted.
			qusql=" select id  from  oa_informationLuceneTemp  where informationId=? and moduleType=? ";
			pstmt=conn.prepareStatement(qusql);
			pstmt.setLong(1,new Long(informationId).longValue());
			pstmt.setString(2,moduleType);
			rs=pstmt.executeQuery();
			
			boolean isupdate=false;
			while(rs.next()){
				isupdate=true;
			}
			rs.close();
			pstmt.close();
			pstmt=null;
			
			if(isupdate){
				// The workflow module rewrites every field. Oracle first sets fieldcontent to
				// EMPTY_CLOB(), then reselects the row FOR UPDATE to get a writable Clob and
				// writes the text into it. The other databases bind the text straight into the
				// UPDATE.
				if("workflow".equals(moduleType)){
					
					if(databaseType.equals("oracle")){
						updateSql=" update  oa_informationLuceneTemp set  status=0,dealType=?, isezflow=?,tableid=?,fieldfile=?, fieldcontent=EMPTY_CLOB() where informationId=?  and   moduleType=? ";
					}else{
						updateSql=" update  oa_informationLuceneTemp set status=0,dealType=?, isezflow=?,tableid=?,fieldfile=?, fieldcontent=? where informationId=?  and   moduleType=?";
					}
	                pstmt=conn.prepareStatement(updateSql);
	                pstmt.setString(1,dealType);
	                pstmt.setString(2,isezflow);
	                pstmt.setString(3,tableid);
	                pstmt.setString(4,fieldfile);
					logger.debug("saveInformationLucene  开始修改  :");
	                if(databaseType.equals("oracle")){
	                	pstmt.setLong(5,new Long(informationId).longValue());
	                	pstmt.setString(6,moduleType);
		                pstmt.executeUpdate();
		                pstmt.close();
		                pstmt=null;
		                
		                String str2 = "select fieldcontent from oa_informationLuceneTemp  where informationId=? and moduleType=? for update ";
		    			pstmt = conn.prepareStatement(str2);
		    			pstmt.setLong(1,new Long(informationId).longValue());
		    			pstmt.setString(2,moduleType);
		    			rs = pstmt.executeQuery();
		    			Clob clob = null;
		    			if (rs.next()) {
		    				clob = rs.getClob("fieldcontent");
		    				clob.setString(1L, fieldcontent);
		    			}
	                }else{
	                	
	                	pstmt.setString(5,fieldcontent);
	                	pstmt.setLong(6,new Long(informationId).longValue());
	                	pstmt.setString(7,moduleType);
	                    pstmt.executeUpdate();
	                }
					logger.debug("saveInformationLucene  修改结束    :");
				}else{
					// For any module other than workflow, only status and dealType change; the
					// workflow fields keep their stored values.
					updateSql=" update  oa_informationLuceneTemp set  status=0,dealType= ? where informationId= ? and   moduleType= ?";
	                pstmt=conn.prepareStatement(updateSql);
	                pstmt.setString(1,dealType);
	                pstmt.setString(2,informationId);
	                pstmt.setString(3,moduleType);
	                pstmt.executeUpdate();
					
				}
			}else{

				// Oracle takes the id from HIBERNATE_SEQUENCE and fills the CLOB in a second step,
				// as in the update path. The other INSERT omits id, so the database must generate
				// it.
				insertsql="";
				if(databaseType.equals("oracle")){
					insertsql=" insert into oa_informationLuceneTemp(id,informationId,dealType,moduleType,isezflow,tableid,fieldfile,fieldcontent)values(HIBERNATE_SEQUENCE.NEXTVAL,?,?,?,?,?,?,EMPTY_CLOB())";
				}else{
					insertsql=" insert into oa_informationLuceneTemp(informationId,dealType,moduleType,isezflow,tableid,fieldfile,fieldcontent) values(?,?,?,?,?,?,?)";
				}
                pstmt=conn.prepareStatement(insertsql);
                pstmt.setLong(1,new Long(informationId).longValue());
                pstmt.setString(2,dealType);
                pstmt.setString(3,moduleType);
                pstmt.setString(4,isezflow);
                pstmt.setString(5,tableid);
                pstmt.setString(6,fieldfile);
                if(databaseType.equals("oracle")){
                	pstmt.execute();
                	pstmt.close();
                	pstmt=null;
                	String str2 = "select fieldcontent from oa_informationLuceneTemp  where informationId=? and moduleType=? for update ";
        			pstmt = conn.prepareStatement(str2);
        			pstmt.setLong(1,new Long(informationId).longValue());
        			pstmt.setString(2,moduleType);
        			rs = pstmt.executeQuery();
        			Clob clob = null;
        			if (rs.next()) {
        				clob = rs.getClob("fieldcontent");
        				clob.setString(1L, fieldcontent);

        			}
                }else{
                	
                	pstmt.setString(7, fieldcontent);
                    pstmt.executeUpdate();
                }
             	
			}
		
			// Only Oracle commits here, because only Oracle turned autocommit off above.
			if(databaseType.equals("oracle")){
				conn.commit();
			}
			if(pstmt!=null){
				pstmt.close();
				pstmt=null;
			}
		}catch(Exception e){
			System.out.println("-------------------------");
			e.printStackTrace();
			System.out.println("qusql:"+qusql);
			System.out.println("updateSql:"+updateSql);
			System.out.println("insertsql:"+insertsql);
			System.out.println("-------------------------");
			System.out.println("-------------------------");
		}finally{
		conn.close();
     	conn=null;
     	session.close();
        session = null;
        transaction = null;  
	}
		return result;
	}
	
	
	//获取指定人员的兼职部门ID
	public String getSidelineOrgId(String empId)throws Exception{

		begin();
		Connection conn = session.connection();
		PreparedStatement stmt = null;
		ResultSet rs=null;
		String result="";
		try{
			stmt = conn.prepareStatement("select SIDELINEORG  from org_employee where  emp_id=?");
			stmt.setLong(1, new Long(empId).longValue());
			rs = stmt.executeQuery();
		   
		    while(rs.next()){
		    	  result=rs.getString(1);
		      }
		}catch(Exception e){
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
			
		}finally{
		conn.close();
     	conn=null;
     	session.close();
        session = null;
        transaction = null;
	}
		return result;
        
	
}
	
	
	//根据hql ，查询相关List对象，很通用的方法
	public List getCommontPOList(String sql)throws Exception{
		List list= null;
		begin();
		try{
			Query query = session.createQuery(sql);
			list = query.list();
			
			
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("error sql:"+sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		
		return list;
		
		
	}

	//获取兼职部门信息, 无部门过滤
	//返回 部门相关信息 orgId,orgName,orgIdString,orgSimpleName,orgEnglishName,orgNameString
	//传入的主部门orgId 一并加入查询
	public List getSidelineOrgAndOrgListByUserId(String userId,String orgId)throws Exception{
		
		List returnList  = new ArrayList();
		String selectHQL = "";
		selectHQL = " select po.empId,po.sidelineOrg ";
		selectHQL += " from com.cytenia.org.vo.usermanager.EmployeeVO po ";
		selectHQL += " where po.empId= ? ";
		begin();
		
		try {
			try{
				
				Query userQuery = session.createQuery(selectHQL);
				userQuery.setLong(0, new Long(userId).longValue());
				List userList = userQuery.list();
				String sidelineOrgIds = "";
				
				if(userList != null && userList.size()>0){
					Object[] userObj = (Object[])userList.get(0);
					sidelineOrgIds =(userObj[1]!=null)?userObj[1].toString():"";
										
				}
				String orgIds =orgId;
				if( (sidelineOrgIds != null ) && !sidelineOrgIds.equals("") && !sidelineOrgIds.equalsIgnoreCase("null")){
				    // The stored list is wrapped in one character on each side and uses "**"
				    // between ids. For example, "*12**34*" becomes "12**34", which splits into 12
				    // and 34, so orgId "5" gives the IN list "5,12,34".
				    sidelineOrgIds = sidelineOrgIds.substring(1,sidelineOrgIds.length()-1);
					String[] orgIdAry = this.stringSplit(sidelineOrgIds,"**");	
					for(int s=0;s<orgIdAry.length;s++){
						orgIds +=","+orgIdAry[s];
					}
					
					
				}

				
				//查询兼职部门信息，并返回结果
				String selectHQL2 = "select org.orgId,org.orgName,org.orgIdString,org.orgSimpleName,org.orgEnglishName,org.orgNameString from com.cytenia.org.vo.organizationmanager.OrganizationVO org ";
				selectHQL2 +=" where org.orgId in ("+orgIds+") and org.orgStatus=0 ";
				selectHQL2 +=" order by org.orgIdString ";
				List orgList = session.createQuery(selectHQL2).list();
				
				String orgIdString="";
				if(orgList!=null && orgList.size()>0){
					for(int i=0;i<orgList.size();i++){
						Object[] orgObj = (Object[])orgList.get(i);
						orgIdString = StringSplit.splitOrgIdString(orgObj[2].toString(),"$","_");
						orgObj[2] = orgIdString;
						returnList.add(orgObj);
					}
				}
				

			}catch(Exception ex){
				ex.printStackTrace();
			}
			 
			
		}catch(Throwable e){}
		session.close();
		transaction =null;
		session=null;
		return returnList;
	}
	
	//获取兼职部门信息, 无部门过滤
	//返回 部门相关信息 orgId,orgName,orgIdString,orgSimpleName,orgEnglishName,orgNameString
	public List getSidelineOrgListByUserId(String userId)throws Exception{
		
		List returnList  = new ArrayList();
		String selectHQL = "";
		selectHQL = " select po.empId,po.sidelineOrg ";
		selectHQL += " from com.cytenia.org.vo.usermanager.EmployeeVO po ";
		selectHQL += " where po.empId= ? ";
		begin();
		
		try {
			try{
				
				Query userQuery = session.createQuery(selectHQL);
				userQuery.setLong(0, new Long(userId).longValue());
				List userList = userQuery.list();
				String sidelineOrgIds = "";
				
				if(userList != null && userList.size()>0){
					Object[] userObj = (Object[])userList.get(0);
					sidelineOrgIds =(userObj[1]!=null)?userObj[1].toString():"";
										
				}
				
				if( (sidelineOrgIds != null ) && !sidelineOrgIds.equals("") && !sidelineOrgIds.equalsIgnoreCase("null")){
				    sidelineOrgIds = sidelineOrgIds.substring(1,sidelineOrgIds.length()-1);
					String[] orgIdAry = this.stringSplit(sidelineOrgIds,"**");	
					// Starting with "-1" lets every real id be appended as ",id" with no special
					// case for the first one.
					String orgIds ="-1";
					for(int s=0;s<orgIdAry.length;s++){
						orgIds +=","+orgIdAry[s];
					}
					
					
					//查询兼职部门信息，并返回结果
					String selectHQL2 = "select org.orgId,org.orgName,org.orgIdString,org.orgSimpleName,org.orgEnglishName,org.orgNameString from com.cytenia.org.vo.organizationmanager.OrganizationVO org ";
					selectHQL2 +=" where org.orgId in ("+orgIds+") and org.orgStatus=0 ";
					selectHQL2 +=" order by org.orgIdString ";
					List orgList = session.createQuery(selectHQL2).list();
					
					String orgIdString="";
					if(orgList!=null && orgList.size()>0){
						for(int i=0;i<orgList.size();i++){
							Object[] orgObj = (Object[])orgList.get(i);
							orgIdString = StringSplit.splitOrgIdString(orgObj[2].toString(),"$","_");
							orgObj[2] = orgIdString;
							returnList.add(orgObj);
						}
					}
				}

				

			}catch(Exception ex){
				ex.printStackTrace();
			}
			 
			
		}catch(Throwable e){}
		session.close();
		transaction =null;
		session=null;
		return returnList;
	}
	
	
	//返回分割数组  
	//给未指定方向的排序字段补上 ASC
	public static String withExplicitAsc(String orderBySql){
		if(orderBySql==null || orderBySql.trim().length()==0) return orderBySql;
		StringBuffer sb = new StringBuffer();
		int depth = 0, start = 0, len = orderBySql.length();
		for(int i=0;i<=len;i++){
			// A virtual comma one past the end flushes the last item through the same branch as
			// the others.
			char c = (i<len)?orderBySql.charAt(i):',';
			if(c=='(') depth++;
			else if(c==')') depth--;
			else if(i==len || (c==',' && depth==0)){
				String item = orderBySql.substring(start,i).trim();
				String upper = item.toUpperCase();
				sb.append(start==0?" ":", ").append(item);
				if(!upper.endsWith(" ASC") && !upper.endsWith(" DESC")) sb.append(" ASC");
				start = i+1;
			}
		}
		return sb.toString();
	}
	
	/**
	 * "$" and "*" are regex metacharacters in String.split. So each such character is first turned
	 * into ':' and the text is split on ':' or '::' instead. "12**34" with "**" becomes "12::34",
	 * giving ["12","34"]. Any other separator is used as a regex directly. Null input or separator
	 * returns null.
	 */
	private String[] stringSplit(String tempString , String split){
		String[] returnAry = null;
		if(tempString != null && split != null){
			
			if(split.equals("$")){
				tempString = tempString.replaceAll("\\$",":");
				returnAry = tempString.split(":");
				
			}else if(split.equals("$$")){
				tempString = tempString.replaceAll("\\$",":");
				returnAry = tempString.split("::");
				
			}else if(split.equals("*")){
				tempString = tempString.replaceAll("\\*",":");
				returnAry = tempString.split(":");
				
			}else if(split.equals("**")){
				tempString = tempString.replaceAll("\\*",":");
				returnAry = tempString.split("::");
				
			}else{
				returnAry = tempString.split(split);
			}	
		}
		
		return returnAry;
	}
	
	//复制指定文档的记录，返回新的记录ID，失败返回 -1
	public String copeJingeDocument(String recordId,String informationType) throws Exception{
		
		String result="";
		String fileType=".doc";
		if(informationType.equals("5")){
			fileType=".xls";
		}else if(informationType.equals("6")){
			fileType=".ppt";
		}
		
		Date dt = new Date();
		long lg = dt.getTime();
		Long ld = new Long(lg);
		String mRecordID =ld.toString();
		
		begin();
		String databaseType = SystemCommon.getDatabaseType();
		Connection conn = null;
		Statement stmt = null;
		int iFileId=-1;
		int documentid=-1;
		String sql1="";
		String sql2="";
		try{
			conn = session.connection();
			stmt = conn.createStatement();
			
			//直接查询 max
			
            if(databaseType.equals("oracle")){
				// Oracle needs explicit FileId and DocumentID values, which are read as max+1
				// beforehand. On an empty table max() is NULL and getInt gives 0. If these reads
				// fail the ids stay -1 and the inserts go ahead with that value.
				String mSql="select max(FileId)+1 as MaxID from  Document_File";
				String mSql2="select max(DocumentID)+1 as MaxID from  Document ";
				
				ResultSet rs;
				
				try{
					rs=stmt.executeQuery(mSql);
					while (rs.next())
					{
						iFileId=rs.getInt("MaxID");
					}
					rs.close();	
					
					
					rs=stmt.executeQuery(mSql2);
					while (rs.next())
					{
						documentid=rs.getInt("MaxID");
					}
					rs.close();	
				}
				catch (Exception e){
					System.out.println(e.toString());
				} 
			}
		    sql1=" insert into document_file ( recordid, filename, filetype, filesize, filedate, filebody, filepath, username, descript)"+
				" select  '"+mRecordID+"', '"+mRecordID+fileType+"', filetype,  filesize, filedate,  filebody,  filepath, username,  descript  from  document_file where RECORDID=?";
			
            
			sql2=" insert into document (  recordid, template, subject, author, filedate, filetype, htmlpath, status, updatesign)"+
				"select   '"+mRecordID+"',  template,  subject, author,  filedate,  filetype,  htmlpath,  status,  updatesign from  document"+
				" where recordid=?";
			
            
            if(databaseType.equals("oracle")){
            	sql1=" insert into document_file (fileid,recordid, filename, filetype, filesize, filedate, filebody, filepath, username, descript)"+
    				" select  "+iFileId+",'"+mRecordID+"', '"+mRecordID+fileType+"', filetype,  filesize, filedate,  filebody,  filepath, username,  descript  from  document_file where RECORDID=?";
    			
                
    			sql2=" insert into document (documentid, recordid, template, subject, author, filedate, filetype, htmlpath, status, updatesign)"+
    				"select "+documentid+", '"+mRecordID+"',  template,  subject, author,  filedate,  filetype,  htmlpath,  status,  updatesign from  document"+
    				" where recordid=?";
    			
            
            }else{
            	 sql1=" insert into document_file (recordid, filename, filetype, filesize, filedate, filebody, filepath, username, descript)"+
   				" select  '"+mRecordID+"', '"+mRecordID+fileType+"', filetype,  filesize, filedate,  filebody,  filepath, username,  descript  from  document_file where RECORDID=?";
   			
                 
   			sql2=" insert into document ( recordid, template, subject, author, filedate, filetype, htmlpath, status, updatesign)"+
   				"select '"+mRecordID+"',  template,  subject, author,  filedate,  filetype,  htmlpath,  status,  updatesign from  document"+
   				" where recordid=?";
   			
             
            }
            
            
		    // The file row is copied first and the document row second, both from the same source
		    // recordid.
		    PreparedStatement pstmt1 = conn.prepareStatement(sql1);
		    pstmt1.setString(1, recordId);
		    pstmt1.execute();
		    pstmt1.close();
		    PreparedStatement pstmt2 = conn.prepareStatement(sql2);
		    pstmt2.setString(1, recordId);
		    pstmt2.execute();
		    pstmt2.close();
		    
		    result = mRecordID;
		}catch(SQLException ex){
	    	result = "-1";
	    	System.out.println("===============sql1:===============:"+sql1);
			System.out.println("===============sql2:===============:"+sql2);
	    	ex.printStackTrace();
	     }finally{
	            try{
	            	conn.close();
	            }catch(SQLException e){}
	     }	    
 
		return result;
		
		
	}

	/**
	 * 保存统计模板布局关系页面
	 * 
	 * @param po
	 * @return 主键
	 * @throws Exception
	 */
	public Long saveInformationDepartmentPO(InformationDepartmentPO po) throws Exception{
		Long result = null;
		begin();
		String hsql="";
		try {
			hsql = "select po "
					+" from  com.cytenia.ezoffice.information.infomanager.po.InformationDepartmentPO po "
					+"where po.layoutId= ? ";
			Query layoutQuery = session.createQuery(hsql);
			layoutQuery.setParameter(0, po.getLayoutId());
			List list=layoutQuery.list();
			if(list!=null && list.size()>0){
				InformationDepartmentPO ppo = (InformationDepartmentPO)list.get(0);
				ppo.setLayoutId(po.getLayoutId());
				ppo.setLayoutXml(po.getLayoutXml());
				session.update(ppo);
			}else{
				result = (Long) session.save(po);
			}
			
			session.flush();
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("hsql");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		return result;
	}
	
	/**
	 * 根据 LayoutId,  获取 Layout XML 页面
	 * 
	 * @param layoutId
	 * @return XML 页面
	 * @throws Exception
	 */
	public String loadXMLByLayoutId(String layoutId) throws Exception{
		String result="";
		String sql=" ";
		begin();
		try {
			sql="select po.layoutXml "
				+" from com.cytenia.ezoffice.information.infomanager.po.InformationDepartmentPO po "
				+"  where po.layoutId= ? ";
			Query query = session.createQuery(sql);
			query.setString(0, layoutId);
			List list=query.list();
			if(list!=null && list.size()>0){
				result=(String)list.get(0);
			}
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("error  sql:"+sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		return result;
	}

}

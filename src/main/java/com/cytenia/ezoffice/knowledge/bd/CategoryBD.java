/*
 * Stores and edits a tree of knowledge categories, and looks up related document ids, through a
 * Hibernate session inherited from HibernateBase. Each row keeps its parent id, a depth level, a
 * double sort key among its siblings, and a path string built from one "sort$id$_" segment per
 * ancestor plus itself. Inserts and moves pick a sort key that places a node above or below a
 * chosen sibling, using gaps of 10000 or the midpoint between neighbours. They then rebuild the
 * path and level of the node and every descendant. Every method opens its own session with begin()
 * and closes it in finally, so calls share no open session.
 */
package com.cytenia.ezoffice.knowledge.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

/**
 * Each method works on the inherited session and transaction fields, which begin() sets up. Most
 * methods also set both fields back to null after closing the session.
 */
public class CategoryBD extends HibernateBase {  
	private static Logger logger = Logger.getLogger(CategoryBD.class.getName());
	
	 /**
	  * Returns Object[] rows of id, name, parent id, level, sort and path string. Because every
	  * path starts with its ancestors' segments, ordering by path keeps rows that share an
	  * ancestor prefix next to each other.
	  */
	 public List getAllCategory() throws Exception{  
	      List list = null;  
	      begin();   
	      try {  
	           Query query = session.createQuery(" select aaa.id,aaa.categoryName,aaa.categoryParentId,aaa.categoryLevel,aaa.categorySort,aaa.categoryIdString from "+ 
	           		        "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa "+ 
	           		        " "+
	           		        " where 1=1 "+
	           		        " "+
	           		        " order by aaa.categoryIdString ") ;
	           list = query.list();   
	           
	      }catch (Exception e) {  
	           System.out.println("----------------------------------------------");  
	           e.printStackTrace();  
	           System.out.println("----------------------------------------------");  
	           // The error is printed and then rethrown, so callers see the failure, and the
	           // finally block still closes the session.
	           throw e ;  
	      } finally {  
	           session.close();  
	           session = null;  
	           transaction = null;  
	      }  
	      return list;  
	 }  
	 
	 /**
	  * categoryOrderId is the sibling to place the new node next to, or "-1". radiobutton "up"
	  * places it above that sibling and any other value places it below. Returns the generated id,
	  * or -1 when the computed sort key falls outside the allowed range.
	  */
	 public Long  add( KnowledgeCategoryPO knowledgeCategoryPO,String categoryOrderId,String radiobutton) throws Exception{
	    	begin();
		    Long result = Long.valueOf("0");
		    Long id=null;
		    try{
		    	Query query = null;
		    	List list = null;
		    	double sort =0;
		    	// 500000 sits in the middle of the 0 to 1000000 range that the bounds checks below
		    	// allow, which leaves room on both sides.
		    	if(categoryOrderId.equals("-1")){
		    		//当排序的兄弟节点id等于-1时，说明知道道在第一个节点处排序。
		    		sort=500000;
		    	}else{
		    		String orderCategorySort = null;
	    			String orderCategoryParentId = "";
	    			query = session.createQuery("select aaa.categorySort,aaa.categoryParentId from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa  where aaa.id =:categoryOrderId ").
	    				        setString("categoryOrderId" , categoryOrderId);
	    			list = query.list();
	    			// The sibling must exist; for an unknown id, list.get(0) throws, and the
	    			// exception propagates.
	    			Object[] tmpObj = (Object[])list.get(0);
	    			orderCategorySort = tmpObj[0].toString();
	    			orderCategoryParentId = tmpObj[1].toString();
		    		
		    		if(radiobutton.equals("up")){
		    			//排在序号为categoryId的节点的上面
		    			//首先先拿到父节点id相同，并且小于orderCategorySort的序号最大值
		    			query = session.createQuery("select max(aaa.categorySort) from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa " +
		    					" where aaa.categoryParentId =:orderCategoryParentId and aaa.categorySort <:orderCategorySort ");
		    			query.setString("orderCategoryParentId", orderCategoryParentId);
		    			query.setString("orderCategorySort", orderCategorySort);
		    			list = query.list();
		    			String maxCategorySort="";
				    	// An aggregate query returns one row holding null when no smaller sibling
				    	// exists, and that case becomes "0".
				    	if(list.get(0) !=null&& list.get(0)!=""){
				    		maxCategorySort=list.get(0).toString();
				    	}else{
				    		maxCategorySort="0";
				    	}
				    	// Example: with the sibling at 500000 and no smaller sibling, the key is
				    	// 490000. With a smaller sibling at 490000, the key is (500000+490000)/2 =
				    	// 495000.
				    	if(maxCategorySort.equals("0")){
				    		//排在第一个
				    		sort = Double.parseDouble(orderCategorySort)-10000;
				    		// Example: a sibling at 5000 gives -5000, and -1 is returned before
				    		// save, so nothing is stored.
				    		if(sort<0){
				    			result=Long.valueOf("-1");
				    			return result;
				    		}
				    	}else{
				    		//排在第一个节点和第二个节点之间
				    		
				    		sort = (Double.parseDouble(orderCategorySort)+Double.parseDouble(maxCategorySort))/2;
				    	}
				    	
		    		}else{
        				//排在序号为数据表中categoryId的节点的下面
        				//首先先拿到父节点id相同，并且大于orderCategorySort的序号最小值
        				query = session.createQuery("select min(aaa.categorySort) from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa " +
        						" where aaa.categoryParentId =:orderCategoryParentId  and aaa.categorySort >:orderCategorySort ");
        				query.setString("orderCategoryParentId", orderCategoryParentId);
        				query.setString("orderCategorySort", orderCategorySort);
        				list = query.list();
        				
        				// As above, min() yields a single null row when no larger sibling exists,
        				// so the node goes last.
        				if(list==null||(list.size()==1&&list.get(0)==null)){
        					//排在最后一个
        					sort = Double.parseDouble(orderCategorySort)+10000;
        					// Example: a sibling at 995000 gives 1005000, which is above 1000000,
        					// so -1 is returned and nothing is saved.
        					if(sort>1000000){
        						result=Long.valueOf("-1");
    			    			return result;
        					}
        				}else{
        					//排在最后两个中间
        					String minCategorySort = list.get(0).toString();
        					
        					// Example: sibling 500000 and next sibling 510000 give 505000.
        					sort = (Double.parseDouble(orderCategorySort)+Double.parseDouble(minCategorySort))/2;
        				}
        			}
		    	}
		    	// Saving comes first because the path needs the generated id. The setters below
		    	// change the now persistent object, and flush writes those changes.
		    	id = (Long) session.save(knowledgeCategoryPO);
		    	
		      
		       String categoryLevel = "0";//默认层级为0
		       String categoryIdString = "";
		       // The parent id must be set, since toString is called on it. "0" marks a top-level
		       // category, which keeps level 0 and an empty prefix here.
		       String categoryParentId = knowledgeCategoryPO.getCategoryParentId().toString();
		       KnowledgeCategoryPO parentPO=null;//父节点
		       if(!categoryParentId.equals("0")){
		    	   //查询并赋值父节点的层级及ids字符串
		    	   query = session.createQuery("select aaa.categoryLevel,aaa.categoryIdString from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa  where aaa.id =:categoryParentId ").
		    		        setString("categoryParentId" , categoryParentId);
		    	   list = query.list();
		    	   // The parent row must exist, or list.get(0) throws.
		    	   Object[] obj = (Object[])list.get(0);
		    	   
		    	   //当前的知识分类层级为父节点的层级+1
		    	   categoryLevel = obj[0].toString();
		    	   //当前的ids字符串=父节点的ids字符串+ "排序id值$id值$_"  拼接而成
		    	   categoryIdString = obj[1].toString();
		       }
		       // A fixed nine-digit fraction makes the path segment text reproducible;
		       // modifyByArray formats keys with the same pattern to find this segment again.
		       DecimalFormat df = new DecimalFormat("###.000000000");  
		       logger.debug("!!@@##"+sort+"  "+Double.parseDouble(sort+""));
		       
		       Double sorts=sort;
		       
		       // Takes the fraction digits of Double.toString. When the tenth fraction digit is 5,
		       // adding 1e-10 moves the value past the half, so DecimalFormat's default HALF_EVEN
		       // rounding rounds the ninth digit up instead of to the even neighbour.
		       String ss = (sorts+"").split("\\.")[1];
		       if(ss.length()>9&&"5".equals(ss.substring(9, 10))){
		    	   sorts+=0.0000000001;
		       }
		       String sort1=df.format(sorts);
				
			       
			       // Example: parent path "500000.000000000$3$_", sort 490000 and id 7 give
			       // "500000.000000000$3$_490000.000000000$7$_".
			       categoryIdString = categoryIdString+sort1 +"$"+ id+"$_";
			       knowledgeCategoryPO.setCategorySort(sort);
			       // The level is the parent's level plus one, so a child of the root "0" gets 1.
			       knowledgeCategoryPO.setCategoryLevel(Long.parseLong(categoryLevel)+1);
			       knowledgeCategoryPO.setCategoryIdString(categoryIdString);
		       
			       // Flushing writes the sort, level and path set after save.
			       session.flush();
		    }catch(Exception e){
		    	result=Long.valueOf("0");
		    	System.out.println("-----------------------------------------------");
				e.printStackTrace();
				System.out.println("-----------------------------------------------");
		    	  throw e ;
		    }finally{
		    	 session.close();
			     session = null;
			     transaction = null;
		    }
		    // Reached only when no exception was thrown.
		    result=id;
			return result;
	    }
	
	/**
	 * Finds a neighbour of the category to use as a placement reference. result[0] is "1" with the
	 * nearest sibling that has a smaller sort key, or "0" with the nearest sibling that has a
	 * larger one. When the category has no siblings, both entries stay empty strings.
	 */
	public String[] getNewSortCategory(String id) throws Exception{
		begin(); 
		String [] result = {"",""};;
		
		try {
			Query query = session.createQuery(" select aaa.categoryParentId, aaa.categorySort  from "+ 
							  " com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa "+ 
							  " where aaa.id = :id") ;	
			query.setString("id", id);
			List list = query.list();
			Object [] tmp = (Object[])list.get(0);
			
			// The parent id and sort key are written straight into the HQL text. Descending order
			// with a maximum of one result picks the closest smaller key.
			query = session.createQuery(" select aaa.id from "+ 
							  " com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa "+ 
							  " where aaa.categoryParentId = "+tmp[0]+" and aaa.categorySort < "+tmp[1]+
							  " order by aaa.categorySort desc " );
			
			query.setFirstResult(0);
			query.setMaxResults(1);
			list = query.list();
			
			if (list != null && list.size() > 0){
				result[0] = "1";
				result[1] = list.iterator().next().toString();
			}else{
				
				// Reached only when no smaller sibling exists; ascending order picks the closest
				// larger key.
				query = session.createQuery(" select aaa.id from "+ 
							  " com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa "+ 
							  " where aaa.categoryParentId = "+tmp[0]+" and aaa.categorySort > "+tmp[1]+
							  " order by aaa.categorySort " );
				
				query.setFirstResult(0);
				query.setMaxResults(1);
				list = query.list();
				
				if (list != null && list.size() > 0){
					result[0] = "0";
					result[1] = list.iterator().next().toString();
				}
			}
			
		}catch ( Exception e) { 
			System.out.println( "----------------------------------------------" ); 
			e.printStackTrace(); 
			System.out.println( "----------------------------------------------" ); 
			throw e ;
		} finally{
			session.close(); 
			session = null ;
			transaction = null ;
		}
	   
		return result;
	}  
	
	/**
	 * Returns Object[] rows of id and name for direct children only, ordered by path. Errors are
	 * printed and swallowed, so the empty list comes back.
	 */
	public List  getCategoryByParent(String id) throws Exception{  
		List  list = new ArrayList();
	    begin();           
	    try{  
	        Query query = session.createQuery("select po.id,po.categoryName from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO po where po.categoryParentId = :categoryParentId order by po.categoryIdString ").  
	              setString("categoryParentId" , id);  
	        list = query.list();  
	    }  
	    catch (Exception e){  
	       System.out.println("------------------------------------------------");  
	         e.printStackTrace();  
	         System.out.println("------------------------------------------------");  
	    }  
	    finally{  
	    	 session.close();
	      session = null ;  
	      transaction = null ;  
	    }  
	        
	    return list ;  
	}  
	
	/**
	 * new Long(id) throws NumberFormatException for a non-numeric id, and that exception is
	 * rethrown.
	 */
	public KnowledgeCategoryPO loadCategory(String id) throws Exception{  
		KnowledgeCategoryPO knowledgeCategoryPO = null;  
	      begin();            
	      try { 
	           knowledgeCategoryPO = (KnowledgeCategoryPO)session.load(KnowledgeCategoryPO.class,new Long(id));  
	      } catch (Exception e) {  
	           throw e ;
	      } finally{  
	    	  session.close();
	           session = null ;  
	           transaction = null ;  
	      }  
	        
	      return knowledgeCategoryPO ;   
	 }  

	
	/**
	 * Returns "1" when another category under the same parent has exactly this name, and "0"
	 * otherwise. When editing, categoryId is excluded, so keeping a category's own name does not
	 * count as a clash.
	 */
	public String judgeChannelName(String categoryParentId,String categoryId,String searchCategoryName) throws Exception{
		String result="0";
		begin();
    	try {
    		String hql="select po.id from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO po"+
    		" where po.categoryParentId = :categoryParentId"+
    		" and po.categoryName = :categoryName";
    		boolean hasCategoryId = categoryId!=null&&!categoryId.equals("");
    		if(hasCategoryId){
    			hql+=" and po.id <> :categoryId";
    		}
    		Query query = session.createQuery(hql);
    		query.setString("categoryParentId", categoryParentId);
    		query.setString("categoryName", searchCategoryName);
    		if(hasCategoryId){
    			query.setString("categoryId", categoryId);
    		}
    		List list = query.list();
    		if(list!=null&&list.size()>0){
    			result="1";
    		}
	    } catch (Exception e) {  
	        System.out.println("------------------------------------------------");  
	           e.printStackTrace();  
	           System.out.println("------------------------------------------------");  
	         // On a query failure the result is still "0", which callers cannot tell apart from
	         // "no duplicate".
	         return result;  
	    } finally{  
	    	session.close();
	        session = null ;  
	        transaction = null ;  
	    }
		return result;
	}
	
	/**
	 * para[0] is the category id, para[1] the new name and para[2] the new parent id. The sibling
	 * placement arguments work as in add, but no range check is applied to the resulting key.
	 */
	public void modifyByArray(String[] para,String categoryOrderId,String radiobutton) throws Exception{   
	      begin();  
	      try{  
	           Query query = null;  
	           List list = null;  
	           //先拿到要修改的知识分类节点对象
	           query = session.createQuery(" select aaa from "+ 
	           		        "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
	           		        " aaa where aaa.id = :id") ;
	           query.setString("id", para[0]);
	           // The category must exist, or get(0) throws.
	           KnowledgeCategoryPO needModiCategoryPO = (KnowledgeCategoryPO)query.list().get(0);
	           //现根据兄弟节点id判断当前需要保存的排序序号值
	           double sort = 0;   
	           if(categoryOrderId.equals("-1")){
	       		//当排序的兄弟节点id等于-1时，说明知道道在第一个节点处排序。
	           	sort=500000;
	           }else{
	       		//当排序的兄弟节点id不等于-1时，先判断是想排在当前兄弟节点的上面还是下面，再进行处理
	       		query = session.createQuery(" select aaa.categorySort, aaa.categoryParentId from "+ 
	       			  		        "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
	       			  		        " aaa where aaa.id = :categoryOrderId") ;
	       		query.setString("categoryOrderId", categoryOrderId);
	       		list = query.list();
	       		Object[] tmpObj = (Object[])list.get(0);
	       		String orderCategorySort = tmpObj[0].toString();
	       		String orderCategoryParentId = tmpObj[1].toString();
	       		if(radiobutton.equals("up")){
	       			//排在序号为categoryId的节点的上面
	       			//首先先拿到父节点id相同，并且小于orderCategorySort的序号最大值
	       			query = session.createQuery(" select max(aaa.categorySort) from "+ 
    		        	"  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
    		        	" aaa where   aaa.categoryParentId = "+orderCategoryParentId +
        				" and aaa.categorySort < "+orderCategorySort);
	       			// Null means no smaller sibling exists, so the key becomes the sibling's key
	       			// minus 10000.
	       			Object maxCategorySort = query.list().get(0);
				    if(maxCategorySort==null){
				    		//排在第一个
				    	sort = Double.parseDouble(orderCategorySort)-10000;
				    }else{
				    		//排在第一个节点和第二个节点之间
				    	sort = (Double.parseDouble(orderCategorySort)+Double.parseDouble(maxCategorySort.toString()))/2;
				    }
	       		}else{
        			//排在序号为数据表中categoryId的节点的下面
        			//首先先拿到父节点id相同，并且大于orderCategorySort的序号最小值
        			query = session.createQuery(" select min(aaa.categorySort) from "+ 
        					 "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
        					 " aaa where   aaa.categoryParentId = "+orderCategoryParentId +
        					 " and aaa.categorySort > "+orderCategorySort
        			);
        			list = query.list();
        			String minCategorySort="0";
        			// A null minimum keeps "0", which selects the last-position branch below.
        			if(list!=null&&list.size()>0&&list.get(0)!=null){
        				minCategorySort=list.get(0).toString();
        			}
        			if(!minCategorySort.equals("0")){
        				//排在最后两个中间
						
        				sort = (Double.parseDouble(orderCategorySort)+Double.parseDouble(minCategorySort))/2;
        			}else{
        				//排在最后一个
        				sort = Double.parseDouble(orderCategorySort)+10000;
        			}
        			
        		}
	       		
	           }
	           //获取被修改的知识分类节点id
	           String modifyChId = para[0];
	           //获取被修改节点的ids字符串、父节点、同级序号和层级
	           query = session.createQuery(" select aaa.categoryIdString,aaa.categoryParentId,aaa.categorySort,aaa.categoryLevel "+ 
	           		        " from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa where aaa.id = :modifyChId" ) ;
	           query.setString("modifyChId", modifyChId);
	           Object[] tmpObj = (Object[])query.list().get(0);
	           String beforeModiChIdStr = tmpObj[0].toString();
	           String beforeModiParentId  = tmpObj[1].toString();
	           String beforeModiChSort = tmpObj[2].toString();
	           String beforeModiChLevel = tmpObj[3].toString();
	           // Comparing this with the stored parent id decides which of the three path-rebuild
	           // branches runs.
	           String modifyedChPaId = para[2];
	           String modifyedChIdStr = "";//修改后的当前节点对应的ids字符串，在后面处理
	           long modifyedChLevel =0;//修改后的当前节点对应的层级，在后面处理
	           
	           DecimalFormat df = new DecimalFormat("###.000000000");  
		       logger.debug("~~!!$$"+sort+"  "+beforeModiChSort);
		       
		       Double sorts=sort;
		       
		       String ss = (sorts+"").split("\\.")[1];
		       
		       if(ss.length()>9&&"5".equals(ss.substring(9, 10))){
		    	   sorts+=0.0000000001;
		       }
		       
		       
		       String sort1=df.format(sorts);
				
		       // The stored key is formatted with the same pattern as add used, to reproduce the
		       // category's own segment inside its old path.
		       String beforeModiChSort1=df.format(Double.parseDouble(beforeModiChSort));
		       
		       logger.debug("~~!!@@@"+sort1+"  "+beforeModiChSort1);
			       
			       
			       
			       //判断是在原来的模块内部移动，还是从本模块移动到另一个模块
		       if(beforeModiParentId.equals(modifyedChPaId)){
		    	   //在原来的模块内部移动
		    	   int i=beforeModiChIdStr.indexOf(beforeModiChSort1 +"$"+ modifyChId+"$_");
		    	   modifyedChIdStr=beforeModiChIdStr.substring(0,i)+sort1 +"$"+ modifyChId+"$_";
	    		   //修改当前模块的所有子模块的ids字符串
		    	   query = session.createQuery(" select aaa from "+ 
		           				"  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa "+ 
		           				" where aaa.id <> :modifyChId and aaa.categoryIdString like :modifyChIdPattern ");
		           query.setString("modifyChId", modifyChId);
		           query.setString("modifyChIdPattern", "%$"+modifyChId+"$%");
		           list = query.list();
		           for(int j=0;j<list.size();j++){
		           		KnowledgeCategoryPO sonPO=(KnowledgeCategoryPO)list.get(j);
		           		String sonIdStr = sonPO.getCategoryIdString();		
		           		// Descendant paths start with the old path, so cutting off its length and
		           		// adding the new path keeps their own suffix.
		           		String sonModiIdStr=modifyedChIdStr+sonIdStr.substring(beforeModiChIdStr.length(),sonIdStr.length());
		           		sonPO.setCategoryIdString(sonModiIdStr);
		           }
	    		   needModiCategoryPO.setCategorySort(sort);
	    		   needModiCategoryPO.setCategoryIdString(modifyedChIdStr);
	    		   // Moving within the same parent keeps the stored level.
	    		   needModiCategoryPO.setCategoryLevel(Long.parseLong(beforeModiChLevel));
	    	   }else{
	    		   //从本模块移动到另一个模块
	    		   if(modifyedChPaId.equals("0")){
	    			   //移动到根模块
	    			   modifyedChLevel = 1;
	    			   // A root-level path is just the category's own segment.
	    			   modifyedChIdStr=sort1 +"$"+ modifyChId+"$_";
	    			   //修改当前模块的所有子模块的ids字符串和级别
	    			   query = session.createQuery(" select aaa from "+ 
								"  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
								" aaa where aaa.categoryIdString like :modifyChIdPattern");
					   // No id exclusion is applied here, so the category itself matches too; its
					   // values are set again after the loop.
					   query.setString("modifyChIdPattern", "%$"+modifyChId+"$%");
					   list = query.list();
					   String sonIdString="";
					   long sonLevel = 0;
					   for(int j=0;j<list.size();j++){
									KnowledgeCategoryPO sonPO=(KnowledgeCategoryPO)list.get(j);
									sonIdString=sonPO.getCategoryIdString();
									sonLevel=sonPO.getCategoryLevel();
									
									String sonModiIdStr = modifyedChIdStr+sonIdString.substring(beforeModiChIdStr.length());
									sonPO.setCategoryIdString(sonModiIdStr);
									// Each matched row gets the new prefix and has its level
									// lowered by one.
									sonPO.setCategoryLevel(sonLevel-1); 
					   }
					   needModiCategoryPO.setCategorySort(sort);
	    	    	   needModiCategoryPO.setCategoryIdString(modifyedChIdStr);
	    	    	   needModiCategoryPO.setCategoryLevel(1L);
	    		   }else{
	    			   //移动到另一个子模块中
	    			   //获取要移动到的新父节点的ids字符串和新父节点的层级
	    			   query = session.createQuery(" select aaa.categoryIdString,aaa.categoryLevel from "+ 
	    		           		        "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
	    		           		        " aaa where aaa.id = :modifyedChPaId") ;
	    			   query.setString("modifyedChPaId", modifyedChPaId);
	    			   tmpObj = (Object[])query.list().get(0);
	    			   String modifyedPaChIdString = tmpObj[0].toString();
	    			   String modifyedPaChLevel = tmpObj[1].toString();
	    			   // The new path is the new parent's path plus this category's segment.
	    			   modifyedChIdStr= modifyedPaChIdString+sort1+"$"+modifyChId+"$_";
	    			   modifyedChLevel = Integer.parseInt(modifyedPaChLevel)+1;
	    			   //修改当前分类的所有子分类的ids字符串和层级
	    			   query = session.createQuery(" select aaa from "+ 
							 "  com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO "+ 
							 " aaa where aaa.categoryIdString like :modifyChIdPattern" ) ;
					   query.setString("modifyChIdPattern", "%$"+modifyChId+"$%");
					   list = query.list();
					   String sonIdString="";
					   long sonLevel = 0;
					   for(int j=0;j<list.size();j++){
							       KnowledgeCategoryPO sonPO=(KnowledgeCategoryPO)list.get(j);
							       sonIdString=sonPO.getCategoryIdString();
							       sonLevel=sonPO.getCategoryLevel();
							       String sonModiIdStr = modifyedChIdStr+sonIdString.substring(beforeModiChIdStr.length());
							       //新旧层级的差值
							       long m = modifyedChLevel-Integer.parseInt(beforeModiChLevel);
							       sonPO.setCategoryIdString(sonModiIdStr);
							       sonPO.setCategoryLevel(sonLevel+m); 
					   }
					   needModiCategoryPO.setCategorySort(sort);
		    	       needModiCategoryPO.setCategoryIdString(modifyedChIdStr);
		    	       needModiCategoryPO.setCategoryLevel(modifyedChLevel);
	    			   
	    		   }
	    		   
	    	   }
	           
	           // The name and parent id are set after the path and level work, which read the old
	           // parent from the database rather than from this object.
	           needModiCategoryPO.setCategoryName(para[1]);
	           needModiCategoryPO.setCategoryParentId(new Long(para[2]));
	           
	           // Flushing writes the category and all descendant rows changed in this session.
	           session.flush();   
	      }catch( Exception e) {  
	           System.out.println( "----------------------------------------------" );  
	           e.printStackTrace();  
	           System.out.println( "----------------------------------------------" );  
	           throw e ;  
	      } finally{ 
	    	  session.close(); 
	           session = null ;  
	           transaction = null ;  
	      }  
	 }  
	
	 /**
	  * Removes only the category row with this id; children and documents are left as they are. It
	  * returns TRUE whenever it returns, because failures are rethrown.
	  */
	 public Boolean delete(String id) throws Exception { 
		 Boolean ret = Boolean.FALSE;
		 try {
				begin();
				// This Hibernate 2 form of delete runs the query with the bound value and deletes
				// each object it loads.
				session.delete("from com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO  po  where po.id = ?", id, Hibernate.STRING);  
			
				session.flush();
				ret = Boolean.TRUE;
		   } catch (Exception e) {
				e.printStackTrace();
				throw e ;
		   } finally { 
			   // Unlike most methods, this one closes the session without setting the fields to
			   // null.
			   session.close();
		   }
		   return ret;
	 }
	 
	 /**
	  * Deletes the documents whose ids are in the comma-separated docIds list.
	  */
	 public Boolean deleteDoc(String id,String docIds)  throws Exception { 
		 Boolean ret = Boolean.FALSE;
		 try {
				begin();
				// Example: "4, 5" builds "?,?" and binds the trimmed strings "4" and "5" with
				// string type.
				String[] idArray = docIds.split(",");
				StringBuffer placeholders = new StringBuffer();
				Object[] values = new Object[idArray.length];
				Type[] types = new Type[idArray.length];
				for(int i=0;i<idArray.length;i++){
					if(i>0){
						placeholders.append(",");
					}
					placeholders.append("?");
					values[i] = idArray[i].trim();
					types[i] = Hibernate.STRING;
				}
				session.delete("from com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO  po  where po.id in ("+placeholders+")", values, types);  
			
				session.flush();
				ret = Boolean.TRUE;
		   } catch (Exception e) {
				e.printStackTrace();
				throw e ;
		   } finally { 
			   session.close();
		   }
		   return ret;
	 }
	 
	 
	 /**
	  * Joins into a comma-separated string the ids of this category and every category whose path
	  * contains it, which covers all descendants. Errors are printed and give an empty string.
	  */
	 public String getDocCatgory(String categoryId){
			String viewSQL = " po.id ";
			String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO po ";
			String whereSQL = "where po.categoryIdString like :categoryId ";
			// Wrapping the id in $ delimiters stops the LIKE match from hitting ids that merely
			// contain these digits.
			categoryId="$"+categoryId+"$";
			
			String order = "";
		
			List list = new ArrayList();
			try{
				begin();
				list = 
				session.createQuery("select "+viewSQL+" from "+fromSQL+whereSQL+order).
				setParameter("categoryId",  "%"+categoryId+"%").
				list();
				
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
			
				try {
					session.close();					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			String docIds="";
			// Example: rows 7 and 9 give "7,9"; no rows gives "".
			for(int i=0;i<list.size();i++){
				if(i!=list.size()-1){
					docIds+=list.get(i)+",";
				}else{
					docIds+=list.get(i).toString();
				}
			}
				return docIds;
			}
	 
	 /**
	  * Finds the documents that belong to a category subtree and returns their ids joined by
	  * commas. Errors are printed, and whatever list was already collected (otherwise empty) is
	  * used.
	  */
	 public String getDoc(String categoryId){
		 String docIds = getDocCatgory(categoryId);
			String viewSQL = " po.id ";
			String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
			String whereSQL = "where po.knowledgeId in (:knowledgeId) ";
			
			String order = "";
		
			List list = new ArrayList();
			try{
				begin();
				list = 
				session.createQuery("select "+viewSQL+" from "+fromSQL+whereSQL+order).
				setParameter("knowledgeId", docIds).
				list();
				
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
			
				try {
					session.close();					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Joined in the same way as in getDocCatgory, with no trailing comma.
			String documentIds="";
			for(int i=0;i<list.size();i++){
				if(i!=list.size()-1){
					documentIds+=list.get(i)+",";
				}else{
					documentIds+=list.get(i).toString();
				}
			}
				return documentIds;
			}
}

/*
 * Forwards publication queries, status changes, saves and deletes to the KwEJB bean through an
 * InfosendEJBProxy built once in the constructor. Most methods fill a fresh ParameterGenerator,
 * invoke a same-named remote method, cast the reply, and return null after printing any exception.
 * getKwByKwzl also builds an SQL condition fragment locally. It checks the user's rights with
 * ManagerBD, fetches the user's group ids through KwzlBD, quotes each value with escapeLiteral,
 * and sends the fragment as a third argument.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.KwEJBHome;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;
import java.util.Map;

public class KwBD {

	private EJBProxy ejbProxy = null;
	private ParameterGenerator pg = null;

	public KwBD() {
		pg = null;
		try {
			ejbProxy = new InfosendEJBProxy("KwEJB", "KwEJBLocal", KwEJBHome.class);
		} catch (Exception e) {
		}
	}

	/**
	 * 按刊物种类查询刊物；无管理权限的用户只能看到本人、所在组织或所属群组可见的刊物
	 * @param userid 人员
	 */
	public List getKwByKwzl(String fhflag,String kwzl,String userid,String orgArr){
		List list=null;
		pg = new ParameterGenerator(3);
		try {
			String whereSQL = "";
			
			ManagerBD managerBD = new ManagerBD();
			KwzlBD bd = new KwzlBD();
			
			// Users holding either right skip the filter. All others get an OR-group limiting rows
			// to the user's own entry, rows whose kwc contains 0, and rows for their organisations
			// and groups.
			if (!(managerBD.hasRight(userid,"sft*01*04")||managerBD.hasRight(userid,"sft*01*06"))) {
				// The LIKE patterns wrap user ids in $, organisation ids in * and group ids in @.
				// For userid u1 this clause reads kpo.kworderid like '%$u1$%'.
				whereSQL+="  and (kpo.kworderid like '%$"+escapeLiteral(userid)+"$%' or kpo.kwc like '%0%' ";
				// orgArr is split on a literal $, which the regex needs escaped. For example,
				// "$A$B$" yields "", "A", "B" because split drops trailing empties, and the empty
				// first piece is skipped below, giving two * clauses. A null orgArr throws here
				// and the method returns null.
				String[] str1 = orgArr.split("\\$");
				 if (str1.length > 0 && str1!=null) {
						 for(int i =0;i<str1.length;i++){
							 if (str1[i] != null && !"".equals(str1[i])) {
								 whereSQL+=" or kpo.kworderid like '%*" + escapeLiteral(str1[i])
								              + "*%' ";
							 }
						 }
				}
				// Each entry from getOrgAll is cast to String and becomes one @ clause; a null or
				// empty list adds none.
				List over = bd.getOrgAll(userid);
				 if (over != null && over.size() > 0) {
						for(int i =0;i<over.size();i++){
							String qid = (String) over.get(i);
							whereSQL+=" or kpo.kworderid like '%@" + escapeLiteral(qid)
						              + "@%' ";
						}
				}
				 // Closes the parenthesis opened with the user clause, so all OR terms stay
				 // grouped under the leading and.
				 whereSQL+=" ) ";
			}else{
				// Privileged users get a fragment that, like the filtered one, starts with and but
				// restricts nothing.
				whereSQL+=" and 1=1  ";
			}
			
			pg.put(fhflag,"String");
			pg.put(kwzl,"String");
			// The fragment goes as the third argument, matching the generator's size of three.
			pg.put(whereSQL,"String");
			
			list=(List)ejbProxy.invoke("getKwByKwzl", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;		
	}

	/**
	 * Doubles each single quote, so a value like O'Neil becomes O''Neil inside the quoted literal.
	 * A null value stays null and concatenates as the text null. The characters % and _ are left
	 * as they are and keep their LIKE meaning.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public List getKwBySyxxid(String xxid, String kwzl){
		List list = null;
		pg = new ParameterGenerator(2);
		try{
			pg.put(xxid, "String");
			pg.put(kwzl, "String");
			list = (List) ejbProxy.invoke("getKwBySyxxid", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
		}
		return list;
	}

    public java.lang.Integer remove(java.lang.String KWID){
        Integer list=null;
        pg = new ParameterGenerator(1);
        try {
        	pg.put(KWID,"String");
            list=(Integer)ejbProxy.invoke("remove", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;		
    }

    public java.util.Map load(java.lang.String KWID){
        Map list=null;
        pg = new ParameterGenerator(1);
        try {
        	pg.put(KWID,"String");
            list=(Map)ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;		
    }

    public java.lang.Integer setSHZT(java.lang.String KWIDS,Integer SHZT){
        Integer list=null;
        pg = new ParameterGenerator(2);
        try {
        	pg.put(KWIDS,"String");
        	// The status travels as an Integer tagged with Integer.class, not as a String.
        	pg.put(SHZT,Integer.class);
            list=(Integer)ejbProxy.invoke("setSHZT", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;		
    }

    public java.lang.Long save(com.cytenia.ezoffice.infosend.po.KwPO po,String[] XXID){
        Long list=null;
        pg = new ParameterGenerator(2);
        try {
            pg.put(po,com.cytenia.ezoffice.infosend.po.KwPO.class);
            // The id array is sent as one argument tagged String[].class, and the reply is cast to
            // Long rather than Integer.
            pg.put(XXID,String[].class);
            list=(Long)ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;		
    }
    
    public List getTemplate(){
    	List list = null;
    	try{
    		 list=(List)ejbProxy.invoke("getTemplate", null);
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	return list;
    }

    public java.lang.Integer getKWQS(java.lang.String kwid,java.lang.String userid){
		Integer list=null;
		pg = new ParameterGenerator(2);
		try {
		  	pg.put(kwid,"String");
		  	pg.put(userid,"String");
			list=(Integer)ejbProxy.invoke("getKWQS", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.lang.Integer saveKWQS(java.lang.String xxid,java.lang.String kwid,java.lang.String kwqs){
		Integer list=null;
		pg = new ParameterGenerator(3);
		try {
			pg.put(xxid,"String");
			pg.put(kwid,"String");
		  	pg.put(kwqs,"String");
			list=(Integer)ejbProxy.invoke("saveKWQS", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.lang.Integer saveCXXX(java.lang.String tableId, String[] reuserIds,String userId){
		Integer list=null;
		pg = new ParameterGenerator(3);
		try {
			pg.put(tableId,"String");
			pg.put(reuserIds,String[].class);
		  	pg.put(userId,"String");
			list=(Integer)ejbProxy.invoke("saveCXXX", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.lang.String getTemplateByXXID(java.lang.String xxid,java.lang.String userId){
		String list=null;
		pg = new ParameterGenerator(2);
		try {
			pg.put(xxid,"String");
		  	pg.put(userId,"String");
			list=(String)ejbProxy.invoke("getTemplateByXXID", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.util.List getCXXXByTemplateId(java.lang.String id,java.lang.String userId){
		List list=null;
		pg = new ParameterGenerator(2);
		try {
			pg.put(id,"String");
		  	pg.put(userId,"String");
			list=(List)ejbProxy.invoke("getCXXXByTemplateId", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.lang.Integer removeCXXX(java.lang.String xxid,java.lang.String userId){
		Integer list=null;
		pg = new ParameterGenerator(2);
		try {
			pg.put(xxid,"String");
		  	pg.put(userId,"String");
			list=(Integer)ejbProxy.invoke("removeCXXX", pg.getParameters());
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public java.lang.String getTableid(){
	    String list=null;
		try {
			list=(String)ejbProxy.invoke("getTableid",null);
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return list;		
    }

    public Map getWorkInfoByTableID(String tableid, String userid) {
		Map result = null;
        // A local generator is used here, leaving the shared pg field untouched.
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            try {
                pg.put(tableid, "String");
                pg.put(userid, "String");
                result = (Map) ejbProxy.invoke("getWorkInfoByTableID", pg.getParameters());
            } catch (Exception ex) {
                // Failures print only the exception message, with no stack trace. The outer catch
                // of Throwable also absorbs Errors, so this method returns null rather than
                // throwing.
                System.out.println("select single Task Exception: " +
                        ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

	public Integer saveKwxx(String kwId, String[] ids){
        Integer list=null;
        pg = new ParameterGenerator(2);
        try {
        	pg.put(kwId,"String");
            pg.put(ids,String[].class);
            list=(Integer)ejbProxy.invoke("saveKwxx", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;		
    }

}

/*
 * Returns users for a form record: it prints every value of the query map to standard output, then
 * returns a one-element list holding a fixed UserInfoVO.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EzFlowInterfaceTest {
	public List<UserInfoVO>  getUserList(Map queryMap,String formId,String recordId ){
	System.out.println("EzFlowInterfaceTest  开始  getUserList:");
	// A null queryMap only skips the printing; the returned list is the same either way.
	if(queryMap!=null){
	 
		Set set =  queryMap.entrySet(); //调用Map的entrySet()方法，得到一个Set类型的对象
		Iterator iterator = set.iterator();
		while(iterator.hasNext()){ //遍历Map,打印value
			Map.Entry pairs=(Map.Entry)iterator.next();
			String key=pairs.getKey().toString();
			Object val=pairs.getValue();
			System.out.println("value:"+val);
		
		}
	}
	List<UserInfoVO>  lst=new ArrayList();
	UserInfoVO vo=new UserInfoVO("224","测试用户","testuser");
	lst.add(vo);
	return lst;
}
}

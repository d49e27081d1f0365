/*
 * Holds a flag that is true once the ez_flow_ge_property table has at least one row, plus an
 * edition string that callers set. The flag is computed by a query in the constructor, and
 * getInstance lazily creates and caches one shared instance.
 */
package com.cytenia.service.api.workflow;

import com.cytenia.ezoffice.assetManager.bd.CommentBD;

import java.util.List;

/**
 * Description:  对一些静态变量的赋值。
 */
public class CommonStaticService {

	private boolean isgtreateaquals10_3;
	private String edition;
	private static CommonStaticService staticCommon = null;
	
	public static CommonStaticService getInstance(){
		if(staticCommon==null){
			staticCommon = new CommonStaticService();
		}
		return staticCommon;
	}
	
	/**
	 * The constructor is public, so each direct construction runs the table query again,
	 * separately from the cached instance.
	 */
	public CommonStaticService(){
		setIsgtreateaquals10_3();
		
	}
	
	public String getEdition() {
		return edition;
	}
	public void setEdition(String edition){
		this.edition=edition;
	}
	public boolean isgtreateaquals10_3() {
		return isgtreateaquals10_3;
	}
	public void setIsgtreateaquals10_3(boolean isgtreateaquals10_3) {
		this.isgtreateaquals10_3 = isgtreateaquals10_3;
	}
	// ez_flow_ge_property 表中有数据时置为 true
	private void setIsgtreateaquals10_3(){
		CommentBD bd = new CommentBD();
		String sql = "select NAME_  from  ez_flow_ge_property" ;
		List list = bd.getDataBySQL(sql);
		// A null or empty result leaves the flag at its default of false.
		if(list != null && list.size()>0){
			this.isgtreateaquals10_3 = true ;
		}
	}
}

/*
 * Extends Workflow so that complete and update first insert a row into tables reached through the
 * "datasource.dt3" source, then run the parent behaviour. complete writes field whir$t3200_SZ1
 * into TABLE1 and update writes whir$t3200_SZ2 into TABLE2. An insert failure is printed and does
 * not stop the parent call. hanyao runs the parent complete with no insert.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.db.OutDbutil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class MYForm extends Workflow  {
	public  void complete(HttpServletRequest request){
		System.out.println("in complete");
		
		
		insertIntoTable1(request);
		super.complete(request);
	}
	public void hanyao(HttpServletRequest request){
		super.complete(request);
	}
	public  String update(HttpServletRequest request){
		insertIntoTable2(request);
		return super.update(request);
	}
	/**
	 * A missing whir$t3200_SZ1 becomes an empty string, so the row still gets inserted with an
	 * empty F_SL.
	 */
	private void insertIntoTable1(HttpServletRequest request){
		OutDbutil tool=new OutDbutil("datasource.dt3");
		String F_NAME="总厂_whir";
		//这里的WHIR$表示表单当中对应行的标示（应该是唯一的）
		String F_SL=request.getParameter("whir$t3200_SZ1")==null?"":request.getParameter("whir$t3200_SZ1");//行的数量
		//转义单引号，防止SQL注入
		F_SL=F_SL.replace("'", "''");
		
		String sql="insert into  TABLE1(F_NAME,F_SL) values ('"+F_NAME+"','"+F_SL+"') ";
		try {
			tool.excuteBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void insertIntoTable2(HttpServletRequest request){
		OutDbutil tool=new OutDbutil("datasource.dt3");
		String F_NAME="总厂_whir";
		//这里的WHIR$表示表单当中对应行的标示（应该是唯一的）
		String F_SL=request.getParameter("whir$t3200_SZ2");//行的数量
		//转义单引号，防止SQL注入
		F_SL=F_SL==null?null:F_SL.replace("'", "''");
		
		String sql="insert into  TABLE2(F_NAME,F_SL) values ('"+F_NAME+"','"+F_SL+"') ";
				
		try {
			tool.excuteBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//查询表2数据
	private void selectFromTable2(HttpServletRequest request){
		OutDbutil tool=new OutDbutil("datasource.dt3");
	
	
		String sql=" select F_NAME  from   TABLE2  ";
		try {
			List list3=tool.getDataBySQL(sql);
			System.out.println("list3.size:"+list3.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Manual check that builds a control through UIFactory with id t1, name t1, an empty value and a
 * default, sets its flags and prints its HTML. Because the control is disabled, after adds no
 * must-fill marker despite setMustFill(true).
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.ArrayList;
import java.util.List;

public class TestUI {
	
	public static void main(String[] args) {
		UIFactory uif = UIFactory.getInstance();
		Class clazz101 = uif.createUIClass("111");
		uif.createUIClass("707");
		ValueBean vb = new ValueBean("China","cn");
		ValueBean vb2 = new ValueBean("English","en");
		List list = new ArrayList();
		list.add(vb);
		list.add(vb2);
		Object[] params = new Object[]{"t1","t1","","@[dsdf][年度]"};
		//传入Class参数,构建实例
		UI ui = (UI)UIFactory.invokeConstructor(clazz101,params);
		 
		ui.addSystemMap(UI.SYS_ORGID, "aa");
		
		ui.setPrint(false);
		ui.setMustFill(true);
		ui.setOtherProperties(" aa='1'");
		ui.setDisabled(true);
		System.out.println(ui.getHtml());
		
	}

}

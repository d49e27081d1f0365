/*
 * Manual check that builds one component for show code "111" through UIFactory, sets print,
 * required, extra attributes and disabled state, and prints the resulting HTML to standard output.
 */
package com.cytenia.ezoffice.ezform.ui;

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

        // Same constructor argument order that GenerateHtml uses: field id, field name, value,
        // default value.
        Object[] params = new Object[]{"t1","t1","","@[dsdf][年度]"};

        UI ui = (UI)UIFactory.invokeConstructor(clazz101,params);

        ui.setPrint(false);
        ui.setMustFill(true);
        ui.setOtherProperties(" aa='1'");
        ui.setDisabled(true);
        System.out.println(ui.getHtml());
    }
}

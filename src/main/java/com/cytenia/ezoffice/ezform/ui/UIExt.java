/*
 * Merges extra CSS and event-handler script from a map into a UI widget. The "all" style is
 * appended in every mode, but onclick, ondblclick, onfocus, onblur, onkeydown and onchange code is
 * added only when editing. Before each append, appendSuffix makes the existing text end with ";",
 * so the added code stays a separate statement.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.Map;

/**
 * 扩展标签属性
 */
public class UIExt {
	
	/**
	 * 设置扩展属性
	 * 
	 * @param id
	 * @param ui
	 * @param extAttrMap
	 * @param isEdit 编辑标志：true-编辑状态，false-非编辑状态
	 */
	public void setExtAttrs(String id, UI ui, Map extAttrMap, boolean isEdit){
		// A null map leaves the widget unchanged.
		if(extAttrMap == null){
			return;
		}
		
		//扩展属性
        String ez_style = (String)extAttrMap.get("all");
        String ez_onclick = (String)extAttrMap.get("onclick");
        String ez_ondblclick = (String)extAttrMap.get("ondblclick");
        String ez_onfocus = (String)extAttrMap.get("onfocus");
        String ez_onblur = (String)extAttrMap.get("onblur");
        String ez_onkeydown = (String)extAttrMap.get("onkeydown");
        String ez_onchange = (String)extAttrMap.get("onchange");

    	//all
		if(FormHelper.isNotEmpty(ez_style)){
			// An existing "color:red" plus an extra "width:10px" becomes "color:red;width:10px";
			// an empty existing style yields just the extra style.
			String cssStyle = appendSuffix(ui.getCssStyle(), ";");
			ui.setCssStyle(cssStyle + ez_style);
		}
        
        // Outside edit mode, only the style is merged and no event handlers are added.
        if(!isEdit){
        	return;
        }
        
    	//onclick
    	if(FormHelper.isNotEmpty(ez_onclick)){
    		String onclick = appendSuffix(ui.getOnclick(), ";");
    		ui.setOnclick(onclick + ez_onclick);
    	}

    	//ondblclick
    	if(FormHelper.isNotEmpty(ez_ondblclick)){
    		String ondblclick = appendSuffix(ui.getOndblclick(), ";");
    		ui.setOndblclick(ondblclick + ez_ondblclick);
    	}
    	
    	//onfocus
    	if(FormHelper.isNotEmpty(ez_onfocus)){
    		String onfocus = appendSuffix(ui.getOnfocus(), ";");
    		ui.setOnfocus(onfocus + ez_onfocus);
    	}
    	
    	//onblur
    	if(FormHelper.isNotEmpty(ez_onblur)){
    		String onblur = appendSuffix(ui.getOnblur(), ";");
    		ui.setOnblur(onblur + ez_onblur);
    	}
    	
    	//onkeydown
    	if(FormHelper.isNotEmpty(ez_onkeydown)){
    		String onkeydown = appendSuffix(ui.getOnkeydown(), ";");
    		ui.setOnkeydown(onkeydown + ez_onkeydown);
    	}
    	
    	//onchange
    	if(FormHelper.isNotEmpty(ez_onchange)){
    		String onchange = appendSuffix(ui.getOnchange(), ";");
    		ui.setOnchange(onchange + ez_onchange);
    	}
	}
	
	
	/**
     * 添加后缀
     * @param val
     * @param suffix
     * @return
     */
    private String appendSuffix(String val, String suffix) {
        // Trims the value and adds the suffix only if it is missing, so "a; " becomes "a;" and "a"
        // becomes "a;". Empty input gives an empty string, so no stray separator is added.
        String ret = "";
        if (FormHelper.isNotEmpty(val)) {
        	val = val.trim();
            if (!val.endsWith(suffix)) {
            	val = val + suffix;
            }
            ret = val;
        } else {
            ret = "";
        }

        return ret;
    }
}

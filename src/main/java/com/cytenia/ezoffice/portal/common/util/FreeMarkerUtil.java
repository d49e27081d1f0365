/*
 * Renders a FreeMarker template held in a string after scanning the same string as HTML for zone
 * attributes. process calls parseHtmlZone to collect zone names, registers the text under one
 * fixed key in a new Configuration, and binds column_<zone> to an empty string for each zone so
 * those placeholders render as nothing. The zones buffer is instance state rebuilt by each
 * parseHtmlZone call, so concurrent calls on one instance would share it.
 */
package com.cytenia.ezoffice.portal.common.util;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.NodeVisitor;

/**
 *  模板解析工具类
 *  
 */

public class FreeMarkerUtil {

	private static final String DEFAULT_TEMPLATE_KEY =  "_default_template_key";  //模板ID
	
	/**
	 * Appended to by the visitor inside parseHtmlZone and rebuilt at the start of every call.
	 */
	private StringBuffer zones = null;
	/**
	 * 模板渲染
	 * @param templateContent：模板内容
	 * @return ：渲染后内容
	 * @throws Exception 
	 */
	public String process(String templateContent) throws Exception{
		
		String resultStr = templateContent;
		String columns = parseHtmlZone(templateContent);		//取得栏目
        //创建一个合适的Configuration对象
		Configuration cfg = new Configuration();
        StringTemplateLoader stl = new StringTemplateLoader();
        // A new Configuration and loader on every call, so nothing is cached between renders and
        // the fixed key cannot clash.
        stl.putTemplate(DEFAULT_TEMPLATE_KEY,templateContent);  //默认模板key为 _default_template_key
        cfg.setTemplateLoader(stl);
        
        cfg.setDefaultEncoding("UTF-8");  //设置编码
        Template template = cfg.getTemplate(DEFAULT_TEMPLATE_KEY);
        
        Map root = new HashMap();  //渲染参数，column_A之类的字符串
        // parseHtmlZone leaves a trailing comma, e.g. "A,B,"; split drops trailing empty strings,
        // giving ["A","B"] and keys column_A and column_B. The empty check skips gaps such as in
        // "A,,B".
        if(columns!=null && !"".equals(columns)&& !"null".equals(columns)){
        	String[] columnsArr = columns.split(",");
        	for(int i=0;i<columnsArr.length;i++){
        		String zone = columnsArr[i];
           		if(zone!=null && !"".equals(zone)){
	        		root.put("column_"+zone, "");   //填充默认参数
	        	}
        	}
        }
        StringWriter  writer = new StringWriter();
        // Any placeholder that is neither a zone column nor otherwise defined makes FreeMarker
        // throw here.
        template.process(root, writer);
        resultStr = writer.toString();
		return resultStr;
	}
	/**
	 * 获取发布点栏目ID
	 * @param content：模板内容
	 * @return ：栏目ID，多个栏目之间用 , 号分割
	 * @throws Exception 
	 */
	public String parseHtmlZone(String content) throws Exception{
        zones = new StringBuffer("");
        Parser parser=Parser.createParser(content,"UTF-8");
        // Matches every tag carrying a zone attribute, nested ones included, as one flat list.
        NodeList nlist = parser.parse(new HasAttributeFilter("zone"));  //查找带zone属性的节点
        if(nlist!=null && nlist.size()>0){
        	for(int i=0;i<nlist.size();i++){
        		Node div = nlist.elementAt(i);
        		// The visitor walks the matched node and all its descendants, so a zone tag nested
        		// in another is counted twice: outer A holding inner B gives "A,B,B,". Repeated
        		// zones just overwrite the same map key in process.
        		div.accept(new NodeVisitor(){
        			public void visitTag(Tag tag){
        				String zone = tag.getAttribute("zone");
        				if(zone!=null){
        					zones.append(zone+",");
        				}
        			}
        		});
        	}
        }
        return zones.toString();
	}
	public static void main(String[] args) throws Exception{
		FreeMarkerUtil fmu = new FreeMarkerUtil();
		// Both divs declare zones A and B, so column_A and column_B are bound to empty strings and
		// the printed divs keep their text with the placeholders removed.
		String result = fmu.process("<div zone='A'>测试${column_A}。</div><div zone='B'>测试${column_B}。</div>");
		System.out.println(result);
	}
}

/*
 * Business delegate for graph reports that forwards storage and query calls to the GraphReportEJB
 * and turns query rows into chart markup. Each delegate method builds a one-argument parameter
 * list, creates an OrganizationEJBProxy and invokes the remote method of the same name. On any
 * exception it logs and returns a default: -1, false, an empty list, an empty string or a fresh
 * PO. The chart methods run a data SQL through getData and render the rows either as chart XML or
 * as a Highcharts JavaScript options object; the getDataXML overload taking chartType chooses
 * between them. The only shared state is the static logger and the style strings.
 */
package com.cytenia.component.graphreport.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.graphreport.ejb.GraphReportEJBHome;
import com.cytenia.component.graphreport.po.GraphReportPO;
import com.cytenia.component.graphreport.po.GraphReportTypePO;
import com.cytenia.component.util.StringUtils;
import com.cytenia.org.common.util.OrganizationEJBProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds no instance state, so one instance can serve any number of calls; every method builds its
 * own proxy and parameters.
 */
public class GraphReportBD {
	
	/**
	 * Shared by all instances; it gets an error entry for every failed EJB call and debug traces
	 * from the chartType dispatcher.
	 */
	private static Logger logger = Logger.getLogger(GraphReportBD.class.getName());// log4j日志实例
	
	/**
	 * Inline CSS placed inside the tooltip header span's style attribute, so it is written as a
	 * CSS declaration ending in a semicolon.
	 */
	private static String FONT_SIZE = "font-size:12px;";// 提示框上的字体大小
	/**
	 * Starts with a comma so it can be appended right after the title's text property, adding a
	 * style sibling inside the same object literal; it is larger than the 12px axis and tooltip
	 * style.
	 */
	private static String TITLE_FONT_FAMINAL = ", style : {fontWeight:'bold',fontFamily:'Microsoft YaHei',fontSize:'20px',color:'#2196f3'}";//图表标题样式
	/**
	 * Uses the same leading-comma convention as the title style and is appended inside tooltip
	 * objects and axis title objects.
	 */
	private static String FONT_FAMINAL = ", style : {fontWeight:'bold',fontFamily:'Microsoft YaHei',fontSize:'12px',color:'#2196f3'}";// 提示框及坐标轴标题的样式
	
	/**
	 * Passes the SQL text unchanged as the single String argument of the remote getTables; on
	 * failure the empty list is returned, so callers cannot tell a failed call from an empty
	 * result.
	 */
	public List getTables(String sql){
	    List list = new ArrayList();
	    try{
	      // The same steps repeat in every delegate method: one parameter put with its declared
	      // class, a new proxy naming GraphReportEJB and its local interface, then invoke by
	      // method name and a cast of the returned Object.
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(sql,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      list = (List)ejbProxy.invoke("getTables",pg.getParameters());
	    }
	    catch(Exception e){
	    	// Only the exception message goes to the log; the stack trace is written to standard
	    	// error by printStackTrace.
	    	logger.error(new StringBuilder("error to getTables information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return list;
	  }
	
	/**
	 * Forwards the table name to the remote getColumns; any failure yields an empty list.
	 */
	public List getColumns(String table){
	    List list = new ArrayList();
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(table,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      list = (List)ejbProxy.invoke("getColumns",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to getTables information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return list;
	  }
	
	/**
	 * Returns the Long produced by the remote save. The initial -1 is kept when the call or the
	 * cast throws, so -1 marks failure.
	 */
	public Long save(GraphReportTypePO po){
	    Long result =new Long(-1);
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(po,GraphReportTypePO.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (Long)ejbProxy.invoke("save",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to save information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * Starts from a new empty PO, so a failed call returns an empty object rather than null. A
	 * null returned by the remote call still replaces it.
	 */
	public GraphReportTypePO loadType(Long id){
	    GraphReportTypePO po =new GraphReportTypePO();
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(id,Long.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      po = (GraphReportTypePO)ejbProxy.invoke("loadType",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to loadType information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return po;
	}
	
	/**
	 * Same contract as save: the remote result is returned, or -1 when anything throws.
	 */
	public Long modifyType(GraphReportTypePO po){
	    Long result =new Long(-1);
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(po,GraphReportTypePO.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (Long)ejbProxy.invoke("modifyType",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to modifyType information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * The ids travel as one String; how they are split is left to the remote deleteType.
	 */
	public boolean deleteType(String ids){
	    boolean result =false;
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(ids,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      // Unboxing the returned Boolean: a null result throws NullPointerException inside the
	      // try, which is caught, so the method then returns false.
	      result = (Boolean)ejbProxy.invoke("deleteType",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to deleteType information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * Forwards the SQL to the remote getTypes; an empty list is returned on failure.
	 */
	public List getTypes(String sql){
	    List list = new ArrayList();
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(sql,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      list = (List)ejbProxy.invoke("getTypes",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to getTypes information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return list;
	  }
	
	/**
	 * Used by both chart builders. The callers cast each returned element to Map and look values
	 * up by column name.
	 */
	public List getData(String sql){
	    List list = new ArrayList();
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(sql,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      list = (List)ejbProxy.invoke("getData",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to getData information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return list;
	  }
	
	/**
	 * Returns the remote result for a new report, or -1 when the call throws.
	 */
	public Long saveReport(GraphReportPO po){
	    Long result =new Long(-1);
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(po,GraphReportPO.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (Long)ejbProxy.invoke("saveReport",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to saveReport information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * As in loadType, a failed call yields an empty GraphReportPO instead of null.
	 */
	public GraphReportPO load(Long id){
	    GraphReportPO po =new GraphReportPO();
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(id,Long.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      po = (GraphReportPO)ejbProxy.invoke("load",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to load information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return po;
	}
	
	/**
	 * Returns false both when the remote delete reports false and when the call throws.
	 */
	public boolean delete(String ids){
	    boolean result =false;
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(ids,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (Boolean)ejbProxy.invoke("delete",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to delete information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * Returns the remote result, or -1 on failure.
	 */
	public Long modify(GraphReportPO po){
	    Long result =new Long(-1);
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(po,GraphReportPO.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (Long)ejbProxy.invoke("modify",pg.getParameters());

	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to modify information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * The only delegate call without arguments; null is passed as the parameter array.
	 */
	public List getGraphList(){
	    List list = new ArrayList();
	    try{
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      list = (List)ejbProxy.invoke("getGraphList",null);
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to getGraphList information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return list;
	  }
	
	/**
	 * Runs dataSQL and renders the rows as chart XML. The header (chart tag and categories) is
	 * built in title and the body (sets or datasets) in content, and both are joined once at the
	 * end.
	 */
	public String getDataXML(String dataSQL,String name,Long graphType,String xname,
	String xvalue,String yname,String yvalue,Long yminValue,Long ymaxValue,Long yvalueDecimals){
		String title = "";
		String content = "";
		List list = getData(dataSQL);
		Map map = null;
		// String.valueOf of a null Long gives the text "null", so a missing setting arrives as
		// "null" and the checks below skip it. For example, yminValue 50 adds yAxisMinValue='50',
		// while a null yminValue adds nothing.
		String type = String.valueOf(graphType);
		String yMin = String.valueOf(yminValue);
		String yMax = String.valueOf(ymaxValue);
		String yDecimals = String.valueOf(yvalueDecimals);
		// Types 0–3 and 5–7 share a single-series layout with axis names. A graphType outside 0–8,
		// including null, matches no branch, so the result is "</chart>" alone.
		if("0".equals(type)||"1".equals(type)||"2".equals(type)||"3".equals(type)||"5".equals(type)||"6".equals(type)||"7".equals(type)){
			title = new StringBuilder("<chart caption='").append(name).append("' xAxisName='")
			  .append(xname).append("' yAxisName='").append(yname)
			  .append("' showValues='1'")
	          .append(" formatNumberScale='0' baseFontSize='12' outCnvBaseFontSize='12' bgColor='FFFFFF' showBorder='0'")
	          .toString();
			// Only types 0, 1, 5 and 6 get an unrotated y-axis name and the optional min/max
			// bounds; types 2, 3 and 7 never receive them.
			if("0".equals(type)||"1".equals(type)||"5".equals(type)||"6".equals(type)){
				title = new StringBuilder(title).append(" rotateYAxisName='0'").toString();
				if(yMin!=null&&!"".equals(yMin)&&!"null".equals(yMin)){
					   title = new StringBuilder(title).append(" yAxisMinValue='").append(yMin).append("'").toString();
				}
				if(yMax!=null&&!"".equals(yMax)&&!"null".equals(yMax)){
					   title = new StringBuilder(title).append(" yAxisMaxValue='").append(yMax).append("'").toString();
					  }
			}
			// The decimals setting applies to every single-series type, not only the bounded ones.
			if(yDecimals!=null&&!"".equals(yDecimals)&&!"null".equals(yDecimals)){
				 title = new StringBuilder(title).append(" forceDecimals='1' decimals='").append(yDecimals).append("'").toString();
			}
			// Closes the opening chart tag here because the set elements follow directly after it.
			title = new StringBuilder(title).append(">").toString();
			
			for(int i = 0;i<list.size();i++){
				map = (Map)list.get(i);
				// Rows missing either column are skipped, so no set with an empty name or value is
				// emitted.
				if(map.containsKey(xvalue)&&map.containsKey(yvalue)){
					// Types 1 and 6 give every set the same fixed colour; the other types leave
					// colouring to the chart.
					if("1".equals(type)||"6".equals(type)){
						content = new StringBuilder(content).append("<set name='").append(map.get(xvalue)).append("' value='")
                        .append(map.get(yvalue)).append("' color='FCB541'/>").toString();	
					}
					else{
						content = new StringBuilder(content).append("<set name='").append(map.get(xvalue)).append("' value='")
                        .append(map.get(yvalue)).append("'/>").toString();
					    }
					   }
					  }
					 
					}
		else if("4".equals(type)){
			// Type 4 ignores xvalue and yvalue and reads fixed columns: NAME becomes the
			// categories, and DEALNEW, DEALVIEW and S1–S4 each become one dataset.
			title = new StringBuilder("<chart caption='").append(name)
			        .append("' shownames='1' showvalues='0' formatNumberScale='0' decimals='1' baseFontSize='10' outCnvBaseFontSize='12' rotateYAxisName='0'>")
			        .append("<categories>").toString();
			
			// Writes one category per row with no key check; a missing NAME is written as the text
			// "null", because StringBuilder.append(Object) renders null that way.
			for(int i = 0;i<list.size();i++){
				map = (Map)list.get(i);
				title = new StringBuilder(title).append("<category label='").append(map.get("NAME")).append("' />").toString();
					}
			title = new StringBuilder(title).append("</categories>").toString();
			
			// Each dataset loops over the same list in the same order, so the nth set of every
			// dataset lines up with the nth category.
			content = new StringBuilder(content).append("<dataset seriesName='新建数量' color='AFD8F8' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("DEALNEW")).append("' />").toString();
					 }
			content = new StringBuilder(content).append("</dataset>")
			         .append("<dataset seriesName='查看数量' color='F6BD0F' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("DEALVIEW")).append("' />").toString();
					   }
			content = new StringBuilder(content).append("</dataset>")
			         .append("<dataset seriesName='贡献积分' color='8BBA00' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("S1")).append("' />").toString();
					  }
			content = new StringBuilder(content).append("</dataset>")
	              .append("<dataset seriesName='推进积分' color='FF8E46' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("S2")).append("' />").toString();
					   }
			content = new StringBuilder(content).append("</dataset>")
	              .append("<dataset seriesName='索取积分' color='008E8E' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("S3")).append("' />").toString();
					  }
			content = new StringBuilder(content).append("</dataset>")
	              .append("<dataset seriesName='综合积分' color='D64646' showValues='0'>").toString();
			for(int j = 0;j<list.size();j++){
				map = (Map)list.get(j);
				content = new StringBuilder(content).append("<set value='").append(map.get("S4")).append("' />").toString();
					  }
			content = new StringBuilder(content).append("</dataset>").toString();
					 
			}
		else if("8".equals(type)){
			// Type 8 uses the multi-series form with categories, but with a single dataset fed
			// from xvalue and yvalue.
			title = new StringBuilder("<chart caption='").append(name)
			       .append("' anchorAlpha='0' showValues='1' formatNumberScale='0' baseFontSize='10' outCnvBaseFontSize='12' bgColor='FFFFFF' showBorder='0'>")
			       .append("<categories>").toString();
			// One pass fills the categories and the sets together, so both hold exactly one entry
			// per row in the same order; unlike the single-series types, nothing is skipped.
			for(int i = 0;i<list.size();i++){
				map = (Map)list.get(i);
				title = new StringBuilder(title).append("<category label='").append(map.get(xvalue)).append("' />").toString();
				content = new StringBuilder(content).append("<set value='").append(map.get(yvalue)).append("' />").toString();
				 }
			title = new StringBuilder(title).append("</categories>").toString();
			// The sets are wrapped only after the loop because the dataset's opening tag must come
			// first. Its seriesName is taken from xname.
			content = new StringBuilder("<dataset seriesName='").append(xname).append("'>")
			  .append(content)
			  .append("</dataset>").toString();
			}
		// Example for type 0 with xvalue M, yvalue V and one row {M=Jan, V=5}: "<chart caption='…'
		// … showBorder='0' rotateYAxisName='0'><set name='Jan' value='5'/></chart>".
		String XML = new StringBuilder(title).append(content).append("</chart>").toString();
		
		return XML;
	}
	
	/**
	 * Returns the String from the remote getUsedGraphReportType, or "" when the call throws.
	 */
	public String getUsedGraphReportType(String id){
	    String result = "";
	    try{
	      ParameterGenerator pg = new ParameterGenerator(1);
	      pg.put(id,String.class);
	      EJBProxy ejbProxy = new OrganizationEJBProxy
	      ("GraphReportEJB","GraphReportEJBLocal",GraphReportEJBHome.class);
	      result = (String)ejbProxy.invoke("getUsedGraphReportType",pg.getParameters());
	    }
	    catch(Exception e){
	    	logger.error(new StringBuilder("error to getUsedGraphReportType information :").append(e.getMessage()).toString());
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * Renders already fetched rows as single-series chart XML instead of running SQL. Settings are
	 * read from fixed map keys, and a key that is absent becomes "".
	 */
	public String getDataXML(Map map) {
		String result = "";
		// The map must hold a non-null "dataList" whose elements are Object arrays with the label
		// at index 0 and the value at index 1.
		List dataList = (List)map.get("dataList");
		String reportName = map.get("reportName")!=null?map.get("reportName").toString():"";
		String reportType = map.get("reportType")!=null?map.get("reportType").toString():"";
		String xName = map.get("xName")!=null?map.get("xName").toString():"";
		String yName = map.get("yName")!=null?map.get("yName").toString():"";
		// These values come from toString, so an absent key yields "" and a stored "null" text is
		// also rejected by the checks below.
		String yMinValue = map.get("yMinValue")!=null?map.get("yMinValue").toString():"";
		String yMaxValue = map.get("yMaxValue")!=null?map.get("yMaxValue").toString():"";
		String yDecimals = map.get("yDecimals")!=null?map.get("yDecimals").toString():"";
		
		result = new StringBuilder("<chart caption='").append(reportName)
		  .append("' xAxisName='").append(xName).append("' yAxisName='")
		  .append(yName).append("' showValues='1'")
		  .append(" formatNumberScale='0' baseFontSize='10' outCnvBaseFontSize='12' bgColor='FFFFFF' showBorder='0'").toString();
		// Follows the same rule as the SQL overload: only types 0, 1, 5 and 6 get bounds. Here
		// reportType plays the role that graphType plays there.
		if("0".equals(reportType)||"1".equals(reportType)||"5".equals(reportType)||"6".equals(reportType)){
			result = new StringBuilder(result).append(" rotateYAxisName='0'").toString();
			if(yMinValue!=null&&!"".equals(yMinValue)&&!"null".equals(yMinValue)){
				result = new StringBuilder(result).append(" yAxisMinValue='").append(yMinValue).append("'").toString();
			}
			if(yMaxValue!=null&&!"".equals(yMaxValue)&&!"null".equals(yMaxValue)){
				result = new StringBuilder(result).append(" yAxisMaxValue='").append(yMaxValue).append("'").toString();
			}
		}
		if(yDecimals!=null&&!"".equals(yDecimals)&&!"null".equals(yDecimals)){
			result = new StringBuilder(result).append(" forceDecimals='1' decimals='").append(yDecimals).append("'").toString();
		}
		result = new StringBuilder(result).append(">").toString();
		// There is no key or null check here; every element becomes one set, in list order.
		for(int i=0;i<dataList.size();i++){
			Object[] obj = (Object[])dataList.get(i);
			result = new StringBuilder(result).append("<set name='").append(obj[0].toString())
		      .append("' value='").append(obj[1].toString()).append("'/>").toString();
		}
		result = new StringBuilder(result).append("</chart>").toString();
		
		return result;
	}
	
	/**
	 * 按chartType生成图表数据：1为FusionCharts的XML，其它为highchart的JSON
	 * @param dataSQL
	 * @param name
	 * @param graphType
	 * @param xname
	 * @param xvalue
	 * @param yname
	 * @param yvalue
	 * @param yminValue
	 * @param ymaxValue
	 * @param yvalueDecimals
	 * @param chartType
	 * @param reportType
	 * @return
	 */
	public String getDataXML(String dataSQL,String name,Long graphType,String xname,
			String xvalue, String yname,String yvalue,Long yminValue,Long ymaxValue
			,Long yvalueDecimals,String chartType,Long reportType){
		// dataSQL is logged before and after the column-name normalisation below; only xvalue and
		// yvalue change in between.
		logger.debug(new StringBuilder("初始获取的datasql:").append(dataSQL).toString());
		String XML = "";
		// These text forms are used only by the debug log at the end.
		String _graphType = String.valueOf(graphType);
		String _reportType = String.valueOf(reportType);
		// Uppercases the column names so the row maps from getData are looked up with them in
		// upper case; "amount" becomes "AMOUNT". Null or empty names pass through as they are.
		xvalue = (xvalue!=null&&!"".equals(xvalue))?xvalue.toUpperCase():xvalue;
		yvalue = (yvalue!=null&&!"".equals(yvalue))?yvalue.toUpperCase():yvalue;
		logger.debug(new StringBuilder("获取的datasql:").append(dataSQL).toString());
		
		// Only the exact text "1" selects the XML builder; null or any other chartType selects
		// JSON. reportType reaches only the JSON path.
		if("1".equals(chartType)){
			XML = this.getDataXML(dataSQL, name, graphType, xname, xvalue, yname, yvalue, yminValue, ymaxValue, yvalueDecimals);
		}else{
			XML = this.getDataJson(dataSQL, name, graphType, xname, xvalue, yname, yvalue, yminValue, ymaxValue, yvalueDecimals,reportType);
		}
		logger.debug(new StringBuilder("---->getDataXML graphType:").append(_graphType).append("----chartType:")
				.append(chartType).append("----reportType:").append(_reportType).toString());
		logger.debug(new StringBuilder("---->getDataXML XML:").append(XML).toString());
		return XML;
	}
	
	/**
	 * 用于支持highchart图表
	 * @param dataSQL
	 * @param name
	 * @param graphType
	 * @param xname
	 * @param xvalue
	 * @param yname
	 * @param yvalue
	 * @param yminValue
	 * @param ymaxValue
	 * @param yvalueDecimals
	 * @param reportType
	 * @return
	 */
	public String getDataJson(String dataSQL,String name,Long graphType,String xname,
    		String xvalue,String yname,String yvalue,Long yminValue,Long ymaxValue,Long yvalueDecimals,Long reportType){
		// Copies the settings into a map under fixed keys that the private builders read. Null
		// settings are stored as null and turned later into "null" text or defaults.
		String XML = "";
		Map map = new HashMap();
		map.put("dataSQL", dataSQL);
		map.put("name", name);
		map.put("graphType", graphType);
		map.put("xname", xname);
		map.put("xvalue", xvalue);
		map.put("yname", yname);
		map.put("yvalue", yvalue);
		map.put("yminValue", yminValue);
		map.put("ymaxValue", ymaxValue);
		map.put("yvalueDecimals", yvalueDecimals);
		map.put("reportType", reportType);
		
		// The axis and series fragments are built first and are the only step that runs the query.
		// The series fragment is appended last because it is the only fragment without a trailing
		// comma, which lets the object literal close cleanly.
		Map xAxisSeries = getHighchartData_xAxisSeries(map);
		// Each fragment ends in a comma so they join into one object body. For a pie the yAxis and
		// xAxis fragments are empty, giving
		// "{chart:…,title:…,tooltip:…,plotOptions:…,legend:…,series:[…]}".
		XML = new StringBuilder("{").append(getHighchartData_chart(map))
    			.append(getHighchartData_title(map))
    			.append(getHighchartData_tooltip(map))
    			.append(getHighchartData_plotOptions(map))
    			.append(getHighchartData_yAxis(map))
    			.append(getHighchartData_legend(map))
    			.append(xAxisSeries.get("xAxis"))
    			.append(xAxisSeries.get("series"))
    			.append("}").toString();
		return XML;
	}
	
	
	/**
	 * highchart图表图表格式
	 * @param map
	 * @return
	 */
	private String getHighchartData_chart(Map map){
		// Maps graphType to the Highcharts chart type. 4 reuses column, 7 reuses pie (the hole
		// comes from innerSize in the series), 8 is a polar line, and any other value, including
		// "null", falls back to line. Only the pie types omit spacingRight.
		String graphType = String.valueOf(map.get("graphType"));//图形类型
		String chart = "";
		if("0".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'column'},";
		}else if("1".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'line'},";
		}else if("2".equals(graphType)){
			chart = "chart: { plotBackgroundColor: null,plotBorderWidth: null, type: 'pie'},";
		}else if("3".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'funnel'},";
		}else if("4".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'column'},";
		}else if("5".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'bar'},";
		}else if("6".equals(graphType)){
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'area'},";
		}else if("7".equals(graphType)){
			chart = "chart: { plotBackgroundColor: null,plotBorderWidth: null, type: 'pie'},";
		}else if("8".equals(graphType)){
			chart = "chart: { plotBackgroundColor: null,plotBorderWidth: null,polar: true, type: 'line'},";
		}else{
			chart = "chart: { spacingRight: 20,plotBackgroundColor: null,plotBorderWidth: null, type: 'line'},";
		}
		return chart;
	}
	
	/**
	 * highchart图表图表标题
	 * @param map
	 * @return
	 */
	private String getHighchartData_title(Map map){
		// A name that StringUtils.isEmpty reports as empty yields an empty title text rather than
		// the text "null".
		String name = StringUtils.isEmpty(map.get("name"))?"":String.valueOf(map.get("name"));//图表标题
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash just added for each quote. For example, O'Neil becomes O\'Neil inside the
		// single-quoted string.
		String title = new StringBuilder("title: { text: '").append(name.replace("\\", "\\\\").replace("'", "\\'"))
    			.append("' ").append(TITLE_FONT_FAMINAL).append("},")
    			.toString();
		return title;
	}


	/**
	 * 图表提示信息
	 * @param map
	 * @return
	 */
	private String getHighchartData_tooltip(Map map){
		String graphType = String.valueOf(map.get("graphType"));//图形类型
		String reportType = String.valueOf(map.get("reportType"));//展现方式，0为类别模式，1为系列模式
		// The decimals value becomes the precision in the Highcharts format strings: 2 yields
		// {point.y:,.2f}, which shows 1234.5 as 1,234.50. When it is empty, "0" is used.
		String yvalueDecimals = StringUtils.isEmpty(map.get("yvalueDecimals"))?"0":String.valueOf(map.get("yvalueDecimals"));
		String tooltip = "";
		// In series mode the tooltip is shared and lists every series as a table row, coloured
		// with its series colour.
		if("1".equals(reportType)){
			tooltip = new StringBuilder("tooltip: {headerFormat: '<span style=\"").append(FONT_SIZE).append("\">{point.key}</span><table>',")
		    			.append("pointFormat: '<tr><td style=\"color:{series.color};padding:0\" nowrap>{series.name}: </td><td style=\"padding:0\" nowrap><b>{point.y:,.")
		    			.append(yvalueDecimals).append("f}</b></td></tr>',")
		    			.append("footerFormat: '</table>',")
		    			.append("shared: true,")
		    			.append("useHTML: true")
		    			.append(FONT_FAMINAL)
		    			.append("},").toString();
		}else{
			// Pie and donut tooltips show the slice's percentage instead of its raw value.
			if("2".equals(graphType) || "7".equals(graphType)){
				tooltip = new StringBuilder("tooltip: {headerFormat: '<span style=\"").append(FONT_SIZE).append("\">{point.key}:',")
		    			.append("pointFormat: '<b> {point.percentage:.").append(yvalueDecimals).append("f}%</b>',")
		    			.append("footerFormat: '</span>',")
		    			.append("shared: true,")
		    			.append("useHTML: true")
		    			.append(FONT_FAMINAL)
		    			.append("},").toString();
			}else{
				// The other category-mode charts show the raw y value in bold after the point key.
				tooltip = new StringBuilder("tooltip: {headerFormat: '<span style=\"").append(FONT_SIZE).append("\">{point.key}:',")
		    			.append("pointFormat: '<b> {point.y:,.").append(yvalueDecimals).append("f}</b>',")
		    			.append("footerFormat: '</span>',")
		    			.append("shared: true,")
		    			.append("useHTML: true")
		    			.append(FONT_FAMINAL)
		    			.append("},").toString();
			}
		}
		return tooltip;
	}

	
	/**
	 * plotOptions设置
	 * @param map
	 * @return
	 */
	private String getHighchartData_plotOptions(Map map){
		String graphType = String.valueOf(map.get("graphType"));//图形类型
		String reportType = String.valueOf(map.get("reportType"));//展现方式，0为类别模式，1为系列模式
		String yvalueDecimals = StringUtils.isEmpty(map.get("yvalueDecimals"))?"0":String.valueOf(map.get("yvalueDecimals"));
		String plotOptions = "";
		// In series mode (reportType "1"), columns, lines, bars and areas hide their data labels,
		// and columns and bars lose their border; in category mode every point is labelled.
		if("0".equals(graphType)){ //柱状
			if("1".equals(reportType)){
				plotOptions = "plotOptions: {column: {pointPadding: 0.1,borderWidth: 0,dataLabels: {enabled: false}}},";
			}else{
				plotOptions = "plotOptions: {column: {pointPadding: 0.1,borderWidth: 1,dataLabels: {enabled: true}}},";
			}
		}else if("1".equals(graphType)){ //曲线
			if("1".equals(reportType)){
				plotOptions = "plotOptions: {line: {dataLabels: {enabled: false}}},";
			}else{
				plotOptions = "plotOptions: {line: {dataLabels: {enabled: true}}},";
			}
		}else if("2".equals(graphType)){ //饼状
			// Pie labels show the point name and its y value with the chosen decimals; the donut
			// branch below uses the identical options.
			plotOptions = new StringBuilder("plotOptions: {pie: {allowPointSelect: true,cursor: 'pointer',dataLabels: {enabled: true,color: '#000000',connectorColor: '#000000',format: '<b>{point.name}</b>: {point.y:,.")
			    			.append(yvalueDecimals).append("f}'}}},").toString();
		}else if("3".equals(graphType)){ //漏斗形
			// Funnel labels show the name with the value in parentheses; neckWidth and neckHeight
			// are both set to '0%'.
			plotOptions = new StringBuilder("plotOptions: {series: {dataLabels: {enabled: true,format: '<b>{point.name}</b> ({point.y:,.")
		    			.append(yvalueDecimals).append("f})',color: 'black',softConnector: true},neckWidth: '0%',neckHeight: '0%'}},")
		    			.toString();
		}else if("4".equals(graphType)){ //简易柱状
			// Simple columns always hide their labels, whatever the reportType.
			plotOptions = "plotOptions: {column: {pointPadding: 0.1,borderWidth: 0,dataLabels: {enabled: false}}},";
		}else if("5".equals(graphType)){ //条形
			if("1".equals(reportType)){
				plotOptions = "plotOptions: {bar: {pointPadding: 0.1,borderWidth: 0,dataLabels: {enabled: false}}},";
			}else{
				plotOptions = "plotOptions: {bar: {pointPadding: 0.1,borderWidth: 1,dataLabels: {enabled: true}}},";
			}
		}else if("6".equals(graphType)){ //面积
			if("1".equals(reportType)){
				plotOptions = "plotOptions: {area: {marker: {enabled: true,symbol: 'circle',radius: 2},dataLabels: {enabled: false}}},";
			}else{
				plotOptions = "plotOptions: {area: {marker: {enabled: true,symbol: 'circle',radius: 2},dataLabels: {enabled: true}}},";
			}
		}else if("7".equals(graphType)){ //圆环图
			plotOptions = new StringBuilder("plotOptions: {pie: {allowPointSelect: true,cursor: 'pointer',dataLabels: {enabled: true,color: '#000000',connectorColor: '#000000',format: '<b>{point.name}</b>: {point.y:,.")
    			.append(yvalueDecimals).append("f}'}}},").toString();
		}else if("8".equals(graphType)){ //雷达图
			// Radar options are keyed to line in series mode and to area in category mode.
			if("1".equals(reportType)){
				plotOptions = "plotOptions: {line: {dataLabels: {enabled: false}}},";
			}else{
				plotOptions = "plotOptions: {area: {marker: {enabled: true,symbol: 'circle',radius: 2},dataLabels: {enabled: true}}},";
			}
		}
		// A graphType outside 0–8 leaves this as "", so no plotOptions fragment is emitted.
		return plotOptions;
	}
	
	/**
	 * y轴，最大值最小值设置
	 * @param map
	 * @return
	 */
	private String getHighchartData_yAxis(Map map){
		String graphType = String.valueOf(map.get("graphType"));//图形类型
		// Missing bounds become a literal null in the script, and Highcharts then derives that
		// bound from the data. For example, yminValue 0 gives "min: 0," and a missing value gives
		// "min: null,".
		String yMin = StringUtils.isEmpty(map.get("yminValue"))?"null":String.valueOf(map.get("yminValue"));//y轴最小值
		String yMax = StringUtils.isEmpty(map.get("ymaxValue"))?"null":String.valueOf(map.get("ymaxValue"));//y轴最大值
		String yname = StringUtils.isEmpty(map.get("yname"))?"":map.get("yname").toString();//y轴名称
		String yAxis = "";
		yAxis = new StringBuilder("yAxis: {min: ").append(yMin).append(",")
				.append("max: ").append(yMax).append(",")
				.append("title: { text: '").append(yname).append("'").append(FONT_FAMINAL).append(" }")
				.append("},").toString();
		
		//雷达
		if("8".equals(graphType)){
			// The radar replaces the whole axis with a polygon grid and no line, and drops the
			// axis title.
			yAxis = new StringBuilder("yAxis: {gridLineInterpolation: 'polygon',lineWidth: 0,min: ")
	    			.append(yMin).append(",")
	    			.append("max: ").append(yMax).append("},").toString();
		}else if("2".equals(graphType)||"3".equals(graphType)||"7".equals(graphType)){//饼状、漏斗形、圆环图
			// Pie, funnel and donut charts have no y axis, so the fragment is empty.
			yAxis = "";
		}
		return yAxis;
	}
	
	
	/**
	 * 图例设置
	 * @param map
	 * @return
	 */
	private String getHighchartData_legend(Map map){
		String reportType = String.valueOf(map.get("reportType"));//展现方式
		String legend = "";
		// The legend is shown only in series mode, where there are several named series; category
		// mode has one unnamed series.
		if("1".equals(reportType)){
			legend = "legend: {enabled: true},";
		}else{
			legend = "legend: {enabled: false},";
		}
		return legend;
	}
	
	/**
	 * x轴值和series值设置
	 * @param map
	 * @return
	 */
	private Map getHighchartData_xAxisSeries(Map map){
		// Returns the "xAxis" and "series" fragments in a map so getDataJson can place them
		// separately. This is the method that runs the data query.
		Map result = new HashMap();
		String graphType = String.valueOf(map.get("graphType"));//图形类型
		String reportType = String.valueOf(map.get("reportType"));//展现方式，0为类别模式，1为系列模式
		String dataSQL = String.valueOf(map.get("dataSQL"));//数据SQL
		String xvalue = String.valueOf(map.get("xvalue"));//x轴值
		String yvalue = String.valueOf(map.get("yvalue"));//y轴值
		String xname = StringUtils.isEmpty(map.get("xname"))?"":map.get("xname").toString();//x轴名称
		List list = getData(dataSQL);//查询数据
		
		String xAxis = "";
		String series = "";
		// Pie, funnel and donut charts have no x axis; each point becomes a ['label', value] pair.
		if("2".equals(graphType)||"3".equals(graphType)||"7".equals(graphType)){//饼状、漏斗形、圆环图
			xAxis = "";
			String seriesData = "data: [";
			for(int i = 0;i<list.size();i++){
				// The parameter map is reused as the row variable, so every setting must already
				// be read above this loop.
				map = (Map)list.get(i);
				if(map.containsKey(xvalue)&&map.containsKey(yvalue)){
					// The cast requires the x column value to be a String.
					String xValue = (String)map.get(xvalue);
					// Labels of 11 or more characters are cut to their first 10 plus "...";
					// "Northeastern" (12) becomes "Northeaste...", while a 10-character label
					// stays whole.
					if(xValue.length()>=11){
						xValue = new StringBuilder(xValue.substring(0,10)).append("...").toString();
					}
					// Every pair ends with a comma that is trimmed after the loop. The y value is
					// written unquoted as its toString text.
					seriesData = new StringBuilder(seriesData).append("['").append(xValue.replace("\\", "\\\\").replace("'", "\\'")).append("',")
							.append(map.get(yvalue)).append("],").toString();
				}
			}
			// With no usable rows, "data: [" has no comma and stays as it is, giving "data: []".
			seriesData = removeLastComma(seriesData);
			seriesData = new StringBuilder(seriesData).append("]").toString();
			
			// The donut is a pie with a hole: innerSize 60% inside an overall size of 80%.
			if("7".equals(graphType)){
				series = new StringBuilder("series: [{name:'',size: '80%',innerSize: '60%',")
						.append(seriesData).append("}]").toString();
			}else{
				series = new StringBuilder("series: [{name:'',").append(seriesData).append("}]").toString();
			}
			
		}else{
			if("8".equals(graphType)){//雷达形
				// The radar axis gets no title. The fragment is left open, and the categories and
				// the closing "}," are appended later.
				xAxis = "xAxis: {tickmarkPlacement:'on',lineWidth:0,";
			}else if("0".equals(graphType)||"4".equals(graphType)){//柱状、简易柱状
				// Column charts rotate their x labels by -45 degrees.
				xAxis = new StringBuilder("xAxis: {labels: {rotation: -45}, title: {text: '")
		    			.append(xname).append("'").append(FONT_FAMINAL).append("},").toString();
			}else{
				xAxis = new StringBuilder("xAxis: {title: {text: '")
		    			.append(xname).append("'").append(FONT_FAMINAL).append("},").toString();
			}
			
			
			// Series mode ignores xvalue and yvalue and reads fixed columns: NAME for the
			// categories and DEALNEW, DEALVIEW and S1–S4 for six series with fixed names.
			if("1".equals(reportType)){//系列模式
				String xAxisCategories = "categories: [";
				String seriesData_DEALNEW = "{name: '新建数量',data: [";
				String seriesData_DEALVIEW = "{name: '查看数量',data: [";
				String seriesData_S1 = "{name: '贡献积分',data: [";
				String seriesData_S2 = "{name: '推进积分',data: [";
				String seriesData_S3 = "{name: '索取积分',data: [";
				String seriesData_S4 = "{name: '综合积分',data: [";
				for(int i = 0;i<list.size();i++){
					map = (Map)list.get(i);
					
					// Every row must hold a String under NAME; there is no key check here, and the
					// cast and length call require it.
					String xValue = (String)map.get("NAME");
					if(xValue.length()>=11){
						xValue = new StringBuilder(xValue.substring(0,10)).append("...").toString();
					}
					xAxisCategories = new StringBuilder(xAxisCategories).append("'").append(xValue.replace("\\", "\\\\").replace("'", "\\'")).append("',").toString();
					seriesData_DEALNEW = new StringBuilder(seriesData_DEALNEW).append(map.get("DEALNEW")).append(",").toString();
					seriesData_DEALVIEW = new StringBuilder(seriesData_DEALVIEW).append(map.get("DEALVIEW")).append(",").toString();
					seriesData_S1 = new StringBuilder(seriesData_S1).append(map.get("S1")).append(",").toString();
					seriesData_S2 = new StringBuilder(seriesData_S2).append(map.get("S2")).append(",").toString();
					seriesData_S3 = new StringBuilder(seriesData_S3).append(map.get("S3")).append(",").toString();
					seriesData_S4 = new StringBuilder(seriesData_S4).append(map.get("S4")).append(",").toString();
				}
				// Each list loses its trailing comma. The first five series end with "]}," and the
				// last with "]}", so the array has no trailing comma.
				xAxisCategories = removeLastComma(xAxisCategories);
				seriesData_DEALNEW = new StringBuilder(removeLastComma(seriesData_DEALNEW)).append("]},").toString();
				seriesData_DEALVIEW = new StringBuilder(removeLastComma(seriesData_DEALVIEW)).append("]},").toString();
				seriesData_S1 = new StringBuilder(removeLastComma(seriesData_S1)).append("]},").toString();
				seriesData_S2 = new StringBuilder(removeLastComma(seriesData_S2)).append("]},").toString();
				seriesData_S3 = new StringBuilder(removeLastComma(seriesData_S3)).append("]},").toString();
				seriesData_S4 = new StringBuilder(removeLastComma(seriesData_S4)).append("]}").toString();
				
				xAxisCategories = new StringBuilder(xAxisCategories).append("]").toString();
				// series is still "" at this point, so it adds nothing. The order of the six
				// appends sets the series and legend order.
				series = new StringBuilder("series: [").append(series)
						.append(seriesData_DEALNEW)
						.append(seriesData_DEALVIEW)
						.append(seriesData_S1)
						.append(seriesData_S2)
						.append(seriesData_S3)
						.append(seriesData_S4)
						.append("]").toString();
				// The categories are appended to the open xAxis fragment, which is then closed
				// with "},".
				xAxis = new StringBuilder(xAxis).append(xAxisCategories).append("},").toString();
				
			}else{
				// Category mode builds one unnamed series. A row missing either column is skipped
				// in both lists, so each category stays aligned with its value.
				String seriesData = "data: [";
				String xAxisCategories = "categories: [";
				for(int i = 0;i<list.size();i++){
					map = (Map)list.get(i);
					if(map.containsKey(xvalue)&&map.containsKey(yvalue)){
						String xValue = (String)map.get(xvalue);
						if(xValue.length()>=11){
							xValue = new StringBuilder(xValue.substring(0,10)).append("...").toString();
						}
						seriesData = new StringBuilder(seriesData).append(map.get(yvalue)).append(",").toString();
						xAxisCategories = new StringBuilder(xAxisCategories).append("'").append(xValue.replace("\\", "\\\\").replace("'", "\\'")).append("',").toString();
					}
				}
				seriesData = removeLastComma(seriesData);
				xAxisCategories = removeLastComma(xAxisCategories);
				xAxisCategories = new StringBuilder(xAxisCategories).append("]").toString();
				seriesData = new StringBuilder(seriesData).append("]").toString();
				
				// series is still "" here as well, so the result is just the unnamed series
				// wrapping the data array.
				series = new StringBuilder("series: [{name:'',").append(series).append(seriesData).append("}]").toString();
				xAxis = new StringBuilder(xAxis).append(xAxisCategories).append("},").toString();
			}
			
		}
		result.put("xAxis", xAxis);
		result.put("series", series);
		return result;
	}

	/**
	 * 删除最后一个逗号
	 * @param str
	 */
	private String removeLastComma(String str){
		// Removes at most one trailing comma: "data: [1,2," becomes "data: [1,2". Text without a
		// trailing comma, or text that StringUtils.isEmpty reports as empty, is returned
		// unchanged.
		String result = str;
		if(!StringUtils.isEmpty(str)&&str.endsWith(",")){
			result= str.substring(0, str.length()-1);
		}
		return result;
	}
	
}

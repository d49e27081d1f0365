/*
 * Serves the employee statistics reports of an HR module as web actions, each reading the caller's
 * domainId, orgId and userId from the HTTP session and asking EmpStatisticsBD, PersonalKindBD,
 * PersonalPositionBD, NewDutyBD or TrainClassBD for data. Every public action first checks the
 * call right, then puts lists, counts and lookup lists on the request and returns a view name
 * chosen by the async and export request parameters. Chart actions build JFreeChart pie, bar or
 * time-series charts and save them as PNG files through ServletUtilities, then pass the file name
 * or names to the view as the "filename" attribute. The structure charts rely on a single summary
 * row whose column order is fixed by the education, title, tenure, age, sex and personal-kind
 * buckets.
 */
package com.cytenia.ezoffice.hrm.report.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.personnelmanager.bd.EmpStatisticsBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.bd.TrainClassBD;
import com.cytenia.ezoffice.personnelmanager.common.util.Provinces;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.TextAnchor;

/**
 * Relies on the inherited request field and judgeCallRight from BaseActionSupport, so each action
 * must run where the base class has bound the current request before the method is called.
 */
public class EmpStatisticsAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	/**
	 * Used only for debug output, of the async flag in the structure report and of each category
	 * label in the course chart.
	 */
	private static Logger logger=Logger.getLogger(EmpStatisticsAction.class.getName());
	public static final String MODULE_CODE = "EmpStatisticsAction";
	/**
	 * Passed with RIGHT_CODE as the first argument of every judgeCallRight call in this class.
	 */
	public static final String PRIMARY_KEY = "";
	//调用
	public static final String RIGHT_CODE = "07*55*05";
	private static final String REPORT_RIGHTS = "07*55*05";
	/**
	 * Font family used for legends, pie labels and axis labels in getFileName, getFileName2 and
	 * the course chart; the province charts and the trend chart set their own fonts instead.
	 */
	private String DEF_FONT = "微软雅黑";
	//人员统计主页面
	public String empstatistics() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		// toString throws NullPointerException if the session has no domainId, so this action
		// needs a logged-in session.
		String domainId = session.getAttribute("domainId").toString();
		request.setAttribute("listStation", (new NewDutyBD()).getStationList(domainId));
		return "empstatistics";
	}
	
	
	
	//异动统计
	public String empstatistics_change() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		// Page size comes from the current user's own setting, not from a request parameter.
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		// A non-numeric startPage makes Integer.parseInt throw NumberFormatException, which is not
		// caught here and leaves the action.
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			// Export wants every row in one go, so the page size is set far above any expected row
			// count and the first page is forced.
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth = request.getParameter("yearmonth1");
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		// The fifth argument is passed as null; the BD decides what a null means.
		ret = (new EmpStatisticsBD()).listEmpChange(orgId, userId, RIGHT_CODE,yearMonth,null, new Integer(pageSize), new Integer(startPage));
		// If the map lacks a key or recordCount is missing, unboxing a null Integer throws, and
		// the catch turns that into empty lists and zero counts so the view still renders.
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			// Ceiling division: 45 records with page size 20 give 45 % 20 = 5, not zero, so 45 /
			// 20 + 1 = 3 pages; 40 records give exactly 2.
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		// Counts go to the view as strings, while listSize below is stored as an autoboxed
		// Integer.
		request.setAttribute("recordCount", String.valueOf(recordCount));
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());

		// A missing async parameter is treated as an empty string so the equals checks below need
		// no null test.
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_change_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_change_export";
		return "empstatistics_change";
	}
	
	
	//员工结构分析
	public String empstatistics_struct() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		// Here domainId is turned into a Long because PersonalKindBD.list and
		// PersonalPositionBD.list take a Long.
		Long domainId = new Long(session.getAttribute("domainId").toString());
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(domainId);
		request.setAttribute("listPersonalKind", listPersonalKind);
		PersonalPositionBD pBD = new PersonalPositionBD();  
		List listZc = pBD.list(domainId);
		request.setAttribute("listZc", listZc);
		int pageSize = CommonUtils.getUserPageSize(request);
		
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth = request.getParameter("yearmonth1");
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		// Same query as the charts below, but paged; the charts call it with a page size of
		// 999999999 and read only the summary row.
		ret = (new EmpStatisticsBD()).listEmpStruct(orgId, userId, RIGHT_CODE,yearMonth,null, new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());

		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
        logger.debug("async:::::::::::::::::::::::::::::::::::::::::::"+async);
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_struct_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_struct_export";
		return "empstatistics_struct";
	}
	  
	//结构分析饼状图
	  
	public String empstatistics_struct_pie() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		request.setAttribute("filename", getPie(request));
		return "empstatistics_struct_pie";
	}

	/**
	 * Builds up to six pie charts from the first row of list2. Column 0 of that row is skipped;
	 * with zcCount titles, columns 1–6 hold education, the next zcCount hold titles, then 4
	 * tenure, 4 age, 2 sex and one per personal kind. With 3 titles: education obj[1..6], titles
	 * obj[7..9], tenure obj[10..13], age obj[14..17], sex obj[18..19], kinds from obj[20]. The
	 * titles and kinds lists must be in the same order as the BD's columns.
	 */
	private String[] getPie(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		Long domainId = new Long(session.getAttribute("domainId").toString());
		String yearMonth = request.getParameter("yearMonth");
		int PSize = 0;
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(domainId);
		// PSize is a 0/1 flag for whether a personal-kind chart is drawn, not a count.
		if(listPersonalKind!=null && listPersonalKind.size()>0)
			PSize=1;
		int zcSize = 0;
		int zcCount = 0;
		PersonalPositionBD pBD = new PersonalPositionBD();
		List zcList = pBD.list(domainId);
		// zcSize is a 0/1 flag used to shift later array slots, while zcCount is the real number
		// of titles used to shift column indexes in the row.
		if(zcList!=null && zcList.size()>0)
		{	
			zcSize = 1;
			zcCount = zcList.size();
		}
		
		// The view reads these flags to know which slots of the filename array hold which chart.
		request.setAttribute("pSize", String.valueOf(PSize));
		request.setAttribute("zcSize", String.valueOf(zcSize));
		// Slots: 0 education, then titles if present, then tenure, age and sex, then personal
		// kinds if present. With both flags set that is 6 slots: 0 education, 1 titles, 2 tenure,
		// 3 age, 4 sex, 5 kinds; with no titles, tenure moves to slot 1.
		String[] filename = new String[4+zcSize+PSize];
		List lst = null;
		Object[] obj = null;
	 	// Fetches all rows on page 1 so the summary in list2 covers the whole scope; the code
	 	// expects list2 to hold at least one row.
	 	Map ret = (new EmpStatisticsBD()).listEmpStruct(session.getAttribute("orgId").toString(), session.getAttribute("userId").toString(), RIGHT_CODE,yearMonth,null, new Integer(999999999), new Integer(1));
		lst = (List)ret.get("list2");
		obj =(Object[]) lst.get(0);
	 	
	 	//初始化饼状图数据集
	 	DefaultPieDataset data = new DefaultPieDataset();
	 	String []xLables = {"硕士及以上","本科","专科","中专","高中","初中及以下"};
		for(int i=0;i<xLables.length;i++)
	 	{
	 		// A null cell is read as "0"; any other value goes through String.valueOf and must
	 		// parse as a double.
	 		data.setValue(xLables[i], Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
	 	}
	 	filename[0] = getFileName("按学历分类比例分析图", data, session);
	 	
	 	//按职称分析列表
		if(zcSize!=0){
			data = new DefaultPieDataset();
			for(int i=6;i<6+zcList.size();i++){
				// Slice label is column 1 of each title row, and row i-6 of zcList lines up with
				// summary column i+1.
				data.setValue(String.valueOf(((Object[])zcList.get(i-6))[1]), Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
			}
			filename[1] = getFileName("按职称分比例分析图", data, session);
		}
		//----------
		data = new DefaultPieDataset();
		xLables = new String[]{"5年以上","3-5年","1-3年","1年以下"};
	 	// Loop bounds start after education (6) and the titles (zcCount), so the tenure columns
	 	// move right by one for each title.
	 	for(int i=6+zcCount;i<10+zcCount;i++)
	 	{
	 		data.setValue(xLables[i-(6+zcCount)], Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
	 	}
	 	// 1+zcSize puts tenure in slot 1 when there are no titles and in slot 2 when there are.
	 	filename[1+zcSize] = getFileName("按公司工作年限分比例分析图", data, session);
	 	//-----------------------------------------------------
	 	data = new DefaultPieDataset();
	 	xLables = new String[]{"40岁以上","30-39岁","20-29岁","19岁以下"};
	 	for(int i=10+zcCount;i<14+zcCount;i++)
	 	{
	 		data.setValue(xLables[i-(10+zcCount)], Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
	 	}
	 	filename[2+zcSize] = getFileName("按年龄分比例分析图", data, session);
	 	//------------------------------------------------------
	 	data = new DefaultPieDataset();
	 	xLables = new String[]{"男","女"};
	 	for(int i=14+zcCount;i<16+zcCount;i++)
	 	{
	 		data.setValue(xLables[i-(14+zcCount)], Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
	 	}
	 	filename[3+zcSize] = getFileName("按性别分比例分析图", data, session);
	 	
	 	//--------------------------------------------------------	
	 	if(PSize>0){
		 	data = new DefaultPieDataset();
		 	// Each personal-kind row supplies its label from column 1, matching summary column i+1
		 	// in the same order.
		 	for(int i=16+zcCount;i<16+zcCount+listPersonalKind.size();i++){
		 		data.setValue(String.valueOf(((Object[])listPersonalKind.get(i-(16+zcCount)))[1]), Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
		 	}
		 	filename[4+zcSize] = getFileName("按人员性质分比例分析图", data, session);
	 	}
		
		return filename;
	}

	/**
	 * Draws a 3D pie of the given dataset, saves it as a 400×300 PNG through ServletUtilities tied
	 * to the session, and returns the saved file name; on any exception it prints the stack trace
	 * and returns an empty string, which leaves that slot blank for the view.
	 */
	private String getFileName(String title,DefaultPieDataset data,HttpSession session){
		String filename = "";
		try {
		 	JFreeChart chart = ChartFactory.createPieChart3D(title, data, true ,false, false);
		 	PiePlot plot = (PiePlot) chart.getPlot();
		    // The plain label font set here is replaced further down by the bold DEF_FONT font, so
		    // only the later call takes effect.
		    plot.setLabelFont(new Font("宋体",Font.PLAIN,12));
		    plot.setNoDataMessage("无数据显示");
		    plot.setCircular(false);
		    plot.setLabelGap(0.02);
		    // {0} is the section key and {1} its value, so each slice reads as label then count.
		    plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ：{1}"));
		    Font font=new Font(DEF_FONT,Font.BOLD,12);//图片字体的大小
		    chart.getLegend().setItemFont(font);//显示模块的文字大小
		    plot.setLabelFont(font);
		 	// The null argument means no ChartRenderingInfo is collected, so no image map data
		 	// comes back with the file.
		 	filename = ServletUtilities.saveChartAsPNG(chart,400,300,null,session);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return filename;
	}
	
	//员工结构分析直方图
	  
	public String empstatistics_struct_histogram() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		request.setAttribute("filename", getBar(request));
		return "empstatistics_struct_histogram";
	}
	/**
	 * Mirror of getPie: same summary row, same column layout, same flags and slot numbering, but
	 * each bucket becomes an n×1 matrix that getFileName2 turns into a bar chart.
	 */
	private String[] getBar(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		Long domainId = new Long(session.getAttribute("domainId").toString());
		String yearMonth = request.getParameter("yearMonth");
		int PSize = 0;
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(domainId);
		if(listPersonalKind!=null && listPersonalKind.size()>0)
			PSize=1;
		int zcSize = 0;
		int zcCount = 0;
		PersonalPositionBD pBD = new PersonalPositionBD();
		List zcList = pBD.list(domainId);
		if(zcList!=null && zcList.size()>0)
		{	
			zcSize = 1;
			zcCount = zcList.size();
		}
		request.setAttribute("pSize", String.valueOf(PSize));
		request.setAttribute("zcSize", String.valueOf(zcSize));
		String[] filename = new String[4+zcSize+PSize];
		List lst = null;
		Object[] obj = null;
	 	Map ret = (new EmpStatisticsBD()).listEmpStruct(session.getAttribute("orgId").toString(), session.getAttribute("userId").toString(), RIGHT_CODE,yearMonth,null, new Integer(999999999), new Integer(1));
		lst = (List)ret.get("list2");
		obj =(Object[]) lst.get(0);
	 	
	 	//初始化直方图数据集
	 	double[][] data = new double[6][1];
	 	String []xLables = {"硕士及以上","本科","专科","中专","高中","初中及以下"};
		for(int i=0;i<xLables.length;i++)
		{
			data[i][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
		}
	 	// The arguments look swapped against the parameter names: new String[]{""} fills xLables
	 	// and the bucket labels fill yLables, which getFileName2 passes on as row keys, so each
	 	// bucket becomes its own series.
	 	filename[0] = getFileName2("按学历分类人员统计图","学历",data,new String[]{""},xLables,session);
	 	//按职称分析列表
		if(zcSize!=0)
		{	
			// Resized to the number of titles so the matrix has exactly one row per title.
			data = new double[zcList.size()][1] ;
			String[] yLables = new String[data.length];
			Object[] temp = null;
			for(int i=6;i<6+zcList.size();i++)
			{
				temp = (Object[])zcList.get(i-6);
				data[i-6][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
				yLables[i-6] = String.valueOf(temp[1]);
				
			}
			
			filename[1] = getFileName2("按职称分人员统计图","职称",data,new String[]{""},yLables,session);
		}
		// A new 4×1 matrix for the four tenure buckets, read from the columns after the education
		// and title columns.
		data = new double[4][1];
		xLables = new String[]{"5年以上","3-5年","1-3年","1年以下"};
	 	for(int i=6+zcCount;i<10+zcCount;i++)
		{
			data[i-(6+zcCount)][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
		}
	 	filename[1+zcSize] = getFileName2("按公司工作年限分人员统计图","公司工作年限",data,new String[]{""},xLables,session);
	 	//--------------------------------------------------------
	 	data = new double[4][1];
	 	xLables = new String[]{"40岁以上","30-39岁","20-29岁","19岁以下"};
	 	for(int i=10+zcCount;i<14+zcCount;i++)
	 	{
	 		data[i-(10+zcCount)][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
	 	}
	 	filename[2+zcSize] = getFileName2("按年龄分人员统计图","年龄",data,new String[]{""},xLables,session);
	 	//-------------------------------------------------------
	 	data = new double[2][1];
	 	xLables = new String[]{"男","女"};
	 	for(int i=14+zcCount;i<16+zcCount;i++)
	 	{
	 		data[i-(14+zcCount)][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
	 	}
	 	filename[3+zcSize] = getFileName2("按性别分人员统计图","性别",data,new String[]{""},xLables,session);
	 	//--------------------------------------------------------
	 	
	 	if(PSize>0)
	 	{
		 	// One row per personal kind, with labels from column 1 of each kind row, in the same
		 	// order as the summary columns.
		 	data = new double[listPersonalKind.size()][1];
		 	xLables = new String[data.length];
		 	Object[] temp = null;
		 	for(int i=16+zcCount;i<16+zcCount+data.length;i++)
		 	{
		 		temp = (Object[])listPersonalKind.get(i-(16+zcCount));
		 		data[i-(16+zcCount)][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
		 		xLables[i-(16+zcCount)] = String.valueOf(temp[1]);
		 	}
		 	filename[4+zcSize] = getFileName2("按人员性质分人员统计图","人员性质",data,new String[]{""},xLables,session);
	 	}
		return filename;
	}
	/**
	 * Builds a bar chart whose rows (series) are yLables and whose columns (categories) are
	 * xLables, with t as the domain-axis label and a fixed headcount range label, then saves a
	 * 400×300 PNG and returns its file name, or an empty string if anything throws.
	 */
	private String getFileName2(String title,String t,double[][] data,String[] xLables,String[] yLables,HttpSession session){
		String filename = "";
		try {
			// createCategoryDataset takes row keys, column keys and data indexed [row][column], so
			// data must have yLables.length rows of xLables.length values.
			CategoryDataset dataset = DatasetUtilities.createCategoryDataset(yLables, xLables, data);
			JFreeChart freeChart = ChartFactory.createStackedBarChart3D(title,t,"人数（个）",dataset,PlotOrientation.VERTICAL,true,true,false);
			CategoryPlot plot =  freeChart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);//设置背景网络线 属性
			plot.setRangeGridlinePaint(Color.pink);
		    // The chart factory gives a stacked renderer; swapping in BarRenderer3D draws the
		    // series side by side inside the single category instead of stacking them.
		    BarRenderer3D renderer=new BarRenderer3D();
			renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setBaseItemLabelsVisible(true);
			// OUTSIDE12 puts each value label above the top of its bar, and the 10-unit anchor
			// offset lifts it clear of the 3D top face.
			ItemLabelPosition pos = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT);
			renderer.setBasePositiveItemLabelPosition(pos);
			renderer.setItemLabelAnchorOffset(10);
			// Zero item margin packs the bars of the single category together with no gaps between
			// series.
			renderer.setItemMargin(0);
			CategoryAxis domainAxis = plot.getDomainAxis();
			NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
			//字体
			Font font=new Font(DEF_FONT,Font.PLAIN,12);
			rangeAxis.setLabelFont(font);
			domainAxis.setLabelFont(font);
			domainAxis.setTickLabelFont(font);
			freeChart.getLegend().setItemFont(font);
			plot.setRenderer(renderer);
		 	filename = ServletUtilities.saveChartAsPNG(freeChart,400,300,null,session);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return filename;
	}
	//离职人员统计
	public String empstatistics_lizhi() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth = request.getParameter("yearmonth1");
		//查询条件
		String empName=request.getParameter("empName");
		String orgName=request.getParameter("orgName");
		String empPosition=request.getParameter("empPosition");
		String empFireType=request.getParameter("empFireType");
		List list = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		// The filter parameters may be null when absent; they are passed through unchanged.
		ret = (new EmpStatisticsBD()).listEmpCizhi(orgId, userId, RIGHT_CODE,yearMonth,null, new Integer(pageSize), new Integer(startPage),empName,orgName,empPosition,empFireType);
		try{
			list = (List)ret.get("list");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);

		}catch(Exception e){
			list = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		// These three counts come straight from the result map outside the try block, so the
		// empty-list fallback does not reset them.
		request.setAttribute("ziliCount", ret.get("ziliCount"));
		request.setAttribute("cizhiCount", ret.get("cizhiCount"));
		request.setAttribute("cituiCount", ret.get("cituiCount"));
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());

		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_lizhi_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_lizhi_export";
		return "empstatistics_lizhi";
	}
	/**
	 * 员工培训统计表[新]
	 */
	public String empstatistics_trainrecord() throws Exception{
		// Training record report over a free date range. Its getReports call passes a named query
		// key and a string array in the order orgId, userId, domainId, RIGHT_CODE, date1, date2.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String date1 = request.getParameter("date1");
		String date2 = request.getParameter("date2");
		// date2 is echoed back as yearMonth2 so the view can show the chosen end of the range.
		request.setAttribute("yearMonth2", date2) ;
		
		
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listTrainRecord", new String[]{orgId, userId, domainId, RIGHT_CODE, date1, date2}, new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		// Two system dictionary lists are fetched by fixed ids for the view's filter options, plus
		// the course categories of the domain below.
		request.setAttribute("trainMethodList", new TrainClassBD().sysDictList(new Long("100001"), new Long(domainId)));
		request.setAttribute("trainEmpTypeList", new TrainClassBD().sysDictList(new Long("100002"), new Long(domainId)));
		request.setAttribute("trainCourseCateList", (new TrainClassBD()).list(new Long(domainId)));
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_trainrecord_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_trainrecord_export";
		return "empstatistics_trainrecord";
	}
	/**
	 * 员工培训统计表[月]
	 * @return
	 * @throws Exception
	 */
	public String empstatistics_trainrecord_month() throws Exception{
		// Monthly training report; same flow as the training record report, with a single
		// yearmonth1 value as the last query parameter.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth = request.getParameter("yearmonth1");
		
		
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listTrainMonth", new String[]{orgId, userId, domainId, RIGHT_CODE, yearMonth},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_trainrecord_month_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_trainrecord_month_export";
		return "empstatistics_trainrecord_month";
	}
	/**
	 * 员工培训统计表[部门]
	 */
	public String empstatistics_trainrecord_dept() throws Exception{
		// Department training report, taking a start and end year-month and echoing the end value
		// to the view.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth1 = request.getParameter("yearmonth1");
		String yearMonth2 = request.getParameter("yearmonth2");
		request.setAttribute("yearMonth2", yearMonth2);
		
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listTrainDept", new String[]{orgId, userId, domainId, RIGHT_CODE, yearMonth1, yearMonth2},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_trainrecord_dept_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_trainrecord_dept_export";
		return "empstatistics_trainrecord_dept";
	}
	/**
	 * 员工培训统计表[课程]
	 */
	public String empstatistics_trainrecord_course() throws Exception{
		// Course-category training report. Besides the table it draws a bar chart from the current
		// page's rows, so the chart covers only what that page returned, or every row when
		// exporting.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth1 = request.getParameter("yearmonth1");
		String yearMonth2 = request.getParameter("yearmonth2");
		request.setAttribute("yearMonth2", yearMonth2);
		
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listTrainCourseCate", new String[]{orgId, userId, domainId, RIGHT_CODE, yearMonth1, yearMonth2},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		//生成课程类别柱状图片
		generateTrainCourseCateBar(list,yearMonth1,yearMonth2,request) ;
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_trainrecord_course_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_trainrecord_course_export";
		return "empstatistics_trainrecord_course";
	}
	//画课程类别下的培训统计表图表的函数。
	private void generateTrainCourseCateBar(List list,String yearMonth1,String yearMonth2,HttpServletRequest request)
	{
		HttpSession session = request.getSession(true);
		
		// A value with no "-" gives indexOf -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException; a null value throws NullPointerException. Neither is
		// caught here.
		String startYear = yearMonth1.substring(0,yearMonth1.indexOf("-")) ;
		String startMonth = yearMonth1.substring(yearMonth1.indexOf("-")+1);
		String endYear = yearMonth2.substring(0,yearMonth2.indexOf("-"));
		String endMonth = yearMonth2.substring(yearMonth2.indexOf("-")+1);
		String otherStr;
		otherStr = startYear+"年"+startMonth+"月"+(startMonth.equals(endMonth)?"":("-"+endMonth+"月"));
		
		int arraySize = 0;
		if(list!=null)
			arraySize = list.size();
		// Three rows, one per series, and one column per result row, so the categories along the
		// axis are the course categories.
		double[][] data = new double[3][arraySize] ;
		String[] yLables = {"课程个数","参加人次","课程课时"};
		String[] xLables = new String[arraySize] ;
		Object[] temp = null;
		for(int i=0;i<arraySize;i++)
		{
			temp = (Object[])list.get(i);
			logger.debug("obj[1]:"+temp[1]) ;
			// Row layout: column 1 is the category name, column 2 the hours, column 3 the course
			// count, column 4 the attendance; null cells count as zero.
			xLables[i] = temp[1]==null?"":temp[1].toString();
			data[0][i] = Double.parseDouble(temp[3]!=null?temp[3].toString():"0");
			data[1][i] = Double.parseDouble(temp[4]!=null?temp[4].toString():"0");
			data[2][i] = Double.parseDouble(temp[2]!=null?temp[2].toString():"0");
		}
		// yLables become the three series and xLables the categories, matching the
		// [series][category] shape of data.
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(yLables, xLables, data);
			
		// The combined axis label shows that counts, attendances and hours share one numeric
		// scale.
		JFreeChart freeChart = ChartFactory.createStackedBarChart3D(otherStr+"培训统计分析","课程分类","个数 / 人次 / 课时",dataset,PlotOrientation.VERTICAL,true,true,false);
		CategoryPlot plot =  freeChart.getCategoryPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.pink);//设置背景网络线 属性
		plot.setRangeGridlinePaint(Color.pink);
	    BarRenderer3D renderer=new BarRenderer3D();
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelsVisible(true);
		ItemLabelPosition pos = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT);
		renderer.setBasePositiveItemLabelPosition(pos);
		renderer.setItemLabelAnchorOffset(10);
		CategoryAxis domainAxis = plot.getDomainAxis();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		//字体
		Font font=new Font(DEF_FONT,Font.PLAIN,12);
		rangeAxis.setLabelFont(font);
		domainAxis.setLabelFont(font);
		domainAxis.setTickLabelFont(font);
		freeChart.getLegend().setItemFont(font);
		plot.setRenderer(renderer);
		try
		{
			// Saved at 800×600; on failure the stack trace is printed and no filename attribute is
			// set.
			request.setAttribute("filename", ServletUtilities.saveChartAsPNG(freeChart,800,600,null,session));
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
	}
	/**
	 * 员工培训统计表[年]
	 */
	public String empstatistics_trainrecord_year() throws Exception{
		// Yearly training trend report. The named query gets the year and a fixed "4" as its last
		// two parameters, and the result map supplies list, list1, list2 and list3, which the
		// trend chart treats as quarters 1 to 4.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String year = request.getParameter("year");
		
		List list = null;
		List list1 = null;
		List list2 = null;
		List list3 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listTrainQsfx", new String[]{orgId, userId, domainId, RIGHT_CODE, year, "4"},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		// list1 and list3 are read outside the try block, so they are whatever the map holds, null
		// included; the chart code skips a null list.
		list1 = (List)ret.get("list1");
		list3 = (List)ret.get("list3");
		request.setAttribute("list1", list1);
		request.setAttribute("list3", list3);
		
		//画趋势折线图
		generateTrainQsfxLine(list,list1,list2,list3,year,request) ;
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_trainrecord_year_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_trainrecord_year_export";
		return "empstatistics_trainrecord_year";
	}
	//画按季度的培训趋势图
	private void generateTrainQsfxLine(List list,List list1,List list2,List list3,String year,HttpServletRequest request)
	{
		HttpSession session = request.getSession(true);
		
		TimeSeries courses = new TimeSeries(new String("培训课程"), Quarter.class);
		TimeSeries trainer = new TimeSeries(new String("参加人次"), Quarter.class);
		TimeSeries hours = new TimeSeries(new String("课时"), Quarter.class);
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		
		int yearInt = Integer.parseInt(year);
		Object[] obj = null;
		int quarter1Courses = 0;
		int quarter1Trainer = 0;
		float quarter1Hours = 0f;
		if(list!=null&&list.size()>0)
			for(int i=0;i<list.size();i++)
			{
				obj = (Object[])list.get(i);
				// Example: two rows with (hours, courses, attendance) of (2.5, 1, 10) and (3, 2,
				// 15) give quarter 1 totals of 3 courses, 25 attendances and 5.5 hours.
				quarter1Courses += Integer.parseInt(obj[3].toString());
				quarter1Trainer += Integer.parseInt(obj[4].toString());
				quarter1Hours += Float.parseFloat(obj[2].toString());
			}
		courses.add(new Quarter(1,yearInt), quarter1Courses);
		trainer.add(new Quarter(1, yearInt), quarter1Trainer);
		hours.add(new Quarter(1, yearInt), quarter1Hours);
		
		int quarter2Courses = 0;
		int quarter2Trainer = 0;
		float quarter2Hours = 0f;
		if(list1!=null&&list1.size()>0)
			for(int i=0;i<list1.size();i++)
			{
				obj = (Object[])list1.get(i);
				quarter2Courses += Integer.parseInt(obj[3].toString());
				quarter2Trainer += Integer.parseInt(obj[4].toString());
				quarter2Hours += Float.parseFloat(obj[2].toString());
			}
		courses.add(new Quarter(2,yearInt), quarter2Courses);
		trainer.add(new Quarter(2, yearInt), quarter2Trainer);
		hours.add(new Quarter(2, yearInt), quarter2Hours);
		
		int quarter3Courses = 0;
		int quarter3Trainer = 0;
		float quarter3Hours = 0f;
		if(list2!=null&&list2.size()>0)
			for(int i=0;i<list2.size();i++)
			{
				obj = (Object[])list2.get(i);
				quarter3Courses += Integer.parseInt(obj[3].toString());
				quarter3Trainer += Integer.parseInt(obj[4].toString());
				quarter3Hours += Float.parseFloat(obj[2].toString());
			}
		courses.add(new Quarter(3,yearInt), quarter3Courses);
		trainer.add(new Quarter(3, yearInt), quarter3Trainer);
		hours.add(new Quarter(3, yearInt), quarter3Hours);
		
		int quarter4Courses = 0;
		int quarter4Trainer = 0;
		float quarter4Hours = 0f;
		if(list3!=null&&list3.size()>0)
			for(int i=0;i<list3.size();i++)
			{
				obj = (Object[])list3.get(i);
				quarter4Courses += Integer.parseInt(obj[3].toString());
				quarter4Trainer += Integer.parseInt(obj[4].toString());
				quarter4Hours += Float.parseFloat(obj[2].toString());
			}
		courses.add(new Quarter(4,yearInt), quarter4Courses);
		trainer.add(new Quarter(4, yearInt), quarter4Trainer);
		hours.add(new Quarter(4, yearInt), quarter4Hours);
		
		dataset.addSeries(courses);
		dataset.addSeries(trainer);
		dataset.addSeries(hours);
		
		// The last three flags turn on the legend, tooltips and URLs; the title set here is
		// replaced below with one in an explicit bold font.
		JFreeChart freeChart = ChartFactory.createTimeSeriesChart(year+"年度培训趋势分析","","个数 / 人次 / 课时",dataset,true,true,true);
		XYPlot plot = (XYPlot) freeChart.getPlot();
		//设置曲线显示设置  
		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();  
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.pink);//设置背景网络线 属性
		plot.setRangeGridlinePaint(Color.pink);
		// Turns on point markers so each quarter's value is visible on the line.
		renderer.setBaseShapesVisible(true);//显示拐点  
		//设置拐点处显示的项目值
		XYItemRenderer r = plot.getRenderer();
		r.setBaseItemLabelsVisible(true);
		// Value labels sit above each point, generated from the item's y value.
		r.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		r.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
		r.setBaseItemLabelFont(new Font("Dialog", Font.BOLD, 14));
		plot.setRenderer(r);
		//设置标题
		freeChart.setTitle(new TextTitle(year+"年度培训趋势分析",new Font("黑体", Font.BOLD, 18)));
		freeChart.setAntiAlias(true);
		try
		{
			// Saved at 800×600 under "filename"; on failure only the stack trace is printed and
			// the attribute stays unset.
			request.setAttribute("filename", ServletUtilities.saveChartAsPNG(freeChart,800,600,null,session));
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
	}
	
	// 录用员工报到登记
	public String empstatistics_hprecord() throws Exception {
		// Hire registration report; same list flow as the monthly training report, with one
		// year-month value passed to the named query.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth1 = request.getParameter("yearmonth1");
		
		
		
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listHprecordReport", new String[]{orgId, userId, domainId, RIGHT_CODE, yearMonth1},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_hprecord_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_hprecord_export";
		return "empstatistics_hprecord";
	}
	
	//按省份分析
	public String empstatistics_province() throws Exception{
		// Province report, paged through listProvinces with the same arguments as the change and
		// structure queries.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth = request.getParameter("yearmonth1");
		List list = null;
		List list2 = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).listProvinces(orgId, userId, RIGHT_CODE,yearMonth,null, new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			list2 = (List)ret.get("list2");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			list2 = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("list2", list2);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());

		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_province_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_province_export";
		return "empstatistics_province";
	}
	
	//按省份分析饼状图
	public String empstatistics_province_pie() throws Exception{
		// Province pie chart. It takes the first row of the unpaged list2 summary and pairs
		// Provinces.provinces[i] with column i+1, so the province order must match the BD's column
		// order and the row needs one more column than there are provinces.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String yearMonth = request.getParameter("yearMonth");
		String filename = "";
		List lst = null;
		Object[] obj = null;
	 	Map ret = (new EmpStatisticsBD()).listProvinces(session.getAttribute("orgId").toString(), session.getAttribute("userId").toString(), RIGHT_CODE,yearMonth,null, new Integer(999999999), new Integer(1));
		lst = (List)ret.get("list2");
		obj =(Object[]) lst.get(0);
	 	
	 	//初始化饼状图数据集
	 	DefaultPieDataset data = new DefaultPieDataset();
		// Label array taken from Provinces.provinces rather than from the data, so provinces with
		// no people still get a zero slice.
		String []xLables = Provinces.provinces;
		for(int i=0;i<xLables.length;i++)
	 	{
	 		data.setValue(xLables[i], Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0"));
	 	}
		
		try {
		 	JFreeChart chart = ChartFactory.createPieChart3D("按省籍比例分析图", data, true ,false, false);
		 	PiePlot plot = (PiePlot) chart.getPlot();
		    plot.setLabelFont(new Font("宋体",Font.PLAIN,12));
		    plot.setNoDataMessage("无数据显示");
		    plot.setCircular(false);
		    plot.setLabelGap(0.02);
		    plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ：{1}"));
		 	// Saved at 800×600; an empty filename reaches the view if drawing or saving fails.
		 	filename = ServletUtilities.saveChartAsPNG(chart,800,600,null,session);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		request.setAttribute("filename", filename);
		return "empstatistics_province_pie";
	}
	
	//按省份分析直方图
	public String empstatistics_province_histogram() throws Exception{
		// Province bar chart from the same summary row as the pie. Each province becomes its own
		// series over a single empty category, as in getFileName2, but no axis or legend fonts are
		// set here.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String yearMonth = request.getParameter("yearMonth");
		String filename = "";
		List lst = null;
		Object[] obj = null;
	 	Map ret = (new EmpStatisticsBD()).listProvinces(session.getAttribute("orgId").toString(), session.getAttribute("userId").toString(), RIGHT_CODE,yearMonth,null, new Integer(999999999), new Integer(1));
		lst = (List)ret.get("list2");
		obj =(Object[]) lst.get(0);
	 	
	 	//初始化直方图数据集
		String []xLables = Provinces.provinces;
	 	double[][] data = new double[xLables.length][1];
		for(int i=0;i<xLables.length;i++)
		{
			data[i][0] = Double.parseDouble(obj[i+1]!=null?String.valueOf(obj[i+1]):"0");
		}
	 	try
	 	{
			// The province names are the row keys and the single empty string is the only column,
			// so data is one row per province with one value each.
			JFreeChart freeChart = ChartFactory.createStackedBarChart3D("按省籍人数分析图","省籍","人数（个）",DatasetUtilities.createCategoryDataset(xLables, new String[]{""}, data),PlotOrientation.VERTICAL,true,true,false);
			CategoryPlot plot =  freeChart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);//设置背景网络线 属性
			plot.setRangeGridlinePaint(Color.pink);
		    BarRenderer3D renderer=new BarRenderer3D();
			renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setBaseItemLabelsVisible(true);
			ItemLabelPosition pos = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT);
			renderer.setBasePositiveItemLabelPosition(pos);
			renderer.setItemLabelAnchorOffset(10);
			renderer.setItemMargin(0);
			plot.setRenderer(renderer);
		 	filename = ServletUtilities.saveChartAsPNG(freeChart,800,600,null,session);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		request.setAttribute("filename", filename);
		return "empstatistics_province_histogram";
	}
	
	//人员经长
	public String empstatistics_ryjz() throws Exception{
		// Personnel report using the named query listRyjz; it loads the personal kinds for the
		// view and returns a single list with no list2.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(new Long(domainId));
		request.setAttribute("listPersonalKind", listPersonalKind);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null)
			startPage = Integer.parseInt(request.getParameter("startPage"));
		//如果是导出操作 则处理不分页
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes")){
			pageSize = 99999999;
			startPage = 1;
		}
		String yearMonth1 = request.getParameter("yearmonth1");
		
		
		List list = null;
		int recordCount = 0;
		int pageCount = 0;
		Map ret = null;
		ret = (new EmpStatisticsBD()).getReports("listRyjz", new String[]{orgId, userId, domainId, RIGHT_CODE, yearMonth1},new Integer(pageSize), new Integer(startPage));
		try{
			list = (List)ret.get("list");
			recordCount = (Integer)ret.get("recordCount");
			pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize+1);
		}catch(Exception e){
			list = new ArrayList();
			recordCount = 0;
			pageCount = 0;
		}
		request.setAttribute("list", list);
		request.setAttribute("recordCount", String.valueOf(recordCount));
		
		request.setAttribute("pageCount", String.valueOf(pageCount));
		request.setAttribute("listSize", list.size());
		
		String async = request.getParameter("async")!=null?request.getParameter("async"):"";
		//异步加载数据时返回空的jsp只是用于传递jsp页面到数据jsp
		if(async.equals("yes"))
			return "empstatistics_ryjz_data";
		//导出菜单
		if(request.getParameter("export")!=null && request.getParameter("export").equals("yes"))
			return "empstatistics_ryjz_export";
		return "empstatistics_ryjz";
	}
	
	
	/**
	 * 岗位乐章分析
	 * @return
	 * @throws Exception
	 */
	public String empstatistics_gwlz() throws Exception{
		// Loads only the personal kinds of the domain for the view; no report data is fetched
		// here.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(new Long(domainId));
		request.setAttribute("listPersonalKind", listPersonalKind);
		
		return "empstatistics_gwlz";
	}
	
	/**
	 * 岗位乐章分析--折线图
	 * @return
	 * @throws Exception
	 */
	public String empstatistics_gwlz_line() throws Exception{
		// Puts the personal kinds on the request and names the parameters the view passes along
		// (action and yearMonth); the data for the line chart is not produced in this method.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(new Long(domainId));
		request.setAttribute("listPersonalKind", listPersonalKind);
		String yearMonth = request.getParameter("yearMonth");
		request.setAttribute("pageParameters", "action,yearMonth");
		return "empstatistics_gwlz_line";
	}
	
	/**
	 * 岗位乐章坐标
	 * @return
	 * @throws Exception
	 */
	public String empstatistics_gwlz_histogram() throws Exception{
		// Same as the line action, but yearMonth is also parsed after replacing each "-" with "0",
		// so 1234-56 becomes 1234056; a missing parameter throws NullPointerException and a
		// non-numeric one throws NumberFormatException.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(new Long(domainId));
		request.setAttribute("listPersonalKind", listPersonalKind);
		String sYearMonth = request.getParameter("yearMonth");
		long yearMonth =  Long.parseLong(sYearMonth.replaceAll("-", "0"));
		request.setAttribute("pageParameters", "action,yearMonth");
		return "empstatistics_gwlz_histogram";
	}
	
	/**
	 * 组合乐章分析
	 * @return
	 * @throws Exception
	 */
	public String empstatistics_zhlz() throws Exception{
		// Like the gwlz page, it loads only the personal kinds of the domain and returns the page
		// view.
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE))
			return "noright";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		PersonalKindBD pkBD = new PersonalKindBD();
		List listPersonalKind = pkBD.list(new Long(domainId));
		request.setAttribute("listPersonalKind", listPersonalKind);
		
		return "empstatistics_zhlz";
	}
}

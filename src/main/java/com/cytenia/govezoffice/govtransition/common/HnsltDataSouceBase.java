/*
 * Gives subclasses a JDBC connection and statement through protected fields that begin or
 * beginByPool opens and end releases, so each opening call is meant to be paired with end.
 * Connection settings come from the classpath file hnslt_sms.properties, which is read again for
 * every instance. begin copies these settings into static fields shared by all instances, then
 * loads the driver and connects through DriverManager. Opening failures are printed and swallowed,
 * which leaves conn unchanged. Static helpers format dates and build a "start,end" date range.
 */
package com.cytenia.govezoffice.govtransition.common;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * <p>Title: HnsltDataSouceBase</p>
 * <p>Description: 数据库连接基类（短信）</p>
 */
public class HnsltDataSouceBase {

    protected Connection conn = null;
    protected Statement stmt = null;
    protected DataSource dataSource = null;
    /**
     * reader never returns null: a missing file or a load error yields an empty Properties, so the
     * null check in begin always passes and absent keys become empty strings.
     */
    Properties prop = reader("hnslt_sms.properties");
    /**
     * These are static, so each instance's begin overwrites the same values and the most recent
     * call wins for every instance.
     */
    private static String DB_DRIVER = "";
    private static String DB_URL = "";
    private static String DB_USER = "";
    private static String DB_PASS = "";
    //构造函数
    public HnsltDataSouceBase() {

    }

    public void beginByPool() throws Exception {
        try {
            //使用连接池方式
            Context ctx = new InitialContext();
            // Looks up the JNDI name "jdbc-menjin"; if the lookup or the connect fails, the error
            // is printed and conn keeps its previous value.
            dataSource = (DataSource) ctx.lookup("jdbc-menjin");
            conn = dataSource.getConnection();
            stmt = conn.createStatement();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("=beginByPool连接异常=" + e.getMessage());
        }
    }

    public void begin() throws Exception {
        if (prop != null) {
            DB_DRIVER = ((prop.getProperty("DB_DRIVER") != null) ? prop.getProperty("DB_DRIVER").trim() : "");
            DB_URL = ((prop.getProperty("DB_URL") != null) ? prop.getProperty("DB_URL").trim() : "");
            DB_USER = ((prop.getProperty("DB_USER") != null) ? prop.getProperty("DB_USER").trim() : "");
            DB_PASS =  ((prop.getProperty("DB_PASS") != null) ? prop.getProperty("DB_PASS").trim() : "");
            System.out.println("=================[DB_DRIVER]=================" + DB_DRIVER);
            System.out.println("=================[DB_URL]=================" + DB_URL);
            System.out.println("=================[DB_USER]=================" + DB_USER);
            System.out.println("=================[DB_PASS]=================" + "******");
        }
        // With an empty or unknown driver name, Class.forName throws, and the catch leaves conn
        // and stmt as they were, which is null for a fresh instance.
        try {
            //Class的实例化
            Class.forName(DB_DRIVER).newInstance();
            conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PASS);
            stmt = conn.createStatement();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("=begin=" + e.getMessage());
        }
    }

    public void end() throws Exception {
        try {
            // The statement is closed before its connection; if stmt is null because opening
            // failed, or if its close throws, conn.close is skipped and the exception is only
            // printed.
            stmt.close();
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("===============数据库连接关闭异常!=============" + e.getMessage());
        }
    }
    
    /**
	 * 读取配置文件
	 * @param propertiesFullName 加载的配置文件名称（hnslt_sms.properties）.
	 */
	public static Properties reader(String propertiesFullName) {
		//加载配置文件
		InputStream inputStream = HnsltDataSouceBase.class.getClassLoader().getResourceAsStream(propertiesFullName);
		// getResourceAsStream returns null for a missing resource, and Properties.load(null)
		// throws NullPointerException, which lands in the catch below.
		Properties prop = new Properties();
		try {
			prop.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("==========Reading hnslt_sms.properties error!========");
		}
		return prop;
	}
	
	/**
	 * 获得前后两天日期
	 * @param lastdayNum 与当前日期前后相差天数	
	 * @return	字符串	
	 */
	public static String getLastDay(int lastdayNum,String formatStyle){
		String lastDay = "";
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		String startDate = "";
		String endDate = "";
		// The end date is yesterday, taken before the calendar is reset.
		try{
			//结束日期
			cal.add(Calendar.DATE, -1);
			Date tmpdate = cal.getTime();
			endDate = dateToString(tmpdate, formatStyle);
		}catch (ParseException e){
			e.printStackTrace();
		}
		
		// Resets the calendar to now, undoing the one-day shift above, so the start offset is
		// counted from today.
		cal.setTime(date);
		
		cal.add(Calendar.DATE,-lastdayNum);
		
		//过去日期
		try{
			startDate = dateToString(cal.getTime(),formatStyle);
		}catch (ParseException e){
			e.printStackTrace();
		}
		// Example: with lastdayNum 7 the start is seven days before today and the end is
		// yesterday; with lastdayNum 1 both parts name yesterday.
		lastDay = (startDate + "," + endDate);	
		return lastDay;
	}
	
	/**
	 * 格式化日期
	 * @param date 需要格式化的日期
	 * @param formatStyle 需要格式化的格式
	 * @return 日期字符串
	 */
	public static String dateToString(Date date,String formatStyle) throws ParseException{
		if(date != null){
			SimpleDateFormat  sdf = new SimpleDateFormat(formatStyle);			
			return sdf.format(date);
		}else{
			return "";
		}
	}
	
    public static  void main(String[] args) {  
    	System.out.println("=====last two day:"+getLastDay(1,"yyyy-MM-dd"));
        HnsltDataSouceBase sap = new HnsltDataSouceBase();
         try {
        //使用普通方式
            sap.begin();
            System.out.println("===连接成功："+sap.conn);
            sap.end();
            System.out.println(System.getProperty("dir"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Properties prop = reader("hnslt_sms.properties");
        		if (prop != null) {
        			String tempDriver = ((prop.getProperty("DB_DRIVER") != null) ? prop.getProperty("DB_DRIVER").trim() : "");
        			String tempURL = ((prop.getProperty("DB_URL") != null) ? prop.getProperty("DB_URL").trim() : "");
        			String tempUser = ((prop.getProperty("DB_USER") != null) ? prop.getProperty("DB_USER").trim() : "");
        			String tempPass =  ((prop.getProperty("DB_PASS") != null) ? prop.getProperty("DB_PASS").trim() : "");
        			
        			System.out.println("===tempDriver:"+tempDriver);
        			System.out.println("===tempURL:"+tempURL);
        			System.out.println("===tempUser:"+tempUser);
        			System.out.println("===tempPass:"+(tempPass.length() > 0 ? "******" : ""));
                }
    }
	
}

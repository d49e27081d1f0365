/*
 * Sorts beans by one property that it reads through reflection. compare builds a getter name from
 * attrName and type, calls that getter on both objects, and picks a comparison based on type.
 * Strings and chars go through adviceCompareNumString, double/float and integer types are compared
 * after parsing their text, and all other types use the value's own compareTo. sortType ASC keeps
 * the result and any other value negates it. attrName must be set before the first compare.
 */
package com.cytenia.component.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComparatorUtils implements Comparator {
	private Log log = LogFactory.getLog(this.getClass());
	
	//比较的Local区域支持
	private Locale locale = Locale.CHINA;
	//属性类型
	private  String type = "";
	/**
	 * Leaves attrName null and type empty, so setAttrName must be called before compare, or
	 * getMethodName throws.
	 */
	public ComparatorUtils() {}
	
//	构造方法，指定属性名、排序方式和属性类型
	public ComparatorUtils(String attrName, int sortType, String type) {
		this.sortType = sortType;
		this.attrName = attrName;
		this.type = type;
	}
	//增加langType语言的比较器
	public ComparatorUtils(String attrName, int sortType, String type,Locale locale) {
		this.sortType = sortType;
		this.attrName = attrName;
		this.type = type;
		this.locale = locale;
	}
	/**
	 * 排序方式
	 * */
	public static final int ASC = 0;//升序
	public static final int DESC = 1;//降序
	
	//比较的属性名
	private String attrName = null ;
	//排序方式
	private int sortType  = 0;//默认升序
	
	
	private static final String GET = "get";
	private static final String IS = "is";
	/**
	 * Matches an optional minus sign, comma-grouped digits and exactly two decimals. For example,
	 * "1,234.56" and "-12.00" match, but "1234.56" does not, because the group before the dot can
	 * have at most three digits.
	 */
	private static final String DECIMAL_PATTERN = "-?(\\d{1,3},{1})*\\d{1,3}\\.{1}\\d{2}"; //保留两位小数的金额格式字符串的正则
	
	public int compare(Object o1, Object o2) {
		//判断是否是相同的对象
		if(o1 == o2) {
			return 0;
		}
		//考虑空对象，将空对象看成是比正常对象小的对象
		if(o1 == null) {
			// Null objects sort first. This check runs before sortType is applied, so nulls stay
			// first for DESC as well.
			return -1;
		}
		if(o2 == null) {
			return 1;
		}
		
		try {
			//通过Method反射控制属性
			Method m1 = o1.getClass().getMethod(getMethodName(), null);
			Method m2 = o2.getClass().getMethod(getMethodName(), null);
			//通过method.invoke获得计算结果,使用Comparable接口
			Comparable value1 = (Comparable) m1.invoke(o1);
			Comparable value2 = (Comparable) m2.invoke(o2);

			//相同对象
			if(value1 == value2) {
				return 0;
			}
			//空对象的值比较小，不为空对象就认为比空对象大
			if(value1 == null) {
				return -1;
			}
			if(value2 == null) {
				return 1;
			}
			//String类型，按区域规则比较
			if (StringUtils.isNotBlank(type)	&& (type.equalsIgnoreCase("string") || type.equalsIgnoreCase("char"))) {
				int result = adviceCompareNumString(value1, value2);
				// adviceCompareNumString has already applied sortType. Integer.MIN_VALUE means the
				// two values were not both Strings, or a money string failed to parse, and that
				// case counts as equal.
				if(Integer.MIN_VALUE != result ) return result;
				return 0;
			}
			
			//double和float类型的，转化成数字进行比较
			if(StringUtils.isNotBlank(type)	&& (type.equalsIgnoreCase("double") || type.equalsIgnoreCase("float"))){
				int resule = doubleCompare(value1, value2);
				return sortType == ASC?resule:reverseValue(resule);
			}
			
			//整数类型的
			if(StringUtils.isNotBlank(type)	
					&& (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("long")
					|| type.equalsIgnoreCase("short") || type.equalsIgnoreCase("byte"))){
				int resule = integerCompare(value1, value2);
				return sortType == ASC?resule:reverseValue(resule);
			}
			
			//boolean类型的
			if(StringUtils.isNotBlank(type) && type.equalsIgnoreCase("boolean")){
				int resule = ((Comparable)value1).compareTo(value2);
				return sortType == ASC?resule:reverseValue(resule);
			}
			
			//Date和其他类型的	
			int resule = ((Comparable)value1).compareTo(value2);
			return sortType == ASC?resule:reverseValue(resule);
		 	
		} catch (SecurityException e) {
			log.error(e.getMessage(),e);
		} catch (NoSuchMethodException e) {
			log.error(e.getMessage(),e);
		} catch (IllegalArgumentException e) {
			log.error(e.getMessage(),e);
		} catch (IllegalAccessException e) {
			log.error(e.getMessage(),e);
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(),e);
		}	
		// Reflection failures are logged and the pair counts as equal. The RuntimeException from
		// getMethodName is not one of the caught types, so it propagates.
		return 0;
	}
	
	/**
	 * 字符串类型的比较，金额格式的字符串按数值比较，其他按Collator比较
	 * @return int 两个值的比较结果，不是字符串或解析失败时返回Integer.MIN_VALUE
	 */
	private int adviceCompareNumString(Comparable value1, Comparable value2){
		if(value1 instanceof String && value2 instanceof String ){
			String s1 = (String)value1;
			String s2 = (String)value2;
			// 金额格式的字符串按数值比较
			if(s1.matches(DECIMAL_PATTERN) && s2.matches(DECIMAL_PATTERN)){
				NumberFormat nf = NumberFormat.getNumberInstance();
				try {
					// 使用封装过的Double进行大小比较(比较函数定义在Comparable<T>中) 
					Double d1 = new Double(nf.parse(s1).doubleValue());
					Double d2 = new Double(nf.parse(s2).doubleValue());
					int value = d1.compareTo(d2);
					return sortType == ASC?value:reverseValue(value);
				} catch (ParseException e) {
					e.printStackTrace();
					return Integer.MIN_VALUE;
				}
			}
			// Strings that are not in money form are ordered by a Collator for the locale field,
			// which is Locale.CHINA unless changed.
			Comparator c = Collator.getInstance(locale);
			int compareValue = c.compare(value1, value2);
			return sortType == ASC?compareValue:reverseValue(compareValue);
		}
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Double类的比较方法
	 */
	public int doubleCompare(Object o1,Object o2){
		
		// Text rejected by StringUtils.isNumber is replaced by the output of
		// StringUtils.stringToASCII before parsing. If parsing still fails, 0 is returned.
		// Otherwise the result is -1, 0 or 1 before sortType is applied.
		if(!StringUtils.isNumber(o1.toString())){
			o1 = StringUtils.stringToASCII(o1.toString());
		}
		if(!StringUtils.isNumber(o2.toString())){
			o2 = StringUtils.stringToASCII(o2.toString());
		}
		try{
			double val1 = Double.parseDouble(o1.toString());
			double val2 = Double.parseDouble(o2.toString());
			
			return val1 < val2 ? -1:(val1 == val2 ? 0:1);
		}catch (Exception e) {
			log.error("比较器内部错误");
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Integer类的比较方法
	 */
	public int integerCompare(Object o1,Object o2){
		
		// Uses the same scheme as doubleCompare, with isInteger and Long.parseLong. The parsed
		// longs are held in doubles for the comparison.
		if(!StringUtils.isInteger(o1.toString())){
			o1 = StringUtils.stringToASCII(o1.toString());
		}
		if(!StringUtils.isInteger(o2.toString())){
			o2 = StringUtils.stringToASCII(o2.toString());
		}
		try{
			double val1 = Long.parseLong(o1.toString());
			double val2 = Long.parseLong(o2.toString());
			
			return val1 < val2 ? -1:(val1 == val2 ? 0:1);
		}catch (Exception e) {
			log.error("比较器内部错误");
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * 做反转比较的值
	 */
	private int reverseValue(int value) {
		// With DESC, a result of -1 becomes 1, so the larger value comes first.
		return -1 * value;
	}
	
	/**
	 * 得出属性的方式，通过传递参数采用get或is方式，然后值首字母大写，
	 */
	private String getMethodName() {
		// For example, attrName "amount" gives "getAmount", or "isAmount" when type is "boolean".
		// Only the first character is upper-cased.
		if(attrName==null || attrName.trim().length()==0){
			log.error("要比较的属性不能为null或空");
			throw new RuntimeException("比较器内部错误,要比较的属性不能为null或空");
		}
		if(StringUtils.isNotBlank(type) && type.equalsIgnoreCase("boolean"))
				return new StringBuffer(IS).
						append(attrName.substring(0, 1).toUpperCase()).
						append(attrName.substring(1, attrName.length())).toString();
		return new StringBuffer(GET).
				append(attrName.substring(0, 1).toUpperCase()).
				append(attrName.substring(1, attrName.length())).toString();
	}
	
	//Getter和Setter方法
	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}

/*
 * Sorts JavaBeans by one property, read through its public no-argument getter, so a list can be
 * sorted by a field chosen at run time. compare builds the getter name from attrName and type in
 * getMethodName and calls it on both objects. It then picks a strategy from type:
 * numeric-or-collated strings, double, long, boolean, or plain compareTo. sortType flips the sign
 * for descending order after a strategy returns; string results are flipped inside
 * adviceCompareNumString instead. All settings are mutable fields, so set them before sorting, not
 * during.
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

/**
 * 定制比较器
 */
public class ComparatorUtils implements Comparator
{
	//日志
	private Log log = LogFactory.getLog(getClass()); 

	//本地对象
	private Locale locale = Locale.CHINA;

	//数据类型 string char double float int long short byte boolean
	private String type = "";
	
	/**
	 * attrName stays null here, so setAttrName must be called before the first compare, or
	 * getMethodName throws; sortType starts as ASC and type is empty.
	 */
	public ComparatorUtils()
	{
	}
	
	/**
	 * @param attr 需要比较的属性
	 * @param sort 排序规则 升序/降序
	 * @param type 需要比较属性的数据形式 string char double float int long short byte boolean
	 */
	public ComparatorUtils(String attr,int sort,String type)
	{
		// Only 0 (ASC) sorts ascending; every other sort value, not just DESC, reverses the
		// result.
		this.sortType = sort;
		this.attrName = attr;
		this.type = type;
	}	
	
	/**
	 * 构造比较对象
	 * @param attr 需要比较的属性
	 * @param sort 排序方式
	 * @param type 数据类型
	 * @param locale,本地对象
	 */
	public ComparatorUtils(String attr,int sort,String type,Locale locale)
	{
		this.sortType = sort;
		this.attrName = attr;
		this.type = type;
		this.locale = locale;
	}	
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object first, Object second)
	{
		// Identical references, including two nulls, are equal. A null object sorts before any
		// non-null one, and sortType is not applied to this null ordering.
		if(first == second)
		{
			return 0;
		}
		if(first == null)
		{
			return -1;
		}
		if(second == null)
		{
			return 1;
		}
		try
		{
			// getMethod finds public no-argument methods, inherited ones included, and looks them
			// up per object, so the elements may be of different classes as long as each has the
			// getter.
			Method mFirst = first.getClass().getMethod(this.getMethodName(), null); 
			Method mSecond = second.getClass().getMethod(this.getMethodName(), null); 
			
			// A primitive return is boxed (for example int to Integer). A getter returning a
			// non-Comparable value raises ClassCastException, which is not caught below and
			// reaches the sorting caller.
			Comparable firstValue = (Comparable)mFirst.invoke(first);
			// Null property values follow the same rule as null objects: they come first whatever
			// sortType says.
			Comparable secondValue = (Comparable)mSecond.invoke(second);
			
			//如果都是同一个对象，返回0
			if(firstValue == secondValue)
			{
				return 0;
			}
			//如果前面的对象为空，则前面的数比后面的要小
			if(firstValue == null)
			{
				return -1;
			}
			//如果后面的对象为空，则前面的数比后面的要大
			if(secondValue == null)
			{
				return 1;
			}
			
			//单独比较数字和字符串
			if(StringUtils.isNotBlank(type) && (type.equalsIgnoreCase("string") || type.equalsIgnoreCase("char")))
			{
				// Integer.MIN_VALUE is the sentinel adviceCompareNumString returns when it did not
				// compare the pair, for example a char-typed getter returning Character rather
				// than String; such pairs count as equal. Any other result already carries the
				// sort direction, so it is not reversed again here.
				int result = adviceCompareNumString(firstValue,secondValue);
				if(Integer.MIN_VALUE != result)
				{
					return result;
				}
				return 0;
			}
			//单独比较double or float
			if(StringUtils.isNotBlank(type) && (type.equalsIgnoreCase("double") || type.equalsIgnoreCase("float")))
			{
				// doubleCompare always answers -1, 0 or 1 in ascending terms, so the direction is
				// applied here.
				int resule =  doubleCompare(firstValue,secondValue);
				return sortType == 0 ? resule : reverseValue(resule);
			}
			//单独比较int、long、short or byte
			if(StringUtils.isNotBlank(type) && (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("long") ||
					type.equalsIgnoreCase("short") || type.equalsIgnoreCase("byte")))
			{
				int resule =  integerCompare(firstValue,secondValue);
				return sortType == 0 ? resule : reverseValue(resule);
			}
			//若果是布尔类型
			if(StringUtils.isNotBlank(type) && type.equalsIgnoreCase("boolean"))
			{
				// Boolean.compareTo puts false before true in ascending order.
				int resule = firstValue.compareTo(secondValue);
				return sortType == 0 ? resule : reverseValue(resule);
				
			}
			
			// An empty or unrecognised type falls back to the values' natural ordering, e.g. Date
			// or BigDecimal getters.
			int resule = firstValue.compareTo(secondValue);
			
			return sortType == 0 ? resule : reverseValue(resule);
		}
		catch (SecurityException e)
		{
			// Reflection failures (missing getter, inaccessible method, or an exception thrown
			// inside the getter) are only logged, and control reaches return 0, so that pair
			// compares as equal and the sort continues.
			log.error(e.getMessage(),e);
		}
		catch (NoSuchMethodException e)
		{
			log.error(e.getMessage(),e);
		}
		catch (IllegalArgumentException e)
		{
			log.error(e.getMessage(),e);
		}
		catch (IllegalAccessException e)
		{
			log.error(e.getMessage(),e);
		}
		catch (InvocationTargetException e)
		{
			log.error(e.getMessage(),e);
		}	
	    return 0;
	}
	
	/**
	 * Returns Integer.MIN_VALUE unless both values are Strings. Two strings matching
	 * DECIMAL_PATTERN (optional minus, comma-grouped groups of one to three digits, a dot, then
	 * exactly two decimals) are parsed and compared as numbers, so "1,200.00" sorts after "99.50".
	 * Any other pair of strings goes through a Collator for locale. The sortType direction is
	 * applied here, not by compare.
	 */
	private int adviceCompareNumString(Comparable firstValue,Comparable secondValue) 
	{
		//都是字符串
		if(firstValue instanceof String && secondValue instanceof String) 
		{
			String firstStr = (String)firstValue;
			String secondStr = (String)secondValue;
			if(firstStr.matches(DECIMAL_PATTERN) && secondStr.matches(DECIMAL_PATTERN)) 
			{
				// The number format uses the JVM default locale, not the locale field.
				NumberFormat nf = NumberFormat.getNumberInstance();
				try 
				{
					Double firstD = new Double(nf.parse(firstStr).doubleValue());
					Double secondD = new Double(nf.parse(secondStr).doubleValue());
					int value =  firstD.compareTo(secondD);
					return sortType == 0 ? value : reverseValue(value);
				} 
				catch (ParseException e)
				{
					e.printStackTrace();
					// A parse failure yields the same sentinel, which compare turns into 0.
					return Integer.MIN_VALUE; 
				}
			}
			else
			{
				// A new Collator is fetched on each call and orders text by that locale's
				// collation rules rather than by raw char values.
				Comparator c = Collator.getInstance(locale);
				int compareValue = c.compare(firstValue,secondValue);
		        return sortType == 0 ? compareValue : reverseValue(compareValue);
			}
		}
	    return Integer.MIN_VALUE; 
	}
	
    /**
     * Values whose text StringUtils.isNumber rejects are replaced by StringUtils.stringToASCII of
     * that text before both are parsed as double. If parsing still fails, the error is logged and
     * 0 returned, so the pair counts as equal. Being public, it can be called directly, but it
     * ignores sortType.
     */
    public int doubleCompare(Object a, Object b) 
    {
    	//只要有一个不是数字，都转化为字符
		if(!StringUtils.isNumber(a.toString()))
		{
			a=StringUtils.stringToASCII(a.toString());
		}
		if(!StringUtils.isNumber(b.toString()))
		{
			b=StringUtils.stringToASCII(b.toString());
		}
		
		try
		{
			double val1 = Double.parseDouble(a.toString());
	    	double val2 = Double.parseDouble(b.toString());
			return val1 < val2 ? -1 : (val1 == val2 ? 0 : 1);
		}
		catch(Exception e)
		{
			log.error("\u6bd4\u8f83\u5668\u5185\u90e8\u9519\u8bef");
			e.printStackTrace();
		}
		return 0;
    }
    
	/**
	 * Same scheme as doubleCompare, with StringUtils.isInteger and Long.parseLong; the parsed
	 * longs are held in doubles for the comparison. Example: "15" vs "7" gives 1, where a plain
	 * string comparison would put "15" first.
	 */
	public int integerCompare(Object a, Object b) 
	{
    	//只要有一个不是int型，都转化为字符
		if(!StringUtils.isInteger(a.toString()))
		{
			a=StringUtils.stringToASCII(a.toString());
		}
		if(!StringUtils.isInteger(b.toString()))
		{
			b=StringUtils.stringToASCII(b.toString());
		}
		
		try
		{
	    	double val1 = Long.parseLong(a.toString());
	    	double val2 = Long.parseLong(b.toString());
			return val1 < val2 ? -1 : (val1 == val2 ? 0 : 1);
		}
		catch(Exception e)
		{
			log.error("\u6bd4\u8f83\u5668\u5185\u90e8\u9519\u8bef");
			e.printStackTrace();
		}
		return 0;
    }
	
    /**
     * Example: 1 becomes -1, and 0 stays 0.
     */
    private int reverseValue(int value)
    {
    	return -1 * value;
    }

    
    /**
     * 根据属性名拼出取值方法名，boolean类型用is前缀，其余用get前缀
     * @return 方法名
     */
	private String getMethodName()
	{
		// The RuntimeException thrown here is not caught by compare, so a blank attrName makes the
		// whole sort fail.
		if(attrName == null || attrName.trim().length() == 0)
		{
			log.error("\u8981\u6bd4\u8f83\u7684\u5c5e\u6027\u4e0d\u80fd\u4e3anull\u6216\u7a7a");
			throw new RuntimeException("\u6bd4\u8f83\u5668\u5185\u90e8\u9519\u8bef,\u8981\u6bd4\u8f83\u7684\u5c5e\u6027\u4e0d\u80fd\u4e3anull\u6216\u7a7a");
		}
		// Only the first character is uppercased: "name" gives "getName", and with type "boolean",
		// "valid" gives "isValid". A boolean property exposed only through a get method is
		// therefore not found, and compare treats those pairs as equal.
		if(StringUtils.isNotBlank(type) && type.equalsIgnoreCase("boolean"))
		{
			return new StringBuilder(IS).append(attrName.substring(0,1).toUpperCase().concat(attrName.substring(1,attrName.length()))).toString();
		}
		
		return new StringBuilder(GET).append(attrName.substring(0,1).toUpperCase().concat(attrName.substring(1,attrName.length()))).toString();
	}
	
	//属性名
	private String attrName = null;
	
    //保存升序、降序的字段
    private int sortType = ASC;
	
	/**
	 * 获取attrName属性
	 * @return attrName.
	 */
	public String getAttrName()
	{
		return attrName;
	}
	
	/**
	 * 设置attrName
	 * @param attrName attrName.
	 */
	public void setAttrName(String attrName)
	{
		this.attrName = attrName;
	}


	/**
	 * 获取排序方式
	 * @return sortType.
	 */
	public int getSortType()
	{
		return sortType;
	}

	/**
	 * 设置排序规则
	 * @param sortType sortType.
	 */
	public void setSortType(int sortType)
	{
		this.sortType = sortType;
	}

	/**
	 * 升序常量 
	 */
	public final static int ASC = 0;	
	/**
	 * 降序常量 
	 */
	public final static int DESC = 1;
	//get方法前缀
	private final static String GET = "get";
	//is方法前缀
	private final static String IS = "is";
    //小数匹配模式
    private static  final String DECIMAL_PATTERN = "-?(\\d{1,3},{1})*\\d{1,3}\\.{1}\\d{2}";

	/**
	 * @return type
	 */
	public String getType() 
	{
		return type;
	}

	/**
	 * @param type type to set
	 */
	public void setType(String type)
	{
		// Matched case-insensitively in compare and getMethodName; "boolean" also switches the
		// getter prefix to is.
		this.type = type;
	}
	
	/**
	 * @return locale
	 */
	public Locale getLocale() 
	{
		return locale;
	}

	/**
	 * @param locale locale to set
	 */
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
}

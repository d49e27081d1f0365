/*
 * Null-tolerant conversions between Double, int and String, plus rounding a Double to a fixed
 * number of decimals.
 */
package com.cytenia.ezoffice.performanceManager.common.util;

import java.math.BigDecimal;

public class NumberFormat {
	
	public static int doubleToInt(Double doubleNum){
		int reInt = 0;
		// intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3; null gives 0.
		if(doubleNum!=null)
			reInt = doubleNum.intValue();
		return reInt;
	}

    public static double doubleFormat(Double v, int scale) {
        // Building from the decimal text rather than the binary value makes doubleFormat(2.345, 2)
        // round half-up to 2.35.
        java.math.BigDecimal b = new java.math.BigDecimal(v.toString());
        java.math.BigDecimal one = new java.math.BigDecimal("1");
        return b.divide(one, scale, java.math.BigDecimal.ROUND_HALF_UP).
               doubleValue();
    }
    
    public static Double stringToDouble (String doubleStr) {
    	Double reDouble = new Double(0);
    	// Null, empty and unparseable text all yield 0.0.
    	if(doubleStr!=null && !doubleStr.equals("")){
    		try{
    			reDouble = new Double(doubleStr);
    		}catch(Exception e){
    			
    		}
    	}
    	return reDouble;
    }
    
	public static String doubleToIntString(Double doubleNum){
		int reInt = 0;
		if(doubleNum!=null)
			reInt = doubleNum.intValue();
		return reInt +"";
	}
}

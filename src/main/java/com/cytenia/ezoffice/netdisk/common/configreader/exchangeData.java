/*
 * Formats a byte count given as text into a rounded string with a unit, using div for BigDecimal
 * division with half-up rounding to size decimals.
 */
package com.cytenia.ezoffice.netdisk.common.configreader;

import java.math.BigDecimal;

public class exchangeData {

 public String exchange(String data,int size)
  {
   String datas="0";
   double data1=Double.parseDouble(data);
   if(data1<1000){
	datas=div(data1,1024,size)+"Byte";
   }   
   // For "2048000" and size 2: 2048000/1024 = 2000.0 exceeds 1000, the inner quotient 1.95 does
   // not, so the result is 1.95MB.
   if(div(data1,1024,size)>1000){
     if(div( div(data1,1024,size),1024,size)>1000){
      datas=div( div(data1,1024,size),1024,size)+"MB";
     }
     else
     datas=div(div(data1,1024,size),1024,size)+"MB";
   }else{
    datas=div(data1,1024,size)+"KB";
   }

   return datas;
  }

  /**
   * 将两个数相除，结果保留scale位小数并四舍五入
   */
  public static double div(double d1,double d2,int scale){
  BigDecimal b1 = new BigDecimal(Double.toString(d1));
  BigDecimal b2 = new BigDecimal(Double.toString(d2));
  // div(2000,1024,2) gives 1.953125 rounded to 1.95; a zero d2 throws ArithmeticException.
  return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
}

}

/*
 * Orders image file names by the integer between the first underscore and the next dot; for
 * example, "img_3.jpg" sorts before "img_12.jpg" because 3 - 12 is negative, and a name lacking
 * either separator throws instead.
 */
package com.cytenia.evo.weixin.util;

import java.util.Comparator;

/**
 * Class Name: ImgFileNameCompare 
 * Function: 图片文件按_id排序比较器
 */
public class ImgFileNameCompare implements Comparator<String> {  

	@Override
	public int compare(String paramOne, String paramTwo) {
		String strOne = paramOne.split("_")[1];  
        String strTwo = paramTwo.split("_")[1];  
		String intOne = strOne.substring(0,strOne.indexOf("."));
		String intTwo = strTwo.substring(0,strTwo.indexOf("."));
		return Integer.parseInt(intOne)-Integer.parseInt(intTwo);
	}  
  
}

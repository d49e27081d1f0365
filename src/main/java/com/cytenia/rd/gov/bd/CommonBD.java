/*
 * Reports how full the upload storage is. getThresholdInfo adds up the sizes of every file under
 * the given path recursively and reads the percentage and size threshold from org_domain. It
 * returns the used share, the colour to show and the sizes as formatted by formatFileSize.
 */
package com.cytenia.rd.gov.bd;

import com.cytenia.common.db.Dbutil;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CommonBD {
	/**
	 * 递归计算文件夹子文件总大小
	 */
	private long getTotalSizeOfFilesInDir(File file) {
		if (file.isFile())
			return file.length();
		// listFiles returns null for an unreadable or vanished directory, which then counts as
		// zero bytes.
		final File[] children = file.listFiles();
		long total = 0;
		if (children != null)
			for (final File child : children)
				total += getTotalSizeOfFilesInDir(child);
		return total;
	}
	
	/**
	 * 阈值设置提示
	 * 
	 * */
	public Map<String, String> getThresholdInfo(String fileName){
		Map<String,String> varMap = new HashMap<String, String>();
		long total =getTotalSizeOfFilesInDir(new File(fileName));
		DecimalFormat df = new DecimalFormat("#.00");
		System.out.println("upload 文件夹大小total============="+total);
		String sql = "select thresholdPercent,thresholdValue from org_domain ";
		Object[] data =null;
		String thresholdPercent = "";//阈值百分比
		String thresholdValue= "";//阈值（GB）
		String color="green";
		Dbutil dbutil = new Dbutil();
		try {
			data = dbutil.getFirstDataBySQL(sql, null);
			if(null!=data){
				thresholdPercent = data[0]+"";
				thresholdValue = data[1]+"";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The threshold in GB is turned into MB, and the used bytes into MB times 100, so the
		// quotient is a percentage. With a 10 GB threshold and 5 GB used, 5120 × 100 / 10240 gives
		// 50.00.
		BigDecimal b1 = new BigDecimal(Double.parseDouble(thresholdValue)*1024);//阈值是GB，转为MB
		double doubleValue = new BigDecimal(df.format(total/(1024*1024.0)*100)).divide(b1,2,BigDecimal.ROUND_HALF_UP).doubleValue();//百分比
		// At or above the configured percentage the colour turns red; below it, it stays green.
		if(Double.parseDouble(thresholdPercent)<=doubleValue){
			color = "red";
		}
		varMap.put("color", color);
		varMap.put("yValue", doubleValue+"");
		varMap.put("store", thresholdValue);//阈值
		varMap.put("upload", formatFileSize(total));//已占用存储
		return varMap;
	}
	
	/**
	 * 文件大小格式化
	 * 
	 * */
	public String formatFileSize(long fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		String wrongSize="0B";
		// Zero is answered directly because the "#.00" pattern would format it as ".00B".
		if(fileS==0){
			return wrongSize;
		}
		// Each band divides by 1024 raised to the power of its unit: 1536 bytes give "1.50KB", and
		// 512 bytes give "512.00B".
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

}

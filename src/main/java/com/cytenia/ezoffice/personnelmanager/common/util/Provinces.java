/*
 * Two public static arrays list the same 34 Chinese province-level regions in the same order, so
 * one index picks matching entries in both.
 */
package com.cytenia.ezoffice.personnelmanager.common.util;

public class Provinces {
	public static String[] provinces={"北京","天津","河北","内蒙古","山西","上海","安徽",
			"江苏","浙江","山东","福建","江西","广东","广西","海南","河南","湖北","湖南",
			"黑龙江","吉林","辽宁","陕西","甘肃","宁夏","青海","新疆","重庆","四川","云南","贵州","西藏","香港","澳门","台湾"};
	/**
	 * Full names with 市, 省 or 自治区 added where a suffix applies, characters split by <br> tags so
	 * an HTML cell stacks each name vertically.
	 */
	public static String[] provincesBR={"北<br>京<br>市","天<br>津<br>市","河<br>北<br>省","内<br>蒙<br>古<br>自<br>治<br>区",
			"山<br>西<br>省","上<br>海<br>市","安<br>徽<br>省",
			"江<br>苏<br>省","浙<br>江<br>省","山<br>东<br>省","福<br>建<br>省","江<br>西<br>省","广<br>东<br>省","广<br>西<br>自<br>治<br>区",
			"海<br>南<br>省","河<br>南<br>省","湖<br>北<br>省","湖<br>南<br>省",
			"黑<br>龙<br>江<br>省","吉<br>林<br>省","辽<br>宁<br>省","陕<br>西<br>省","甘<br>肃<br>省","宁<br>夏<br>自<br>治<br>区",
			"青<br>海<br>省","新<br>疆<br>自<br>治<br>区","重<br>庆<br>市","四<br>川<br>省","云<br>南<br>省","贵<br>州<br>省","西<br>藏<br>自<br>治<br>区",
			"香<br>港","澳<br>门","台<br>湾"};
}

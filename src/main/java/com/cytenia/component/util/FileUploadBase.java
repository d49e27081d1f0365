/*
 * Holds upload settings and the plain form fields for a subclass to fill while it parses a
 * multipart request. The subclass uses the test below to drop file fields left empty.
 */
package com.cytenia.component.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 文件上传的公共设置和表单参数，FileUpload继承它
 */
public class FileUploadBase {
	/** 上传总大小上限，-1为不限 */
	protected long sizeMax = -1;
	/** 超过该大小的文件写到临时文件 */
	protected int sizeThreshold = 4096;
	/** 表单的字符编码 */
	protected String encoding = "UTF-8";
	/** 普通表单参数 */
	protected Map parameters = new HashMap();

	/**
	 * 文件项是否不可用（没选文件：文件名为空或无内容）；parseRequest跳过这样的项
	 */
	protected boolean isValidFile(FileItem item) {
		// The name is checked before the size, so a null name never reaches trim().
		return item.getName() == null || item.getName().trim().equals("") || item.getSize() == 0;
	}
}

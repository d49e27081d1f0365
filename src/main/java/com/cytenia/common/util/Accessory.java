package com.cytenia.common.util;

import java.io.File;

/**
 * 附件文件工具
 */
public class Accessory {

	/**
	 * 删除目录下的附件文件（在 folder/年月/ 或 folder/ 下，只删该目录之内的文件）
	 * @param folder 附件目录，如 应用根目录/upload/netdisk
	 * @param fileNames 以"|"分隔的附件保存名
	 */
	public static void delAccessory(String folder, String fileNames) {
		String[] names = fileNames.split("\\|");
		for (int i = 0; i < names.length; i++) {
			if (names[i].trim().length() > 0) {
				File file = UploadFile.findFile(folder, names[i].trim());
				if (file != null) {
					file.delete();
				}
			}
		}
	}
}

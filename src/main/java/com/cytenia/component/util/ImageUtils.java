/*
 * Resizes an image file to a fixed width and height and writes it to a new file.
 */
package com.cytenia.component.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 把图片缩放成width x height，另存为destFile（格式取destFile的扩展名）
	 * @param srcFile 原图
	 * @param destFile 新图
	 * @param width 宽
	 * @param height 高
	 */
	public static void scaleImage(String srcFile, String destFile, int width, int height) throws IOException {
		// ImageIO.read returns null for a format it cannot read, and the next steps then throw.
		BufferedImage src = ImageIO.read(new File(srcFile));
		// The aspect ratio is not kept, and the RGB target has no alpha channel.
		BufferedImage dest = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		dest.getGraphics().drawImage(src.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
		// The text after the last dot names the output format; for example, "a/b.jpg" gives "jpg".
		ImageIO.write(dest, destFile.substring(destFile.lastIndexOf('.') + 1), new File(destFile));
	}
}

/*
 * Makes resized copies of image files through ImageUtils and works out the names those copies are
 * stored under. The name helpers put a suffix before the last dot, so a caller can get the path of
 * a small or middle copy from the original's path without touching the disk.
 */
package com.cytenia.ezoffice.microblog.util;

import com.cytenia.component.util.ImageUtils;

import java.io.IOException;

/**
 * 微博图片: a photo's scaled copies (name_small, name_middle, name_big beside the original, as
 * JQUploayify writes them) and their names.
 */
public class CutPhotoSize {

	/** Writes srcFile scaled to width x height as destFile. */
	public void scaleImage(String srcFile, String destFile, int width, int height) throws IOException {
		ImageUtils.scaleImage(srcFile, destFile, width, height);
	}

	/**
	 * Writes a GIF's first frame scaled to width x height as destFile; with keepRatio, within
	 * width x height in the picture's own proportions.
	 */
	public static void getGifImage(String srcFile, String destFile, int width, int height, boolean keepRatio) throws IOException {
		// Without keepRatio the picture is stretched to exactly width x height. With it, the box
		// shrinks to fit: a 400x200 source in a 100x100 box gets scale min(0.25, 0.5) = 0.25,
		// which gives 100x50.
		if (keepRatio) {
			java.awt.image.BufferedImage src = javax.imageio.ImageIO.read(new java.io.File(srcFile));
			double scale = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
			// Math.max keeps each side at least 1 pixel: 1000x2 into 100x100 scales by 0.1, the
			// height rounds from 0.2 to 0, and that becomes 1.
			width = Math.max(1, (int) Math.round(src.getWidth() * scale));
			height = Math.max(1, (int) Math.round(src.getHeight() * scale));
		}
		ImageUtils.scaleImage(srcFile, destFile, width, height);
	}

	/** "dir/a.jpg" gives "dir/a_small.jpg"; null or "" stays as it is. */
	public static String getFilePathOrNameSmall(String fileName) {
		return withSuffix(fileName, "_small");
	}

	/** "dir/a.jpg" gives "dir/a_middle.jpg"; null or "" stays as it is. */
	public static String getFilePathOrNameMiddle(String fileName) {
		return withSuffix(fileName, "_middle");
	}

	private static String withSuffix(String fileName, String suffix) {
		if (fileName == null || "".equals(fileName)) {
			return fileName;
		}
		int dot = fileName.lastIndexOf('.');
		// Without a dot the suffix goes at the end ("a" gives "a_small"); with several dots only
		// the last one counts ("a.b.jpg" gives "a.b_small.jpg").
		return dot < 0 ? fileName + suffix : fileName.substring(0, dot) + suffix + fileName.substring(dot);
	}
}

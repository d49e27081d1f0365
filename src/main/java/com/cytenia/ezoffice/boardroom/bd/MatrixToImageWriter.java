/*
 * Renders a ZXing BitMatrix as a black-and-white BufferedImage and saves it through ImageIO to a
 * file or an output stream. Both writers first call toBufferedImage. They then turn a false return
 * from ImageIO, meaning no writer handles the requested format, into an IOException. The main
 * method is a standalone sample that encodes a fixed text as a QR code and writes it as a JPEG.
 */
package com.cytenia.ezoffice.boardroom.bd;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Writes a BitMatrix to BufferedImage, file or stream.
 */
public final class MatrixToImageWriter {

	/**
	 * Packed ARGB colours with full alpha. The TYPE_INT_RGB image below drops the alpha byte,
	 * leaving plain black and white.
	 */
	private static final int BLACK = 0xFF000000;
	private static final int WHITE = 0xFFFFFFFF;

	/**
	 * Private constructor, because the class is used only through its static methods.
	 */
	private MatrixToImageWriter() {
	}

	/**
	 * BitMatrix转换为BufferedImage
	 * 
	 * @param matrix
	 *            BitMatrix对象
	 * @return BufferedImage对象
	 */
	public static BufferedImage toBufferedImage(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		BufferedImage image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		// Each matrix cell becomes one pixel, so a 400 by 400 matrix gives a 400 by 400 image and
		// 160000 setRGB calls. A set bit becomes black.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, matrix.get(x, y) ? BLACK : WHITE);
			}
		}
		return image;
	}

	/**
	 * BitMatrix写入本地文件
	 * 
	 * @param matrix
	 *            BitMatrix对象
	 * @param format
	 *            格式，如："jpg"
	 * @param file
	 *            目标文件
	 * @throws IOException
	 *             IO异常
	 */
	public static void writeToFile(BitMatrix matrix, String format, File file)
			throws IOException {
		BufferedImage image = toBufferedImage(matrix);
		// ImageIO.write returns false instead of throwing when no installed writer handles the
		// format, so this check is what reports an unsupported format name.
		if (!ImageIO.write(image, format, file)) {
			throw new IOException("Could not write an image of format "
					+ format + " to " + file);
		}
	}

	/**
	 * BitMatrix写入OutputStream
	 * 
	 * @param matrix
	 *            BitMatrix对象
	 * @param format
	 *            格式
	 * @param stream
	 *            OutputStream对象
	 * @throws IOException
	 *             IO异常
	 */
	public static void writeToStream(BitMatrix matrix, String format,
			OutputStream stream) throws IOException {
		BufferedImage image = toBufferedImage(matrix);
		if (!ImageIO.write(image, format, stream)) {
			throw new IOException("Could not write an image of format "
					+ format);
		}
	}
	public static void main(String args[])
	{
		try  
        {  
            String text = "12345;http://www.vendor.example/"; 
            String path = "D:/ezoffice11.4"; 
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();  
            Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();  
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");   //使用UTF-8才可以识别中文
            
            // Requests a 400 by 400 QR code, and the resulting matrix dimensions set the image
            // size in toBufferedImage.
            BitMatrix bitMatrix = multiFormatWriter.encode(text,  
            											   BarcodeFormat.QR_CODE,   
            											   400,   
            											   400, 
            											   hints);   
            writeToFile(bitMatrix, "jpg", new File(path,"ezoffice11.4.jpg")) ; 
        }  
        catch (Exception e)   
        {  
            e.printStackTrace();  
        } 
	}
}

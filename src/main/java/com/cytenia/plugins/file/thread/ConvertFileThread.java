/*
 * Makes a PNG of the first page of an uploaded PDF next to the PDF, and does the rendering on a
 * new thread so the caller returns at once. runPdf2png checks the type and the name, builds both
 * paths and checks that the PDF exists. It then starts an anonymous Thread that loads the document
 * with PDFBox, renders page 0 and writes the PNG. A failure there is only logged, so the ""
 * returned means the work began, not that the image exists.
 */
package com.cytenia.plugins.file.thread;

import com.cytenia.common.path.SystemPath;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Makes the thumbnail of an uploaded document in a thread of its own: for "pdfToPng", the first
 * page of upload/&lt;module&gt;/&lt;first six characters of the name&gt;/&lt;name&gt;.pdf becomes
 * &lt;name&gt;.png beside it, where the document lists look for it.
 */
public class ConvertFileThread {
	private static Logger logger = Logger.getLogger(ConvertFileThread.class.getName());

	/** Starts the conversion; "" when started, "-1" when the file cannot be converted. */
	public String runPdf2png(String module, String saveName, String convertType) {
		// The name needs at least six characters because its first six form the folder. For
		// example, "abcdef01.pdf" is looked for in upload/<module>/abcdef/ and gives abcdef01.png
		// there. The ".pdf" test ignores case.
		if (!"pdfToPng".equals(convertType) || saveName == null || saveName.length() < 6 || !saveName.toLowerCase().endsWith(".pdf")) {
			return "-1";
		}
		final File pdf = new File(SystemPath.getRootFilePath() + "/upload/" + module + "/" + saveName.substring(0, 6), saveName);
		final File png = new File(pdf.getParentFile(), saveName.substring(0, saveName.lastIndexOf('.')) + ".png");
		if (!pdf.isFile()) {
			return "-1";
		}
		new Thread("pdfToPng " + saveName) {
			public void run() {
				// try-with-resources closes the PDDocument even when rendering fails. Any
				// exception, including one from get(0) on a document without pages, ends in the
				// log line below.
				try (PDDocument doc = PDDocument.load(pdf)) {
					// Renders at 72 dpi in RGB without alpha, so one PDF point becomes one pixel.
					BufferedImage image = ((PDPage) doc.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
					ImageIO.write(image, "png", png);
				} catch (Exception e) {
					logger.error("pdfToPng " + pdf + ": " + e.getMessage());
				}
			}
		}.start();
		return "";
	}
}

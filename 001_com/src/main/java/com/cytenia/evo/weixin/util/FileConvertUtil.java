package com.cytenia.evo.weixin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

/**
 * Word 文档转 HTML（微信端附件预览）：在 outPutPath 下写 htmlName，文中图片存在同一目录，
 * 以附件保存名（去后缀）加序号命名
 */
public class FileConvertUtil {

	/**
	 * .doc 转 HTML
	 */
	public static void doc2Html(File file, final String outPutPath, String htmlName, String saveFileName) throws Exception {
		final String picPrefix = picPrefix(saveFileName);
		InputStream in = new FileInputStream(file);
		try {
			HWPFDocument doc = new HWPFDocument(in);
			WordToHtmlConverter converter = new WordToHtmlConverter(
					DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
			converter.setPicturesManager(new PicturesManager() {
				private int count = 0;

				public String savePicture(byte[] content, PictureType pictureType, String suggestedName,
						float widthInches, float heightInches) {
					String name = picPrefix + (++count) + "." + pictureType.getExtension();
					try {
						write(new File(outPutPath, name), content);
					} catch (Exception e) {
						return null;
					}
					return name;
				}
			});
			converter.processDocument(doc);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.METHOD, "html");
			OutputStream out = new FileOutputStream(new File(outPutPath, htmlName));
			try {
				transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(out));
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * .docx 转 HTML：段落、表格与段中图片
	 */
	public static void docx2Html(File file, String outPutPath, String htmlName, String saveFileName) throws Exception {
		String picPrefix = picPrefix(saveFileName);
		int count = 0;
		InputStream in = new FileInputStream(file);
		StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>");
		try {
			XWPFDocument doc = new XWPFDocument(in);
			for (IBodyElement element : doc.getBodyElements()) {
				if (element instanceof XWPFParagraph) {
					count = paragraph(html, (XWPFParagraph) element, outPutPath, picPrefix, count);
				} else if (element instanceof XWPFTable) {
					html.append("<table border=\"1\" cellspacing=\"0\">");
					for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
						html.append("<tr>");
						for (XWPFTableCell cell : row.getTableCells()) {
							html.append("<td>");
							for (XWPFParagraph p : cell.getParagraphs()) {
								count = paragraph(html, p, outPutPath, picPrefix, count);
							}
							html.append("</td>");
						}
						html.append("</tr>");
					}
					html.append("</table>");
				}
			}
		} finally {
			in.close();
		}
		html.append("</body></html>");
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(outPutPath, htmlName)), "UTF-8");
		try {
			out.write(html.toString());
		} finally {
			out.close();
		}
	}

	private static int paragraph(StringBuilder html, XWPFParagraph p, String outPutPath, String picPrefix, int count) throws Exception {
		html.append("<p>");
		for (XWPFRun run : p.getRuns()) {
			String text = run.toString();
			html.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			for (XWPFPicture picture : run.getEmbeddedPictures()) {
				String name = picPrefix + (++count) + "." + picture.getPictureData().suggestFileExtension();
				write(new File(outPutPath, name), picture.getPictureData().getData());
				html.append("<img src=\"").append(name).append("\"/>");
			}
		}
		html.append("</p>");
		return count;
	}

	private static String picPrefix(String saveFileName) {
		int dot = saveFileName == null ? -1 : saveFileName.lastIndexOf('.');
		return (dot > 0 ? saveFileName.substring(0, dot) : String.valueOf(saveFileName)) + "_";
	}

	private static void write(File file, byte[] content) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}
}

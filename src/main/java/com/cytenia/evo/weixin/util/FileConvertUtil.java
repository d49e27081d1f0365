/*
 * Turns office attachments into files a browser can show. .doc and .docx files become one HTML
 * page in outPutPath, with every embedded picture written beside it, and PPT, PPTX and PDF pages
 * become PNG images. Rendering takes two calls: a get method loads the whole file and returns its
 * pages, then the matching 2Img method renders the window [startIndex, endIndex) of them, so a
 * caller can render a long document in batches. File names come from a stem plus a 1-based
 * counter, so repeated calls with the same stem into one directory overwrite earlier files.
 */
package com.cytenia.evo.weixin.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

/**
 * 微信端附件预览：Word 文档转 HTML（在 outPutPath 下写 htmlName，文中图片存在同一目录，以附件保存名
 * （去后缀）加序号命名）；PPT、PPTX、PDF 逐页转为图片 name_序号.png（序号从 1 起）
 */
public class FileConvertUtil {

	/**
	 * Despite the name, this returns the slides themselves, and the count is the array length. The
	 * stream is closed once SlideShow has read it, and the returned slides are later passed to
	 * ppt2Img.
	 */
	public Slide[] getPPTSlideCount(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return new SlideShow(in).getSlides();
		} finally {
			in.close();
		}
	}

	public XSLFSlide[] getPPTXSlideCount(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return new XMLSlideShow(in).getSlides();
		} finally {
			in.close();
		}
	}

	/**
	 * PDF 的页（PDPage）列表；文档保持打开，供 pdf2Img 绘制
	 */
	public List getPDFCount(File file) throws Exception {
		// The raw List holds PDPage elements in page order, and pdf2Img casts each one back.
		return PDDocument.load(file).getDocumentCatalog().getAllPages();
	}

	/**
	 * 第 startIndex 到 endIndex-1 张幻灯片转图片，返回图片文件名
	 */
	public List<String> ppt2Img(Slide[] slides, String name, String outPutPath, String suffix, int startIndex, int endIndex) throws Exception {
		List<String> names = new ArrayList<String>();
		// The loop stops at endIndex or at the slide count, whichever comes first, and a null
		// array gives an empty list. For example, 12 slides with startIndex 10 and endIndex 20
		// render only slides 10 and 11, named name_11 and name_12 plus suffix.
		for (int i = startIndex; slides != null && i < endIndex && i < slides.length; i++) {
			Dimension size = slides[i].getSlideShow().getPageSize();
			// The white fill is needed because a new TYPE_INT_RGB image starts black, so a slide
			// with no background of its own would be drawn on black.
			BufferedImage img = blank(size);
			Graphics2D graphics = img.createGraphics();
			slides[i].draw(graphics);
			graphics.dispose();
			names.add(writeImage(img, name, outPutPath, suffix, i));
		}
		return names;
	}

	public List<String> pptx2Img(XSLFSlide[] slides, String name, String outPutPath, String suffix, int startIndex, int endIndex) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = startIndex; slides != null && i < endIndex && i < slides.length; i++) {
			Dimension size = slides[i].getSlideShow().getPageSize();
			BufferedImage img = blank(size);
			Graphics2D graphics = img.createGraphics();
			slides[i].draw(graphics);
			graphics.dispose();
			names.add(writeImage(img, name, outPutPath, suffix, i));
		}
		return names;
	}

	public List<String> pdf2Img(List pages, String name, String outPutPath, String suffix, int startIndex, int endIndex) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = startIndex; pages != null && i < endIndex && i < pages.size(); i++) {
			// Each page is rendered as RGB at 96 dots per inch, so an A4 page comes out at about
			// 794 by 1123 pixels.
			BufferedImage img = ((PDPage) pages.get(i)).convertToImage(BufferedImage.TYPE_INT_RGB, 96);
			names.add(writeImage(img, name, outPutPath, suffix, i));
		}
		return names;
	}

	private static BufferedImage blank(Dimension size) {
		BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = img.createGraphics();
		graphics.setPaint(Color.WHITE);
		graphics.fillRect(0, 0, size.width, size.height);
		graphics.dispose();
		return img;
	}

	private static String writeImage(BufferedImage img, String name, String outPutPath, String suffix, int index) throws Exception {
		// The visible number is index + 1, so index 0 with name "abc" and suffix ".png" gives
		// abc_1.png. The suffix only changes the file name, because the encoder below always
		// writes PNG.
		String fileName = name + "_" + (index + 1) + suffix;
		ImageIO.write(img, "png", new File(outPutPath, fileName));
		return fileName;
	}

	/**
	 * .doc 转 HTML
	 */
	public static void doc2Html(File file, final String outPutPath, String htmlName, String saveFileName) throws Exception {
		// Pictures are named from the saveFileName stem in the order the converter hands them
		// over, so report.doc gives report_1, report_2 and so on, each with the extension of its
		// picture type.
		final String picPrefix = picPrefix(saveFileName);
		InputStream in = new FileInputStream(file);
		try {
			HWPFDocument doc = new HWPFDocument(in);
			WordToHtmlConverter converter = new WordToHtmlConverter(
					DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
			// The converter calls savePicture for each picture and uses the returned name as the
			// img src, which resolves against outPutPath because the HTML is written there too.
			converter.setPicturesManager(new PicturesManager() {
				// The counter lives in this anonymous instance, so numbering restarts at 1 for
				// every document.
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
			// processDocument must run before the DOM is serialised, because it fills the DOM and
			// triggers every savePicture call.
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
		// Here picture numbering is a local counter that is passed through paragraph(), which
		// returns the updated value.
		String picPrefix = picPrefix(saveFileName);
		int count = 0;
		InputStream in = new FileInputStream(file);
		// The page is built in memory and written only after the whole document has been read, so
		// a read failure leaves no HTML file behind.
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

	/**
	 * Renders one paragraph as a p element. Each run's text is escaped, then every picture
	 * embedded in that run is written to outPutPath and referenced by an img tag placed right
	 * after the run text. It returns the counter advanced by the number of pictures written: count
	 * 3 with two pictures writes stem4 and stem5 and returns 5.
	 */
	private static int paragraph(StringBuilder html, XWPFParagraph p, String outPutPath, String picPrefix, int count) throws Exception {
		html.append("<p>");
		for (XWPFRun run : p.getRuns()) {
			String text = run.toString();
			// & is replaced first so that the entities added for < and > are not escaped a second
			// time.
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

	/**
	 * Strips only the last extension: "a.b.docx" gives "a.b_", and "abc" gives "abc_". Because dot
	 * must be above 0, ".docx" keeps its whole text as ".docx_", and null gives "null_" through
	 * String.valueOf.
	 */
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

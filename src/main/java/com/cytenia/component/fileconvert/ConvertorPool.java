/*
 * Keeps a process-wide list of idle convertor holders. getConvertor hands out the oldest idle
 * holder or a new one, and returnConvertor appends a holder to the end, both under the pool's
 * lock. Nothing limits how many holders are created. Each conversion starts its own soffice
 * process, so a holder carries no state between runs.
 */
package com.cytenia.component.fileconvert;

import java.io.File;
import java.util.LinkedList;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * 文档转换器池：转换器用完后还回池中，下次再用。
 * <pre>
 * 转换由办公软件的无界面转换完成（soffice --headless --convert-to pdf），命令取系统属性
 * fileconvert.soffice，默认为"soffice"。
 * </pre>
 */
public class ConvertorPool {

	private static Logger logger = Logger.getLogger(ConvertorPool.class.getName());

	private static final ConvertorPool instance = new ConvertorPool();

	private final LinkedList<ConvertorObject> idle = new LinkedList<ConvertorObject>();

	private ConvertorPool() {
	}

	public static ConvertorPool getInstance() {
		return instance;
	}

	/**
	 * 取一个空闲的转换器，没有则新建
	 */
	public synchronized ConvertorObject getConvertor() {
		return idle.isEmpty() ? new ConvertorObject() : idle.removeFirst();
	}

	/**
	 * 还回转换器
	 */
	public synchronized void returnConvertor(ConvertorObject convertor) {
		idle.addLast(convertor);
	}

	/**
	 * 池中的一项
	 */
	public static class ConvertorObject {
		public Convertor convertor = new Convertor();
	}

	/**
	 * 转换器
	 */
	public static class Convertor {

		/**
		 * 把Word等Office文档转为PDF
		 * @param inputFile 原文档
		 * @param pdfFile PDF文件
		 * @return 是否成功
		 */
		public boolean convertMStoPDF(String inputFile, String pdfFile) {
			try {
				File out = new File(pdfFile).getAbsoluteFile();
				// A uniquely named scratch folder beside the PDF receives the output, whose file
				// name soffice chooses, so the result is found by listing the folder.
				File dir = new File(out.getParentFile(), "convert" + System.nanoTime());
				Process process = new ProcessBuilder(System.getProperty("fileconvert.soffice", "soffice"), "--headless",
						"--convert-to", "pdf", "--outdir", dir.getPath(), inputFile)
						.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				// A non-zero exit yields null, so ok is false; waitFor blocks until the process
				// ends.
				File[] result = process.waitFor() == 0 ? dir.listFiles() : null;
				// Success needs exactly one output file, any old PDF deleted, and a rename into
				// place.
				boolean ok = result != null && result.length == 1 && (!out.exists() || out.delete()) && result[0].renameTo(out);
				FileUtils.deleteQuietly(dir);
				return ok;
			} catch (Exception e) {
				logger.error("convertMStoPDF " + inputFile + ": " + e.getMessage());
				return false;
			}
		}
	}
}

/*
 * Zips a directory tree filtered by a file-name wildcard, and unzips an archive into a directory.
 * zipFiles opens the output stream and hands it to the recursive zip, which writes one entry per
 * matching file. unZipFiles resolves each entry against the canonical target directory before it
 * writes anything.
 */
package com.cytenia.component.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * 文件的压缩与解压
 */
public class FileUtils {

	/**
	 * 把目录下（含子目录）名称符合pattern的文件压缩到zipFile，条目名为相对srcDir的路径
	 * @param srcDir 目录
	 * @param pattern 文件名通配符，"*"为全部
	 * @param zipFile zip文件
	 */
	public static void zipFiles(String srcDir, String pattern, String zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			// An empty base makes top-level files plain names and nested files "sub/name.txt".
			zip(out, new File(srcDir), "", pattern);
		} finally {
			out.close();
		}
	}

	private static void zip(ZipOutputStream out, File dir, String base, String pattern) throws IOException {
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable directory or one that is not a directory, and
		// the loop then does nothing.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				// No entries are written for directories themselves, so a directory with no
				// matching files leaves nothing in the archive.
				zip(out, files[i], base + files[i].getName() + "/", pattern);
			} else if (FilenameUtils.wildcardMatch(files[i].getName(), pattern)) {
				out.putNextEntry(new ZipEntry(base + files[i].getName()));
				InputStream in = new FileInputStream(files[i]);
				try {
					IOUtils.copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	/**
	 * 解压zipFile到outputDir；条目路径落在outputDir之外的不解
	 * @param zipFile zip文件
	 * @param outputDir 目录
	 */
	public static void unZipFiles(String zipFile, String outputDir) throws IOException {
		// The canonical form removes "..", so the prefix test below compares real paths.
		File dir = new File(outputDir).getCanonicalFile();
		ZipFile zip = new ZipFile(zipFile);
		try {
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				File file = new File(dir, entry.getName()).getCanonicalFile();
				// Example: with outputDir "out", the entry "../x.txt" resolves outside it and is
				// skipped. The added separator keeps a sibling such as "out2/x" from passing as
				// inside "out".
				if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// The parent is created here because an archive may hold files without entries for
				// their directories.
				file.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				FileOutputStream out = new FileOutputStream(file);
				try {
					IOUtils.copy(in, out);
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}

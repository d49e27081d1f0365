/*
 * Converts an office document to PDF by borrowing a converter from the shared ConvertorPool,
 * calling its convertMStoPDF with the input and output paths, and then handing the same
 * ConvertorObject back to the pool.
 */
package com.cytenia.component.fileconvert;

import org.apache.log4j.Logger;

/**
 * 调用文档转换
 *
 */
public class FileConvert {
    private static Logger logger = Logger.getLogger(FileConvert.class.getName());

    public FileConvert() {
    }

    public void word2PDF(String inputFile, String pdfFile) {
    	logger.debug("0000000"+inputFile);
    	logger.debug("1111111"+pdfFile);
        System.out.println("YozoConvert inputFile:" + inputFile);
        System.out.println("YozoConvert pdfFile:" + pdfFile);
        ConvertorPool.ConvertorObject convertor = ConvertorPool.getInstance().getConvertor();
        convertor.convertor.convertMStoPDF(inputFile, pdfFile);
        ConvertorPool.getInstance().returnConvertor(convertor);
        System.out.println("YozoConvert pdfFile  close:");
    }
}

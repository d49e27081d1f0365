/*
 * A timer task that, on each tick, runs a fixed list of Form implementations one after another.
 * The constructor reads the database and volume settings from LPropertiesUtil once. Each run
 * builds the form list anew, and excute calls begin, run and end on each form.
 */
package com.cytenia.ezlucene.common.util;

import com.cytenia.ezlucene.form.ContractForm;
import com.cytenia.ezlucene.form.Form;
import com.cytenia.ezlucene.form.ForumForm;
import com.cytenia.ezlucene.form.GovReceiveFileForm;
import com.cytenia.ezlucene.form.GovSendFileCheckForm;
import com.cytenia.ezlucene.form.GovSendFileForm;
import com.cytenia.ezlucene.form.InformationForm;
import com.cytenia.ezlucene.form.KnowledgeForm;
import com.cytenia.ezlucene.form.WorkFlowForm;
import com.cytenia.ezlucene.form.ZhidaoForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public class LuceneTask extends TimerTask {

	private String database = null;
	private String volume = null;

	public LuceneTask() {
		super();
		LPropertiesUtil pu =LPropertiesUtil.getInstance();
		database = pu.getDatabase();
		volume = pu.getVolume();
	}

	@Override
	public void run() {
		new Date().toLocaleString();
		 
		 
		// Forms are processed in the order they are added here.
		List<Form> formList = new ArrayList<Form>();
		formList.add(new InformationForm());
		formList.add(new ContractForm());
		formList.add(new GovReceiveFileForm());
		formList.add(new GovSendFileCheckForm());
		formList.add(new GovSendFileForm());
		formList.add(new ForumForm());
		formList.add(new ZhidaoForm());
		formList.add(new KnowledgeForm());
		formList.add(new WorkFlowForm());
		
		excute(formList);
	}
	
	private void excute(List<Form> formList) {
		for(Form form : formList) {
			// Each form has its own try block, so a failure is printed and the loop goes on; end
			// is skipped for the form that failed.
			try {
				form.begin();
				form.run();
				form.end();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

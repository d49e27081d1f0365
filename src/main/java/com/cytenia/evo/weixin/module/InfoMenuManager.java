/*
 * Builds a fixed three-button menu for the information module: all items, channels and create new.
 * Each button opens an OA page wrapped in an enterprise WeChat OAuth authorize link through
 * handleUrl.
 */
package com.cytenia.evo.weixin.module;

import com.cytenia.evo.weixin.helper.IMenuManager;
import com.cytenia.evo.weixin.util.Button;
import com.cytenia.evo.weixin.util.Constants;
import com.cytenia.evo.weixin.util.Menu;
import com.cytenia.evo.weixin.util.ViewButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class InfoMenuManager implements IMenuManager {
	private static Logger logger = Logger.getLogger(InfoMenuManager.class.getName());
	@Override
	public Menu getMenu() {
		ViewButton allInfoBut = new ViewButton();
		allInfoBut.setName("全部信息");
		allInfoBut.setType("view");
		allInfoBut.setUrl(handleUrl(Constants.oaserverurl+"/information/infoList.controller"));

		ViewButton allChannelBut = new ViewButton();
		allChannelBut.setName("信息栏目");
		allChannelBut.setType("view");
		allChannelBut.setUrl(handleUrl(Constants.oaserverurl+"/information/channelList.controller"));
		
		ViewButton newInfoBut = new ViewButton();
		newInfoBut.setName("新建信息");
		newInfoBut.setType("view");
		newInfoBut.setUrl(handleUrl(Constants.oaserverurl+"/information/create.controller"));
		
		Menu infoMenu = new Menu();
		infoMenu.setButton(new Button[]{allInfoBut,allChannelBut,newInfoBut});

		return infoMenu;
	}
	
	/**
	 * UTF-8 URL-encodes the OA page into redirect_uri with the corp id and the snsapi_base scope,
	 * so opening the button first passes through WeChat authorization. If encoding throws, it only
	 * logs and returns an empty string, so the button would get an empty URL.
	 */
	private String handleUrl(String url){
		String processUrl="";
		try {
			processUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="+Constants.corpid+"&redirect_uri="+URLEncoder.encode(url,"UTF-8")+"&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
		} catch (UnsupportedEncodingException e) {
			logger.debug("UnsupportedEncodingException---URLEncoder编码异常！");
			logger.debug(e.getMessage());
		}
		return processUrl;
	}
}

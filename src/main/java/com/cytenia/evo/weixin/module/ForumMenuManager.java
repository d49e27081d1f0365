/*
 * Builds the forum module's custom menu of three view buttons for latest posts, forum boards and
 * new post, each pointing at a controller path under Constants.oaserverurl. Every button URL goes
 * through handleUrl, which ChannelMsgListener also calls statically to wrap its article links.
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

public class ForumMenuManager implements IMenuManager {
	private static Logger logger = Logger.getLogger(ForumMenuManager.class
			.getName());

	@Override
	public Menu getMenu() {
		// 最新帖子
		ViewButton allPostBut = new ViewButton();
		allPostBut.setName("最新帖子");
		allPostBut.setType("view");
		allPostBut.setUrl(handleUrl(Constants.oaserverurl
				+ "/post/index.controller"));

		// 论坛板块
		ViewButton allChannelBut = new ViewButton();
		allChannelBut.setName("论坛板块");
		allChannelBut.setType("view");
		allChannelBut.setUrl(handleUrl(Constants.oaserverurl
				+ "/post/list.controller"));

		// 发帖
		ViewButton newPostBut = new ViewButton();
		newPostBut.setName("发帖");
		newPostBut.setType("view");
		newPostBut.setUrl(handleUrl(Constants.oaserverurl
				+ "/post/new.controller"));

		Menu infoMenu = new Menu();
		infoMenu.setButton(new Button[] { allPostBut, allChannelBut, newPostBut });
		return infoMenu;
	}

	/**
	 * Wraps the given link in a WeChat OAuth authorize URL, percent-encoding it as UTF-8 into
	 * redirect_uri and using Constants.corpid as the appid. Every Java platform must support
	 * UTF-8, but if encoding did fail, only a debug log is written and an empty string is
	 * returned.
	 */
	public static String handleUrl(String url) {
		String processUrl = "";
		try {
			processUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
					+ Constants.corpid
					+ "&redirect_uri="
					+ URLEncoder.encode(url, "UTF-8")
					+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
		} catch (UnsupportedEncodingException e) {
			logger.debug("UnsupportedEncodingException---URLEncoder编码异常！");
			logger.debug(e.getMessage());
		}
		return processUrl;
	}
}

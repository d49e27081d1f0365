/*
 * Builds the custom menu for the document module: a single view button that opens the
 * received-file box through a WeChat OAuth authorization link built by getUrl.
 */
package com.cytenia.evo.weixin.module;

import com.cytenia.evo.weixin.helper.IMenuManager;
import com.cytenia.evo.weixin.util.Button;
import com.cytenia.evo.weixin.util.Constants;
import com.cytenia.evo.weixin.util.Menu;
import com.cytenia.evo.weixin.util.ViewButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Doc（收文）模块自定义菜单实现类
 */
public class DocMenuManager implements IMenuManager {

	@Override
	public Menu getMenu() {
		// 第一个菜单项
		ViewButton mainBtn2 = new ViewButton();
		mainBtn2.setType("view");
		mainBtn2.setName("全部公文");
		mainBtn2.setUrl(getUrl(Constants.oaserverurl
				+ "/doc/getReceiveFileBox.controller"));

		// 菜单
		Menu menu = new Menu();
		menu.setButton(new Button[] { mainBtn2 });
		return menu;
	}

	/**
	 * 获取认证地址
	 */
	private String getUrl(String aLink) {
		String url = "";
		try {
			// The target link is percent-encoded as UTF-8 into redirect_uri, with Constants.corpid
			// as the appid and the snsapi_base scope. If encoding fails, url stays empty.
			url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
					+ Constants.corpid
					+ "&redirect_uri="
					+ URLEncoder.encode(aLink, "UTF-8")
					+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
}

/*
 * Builds the information menu for one channel. There is an "all information" button for that
 * channel and a "more channels" button that lists its children. Between them sits a "栏目查看"
 * sub-menu of child channels, added only when the service returns any. Every button URL is wrapped
 * in a WeChat OAuth authorize link by handleUrl.
 */
package com.cytenia.evo.weixin.module;

import com.cytenia.evo.weixin.util.Button;
import com.cytenia.evo.weixin.util.ComplexButton;
import com.cytenia.evo.weixin.util.Constants;
import com.cytenia.evo.weixin.util.Menu;
import com.cytenia.evo.weixin.util.ViewButton;
import com.cytenia.service.api.information.InformationService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.log4j.Logger;

public class InformationMenuManager {
	private static Logger logger = Logger.getLogger(InformationMenuManager.class.getName());
	public Menu getMenu(String channelId) {
		ViewButton allInfoBut = new ViewButton();
		allInfoBut.setName("全部信息");
		allInfoBut.setType("view");
		allInfoBut.setUrl(handleUrl(Constants.oaserverurl+"/evo/weixin/information/information_allinfo.jsp?channelId="+channelId));

		InformationService service = new InformationService();

		// Each child row is an Object array: element 0 is the channel id and element 1 is the name
		// shown on the sub-button.
		List<?> channelList = service.getChildChannelIdByChannelId(channelId);

		ComplexButton channelViewBtu = null;

		// A null or empty child list leaves channelViewBtu null, so the menu gets only two
		// top-level buttons.
		if(channelList!=null){
			int size = channelList.size();
			ViewButton[] viewButs = (ViewButton[])null;
			if(size>0){
				// a sub menu holds at most five buttons
				if(size>5){size=5;}
				viewButs = new ViewButton[size];
				ViewButton subChannelBtu = null;
				Object[] objs = (Object[])null;
				for(int i=0;i<size;i++){
					objs = (Object[])channelList.get(i);
					subChannelBtu = new ViewButton();
					subChannelBtu.setName(objs[1].toString());
					subChannelBtu.setType("view");
					// The channel name goes into the inner URL raw. Only the whole inner URL is
					// encoded, once, inside handleUrl.
					subChannelBtu.setUrl(handleUrl(Constants.oaserverurl+"/evo/weixin/information/information_allinfo.jsp?channelId="+objs[0].toString()+"&channelName="+objs[1].toString()));
					viewButs[i] = subChannelBtu;
				}
				channelViewBtu = new ComplexButton();
				channelViewBtu.setName("栏目查看");
				channelViewBtu.setSub_button(viewButs);
			}
		}
		
		ViewButton allChannelBut = new ViewButton();
		allChannelBut.setName("更多栏目");
		allChannelBut.setType("view");
		allChannelBut.setUrl(handleUrl(Constants.oaserverurl+"/evo/weixin/information/information_allchannel.jsp?channelParentId="+channelId));

		Menu infoMenu = new Menu();
		// The child-channel sub-menu, when present, sits between the two fixed buttons.
		if(channelViewBtu==null){
			infoMenu.setButton(new Button[]{allInfoBut,allChannelBut});
		}else{
			infoMenu.setButton(new Button[]{allInfoBut,channelViewBtu,allChannelBut});
		}

		return infoMenu;
	}
	
	/**
	 * Same wrapping as the other menu managers: the OA page is UTF-8 URL-encoded as redirect_uri
	 * with the corp id. An encoding failure is logged and gives an empty string.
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

/*
 * Builds one shared lookup table from error codes, held as decimal strings, to Chinese description
 * text, filled once by a static initializer when the class is first initialized. Entries are
 * grouped by leading digits: 40xxx invalid values, 41xxx missing parameters, 42xxx expired
 * credentials, and so on through the 6xxxx directory, 8xxxx session and 9xxxx bands. There are no
 * methods, so callers read the public map directly with get.
 */
package com.cytenia.evo.weixin.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码与错误信息
 */
public class ErrorMsgConstans {
	
	/**
	 * Keys are strings, not integers, so a caller holding a numeric code must convert it first;
	 * for example, String.valueOf(40001) gives "40001", which finds the access_token message. A
	 * code with no entry, such as "40009", yields null from get, so callers need their own
	 * fallback text.
	 */
	public static final Map<String, String> ERROR_MSG_MAP=new HashMap<String, String>();
	
	static{
		// The negative key keeps its minus sign, so "-1" matches but "1" does not.
		ERROR_MSG_MAP.put("-1", "系统繁忙");
		// Zero maps to a success message, so looking up a successful response code still returns
		// text rather than null.
		ERROR_MSG_MAP.put("0", "请求成功");
		// The 40xxx band describes invalid (不合法) credentials, identifiers, menu fields and
		// authorization codes. Numbers are sparse: 40009 through 40012 and 40030 have no entry.
		ERROR_MSG_MAP.put("40001", "获取access_token时Secret错误，或者access_token无效");
		ERROR_MSG_MAP.put("40002", "不合法的凭证类型");
		ERROR_MSG_MAP.put("40003", "不合法的UserID");
		ERROR_MSG_MAP.put("40004", "不合法的媒体文件类型");
		ERROR_MSG_MAP.put("40005", "不合法的文件类型");
		ERROR_MSG_MAP.put("40006", "不合法的文件大小");
		ERROR_MSG_MAP.put("40007", "不合法的媒体文件id");
		ERROR_MSG_MAP.put("40008", "不合法的消息类型");
		ERROR_MSG_MAP.put("40013", "不合法的corpid");
		ERROR_MSG_MAP.put("40014", "不合法的access_token");
		ERROR_MSG_MAP.put("40015", "不合法的菜单类型");
		ERROR_MSG_MAP.put("40016", "不合法的按钮个数");
		ERROR_MSG_MAP.put("40017", "不合法的按钮类型");
		ERROR_MSG_MAP.put("40018", "不合法的按钮名字长度");
		ERROR_MSG_MAP.put("40019", "不合法的按钮KEY长度");
		ERROR_MSG_MAP.put("40020", "不合法的按钮URL长度");
		ERROR_MSG_MAP.put("40021", "不合法的菜单版本号");
		ERROR_MSG_MAP.put("40022", "不合法的子菜单级数");
		ERROR_MSG_MAP.put("40023", "不合法的子菜单按钮个数");
		ERROR_MSG_MAP.put("40024", "不合法的子菜单按钮类型");
		ERROR_MSG_MAP.put("40025", "不合法的子菜单按钮名字长度");
		ERROR_MSG_MAP.put("40026", "不合法的子菜单按钮KEY长度");
		ERROR_MSG_MAP.put("40027", "不合法的子菜单按钮URL长度");
		ERROR_MSG_MAP.put("40028", "不合法的自定义菜单使用成员");
		ERROR_MSG_MAP.put("40029", "不合法的oauth_code");
		ERROR_MSG_MAP.put("40031", "不合法的UserID列表");
		ERROR_MSG_MAP.put("40032", "不合法的UserID列表长度");
		ERROR_MSG_MAP.put("40033", "不合法的请求字符，不能包含\\uxxxx格式的字符");
		ERROR_MSG_MAP.put("40035", "不合法的参数");
		ERROR_MSG_MAP.put("40038", "不合法的请求格式");
		ERROR_MSG_MAP.put("40039", "不合法的URL长度");
		ERROR_MSG_MAP.put("40040", "不合法的插件token");
		ERROR_MSG_MAP.put("40041", "不合法的插件id");
		ERROR_MSG_MAP.put("40042", "不合法的插件会话");
		ERROR_MSG_MAP.put("40048", "url中包含不合法domain");
		ERROR_MSG_MAP.put("40054", "不合法的子菜单url域名");
		ERROR_MSG_MAP.put("40055", "不合法的按钮url域名");
		ERROR_MSG_MAP.put("40056", "不合法的agentid");
		ERROR_MSG_MAP.put("40057", "不合法的callbackurl或者callbackurl验证失败");
		ERROR_MSG_MAP.put("40058", "不合法的红包参数");
		ERROR_MSG_MAP.put("40059", "不合法的上报地理位置标志位");
		ERROR_MSG_MAP.put("40060", "设置上报地理位置标志位时没有设置callbackurl");
		ERROR_MSG_MAP.put("40061", "设置应用头像失败");
		ERROR_MSG_MAP.put("40062", "不合法的应用模式");
		ERROR_MSG_MAP.put("40063", "参数为空");
		ERROR_MSG_MAP.put("40064", "管理组名字已存在");
		ERROR_MSG_MAP.put("40065", "不合法的管理组名字长度");
		ERROR_MSG_MAP.put("40066", "不合法的部门列表");
		ERROR_MSG_MAP.put("40067", "标题长度不合法");
		ERROR_MSG_MAP.put("40068", "不合法的标签ID");
		ERROR_MSG_MAP.put("40069", "不合法的标签ID列表");
		ERROR_MSG_MAP.put("40070", "列表中所有标签（成员）ID都不合法");
		ERROR_MSG_MAP.put("40071", "不合法的标签名字，标签名字已经存在");
		ERROR_MSG_MAP.put("40072", "不合法的标签名字长度");
		ERROR_MSG_MAP.put("40073", "不合法的openid");
		ERROR_MSG_MAP.put("40074", "news消息不支持指定为高保密消息");
		ERROR_MSG_MAP.put("40077", "不合法的预授权码");
		ERROR_MSG_MAP.put("40078", "不合法的临时授权码");
		ERROR_MSG_MAP.put("40079", "不合法的授权信息");
		ERROR_MSG_MAP.put("40080", "不合法的suitesecret");
		ERROR_MSG_MAP.put("40082", "不合法的suitetoken");
		ERROR_MSG_MAP.put("40083", "不合法的suiteid");
		ERROR_MSG_MAP.put("40084", "不合法的永久授权码");
		ERROR_MSG_MAP.put("40085", "不合法的suiteticket");
		ERROR_MSG_MAP.put("40086", "不合法的第三方应用appid");
		ERROR_MSG_MAP.put("40092", "导入文件存在不合法的内容");
		
		
		// The 41xxx band reports a missing parameter or field (缺少) and mirrors many 40xxx entries:
		// 40029 is an invalid oauth code, while 41008 is a missing one.
		ERROR_MSG_MAP.put("41001", "缺少access_token参数");
		ERROR_MSG_MAP.put("41002", "缺少corpid参数");
		ERROR_MSG_MAP.put("41003", "缺少refresh_token参数");
		ERROR_MSG_MAP.put("41004", "缺少secret参数");
		ERROR_MSG_MAP.put("41005", "缺少多媒体文件数据");
		ERROR_MSG_MAP.put("41006", "缺少media_id参数");
		ERROR_MSG_MAP.put("41007", "缺少子菜单数据");
		ERROR_MSG_MAP.put("41008", "缺少oauth code");
		ERROR_MSG_MAP.put("41009", "缺少UserID");
		ERROR_MSG_MAP.put("41010", "缺少url");
		ERROR_MSG_MAP.put("41011", "缺少agentid");
		ERROR_MSG_MAP.put("41012", "缺少应用头像mediaid");
		ERROR_MSG_MAP.put("41013", "缺少应用名字");
		ERROR_MSG_MAP.put("41014", "缺少应用描述");
		ERROR_MSG_MAP.put("41015", "缺少Content");
		ERROR_MSG_MAP.put("41016", "缺少标题");
		ERROR_MSG_MAP.put("41017", "缺少标签ID");
		ERROR_MSG_MAP.put("41018", "缺少标签名字");
		ERROR_MSG_MAP.put("41021", "缺少suiteid");
		ERROR_MSG_MAP.put("41022", "缺少suitetoken");
		ERROR_MSG_MAP.put("41023", "缺少suiteticket");
		ERROR_MSG_MAP.put("41024", "缺少suitesecret");
		ERROR_MSG_MAP.put("41025", "缺少永久授权码");
		
		// The 42xxx band marks a token, code or ticket that timed out or expired. By contrast,
		// 40014 marks an access_token that is invalid.
		ERROR_MSG_MAP.put("42001", "access_token超时");
		ERROR_MSG_MAP.put("42002", "refresh_token超时");
		ERROR_MSG_MAP.put("42003", "oauth_code超时");
		ERROR_MSG_MAP.put("42004", "插件token超时");
		ERROR_MSG_MAP.put("42007", "预授权码失效");
		ERROR_MSG_MAP.put("42008", "临时授权码失效");
		ERROR_MSG_MAP.put("42009", "suitetoken失效");
		
		
		// The 43xxx band names a precondition the request lacked: the HTTP method, HTTPS, a follow
		// or authorization state, or callback mode.
		ERROR_MSG_MAP.put("43001", "需要GET请求");
		ERROR_MSG_MAP.put("43002", "需要POST请求");
		ERROR_MSG_MAP.put("43003", "需要HTTPS");
		ERROR_MSG_MAP.put("43004", "需要成员已关注");
		ERROR_MSG_MAP.put("43005", "需要好友关系");
		ERROR_MSG_MAP.put("43006", "需要订阅");
		ERROR_MSG_MAP.put("43007", "需要授权");
		ERROR_MSG_MAP.put("43008", "需要支付授权");
		ERROR_MSG_MAP.put("43010", "需要处于回调模式");
		ERROR_MSG_MAP.put("43011", "需要企业授权");
		ERROR_MSG_MAP.put("43013", "应用对成员不可见");
		
		// The 44xxx band reports an empty payload: a media file, the POST body, or news or text
		// content.
		ERROR_MSG_MAP.put("44001", "多媒体文件为空");
		ERROR_MSG_MAP.put("44002", "POST的数据包为空");
		ERROR_MSG_MAP.put("44003", "图文消息内容为空");
		ERROR_MSG_MAP.put("44004", "文本消息内容为空");
		
		// The 45xxx band reports exceeded limits. Some entries carry the limit in their text:
		// 45008 allows at most 10 articles, 45022 allows names of 2 to 16 characters, and 45027
		// allows 100 mpnews sends per day.
		ERROR_MSG_MAP.put("45001", "多媒体文件大小超过限制");
		ERROR_MSG_MAP.put("45002", "消息内容超过限制");
		ERROR_MSG_MAP.put("45003", "标题字段超过限制");
		ERROR_MSG_MAP.put("45004", "描述字段超过限制");
		ERROR_MSG_MAP.put("45005", "链接字段超过限制");
		ERROR_MSG_MAP.put("45006", "图片链接字段超过限制");
		ERROR_MSG_MAP.put("45007", "语音播放时间超过限制");
		ERROR_MSG_MAP.put("45008", "图文消息的文章数量不能超过10条");
		ERROR_MSG_MAP.put("45009", "接口调用超过限制");
		ERROR_MSG_MAP.put("45010", "创建菜单个数超过限制");
		ERROR_MSG_MAP.put("45015", "回复时间超过限制");
		ERROR_MSG_MAP.put("45016", "系统分组，不允许修改");
		ERROR_MSG_MAP.put("45017", "分组名字过长");
		ERROR_MSG_MAP.put("45018", "分组数量超过上限");
		ERROR_MSG_MAP.put("45022", "应用名字长度不合法，合法长度为2-16个字");
		ERROR_MSG_MAP.put("45024", "账号数量超过上限");
		ERROR_MSG_MAP.put("45025", "同一个成员每周只能邀请一次");
		ERROR_MSG_MAP.put("45026", "触发删除用户数的保护");
		ERROR_MSG_MAP.put("45027", "mpnews每天只能发送100次");
		ERROR_MSG_MAP.put("45028", "素材数量超过上限");
		ERROR_MSG_MAP.put("45029", "media_id对该应用不可见");

		// The 46xxx band reports a missing resource. 46004 and 86007 share the same wording, so
		// message text alone cannot be mapped back to a unique code.
		ERROR_MSG_MAP.put("46001", "不存在媒体数据");
		ERROR_MSG_MAP.put("46002", "不存在的菜单版本");
		ERROR_MSG_MAP.put("46003", "不存在的菜单数据");
		ERROR_MSG_MAP.put("46004", "不存在的成员");
		

		// 47001 is the only parse-failure entry and covers malformed JSON or XML content.
		ERROR_MSG_MAP.put("47001", "解析JSON/XML内容错误");
		
		// The 48xxx band concerns API permission and authorization relations, such as an
		// unauthorized or disabled API.
		ERROR_MSG_MAP.put("48001", "Api未授权");
		ERROR_MSG_MAP.put("48002", "Api禁用");
		ERROR_MSG_MAP.put("48003", "suitetoken无效");
		ERROR_MSG_MAP.put("48004", "授权关系无效");
		
		// The 50xxx band describes account or application state: an unauthorized redirect URI, a
		// member outside the permitted scope, or a disabled app or enterprise.
		ERROR_MSG_MAP.put("50001", "redirect_uri未授权");
		ERROR_MSG_MAP.put("50002", "成员不在权限范围");
		ERROR_MSG_MAP.put("50003", "应用已停用");
		ERROR_MSG_MAP.put("50004", "成员状态不正确，需要成员为企业验证中状态");
		ERROR_MSG_MAP.put("50005", "企业已禁用");
		
		
		// Codes 60001 to 60023 cover departments, apps and admin-group permissions. 60020 is the
		// rejection for an IP address outside the whitelist.
		ERROR_MSG_MAP.put("60001", "部门长度不符合限制");
		ERROR_MSG_MAP.put("60002", "部门层级深度超过限制");
		ERROR_MSG_MAP.put("60003", "部门不存在");
		ERROR_MSG_MAP.put("60004", "父亲部门不存在");
		ERROR_MSG_MAP.put("60005", "不允许删除有成员的部门");
		ERROR_MSG_MAP.put("60006", "不允许删除有子部门的部门");
		ERROR_MSG_MAP.put("60007", "不允许删除根部门");
		ERROR_MSG_MAP.put("60008", "部门名称已存在");
		ERROR_MSG_MAP.put("60009", "部门名称含有非法字符");
		ERROR_MSG_MAP.put("60010", "部门存在循环关系");
		ERROR_MSG_MAP.put("60011", "管理组权限不足，（user/department/agent）无权限");
		ERROR_MSG_MAP.put("60012", "不允许删除默认应用");
		ERROR_MSG_MAP.put("60013", "不允许关闭应用");
		ERROR_MSG_MAP.put("60014", "不允许开启应用");
		ERROR_MSG_MAP.put("60015", "不允许修改默认应用可见范围");
		ERROR_MSG_MAP.put("60016", "不允许删除存在成员的标签");
		ERROR_MSG_MAP.put("60017", "不允许设置企业");
		ERROR_MSG_MAP.put("60019", "不允许设置应用地理位置上报开关");
		ERROR_MSG_MAP.put("60020", "访问ip不在白名单之中");
		ERROR_MSG_MAP.put("60023", "应用已授权予第三方，不允许通过分级管理员修改菜单");
		
		
		// The 601xx band covers member fields and uniqueness, such as a duplicate UserID, phone,
		// email or account number. 60110 states that a member may belong to at most 20
		// departments.
		ERROR_MSG_MAP.put("60102", "UserID已存在");
		ERROR_MSG_MAP.put("60103", "手机号码不合法");
		ERROR_MSG_MAP.put("60104", "手机号码已存在");
		ERROR_MSG_MAP.put("60105", "邮箱不合法");
		ERROR_MSG_MAP.put("60106", "邮箱已存在");
		ERROR_MSG_MAP.put("60107", "微信号不合法");
		ERROR_MSG_MAP.put("60108", "微信号已存在");
		ERROR_MSG_MAP.put("60109", "QQ号已存在");
		ERROR_MSG_MAP.put("60110", "用户同时归属部门超过20个");
		ERROR_MSG_MAP.put("60111", "UserID不存在");
		ERROR_MSG_MAP.put("60112", "成员姓名不合法");
		ERROR_MSG_MAP.put("60113", "身份认证信息（微信号/手机/邮箱）不能同时为空");
		ERROR_MSG_MAP.put("60114", "性别不合法");
		ERROR_MSG_MAP.put("60115", "已关注成员微信不能修改");
		ERROR_MSG_MAP.put("60116", "扩展属性已存在");
		ERROR_MSG_MAP.put("60118", "成员无有效邀请字段，详情参考(邀请成员关注)的接口说明");
		ERROR_MSG_MAP.put("60119", "成员已关注");
		ERROR_MSG_MAP.put("60120", "成员已禁用");
		ERROR_MSG_MAP.put("60121", "找不到该成员");
		ERROR_MSG_MAP.put("60122", "邮箱已被外部管理员使用");
		ERROR_MSG_MAP.put("60123", "无效的部门id");
		ERROR_MSG_MAP.put("60124", "无效的父部门id");
		ERROR_MSG_MAP.put("60125", "非法部门名字，长度超过限制、重名等");
		ERROR_MSG_MAP.put("60126", "创建部门失败");
		ERROR_MSG_MAP.put("60127", "缺少部门id");
		ERROR_MSG_MAP.put("60128", "字段不合法，可能存在主键冲突或者格式错误");
		
		
		// 80001 stands alone and warns about a trusted domain that lacks the filing record named
		// in the text.
		ERROR_MSG_MAP.put("80001", "可信域名没有IPC备案，后续将不能在该域名下正常使用jssdk");
		
		
		// The 82xxx band covers recipient lists for messages or invitations, plus an outdated
		// client version.
		ERROR_MSG_MAP.put("82001", "发送消息或者邀请的参数全部为空或者全部不合法");
		ERROR_MSG_MAP.put("82002", "不合法的PartyID列表长度");
		ERROR_MSG_MAP.put("82003", "不合法的TagID列表长度");
		ERROR_MSG_MAP.put("82004", "微信版本号过低");
		
		
		// 85002 flags prohibited words in submitted content.
		ERROR_MSG_MAP.put("85002", "包含不合法的词语");
		
		
		// The 86xxx session codes run from 86001 to 86222. The 860xx entries are invalid or
		// nonexistent values, 86101 requires session-admin rights, and the 862xx entries are
		// missing or illegal session fields.
		ERROR_MSG_MAP.put("86001", "不合法的会话ID");
		ERROR_MSG_MAP.put("86003", "不存在的会话ID");
		ERROR_MSG_MAP.put("86004", "不合法的会话名");
		ERROR_MSG_MAP.put("86005", "不合法的会话管理员");
		ERROR_MSG_MAP.put("86006", "不合法的成员列表大小");
		ERROR_MSG_MAP.put("86007", "不存在的成员");
		ERROR_MSG_MAP.put("86101", "需要会话管理员权限");
		ERROR_MSG_MAP.put("86201", "缺少会话ID");
		ERROR_MSG_MAP.put("86202", "缺少会话名");
		ERROR_MSG_MAP.put("86203", "缺少会话管理员");
		ERROR_MSG_MAP.put("86204", "缺少成员");
		ERROR_MSG_MAP.put("86205", "非法的会话ID长度");
		ERROR_MSG_MAP.put("86206", "非法的会话ID数值");
		ERROR_MSG_MAP.put("86207", "会话管理员不在用户列表中");
		ERROR_MSG_MAP.put("86208", "消息服务未开启");
		ERROR_MSG_MAP.put("86209", "缺少操作者");
		ERROR_MSG_MAP.put("86210", "缺少会话参数");
		ERROR_MSG_MAP.put("86211", "缺少会话类型（单聊或者群聊）");
		ERROR_MSG_MAP.put("86213", "缺少发件人");
		ERROR_MSG_MAP.put("86214", "非法的会话类型");
		ERROR_MSG_MAP.put("86215", "会话已存在");
		ERROR_MSG_MAP.put("86216", "非法会话成员");
		ERROR_MSG_MAP.put("86217", "会话操作者不在成员列表中");
		ERROR_MSG_MAP.put("86218", "非法会话发件人");
		ERROR_MSG_MAP.put("86219", "非法会话收件人");
		ERROR_MSG_MAP.put("86220", "非法会话操作者");
		ERROR_MSG_MAP.put("86221", "单聊模式下，发件人与收件人不能为同一人");
		ERROR_MSG_MAP.put("86222", "不允许消息服务访问的API");
		
		// The 863xx band covers customer-service (kf) messaging. 86313 and 86314 together require
		// exactly one of the sender or receiver types to be kf.
		ERROR_MSG_MAP.put("86304", "不合法的消息类型");
		ERROR_MSG_MAP.put("86305", "客服服务未启用");
		ERROR_MSG_MAP.put("86306", "缺少发送人");
		ERROR_MSG_MAP.put("86307", "缺少发送人类型");
		ERROR_MSG_MAP.put("86308", "缺少发送人id");
		ERROR_MSG_MAP.put("86309", "缺少接收人");
		ERROR_MSG_MAP.put("86310", "缺少接收人类型");
		ERROR_MSG_MAP.put("86311", "缺少接收人id");
		ERROR_MSG_MAP.put("86312", "缺少消息类型");
		ERROR_MSG_MAP.put("86313", "缺少客服，发送人或接收人类型，必须有一个为kf");
		ERROR_MSG_MAP.put("86314", "客服不唯一，发送人或接收人类型，必须只有一个为kf");
		ERROR_MSG_MAP.put("86315", "不合法的发送人类型");
		ERROR_MSG_MAP.put("86316", "不合法的发送人id。Userid不存在、openid不存在、kf不存在");
		ERROR_MSG_MAP.put("86317", "不合法的接收人类型");
		ERROR_MSG_MAP.put("86318", "不合法的接收人id。Userid不存在、openid不存在、kf不存在");
		ERROR_MSG_MAP.put("86319", "不合法的客服，kf不在客服列表中");
		ERROR_MSG_MAP.put("86320", "不合法的客服类型");
		
		// The 90xxx band ends the table, and all its entries concern the 摇一摇周边 service and its
		// ticket.
		ERROR_MSG_MAP.put("90001", "未认证摇一摇周边");
		ERROR_MSG_MAP.put("90002", "缺少摇一摇周边ticket参数");
		ERROR_MSG_MAP.put("90003", "摇一摇周边ticket参数不合法");
		ERROR_MSG_MAP.put("90004", "摇一摇周边ticket过期");
		ERROR_MSG_MAP.put("90005", "未开启摇一摇周边服务");
		
	}
}

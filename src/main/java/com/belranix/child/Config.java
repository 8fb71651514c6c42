/*
 * Holds the app's network and storage constants: two server bases read from system properties, the
 * preference keys under which login state is kept, and one full endpoint address per server
 * action. Every endpoint constant is HOST_URL with a fixed path appended. These values are built
 * once, when the class initializes, and callers pass the constant straight in as the request
 * address. HOST_URL comes from System.getProperty, so it is not a compile-time constant. The
 * concatenated values are therefore not inlined into callers, and the property value applies
 * everywhere.
 */
package com.belranix.child;

public class Config {

	/**
	 * Endpoint constants append their path straight onto this string, so the trailing slash is
	 * required: without it "login" would become ".../sbapilogin". The system properties
	 * child.host_url and child.img_url point both at another server, such as the stub server.
	 */
	public static final String HOST_URL = System.getProperty("child.host_url", "https://api.childapp.example/sbapi/");

	/**
	 * Read the same way as HOST_URL, from child.img_url. No endpoint below is built from it, so
	 * changing HOST_URL does not move this base.
	 */
	public static final String IMG_URL = System.getProperty("child.img_url", "https://api.childapp.example/upload/");

	/**
	 * Preference key for the login token; WelcomeActivity treats an empty value under it as logged
	 * out.
	 */
	public final static String TOKEN = "group_token";

	/**
	 * Preference key for the saved login response, which SuperApp.getTokenUser and WelcomeActivity
	 * parse as MsgData<TokenUser>.
	 */
	public final static String USER_INFO = "group_user_info";

	public final static String PHONE = "group_phone";

	public final static String WXAPP_ID = "YOUR_WX_APP_ID";

	public final static String DEV_TYPE = "1";

	/**
	 * If child.host_url is set to a base ending in /sbapi/, this becomes that base followed by
	 * login. The value is fixed when the class loads, so the property must be set before Config is
	 * first touched; later changes have no effect.
	 */
	public final static String login = HOST_URL + "login";

	public final static String getsmscode = HOST_URL + "getsmscode";

	public final static String register = HOST_URL + "register";

	public final static String ForgetPwd = HOST_URL + "ForgetPwd";

	public final static String getUserInfo = HOST_URL + "getuserinfo";

	public final static String modifyuser = HOST_URL + "modifyuser";

	public final static String addchild = HOST_URL + "addchild";

	public final static String modifychild = HOST_URL + "modifychild";

	public final static String getchild = HOST_URL + "getchild";

	public final static String getclassphotolist = HOST_URL + "getclassphotolist";

	/**
	 * Its path is getchildrecordbytype, the same string that getchildrecordbytype below uses, so
	 * both constants name one endpoint.
	 */
	public final static String getchilddayrecordcount = HOST_URL + "getchildrecordbytype";

	public final static String getchildtimedata = HOST_URL + "getchildtimedata";

	public final static String getchilddetailinfo = HOST_URL + "getchilddetailinfo";

	public final static String getclassmonthphotocount = HOST_URL + "getclassmonthphotocount";

	public final static String createchildarchive = HOST_URL + "createchildarchive";

	public final static String getchildarchive = HOST_URL + "getchildarchive";

	public final static String invitefamilymember = HOST_URL + "invitefamilymember";

	public final static String getfamilys = HOST_URL + "getfamilys";

	public final static String addfamilymember = HOST_URL + "addfamilymember";

	public final static String getonefamily = HOST_URL + "getonefamily";

	public final static String modifyfamilymember = HOST_URL + "modifyfamilymember";

	public final static String modifyprivilage = HOST_URL + "modifyprivilage";

	public final static String getauditingfamilymembers = HOST_URL + "getauditingfamilymembers";

	public final static String auditfamilymember = HOST_URL + "auditfamilymember";

	public final static String removefamilymember = HOST_URL + "removefamilymember";

	public final static String savechildphoto = HOST_URL + "savechildphoto";

	public final static String ismyfamilymember = HOST_URL + "ismyfamilymember";

	public final static String getfamilymember = HOST_URL + "getfamilymember";

	public final static String joinfamilymember = HOST_URL + "joinfamilymember";

	public final static String savechildtext = HOST_URL + "savechildtext";

	public final static String savechildaudio = HOST_URL + "savechildaudio";

	public final static String savechildarchive = HOST_URL + "savechildarchive";

	public final static String addchildweight = HOST_URL + "addchildweight";

	public final static String getchildlist = HOST_URL + "getchildlist";

	public final static String addchildheight = HOST_URL + "addchildheight";

	public final static String getchildrecordbytype = HOST_URL + "getchildrecordbytype";

	/**
	 * Uploads also go through HOST_URL, not IMG_URL.
	 */
	public final static String upload = HOST_URL + "upload";

	public final static String joinfamilymemberbyscan = HOST_URL + "joinfamilymemberbyscan";

	/**
	 * Paths are appended verbatim, case included, so a constant's name matches its path only where
	 * both are spelled alike; getUserInfo, for example, sends getuserinfo.
	 */
	public final static String GetArchiveTemplate = HOST_URL + "GetArchiveTemplate";

	public final static String GetDynamicMessageList = HOST_URL + "GetDynamicMessageList";

	public final static String GetChildClassList = HOST_URL + "GetChildClassList";

	public final static String AddChildClass = HOST_URL + "AddChildClass";

	public final static String SaveClassPhoto = HOST_URL + "SaveClassPhoto";

	public final static String GetPhoto = HOST_URL + "GetPhoto";

	public final static String AddComment = HOST_URL + "AddComment";

	public final static String GetCommentList = HOST_URL + "GetCommentList";

	public final static String PhotoZan = HOST_URL + "PhotoZan";

	public final static String RemoveRecord = HOST_URL + "RemoveRecord";

	public final static String ModifyChildText = HOST_URL + "ModifyChildText";

	public final static String GetMusicList = HOST_URL + "GetMusicList";

	public final static String ModifyArchive = HOST_URL + "ModifyArchive";

	public final static String GetClassTimeData = HOST_URL + "GetClassTimeData";
	
	public final static String GetClassToTeachers = HOST_URL + "GetClassToTeachers";
	
	public final static String GetClassToChilds = HOST_URL + "GetClassToChilds";
	
	public final static String ModifyPhoto = HOST_URL + "ModifyPhoto";
	
	public final static String DeletePhoto = HOST_URL + "DeletePhoto";
	
	public final static String GetNoticesList = HOST_URL + "GetNoticesList";

	
}

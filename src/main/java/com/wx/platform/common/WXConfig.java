/*
 * Builds the values a client sends to a game SDK server: a fixed set of endpoint URLs, a channel
 * number looked up from the current platform id, and a signed query string. The signed string
 * reads the site and key from the app manifest's meta-data (through getParamBundle) and a seconds
 * timestamp (from makeTimeStamp), then MD5-signs them with WXMD5Utils. Shared state is limited to
 * the platform id in WXBaseInfo and the public CHANNELID field.
 */
package com.wx.platform.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.utils.WXLog;
import com.wx.platform.utils.WXMD5Utils;

import java.util.HashMap;
import java.util.Map;

public class WXConfig {
	/**
	 * Starts as null, and no method in this class assigns it; getChannelID returns its value
	 * rather than storing it here.
	 */
	public static String CHANNELID = null;
	/**
	 * Endpoints ending in "?" expect a query string, such as the one from getParameter, to be
	 * appended directly; the callback URLs without "?" are used as given.
	 */
	public static final String DEMO_APP_SERVER_URL_CREATE_ORDER = "http://www.sdkserver.example/sdk/createorder?";//创建订单
	public static final String DEMO_APP_SERVER_URL_LOGIN_VERIFICATION = "http://www.sdkserver.example/sdk_callback/verifysession?";//鉴权地址
	public static final String DEMO_APP_SERVER_URL_PAY_SUCCESS = "http://www.sdkserver.example/sdk/clientpaysuccess?";
	public static final String DEMO_APP_SERVER_URL_GET_TOKEN = "http://www.sdkserver.example/sdk/get360token?";
	public static final String DEMO_APP_SERVER_URL_UC_GETUSER = "http://www.sdkserver.example/sdk/getucuser?";
	public static final String DEMO_APP_SERVER_URL_360_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/pay360";
	public static final String DEMO_APP_SERVER_URL_MEIZU_CREATE_ORDER = "http://www.sdkserver.example/sdk/getmeizuorder?";
	public static final String DEMO_APP_SERVER_URL_MZW_GETUSER = "http://www.sdkserver.example/sdk/getmzwuser?";
	/**
	 * The same URL as DEMO_APP_SERVER_URL_YouMi_PAY_IS_SUCCESS, so changing one does not change
	 * the other.
	 */
	public static final String DEMO_APP_SERVER_URL_ITOOLS_PAY_IS_SUCCESS = "http://www.sdkserver.example/sdk/checkpaysuccess?";
	public static final String DEMO_APP_SERVER_URL_YOUXIQUN_CREATE_ORDER = "http://www.sdkserver.example/sdk/getorder/157/2_1_3?";
	public static final String DEMO_APP_SERVER_URL_YOUXIQUN_GETUSER = "http://www.sdkserver.example/sdk/getuser/157/2_1_3?";
	public static final String DEMO_APP_SERVER_URL_KUPAI_GETUSER = "http://www.sdkserver.example/sdk/getkupaiuser?";
	public static final String DEMO_APP_SERVER_URL_BAOFENG_GETUSER = "http://www.sdkserver.example/sdk/getbaofenguser?";
	public static final String DEMO_APP_SERVER_URL_KUPAI_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/paykupai";
	public static final String DEMO_APP_SERVER_URL_BAOFENG_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/paybaofeng";
	public static final String DEMO_APP_SERVER_URL_XingYun_GETUSER = "http://www.sdkserver.example/sdk/getxingyunuser?";
	public static final String DEMO_APP_SERVER_URL_XingYun_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payxingyun";
	public static final String DEMO_APP_SERVER_URL_Lenovo_GETUSER = "http://www.sdkserver.example/sdk/getlianxianguser?";
	public static final String DEMO_APP_SERVER_URL_Lenovo_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/paylianxiang";
	public static final String DEMO_APP_SERVER_URL_KUPAI_PAY_GETORDER = "http://www.sdkserver.example/sdk/getkupaiorder?";
	public static final String DEMO_APP_SERVER_URL_SanXing_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/paysanxing";
	public static final String DEMO_APP_SERVER_URL_YOUYOUCUN_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payback/159/3_0_1/100";
	public static final String DEMO_APP_SERVER_URL_YingYongHui_CREATE_ORDER = "http://www.sdkserver.example/sdk_callback/payyingyonghui";
	public static final String DEMO_APP_SERVER_URL_AIYX_GETUSER = "http://www.sdkserver.example/sdk/getdxlovegameuser?";
	public static final String DEMO_APP_SERVER_URL_YouKu_GETUSER = "http://www.sdkserver.example/sdk/getyoukuuser?";
	public static final String DEMO_APP_SERVER_URL_YouKu_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payyouku";
	public static final String DEMO_APP_SERVER_URL_ANFENG_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payanfeng?";
	public static final String DEMO_APP_SERVER_URL_ANFENG_GETUSER = "http://www.sdkserver.example/sdk_callback/payback/117/2_3_0";
	public static final String DEMO_APP_SERVER_URL_VIVO_PAY_INFO = "http://www.sdkserver.example/sdk/getorder/138/3_0_1?";
	public static final String DEMO_APP_SERVER_URL_LeShi_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payback/158/1_1_0";
	public static final String DEMO_APP_SERVER_URL_KUAIYONG_GETUSER = "http://www.sdkserver.example/sdk/getuser/105/2_2_1?";
	public static final String DEMO_APP_SERVER_URL_37WAN_GETUSER = "http://www.sdkserver.example/sdk/getuser/152/2_0_2?";
	public static final String DEMO_APP_SERVER_URL_AiShangYouXi_GETUSER = "http://www.sdkserver.example/sdk/getuser/166/1_3?";
	public static final String DEMO_APP_SERVER_URL_JIANYOU_GETUSER = "http://www.sdkserver.example/sdk_callback/payback/172/1_0_1";
	public static final String DEMO_APP_SERVER_URL_JINLI_CREATE_PAY = "http://www.sdkserver.example/sdk/getjinliorder?";
	public static final String DEMO_APP_SERVER_URL_DouYue_GETUSER = "http://www.sdkserver.example/sdk/getuser/164/1_0_6?";
	public static final String DEMO_APP_SERVER_URL_YOUYICHUNQIU_GETUSER = "http://www.sdkserver.example/sdk/getuser/177/1_2?";
	public static final String DEMO_APP_SERVER_URL_YOUYICHUNQIU_CREATORDER = "http://www.sdkserver.example/sdk/getorder/177/1_2?";
	public static final String DEMO_APP_SERVER_URL_YouKu_GETUSER_1_9_4 = "http://www.sdkserver.example/sdk/getuser/110/1_9_4?";
	public static final String DEMO_APP_SERVER_URL_DiJiang_GETUSER = "http://www.sdkserver.example/sdk/getuser/156/1_1?";
	public static final String DEMO_APP_SERVER_URL_TTYuYin_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payback/181/1_0_0";
	public static final String DEMO_APP_SERVER_URL_YouMi_PAY_IS_SUCCESS = "http://www.sdkserver.example/sdk/checkpaysuccess?";
	public static final String DEMO_APP_SERVER_URL_OPPO_PAY_CALLBACK = "http://www.sdkserver.example/sdk_callback/payoppo?";
	/**
	 * Maps the short platform id in WXBaseInfo.gPlatformId to a numeric channel string; the result
	 * is null when the id is not a key of the table.
	 */
	public static String getChannelID() {
		//通过平台ID获取推广渠道ID
		String platformId = WXBaseInfo.gPlatformId;
		// The table is rebuilt on every call, so repeated calls each allocate a new map of about
		// seventy entries.
		Map<String,String> gmap=new HashMap<String,String>();
		gmap.put("360","100");
		gmap.put("bd","101");
		gmap.put("uc","102");
		gmap.put("wdj","103");
		gmap.put("pps","104");
		gmap.put("ky","105");
		gmap.put("mi","176");
		gmap.put("sg","107");
		gmap.put("4399","108");
		gmap.put("mzw","109");
		gmap.put("yk","110");
		gmap.put("yyb","111");
		gmap.put("bf","112");
		gmap.put("ppw","113");
		gmap.put("its","114");
		gmap.put("kd","115");
		gmap.put("p8","116");
		gmap.put("anfeng","117");
		gmap.put("fy","118");
		gmap.put("youlong","119");
		gmap.put("zd","120");
		gmap.put("yyk","121");
		gmap.put("yy","122");
		gmap.put("mz","123");
		gmap.put("sm","124");
		gmap.put("dl","125");
		gmap.put("ppzs","126");
		gmap.put("tbt","127");
		gmap.put("aszs","129");
		gmap.put("xyzs","130");
		gmap.put("hmzs","131");
		gmap.put("oppo","132");
		gmap.put("kp","133");
		gmap.put("Lenovo","134");
		gmap.put("hw","135");
		gmap.put("jl","136");
		gmap.put("yyh","137");
		gmap.put("vivo","138");
		gmap.put("xunlei","139");
		gmap.put("mzyw","140");
		gmap.put("sw","142");
		gmap.put("pj","141");
		gmap.put("az","143");
		gmap.put("yj","144");
		gmap.put("ym","145");
		gmap.put("sx","147");
		gmap.put("xy","148");
		gmap.put("aiyx","149");
		gmap.put("37w","152");
		gmap.put("hm","153");
		gmap.put("yxd","154");
		gmap.put("qtld","155");
		gmap.put("dj","156");
		gmap.put("yxq","157");
		gmap.put("ls","158");
		gmap.put("yyc","159");
		gmap.put("kw","160");
		gmap.put("7k7k","161");
		gmap.put("qxz","162");
		gmap.put("xl","163");
		gmap.put("dy","164");
		gmap.put("sk","165");
		gmap.put("asyx","166");
		gmap.put("kaopu","171");
		gmap.put("tangteng","170");
		gmap.put("pptv","174");
		gmap.put("jianyou","172");
		gmap.put("kg","151");
		gmap.put("yycq","177");
		gmap.put("kuaifa","179");
		gmap.put("liebao","180");
		gmap.put("ttyuyin","181");
		gmap.put("pengyouwan","182");
		gmap.put("xinruilianzhong","183");
		// The lookup is exact and case-sensitive. For example, "bd" gives "101" and "Lenovo" gives
		// "134", but "lenovo" or an unknown id gives null; a null platform id also gives null,
		// because HashMap accepts null keys.
		return gmap.get(platformId);
    }

	/**
	 * Returns "site=<site>&sign=<md5>&time=<seconds>", using the manifest meta-data keys
	 * play800_site and play800_key, with the hex digest lowercased.
	 */
	public static String getParameter(Activity activity) {
		
		// The timestamp is read once and used in both the signed text and the time parameter. If
		// they differed, a server that recomputes the sign would not get a match.
		long time= makeTimeStamp();
		Bundle bundle = getParamBundle(activity);

		// The signed text is site, then time, then key, joined with no separators. For site "s1",
		// time 1000 and key "k", the input is "s11000k", and the query is "site=s1&sign=<md5 of
		// s11000k>&time=1000".
		return "site="+bundle.getString("play800_site")+"&sign="+
		WXMD5Utils.MD5(bundle.getString("play800_site")+time+bundle.getString("play800_key")).toLowerCase()+
		"&time="+time;
	}
	/**
	 * Returns the application's manifest meta-data Bundle, or null if the lookup throws. Callers
	 * get no other sign of failure apart from the log line.
	 */
	public static Bundle getParamBundle(Activity activity){
		Bundle bundle = null;
        try {
            // GET_META_DATA is required, because without it ApplicationInfo.metaData is not filled
            // in.
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (Exception x) {
        	// The exception is swallowed after logging, so bundle stays null.
        	WXLog.i("", "未获取到配置参数");
        }

        return bundle;
	}
	/**
	 * Whole seconds since the Unix epoch. Integer division truncates, so 1234999 ms gives 1234.
	 */
	public static long makeTimeStamp() {
		  return  System.currentTimeMillis() / 1000;
		}
}

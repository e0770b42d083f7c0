/*
 * Connects the game to a platform SDK (WXCommPlatform) and a data-reporting SDK (Play800Data), and
 * sends the outcomes back through a CyouAgentListener. initCyou registers one WXCallBackListener.
 * Its callbacks turn SDK events into JSON and pass them to the private helpers onInitOver, onLogin
 * and onPay, which then call the listener. doPay, doOnLoginSucceed and doOnPaySucceed parse JSON
 * strings from the caller by fixed upper-case keys and pass the values to both SDKs. doPay keeps
 * the parsed order in instance fields and uses lastChargeTime across calls to drop repeated charge
 * requests.
 */
package com.zenlanor.txws.sdk_cyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.play800.CommonData.InitDataInfo;
import com.play800.CommonData.LoginInfo;
import com.play800.CommonData.PayInfo;
import com.play800.CommonData.Play800Data;
import com.lordeno.baidu.R;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.model.DGCSetting;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.utils.WXHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class CyouAgent {
	private static final String TAG = "CyouAgent";
	private ProgressDialog mDialog;
	private Activity mActivity;
	private CyouAgentListener cyouListener;

	/**
	 * Set by doPay from the request JSON and read later in the same call; each call overwrites
	 * them.
	 */
	private String orderId;
	private String userId;
	private String roleLv;
	private String goodsId;
	private String goodsNum;
	private String goodsPrice;
	private String goodsName;
	private String roleId;
	private String groupId;
	private String roleName;
	private String goodsAdd;
	private String callbackURL;

	/**
	 * The activity is used for every SDK call, dialog and meta-data lookup, and the listener
	 * receives every result this class reports.
	 */
	public CyouAgent(Activity activity, CyouAgentListener listener) {
		mActivity = activity;
		cyouListener = listener;
		mDialog = new ProgressDialog(mActivity);
		mDialog.setMessage("登录验证中");
	}

	/**
	 * Results of later login, logout, pay and exit calls reach cyouListener only through the
	 * listener registered here.
	 */
	public void initCyou() {
		Log.d(TAG, "----init Cyou SDK");
		WXCallBackListener listener=new WXCallBackListener() {

			@Override
			public void OnInitializeListener(int status, String msg) {
			    Log.d(TAG, "----init Cyou SDK result, status="+Integer.toString(status));
			    try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", status);
                    jsonObject.put("msg", msg);
                    onInitOver(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
			}

			@Override
			public void OnLoginListener(int status, String msg, String account,
					String gameId, String platformId, String sessionId) {
			    Log.d(TAG, "----login result, status="+Integer.toString(status));
				// Only status 7 is forwarded; any other login status is logged and dropped, so the
				// listener hears nothing.
				if(status==7){
					try {
						JSONObject data = new JSONObject();
						data.put("status", status);
						data.put("msg", msg);
						data.put("extra", account);
						data.put("gameId", gameId);
						data.put("platformId", platformId);
						data.put("sessionId", sessionId);
						
						// onLogin runs before the toolbar call, so the listener already has the
						// login result if toolbar creation throws; that exception is only printed.
						onLogin(data);
						// 设置悬浮窗可见
				         WXCommPlatform.getInstance().onCreateToolBar(mActivity, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void OnLogoutListener(int status, String msg) {
			    Log.d(TAG, "----logout result, status="+Integer.toString(status));
                // Reported as Cyou_LOGOUT_OK for any status, with an empty JSON string.
                cyouListener.onLogoutResult(CyouLogoutResult.Cyou_LOGOUT_OK, "");
			}
			
			@Override
			public void OnPayProcessListener(int status, String pfAccount, String orderNo,
					String nt, String sign, String channel) {
			    Log.d(TAG, "----pay result, status="+Integer.toString(status));
				// Status 12 maps to Cyou_PAY_OK and every other status to Cyou_PAY_FAILED; both
				// branches build the same JSON, with the platform account under "msg", nt under
				// "serverId", sign under "extraInfo" and channel under "errorDetail".
				if(status==12){	
					try {
						JSONObject data = new JSONObject();
						data.put("status", status);
						data.put("msg", pfAccount);
						data.put("orderId", orderNo);
						data.put("serverId", nt);
						data.put("extraInfo", sign);
						data.put("errorDetail", channel);
						onPay(CyouPayResult.Cyou_PAY_OK, data);
					} catch (Exception e) {
						e.printStackTrace();
					}
	                
				}else {
					try {
						JSONObject data = new JSONObject();
						data.put("status", status);
						data.put("msg", pfAccount);
						data.put("orderId", orderNo);
						data.put("serverId", nt);
						data.put("extraInfo", sign);
						data.put("errorDetail", channel);
						onPay(CyouPayResult.Cyou_PAY_FAILED, data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void OnShowDashboardListener(int status, String msg) {
			    Log.d(TAG, "----show Dashboard result, status="+Integer.toString(status));
			}

			@Override
			public void OnSwitchingaccountListener(int status, String msg) {
                Log.d(TAG, "----show Switch Account result, status="+Integer.toString(status));
				// An account switch is reported to the caller exactly like a logout.
				cyouListener.onLogoutResult(CyouLogoutResult.Cyou_LOGOUT_OK, "");
			}
			
	         @Override
	            public void OnSubmitUserInfoListener(int status, String msg) {
	             Log.d(TAG, "----show Submit UserInfo result, status="+Integer.toString(status));
	            }

             @Override
              public void OnOnKeyBackListener(int status, String msg) {
              }
                           
            @Override
             public void OnExitListener(int status, String msg) {
              // Only status 25 closes the activity; other exit results are ignored.
              if (status == 25) {
                mActivity.finish();
              }
            }
		};
		// The platform SDK is initialized before the meta-data block, so a failure while reading
		// meta-data skips only the Play800Data activation.
		DGCSetting param=WXHelper.getInitParam(mActivity);
		WXCommPlatform.getInstance().initialize(mActivity, param, listener);
		try {
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);

			// A missing meta-data bundle, or a missing play800_aid key, makes the code below throw
			// a NullPointerException inside this try; the exception is only printed.
			String p800aid=ai.metaData.getString("play800_aid");
			String dataKey = ai.metaData.getString("PLAY800_DATA_KEY");
			String dataSite = ai.metaData.getString("PLAY800_DATA_SITE");
			// Drops the first character, so "x123" becomes "123"; an empty value throws and is
			// caught below.
			p800aid=p800aid.substring(1);
			Log.d(TAG, "----aid="+p800aid);
			Log.d(TAG, "----dataSite="+dataSite);
			InitDataInfo p800initinfo=new InitDataInfo();
			p800initinfo.setAid(p800aid);
			p800initinfo.setDataKey(dataKey);
			p800initinfo.setDataSite(dataSite);
			Play800Data.getInstance().ActivateSDK(mActivity, p800initinfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only opens the login view; the result arrives later through OnLoginListener.
	 */
	public void doLogin() {
        Log.d(TAG, "----Cyou-doLogin-start");
        WXCommPlatform.getInstance().showLoginView(mActivity, null);
	}

	/**
	 * Nests the SDK login JSON as a string under "data" next to the manifest channel id, e.g.
	 * {"channel_id":"5","data":"{\"status\":7,...}"}; a missing CYMG_CHANNEL_ID gives "0" because
	 * Bundle.getInt defaults to 0.
	 */
	private void onLogin(JSONObject data) {
		try {
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);

			int channel_id = ai.metaData.getInt("CYMG_CHANNEL_ID");
			
			JSONObject resultJson = new JSONObject();
			resultJson.put("channel_id", Integer.toString(channel_id));
			resultJson.put("data", data.toString());
			cyouListener.onLoginResult(CyouLoginResult.Cyou_LOGIN_OK, resultJson.toString());
			Log.d(TAG, "----Cyou-Login-success--resultJson=="+resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void doVerify(JSONObject paramJson) {
	}

	/**
	 * Ignores data and always sends SDK_INIT_OK with the fixed text "unkown_unkown", whatever
	 * status the SDK gave.
	 */
	private void onInitOver(JSONObject data) {
        cyouListener.onInitResult(
                CyouInitResult.SDK_INIT_OK, "unkown_unkown");
	}
	
    /**
     * The outcome comes back through OnLogoutListener, which reports Cyou_LOGOUT_OK.
     */
    public void doLogout(String paramJson) {
        WXCommPlatform.getInstance().onLogout(mActivity);
    }

	/**
	 * Sends role data to the platform SDK; the group id fills both the zone id key and the zone
	 * name key.
	 */
	private void onSubmitUserInfo(String uid, String gid, String roleId,
			String roleName, String roleLevel, String gameCoin) {
        Bundle mBundle = new Bundle();
        mBundle.putString("roleid", roleId);
        mBundle.putString("roleName", roleName);
        mBundle.putString("roleLevel", roleLevel);
        mBundle.putString("zoneld", gid);
        mBundle.putString("zoneName", gid);
        WXCommPlatform.getInstance().onSubmitUserInfo(mActivity, mBundle);
	}

	/**
	 * Asks for confirmation first; only the positive button tells the SDK to exit and finishes the
	 * activity, while the negative button just lets the dialog close.
	 */
	public void doExit(String cpInfo) {
		AlertDialog exitDialog = new AlertDialog.Builder(mActivity).create();
		// 设置对话框标题
		exitDialog.setTitle(R.string.confirm_title);
		// 设置对话框消息
		exitDialog.setMessage(mActivity.getString(R.string.exit_game));
		// 添加选择按钮并注册监听
		exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onExit receives the activity before finish is called on it.
                        WXCommPlatform.getInstance().onExit(mActivity);
						mActivity.finish();
						return;
					}
				});
		exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface dialog, int which) {
					}
				});
		// 对话框显示
		exitDialog.show();
	}

	/**
	 * Needs UID, GROUPID, ROLEID, ROLENAME, ROLELV and GOLD; if any is missing, neither
	 * Play800Data.LoginSDK nor onSubmitUserInfo runs. Username and online time are sent as empty
	 * strings.
	 */
	public void doOnLoginSucceed(String paramJson) {
		 try {
			JSONObject dataJson = new JSONObject(paramJson);
			String uid = dataJson.getString("UID");
			String sid = dataJson.getString("GROUPID");
			String roleId = dataJson.getString("ROLEID");
			String roleName = dataJson.getString("ROLENAME");
			String level = dataJson.getString("ROLELV");
			String gold = dataJson.getString("GOLD");
		    LoginInfo p800logininfo=new LoginInfo();
		    p800logininfo.setUid(uid);
		    p800logininfo.setUsername("");
		    p800logininfo.setSid(sid);
		    p800logininfo.setRoleid(roleId);
		    p800logininfo.setRolename(roleName);
		    p800logininfo.setLevel(level);
		    p800logininfo.setGold(gold);
		    p800logininfo.setOnlinetime("");
		    Play800Data.getInstance().LoginSDK(p800logininfo);
	        onSubmitUserInfo(uid, sid, roleId, roleName, level, gold);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports a delivered payment to Play800Data; the order id is read from the key "ODERID", and
	 * a missing key skips the report.
	 */
	public void doOnPaySucceed(String paramJson) 
	{
		 try {
			JSONObject dataJson = new JSONObject(paramJson);
			String order_id = dataJson.getString("ODERID");
			String income_gold = dataJson.getString("INCOMEGOLD");
			String free_gold = dataJson.getString("FREEGOLD");
			String gold = dataJson.getString("GOLD");
			Play800Data.getInstance().PayHandle(order_id, income_gold, free_gold, gold);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All twelve keys are required. A missing key is only logged, and nothing more is done.
	 */
	public void doPay(String paramJson) {
        Log.d(TAG, "----CyouAgent.dopay----");
            try {
                JSONObject isPayJson = new JSONObject(paramJson);
                // Keys are read in this order, so when a later key is missing, the fields read
                // before it are already overwritten when the method returns.
                orderId = isPayJson.getString("ORDERID");
                userId = isPayJson.getString("UID");
                groupId = isPayJson.getString("GROUPID");
                roleId = isPayJson.getString("ROLEID");
                roleName = isPayJson.getString("ROLENAME");
                roleLv = isPayJson.getString("ROLELV");
                goodsId = isPayJson.getString("GOODSID");
                goodsNum = isPayJson.getString("GOODSNUM");
                goodsPrice = isPayJson.getString("GOODSPRICE");
                goodsName = isPayJson.getString("GOODSNAME");
                goodsAdd =isPayJson.getString("GOODSADD");
                callbackURL=isPayJson.getString("URL");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

	         //play800支付
	        PayInfo p800payinfo=new PayInfo();
	        // Play800Data is told of the order before the price is parsed and before the
	        // two-second check, so a request that either step later drops is still reported here.
	        // GOODSNUM goes in as income gold and GOODSADD as free gold, in CNY.
	        p800payinfo.setIncome_pid(goodsId);
	        p800payinfo.setOrder_id(orderId);
	        p800payinfo.setIncome_channel("");
	        p800payinfo.setIncome_currency("CNY");
	        p800payinfo.setIncome_gold(goodsNum);
	        p800payinfo.setIncome_money(goodsPrice);
	        p800payinfo.setFree_gold(goodsAdd);
	        Play800Data.getInstance().PaySDK(p800payinfo);
	        
	         Log.d(TAG, "----orderId=="+orderId);
	         Log.d(TAG, "----userId=="+userId);
	         Log.d(TAG, "----roleLv=="+roleLv);
	         Log.d(TAG, "----goodsId=="+goodsId);
	         Log.d(TAG, "----goodsNum=="+goodsNum);
	         Log.d(TAG, "----goodsPrice=="+goodsPrice);
	         Log.d(TAG, "----goodsName=="+goodsName);
	         Log.d(TAG, "----roleId=="+roleId);
	         Log.d(TAG, "----groupId=="+groupId);

            // The platform order carries fixed values: an exchange ratio of 10, an amount of "100"
            // and a goods count of 1; the price to charge is passed separately to showChargePage.
            WXPayInfo pInfo_ = new WXPayInfo();
            pInfo_.setOrderId(orderId);
            pInfo_.setExchangeRatio(10);
            pInfo_.setRoleId(roleId);
            pInfo_.setRoleName(roleName);
            pInfo_.setDesc(goodsName);
            pInfo_.setAmount("100");
            pInfo_.setServerId(groupId);
            pInfo_.setExtraInfo("百度ExtraInfo");
            pInfo_.setNotifyUrl(callbackURL);
            pInfo_.setGoodsCount(1);
            pInfo_.setProductName(goodsName);
            pInfo_.setProductDesc("支付描述");

			// GOODSPRICE is in yuan: "30" gives 3000 and "6.50" gives 650. A price that is no
			// number is only logged, and the charge page is not shown.
			int goodsPriceInt;
			try {
				// intValue drops anything past two decimals, so "6.505" gives 650.
				goodsPriceInt = new BigDecimal(goodsPrice).movePointRight(2).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}

			// ignore repeated pay requests within 2 seconds
			if ((System.currentTimeMillis() - lastChargeTime) > 2000) {
				// The time is updated only when the page is requested. With the last page shown at
				// 0 ms, a request at 1500 ms is dropped and one at 2100 ms goes through; a dropped
				// request gets no listener callback.
				lastChargeTime = System.currentTimeMillis();
				WXCommPlatform.getInstance().showChargePage(mActivity, pInfo_, goodsPriceInt);
			}
	}

	/**
	 * Starts at 0, so the first doPay on each instance always passes the two-second check.
	 */
	private long lastChargeTime = 0;

	private void onPay(CyouPayResult result, JSONObject data) {
        Log.d(TAG, "----Cyou-dopay-success--resultJson=="+data);
		cyouListener.onPayResult(
				result,
				data.toString());
	}

	/**
	 * Implemented by PaymentCyou; CyouAgent itself calls only onInitResult, onLoginResult,
	 * onPayResult and onLogoutResult.
	 */
	public interface CyouAgentListener {
		void onInitResult(CyouInitResult initResult, String initResultJson);

		void onLoginResult(CyouLoginResult loginResult, String loginResultJson);

		void onPayResult(CyouPayResult payResult, String payResultJson);

		void onOrderResult(CyouOrderResult orderResult, String orderResultJson);

		void onLogoutResult(CyouLogoutResult logoutResult,
				String logoutResultJson);
		
		void onGetGoodList(CyouGetGoodlist goodListResult, String goodListJson);
	}


	/**
	 * Package-private, so PaymentCyou can use these enums from the same package. CyouAgent sends
	 * only part of each enum: SDK_INIT_OK for init, Cyou_LOGIN_OK for login, Cyou_PAY_OK or
	 * Cyou_PAY_FAILED for pay, and Cyou_LOGOUT_OK for logout.
	 */
	enum CyouInitResult {
		SDK_INIT_OK, SDK_INIT_ERROR;
	}

	enum CyouLoginResult {
		Cyou_LOGIN_OK, Cyou_LOGIN_CANCEL, Cyou_LOGIN_FAILED;
	}

	enum CyouPayResult {
		Cyou_PAY_OK, Cyou_PAY_CANCEL, Cyou_PAY_FAILED;
	}

	enum CyouLogoutResult {
		Cyou_LOGOUT_OK, Cyou_LOGOUT_ERROR;
	}

	enum CyouOrderResult {
		Cyou_ORDER_OK, Cyou_ORDER_ERROR;
	}

	enum CyouGetGoodlist {
		Cyou_GETGOODLIST_SUCCESS, Cyou_GETGOODLIST_FAILED;
	}
}

/*
 * Dialog base that doubles as a NoHttp response listener; setOptions hands it to ApiClient.request
 * as the callback. onStart shows loading when enabled, and onFinish hides it. onSucceed parses the
 * JSON reply, shows a URL-decoded tip, broadcasts BASEACTIONEXIT on ret -1, saves any token and
 * passes the result to onResult. onFailed maps the exception to a localized toast. findViews must
 * run after the content view is set; until then showLoading and hideLoading do nothing.
 */
package pay.winner.cn.paylibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.ProtocolException;
import java.net.URLDecoder;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.utils.LogUtils;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.PrefsUtil;
import pay.winner.cn.paylibrary.utils.StringUtil;
import pay.winner.cn.paylibrary.utils.ToastUtil;

public class RequestDialog extends Dialog implements OnResponseListener {

	private boolean loadingEnabled;
	public RelativeLayout failLoadLayout;
	public String errorMessage = "";
	private LinearLayout loadingLayout;
	private ProgressBar loadingBar;
	/**
	 * Until setOptions is called, loading is off and tips are on. Both settings then apply to
	 * every later response until changed again.
	 */
	private boolean tipEnabled = true;

	public RequestDialog(Context context) {
		super(context);
	}

	protected RequestDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public RequestDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Must run after the content view is set, because btn_anew is used straight from findViewById
	 * and must exist in the layout.
	 */
	public void bindRetryButton() {
		failLoadLayout = (RelativeLayout) findViewById(MResource.getIdByName(
				getContext(), "id", "fail_load_layout"));
		findViewById(MResource.getIdByName(getContext(), "id", "btn_anew")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				onRetryClick(view);
            }
        });
	}

	/**
	 * 重试按钮点击事件
	 */
	public void onRetryClick(View view) {

	}

	public void findViews() {
		loadingLayout = (LinearLayout) findViewById(MResource.getIdByName(getContext(),
				"id", "payLoadingLayout"));
		loadingBar = (ProgressBar) findViewById(MResource.getIdByName(getContext(), "id",
				"payLoading"));
	}

	public void showLoading() {
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Called from dismiss. Afterwards loadingBar stays null until findViews runs again, while the
	 * loading layout itself is kept.
	 */
	public void releaseLoadingBar() {
		if (loadingBar != null)
			loadingBar.setIndeterminateDrawable(null);
		loadingBar = null;
	}

	/**
	 * Returns this so a caller can pass the dialog straight into ApiClient.request, as
	 * BaseActivity2 does.
	 */
	public OnResponseListener setOptions(boolean loadingEnabled, boolean tipEnabled) {
		this.loadingEnabled = loadingEnabled;
		this.tipEnabled = tipEnabled;
		return this;
	}

	@Override
	public void onStart(int what) {
		try {
			if (loadingEnabled)
				showLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
		String jsonData = (String) response.get();
		try {
			LogUtils.log("请求下来的数据==" + jsonData);
			// A reply that arrives after the dialog is closed is logged but otherwise dropped,
			// with no tip, no token saved and no onResult.
			if (!isShowing()) {
				return;
			}
			JSONObject jsonObject = new JSONObject(jsonData);
			if (tipEnabled) {
				String tip = jsonObject.optString("tip");
				if (!StringUtil.isEmpty(tip)) {
					// The tip is URL-decoded as UTF-8; for example, "a%20b" is shown as "a b".
					tip = URLDecoder.decode(tip, "UTF-8");
					ToastUtil.show(getContext(), StringUtil.formatText(tip));
				}
			}
			// optInt gives 0 when "ret" is missing or not a number.
			int ret = jsonObject.optInt("ret");
			if(ret == -1){// 通知页面退出登录
				// On ret -1 this dialog closes and BaseActivity2's receiver clears preferences and
				// shows login. Processing continues, so the token and onResult steps still run.
				dismiss();
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("BASEACTIONEXIT"));
			}
			String token = jsonObject.optString("token");
			if (!StringUtil.isEmpty(token)) {
				// The saved token is what PayActivity checks to decide between the login and
				// cashier dialogs.
				PrefsUtil.putString(getContext(), "token", token);
			}
			// Subclasses get the parsed object, the raw text, the request id and ret, and override
			// this to act on the reply.
			onResult(jsonObject,jsonData,what,ret);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 请求结果返回弹窗处理
	 */
	public void onResult(JSONObject jsonObj, String jsonStr, int what, int result) {

	}

	@Override
	public void onFailed(int what, Response response) {
		try {
			// Failures show nothing when tips are off or the dialog is no longer showing.
			if (!tipEnabled || !isShowing())
				return;
			Exception exception = response.getException();
			exception.printStackTrace();
			if (exception instanceof NetworkError) {// 网络不好
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "checkNetwork"));
			} else if (exception instanceof TimeoutError) {// 请求超时
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "networkTimeout"));
			} else if (exception instanceof UnKnownHostError) {// 找不到服务器
				errorMessage = getContext().getString(
						MResource
								.getIdByName(getContext(), "string", "ERRORServerFound"));
			} else if (exception instanceof URLError) {// URL是错的
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "urlError"));
			} else if (exception instanceof NotFoundCacheError) {
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "NoCacheFound"));
			} else if (exception instanceof ProtocolException) {
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "protocolError"));
			} else {
				// Any other exception shows the checkNetwork text followed by "01".
				errorMessage = getContext().getString(
						MResource.getIdByName(getContext(), "string", "checkNetwork"))
						+ "01";
			}
			ToastUtil.show(getContext(), errorMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onFinish(int what) {
		try {
			hideLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		// Releasing the loading bar here also covers the dismiss done in onSucceed when ret is -1.
		super.dismiss();
		releaseLoadingBar();
	}
}

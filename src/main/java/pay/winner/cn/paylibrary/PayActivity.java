/*
 * Pay screen that, on start, asks the server for its time and saves the server-minus-device offset
 * in preferences under "time". It shows the loading layout while the request runs, then opens the
 * login dialog if no token is stored, or the cashier dialog otherwise.
 */
package pay.winner.cn.paylibrary;

import android.view.View;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.base.BaseActivity2;
import pay.winner.cn.paylibrary.http.ApiClient;
import pay.winner.cn.paylibrary.utils.MResource;
import pay.winner.cn.paylibrary.utils.PrefsUtil;
import pay.winner.cn.paylibrary.utils.StringUtil;

public class PayActivity extends BaseActivity2 {

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(context, "layout", "activity_pay");
	}

	@Override
	public void initData() {
		super.initData();
		// Request 13 to "checkTime" is sent from initData, which BaseActivity2 calls only after
		// NoHttp is initialised.
		ApiClient.request(13, context, "checkTime", new JSONObject(),
				new OnResponseListener() {
					@Override
					public void onStart(int what) {
						findViewById(MResource.getIdByName(context, "id", "payLoadingLayout")).setVisibility(View.VISIBLE);
					}

					@Override
					public void onSucceed(int what, Response response) {
						try {
							JSONObject jsonObject = new JSONObject((String)response.get());
							// Only a 13-digit value is used. For example, a server time of
							// 1700000000500 against a device time of 1700000000000 stores an
							// offset of 500.
							if(jsonObject != null && jsonObject.optString("time").length() == 13){
								PrefsUtil.putLong(PayActivity.this,
										"time",
										jsonObject.optLong("time", 0)
												- System.currentTimeMillis());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(int what, Response response) {
					}

					@Override
					public void onFinish(int what) {
						// The dialog is chosen here rather than in onSucceed. A failed time
						// request therefore still leads to login or the cashier, just without an
						// updated offset.
						findViewById(MResource.getIdByName(context, "id", "payLoadingLayout")).setVisibility(View.GONE);
						if (StringUtil.isEmpty(PrefsUtil.getString(context, "token"))) {
							showLoginDialog();
						} else {
							showCashierDialog();
						}
					}
				});
	}
}

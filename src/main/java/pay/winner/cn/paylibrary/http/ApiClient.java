package pay.winner.cn.paylibrary.http;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONObject;

import pay.winner.cn.paylibrary.utils.PrefsUtil;

/**
 * Sends the cashier's requests to the cashier server through NoHttp: a form POST to baseUrl
 * with the action, its JSON ("data"), the saved token and the server-time estimate ("time":
 * device time plus the saved offset).
 */
public class ApiClient {
    /** The cashier server's address; the host app (or a test) sets it before starting. */
    public static String baseUrl = "";
    private static RequestQueue queue;

    @SuppressWarnings("unchecked")
    public static void request(final int what, final Context context, final String action,
                               final JSONObject params, final OnResponseListener listener) {
        final Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.add("action", action);
        request.add("data", params.toString());
        request.add("token", PrefsUtil.getString(context, "token"));
        request.add("time", String.valueOf(System.currentTimeMillis()
                + PrefsUtil.getLong(context, "time")));
        getQueue().add(what, request, listener);
    }

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = NoHttp.newRequestQueue();
        }
        return queue;
    }
}

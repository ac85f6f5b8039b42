package pay.winner.stub;

import com.abc.stub.LocalHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the cashier server of the pay.winner cashier library: a small HTTP server on
 * 127.0.0.1 keeping everything in memory. It takes form POSTs (action, data = JSON, token) and
 * answers JSON with "ret" (0 ok, 1 refused, -1 login expired) and a URL-encoded "tip".
 * Actions: checkTime (13-digit ms time), smsCode and confirm (a code per phone is "sent" and
 * checked, a token handed out), and, with a known token: order (rows, coupons, payment methods
 * and the user's bound cards for a tn), unionPay (a UnionPay number), paySmsCode and smsPay (a
 * payment by SMS code). It is a billing stand-in: every payment answers unpaid unless a test
 * calls setPaid(true). A test can also set the next tip, drop all tokens (ret -1), or make
 * every answer an error status.
 */
public class CashierServer implements HttpHandler {
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private final Map<String, List<JSONObject>> cards = new HashMap<String, List<JSONObject>>();
    private final Map<String, String[]> payOrders = new HashMap<String, String[]>();
    private final Random random = new Random();
    private HttpServer server;
    private int counter;
    private Long serverTime;
    private boolean paid;
    private String nextTip;
    private int errorStatus;

    /** Starts on 127.0.0.1 at a free port and returns the address to post to. */
    public String start() throws IOException {
        server = LocalHttp.listen(0, this);
        return LocalHttp.url(server) + "/cashier";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers checkTime with this time instead of the clock. */
    public synchronized void setServerTime(final long time) {
        serverTime = time;
    }

    /** Payments answer paid only after a test's own call with true. */
    public synchronized void setPaid(final boolean paid) {
        this.paid = paid;
    }

    /** The next answer carries this tip instead of its own. */
    public synchronized void setNextTip(final String tip) {
        nextTip = tip;
    }

    /** Every answer is this HTTP status (0 = normal answers again). */
    public synchronized void setErrorStatus(final int status) {
        errorStatus = status;
    }

    /** Forgets every token, so the next request with one answers ret -1. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** The code last "sent by SMS" to the phone, or null. */
    public synchronized String getSentCode(final String phone) {
        return smsCodes.get(phone);
    }

    /** Signs the phone in as confirm would and returns its token. */
    public synchronized String tokenFor(final String phone) {
        final String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** Adds an order for the transaction number: goods and amount in fen. */
    public synchronized void addOrder(final String tn, final String goods, final int amountFen) {
        try {
            final JSONObject order = new JSONObject();
            order.put("orderId", "O" + (++counter));
            order.put("rows", new JSONArray()
                    .put(row("商品", goods, "#333333", false))
                    .put(row("金额", yuan(amountFen), "#F05A28", true))
                    .put(row("订单号", tn, "#999999", false)));
            order.put("coupons", new JSONArray());
            orders.put(tn, order);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a coupon worth moneyFen to the order of the tn. */
    public synchronized void addCoupon(final String tn, final String name, final int moneyFen)
            throws JSONException {
        orders.get(tn).getJSONArray("coupons").put(new JSONObject().put("id", "C" + (++counter))
                .put("name", name).put("money", yuan(moneyFen)).put("subheading", "立减")
                .put("time", "长期有效"));
    }

    /** Binds a card to the user signed in with phone; codes for it go to cardPhone. */
    public synchronized void addCard(final String phone, final String bankName, final String cardPhone)
            throws JSONException {
        if (!cards.containsKey(phone)) {
            cards.put(phone, new ArrayList<JSONObject>());
        }
        cards.get(phone).add(new JSONObject().put("id", "K" + (++counter)).put("type", "card")
                .put("name", bankName).put("phone", cardPhone));
    }

    private static JSONObject row(final String name, final String content, final String color,
                                  final boolean icon) throws JSONException {
        return new JSONObject().put("name", name).put("content", content).put("textColor", color)
                .put("textSize", 14).put("showIcon", icon);
    }

    private static String yuan(final int fen) {
        return String.format(Locale.US, "%d.%02d元", fen / 100, fen % 100);
    }

    @Override
    public void handle(final HttpExchange exchange) throws IOException {
        int status;
        String body;
        synchronized (this) {
            status = errorStatus == 0 ? 200 : errorStatus;
            try {
                final Map<String, String> form = LocalHttp.readForm(exchange);
                final JSONObject data = new JSONObject(form.containsKey("data") ? form.get("data") : "{}");
                final JSONObject answer = answer(form.get("action"), data, form.get("token"));
                if (nextTip != null) {
                    answer.put("tip", nextTip);
                    nextTip = null;
                }
                if (answer.has("tip")) {
                    answer.put("tip", URLEncoder.encode(answer.getString("tip"), "UTF-8"));
                }
                body = status == 200 ? answer.toString() : "error " + status;
            } catch (JSONException e) {
                status = 400;
                body = "bad request";
            }
        }
        LocalHttp.reply(exchange, status, body);
    }

    private JSONObject answer(final String action, final JSONObject data, final String token)
            throws JSONException {
        final JSONObject answer = new JSONObject().put("ret", 0);
        if ("checkTime".equals(action)) {
            return answer.put("time", serverTime != null ? serverTime : System.currentTimeMillis());
        } else if ("smsCode".equals(action)) {
            return sendCode(data.optString("phone"), answer);
        } else if ("confirm".equals(action)) {
            final String phone = data.optString("phone");
            final String code = smsCodes.get(phone);
            if (code == null || !code.equals(data.optString("loginCode"))) {
                return refuse("验证码错误");
            }
            smsCodes.remove(phone);
            return answer.put("token", tokenFor(phone)).put("tip", "登录成功");
        }
        final String user = token == null ? null : tokens.get(token);
        if (user == null) {
            return new JSONObject().put("ret", -1).put("tip", "登录已失效，请重新登录");
        }
        if ("order".equals(action)) {
            final JSONObject order = orders.get(data.optString("tn"));
            if (order == null) {
                return refuse("订单不存在");
            }
            final JSONArray payments = new JSONArray()
                    .put(new JSONObject().put("type", "union").put("name", "银联支付"))
                    .put(new JSONObject().put("type", "sms").put("name", "短信支付"));
            if (cards.containsKey(user)) {
                for (JSONObject card : cards.get(user)) {
                    payments.put(card);
                }
            }
            return new JSONObject(order.toString()).put("ret", 0).put("payments", payments);
        } else if (!knownOrder(data.optString("orderId"))) {
            return refuse("订单不存在");
        } else if ("unionPay".equals(action)) {
            return answer.put("tn", "UP" + data.optString("orderId") + "-" + (++counter));
        } else if ("paySmsCode".equals(action)) {
            final String phone = data.optString("phone");
            sendCode(phone, answer);
            if (answer.getInt("ret") == 0) {
                final String payOrderNum = "P" + (++counter);
                payOrders.put(payOrderNum, new String[] {data.optString("orderId"), phone});
                answer.put("payOrderNum", payOrderNum);
            }
            return answer;
        } else if ("smsPay".equals(action)) {
            final String[] payOrder = payOrders.get(data.optString("payOrderNum"));
            if (payOrder == null || !payOrder[0].equals(data.optString("orderId"))) {
                return refuse("请先获取验证码");
            }
            final String code = smsCodes.get(payOrder[1]);
            if (code == null || !code.equals(data.optString("code"))) {
                return refuse("验证码错误");
            }
            return answer.put("paid", paid).put("tip", paid ? "支付成功" : "支付未完成");
        }
        return refuse("未知请求");
    }

    private boolean knownOrder(final String orderId) {
        for (JSONObject order : orders.values()) {
            if (order.optString("orderId").equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject sendCode(final String phone, final JSONObject answer) throws JSONException {
        if (!phone.matches("1\\d{10}")) {
            return answer.put("ret", 1).put("tip", "手机号格式不正确");
        }
        smsCodes.put(phone, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        return answer.put("tip", "验证码已发送");
    }

    private static JSONObject refuse(final String tip) throws JSONException {
        return new JSONObject().put("ret", 1).put("tip", tip);
    }
}

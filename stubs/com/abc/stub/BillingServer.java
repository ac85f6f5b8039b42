package com.abc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing server of the pay screen (com.abc.sdk.pay, reached through
 * SdkConfig.payServerUrl). A small HTTP server on 127.0.0.1 that keeps, in memory, the channels,
 * coupons and help text a test gives it and serves them (/channels); opens an order for each
 * payment (/pay) and answers it UNPAID unless the test has called setPaid(true); and records the
 * orders reported to it (/report). Requests are form POSTs, answers JSON.
 */
public class BillingServer {
    private final HttpServer server;
    private final JSONArray charges = new JSONArray();
    private final JSONArray coupons = new JSONArray();
    private final List<Map<String, String>> payments = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private String helpInfo = "";
    private boolean paid;

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public BillingServer(final int port) throws IOException {
        server = LocalHttp.listen(port, new HttpHandler() {
            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** The address to put in SdkConfig.payServerUrl. */
    public String url() {
        return LocalHttp.url(server);
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a channel; amounts are the preset amounts in fen ("1000,5000" or null), options operator denominations in yuan. */
    public synchronized void addCharge(final int type, final String name, final String channelHelp,
            final String amounts, final double... options) throws JSONException {
        final JSONArray list = new JSONArray();
        for (final double option : options) {
            list.put(new JSONObject().put("amount", option));
        }
        charges.put(new JSONObject().put("type", type).put("name", name).put("helpInfo", channelHelp)
                .put("amounts", amounts).put("options", list));
    }

    public synchronized void addCoupon(final String id, final String name, final int amount,
            final String begin, final String end) throws JSONException {
        coupons.put(new JSONObject().put("id", id).put("name", name).put("amount", amount)
                .put("begin_time", begin).put("end_time", end));
    }

    public synchronized void setHelpInfo(final String text) {
        helpInfo = text;
    }

    /** Only a test calls this: from now on payments are answered paid (true) or unpaid. */
    public synchronized void setPaid(final boolean paid) {
        this.paid = paid;
    }

    /** The payment requests received, as their form fields plus the orderId given. */
    public synchronized List<Map<String, String>> payments() {
        return new ArrayList<Map<String, String>>(payments);
    }

    /** The order reports received, as their form fields. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    private synchronized void answer(final HttpExchange exchange) throws IOException {
        final Map<String, String> form = LocalHttp.readForm(exchange);
        final String path = exchange.getRequestURI().getPath();
        final JSONObject answer = new JSONObject();
        int status = 200;
        try {
            answer.put("code", 0);
            if (path.equals("/channels")) {
                answer.put("charges", charges).put("coupons", coupons).put("helpInfo", helpInfo);
            } else if (path.equals("/pay")) {
                final String orderId = String.valueOf(payments.size() + 1);
                form.put("orderId", orderId);
                payments.add(form);
                answer.put("orderId", orderId).put("paid", paid);
            } else if (path.equals("/report")) {
                reports.add(form);
            } else {
                status = 404;
                answer.put("code", 404).put("message", "no such path: " + path);
            }
        } catch (final JSONException e) {
            throw new IOException(e);
        }
        LocalHttp.reply(exchange, status, answer.toString());
    }
}

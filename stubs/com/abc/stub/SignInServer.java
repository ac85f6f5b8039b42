package com.abc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the sign-in server of the login screen and account centre (reached through
 * SdkConfig.serverUrl). A small HTTP server on 127.0.0.1 that keeps accounts and SMS codes in
 * memory: it serves the login info a test sets (/logininfo: notice, terms URL and service
 * contacts), hands out a code per phone at most once a minute (/vcode; codeFor reads it as the
 * user reads the SMS), logs in by code (/login/vcode,
 * creating the phone's account; a second check /verify when the test asks for one), by a new
 * account (/login/quick), by name and password (/login), registers (/register), checks activation
 * codes (/activate), real-name data (/realname) and changes passwords (/password). Requests are
 * form POSTs; answers are JSON with int "code" (0 success) and "message" on errors.
 */
public class SignInServer implements HttpHandler {
    private static final long VCODE_INTERVAL_MS = 60000L;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> unusedCodes = new HashMap<String, String>();
    private final Map<String, Long> codeTimes = new HashMap<String, Long>();
    private final Set<String> activated = new HashSet<String>();
    private final Set<String> verified = new HashSet<String>();
    private HttpServer server;
    private String notice = "";
    private String amount = "";
    private String termsUrl = "";
    private String[] serviceContacts = {"", "", ""};
    private String loginInfoError;
    private boolean secondCheck;
    private String activationCode;
    private String realNameMode = "NONE";
    private int quickAccounts;
    private volatile long delayMs;

    public SignInServer start() throws IOException {
        server = LocalHttp.listen(0, this);
        return this;
    }

    public String url() {
        return LocalHttp.url(server);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(final String name, final String password) {
        passwords.put(name, password);
    }

    public synchronized String passwordOf(final String name) {
        return passwords.get(name);
    }

    /** The last code handed to that phone, as the user reads it in the SMS. */
    public synchronized String codeFor(final String phone) {
        return codes.get(phone);
    }

    /** The login info's notice title and text (the text goes in the "amount" field). */
    public synchronized void setLoginInfo(final String noticeTitle, final String noticeText) {
        notice = noticeTitle;
        amount = noticeText;
    }

    /** The terms page address the login info hands out. */
    public synchronized void setTermsUrl(final String url) {
        termsUrl = url;
    }

    /** The service phone, service QQ and user-service page address the login info hands out. */
    public synchronized void setServiceContacts(final String phone, final String qq, final String userServiceUrl) {
        serviceContacts = new String[] {phone, qq, userServiceUrl};
    }

    /** Makes /logininfo fail with this message (null: answer normally). */
    public synchronized void setLoginInfoError(final String message) {
        loginInfoError = message;
    }

    /** Code logins then need a second check with a new code sent to the phone. */
    public synchronized void setSecondCheck(final boolean on) {
        secondCheck = on;
    }

    /** Accounts must then be activated with this code before they play (null: no activation). */
    public synchronized void setActivationCode(final String code) {
        activationCode = code;
    }

    /** MUST, NOT_MUST or NONE. */
    public synchronized void setRealNameMode(final String mode) {
        realNameMode = mode;
    }

    public synchronized void setVerified(final String name) {
        verified.add(name);
    }

    /** Answers this much later, like a slow network. */
    public void setDelay(final long millis) {
        delayMs = millis;
    }

    @Override
    public void handle(final HttpExchange exchange) throws IOException {
        final Map<String, String> form = LocalHttp.readForm(exchange);
        String text;
        try {
            Thread.sleep(delayMs);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            text = answer(exchange.getRequestURI().getPath(), form).toString();
        } catch (final JSONException e) {
            text = "{\"code\":500,\"message\":\"" + e.getMessage() + "\"}";
        }
        LocalHttp.reply(exchange, 200, text);
    }

    private synchronized JSONObject answer(final String path, final Map<String, String> form) throws JSONException {
        final String name = form.get("username");
        final String phone = form.get("phone");
        switch (path) {
            case "/logininfo":
                if (loginInfoError != null) {
                    return error(loginInfoError);
                }
                return new JSONObject().put("code", 0).put("notice", notice).put("amount", amount)
                        .put("termsUrl", termsUrl).put("servicePhone", serviceContacts[0])
                        .put("serviceQQ", serviceContacts[1]).put("userServiceUrl", serviceContacts[2]);
            case "/vcode":
                if (phone == null || !phone.matches("1[0-9]{10}")) {
                    return error("手机号格式不正确");
                }
                final Long last = codeTimes.get(phone);
                if (last != null && System.currentTimeMillis() - last < VCODE_INTERVAL_MS) {
                    return error("验证码发送过于频繁，请稍后再试");
                }
                sendCode(phone);
                return new JSONObject().put("code", 0);
            case "/login/vcode":
                if (!takeCode(phone, form.get("vcode"))) {
                    return error("验证码错误或已失效");
                }
                if (!passwords.containsKey(phone)) {
                    passwords.put(phone, newSecret(8));
                }
                if (secondCheck) {
                    sendCode(phone);
                    return login(phone).put("verify", true);
                }
                return login(phone);
            case "/verify":
                return takeCode(phone, form.get("vcode")) ? new JSONObject().put("code", 0) : error("验证码错误或已失效");
            case "/login/quick":
                quickAccounts++;
                final String quickName = "abc" + (10000 + quickAccounts);
                passwords.put(quickName, newSecret(8));
                return login(quickName).put("password", passwords.get(quickName));
            case "/login":
                if (name == null || !passwords.containsKey(name) || !passwords.get(name).equals(form.get("password"))) {
                    return error("用户名或密码错误");
                }
                return login(name);
            case "/register":
                if (name == null || passwords.containsKey(name)) {
                    return error("该用户名已被注册");
                }
                passwords.put(name, form.get("password"));
                return login(name);
            case "/activate":
                if (activationCode == null || !activationCode.equals(form.get("code"))) {
                    return error("激活码无效");
                }
                activated.add(name);
                return new JSONObject().put("code", 0);
            case "/realname":
                final String idNumber = form.get("idNumber");
                if (form.get("name") == null || form.get("name").isEmpty()) {
                    return error("请输入真实姓名");
                }
                if (idNumber == null || !idNumber.matches("[0-9]{17}[0-9Xx]")) {
                    return error("身份证号码不正确");
                }
                verified.add(name);
                return new JSONObject().put("code", 0);
            case "/password":
                if (name == null || !passwords.containsKey(name)) {
                    return error("账号不存在");
                }
                if (!passwords.get(name).equals(form.get("oldPassword"))) {
                    return error("原密码错误");
                }
                passwords.put(name, form.get("newPassword"));
                return new JSONObject().put("code", 0);
            default:
                return error("未知请求");
        }
    }

    private JSONObject login(final String name) throws JSONException {
        return new JSONObject().put("code", 0).put("userName", name).put("token", UUID.randomUUID().toString())
                .put("activate", activationCode != null && !activated.contains(name) ? 1 : 0)
                .put("realNameMode", realNameMode).put("verified", verified.contains(name));
    }

    private void sendCode(final String phone) {
        codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        unusedCodes.put(phone, codes.get(phone));
        codeTimes.put(phone, System.currentTimeMillis());
    }

    /** A code is good once. */
    private boolean takeCode(final String phone, final String code) {
        if (phone == null || code == null || !code.equals(unusedCodes.get(phone))) {
            return false;
        }
        unusedCodes.remove(phone);
        return true;
    }

    private String newSecret(final int length) {
        final String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        final StringBuilder secret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            secret.append(letters.charAt(random.nextInt(letters.length())));
        }
        return secret.toString();
    }

    private static JSONObject error(final String message) throws JSONException {
        return new JSONObject().put("code", 1).put("message", message);
    }
}

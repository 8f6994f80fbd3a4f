/*
 * Stand-in for the app's own HTTP backend, which can't be had: a small server on 127.0.0.1 that
 * answers the requests the app's network classes send, in the envelope QdResponse reads
 * ({status, msg, data, result}; status 200 is success). It keeps each user's state in memory and
 * computes every answer from the request and that state. Tests and the start command run it in
 * the same process.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** The latest app version the server offers. */
    static final int LATEST_VERSION = 2;
    /** What each of the nine lottery cells pays, in yuan. */
    public static final double[] CELL_MONEY = {0.1, 0.2, 0.3, 0.5, 0.8, 1.0, 0.3, 0.2, 0.1};
    /** A new user's red packet, in yuan: the first balance. */
    static final double NEW_USER_MONEY = 0.3;
    /** The gold a task's doubling video adds. */
    static final int DOUBLE_GOLD = 100;
    /** Captcha failures a user may have before verification is closed to them. */
    static final int CAPTCHA_TRIES = 3;
    /** The videos an extra-video withdrawal needs, and what it pays, in yuan. */
    static final int EXTRA_VIDEOS = 3;
    static final double EXTRA_MONEY = 0.1;

    /** One user's state. */
    public static class User {
        public final String uid;
        public int configLoads;
        public int gold;
        public double money;
        public final List<Map<String, String>> events = new ArrayList<>();
        public final List<Integer> draws = new ArrayList<>();
        public String wechatOpenId;
        public String alipayUserId;
        public String phoneToken;
        public int captchaFails;
        public boolean rtaWithdrawn;
        public final List<String> doubledTasks = new ArrayList<>();
        public boolean newcomerDialogShown;
        public int extraVideosWatched;
        /** The ad shows and clicks the app reported. */
        public final List<Map<String, String>> adReports = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Map<String, String>> channelKeys = new LinkedHashMap<>();
    private int nextUid = 10001;
    private boolean toolMode = true;
    private boolean rtaTargets;
    private HttpServer http;

    public BackendServer() {
        for (String channel : new String[]{"qwertypoiu", "asdfglkjh"}) {
            Map<String, String> keys = new LinkedHashMap<>();
            for (String name : new String[]{"baidu_qweasdzxcrfv", "tencent_poiulkjhmnb", "tyuighjkbnm",
                    "poiuytrewqasdf", "lkjhgfdsasdf", "mnbvzxcasd"}) {
                keys.put(name, randomText(12));
            }
            channelKeys.put(channel, keys);
        }
    }

    /** Listens on the port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Whether users get the tool screens (an empty tab list) or the full app's tabs. */
    public synchronized void setToolMode(boolean toolMode) {
        this.toolMode = toolMode;
    }

    /** Whether new users come from an RTA campaign: they sign in with Alipay and withdraw at once. */
    public synchronized void setRtaTargets(boolean rtaTargets) {
        this.rtaTargets = rtaTargets;
    }

    /** The channel keys the config sends, encrypted. */
    public synchronized Map<String, Map<String, String>> getChannelKeys() {
        return channelKeys;
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    private String randomText(int length) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        return text.toString();
    }

    /** The form of a POST, with the query of a GET. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? body : body + "&" + query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int status, String msg, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("result", result);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            Map<String, String> form = form(exchange);
            synchronized (this) {
                answer = route(exchange.getRequestURI().getPath(), form, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            }
            if (answer == null) {
                code = 404;
                answer = "no such request";
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = String.valueOf(e);
        }
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        String type = code != 200 ? "text/plain" : answer instanceof String ? "text/html" : "application/json";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> form, String address) {
        String uid = form.getOrDefault("uid", "");
        switch (path) {
            case "/api/app/config":
                return config(uid, address);
            case "/page/destroy":
                return "<html><body><h3>注销须知</h3><p>注销后，账号内的金币、余额和记录将被清空，且无法恢复。</p></body></html>";
            case "/api/app/tabs":
                return users.containsKey(uid) ? ok(tabs()) : fail(401, "请先登录", null);
            case "/api/user/destroy":
                return users.remove(uid) != null ? ok(userData(new User(uid))) : fail(404, "用户不存在", null);
            case "/api/user/data":
                return users.containsKey(uid) ? ok(userData(users.get(uid))) : fail(404, "用户不存在", null);
            case "/api/app/update":
                return update(form.getOrDefault("key", ""));
            case "/api/event/report":
                return report(uid, form);
            case "/api/lottery/page":
                return lottery(uid, form.getOrDefault("type", ""));
            case "/sns/oauth2/access_token":
                return wechatToken(form.getOrDefault("code", ""));
            case "/sns/userinfo":
                return wechatUser(form.getOrDefault("openid", ""), form.getOrDefault("access_token", ""));
            case "/api/ad/report":
                return adReport(uid, form);
        }
        User user = users.get(uid);
        if (user == null) {
            return path.startsWith("/api/") ? fail(404, "用户不存在", null) : null;
        }
        switch (path) {
            case "/api/user/bind_wx":
                return bind(user, "wx", form.getOrDefault("openid", ""));
            case "/api/user/bind_zfb":
                return bind(user, "zfb", form.getOrDefault("auth_code", ""));
            case "/api/user/bind_phone":
                // one-pass login vouches for the phone with a token and its access code
                return bind(user, "phone", form.getOrDefault("access_token", "").isEmpty() ? "" : form.getOrDefault("token", ""));
            case "/api/captcha/verify":
                return verify(form.getOrDefault("validate", ""), form.getOrDefault("captcha_id", ""));
            case "/api/captcha/error":
                return captchaFailed(user);
            case "/api/withdraw/step":
                return withdraw(user, form.getOrDefault("money", ""), form.getOrDefault("pay_type", ""));
            case "/api/withdraw/user":
                return userWithdraw(user, form);
            case "/api/coin/random":
                return randomCoin(user, form.getOrDefault("change_num", ""));
            case "/api/withdraw/extra":
                return extraVideoInfo(user);
            case "/api/withdraw/extra/progress":
                user.extraVideosWatched = Math.min(EXTRA_VIDEOS, user.extraVideosWatched + 1);
                return ok(new LinkedHashMap<>());
            case "/api/withdraw/rta":
                return rtaWithdraw(user);
            case "/api/newcomer/show":
                return newcomerDialog(user);
            case "/api/withdraw/coin":
                return withdrawCoin(user);
            case "/api/gold/double":
                return doubleGold(user, form.getOrDefault("code", ""));
            default:
                return null;
        }
    }

    /** A request without a known uid makes a new user. */
    private Object config(String uid, String address) {
        User user = users.get(uid);
        if (user == null) {
            user = new User(String.valueOf(nextUid++));
            user.money = NEW_USER_MONEY;
            users.put(user.uid, user);
        }
        user.configLoads++;
        String key = randomText(16);
        String iv = randomText(16);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("adSwitch", 0);
        config.put("toolSwitch", toolMode ? 1 : 0);
        config.put("adHeGui", 0);
        config.put("splashScreenPicUrl", "");
        config.put("destroyAccountLink", address + "page/destroy");
        config.put("yiDunOneClickBusinessId", "yd-" + user.uid);
        config.put("nhtyujm", true);
        config.put("poiuythm", encrypt(gson.toJson(channelKeys), key, iv));
        config.put("zxcvbgrew", key);
        config.put("mnbvhuiop", iv);
        // ads: the open-screen switches and the slots' code ids
        config.put("app_open_screen_switch", true);
        config.put("storeKpSwitch", true);
        config.put("splash_code", "102000101");
        config.put("splash_dd_code", "102000102");
        config.put("inner_splash_code", "102000201");
        config.put("inner_splash_dd_code", "102000202");
        config.put("inter_full_code", "102000301");
        config.put("reward_code", "102000401");
        config.put("feed_code", "102000501");
        config.put("xxlWrongClickRatio", 0);
        Map<String, Object> data = userData(user);
        data.put("isNew", user.configLoads == 1 ? 1 : 0);
        data.put("isOld", user.configLoads > 1);
        data.put("is_xryd", user.configLoads > 1);
        data.put("wxOpenId", user.wechatOpenId == null ? "" : user.wechatOpenId);
        data.put("new_money_text", String.format("%.2f", user.money));
        data.put("is_vip", false);
        config.put("userData", data);
        config.put("is_rta_target", rtaTargets);
        config.put("zfb_rta_switch", true);
        config.put("rta_is_tx", user.rtaWithdrawn);
        config.put("is_show_zfb_sign_in", rtaTargets && user.alipayUserId == null);
        return ok(config);
    }

    private static Map<String, Object> userData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("gold", String.valueOf(user.gold));
        data.put("money", String.format("%.2f", user.money));
        return data;
    }

    private static String encrypt(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tool screens need no tab list; the full app has home, video, news and me. */
    private Map<String, Object> tabs() {
        List<Map<String, Object>> tabs = new ArrayList<>();
        if (!toolMode) {
            String[] names = {"首页", "视频", "资讯", "我的"};
            int[] ids = {1, 3, 4, 2};
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("id", ids[i]);
                tab.put("name", names[i]);
                tabs.add(tab);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", tabs);
        return list;
    }

    /** The key is the app's version code: an older one gets the latest version, the latest none. */
    private Object update(String key) {
        int version;
        try {
            version = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return fail(400, "", "版本号无效: " + key);
        }
        if (version >= LATEST_VERSION) {
            return ok(null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", LATEST_VERSION);
        info.put("versionname", "1." + LATEST_VERSION);
        return ok(info);
    }

    /** An ad show or click; an unknown uid is a login the server no longer holds (11007). */
    private Object adReport(String uid, Map<String, String> form) {
        User user = users.get(uid);
        if (user == null) {
            return fail(11007, "登录已失效，请重新登录", null);
        }
        user.adReports.add(form);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("useTestAd", false);
        answer.put("kpRepeatSwitch", true);
        return ok(answer);
    }

    private Object report(String uid, Map<String, String> form) {
        User user = users.get(uid);
        if (user == null) {
            return fail(404, "用户不存在", null);
        }
        user.events.add(form);
        return ok(new LinkedHashMap<>());
    }

    /** Type "1" is the grid of nine cells; any other type draws a cell and pays it. */
    private Object lottery(String uid, String type) {
        User user = users.get(uid);
        if (user == null) {
            return fail(404, "用户不存在", null);
        }
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < CELL_MONEY.length; i++) {
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("type", String.valueOf(i + 1));
            cell.put("url", "");
            cell.put("money", CELL_MONEY[i]);
            cells.add(cell);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cjData", cells);
        if (!"1".equals(type)) {
            int index = random.nextInt(CELL_MONEY.length);
            user.draws.add(index);
            user.money += CELL_MONEY[index];
            data.put("index", index + 1);
            data.put("money", CELL_MONEY[index]);
        }
        data.put("user_money", String.format("%.2f", user.money));
        return ok(data);
    }

    /** WeChat's OAuth: a login code gives an open id and a token for it. */
    private Object wechatToken(String code) {
        Map<String, Object> token = new LinkedHashMap<>();
        if (code.isEmpty()) {
            token.put("errcode", 40029);
            token.put("errmsg", "invalid code");
        } else {
            token.put("openid", "openid-" + code);
            token.put("access_token", "token-openid-" + code);
        }
        return token;
    }

    /** WeChat's user info, for a token that belongs to the open id. */
    private Object wechatUser(String openId, String accessToken) {
        Map<String, Object> info = new LinkedHashMap<>();
        if (openId.isEmpty() || !accessToken.equals("token-" + openId)) {
            info.put("errcode", 40014);
            info.put("errmsg", "invalid access_token");
        } else {
            info.put("openid", openId);
            info.put("unionid", "union-" + openId);
            info.put("nickname", "微信用户");
            info.put("headimgurl", "");
        }
        return info;
    }

    /** Binds an account (WeChat open id, Alipay auth code, phone token); it stays bound. */
    private Object bind(User user, String account, String id) {
        if (id.isEmpty()) {
            return fail(400, "绑定失败", null);
        }
        if (account.equals("wx")) {
            user.wechatOpenId = id;
        } else if (account.equals("zfb")) {
            user.alipayUserId = id;
        } else {
            user.phoneToken = id;
        }
        return ok(new LinkedHashMap<>());
    }

    /** A captcha passes with the token the captcha service gives for its id. */
    private Object verify(String validate, String captchaId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", !captchaId.isEmpty() && validate.equals("validate-" + captchaId));
        return ok(data);
    }

    private Object captchaFailed(User user) {
        user.captchaFails++;
        int left = CAPTCHA_TRIES - user.captchaFails;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captchaVerifyOut", left <= 0);
        data.put("captchaVerifyOutText", left <= 0 ? "今日验证次数已用完，请明天再来" : "验证失败，还可验证" + left + "次");
        return ok(data);
    }

    /** A withdrawal to the bound WeChat account, out of the balance. */
    private Object withdraw(User user, String money, String payType) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return fail(400, "提现金额无效", null);
        }
        if (user.wechatOpenId == null) {
            return fail(403, "请先绑定微信", null);
        }
        if (amount <= 0 || amount > user.money + 1e-9) {
            return fail(400, "余额不足", null);
        }
        user.money -= amount;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.format("%.2f", amount));
        data.put("payType", payType.isEmpty() ? 1 : Integer.parseInt(payType));
        return ok(data);
    }

    /** A withdrawal to the bound account of its pay type (2 Alipay, else WeChat); prepay "1" only checks it. */
    private Object userWithdraw(User user, Map<String, String> form) {
        boolean alipay = "2".equals(form.get("pay_type"));
        if ((alipay ? user.alipayUserId : user.wechatOpenId) == null) {
            return fail(403, alipay ? "请先绑定支付宝" : "请先绑定微信", null);
        }
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return fail(400, "提现金额无效", null);
        }
        if (amount <= 0 || amount > user.money + 1e-9) {
            return fail(400, "余额不足", null);
        }
        if (!"1".equals(form.get("prepay"))) {
            user.money -= amount;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("withdraw_tips", user.money > 0 ? String.format("余额还有%.2f元，可继续提现", user.money) : "");
        data.put("withdraw_tips2", String.format("%.2f元已到账", amount));
        return ok(data);
    }

    /** Adds a random amount of gold, from 1 to the number asked for; the answer is the new total. */
    private Object randomCoin(User user, String changeNum) {
        int most;
        try {
            most = Integer.parseInt(changeNum);
        } catch (NumberFormatException e) {
            most = 0;
        }
        if (most <= 0) {
            return fail(400, "金币数量无效", null);
        }
        user.gold += 1 + random.nextInt(most);
        return withdrawCoin(user);
    }

    /** The extra-video task: the videos watched of those needed, then a withdrawal with both checks. */
    private Object extraVideoInfo(User user) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("withdrawId", "extra-" + user.uid);
        task.put("captchaId", "captcha-extra");
        task.put("isVerifyCaptcha", true);
        task.put("isVerifyPhone", user.phoneToken == null);
        task.put("money", EXTRA_MONEY);
        task.put("type", "1");
        task.put("verifyMode", "");
        task.put("bind_wx", user.wechatOpenId != null);
        task.put("bind_zfb", user.alipayUserId != null);
        task.put("needNum", EXTRA_VIDEOS);
        task.put("finishNum", user.extraVideosWatched);
        task.put("remain_num", user.money >= EXTRA_MONEY ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", List.of(task));
        return ok(data);
    }

    /** An RTA target's first withdrawal: the whole balance, to the bound Alipay account, once. */
    private Object rtaWithdraw(User user) {
        if (!rtaTargets || user.rtaWithdrawn) {
            return fail(400, "不满足提现条件", null);
        }
        if (user.alipayUserId == null) {
            return fail(403, "请先绑定支付宝", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.format("%.2f", user.money));
        user.money = 0;
        user.rtaWithdrawn = true;
        return ok(data);
    }

    /** A task's gold is doubled once: its doubling video adds DOUBLE_GOLD. */
    private Object doubleGold(User user, String taskId) {
        if (taskId.isEmpty()) {
            return fail(400, "任务无效", null);
        }
        if (user.doubledTasks.contains(taskId)) {
            return fail(409, "已经翻倍过了", null);
        }
        user.doubledTasks.add(taskId);
        user.gold += DOUBLE_GOLD;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", DOUBLE_GOLD);
        data.put("total_gold", user.gold);
        data.put("msg", "翻倍成功");
        return ok(data);
    }

    /** The new user's red-packet dialog shows once. */
    private Object newcomerDialog(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("show", !user.newcomerDialogShown);
        user.newcomerDialogShown = true;
        return ok(data);
    }

    private Object withdrawCoin(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", user.gold);
        data.put("money", String.format("%.2f", user.money));
        return ok(data);
    }
}

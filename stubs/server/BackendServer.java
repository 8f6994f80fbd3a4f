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
        /** The ad shows and clicks the app reported. */
        public final List<Map<String, String>> adReports = new ArrayList<>();
        /** The chat groups by type, made when first asked for. */
        public final Map<String, Group> groups = new HashMap<>();
        public int envelopesTaken;
        public boolean newerTaken;

        User(String uid) {
            this.uid = uid;
        }
    }

    /** A chat group: its messages, where the user's page starts, its envelopes and which are taken. */
    public static class Group {
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final Map<String, Double> envelopes = new HashMap<>();
        public final List<String> taken = new ArrayList<>();
        int pageStart;
        int randoms;
    }

    static final String[] GROUP_NAMES = {"新人福利群", "红包福利群", "拼手速群"};
    static final String[] MEMBERS = {"小红", "阿明", "老王", "晓雨", "大鹏"};
    /** Envelopes a user needs to take before withdrawing; envelopes a group sends before it runs out. */
    static final int ENVELOPES_TO_WITHDRAW = 5;
    static final int GROUP_ENVELOPES = 20;
    static final double NEWER_MONEY = 0.5;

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
            case "/page/kefu":
                return "<html><body><h3>人工客服</h3><p>工作时间 9:00-18:00</p></body></html>";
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
            case "/api/withdraw/rta":
                return rtaWithdraw(user);
            case "/api/newcomer/show":
                return newcomerDialog(user);
            case "/api/withdraw/coin":
                return withdrawCoin(user);
            case "/api/gold/double":
                return doubleGold(user, form.getOrDefault("code", ""));
            case "/api/group/main":
                return groupMain(user, address);
            case "/api/group/refresh":
                return ok(moneyAndTasks(user));
            case "/api/group/newer_expire":
                return ok(Map.of("is_expire", user.newerTaken));
            case "/api/group/newer_take":
                return takeNewer(user);
            case "/api/group/feed":
                return ok(Map.of("list", List.of(message(4, "广告", "点击领取专属福利"))));
        }
        String groupType = form.getOrDefault("group_type", "");
        if (!path.startsWith("/api/group/")) {
            return null;
        }
        if (!List.of("1", "2", "3").contains(groupType)) {
            return fail(400, "群不存在", null);
        }
        Group group = group(user, groupType);
        switch (path) {
            case "/api/group/page":
                return groupPage(user, group, groupType, form.getOrDefault("type", "1"));
            case "/api/group/random":
                return ok(Map.of("list", List.of(randomMessage(group, groupType, !"2".equals(form.get("msg_type"))))));
            case "/api/group/message_back":
                return ok(Map.of("list", List.of(addMessage(group, message(2, MEMBERS[group.messages.size() % MEMBERS.length], "谢谢老板！")))));
            case "/api/group/next_red":
                if (group.envelopes.size() >= GROUP_ENVELOPES) {
                    return ok(Map.of("finish", true));
                }
                return ok(Map.of("finish", false, "list", List.of(addMessage(group, envelope(group, groupType)))));
            case "/api/group/take":
                return takeEnvelope(user, group, form.getOrDefault("hongbao_id", ""));
            case "/api/group/send":
                Map<String, Object> mine = message(3, "我", form.getOrDefault("msg", ""));
                addMessage(group, mine);
                return ok(mine);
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
        config.put("is_show_wechat_sign_in", user.wechatOpenId == null);
        config.put("xehb_ad_cp_rate", "3");
        config.put("splash_interfull_mix_ad_times", 2);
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

    private Group group(User user, String groupType) {
        Group group = user.groups.get(groupType);
        if (group == null) {
            group = new Group();
            user.groups.put(groupType, group);
            // the speed group starts empty: its envelopes come one at a time
            for (int i = 0; i < (groupType.equals("3") ? 0 : 30); i++) {
                addMessage(group, i % 6 == 5 ? envelope(group, groupType) : message(2, MEMBERS[i % MEMBERS.length], "第" + (i + 1) + "条消息"));
            }
            if (groupType.equals("1")) {
                Map<String, Object> newer = message(1, "红包助手", "新人专属红包");
                newer.put("hongbao_id", "newer");
                newer.put("hb_type", 4);
                addMessage(group, newer);
            }
        }
        return group;
    }

    private static Map<String, Object> message(int type, String name, String msg) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("name", name);
        message.put("touxiang", "");
        message.put("msg", msg);
        return message;
    }

    private static Map<String, Object> addMessage(Group group, Map<String, Object> message) {
        group.messages.add(message);
        return message;
    }

    /** A new envelope of 0.05 to 0.50 yuan; the speed group's expire in 15 s. */
    private Map<String, Object> envelope(Group group, String groupType) {
        String id = "hb-" + groupType + "-" + (group.envelopes.size() + 1);
        group.envelopes.put(id, 0.05 + random.nextInt(46) / 100.0);
        Map<String, Object> envelope = message(1, MEMBERS[group.envelopes.size() % MEMBERS.length], "恭喜发财，大吉大利");
        envelope.put("hongbao_id", id);
        envelope.put("hb_type", 1);
        envelope.put("ad_status", 0);
        envelope.put("expire", groupType.equals("3") ? 15 : 0);
        return envelope;
    }

    /** Every third new message of a group is an envelope, unless the app asks for text only. */
    private Map<String, Object> randomMessage(Group group, String groupType, boolean envelopes) {
        group.randoms++;
        if (envelopes && group.randoms % 3 == 0 && group.envelopes.size() < GROUP_ENVELOPES) {
            return addMessage(group, envelope(group, groupType));
        }
        return addMessage(group, message(2, MEMBERS[group.randoms % MEMBERS.length], "大家好，我是新来的"));
    }

    private Map<String, Object> moneyAndTasks(User user) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("has_de_tx", 0);
        video.put("video_num", 3);
        video.put("user_video_num", 0);
        video.put("sy_dk_num", 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_money", String.format("%.2f", user.money));
        data.put("ew_tx_task", video);
        data.put("hb_tx_task", Map.of("total_num", ENVELOPES_TO_WITHDRAW, "lq_num", user.envelopesTaken));
        return data;
    }

    private Object groupMain(User user, String address) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = 0; i < GROUP_NAMES.length; i++) {
            Group group = user.groups.get(String.valueOf(i + 1));
            int open = group == null ? 5 : (int) group.envelopes.keySet().stream().filter(id -> !group.taken.contains(id)).count();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", i + 1);
            row.put("name", GROUP_NAMES[i]);
            row.put("content", "<b>" + open + "</b>个红包待领取");
            row.put("icon", "");
            groups.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", user.wechatOpenId == null ? "用户" + user.uid : "微信用户");
        data.put("userPic", "");
        data.put("userMoney", Math.round(user.money * 100) / 100.0);
        data.put("kefuUrl", address + "page/kefu");
        data.put("hbTxTask", Map.of("lqNum", user.envelopesTaken, "totalNum", ENVELOPES_TO_WITHDRAW));
        data.put("list", groups);
        data.put("cpadSwitchMrscjrsy", 0);
        data.put("cpFrequencyFromGroup", 2);
        return ok(data);
    }

    /** The latest page ("1") or the page before the one last sent ("2"). */
    private Object groupPage(User user, Group group, String groupType, String type) {
        int end = type.equals("2") ? group.pageStart : group.messages.size();
        group.pageStart = Math.max(0, end - 10);
        Map<String, Object> data = new LinkedHashMap<>(moneyAndTasks(user));
        Map<?, ?> video = (Map<?, ?>) data.remove("ew_tx_task");
        for (Map.Entry<?, ?> entry : video.entrySet()) {
            data.put((String) entry.getKey(), entry.getValue());
        }
        data.put("people_num", 300 + Integer.parseInt(groupType));
        data.put("ad_msg_rate", 5);
        data.put("appear_ad_msg_num", 3);
        data.put("static_oper_time", 5);
        data.put("finish", group.envelopes.size() >= GROUP_ENVELOPES);
        data.put("list", new ArrayList<>(group.messages.subList(group.pageStart, end)));
        return ok(data);
    }

    /** An envelope's money is added once; a taken envelope can't be taken again. */
    private Object takeEnvelope(User user, Group group, String id) {
        Double money = group.envelopes.get(id);
        if (money == null) {
            return fail(404, "红包不存在", null);
        }
        if (group.taken.contains(id)) {
            return fail(409, "红包已领取", null);
        }
        group.taken.add(id);
        user.envelopesTaken++;
        user.money += money;
        return ok(result(user, money, "红包助手"));
    }

    private Object takeNewer(User user) {
        if (user.newerTaken) {
            return fail(409, "红包已领取", null);
        }
        user.newerTaken = true;
        user.money += NEWER_MONEY;
        return ok(result(user, NEWER_MONEY, "新人红包"));
    }

    private Map<String, Object> result(User user, double money, String from) {
        List<Map<String, Object>> takers = new ArrayList<>();
        takers.add(Map.of("name", "我", "touxiang", "", "money", String.format("%.2f", money)));
        for (int i = 0; i < 2; i++) {
            takers.add(Map.of("name", MEMBERS[i], "touxiang", "", "money", String.format("%.2f", 0.01 + random.nextInt(50) / 100.0)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hongbao_money", String.format("%.2f", money));
        data.put("user_money", String.format("%.2f", user.money));
        data.put("xehb_num", String.valueOf(user.envelopesTaken));
        data.put("hb_title", "恭喜发财，大吉大利");
        data.put("hongbao_master_name", from);
        data.put("hongbao_master_touxiang", "");
        data.put("user_list", takers);
        return data;
    }
}

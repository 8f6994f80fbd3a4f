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

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import javax.imageio.ImageIO;

public class BackendServer {
    /** The latest app version the server offers. */
    static final int LATEST_VERSION = 2;
    /** What each of the nine lottery cells pays, in yuan: a draw lands on the cash cell while the user has payouts left, else on the empty one. */
    public static final double[] CELL_MONEY = {0.1, 0.2, 0, 0.5, 0.8, 1.0, 0.3, 0.2, 0.1};
    static final int CASH_CELL = 1, EMPTY_CELL = 2, LOTTERY_PAYOUTS = 1;
    /** The red packet a lost draw brings, in yuan; seconds before the lottery draws by itself. */
    static final double LOTTERY_RED = 0.05;
    static final int LOTTERY_COUNTDOWN = 5;
    /** A new user's red packet, in yuan: the first balance. */
    static final double NEW_USER_MONEY = 0.3;
    /** The gold a task's doubling video adds. */
    static final int DOUBLE_GOLD = 100;
    /** The least and most a day's sign red packet holds, in yuan. */
    static final double[] SIGN_PACKET = {0.1, 0.5};
    /** Seconds before the sign red packet opens its video by itself. */
    static final int SIGN_PACKET_SECONDS = 3;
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
        public int lotteryRedsDue;
        public String wechatOpenId;
        /** The bound WeChat user as the bind sent it: union id, nickname, head image, sex, province and city. */
        public final Map<String, String> wechatProfile = new HashMap<>();
        public String alipayUserId;
        public String phoneToken;
        public int captchaFails;
        public boolean rtaWithdrawn;
        public final List<String> doubledTasks = new ArrayList<>();
        public boolean newcomerDialogShown;
        /** Today's opened sign red packet, not yet received, and the day one was last received. */
        public Double signPacket;
        public String signPacketReceived;
        /** The day the home page's sign-in gold was last given. */
        public String homeSignDay;
        /** Quiz answers by question id: whether each was right. */
        public final Map<String, Boolean> answers = new LinkedHashMap<>();
        /** The answer king's red packets opened, in yuan. */
        public final List<Double> answerReds = new ArrayList<>();
        public int extraVideosWatched;
        /** The home header's red packets by task id: claims made, and when each may be claimed again (ms); floating red packets claimed. */
        public final Map<String, Integer> headerTaken = new HashMap<>();
        public final Map<String, Long> headerReadyAt = new HashMap<>();
        public int floatsTaken;
        /** When the step gold may be claimed again (ms); the new-user withdrawal's videos watched. */
        public long stepReadyAt;
        public int newerVideos;
        /** The ad shows and clicks the app reported. */
        public final List<Map<String, String>> adReports = new ArrayList<>();
        /** The chat groups by type, made when first asked for. */
        public final Map<String, Group> groups = new HashMap<>();
        public int envelopesTaken;
        public boolean newerTaken;
        /** The play screens: lucky red packets grabbed, wheel cells drawn, cards flipped and their result shows, cash red sign-ins. */
        public final List<Double> luckyReds = new ArrayList<>();
        public final List<Integer> circleDraws = new ArrayList<>();
        public final List<Integer> flops = new ArrayList<>();
        public int flopExposures;
        public boolean cashRedFirst;
        public final List<Double> cashRedSigns = new ArrayList<>();
        public String cashRedSignDay;
        /** DP reward tasks offered, with their gold; those rewarded; news read, as day:uuid. */
        public final Map<String, Integer> dpTasks = new HashMap<>();
        public final List<String> dpRewarded = new ArrayList<>();
        public final List<String> dpReads = new ArrayList<>();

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
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        String type = code != 200 ? "text/plain" : answer instanceof byte[] ? "image/png" : answer instanceof String ? "text/html" : "application/json";
        exchange.getResponseHeaders().set("Content-Type", type + (answer instanceof byte[] ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> form, String address) {
        String uid = form.getOrDefault("uid", "");
        Object account = accountRoute(path, form);
        if (account != null) {
            return account;
        }
        if (path.startsWith("/apk/")) {
            return apk(path.substring(5));
        }
        if (path.matches("/(img|ta)/[^/]+\\.png")) {
            return picture();
        }
        switch (path) {
            case "/api/app/config":
                return config(uid, address);
            case "/ta/report":
                return taReport(form);
            case "/page/ta":
                return "<html><body><h3>活动</h3></body></html>";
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
            case "/api/lottery/red":
                return lotteryRed(users.get(uid));
            case "/sns/oauth2/access_token":
                return wechatToken(form.getOrDefault("code", ""));
            case "/sns/userinfo":
                return wechatUser(form.getOrDefault("openid", ""), form.getOrDefault("access_token", ""));
            case "/api/ad/report":
                return adReport(uid, form);
            case "/page/kefu":
                return "<html><body><h3>人工客服</h3><p>工作时间 9:00-18:00</p></body></html>";
            case "/api/ad/banner":
                return bannerAds(form.getOrDefault("ad_app_id", ""));
        }
        User user = users.get(uid);
        if (user == null) {
            return path.startsWith("/api/") ? fail(404, "用户不存在", null) : null;
        }
        switch (path) {
            case "/api/user/bind_wx":
                if (!form.getOrDefault("openid", "").isEmpty()) {
                    for (String field : new String[]{"unionid", "nickname", "headimgurl", "sex", "province", "city"}) {
                        user.wechatProfile.put(field, form.getOrDefault(field, ""));
                    }
                }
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
            case "/api/rta/target":
                return rtaTarget(user);
            case "/api/newcomer/show":
                return newcomerDialog(user);
            case "/api/withdraw/coin":
                return withdrawCoin(user);
            case "/api/sign/reward":
                return signReward(user, form.getOrDefault("step", ""));
            case "/api/ta/ad":
                return taAd(form.getOrDefault("key", ""), form.getOrDefault("position", ""), address);
            case "/api/gold/double":
                return doubleGold(user, form.getOrDefault("code", ""));
            case "/api/user/mine":
                return mine(user, address);
            case "/api/idiom/page":
                return idiomPage(user);
            case "/api/answer_king/answer":
                return answer(user, form.getOrDefault("biz_key", ""), form.getOrDefault("answer", ""));
            case "/api/answer_king/red":
                return answerRed(user);
            case "/api/hongbao/list":
                return hongBaoList(user, form.getOrDefault("type", ""));
            case "/api/home/flow":
                return homeFlow(user, address);
            case "/api/home/sign":
                return homeSign(user);
            case "/api/home/step_withdraw":
                return stepWithdraw(form.getOrDefault("step", ""));
            case "/api/home/header":
                return ok(headerTasks(user));
            case "/api/home/reward":
                return homeReward(user, form.getOrDefault("kind", ""), form.getOrDefault("task_id", ""));
            case "/api/home/extra":
                return extraVideoInfo(user);
            case "/api/home/config":
                return homeConfig(user, form.getOrDefault("label", ""));
            case "/api/lucky_red/go":
                return luckyRed(user);
            case "/api/circle/page":
                return circlePage(user);
            case "/api/circle/draw":
                return circleDraw(user);
            case "/api/flop/page":
                return flopPage(user);
            case "/api/flop/flip":
                return flop(user);
            case "/api/flop/exposure":
                user.flopExposures++;
                return ok(null);
            case "/api/cash_red/page":
                return cashRedPage(user);
            case "/api/cash_red/first":
                return cashRedFirst(user);
            case "/api/cash_red/video_sign":
                return cashRedSign(user, form.getOrDefault("ording", ""));
            case "/api/dp/gold":
                return dpGold(user);
            case "/api/dp/reward":
                return dpReward(user, form.getOrDefault("task_id", ""));
            case "/api/dp/task":
                return dpTask(user, form.getOrDefault("day", "") + ":" + form.getOrDefault("uuid", ""));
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
        config.put("taSdkSwitch", 1);
        Map<String, Object> data = userData(user);
        data.put("isNew", user.configLoads == 1 ? 1 : 0);
        data.put("isOld", user.configLoads > 1);
        data.put("is_xryd", user.configLoads > 1);
        data.put("wxOpenId", user.wechatOpenId == null ? "" : user.wechatOpenId);
        data.put("new_money_text", String.format("%.2f", user.money));
        data.put("is_vip", false);
        data.put("nuser_red_time", SIGN_PACKET_SECONDS);
        config.put("userData", data);
        config.put("is_rta_target", rtaTargets);
        config.put("zfb_rta_switch", true);
        config.put("rta_is_tx", user.rtaWithdrawn);
        config.put("rta_money", String.format("%.2f", user.money));
        config.put("bind_zfb", user.alipayUserId != null);
        config.put("is_show_zfb_sign_in", rtaTargets && user.alipayUserId == null);
        config.put("is_show_wechat_sign_in", user.wechatOpenId == null);
        config.put("xehb_ad_cp_rate", "3");
        config.put("splash_interfull_mix_ad_times", 2);
        config.put("auto_jump_time", LOTTERY_COUNTDOWN);
        config.put("sytxcs", extraWithdrawsLeft(user));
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

    /** Type "1" is the grid of nine cells; any other type draws a cell and pays it, with the payout that takes it out. */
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
        data.put("jlspNum", "0");
        if (!"1".equals(type)) {
            int index = user.draws.size() < LOTTERY_PAYOUTS ? CASH_CELL : EMPTY_CELL;
            user.draws.add(index);
            user.money += CELL_MONEY[index];
            user.lotteryRedsDue += index == EMPTY_CELL ? 1 : 0;
            data.put("index", index + 1);
            data.put("money", CELL_MONEY[index]);
            data.put("tixian", lotteryPayout(user, CELL_MONEY[index]));
        }
        data.put("remainNum", Math.max(0, LOTTERY_PAYOUTS - user.draws.size()));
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
            // as WeChat answers now: sex unknown (0), no province or city
            info.put("sex", 0);
            info.put("province", "");
            info.put("city", "");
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

    /** The extra withdrawals the user has left: one while the balance covers it. */
    private static int extraWithdrawsLeft(User user) {
        return user.money >= EXTRA_MONEY ? 1 : 0;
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
        task.put("remain_num", extraWithdrawsLeft(user));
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

    /** The day's sign red packet: opening draws what it holds, receiving pays it, once a day. */
    private Object signReward(User user, String step) {
        String today = java.time.LocalDate.now().toString();
        if (today.equals(user.signPacketReceived)) {
            return fail(409, "今天的红包已经领过了", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (step.equals("open")) {
            if (user.signPacket == null) {
                user.signPacket = SIGN_PACKET[0] + random.nextInt((int) Math.round((SIGN_PACKET[1] - SIGN_PACKET[0]) * 100) + 1) / 100.0;
            }
        } else if (!step.equals("receive") || user.signPacket == null) {
            return fail(400, "没有可领的红包", null);
        } else {
            user.money += user.signPacket;
            user.signPacketReceived = today;
            data.put("user_money", String.format("%.2f", user.money));
        }
        data.put("money", String.format("%.2f", user.signPacket));
        if (step.equals("receive")) {
            user.signPacket = null;
        }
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

    private static Map<String, Object> row(String... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> list(Object... rows) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", List.of(rows));
        return list;
    }

    /** The "me" page, from the user's state. */
    private Object mine(User user, String address) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("nickname", user.wechatOpenId != null ? "微信用户" : "游客" + user.uid);
        info.put("gold", user.gold);
        info.put("money", String.format("%.2f", user.money));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("user_info", info);
        page.put("banner", list(row("photo", address + "img/banner1.png", "url", "inner://flop"),
                row("photo", address + "img/banner2.png", "url", address + "page/activity")));
        page.put("tasks", list(row("task_id", "1", "title", "绑定微信", "content", "+" + DOUBLE_GOLD + "金币",
                "btn_name", user.wechatOpenId != null ? "已完成" : "去绑定", "url", "inner://withdraw")));
        page.put("image_ads", list(row("image", address + "img/ad1.png", "title", "幸运转盘", "url", "inner://circleLottery"),
                row("image", address + "img/ad2.png", "title", "翻牌", "url", "inner://flop"),
                row("image", address + "img/ad3.png", "title", "抽红包", "url", "inner://luckyRed")));
        page.put("features", list(row("text", "我的提现", "url", "inner://withdraw"),
                row("text", "用户协议", "url", address + "page/agreement"),
                row("text", "隐私政策", "url", address + "page/privacy"),
                row("text", "版本更新", "url", "app://appUpgrade", "notice", "V1." + LATEST_VERSION),
                row("text", "联系客服", "url", address + "page/kefu")));
        page.put("company", "计步科技有限公司");
        return ok(page);
    }

    /** A home tab's config: the user's gold as the tab shows it. */
    private Object homeConfig(User user, String label) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", 0);
        data.put("total_gold", user.gold);
        data.put("msg", label);
        return ok(data);
    }

    /** The home page's sign-in gold, and the steps a step withdrawal needs and pays. */
    static final int HOME_SIGN_GOLD = 50;
    static final int WITHDRAW_STEPS = 5000;
    static final double STEP_MONEY = 0.3;

    /** The home step page's rows, each naming its kind in "item"; the header comes first. */
    private Object homeFlow(User user, String address) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("gold", user.gold);
        data.put("kf_url", address + "page/kefu");
        data.put("kspzglq_btn_text", "领取金币");
        data.put("sign_hot", "签到领" + money(SIGN_PACKET[1]) + "元");
        data.put("bind_zfb", user.alipayUserId != null);
        data.put("bai_yuan_finish", user.cashRedFirst);
        data.put("pfhb_icon", user.floatsTaken < FLOATS ? address + "img/float.png" : "");
        data.put("yundong_red_time", secondsUntil(user.stepReadyAt));
        Map<String, Object> header = row("item", "header");
        header.put("data", data);
        header.put("task_list", headerTasks(user));
        Map<String, Object> lottery = row("item", "lottery");
        lottery.put("type", 9);
        Map<String, Object> video = row("item", "video");
        video.put("data", Map.of("title", "看视频领现金", "money", money(EXTRA_MONEY), "video_total", EXTRA_VIDEOS,
                "video_num", user.extraVideosWatched, "btn_name", "去观看", "rand_str", "v" + user.extraVideosWatched,
                "status", user.extraVideosWatched < EXTRA_VIDEOS ? 1 : 2));
        Map<String, Object> task = row("item", "task", "task_id", "2", "title", "新人提现", "content", "看" + NEWER_VIDEOS + "个视频可提现",
                "btn_name", user.newerVideos < NEWER_VIDEOS ? "去完成" : "去提现", "url", "inner://xinrentixian");
        task.put("need_num", NEWER_VIDEOS);
        task.put("finish_num", user.newerVideos);
        Map<String, Object> atm = row("item", "atm", "title", "ATM提现", "btn_name", "去提现");
        atm.put("finish_num", user.extraVideosWatched);
        atm.put("need_num", EXTRA_VIDEOS);
        Map<String, Object> single = row("item", "single_image");
        single.put("data", Map.of("title", "红包群", "content", "群里天天抢红包", "url", "qunhongbao"));
        return ok(List.of(header, lottery, single, video, row("item", "image_task", "image", address + "img/task.png", "url", "inner://flop"),
                row("item", "tool_image", "image", address + "img/tool.png"), row("item", "category_title", "title", "日常任务"), task,
                atm, row("item", "divider")));
    }

    /** The header's slots (type, task id, name, claims), a WeChat packet's gold and cooldown in seconds, the Alipay packet's cash; the float's gold and claims; a video row's gold; the step gold and its cooldown; the new-user withdrawal's videos. */
    static final String[][] HEADER_SLOTS = {{"zfblxj", "1", "支付宝红包", "1"}, {"wxhb", "2", "微信红包", "5"}};
    static final int HEADER_GOLD = 30, HEADER_COOLDOWN = 60, FLOAT_GOLD = 20, FLOATS = 3, VIDEO_GOLD = 40, STEP_GOLD = 60, STEP_COOLDOWN = 120, NEWER_VIDEOS = 2;
    static final double HEADER_MONEY = 0.3;

    /** Each header slot with the claims it has left and the seconds until it may be claimed again. */
    private List<Map<String, Object>> headerTasks(User user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (String[] slot : HEADER_SLOTS) {
            tasks.add(Map.of("type", slot[0], "task_id", slot[1], "name", slot[2],
                    "remain_num", Integer.parseInt(slot[3]) - user.headerTaken.getOrDefault(slot[1], 0), "times", secondsUntil(user.headerReadyAt.getOrDefault(slot[1], 0L))));
        }
        return tasks;
    }

    private static int secondsUntil(long at) {
        return (int) Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }

    /**
     * A home red packet: a header slot's (while claims are left and its cooldown is over), the float's,
     * the video row's named by its rand_str, or the step gold (after its cooldown; its answer's gold is
     * the user's gold, as the step page stores it); "newer" counts a new-user withdrawal video.
     */
    private Object homeReward(User user, String kind, String taskId) {
        int gold = 0;
        double cash = 0;
        if (kind.equals("header")) {
            String[] slot = null;
            for (String[] each : HEADER_SLOTS) {
                if (each[1].equals(taskId)) slot = each;
            }
            if (slot == null) {
                return fail(404, "红包不存在", null);
            }
            int taken = user.headerTaken.getOrDefault(taskId, 0);
            if (taken >= Integer.parseInt(slot[3])) {
                return fail(409, "今日领取已达上限，请明日再来~", null);
            }
            if (user.headerReadyAt.getOrDefault(taskId, 0L) > System.currentTimeMillis()) {
                return fail(409, "红包冷却中，请稍后再来!", null);
            }
            user.headerTaken.put(taskId, taken + 1);
            if (slot[0].equals("zfblxj")) {
                cash = HEADER_MONEY;
            } else {
                gold = HEADER_GOLD;
                user.headerReadyAt.put(taskId, System.currentTimeMillis() + HEADER_COOLDOWN * 1000L);
            }
        } else if (kind.equals("float")) {
            if (user.floatsTaken >= FLOATS) {
                return fail(409, "漂浮红包已经领完了", null);
            }
            user.floatsTaken++;
            gold = FLOAT_GOLD;
        } else if (kind.equals("video")) {
            if (user.extraVideosWatched >= EXTRA_VIDEOS || !taskId.equals("v" + user.extraVideosWatched)) {
                return fail(409, "奖励已领取", null);
            }
            user.extraVideosWatched++;
            gold = VIDEO_GOLD;
        } else if (kind.equals("step")) {
            if (user.stepReadyAt > System.currentTimeMillis()) {
                return fail(409, "你刚兑换了金币，请再积累步数后来领取吧!", null);
            }
            user.stepReadyAt = System.currentTimeMillis() + STEP_COOLDOWN * 1000L;
            gold = STEP_GOLD;
        } else if (kind.equals("newer")) {
            user.newerVideos = Math.min(NEWER_VIDEOS, user.newerVideos + 1);
        } else {
            return fail(400, "奖励无效", null);
        }
        user.gold += gold;
        user.money += cash;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", kind.equals("step") ? user.gold : gold);
        data.put("total_gold", user.gold);
        data.put("msg", gold > 0 ? "+" + gold + "金币" : "+" + money(cash) + "元");
        return ok(data);
    }

    /** The home page's sign-in gold, given once a day. */
    private Object homeSign(User user) {
        String today = java.time.LocalDate.now().toString();
        if (today.equals(user.homeSignDay)) {
            return fail(409, "今天已经签到过了", null);
        }
        user.homeSignDay = today;
        user.gold += HOME_SIGN_GOLD;
        return ok(Map.of("gold", HOME_SIGN_GOLD));
    }

    /** How far the steps are from a step withdrawal. */
    private Object stepWithdraw(String step) {
        int steps;
        try {
            steps = Integer.parseInt(step);
        } catch (NumberFormatException e) {
            return fail(400, "步数无效", null);
        }
        int diff = Math.max(0, WITHDRAW_STEPS - steps);
        return ok(Map.of("step", steps, "need_step", WITHDRAW_STEPS, "diff_step", diff, "reward_money", money(STEP_MONEY),
                "btn_text", diff == 0 ? "可提现" + money(STEP_MONEY) + "元" : "再走" + diff + "步可提现"));
    }

    /** The idiom quiz: each question an idiom with one character missing, its choices, and the answer. */
    static final String[][] IDIOMS = {{"画龙点_", "睛", "晴", "请", "清"}, {"守株待_", "兔", "免", "图", "途"}, {"对牛弹_", "琴", "情", "勤", "晴"}};
    /** The gold a right answer brings, and the answer king's red packet, in yuan. */
    static final int ANSWER_GOLD = 50;
    static final double ANSWER_RED = 0.1;

    /** The user's next unanswered question; after the last, the first again. */
    private Object idiomPage(User user) {
        int index = user.answers.size() % IDIOMS.length;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("question_id", "q" + index + "-" + user.answers.size() / IDIOMS.length);
        page.put("idiom", IDIOMS[index][0]);
        page.put("options", List.of(IDIOMS[index][1], IDIOMS[index][2], IDIOMS[index][3], IDIOMS[index][4]));
        page.put("answered_count", user.answers.size());
        return ok(page);
    }

    /** A question is answered once; a right answer brings gold. */
    private Object answer(User user, String questionId, String answer) {
        if (user.answers.containsKey(questionId)) {
            return fail(409, "这道题已经答过了", null);
        }
        int index;
        try {
            index = Integer.parseInt(questionId.substring(1, questionId.indexOf('-')));
        } catch (RuntimeException e) {
            return fail(400, "题目不存在", null);
        }
        boolean right = IDIOMS[index][1].equals(answer);
        user.answers.put(questionId, right);
        if (right) {
            user.gold += ANSWER_GOLD;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("right", right);
        data.put("gold", right ? ANSWER_GOLD : 0);
        data.put("total_gold", user.gold);
        return ok(data);
    }

    /** A red packet for each right answer not yet paid by one. */
    private Object answerRed(User user) {
        long rights = user.answers.values().stream().filter(b -> b).count();
        if (user.answerReds.size() >= rights) {
            return fail(400, "答对一题可再领一个红包", null);
        }
        user.answerReds.add(ANSWER_RED);
        user.money += ANSWER_RED;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.format("%.2f", ANSWER_RED));
        data.put("user_money", String.format("%.2f", user.money));
        return ok(data);
    }

    /** The user's red packets: "1" the answer king's, "2" the lottery's, else both. */
    private Object hongBaoList(User user, String type) {
        List<Object> list = new ArrayList<>();
        if (!type.equals("2")) {
            for (double money : user.answerReds) {
                list.add(row("title", "答题红包", "money", String.format("%.2f", money)));
            }
        }
        if (!type.equals("1")) {
            for (int cell : user.draws) {
                list.add(row("title", "抽奖红包", "money", String.format("%.2f", CELL_MONEY[cell])));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ok(data);
    }

    /** The banner ads of a slot: two app ads (by package) and a web ad, each with its weight. */
    private Object bannerAds(String adAppId) {
        List<Map<String, Object>> ads = new ArrayList<>();
        if (adAppId.isEmpty()) {
            return fail(400, "广告位无效", null);
        }
        String[][] inventory = {{"计步宝", "com.example.stepbao", "3"}, {"走路赚", "com.example.walkearn", "1"}, {"天气早知道", "", "2"}};
        for (String[] item : inventory) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("name", item[0] + "-" + adAppId);
            ad.put("title", item[0]);
            ad.put("apk_pkg_name", item[1]);
            ad.put("weight", Integer.parseInt(item[2]));
            ads.add(ad);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", ads);
        return ok(data);
    }

    /** An RTA campaign's user is its target until the first withdrawal is paid. */
    private Object rtaTarget(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_rta_target", rtaTargets && !user.rtaWithdrawn);
        return ok(data);
    }

    /** The self-served image ad of a key: a web page ad whose show and clicks report back here. */
    private Object taAd(String key, String position, String address) {
        if (key.isEmpty()) {
            return fail(400, "广告位无效", null);
        }
        String id = key + "-" + position;
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("packageName", "");
        ad.put("imageUrl", address + "ta/" + id + ".png");
        ad.put("reportExposureUrl", address + "ta/report?type=exposure&id=" + id);
        ad.put("reportClickUrl", address + "ta/report?type=click&id=" + id);
        ad.put("activityUrl", address + "page/ta?id=" + id);
        ad.put("extTitle", "活动");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", ad);
        return ok(data);
    }

    /** A shown or clicked self-served ad, counted for the user the report names. */
    private Object taReport(Map<String, String> form) {
        User user = users.get(form.getOrDefault("userId", ""));
        if (user == null) {
            return fail(404, "用户不存在", null);
        }
        user.adReports.add(form);
        return ok(new LinkedHashMap<>());
    }

    /** The day's lucky red packets, in yuan, in the order they are grabbed: 0 is an empty one. */
    static final double[] LUCKY_RED = {0.5, 0, 0.3};

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private Object luckyRed(User user) {
        if (user.luckyReds.size() >= LUCKY_RED.length) {
            return fail(409, "今天的红包已经抢完了", null);
        }
        double got = LUCKY_RED[user.luckyReds.size()];
        user.luckyReds.add(got);
        user.money += got;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money(got));
        data.put("user_money", money(user.money));
        data.put("left", LUCKY_RED.length - user.luckyReds.size());
        return ok(data);
    }

    /** The wheel's cells and what each pays, in yuan (0: nothing), and the cells the user's draws stop on. */
    static final String[] CIRCLE_NAMES = {"0.1元", "谢谢参与", "0.5元", "1元", "谢谢参与", "0.2元", "0.3元", "谢谢参与"};
    static final double[] CIRCLE_MONEY = {0.1, 0, 0.5, 1.0, 0, 0.2, 0.3, 0};
    static final int[] CIRCLE_PLAN = {2, 4, 6};

    private Object circlePage(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cells", List.of(CIRCLE_NAMES));
        data.put("left", CIRCLE_PLAN.length - user.circleDraws.size());
        data.put("user_money", money(user.money));
        return ok(data);
    }

    private Object circleDraw(User user) {
        if (user.circleDraws.size() >= CIRCLE_PLAN.length) {
            return fail(409, "今天的抽奖次数已用完", null);
        }
        int cell = CIRCLE_PLAN[user.circleDraws.size()];
        user.circleDraws.add(cell);
        user.money += CIRCLE_MONEY[cell];
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("index", cell);
        data.put("name", CIRCLE_NAMES[cell]);
        data.put("money", money(CIRCLE_MONEY[cell]));
        data.put("user_money", money(user.money));
        data.put("left", CIRCLE_PLAN.length - user.circleDraws.size());
        return ok(data);
    }

    /** The gold behind each flip of the day, in order (0: an empty card). */
    static final int[] FLOP_GOLD = {100, 0, 50};
    static final int FLOP_CARDS = 6;

    private Object flopPage(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cards", FLOP_CARDS);
        data.put("left", FLOP_GOLD.length - user.flops.size());
        data.put("total_gold", user.gold);
        return ok(data);
    }

    private Object flop(User user) {
        if (user.flops.size() >= FLOP_GOLD.length) {
            return fail(409, "今天的翻牌次数已用完", null);
        }
        int gold = FLOP_GOLD[user.flops.size()];
        user.flops.add(gold);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        data.put("left", FLOP_GOLD.length - user.flops.size());
        return ok(data);
    }

    /** The cash red packet's first reward and the video sign-ins, one a day, by day of the row. */
    static final double CASH_RED_FIRST = 0.5;
    static final double[] CASH_RED_SIGN = {0.3, 0.5, 0.8, 1.0, 1.5, 2.0, 3.0};

    private Object cashRedPage(User user) {
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < CASH_RED_SIGN.length; i++) {
            days.add(row("ording", String.valueOf(i + 1), "money", money(CASH_RED_SIGN[i]),
                    "signed", String.valueOf(i < user.cashRedSigns.size())));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_money", money(user.money));
        data.put("first_received", user.cashRedFirst);
        data.put("days", days);
        return ok(data);
    }

    private Object cashRedFirst(User user) {
        if (user.cashRedFirst) {
            return fail(409, "首次红包已经领过了", null);
        }
        user.cashRedFirst = true;
        user.money += CASH_RED_FIRST;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money(CASH_RED_FIRST));
        data.put("user_money", money(user.money));
        return ok(data);
    }

    private Object cashRedSign(User user, String ording) {
        String today = java.time.LocalDate.now().toString();
        if (today.equals(user.cashRedSignDay)) {
            return fail(409, "今天已经签到过了", null);
        }
        if (!ording.equals(String.valueOf(user.cashRedSigns.size() + 1)) || user.cashRedSigns.size() >= CASH_RED_SIGN.length) {
            return fail(400, "还不能签到这一天", null);
        }
        double got = CASH_RED_SIGN[user.cashRedSigns.size()];
        user.cashRedSigns.add(got);
        user.cashRedSignDay = today;
        user.money += got;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ording", user.cashRedSigns.size());
        data.put("money", money(got));
        data.put("user_money", money(user.money));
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
        video.put("video_num", EXTRA_VIDEOS);
        video.put("user_video_num", user.extraVideosWatched);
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

    /** The gold the withdraw page's daily sign-in brings. */
    static final int WITHDRAW_SIGN_GOLD = 50;
    /** SMS codes by phone, and the day each user last signed in on the withdraw page. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> withdrawSignDays = new HashMap<>();

    /** The SMS code last sent to a phone: what its owner reads off the phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The withdraw page (balance, captcha unlock, sign-in) and SMS phone auth; null for other requests. */
    private Object accountRoute(String path, Map<String, String> form) {
        if (!path.matches("/api/(withdraw/(info|unlock|sign)|sms/.*)")) {
            return null;
        }
        User user = users.get(form.getOrDefault("uid", ""));
        if (user == null) {
            return fail(404, "用户不存在", null);
        }
        String phone = form.getOrDefault("phone", "");
        switch (path) {
            case "/api/withdraw/info":
                return ok(Map.of("money", money(user.money), "captcha_id", "captcha-" + user.uid));
            case "/api/withdraw/unlock":
                return form.getOrDefault("ticket", "").equals("validate-captcha-" + user.uid) ? ok(Map.of()) : fail(400, "验证失败，请重试", null);
            case "/api/withdraw/sign":
                String today = java.time.LocalDate.now().toString();
                if (today.equals(withdrawSignDays.put(user.uid, today))) {
                    return fail(409, "今天已经签到过了", null);
                }
                user.gold += WITHDRAW_SIGN_GOLD;
                return ok(Map.of("gold", WITHDRAW_SIGN_GOLD));
            case "/api/sms/send":
                if (!phone.matches("1\\d{10}")) {
                    return fail(400, "手机号无效", null);
                }
                smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                Map<String, Object> sent = ok(null);
                sent.put("msg", "验证码已发送");
                return sent;
            case "/api/sms/login":
                if (phone.isEmpty() || !form.getOrDefault("code", "").equals(smsCodes.get(phone))) {
                    return fail(400, "验证码错误", null);
                }
                smsCodes.remove(phone);
                return bind(user, "phone", phone);
            default:
                return null;
        }
    }

    /** The pictures the answers name (banners, image grid, rows, image ads): a plain placeholder, one light solid square. */
    private static byte[] picture() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xFFE0B2));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The latest version's APK, under whatever name ends with its version; an older version's is gone. */
    private Object apk(String name) {
        return name.replaceAll("^.*?([\\d.]*)\\.apk$", "$1").equals("1." + LATEST_VERSION) ? "APK " + name + " version " + LATEST_VERSION : null;
    }

    /** The gold a full DP ring gives, the news a ring needs, and the DP rewards a user gets in all. */
    static final int DP_GOLD = 30;
    static final int DP_NEWS = 1;
    static final int DP_TIMES = 10;

    /** Offers a full ring's gold under a new task id. */
    private Object dpGold(User user) {
        String taskId = "dp-" + (user.dpTasks.size() + 1);
        user.dpTasks.put(taskId, DP_GOLD);
        return ok(Map.of("gold", String.valueOf(DP_GOLD), "taskId", taskId));
    }

    /** A task's gold is added once; a repeat is refused. */
    private Object dpReward(User user, String taskId) {
        Integer gold = user.dpTasks.get(taskId);
        if (gold == null) {
            return fail(404, "任务不存在", null);
        }
        if (user.dpRewarded.contains(taskId)) {
            return fail(409, "奖励已领取", null);
        }
        user.dpRewarded.add(taskId);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", String.valueOf(user.gold));
        data.put("redAmount", String.format("%.2f", user.money));
        data.put("redNeedNewsNum", DP_NEWS);
        data.put("finish", user.dpRewarded.size() >= DP_TIMES);
        return ok(data);
    }

    /** Counts a news item once; answers with the news read that day. */
    private Object dpTask(User user, String read) {
        if (!user.dpReads.contains(read)) {
            user.dpReads.add(read);
        }
        String day = read.substring(0, read.indexOf(':') + 1);
        return ok(Map.of("num", user.dpReads.stream().filter(r -> r.startsWith(day)).count()));
    }

    /** A draw's payout: its money to the bound account, after the captcha and, until it is bound, the phone. */
    private Map<String, Object> lotteryPayout(User user, double money) {
        Map<String, Object> payout = new LinkedHashMap<>();
        payout.put("money", money);
        payout.put("withdrawId", "lottery-" + user.draws.size());
        payout.put("type", "3");
        payout.put("captchaId", "captcha-lottery");
        payout.put("verifyMode", "");
        payout.put("bindZfb", user.alipayUserId != null);
        payout.put("bindWx", user.wechatOpenId != null);
        payout.put("isVerifyCaptcha", true);
        payout.put("isVerifyPhone", user.phoneToken == null);
        return payout;
    }

    /** The red packet of a lost draw, once per lost draw. */
    private Object lotteryRed(User user) {
        if (user == null || user.lotteryRedsDue == 0) {
            return fail(400, "没有可领取的红包", null);
        }
        user.lotteryRedsDue--;
        user.money += LOTTERY_RED;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hongbaoMoneyStr", String.format("%.2f", LOTTERY_RED));
        data.put("userMoney", String.format("%.2f", user.money));
        return ok(data);
    }
}

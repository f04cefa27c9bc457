// Stand-in for the app's backend (every /app/... path, under all its placeholder hosts) and the IM provider's server API; it is also the SMS gateway: each code it sends is printed on its console.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Routes by path only, so it answers the app whatever host the code names, also as an HTTP proxy
 * (a proxied request line carries an absolute URI). All state lives in memory.
 */
public class StandInServer {

    /** The IM credentials the app signs its server API calls with (MyApplication, ChooseAttorneyActivity). */
    private static final String IM_APP_KEY = "YOUR_APP_KEY";
    private static final String IM_APP_SECRET = "YOUR_APP_SECRET";
    private static final String EXPIRED = "登录已过期，请重新登录";
    /** Paths answered without a login token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("/app/user/send_code",
            "/app/Register/reg", "/app/login/login", "/app/user/login_by_code", "/app/login/reset_password"));
    private static final String[][] TEMPLATES = {
            {"借款合同", "出借人（甲方）：____", "借款人（乙方）：____", "借款金额：人民币____元",
                    "借款期限：自____起至____止，年利率____%。", "乙方应按期归还本金及利息，逾期按日万分之五支付违约金。"},
            {"房屋租赁合同", "出租人（甲方）：____", "承租人（乙方）：____", "房屋坐落：____",
                    "租期：自____起至____止，月租金人民币____元。", "乙方应按时支付租金并妥善使用房屋。"},
            {"买卖合同", "卖方（甲方）：____", "买方（乙方）：____", "标的物：____，数量：____，总价：人民币____元。",
                    "交付时间及地点：____", "甲方保证标的物质量合格，乙方收货后____日内付清货款。"},
            {"劳务合同", "用工方（甲方）：____", "劳务方（乙方）：____", "劳务内容：____",
                    "劳务期限：自____起至____止，报酬人民币____元。", "乙方应按约定完成劳务，甲方应按时支付报酬。"},
    };
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/privacy/agreement.html", "<h2>用户协议</h2><p>本应用提供在线合同签署、调解及相关服务。"
                + "您注册即表示同意以真实身份使用本服务，并对您签署的合同内容负责。</p>");
        PAGES.put("/privacy/index.html", "<h2>隐私政策</h2><p>我们仅为完成实名认证与合同签署收集您的手机号、"
                + "姓名、证件信息及您上传的文件，不会向第三方提供。</p>");
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private final Map<Integer, Contract> contracts = new LinkedHashMap<>();
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, String> imTokens = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /**
     * The WeChat app id, merchant id and API key are drawn at random on each start; WeChat Pay
     * knows none of them, so orders signed with them have the right form but cannot be paid.
     */
    private final String wxAppId = "wx" + hex(8);
    private final String wxMchId = String.valueOf(1000000000 + random.nextInt(900000000));
    private final String wxApiKey = hex(16);
    /**
     * The Alipay app id and the RSA key pair made in the constructor are also random on each run;
     * no Alipay account holds the public half, so anything the app signs with the key handed out
     * by apprsa fails Alipay's check.
     */
    private final String aliAppId = "2021" + (100000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000L);
    private final String aliPrivateKey;
    private int nextUserId = 1;
    private int nextContractId = 1;
    private int nextFileId = 1;

    private StandInServer(int port) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, random);
            aliPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Listens on the loopback address only, so only clients on this machine reach it, unlike a
        // backend served to the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("StandInServer listening on http://127.0.0.1:" + server.port()
                + " (run the app with -Djiaoyibao.server=http://127.0.0.1:" + server.port() + ")");
    }

    /** Starts a server on the port; 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String tel) {
        return smsSent.get(tel);
    }

    /** For tests: sets the contract count of a registered user, as a purchase leaves it. */
    public synchronized void setContractCount(String tel, int count) {
        User u = users.get(tel);
        u.first = String.valueOf(count);
        u.second = String.valueOf(count + 100);
    }

    /** For tests: the last WeChat prepay order of a user (tel, total_fee, prepayid, trade_state), or null. */
    public synchronized Map<String, Object> lastOrder(String tel) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (tel.equals(orders.get(i).get("tel"))) return orders.get(i);
        }
        return null;
    }

    /** For tests: puts a contract sent by senderTel to receiverTel on the server; returns its id. */
    public synchronized int putContract(String senderTel, String receiverTel, String fileName, byte[] pdf,
                                        boolean finished) {
        User sender = users.get(senderTel);
        User receiver = users.get(receiverTel);
        Contract c = new Contract(nextContractId++, sender, receiverTel, fileName,
                store(fileName, "application/pdf", pdf).id);
        c.personalName = sender.trueName != null ? sender.trueName : senderTel;
        c.underSignName = receiver != null && receiver.trueName != null ? receiver.trueName : receiverTel;
        c.signed = finished;
        contracts.put(c.id, c);
        return c.id;
    }

    /** For tests: the IM group as JSON (name, members, messages), or null. */
    public synchronized String imGroup(String id) {
        return groups.containsKey(id) ? gson.toJson(groups.get(id)) : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Object result;
            synchronized (this) {
                result = route(path, r);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                type = reply.type;
                out = reply.body;
            } else {
                if (result == null) {
                    status = 404;
                    result = fail("接口不存在");
                }
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(fail("服务器异常：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Req r) throws IOException {
        if (path.startsWith("/app/file/")) {
            StoredFile f = files.get(num(path.split("/")[3], -1));
            return f == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, f.type, f.data);
        }
        if (path.startsWith("/app/sign/template/")) {
            int n = num(path.substring("/app/sign/template/".length()), -1);
            return n < 0 || n >= TEMPLATES.length ? null : html(template(TEMPLATES[n]));
        }
        if (PAGES.containsKey(path)) {
            return html(PAGES.get(path));
        }
        if (path.startsWith("/uploads/sign/avatar/defual_")) {
            return placeholder(path.contains("group") ? new Color(0x4CAF50) : new Color(0x607D8B));
        }
        if (path.endsWith(".json")) {
            return im(path, r);
        }
        String token = r.p("token");
        User me = users.get(tokens.get(token));
        if (path.startsWith("/app/") && !OPEN.contains(path) && me == null) {
            return fail(EXPIRED);
        }
        switch (path) {
            case "/app/user/send_code":
                return sendCode(r.p("tel"));
            case "/app/Register/reg":
                return register(r);
            case "/app/login/login": {
                User u = users.get(r.p("tel"));
                if (u == null) return fail("该用户不存在");
                return u.password.equals(r.p("password")) ? loggedIn(u) : fail("密码错误");
            }
            case "/app/user/login_by_code": {
                User u = users.get(r.p("tel"));
                if (u == null) return fail("该用户不存在");
                return takeCode(u.tel, r.p("code")) ? loggedIn(u) : fail("验证码错误");
            }
            case "/app/login/reset_password": {
                User u = users.get(r.p("phone"));
                if (u == null) return fail("该用户不存在");
                if (r.p("password").isEmpty()) return fail("请输入新密码");
                if (!takeCode(u.tel, r.p("code"))) return fail("验证码错误");
                u.password = r.p("password");
                return ok("errmsg", "修改成功", "token", newToken(u));
            }
            case "/app/login/choose_indentity":
                if (num(r.p("type"), -1) != 3 || me.identity != 2) return fail("认证失败");
                me.identity = 3;
                return ok("errmsg", "认证成功", "token", token, "u_indentity", me.identity);
            case "/app/user/get_user":
                return ok("token", token, "user", userJson(me, true));
            case "/app/user/deleteUser":
                users.remove(me.tel);
                tokens.values().removeIf(me.tel::equals);
                return ok("errmsg", "注销成功");
            case "/app/user/bind_email":
                if (r.p("u_email").isEmpty()) return fail("请输入合法邮箱");
                me.email = r.p("u_email");
                return ok("errmsg", "绑定成功", "token", token);
            case "/app/user/email_edit":
                if (r.p("myemail").isEmpty()) return fail("您还没有填写邮箱信息");
                if (!r.p("myemail").equals(r.p("myemail2"))) return fail("两次填写邮箱信息不一致");
                me.email = r.p("myemail");
                return ok("errmsg", "修改成功");
            case "/app/user/password_edit":
                if (!me.password.equals(r.p("password"))) return fail("原密码错误");
                if (r.p("mypassword").isEmpty()) return fail("请输入新密码");
                if (!r.p("mypassword").equals(r.p("mypassword2"))) return fail("两次输入的密码不一致");
                me.password = r.p("mypassword");
                return ok("errmsg", "修改成功", "token", token);
            case "/app/user/upload_avatar":
                if (r.upload == null) return fail("请选择图片");
                me.avatar = store(r.upload).path();
                return ok("errmsg", "头像更新成功", "u_avatar", me.avatar);
            case "/app/user/upload":
                if (r.upload == null) return fail("请选择文件");
                return ok("errmsg", "上传成功", "src", store(r.upload).path());
            case "/app/user/chat_token":
                me.rongToken = r.p("rong_token");
                return ok();
            case "/app/user/available": {
                int first = num(r.p("u_first_available"), -1);
                int second = num(r.p("u_second_available"), -1);
                if (first < 0 || second < 0) return fail("次数有误");
                me.first = String.valueOf(first);
                me.second = String.valueOf(second);
                return ok("token", token, "u_first_available", me.first, "u_second_available", me.second);
            }
            case "/app/user/curtime": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                return ok("curtime", format.format(new Date()));
            }
            case "/app/user/lawyerinfo":
                if (r.p("attorney_company").isEmpty() || r.p("attorney_num").isEmpty()
                        || r.p("attorney_category").isEmpty() || r.p("attorney_presentation").isEmpty()) {
                    return fail("您还有信息尚未填写");
                }
                me.attorneyCompany = r.p("attorney_company");
                me.attorneyNum = r.p("attorney_num");
                me.attorneyCategory = r.p("attorney_category");
                me.attorneyPresentation = r.p("attorney_presentation");
                return ok("errmsg", "提交成功");
            case "/app/user/submit_identify":
                return submitIdentify(me, r, token);
            case "/app/user/return_truename": {
                User u = users.get(r.p("u_tel"));
                if (u == null) return fail("该用户不存在");
                boolean verified = u.identity == 1 || u.identity == 3 || u.identity == 4;
                return ok("truename", verified ? u.trueName : "", "company", u.identity == 3 ? u.company : "");
            }
            case "/app/user/return_mobile":
                for (User u : users.values()) {
                    if (u.id == num(r.p("u_id"), -1)) return ok("mobile", u.tel, "truename", u.trueName);
                }
                return fail("该用户不存在");
            case "/app/user/getuserinfo": {
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (u.identity == 4) list.add(userJson(u, false));
                }
                return ok("token", token, "user", list);
            }
            case "/app/user/query_indentify": {
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    list.add(userJson(u, false));
                }
                return ok("token", token, "info", list);
            }
            case "/app/user/mediate": {
                Contract c = contracts.get(num(r.p("id"), -1));
                Group g = groups.get(r.p("id"));
                int mediate = num(r.p("mediate"), -1);
                if (c == null || !(c.isParty(me) || g != null && g.members.contains(me.tel))) return fail("合同不存在");
                if (mediate < 0 || mediate > 2) return fail("状态有误");
                c.mediate = mediate;
                return ok("errmsg", "状态更新成功");
            }
            case "/app/sign/get_online_contract": {
                List<Object> list = new ArrayList<>();
                String host = r.headers.getFirst("Host") != null ? r.headers.getFirst("Host") : "127.0.0.1:" + port();
                for (int i = 0; i < TEMPLATES.length; i++) {
                    list.add(json("name", TEMPLATES[i][0], "url", "http://" + host + "/app/sign/template/" + i));
                }
                return ok("array", list);
            }
            case "/app/sign/upload_pdf": {
                if (r.upload == null) return fail("请选择文件");
                if (r.p("under_sign_tel").isEmpty()) return fail("请填写签署方");
                String name = r.p("prototype_name").isEmpty() ? r.upload.name : r.p("prototype_name");
                Contract c = new Contract(nextContractId++, me, r.p("under_sign_tel"), name, store(r.upload).id);
                c.personalName = r.p("personal_name");
                c.underSignName = r.p("under_sign_name");
                contracts.put(c.id, c);
                return ok("errmsg", "上传成功", "id", String.valueOf(c.id));
            }
            case "/app/sign/upload_pdf_edit": {
                Contract c = contracts.get(num(r.p("id"), -1));
                if (c == null) return fail("合同不存在");
                if (!me.tel.equals(c.underSignTel)) return fail("您不是该合同的签署方");
                if (c.signed) return fail("该合同已签署完成");
                if (r.upload == null) return fail("请选择文件");
                c.fileId = store(r.upload).id;
                c.signed = true;
                return ok("errmsg", "签署成功", "id", String.valueOf(c.id));
            }
            case "/app/sign/upload_attachment": {
                Contract c = contracts.get(num(r.p("id"), -1));
                if (c == null || !c.isParty(me)) return fail("合同不存在");
                if (r.upload == null) return fail("您没有选择文件");
                c.attachmentId = store(r.upload).id;
                c.attachmentName = r.upload.name;
                return ok("errmsg", "附件上传成功");
            }
            case "/app/sign/get_wait_sign_me":
                return contractList(me, "wait_me_list", 3);
            case "/app/sign/get_wait_sign_others":
                return contractList(me, "wait_others_list", 1);
            case "/app/sign/get_already_sign_file":
                return contractList(me, "get_already_sign_file", 2);
            case "/app/sign/get_all_file":
                return contractList(me, "all_list", 0);
            case "/app/sign/fielDetele": {
                Contract c = contracts.get(num(r.p("id"), -1));
                if (c == null || !c.isParty(me)) return fail("删除失败");
                c.deletedBy.add(me.id);
                return ok("errmsg", "删除成功");
            }
            case "/app/wxpay/wx_pay":
                return wxPay(me, num(r.p("total_price"), -1));
            case "/app/wxpay/apprsa":
                return ok("APPID", aliAppId, "RSA2_PRIVATE", aliPrivateKey);
            default:
                return null;
        }
    }

    private Object sendCode(String tel) {
        if (!tel.matches("\\d{11}")) return fail("请输入合法手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        smsSent.put(tel, code);
        System.out.println("[SMS] " + tel + ": 您的验证码是 " + code);
        return ok("errmsg", "验证码已发送");
    }

    private boolean takeCode(String tel, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) return false;
        smsCodes.remove(tel);
        return true;
    }

    private Object register(Req r) {
        String tel = r.p("phone");
        if (!tel.matches("\\d{11}")) return fail("请输入合法手机号码");
        if (users.containsKey(tel)) return fail("该手机号已注册");
        if (r.p("password").isEmpty()) return fail("请输入密码");
        if (!takeCode(tel, r.p("code"))) return fail("验证码错误");
        users.put(tel, new User(nextUserId++, tel, r.p("password")));
        return ok("errmsg", "注册成功");
    }

    private Object loggedIn(User u) {
        u.lastTime = System.currentTimeMillis() / 1000;
        return ok("errmsg", "登录成功", "token", newToken(u), "u_indentity", u.identity,
                "u_first_available", u.first, "u_second_available", u.second);
    }

    private String newToken(User u) {
        String token = hex(16);
        tokens.put(token, u.tel);
        return token;
    }

    /** TYPE 1 person, 2 company (under review until BankPayActivity confirms), 7 mediator. */
    private Object submitIdentify(User me, Req r, String token) {
        int type = num(r.p("type"), -1);
        if (type != 1 && type != 2 && type != 7) return fail("认证类型有误");
        if (r.p("u_true_name").isEmpty() || r.p("u_idcard_no").isEmpty()) return fail("您还有信息尚未填写");
        if (type == 7 && me.attorneyNum == null) return fail("请先提交律师信息");
        if (type == 2 && (r.p("u_company").isEmpty() || r.p("u_bank").isEmpty() || r.p("u_bank_card_no").isEmpty())) {
            return fail("您还有信息尚未填写");
        }
        me.trueName = r.p("u_true_name");
        me.idcardNo = r.p("u_idcard_no");
        me.idcardFront = r.p("u_idcard_front");
        me.idcardBack = r.p("u_idcard_back");
        me.face = r.p("u_face");
        if (type == 1) {
            me.identity = 1;
        } else if (type == 7) {
            me.identity = 4;
        } else {
            me.identity = 2;
            me.company = r.p("u_company");
            me.bank = r.p("u_bank");
            me.bankCardNo = r.p("u_bank_card_no");
            me.bankCardName = r.p("u_bank_card_name").isEmpty() ? me.company : r.p("u_bank_card_name");
            me.bankCode = String.format("%06d", random.nextInt(1000000));
            me.bankMoney = String.format("0.%02d", 1 + random.nextInt(99));
            // The small deposit and its code are only printed for a tester to read; no money is
            // sent to the card, and the same values go back to the user in get_user as u_bank_code
            // and u_bank_money.
            System.out.println("[BANK] " + me.bank + " " + me.bankCardNo + " (" + me.bankCardName + "): 打款 "
                    + me.bankMoney + " 元，附言验证码 " + me.bankCode);
        }
        return ok("errmsg", "提交成功", "token", token, "u_indentity", me.identity);
    }

    private Object contractList(User me, String key, int wanted) {
        List<Object> rows = new ArrayList<>();
        for (Contract c : contracts.values()) {
            if (!c.isParty(me) || c.deletedBy.contains(me.id)) continue;
            int status = c.signed ? 2 : me.tel.equals(c.underSignTel) ? 3 : 1;
            if (wanted != 0 && status != wanted) continue;
            StoredFile f = files.get(c.fileId);
            Map<String, Object> row = json("id", c.id, "prototype_name", c.prototypeName, "filepath", f.path(),
                    "filesize", f.data.length, "create_time", c.createTime, "status", status, "user_id", c.userId,
                    "personal_name", c.personalName, "under_sign_tel", c.underSignTel,
                    "under_sign_name", c.underSignName, "mediate", c.mediate);
            if (c.attachmentId != null) {
                StoredFile a = files.get(c.attachmentId);
                int dot = c.attachmentName.lastIndexOf('.');
                row.put("wordfilename", c.attachmentName);
                row.put("wordfilepath", a.path().substring(1));
                row.put("wordfiletype", dot < 0 ? "" : c.attachmentName.substring(dot + 1));
                row.put("wordfilesize", String.valueOf(a.data.length));
            }
            rows.add(row);
        }
        return ok(key, rows.isEmpty() ? null : rows);
    }

    /** Records a prepay order and answers it signed for the WeChat SDK (MD5 over the sorted fields and the API key). */
    private Object wxPay(User me, int totalFee) {
        if (totalFee <= 0) return fail("金额有误");
        Map<String, Object> arr = new java.util.TreeMap<>();
        arr.put("appid", wxAppId);
        arr.put("noncestr", hex(16));
        arr.put("package", "Sign=WXPay");
        arr.put("partnerid", wxMchId);
        // The prepay id is made up here from the time and random hex, not issued by WeChat's
        // unified-order API, so the WeChat SDK can start no real payment with it.
        arr.put("prepayid", "wx" + System.currentTimeMillis() + hex(8));
        arr.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : arr.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        arr.put("sign", digest("MD5", text + "key=" + wxApiKey).toUpperCase());
        // The order keeps trade_state NOTPAY, since no payment notice can arrive and no route here
        // changes it; tests read it through lastOrder and set the purchased count with
        // setContractCount.
        orders.add(json("out_trade_no", hex(8), "tel", me.tel, "total_fee", totalFee,
                "prepayid", arr.get("prepayid"), "trade_state", "NOTPAY"));
        return ok("arr", arr);
    }

    /** The IM provider's server API: every call is signed with SHA-1(secret + Nonce + Timestamp). */
    private Object im(String path, Req r) {
        String sign = digest("SHA-1", IM_APP_SECRET + r.headers.getFirst("Nonce") + r.headers.getFirst("Timestamp"));
        // The signature follows the IM service's scheme, but is checked against the fixed key and
        // secret above, so calls pass only when the app is built with these same values.
        if (!IM_APP_KEY.equals(r.headers.getFirst("App-Key")) || !sign.equalsIgnoreCase(r.headers.getFirst("Signature"))) {
            return json("code", 1004, "errorMessage", "签名错误");
        }
        switch (path) {
            case "/user/getToken.json": {
                String userId = r.p("userId");
                if (userId.isEmpty()) return json("code", 1002, "errorMessage", "userId 不能为空");
                // The token is Base64 of random hex, "@" and the user id; the real IM service
                // would refuse it, and it works only because the app's RongIM stub accepts any
                // non-empty token.
                String token = Base64.getEncoder().encodeToString((hex(24) + "@" + userId).getBytes(StandardCharsets.UTF_8));
                imTokens.put(userId, token);
                return json("code", 200, "userId", userId, "token", token);
            }
            case "/group/create.json": {
                List<String> members = r.all("userId");
                if (r.p("groupId").isEmpty() || members.isEmpty()) return json("code", 1002, "errorMessage", "参数错误");
                groups.put(r.p("groupId"), new Group(r.p("groupName"), members));
                return json("code", 200);
            }
            case "/message/group/publish.json":
                // Messages are only appended to the group's in-memory list, for imGroup to return;
                // none is delivered to the members' clients as the IM service would push it.
                for (String id : r.all("toGroupId")) {
                    Group g = groups.get(id);
                    if (g == null) return json("code", 1002, "errorMessage", "群组不存在");
                    g.messages.add(json("fromUserId", r.p("fromUserId"), "objectName", r.p("objectName"),
                            "content", r.p("content"), "time", System.currentTimeMillis()));
                }
                return json("code", 200);
            default:
                return null;
        }
    }

    private Map<String, Object> userJson(User u, boolean own) {
        Map<String, Object> m = json("u_id", u.id, "u_name", u.tel, "u_true_name", u.trueName, "u_tel", u.tel,
                "u_indentity", u.identity, "u_avatar", u.avatar, "u_company", u.company,
                "attorney_company", u.attorneyCompany, "attorney_num", u.attorneyNum,
                "attorney_category", u.attorneyCategory, "attorney_presentation", u.attorneyPresentation);
        if (own) {
            m.putAll(json("u_email", u.email, "u_retime", u.retime, "u_last_time", u.lastTime,
                    "u_idcard_no", u.idcardNo, "u_idcard_front", u.idcardFront, "u_idcard_back", u.idcardBack,
                    "u_bank", u.bank, "u_bank_card_no", u.bankCardNo, "u_bank_card_name", u.bankCardName,
                    "u_bank_code", u.bankCode, "u_bank_money", u.bankMoney, "u_first_available", u.first,
                    "u_second_available", u.second, "rong_token", u.rongToken));
        }
        return m;
    }

    private StoredFile store(Upload upload) {
        return store(upload.name, upload.type, upload.data);
    }

    private StoredFile store(String name, String type, byte[] data) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String guessed = URLConnection.guessContentTypeFromName(safe);
        boolean real = type != null && !type.endsWith("/*") && !type.isEmpty();
        StoredFile f = new StoredFile(nextFileId++, safe, real ? type : guessed != null ? guessed
                : "application/octet-stream", data);
        files.put(f.id, f);
        return f;
    }

    private static String template(String[] t) {
        StringBuilder s = new StringBuilder("<h2 style=\"text-align:center\">" + t[0] + "</h2>");
        for (int i = 1; i < t.length; i++) {
            s.append("<p>").append(i).append("、").append(t[i].replace("____", "<input size=\"10\">")).append("</p>");
        }
        return s.append("<p>甲方（签章）：</p><p>乙方（签章）：</p>").toString();
    }

    private static Reply html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply placeholder(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static Map<String, Object> json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = json("error", 0, "errmsg", "成功");
        m.putAll(json(kv));
        return m;
    }

    private static Map<String, Object> fail(String errmsg) {
        return json("error", 1, "errmsg", errmsg);
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String digest(String algorithm, String text) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    /** A request's form fields (query, url-encoded body or multipart) and its uploaded file. */
    private static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Headers headers;
        Upload upload;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            byte[] body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String p(String name) {
            List<String> values = params.get(name);
            return values == null ? "" : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, byte[] delimiter) {
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
                if (next < 0) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                if (file.find()) {
                    String fileName = file.group(1).replace('\\', '/');
                    upload = new Upload(fileName.substring(fileName.lastIndexOf('/') + 1),
                            type.find() ? type.group(1).trim() : null, content);
                } else if (name.find()) {
                    add(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private static final class StoredFile {
        final int id;
        final String name;
        final String type;
        final byte[] data;

        StoredFile(int id, String name, String type, byte[] data) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.data = data;
        }

        /** The download path, as the app appends it to a host. */
        String path() {
            return "/app/file/" + id + "/" + name;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class User {
        final int id;
        final String tel;
        final long retime = System.currentTimeMillis() / 1000;
        String password;
        /** 0 none, 1 person, 2 company under review, 3 company, 4 mediator. */
        int identity;
        /** The contract count and its companion value (count + 100), as the app sends them to available. */
        String first = "0";
        String second = "100";
        long lastTime;
        String trueName, email, avatar, rongToken, idcardNo, idcardFront, idcardBack, face;
        String company, bank, bankCardNo, bankCardName, bankCode, bankMoney;
        String attorneyCompany, attorneyNum, attorneyCategory, attorneyPresentation;

        User(int id, String tel, String password) {
            this.id = id;
            this.tel = tel;
            this.password = password;
        }
    }

    /** Sent by userId to underSignTel; status per viewer: 1 waiting for the other side, 3 waiting for me, 2 finished. */
    private static final class Contract {
        final int id;
        final int userId;
        final String underSignTel;
        final String prototypeName;
        final long createTime = System.currentTimeMillis() / 1000;
        final Set<Integer> deletedBy = new HashSet<>();
        String personalName, underSignName, attachmentName;
        int fileId;
        Integer attachmentId;
        boolean signed;
        /** 0 none, 1 under mediation, 2 mediated. */
        int mediate;

        Contract(int id, User sender, String underSignTel, String prototypeName, int fileId) {
            this.id = id;
            this.userId = sender.id;
            this.underSignTel = underSignTel;
            this.prototypeName = prototypeName;
            this.fileId = fileId;
        }

        boolean isParty(User u) {
            return userId == u.id || u.tel.equals(underSignTel);
        }
    }

    private static final class Group {
        final String name;
        final List<String> members;
        final List<Map<String, Object>> messages = new ArrayList<>();

        Group(String name, List<String> members) {
            this.name = name;
            this.members = members;
        }
    }
}

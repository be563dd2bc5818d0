// Stand-in for the platform's API server, which cannot be had here (see the class comment).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanotix.sdtl.kit.DesKit;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.Data.Bank;
import stubs.server.Data.Bid;
import stubs.server.Data.Card;
import stubs.server.Data.Deal;
import stubs.server.Data.Debt;
import stubs.server.Data.Invest;
import stubs.server.Data.Mail;
import stubs.server.Data.News;
import stubs.server.Data.Offer;
import stubs.server.Data.Packet;
import stubs.server.Data.User;

/**
 * Stand-in for the platform's API server, on loopback only. GET /api?OPT=n&... answers every
 * operation of the app's ApiClient from the in-memory state in Data (no canned replies); GET
 * /img/<name>.png serves small solid PNGs (news thumbs, banner ads), GET /download/<file> the update
 * file, GET /news/<id>.html and /invite/<name> small pages for the banner and invitation links.
 * SMS codes are "sent" by printing "sms <cellphone> <code>"; tests read them with lastSms.
 *
 * Seed users (log in by user name or cellphone):
 *   demo     / 13800138000  password demo123  trade password 123456  (王小明; card 招商银行 尾号6789)
 *   zhangsan / 13900139000  password zhang123 trade password 654321
 *   lisi     / 13700137000  password lisi123  no trade password
 *
 * Start alone (after mvn test-compile; port default 18090, the app's api_url):
 *   java -cp target/test-classes:target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *       stubs.server.ApiServer 18090
 */
public class ApiServer {

    static final String KEY = "DES_KEY_PLACEHOLDER";
    static final int PAGE_SIZE = 10;
    static final int VERSION_CODE = 2;
    static final String VERSION_NAME = "1.1.0";
    static final String APK = "app-" + VERSION_NAME + ".apk";
    static final String[] TRANSFER = {"未转让", "转让中", "已受让"};

    private final HttpServer server;
    private final Data data = new Data();
    private final Map<String, String> codes = new HashMap<>();  // codes not used yet, by cellphone
    private final Map<String, String> sent = new HashMap<>();   // last code sent, by cellphone
    private final Set<String> verified = new HashSet<>();       // cellphones whose register code passed OPT 180
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Random random = new Random();
    private String base;  // http://host:port as the current request reached this server
    private Date now;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastSms(String cellphone) {
        return sent.get(cellphone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port);
        System.out.println("api server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/api");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
            now = new Date();
            News n = path.matches("/news/\\d+\\.html") ? news(Long.parseLong(path.replaceAll("\\D", ""))) : null;
            User inviter = path.startsWith("/invite/") ? byName(path.substring(8)) : null;
            String type = "application/json; charset=utf-8";
            int status = 200;
            byte[] body;
            if (path.equals("/api")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                body = gson.toJson(api(q)).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/img/\\w+\\.png")) {
                String name = path.substring(5, path.length() - 4);
                boolean banner = name.startsWith("banner");
                body = png(banner ? 640 : 160, banner ? 240 : 120, name.hashCode() & 0x7f7f7f | 0x404040);
                type = "image/png";
            } else if (path.equals("/download/" + APK)) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if (n != null) {
                body = html(n.title, n.subtitle + "<p><img src=\"" + image(n) + "\"></p>");
                type = "text/html; charset=utf-8";
            } else if (inviter != null) {
                body = html("邀请注册", "好友 " + inviter.username + " 邀请您注册，注册即送红包和加息券。");
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
            if (!path.equals("/api")) System.out.println(ex.getRequestMethod() + " " + path + " " + status);
            ex.getResponseHeaders().set("Content-Type", type);
            // one request a connection: no idle connection of a stopped server stays in the app's pool
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private Map<String, Object> api(Map<String, String> q) {
        Map<String, Object> r;
        int opt = -1;
        try {
            opt = (int) num(q, "OPT");
            r = operation(opt, q);
        } catch (NumberFormatException e) {
            r = fail("请求参数错误");
        }
        System.out.println("api OPT=" + opt + " -> " + r.get("error") + " " + r.get("msg"));
        return r;
    }

    private Map<String, Object> operation(int opt, Map<String, String> q) {
        switch (opt) {
            case 1: return login(q);
            case 3: return userInfo(q);
            case 4: case 177: return sendCode(q);
            case 180: return verifyCode(q);
            case 181: return register(q);
            case 176: return resetPassword(q);
            case 103: return resetPayPassword(q);
            case 98: return cards(q);
            case 99: return bindCard(q);
            case 175: return topUp(q);
            case 144: return withdraw(q);
            case 97: return deals(q);
            case 122: return home();
            case 184: return explore();
            case 10: return bids();
            case 11: return bidInfo(q);
            case 12: return bidInvests(q);
            case 22: return calculate(q);
            case 15: return investBidInfo(q);
            case 16: return investBid(q);
            case 30: return debts(q);
            case 31: return debtInfo(q);
            case 32: return debtOffers(q);
            case 33: return investDebtInfo(q);
            case 34: return investDebt(q);
            case 40: return invests(q);
            case 179: return investInfo(q);
            case 178: return assetInfo(q);
            case 185: return packets(q, false);
            case 186: return packets(q, true);
            case 83: return mails(q);
            case 85: return readMails(q);
            case 127: return version(q);
            case 167: return provinces();
            default: return fail("不支持的操作");
        }
    }

    // ---- users and codes ----

    private Map<String, Object> login(Map<String, String> q) {
        String name = str(q, "name");
        String pwd = pwd(q, "pwd");
        for (User u : data.users) {
            if ((name.equals(u.username) || name.equals(u.cellphone)) && u.password.equals(pwd)) {
                Map<String, Object> r = userJson(u);
                r.put("msg", "登录成功");
                return r;
            }
        }
        return fail("用户名或密码错误");
    }

    private Map<String, Object> userInfo(Map<String, String> q) {
        User u = user(q, "id");
        return u == null ? fail("请先登录") : userJson(u);
    }

    private Map<String, Object> sendCode(Map<String, String> q) {
        String cellphone = str(q, "cellPhone");
        if (!cellphone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(cellphone, code);
        sent.put(cellphone, code);
        System.out.println("sms " + cellphone + " " + code);
        return ok("验证码已发送");
    }

    /** Uses up the code sent to the cellphone when it matches. */
    private boolean useCode(String cellphone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(cellphone))) return false;
        codes.remove(cellphone);
        return true;
    }

    private Map<String, Object> verifyCode(Map<String, String> q) {
        String cellphone = str(q, "cellPhone");
        if (!useCode(cellphone, str(q, "smsCode"))) return fail("验证码错误");
        verified.add(cellphone);
        return ok("验证成功");
    }

    private Map<String, Object> register(Map<String, String> q) {
        String cellphone = str(q, "cellPhone");
        String password = pwd(q, "password");
        String referrer = str(q, "referrerName");
        String realName = str(q, "realityName");
        String idNo = str(q, "cardId");
        if (byName(cellphone) != null) return fail("该手机号已注册");
        if (!verified.contains(cellphone)) return fail("请先验证手机号");
        if (password.isEmpty()) return fail("请设置登录密码");
        if (!referrer.isEmpty() && byName(referrer) == null) return fail("推荐人不存在");
        if (realName.isEmpty()) return fail("请输入真实姓名");
        if (!idNo.matches("\\d{17}[\\dXx]|\\d{15}")) return fail("身份证号码格式不正确");
        for (User o : data.users) if (idNo.equalsIgnoreCase(o.idNo)) return fail("该身份证号已注册");
        verified.remove(cellphone);
        User u = new User();
        u.id = data.nextId++;
        u.username = "m" + cellphone.substring(7) + u.id;
        u.cellphone = cellphone;
        u.password = password;
        u.realName = realName;
        u.idNo = idNo.toUpperCase();
        u.referrer = referrer.isEmpty() ? null : byName(referrer).username;
        data.users.add(u);
        data.mail(u, "欢迎加入", "欢迎注册成为平台用户！已送您10元红包和1%加息券，投资时可用。", 0, false);
        data.packet(u, false, "注册红包", 10, 500, 0, 30, null);
        data.packet(u, true, "加息券", 1.0, 0, 0, 30, null);
        return ok("注册成功，您的用户名是" + u.username + "，请登录");
    }

    private Map<String, Object> resetPassword(Map<String, String> q) {
        String cellphone = str(q, "cellPhone");
        String password = pwd(q, "newpwd");
        User u = null;
        for (User o : data.users) if (o.cellphone.equals(cellphone)) u = o;
        if (u == null) return fail("该手机号未注册");
        if (password.isEmpty()) return fail("请输入新密码");
        if (!useCode(cellphone, str(q, "smsCode"))) return fail("验证码错误");
        u.password = password;
        return ok("登录密码已重置，请用新密码登录");
    }

    private Map<String, Object> resetPayPassword(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        String password = pwd(q, "newdealpwd");
        if (!u.cellphone.equals(str(q, "cellPhone"))) return fail("手机号与账户不符");
        if (password.isEmpty()) return fail("请输入交易密码");
        if (!useCode(u.cellphone, str(q, "randomCode"))) return fail("验证码错误");
        u.payPassword = password;
        return ok("交易密码设置成功");
    }

    private Map<String, Object> userJson(User u) {
        double frozen = 0, invested = 0;
        for (Invest v : data.invests) {
            if (v.userId != u.id) continue;
            invested += v.amount;
            if (data.status(v, now) <= 3) frozen += v.pay;  // 待满标 / 待放款: money not lent yet
        }
        int unread = 0;
        for (Mail m : data.mails) if (m.userId == u.id && !m.read) unread++;
        StringBuilder banks = new StringBuilder();
        for (Bank b : data.banks) {
            banks.append(banks.length() > 0 ? "|" : "").append(b.name).append('-').append(b.code)
                    .append("-单笔限额").append((long) b.limit / 10000).append("万元");
        }
        return ok("", "id", encodeId(u.id), "username", u.username, "realName", u.realName, "idNo", u.idNo,
                "mobile", u.cellphone, "accountAmount", Data.round(u.balance + frozen), "availableBalance", u.balance,
                "frozen", Data.round(frozen), "vipStatus", invested >= 50000, "unReadMsgCount", unread,
                "bankLimitAmount", banks.toString(), "spreadLink", base + "/invite/" + u.username,
                "spreadTitle", u.realName + "邀请您注册，注册即送红包和加息券");
    }

    // ---- cards, top-up, withdraw, deals ----

    private Map<String, Object> cards(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Card c : data.cards) if (c.userId == u.id) list.add(m("id", c.id, "bankName", c.bankName, "account", c.account));
        return ok("", "userBanks", list);
    }

    private Map<String, Object> bindCard(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        String account = str(q, "addAccount");
        String mobile = str(q, "mobile");
        Bank bank = null;
        for (Bank b : data.banks) if (b.code.equals(str(q, "bankCode"))) bank = b;
        if (bank == null) return fail("请选择开户银行");
        if (!account.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        if (!str(q, "accountName").equals(u.realName)) return fail("开户名须与实名认证的姓名一致");
        int count = 0;
        for (Card c : data.cards) {
            if (c.account.equals(account)) return fail("该银行卡已绑定");
            if (c.userId == u.id) count++;
        }
        if (count >= 2) return fail("最多可绑定2张银行卡");
        if (!useCode(mobile, str(q, "validate"))) return fail("验证码错误");
        Card c = data.card(u.id, bank.code, account, mobile);
        c.branch = str(q, "branchBankName");
        c.province = str(q, "proviceCode");
        c.city = str(q, "cityCode");
        return ok("银行卡绑定成功");
    }

    /** A refusal message when the trade password does not fit, else null. */
    private static String payCheck(User u, String password) {
        if (u.payPassword == null) return "请先设置交易密码";
        return u.payPassword.equals(password) ? null : "交易密码错误";
    }

    private Card card(User u, long id) {
        for (Card c : data.cards) if (c.id == id && c.userId == u.id) return c;
        return null;
    }

    private Map<String, Object> topUp(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        double money = Data.round(num(q, "money"));
        Card c = card(u, (long) num(q, "cardId"));
        if (money <= 0) return fail("请输入充值金额");
        if (c == null) return fail("请选择银行卡");
        String refusal = payCheck(u, pwd(q, "payPassword"));
        if (refusal != null) return fail(refusal);
        for (Bank b : data.banks) if (b.code.equals(c.bankCode) && money > b.limit) return fail(b.name + "单笔限额" + money(b.limit) + "元");
        deal(u, "充值", money);
        return ok("充值成功，" + money(money) + "元已到账");
    }

    private Map<String, Object> withdraw(Map<String, String> q) {
        User u = user(q, "user_id");
        if (u == null) return fail("请先登录");
        double amount = Data.round(num(q, "amount"));
        Card c = card(u, (long) num(q, "bankId"));
        if (amount <= 0) return fail("请输入提现金额");
        if (c == null) return fail("请选择银行卡");
        String refusal = payCheck(u, pwd(q, "payPassword"));
        if (refusal != null) return fail(refusal);
        if (amount > u.balance) return fail("可用余额不足，当前可用" + money(u.balance) + "元");
        deal(u, "提现", -amount);
        return ok("提现成功，" + money(amount) + "元将转入" + c.bankName + "尾号" + c.account.substring(c.account.length() - 4));
    }

    private void deal(User u, String name, double amount) {
        u.balance = Data.round(u.balance + amount);
        Deal d = new Deal();
        d.id = data.nextId++;
        d.userId = u.id;
        d.name = name;
        d.amount = amount;
        d.balance = u.balance;
        d.createdAt = now;
        data.deals.add(d);
    }

    private Map<String, Object> deals(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Deal d : data.deals) {
            if (d.userId == u.id) list.add(0, m("id", d.id, "name", d.name, "amount", d.amount, "balance", d.balance, "createdAt", date(d.createdAt)));
        }
        return page(list, q);
    }

    // ---- news and bids ----

    private News news(long id) {
        for (News n : data.news) if (n.id == id) return n;
        return null;
    }

    private String image(News n) {
        return base + "/img/" + n.image + ".png";
    }

    private List<Object> newsList(boolean ads) {
        List<Object> list = new ArrayList<>();
        for (News n : data.news) {
            if (n.ad == ads) list.add(m("id", n.id, "title", n.title, "subtitle", n.subtitle, "thumb", image(n), "link", base + "/news/" + n.id + ".html"));
        }
        return list;
    }

    private Map<String, Object> home() {
        List<Object> quality = new ArrayList<>();
        for (Bid b : sortedBids()) if (b.quality) quality.add(bidJson(b));
        return ok("", "homeAds", newsList(true), "qualityBids", quality);
    }

    private Map<String, Object> explore() {
        List<Object> list = newsList(false);
        return ok("", "list", list, "totalNum", list.size());
    }

    /** Open bids first, newest first. */
    private List<Bid> sortedBids() {
        List<Bid> list = new ArrayList<>(data.bids);
        list.sort(Comparator.comparing((Bid b) -> data.surplus(b) <= 0).thenComparing(b -> b.createdAt, Comparator.reverseOrder()));
        return list;
    }

    private Map<String, Object> bids() {
        List<Object> list = new ArrayList<>();
        for (Bid b : sortedBids()) list.add(bidJson(b));
        return ok("", "list", list, "totalNum", list.size());
    }

    private Map<String, Object> bidJson(Bid b) {
        double surplus = data.surplus(b);
        return m("id", b.id, "bid_type_name", b.typeName, "is_enterprise_bid", b.enterprise, "title", b.title,
                "amount", b.amount, "apr", b.apr, "novice_flag", b.novice ? 1 : 0, "novice_apr", b.noviceApr,
                "period", b.period, "period_unit", b.periodUnit, "repayment_type_name", Data.REPAY_NAMES[b.repayType],
                "min_invest_amount", b.min, "surplus_invest_amount", surplus,
                "deadline", b.loadType() == 1 ? b.period + "天" : b.deadline() + "个月",
                "schedules", Data.round((b.amount - surplus) * 100 / b.amount), "description", b.description,
                "paymentType", b.repayType, "discountType", b.discountType, "borrowtype", b.borrowType);
    }

    private Map<String, Object> bidInfo(Map<String, String> q) {
        Bid b = data.bid((long) num(q, "borrowId"));
        return b == null ? fail("标的不存在") : ok("", "item", bidJson(b));
    }

    private Map<String, Object> bidInvests(Map<String, String> q) {
        long bidId = (long) num(q, "borrowId");
        List<Object> list = new ArrayList<>();
        for (Invest v : data.invests) {
            if (v.bidId == bidId) list.add(0, m("id", v.id, "name", Data.mask(data.owner(v, v.createdAt).username), "amount", v.amount, "createdAt", date(v.createdAt)));
        }
        return page(list, q);
    }

    private Map<String, Object> calculate(Map<String, String> q) {
        double amount = num(q, "amount");
        int deadline = (int) num(q, "deadline");
        if (amount <= 0) return fail("请输入正确的投资金额");
        if (deadline <= 0) return fail("借款期限不正确");
        double interest = 0;
        for (double[] p : Data.schedule(amount, num(q, "apr"), deadline, (int) num(q, "repayType"), (int) num(q, "loadType"))) interest += p[1];
        interest += amount * num(q, "awardScale") / 100 + num(q, "bonus");  // 投标奖励
        return ok("", "interest", Data.round(interest));
    }

    // ---- investing in bids ----

    private List<Packet> usable(User u, Bid b, boolean coupon) {
        List<Packet> list = new ArrayList<>();
        boolean allowed = coupon ? b.discountType == 2 || b.discountType == 3 : b.discountType == 1 || b.discountType == 3;
        for (Packet p : data.packets) if (allowed && p.userId == u.id && p.coupon == coupon && p.type(now) == 0 && !p.beganAt.after(now)) list.add(p);
        return list;
    }

    private Map<String, Object> investBidInfo(Map<String, String> q) {
        Bid b = data.bid((long) num(q, "borrowId"));
        User u = user(q, "id");
        if (b == null) return fail("标的不存在");
        if (u == null) return fail("请先登录");
        List<Object> redpacks = new ArrayList<>(), coupons = new ArrayList<>();
        for (Packet p : usable(u, b, false)) {
            redpacks.add(m("id", p.id, "sn", p.sn, "name", p.name, "money", p.money, "limit", limit(p), "beganAt", date(p.beganAt), "endedAt", date(p.endedAt)));
        }
        for (Packet p : usable(u, b, true)) coupons.add(couponJson(p));
        return ok("", "item", bidJson(b), "availableBalance", u.balance, "payPassword", u.payPassword != null,
                "redpacks", redpacks, "coupons", coupons);
    }

    private Map<String, Object> investBid(Map<String, String> q) {
        Bid b = data.bid((long) num(q, "borrowId"));
        User u = user(q, "userId");
        if (b == null) return fail("标的不存在");
        if (u == null) return fail("请先登录");
        double amount = num(q, "amount"), surplus = data.surplus(b);
        if (surplus <= 0) return fail("该标的已满标");
        String refusal = payCheck(u, pwd(q, "dealPwd"));
        if (refusal != null) return fail(refusal);
        if (amount <= 0) return fail("请输入投资金额");
        if (amount < b.min && amount < surplus) return fail("投资金额不能低于起投金额" + money(b.min) + "元");
        if (amount > surplus) return fail("投资金额超过剩余可投金额" + money(surplus) + "元");
        if (b.novice) for (Invest v : data.invests) if (v.origUserId == u.id) return fail("新手标仅限首次投资的用户");
        Packet redpack = null, coupon = null;
        long ecvid = (long) num(q, "ecvid"), couponId = (long) num(q, "couponid");
        for (Packet p : usable(u, b, false)) if (p.id == ecvid) redpack = p;
        for (Packet p : usable(u, b, true)) if (p.id == couponId) coupon = p;
        if (ecvid > 0 && redpack == null) return fail("该红包不可用");
        if (couponId > 0 && coupon == null) return fail("该加息券不可用");
        if (redpack != null && amount < redpack.minInvest) return fail("投资满" + money(redpack.minInvest) + "元才可使用该红包");
        double pay = Data.round(amount - (redpack == null ? 0 : redpack.money));
        if (pay > u.balance) return fail("可用余额不足，请先充值");

        Invest v = new Invest();
        v.id = data.nextId++;
        v.userId = v.origUserId = u.id;
        v.bidId = b.id;
        v.amount = amount;
        v.pay = pay;
        v.couponApr = coupon == null ? 0 : coupon.money;
        v.rate = b.apr + b.noviceApr + v.couponApr;
        v.createdAt = now;
        data.invests.add(v);
        if (redpack != null) redpack.usedAt = now;
        if (coupon != null) coupon.usedAt = now;
        deal(u, "投资 " + b.title, -pay);
        String text = "您已成功投资「" + b.title + "」" + money(amount) + "元"
                + (redpack != null ? "，红包抵扣" + money(redpack.money) + "元" : "")
                + (coupon != null ? "，加息" + coupon.money + "%" : "") + "，实际支付" + money(pay) + "元。";
        data.mail(u, "投资成功", text, 0, false);
        return ok(text);
    }

    // ---- debt transfers ----

    private Debt debt(long id) {
        for (Debt d : data.debts) if (d.id == id) return d;
        return null;
    }

    /** The debt with the figures of the investment behind it: total, received, what is left, next due date. */
    private Map<String, Object> debtJson(Debt d) {
        Invest v = data.invest(d.investId);
        Bid b = data.bid(v.bidId);
        double[][] s = data.schedule(v);
        double total = 0, receipt = 0, corpus = v.amount;
        Date next = null;
        for (int i = 0; i < s.length; i++) {
            Date due = Data.due(b, i, s.length);
            total += s[i][0] + s[i][1];
            if (!due.after(now)) {
                receipt += s[i][0] + s[i][1];
                corpus -= s[i][0];
            } else if (next == null) {
                next = due;
            }
        }
        return m("id", d.id, "title", d.title, "amount", Data.round(total - receipt), "apr", v.rate, "reason", d.reason,
                "isQuality", d.quality, "price", d.price, "offer", d.offer, "bidAmount", b.amount, "status", d.status,
                "createdAt", date(d.createdAt), "expiredAt", date(d.expiredAt),
                "repaidAt", date(next != null ? next : Data.due(b, s.length - 1, s.length)),
                "receiveMoney", Data.round(total), "receiptMoney", Data.round(receipt), "surplusMoney", Data.round(total - receipt),
                "receiveCorpus", Data.round(corpus), "isOverdue", false, "corpus", v.amount);
    }

    /** apr &gt; 0: at least that rate; debtAmount &gt; 0: at most that amount; orderType 1 by rate, 2 by amount, else newest. */
    private Map<String, Object> debts(Map<String, String> q) {
        double apr = num(q, "apr"), max = num(q, "debtAmount");
        int order = (int) num(q, "orderType");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Debt> all = new ArrayList<>(data.debts);
        all.sort(Comparator.comparing((Debt d) -> d.createdAt).reversed());
        for (Debt d : all) {
            Map<String, Object> j = debtJson(d);
            if ((apr <= 0 || (double) j.get("apr") >= apr) && (max <= 0 || (double) j.get("amount") <= max)) list.add(j);
        }
        if (order == 1) list.sort(Comparator.comparing(j -> -(double) j.get("apr")));
        if (order == 2) list.sort(Comparator.comparing(j -> (double) j.get("amount")));
        return ok("", "list", list, "totalNum", list.size());
    }

    private Map<String, Object> debtInfo(Map<String, String> q) {
        Debt d = debt((long) num(q, "id"));
        return d == null ? fail("债权不存在") : ok("", "item", debtJson(d));
    }

    private Map<String, Object> debtOffers(Map<String, String> q) {
        Debt d = debt((long) num(q, "creditorId"));
        if (d == null) return fail("债权不存在");
        List<Object> list = new ArrayList<>();
        for (Offer o : d.offers) list.add(0, m("name", o.name, "amount", o.amount, "createdAt", date(o.createdAt)));
        return page(list, q);
    }

    private Map<String, Object> investDebtInfo(Map<String, String> q) {
        Debt d = debt((long) num(q, "creditorId"));
        User u = user(q, "id");
        if (d == null) return fail("债权不存在");
        if (u == null) return fail("请先登录");
        return ok("", "item", debtJson(d), "availableBalance", u.balance, "payPassword", u.payPassword != null, "dealPassword", true);
    }

    private Map<String, Object> investDebt(Map<String, String> q) {
        Debt d = debt((long) num(q, "creditorId"));
        User u = user(q, "id");
        if (d == null) return fail("债权不存在");
        if (u == null) return fail("请先登录");
        double amount = num(q, "amount");
        if (d.status == 3) return fail("该债权已成交");
        if (d.expiredAt.before(now)) return fail("该债权转让已结束");
        if (d.sellerId == u.id) return fail("不能购买自己转让的债权");
        String refusal = payCheck(u, pwd(q, "dealPwd"));
        if (refusal != null) return fail(refusal);
        if (amount < d.offer) return fail("出价不能低于转让价格" + money(d.offer) + "元");
        if (amount > u.balance) return fail("可用余额不足，请先充值");
        Invest v = data.invest(d.investId);
        User seller = data.owner(v, now);
        deal(u, "购买债权 " + d.title, -amount);
        deal(seller, "债权转让 " + d.title, amount);
        v.userId = u.id;
        v.since = now;
        v.transferStatus = 2;
        d.status = 3;
        d.offer = amount;
        d.offers.add(new Offer(Data.mask(u.username), amount, now));
        data.mail(u, "债权购买成功", "您已成功购买「" + d.title + "」，支付" + money(amount) + "元。", 0, false);
        data.mail(seller, "债权转让成功", "您转让的「" + d.title + "」已成交，成交价" + money(amount) + "元已转入可用余额。", 0, false);
        return ok("购买成功，支付" + money(amount) + "元");
    }

    // ---- the user's investments and assets ----

    /** {due corpus, due interest, received corpus, received interest} of the holder's share. */
    private double[] share(Invest v) {
        Bid b = data.bid(v.bidId);
        double[][] s = data.schedule(v);
        double[] r = new double[4];
        for (int i = 0; i < s.length; i++) {
            Date due = b.lentAt == null ? null : Data.due(b, i, s.length);
            boolean received = due != null && !due.after(now);
            if (received && v.since != null && !due.after(v.since)) continue;  // paid to the holder before
            r[received ? 2 : 0] += s[i][0];
            r[received ? 3 : 1] += s[i][1];
        }
        return r;
    }

    private Map<String, Object> investJson(Invest v) {
        Bid b = data.bid(v.bidId);
        double[] s = share(v);
        return m("id", v.id, "title", b.title, "amount", v.amount, "apr", Data.round(v.rate - b.noviceApr), "noviceApr", b.noviceApr,
                "repaymentType", Data.REPAY_NAMES[b.repayType], "status", data.status(v, now), "transferStatus", v.transferStatus,
                "transferStatusText", TRANSFER[v.transferStatus], "profit", Data.round(s[1] + s[3]),
                "createdAt", date(v.since != null ? v.since : v.createdAt), "userId", v.userId, "bidId", b.id, "bidAmount", b.amount);
    }

    private Map<String, Object> invests(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        List<Invest> mine = new ArrayList<>();
        for (Invest v : data.invests) if (v.userId == u.id) mine.add(v);
        mine.sort(Comparator.comparing((Invest v) -> v.since != null ? v.since : v.createdAt).reversed());
        List<Object> list = new ArrayList<>();
        for (Invest v : mine) list.add(investJson(v));
        return page(list, q);
    }

    private Map<String, Object> investInfo(Map<String, String> q) {
        User u = user(q, "userId");
        if (u == null) return fail("请先登录");
        Invest v = data.invest((long) num(q, "id"));
        long bidId = (long) num(q, "bidId");
        if (v == null || v.userId != u.id || (bidId > 0 && bidId != v.bidId)) return fail("投资记录不存在");
        return ok("", "item", investJson(v));
    }

    private Map<String, Object> assetInfo(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        double[] sum = new double[4];
        for (Invest v : data.invests) {
            if (v.userId != u.id) continue;
            double[] s = share(v);
            for (int i = 0; i < 4; i++) sum[i] += s[i];
        }
        return ok("", "item", m("dueCorpus", Data.round(sum[0]), "dueInterest", Data.round(sum[1]), "dueTotal", Data.round(sum[0] + sum[1]),
                "recCorpus", Data.round(sum[2]), "recInterest", Data.round(sum[3]), "recTotal", Data.round(sum[2] + sum[3])));
    }

    // ---- red packets, coupons, mails ----

    private static String limit(Packet p) {
        return p.minInvest > 0 ? "投资满" + (long) p.minInvest + "元可用" : "无门槛";
    }

    private Map<String, Object> couponJson(Packet p) {
        return m("id", p.id, "money", p.money, "sn", p.sn, "beganAt", date(p.beganAt), "endedAt", date(p.endedAt));
    }

    private Map<String, Object> packets(Map<String, String> q, boolean coupon) {
        User u = user(q, "userId");
        if (u == null) return fail("请先登录");
        int type = (int) num(q, "typeId");
        List<Object> list = new ArrayList<>();
        for (Packet p : data.packets) {
            if (p.userId != u.id || p.coupon != coupon || p.type(now) != type) continue;
            list.add(0, coupon ? couponJson(p) : m("id", p.id, "sn", p.sn, "ecvTypeName", p.name, "str_content", limit(p), "money", p.money,
                    "beginTime", m("time", p.beganAt.getTime()), "endTime", m("time", p.endedAt.getTime())));
        }
        return ok("", "list", list, "totalNum", list.size());
    }

    private Map<String, Object> mails(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Mail m : data.mails) {
            if (m.userId == u.id) list.add(0, m("id", m.id, "title", m.title, "content", m.content, "createdAt", date(m.createdAt), "isRead", m.read));
        }
        Map<String, Object> r = page(list, q);
        r.put("page", m("page", r.remove("list"), "currPage", Math.max(1, (int) num(q, "currPage")), "totalNum", list.size()));
        return r;
    }

    private Map<String, Object> readMails(Map<String, String> q) {
        User u = user(q, "id");
        if (u == null) return fail("请先登录");
        boolean all = num(q, "markAll") == 1;
        Set<String> ids = new HashSet<>(List.of(str(q, "ids").split(",")));
        int count = 0;
        for (Mail m : data.mails) {
            if (m.userId == u.id && !m.read && (all || ids.contains(String.valueOf(m.id)))) {
                m.read = true;
                count++;
            }
        }
        return ok(count + "封站内信已标记为已读");
    }

    // ---- version and provinces ----

    private Map<String, Object> version(Map<String, String> q) {
        if (num(q, "deviceType") != 1) return fail("暂无该设备的版本");
        return ok("", "versionCode", VERSION_CODE, "versionName", VERSION_NAME,
                "description", "1. 新增债权转让购买\n2. 优化投资流程", "downloadUrl", base + "/download/" + APK);
    }

    private Map<String, Object> provinces() {
        List<Object> list = new ArrayList<>();
        for (String[] p : Data.PROVINCES) {
            List<Object> cities = new ArrayList<>();
            for (int i = 2; i < p.length; i += 2) cities.add(m("code", p[i], "name", p[i + 1]));
            list.add(m("code", p[0], "name", p[1], "cities", cities));
        }
        return ok("", "list", list, "totalNum", list.size());
    }

    // ---- helpers ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> r = m("error", -1, "msg", msg);
        r.putAll(m(kv));
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        return m("error", 1, "msg", msg);
    }

    /** One page (currPage from 1) of the list, with the count of all. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int from = Math.min(all.size(), (Math.max(1, (int) num(q, "currPage")) - 1) * PAGE_SIZE);
        return ok("", "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))), "totalNum", all.size());
    }

    private static String str(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private static double num(Map<String, String> q, String key) {
        String v = str(q, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String pwd(Map<String, String> q, String key) {
        String v = str(q, key);
        return v.isEmpty() ? "" : DesKit.decode(v, KEY);
    }

    /** The user whose encoded id the key carries. */
    private User user(Map<String, String> q, String key) {
        String v = str(q, key);
        if (v.isEmpty()) return null;
        try {
            long id = Long.parseLong(DesKit.decode(v, KEY).split(",")[0].trim());
            for (User u : data.users) if (u.id == id) return u;
        } catch (NumberFormatException e) {
            // not an id
        }
        return null;
    }

    private User byName(String name) {
        for (User u : data.users) if (u.username.equals(name) || u.cellphone.equals(name)) return u;
        return null;
    }

    /** Encoded as BaseModel.getId decodes it: DES(id,time) and 8 hash characters. */
    private static String encodeId(long id) {
        while (true) {
            String cipherText = DesKit.encode(id + "," + System.nanoTime(), KEY);
            String s = cipherText + String.format("%08X", cipherText.hashCode());
            try {
                Double.valueOf(s);  // would be read as a plain number
            } catch (NumberFormatException e) {
                return s;
            }
        }
    }

    private String date(Date d) {
        return d == null ? null : format.format(d);
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A solid RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        byte[] ihdr = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    /** The update file: any bytes will do; a small zip with the release notes. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release-notes.txt"));
            zip.write(("version " + VERSION_NAME + " (" + VERSION_CODE + ")\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}

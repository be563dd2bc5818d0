// Stand-in for the platform's database behind the API server stand-in (see the class comment).
package stubs.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the platform's database behind the API server: the in-memory state of ApiServer,
 * its seed (users, bids, investments, debt transfers, news, banks, provinces) and the repayment
 * schedules that interest, balances and assets are computed from. Dates of the seed are relative
 * to the start, so that periods have run and packets expire whenever it starts.
 */
class Data {

    static class User {
        long id;
        String username, cellphone, password, payPassword, realName, idNo, referrer;
        double balance;
    }

    static class Bank {
        String name, code;
        double limit;
        Bank(String name, String code, double limit) { this.name = name; this.code = code; this.limit = limit; }
    }

    static class Card {
        long id, userId;
        String bankName, bankCode, account, mobile, branch, province, city;
    }

    static class Bid {
        long id;
        String title, typeName, description, borrowType;
        boolean enterprise, novice, quality;
        double amount, apr, noviceApr, min;
        int period, periodUnit, repayType, discountType;
        Date createdAt, lentAt;  // lentAt: 放款时间, null until the platform lends a full bid

        int loadType() { return periodUnit == 1 ? 1 : 2; }               // 1 天标, 2 月标
        int deadline() { return periodUnit == -1 ? period * 12 : period; }  // in days or months
    }

    static class Invest {
        long id, userId, origUserId, bidId;
        double amount, pay, rate, couponApr;  // rate: the whole yearly rate the profit is paid at
        int transferStatus;                    // 0 未转让, 1 转让中, 2 已受让
        Date createdAt, since;                 // since: held by userId from then on
    }

    static class Debt {
        long id, investId, sellerId;
        String title, reason;
        double price, offer;
        int status;  // 1 转让中, 3 已成交
        boolean quality;
        Date createdAt, expiredAt;
        List<Offer> offers = new ArrayList<>();
    }

    static class Offer {
        String name;
        double amount;
        Date createdAt;
        Offer(String name, double amount, Date createdAt) { this.name = name; this.amount = amount; this.createdAt = createdAt; }
    }

    static class Packet {  // 红包 (coupon false, money in yuan) or 加息券 (coupon true, money in percent)
        long id, userId;
        boolean coupon;
        String sn, name;
        double money, minInvest;
        Date beganAt, endedAt, usedAt;

        int type(Date now) { return usedAt != null ? 1 : endedAt.before(now) ? 2 : 0; }  // 0 未使用 1 已使用 2 已过期
    }

    static class Deal {
        long id, userId;
        String name;
        double amount, balance;
        Date createdAt;
    }

    static class Mail {
        long id, userId;
        String title, content;
        Date createdAt;
        boolean read;
    }

    static class News {
        long id;
        String title, subtitle, image;
        boolean ad;
    }

    static final String[] REPAY_NAMES = {"", "等额本息", "按月付息，到期还本", "到期还本付息"};

    static final String[][] PROVINCES = {
            {"110000", "北京市", "110100", "北京市"},
            {"310000", "上海市", "310100", "上海市"},
            {"320000", "江苏省", "320100", "南京市", "320200", "无锡市", "320500", "苏州市"},
            {"330000", "浙江省", "330100", "杭州市", "330200", "宁波市", "330300", "温州市"},
            {"440000", "广东省", "440100", "广州市", "440300", "深圳市", "440400", "珠海市"},
            {"510000", "四川省", "510100", "成都市", "510700", "绵阳市"},
    };

    final List<Bank> banks = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Bid> bids = new ArrayList<>();
    final List<Invest> invests = new ArrayList<>();
    final List<Debt> debts = new ArrayList<>();
    final List<Packet> packets = new ArrayList<>();
    final List<Deal> deals = new ArrayList<>();
    final List<Mail> mails = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    long nextId = 1;

    /** 还款计划: per period {principal, interest}; loadType 1 = days (one period), 2 = months. */
    static double[][] schedule(double amount, double apr, int deadline, int repayType, int loadType) {
        if (deadline <= 0) return new double[0][];
        double r = apr / 100 / 12;
        if (loadType == 1) return new double[][]{{amount, round(amount * apr / 100 / 360 * deadline)}};
        if (repayType == 3) return new double[][]{{amount, round(amount * r * deadline)}};
        double[][] s = new double[deadline][];
        double left = amount, pay = r > 0 ? amount * r * Math.pow(1 + r, deadline) / (Math.pow(1 + r, deadline) - 1) : amount / deadline;
        for (int i = 0; i < deadline; i++) {
            double interest = round(left * r);
            double corpus = repayType == 1 ? (i == deadline - 1 ? left : round(pay - left * r)) : (i == deadline - 1 ? amount : 0);
            left = round(left - corpus);
            s[i] = new double[]{corpus, interest};
        }
        return s;
    }

    double[][] schedule(Invest v) {
        Bid b = bid(v.bidId);
        return schedule(v.amount, v.rate, b.deadline(), b.repayType, b.loadType());
    }

    /** Due date of period i (0-based) of a schedule of the given length, counted from lending. */
    static Date due(Bid b, int i, int length) {
        if (b.loadType() == 1) return addDays(b.lentAt, b.deadline());
        return addMonths(b.lentAt, length == 1 ? b.deadline() : i + 1);
    }

    /** 3 待放款, 4 收款中, 5 已成功, 1 待满标 */
    int status(Invest v, Date now) {
        Bid b = bid(v.bidId);
        if (surplus(b) > 0) return 1;
        if (b.lentAt == null) return 3;
        double[][] s = schedule(v);
        return due(b, s.length - 1, s.length).after(now) ? 4 : 5;
    }

    double surplus(Bid b) {
        double sum = 0;
        for (Invest v : invests) if (v.bidId == b.id) sum += v.amount;
        return round(b.amount - sum);
    }

    Bid bid(long id) { for (Bid b : bids) if (b.id == id) return b; return null; }

    Invest invest(long id) { for (Invest v : invests) if (v.id == id) return v; return null; }

    static double round(double d) { return Math.round(d * 100) / 100.0; }

    static Date addDays(Date d, int n) { return add(d, Calendar.DATE, n); }

    static Date addMonths(Date d, int n) { return add(d, Calendar.MONTH, n); }

    static Date add(Date d, int field, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(field, n);
        return c.getTime();
    }

    // ---- seed ----

    Data() {
        Date now = new Date();
        banks.add(new Bank("工商银行", "ICBC", 50000));
        banks.add(new Bank("农业银行", "ABC", 20000));
        banks.add(new Bank("中国银行", "BOC", 50000));
        banks.add(new Bank("建设银行", "CCB", 50000));
        banks.add(new Bank("招商银行", "CMB", 50000));

        User demo = user("demo", "13800138000", "demo123", "123456", "王小明", "110101199001011234");
        User zhang = user("zhangsan", "13900139000", "zhang123", "654321", "张三", "310101198805052345");
        User li = user("lisi", "13700137000", "lisi123", null, "李四", "440101199203033456");
        card(demo.id, "CMB", "6225880123456789", demo.cellphone);
        card(zhang.id, "ICBC", "6222020200112233445", zhang.cellphone);

        Bid b1 = bid("新手专享 天龙赢 第8期", "天龙赢", false, true, true, 50000, 9.0, 3.0, 1, 0, 3, 100, "3", 3, -3, null);
        b1.description = "仅限首次投资的用户，期限1个月，到期一次还本付息。";
        Bid b2 = bid("企业经营周转 E1602", "企业贷", true, false, true, 300000, 12.0, 0, 6, 0, 1, 1000, "5", 1, -5, null);
        b2.description = "借款企业以应收账款质押，由合作担保机构提供本息担保。";
        Bid b3 = bid("天龙宝 短期周转 D0315", "天龙宝", false, false, true, 20000, 7.5, 0, 30, 1, 3, 50, "2", 2, -1, null);
        b3.description = "30天短期借款，到期一次还本付息。";
        Bid b4 = bid("天龙赢 年度稳盈 Y2016", "天龙赢", false, false, false, 200000, 13.0, 0, 1, -1, 2, 500, "4", 0, -7, null);
        b4.description = "借款人经实地考察，按月付息，到期还本。";
        Bid b5 = bid("车辆抵押 C0188", "天龙宝", false, false, false, 80000, 11.0, 0, 3, 0, 2, 100, "1", 3, -50, -45);
        b5.description = "以自有车辆抵押，按月付息，到期还本。";
        Bid b6 = bid("天龙赢 第3期", "天龙赢", false, false, false, 30000, 10.0, 0, 3, 0, 3, 100, "3", 3, -130, -125);
        b6.description = "已还清。";
        Bid b7 = bid("个人消费 P0420", "天龙宝", false, false, false, 10000, 10.5, 0, 2, 0, 3, 100, "3", 1, -6, null);
        b7.description = "已满标，等待放款。";

        invest(li, b1, 2000, -2);
        invest(zhang, b2, 50000, -4);
        invest(demo, b2, 5000, -5);
        invest(li, b3, 3000, -1);
        invest(demo, b5, 10000, -50);
        Invest z1 = invest(zhang, b5, 20000, -49);
        Invest z2 = invest(zhang, b5, 20000, -48);
        invest(li, b5, 15000, -47);
        Invest l2 = invest(li, b5, 15000, -46);
        invest(demo, b6, 5000, -130);
        invest(li, b6, 25000, -128);
        invest(zhang, b7, 10000, -6);

        debt(z1, "资金周转", 19000, 19500, 1, true, -3, 3);
        debt(z2, "个人需要", 19500, 20000, 1, false, -2, 5);
        Debt d3 = debt(l2, "急需用钱", 14500, 14800, 3, false, -15, -5);
        d3.offers.add(new Offer(mask(zhang.username), 14800, addDays(now, -10)));
        l2.userId = zhang.id;
        l2.since = addDays(now, -10);

        // deals: top-ups, investments and every repayment already due, then running balances
        deal(demo, "充值", 20000, -140);
        deal(demo, "充值", 40000, -2);
        deal(zhang, "充值", 150000, -60);
        deal(li, "充值", 60000, -135);
        deal(li, "债权转让 " + d3.title, 14800, -10);
        deal(zhang, "购买债权 " + d3.title, -14800, -10);
        for (Invest v : invests) {
            deal(owner(v, v.createdAt), "投资 " + bid(v.bidId).title, -v.amount, v.createdAt);
            Bid b = bid(v.bidId);
            if (b.lentAt == null) continue;
            double[][] s = schedule(v);
            for (int i = 0; i < s.length; i++) {
                Date due = due(b, i, s.length);
                if (due.before(now)) deal(owner(v, due), "回款 " + b.title, round(s[i][0] + s[i][1]), due);
            }
        }
        deals.sort(Comparator.comparing(d -> d.createdAt));
        for (User u : users) {
            double balance = 0;
            for (Deal d : deals) if (d.userId == u.id) d.balance = balance = round(balance + d.amount);
            u.balance = balance;
        }

        packet(demo, false, "新手红包", 20, 1000, -10, 20, null);
        packet(demo, false, "活动红包", 50, 5000, -3, 27, null);
        packet(demo, false, "注册红包", 10, 500, -140, -110, -130);
        packet(demo, false, "节日红包", 5, 100, -70, -10, null);
        packet(demo, true, "加息券", 1.0, 0, -5, 25, null);
        packet(demo, true, "加息券", 0.5, 0, -140, -110, -130);
        packet(demo, true, "加息券", 2.0, 0, -60, -1, null);
        packet(li, false, "注册红包", 10, 500, -135, -105, null);

        mail(demo, "欢迎加入", "欢迎注册成为平台用户，祝您投资愉快！", -140, true);
        mail(demo, "回款通知", "您投资的「天龙赢 第3期」已还清本息，请查看交易记录。", -35, false);
        mail(demo, "投资成功", "您已成功投资「企业经营周转 E1602」5000.00元。", -5, false);

        news("新手专享 年化最高12%", "新用户首次投资专享加息", "banner1", true);
        news("资金安全保障", "银行存管与担保机构双重保障", "banner2", true);
        news("邀请好友得红包", "好友注册投资，双方各得红包", "banner3", true);
        news("平台运营报告（三月）", "累计成交额与回款情况一览", "news4", false);
        news("如何挑选适合自己的标的", "期限、利率与还款方式怎么看", "news5", false);
        news("春节期间充值提现安排", "节假日到账时间说明", "news6", false);
    }

    private User user(String username, String cellphone, String password, String payPassword, String realName, String idNo) {
        User u = new User();
        u.id = nextId++;
        u.username = username;
        u.cellphone = cellphone;
        u.password = password;
        u.payPassword = payPassword;
        u.realName = realName;
        u.idNo = idNo;
        users.add(u);
        return u;
    }

    Card card(long userId, String bankCode, String account, String mobile) {
        Card c = new Card();
        c.id = nextId++;
        c.userId = userId;
        for (Bank b : banks) if (b.code.equals(bankCode)) c.bankName = b.name;
        c.bankCode = bankCode;
        c.account = account;
        c.mobile = mobile;
        cards.add(c);
        return c;
    }

    private Bid bid(String title, String typeName, boolean enterprise, boolean novice, boolean quality, double amount, double apr,
                    double noviceApr, int period, int periodUnit, int repayType, double min, String borrowType, int discountType,
                    int createdDays, Integer lentDays) {
        Bid b = new Bid();
        b.id = nextId++;
        b.title = title;
        b.typeName = typeName;
        b.enterprise = enterprise;
        b.novice = novice;
        b.quality = quality;
        b.amount = amount;
        b.apr = apr;
        b.noviceApr = noviceApr;
        b.period = period;
        b.periodUnit = periodUnit;
        b.repayType = repayType;
        b.min = min;
        b.borrowType = borrowType;
        b.discountType = discountType;
        b.createdAt = addDays(new Date(), createdDays);
        b.lentAt = lentDays == null ? null : addDays(new Date(), lentDays);
        bids.add(b);
        return b;
    }

    private Invest invest(User u, Bid b, double amount, int days) {
        Invest v = new Invest();
        v.id = nextId++;
        v.userId = v.origUserId = u.id;
        v.bidId = b.id;
        v.amount = v.pay = amount;
        v.rate = b.apr + b.noviceApr;
        v.createdAt = addDays(new Date(), days);
        invests.add(v);
        return v;
    }

    private Debt debt(Invest v, String reason, double price, double offer, int status, boolean quality, int createdDays, int expiredDays) {
        Debt d = new Debt();
        d.id = nextId++;
        d.investId = v.id;
        d.sellerId = v.userId;
        d.title = bid(v.bidId).title + " 债权转让";
        d.reason = reason;
        d.price = price;
        d.offer = offer;
        d.status = status;
        d.quality = quality;
        d.createdAt = addDays(new Date(), createdDays);
        d.expiredAt = addDays(new Date(), expiredDays);
        v.transferStatus = status == 3 ? 2 : 1;
        debts.add(d);
        return d;
    }

    /** Who held the investment at that date (a bought debt changes the holder from its since). */
    User owner(Invest v, Date at) {
        long id = v.since != null && at.before(v.since) ? v.origUserId : v.userId;
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private void deal(User u, String name, double amount, int days) { deal(u, name, amount, addDays(new Date(), days)); }

    private void deal(User u, String name, double amount, Date at) {
        Deal d = new Deal();
        d.id = nextId++;
        d.userId = u.id;
        d.name = name;
        d.amount = amount;
        d.createdAt = at;
        deals.add(d);
    }

    Packet packet(User u, boolean coupon, String name, double money, double minInvest, int beganDays, int endedDays, Integer usedDays) {
        Packet p = new Packet();
        p.id = nextId++;
        p.userId = u.id;
        p.coupon = coupon;
        p.sn = String.format("%s%08d", coupon ? "JX" : "HB", p.id);
        p.name = name;
        p.money = money;
        p.minInvest = minInvest;
        Date now = new Date();
        p.beganAt = addDays(now, beganDays);
        p.endedAt = addDays(now, endedDays);
        p.usedAt = usedDays == null ? null : addDays(now, usedDays);
        packets.add(p);
        return p;
    }

    Mail mail(User u, String title, String content, int days, boolean read) {
        Mail m = new Mail();
        m.id = nextId++;
        m.userId = u.id;
        m.title = title;
        m.content = content;
        m.createdAt = addDays(new Date(), days);
        m.read = read;
        mails.add(m);
        return m;
    }

    private void news(String title, String subtitle, String image, boolean ad) {
        News n = new News();
        n.id = nextId++;
        n.title = title;
        n.subtitle = subtitle;
        n.image = image;
        n.ad = ad;
        news.add(n);
    }

    static String mask(String name) {
        return name.length() <= 2 ? name.charAt(0) + "***" : name.substring(0, 2) + "***" + name.charAt(name.length() - 1);
    }
}

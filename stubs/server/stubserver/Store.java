// Replacement for the app's backend: the in-memory state (seeded from catalogue.json) and the auction clock.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;

final class Store {
    static final class User {
        String id, mobile, pwd, token = "", realName = "", idCard = "", avatar = "", shareCode, referrer = "", regTime;
        final Map<String, String> openIds = new HashMap<>();
        double money, moneyHeld, bail, bailFrozen, bailHeld;
        final Set<String> lots = new LinkedHashSet<>(), auctionsFollowed = new LinkedHashSet<>();
    }

    static final class Order {
        String id, userId, lotId, addressId, receiveName, receiveTel, receiveAddress, createTime, state = "A10", auctionState = "",
                freightState = "", paySucTime = "", freightSucTime = "", sendTime = "", completeTime = "", clearanceCard = "";
        int price, trans;
        double bailFrozen, goodsRmb, premiumValue, premium, voucherMoney, freightRmb;
        final List<JSONObject> parcels = new ArrayList<>();
    }

    static final class PayOrder {
        String id, userId, orderId, payType, way, voucherCode, state = "0";
        double balance, online, premiumValue, premium, voucherMoney;
    }

    static final class Sms { String code, type; long time; }
    static final class Upload { String type; byte[] bytes; }

    static JSONObject cat;
    static Map<String, JSONObject> houses, auctions, lots, kinds, countries, banks;
    static final Map<String, Long> start = new HashMap<>();
    static final Set<String> settled = new LinkedHashSet<>();
    static final Map<String, User> users = new LinkedHashMap<>(), byToken = new HashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    static final Map<String, Sms> sms = new HashMap<>();
    static final Map<String, List<Long>> smsLog = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>(), areas = new HashMap<>();
    static final Map<String, Upload> uploads = new HashMap<>();
    /** Row tables: address, card, idcard, recharge, withdraw, voucher, message, ledger, claim. */
    static final Map<String, List<JSONObject>> tables = new HashMap<>();
    static String lastCaptcha;
    static int seq;

    static void reset() {
        for (Map<?, ?> mp : new Map<?, ?>[]{start, users, byToken, orders, payOrders, sms, smsLog, captchas, uploads, tables}) mp.clear();
        settled.clear();
        seq = 0;
        cat = JSON.parseObject(read(StubServer.class.getResourceAsStream("/stubserver/catalogue.json")), Feature.OrderedField);
        houses = index("houses"); auctions = index("auctions"); lots = index("lots");
        kinds = index("kinds"); countries = index("countries"); banks = index("banks");
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JSONObject a : auctions.values()) start.put(a.getString("id"), now + a.getLongValue("startHours") * 3600000L);
        loadAreas();
        for (Object o : cat.getJSONArray("users")) {
            JSONObject s = (JSONObject) o;
            User u = newUser(s.getString("mobile"), md5(s.getString("password")), null);
            u.money = s.getDoubleValue("money");
            u.bail = s.getDoubleValue("bail");
            JSONObject a = s.getJSONObject("address");
            if (a != null) { a.put("isDefault", "Y"); insert("address", u, a); }
            for (Object b : s.getJSONArray("bids")) {
                JSONObject bid = (JSONObject) b;
                OrderApi.placeBid(u, lots.get(bid.getString("lot")), a == null ? null : a.getString("id"), bid.getIntValue("price"));
            }
        }
        settle();
    }

    private static Map<String, JSONObject> index(String key) {
        Map<String, JSONObject> mp = new LinkedHashMap<>();
        for (Object o : cat.getJSONArray(key)) {
            JSONObject j = (JSONObject) o;
            mp.put(j.containsKey("id") ? j.getString("id") : j.getString("code"), j);
        }
        return mp;
    }

    /** Province/city/area names by id, from the app's own area list (the ids the app sends). */
    private static void loadAreas() {
        File f = new File(System.getProperty("stubserver.areas", "src/main/assets/address.json"));
        if (!f.isFile()) return;
        try (InputStream in = new FileInputStream(f)) {
            walkAreas(JSON.parseArray(read(in)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void walkAreas(JSONArray list) {
        if (list == null) return;
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            areas.put(a.getString("id"), a.getString("areaName"));
            walkAreas(a.getJSONArray("juniorList"));
        }
    }

    static String areaText(JSONObject a) {
        StringBuilder sb = new StringBuilder();
        String last = "";
        for (String k : new String[]{"province", "city", "area"}) {
            String n = areas.get(a.getString(k));
            if (n != null && !n.equals(last)) sb.append(n);
            if (n != null) last = n;
        }
        return sb.append(a.getString("detailAddress")).toString();
    }

    /** Bids close when the auction starts: each lot goes to the highest bid that reaches the room's hammer price. */
    static void settle() {
        long now = System.currentTimeMillis();
        for (String aid : auctions.keySet()) {
            if (start.get(aid) > now || !settled.add(aid)) continue;
            for (JSONObject lot : lots.values()) {
                if (!aid.equals(lot.getString("auction"))) continue;
                List<Order> bids = new ArrayList<>();
                for (Order o : orders.values()) if (o.lotId.equals(lot.getString("id")) && "A10".equals(o.state)) bids.add(o);
                bids.sort((x, y) -> y.price - x.price);
                int hammer = lot.getIntValue("hammer");
                for (int i = 0; i < bids.size(); i++) {
                    Order o = bids.get(i);
                    User u = users.get(o.userId);
                    if (i == 0 && o.price >= hammer) {
                        o.trans = Math.min(o.price, Math.max(hammer, bids.size() > 1 ? bids.get(1).price : 0));
                        o.state = "C10";
                        o.auctionState = "3";
                        o.goodsRmb = round(o.trans * (1 + fee("commission") + fee("platform")) * rate(lot));
                        message(u, "竞拍成功", "恭喜您以" + unit(lot) + o.trans + "竞得拍品 Lot " + lot.getString("lotNum") + " " + lot.getString("name") + "，请尽快支付货款。");
                    } else {
                        o.state = "B10";
                        u.bailFrozen -= o.bailFrozen;
                        o.bailFrozen = 0;
                        message(u, "竞拍失败", "很遗憾，您未能竞得拍品 Lot " + lot.getString("lotNum") + " " + lot.getString("name") + "，冻结的保证金已退回。");
                    }
                }
            }
        }
    }

    // ---- users ----

    static User newUser(String mobile, String pwd, User referrer) {
        User u = new User();
        u.id = String.valueOf(10001 + users.size());
        u.mobile = mobile;
        u.pwd = pwd;
        u.shareCode = "ZP" + u.id;
        u.referrer = referrer == null ? "" : referrer.id;
        u.regTime = time(System.currentTimeMillis());
        users.put(u.id, u);
        message(u, "欢迎加入", "欢迎注册成为会员！完成实名认证并充值保证金后即可参与竞拍。");
        return u;
    }

    static User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** Signs the user in with a fresh token (the previous one stops working) and returns the UserBean. */
    static JSONObject login(User u) {
        byToken.remove(u.token);
        u.token = md5(u.id + System.nanoTime() + Math.random());
        byToken.put(u.token, u);
        return userView(u);
    }

    static JSONObject userView(User u) {
        return m("id", u.id, "tokenId", u.token, "mobile", u.mobile, "realName", u.realName, "userCode", maskId(u.idCard),
                "wxHeadImage", u.avatar, "isBindingMobile", "1");
    }

    static JSONObject account(User u) {
        return m("accountMoney", round(u.money), "usedMoney", round(u.money - u.moneyHeld), "accountBail", round(u.bail),
                "usedBail", usedBail(u), "frozenBail", round(u.bailFrozen));
    }

    static double usedBail(User u) { return round(u.bail - u.bailFrozen - u.bailHeld); }

    static void ledger(User u, String account, double change, String remark) {
        insert("ledger", u, m("changeTypeMc", account, "changeNum", round(change), "remark", remark, "createdTime", now()));
    }

    static void message(User u, String title, String content) {
        insert("message", u, m("title", title, "content", content, "createTime", now(), "state", "未阅"));
    }

    // ---- row tables ----

    static List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    static JSONObject insert(String table, User u, JSONObject row) {
        row.put("id", id(table.substring(0, 2).toUpperCase()));
        row.put("userId", u.id);
        table(table).add(0, row);
        return row;
    }

    /** The user's rows, newest first. */
    static List<JSONObject> rows(String table, User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject j : table(table)) if (u.id.equals(j.getString("userId"))) l.add(j);
        return l;
    }

    static JSONObject row(String table, User u, String id) {
        for (JSONObject j : table(table)) if (j.getString("id").equals(id) && u.id.equals(j.getString("userId"))) return j;
        throw fail("记录不存在");
    }

    static void delete(String table, User u, String id) {
        for (Iterator<JSONObject> it = table(table).iterator(); it.hasNext(); ) {
            JSONObject j = it.next();
            if (j.getString("id").equals(id) && u.id.equals(j.getString("userId"))) { it.remove(); return; }
        }
        throw fail("记录不存在");
    }

    // ---- catalogue lookups ----

    static JSONObject lot(String id) {
        JSONObject l = lots.get(id);
        if (l == null) throw fail("拍品不存在");
        return l;
    }

    static JSONObject auctionOf(JSONObject lot) { return auctions.get(lot.getString("auction")); }
    static JSONObject houseOf(JSONObject auction) { return houses.get(auction.getString("house")); }
    static JSONObject countryOf(JSONObject lot) { return countries.get(houseOf(auctionOf(lot)).getString("site")); }
    static String unit(JSONObject lot) { return countryOf(lot).getString("priceUnit"); }
    static double rate(JSONObject lot) { return countryOf(lot).getDoubleValue("rate"); }
    static double fee(String k) { return cat.getJSONObject("fees").getDoubleValue(k); }
    static long msLeft(JSONObject lot) { return start.get(lot.getString("auction")) - System.currentTimeMillis(); }
    static String startTime(String auctionId) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start.get(auctionId))); }

    // ---- small helpers ----

    static String id(String prefix) { return prefix + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", ++seq); }
    static String now() { return time(System.currentTimeMillis()); }
    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    static double round(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }
    static String money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    static String maskId(String id) { return id.isEmpty() ? "" : id.substring(0, 4) + "**********" + id.substring(id.length() - 4); }
    static String maskMobile(String m) { return m.length() < 11 ? m : m.substring(0, 3) + "****" + m.substring(7); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(InputStream in) {
        try (InputStream i = in) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) bo.write(buf, 0, n);
            return new String(bo.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Replacement for the app's backend: bids and orders, payment (balance, and WeChat Pay/Alipay bridges that stay unpaid until confirmed), parcels, clearance, claims, uploads.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.Store.Order;
import stubserver.Store.PayOrder;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.Store.*;

final class OrderApi {
    private static final String[][] TABS = {{"Ycj", "A10"}, {"Jpcg", "C10"}, {"Yfk", "D10"}, {"Yfh", "E10,E20,E30,E40"}, {"Ywc", "F10"}, {"Jpsb", "B10"}};
    private static final List<String> SHIPPED = Arrays.asList("E10", "E20", "E30", "E40", "F10");

    static void register() {
        on("POST", "/svc/pubapi/qiniuUploading/uploadingPic", m("picUrl", ""), r -> {
            if (r.file == null || r.file.length == 0) throw fail("请选择要上传的图片");
            String ext = r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : "";
            String path = "/upload/" + id("UP") + ext;
            Store.Upload u = new Store.Upload();
            u.bytes = r.file;
            u.type = r.fileType;
            uploads.put(path, u);
            return m("picUrl", StubServer.BASE + path);
        });
        on("POST", "/svc/webapi/order/createOrder", null, r -> {
            User u = r.user();
            JSONObject lot = lot(r.s("goodsId"));
            if (msLeft(lot) <= 0) throw fail("该拍品竞拍已结束");
            JSONObject addr = null;
            for (JSONObject a : rows("address", u)) if (a.getString("id").equals(r.s("addressId"))) addr = a;
            if (addr == null) throw fail("请先选择收货地址");
            int price = r.num("cPrice", -1), min = minBid(lot, u);
            if (price < min) throw fail("出价不能低于" + unit(lot) + min);
            boolean change = "1".equals(r.s("isChange"));
            Order o = openBid(u, lot.getString("id"));
            if (change && o == null) throw fail("未找到可修改的出价");
            if (!change && o != null) throw fail("您已对该拍品出价，请修改出价");
            double need = bailFor(lot, price) - (o == null ? 0 : o.bailFrozen);
            if (need > usedBail(u)) throw new Fail("2006", "保证金不足，请充值足够保证金" + (int) (Math.ceil((need - usedBail(u)) / 2000) * 2000));
            if (o == null) placeBid(u, lot, addr.getString("id"), price);
            else {
                o.price = price;
                setAddress(o, addr);
                o.bailFrozen += need;
                u.bailFrozen += need;
            }
            return new Reply("200", change ? "修改出价成功" : "出价成功", null);
        });
        for (final String[] tab : TABS) {
            on("GET", "/svc/webapi/order/queryOrderPage" + tab[0], StubServer.emptyPage("data"), r -> {
                User u = r.user();
                List<JSONObject> l = new ArrayList<>();
                for (Order o : orders.values()) {
                    User owner = users.get(o.userId);
                    boolean mine = r.s("shareCode").isEmpty() ? owner == u : u.id.equals(owner.referrer);
                    if (mine && Arrays.asList(tab[1].split(",")).contains(o.state)) l.add(0, view(o));
                }
                return page(l, r, "data");
            });
        }
        on("GET", "/svc/webapi/order/getOrderDetail", null, r -> {
            User u = r.user();
            Order f = orders.get(r.s("id"));
            Order o = f != null && u.id.equals(users.get(f.userId).referrer) ? f : order(u, r.s("id"));
            JSONObject v = view(o);
            v.put("transportMode", transportText(o));
            return m("orderMess", v, "addressMess", address(o));
        });
        on("POST", "/svc/webapi/order/cancelBid", null, r -> {
            User u = r.user();
            Order o = order(u, r.s("id"));
            if (!"A10".equals(o.state) || msLeft(lot(o.lotId)) <= 0) throw fail("该出价已不能取消");
            u.bailFrozen -= o.bailFrozen;
            orders.remove(o.id);
            return new Reply("200", "取消成功", null);
        });
        on("POST", "/svc/webapi/order/completeBid", null, r -> {
            Order o = order(r.user(), r.s("id"));
            if (!o.state.startsWith("E")) throw fail("该订单暂不能确认收货");
            o.state = "F10";
            o.completeTime = now();
            return new Reply("200", "确认收货成功", null);
        });
        on("GET", "/svc/webapi/order/getOrderPayMess", null, r -> {
            User u = r.user();
            Order o = payable(order(u, r.s("id")), r.s("payType"));
            PayOrder p = pending(o, r.s("payType"));
            return m("payOrderNo", p == null ? "" : p.id, "order", payView(o, u, r.s("payType")));
        });
        on("POST", "/svc/webapi/order/setOrderPayMobile", null, r -> {
            User u = r.user();
            String type = r.s("payType"), way = r.s("rechargeWay");
            Order o = payable(order(u, r.s("id")), type);
            if (pending(o, type) != null) throw fail("当前订单存在待支付订单");
            if (!way.matches("[234]")) throw fail("请选择支付方式");
            PayOrder p = new PayOrder();
            p.userId = u.id;
            p.orderId = o.id;
            p.payType = type;
            p.way = way;
            p.voucherCode = "";
            double total = o.freightRmb;
            if ("1".equals(type)) {
                int base = (int) fee("valueBase");
                p.premiumValue = r.s("premiumAmount").isEmpty() ? 0 : r.amount("premiumAmount");
                if (p.premiumValue < 0 || p.premiumValue % base != 0 || p.premiumValue > Math.ceil(o.goodsRmb / base) * base) throw fail("保险货值不正确");
                p.premium = round(p.premiumValue * fee("premiumRate") / 100);
                total = o.goodsRmb + p.premium;
                if (!r.s("voucherCode").isEmpty()) {
                    JSONObject v = null;
                    for (JSONObject x : AccountApi.usableVouchers(u, total)) if (x.getString("voucherCode").equals(r.s("voucherCode"))) v = x;
                    if (v == null) throw fail("代金券不可用");
                    p.voucherCode = v.getString("voucherCode");
                    p.voucherMoney = v.getDoubleValue("actualMoney");
                    total -= p.voucherMoney;
                }
            }
            p.balance = r.s("balanceMoney").isEmpty() ? 0 : round(r.amount("balanceMoney"));
            if (p.balance < 0 || p.balance > round(total)) throw fail("余额抵扣金额不正确");
            if (p.balance > u.money - u.moneyHeld) throw fail("可用余额不足");
            p.online = round(total - p.balance);
            if ("4".equals(way) && p.online > 0) throw fail("余额不足以支付全部金额");
            p.id = id("PO");
            payOrders.put(p.id, p);
            u.moneyHeld += p.balance;
            voucher(p, p.id);
            if (p.online <= 0) complete(p);
            return m("orderId", p.id);
        });
        on("GET", "/svc/webapi/order/getPayMess", null, r -> {
            User u = r.user();
            PayOrder p = payOrders.get(r.s("payId"));
            if (p == null || !p.userId.equals(u.id)) throw fail("支付单不存在");
            Order o = orders.get(p.orderId);
            return m("payOrderNo", p.id, "payData", m("orderId", p.id, "payType", Integer.parseInt(p.payType), "payRechargeWay", Integer.parseInt(p.way),
                    "balanceMoney", (int) Math.round(p.balance), "actualMoney", (int) Math.round(p.online), "premiumAmount", (int) Math.round(p.premiumValue),
                    "premiumService", money(p.premium), "voucherMoney", (int) Math.round(p.voucherMoney), "payState", Integer.parseInt(p.state),
                    "paymentState", Integer.parseInt(p.state), "isSkip", false), "order", payView(o, u, p.payType));
        });
        on("POST", "/svc/webapi/order/cancelOrderPay", null, r -> {
            User u = r.user();
            PayOrder p = payOrders.get(r.s("id"));
            if (p == null || !p.userId.equals(u.id) || !"0".equals(p.state)) throw fail("支付单不存在或已支付");
            u.moneyHeld -= p.balance;
            voucher(p, "");
            payOrders.remove(p.id);
            return new Reply("200", "取消成功", null);
        });

        on("POST", "/svc/pubapi/rechargeUserPay", null, r -> wechat(r.s("busId"), rechargeDue(r.s("busId"))));
        on("POST", "/svc/pubapi/rechargeUserAliPay", null, r -> alipay(r.s("busId"), rechargeDue(r.s("busId"))));
        on("POST", "/svc/pubapi/wapPayrole", null, r -> wechat(r.s("busId"), orderDue(r.s("busId"))));
        on("POST", "/svc/pubapi/wapPayroleAliPay", null, r -> alipay(r.s("busId"), orderDue(r.s("busId"))));

        on("POST", "/svc/webapi/order/clearanceApply", null, r -> {
            User u = r.user();
            Order o = order(u, r.s("id"));
            if (!"D10".equals(o.state) && !o.state.startsWith("E")) throw fail("该订单暂不能申请清关");
            List<JSONObject> l = AccountApi.idList(u);
            if (l.isEmpty()) throw new Fail("2501", "对不起暂无相关清关信息，请完善清关证件信息");
            return l;
        });
        on("POST", "/svc/webapi/order/clearanceOrder", null, r -> {
            User u = r.user();
            Order o = order(u, r.s("id"));
            if (!"D10".equals(o.state) && !o.state.startsWith("E")) throw fail("该订单暂不能申请清关");
            o.clearanceCard = row("idcard", u, r.s("cardId")).getString("id");
            return new Reply("200", "申请清关成功", null);
        });
        on("GET", "/svc/webapi/order/getExpressDetail", null, r -> {
            Order o = order(r.user(), r.s("id"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : o.parcels) {
                List<JSONObject> steps = steps(p);
                JSONObject last = steps.get(0);
                l.add(m("expressNo", p.getString("expressNo"), "expressCompany", p.getString("expressCompany"),
                        "expressRemark", last.getString("Details"), "expressDate", last.getString("Date")));
            }
            return m("transportMode", transportText(o), "expressDetail", l);
        });
        on("POST", "/svc/webapi/express/getExpressMess", null, r -> {
            User u = r.user();
            for (Order o : orders.values())
                for (JSONObject p : o.parcels)
                    if (o.userId.equals(u.id) && p.getString("expressNo").equals(r.s("expressNo")))
                        return m("expressNo", p.getString("expressNo"), "expressCompany", p.getString("expressCompany"), "info", steps(p),
                                "expressDetail", "暂无更多物流信息");
            throw fail("运单不存在");
        });

        on("POST", "/svc/webapi/order/claimsApply", null, r -> {
            Order o = order(r.user(), r.s("id"));
            if (!SHIPPED.contains(o.state)) throw fail("该订单暂不能申请理赔");
            JSONObject lot = lot(o.lotId);
            return m("id", o.id, "goodsName", lot.getString("name"), "priceUnit", unit(lot), "clinetPrice", String.valueOf(o.trans),
                    "startTime", startTime(lot.getString("auction")));
        });
        on("POST", "/svc/webapi/order/claimsOrder", null, r -> {
            User u = r.user();
            Order o = order(u, r.s("id"));
            if (!SHIPPED.contains(o.state)) throw fail("该订单暂不能申请理赔");
            if (!r.s("claimType").matches("[01]")) throw fail("请选择理赔理由");
            if (r.s("picAr").isEmpty()) throw fail("请上传相关图片");
            for (JSONObject c : rows("claim", u)) if (c.getString("orderId").equals(o.id) && "已申请".equals(c.getString("claimState"))) throw fail("该订单已有理赔申请在处理中");
            insert("claim", u, m("orderId", o.id, "claimType", "0".equals(r.s("claimType")) ? "商品破损" : "商品遗失", "remark", r.s("remark"),
                    "claimPics", Arrays.asList(r.s("picAr").split(",")), "claimState", "已申请", "backMess", "", "createTime", now()));
            return new Reply("200", "理赔申请成功", null);
        });
        String[][] claimTabs = {{"All", ""}, {"Apply", "已申请"}, {"Finish", "已处理"}, {"Reject", "已驳回"}};
        for (final String[] tab : claimTabs) {
            on("POST", "/svc/webapi/order/claimOrders" + tab[0], StubServer.emptyPage("data"), r -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : rows("claim", r.user())) if (tab[1].isEmpty() || tab[1].equals(c.getString("claimState"))) l.add(claim(c, false));
                return page(l, r, "data");
            });
        }
        on("POST", "/svc/webapi/order/claimOrdersDetail", null, r -> claim(row("claim", r.user(), r.s("claimId")), true));
        on("POST", "/svc/webapi/order/cancelClaim", null, r -> {
            User u = r.user();
            if (!"已申请".equals(row("claim", u, r.s("id")).getString("claimState"))) throw fail("该申请已处理，不能取消");
            delete("claim", u, r.s("id"));
            return new Reply("200", "取消成功", null);
        });
    }

    // ---- bids ----

    static void placeBid(User u, JSONObject lot, String addressId, int price) {
        Order o = new Order();
        o.id = id("ZP");
        o.userId = u.id;
        o.lotId = lot.getString("id");
        o.price = price;
        o.createTime = now();
        for (JSONObject a : rows("address", u)) if (a.getString("id").equals(addressId)) setAddress(o, a);
        o.bailFrozen = bailFor(lot, price);
        u.bailFrozen += o.bailFrozen;
        orders.put(o.id, o);
    }

    private static void setAddress(Order o, JSONObject a) {
        o.addressId = a.getString("id");
        o.receiveName = a.getString("recipientName");
        o.receiveTel = a.getString("phone");
        o.receiveAddress = areaText(a);
    }

    private static double bailFor(JSONObject lot, int price) { return Math.ceil(round(price * rate(lot) * fee("bailRate"))); }

    /** The highest open bid on a lot, leaving out one user's (0 when none). */
    static int topBid(JSONObject lot, User except) {
        int top = 0;
        for (Order o : orders.values())
            if (o.lotId.equals(lot.getString("id")) && "A10".equals(o.state) && (except == null || !o.userId.equals(except.id))) top = Math.max(top, o.price);
        return top;
    }

    /** The lowest bid a user may place: one ladder step above the others' best bid, or the start price. */
    static int minBid(JSONObject lot, User u) {
        int top = topBid(lot, u);
        if (top == 0) return lot.getIntValue("startPrice");
        JSONObject ladder = cat.getJSONObject("ladder");
        String[] basis = ladder.getString("basis").split(","), steps = ladder.getString("ladder").split(",");
        int step = Integer.parseInt(steps[steps.length - 1]);
        for (int i = 1; i < basis.length; i++)
            if (Integer.parseInt(basis[i - 1]) <= top && top < Integer.parseInt(basis[i]) && Integer.parseInt(steps[i - 1]) > 0) { step = Integer.parseInt(steps[i - 1]); break; }
        return top + step;
    }

    static Order openBid(User u, String lotId) {
        for (Order o : orders.values()) if (o.userId.equals(u.id) && o.lotId.equals(lotId) && "A10".equals(o.state)) return o;
        return null;
    }

    static Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || !o.userId.equals(u.id)) throw fail("订单不存在");
        return o;
    }

    // ---- views ----

    static JSONObject view(Order o) {
        JSONObject lot = lot(o.lotId);
        String unit = unit(lot), col = lot.getString("color");
        boolean won = o.trans > 0, freightPaid = !o.freightSucTime.isEmpty();
        String s = o.state, remark = "A10".equals(s) ? "已出价" : "B10".equals(s) ? "竞拍失败" : "C10".equals(s) ? ("3".equals(o.auctionState) ? "待支付货款" : "待支付运费")
                : "D10".equals(s) ? "待发货" : s.startsWith("E") ? "已发货" : "已完成";
        return m("id", o.id, "orderNo", o.id, "orderId", o.id, "goodsId", o.lotId, "goodsName", lot.getString("name"),
                "thumbnailUrl", StubServer.img(col, lot.getIntValue("w") / 2, lot.getIntValue("h") / 2),
                "goodsUrl", StubServer.img(col, lot.getIntValue("w"), lot.getIntValue("h")), "priceUnit", unit,
                "startPrice", lot.getString("startPrice"), "startTime", startTime(lot.getString("auction")), "clientPrice", String.valueOf(o.price),
                "transPrice", won ? String.valueOf(o.trans) : "", "serviceFee", won ? money(o.trans * (fee("commission") + fee("platform"))) : "",
                "commissionReal", won ? unit + money(o.trans * fee("commission")) : "", "serviceFeeReal", won ? unit + money(o.trans * fee("platform")) : "",
                "goodsAmountRmb", won ? money(o.goodsRmb) : "", "premiumAmount", o.premiumValue > 0 ? money(o.premiumValue) : "",
                "premiumService", o.premium > 0 ? money(o.premium) : "", "freightRmb", o.freightRmb > 0 ? money(o.freightRmb) : "",
                "sumAmountRmb", freightPaid ? money(o.goodsRmb + o.premium - o.voucherMoney + o.freightRmb) : "",
                "orderState", o.state, "auctionState", o.auctionState, "freightState", o.freightState, "stateRemark", remark,
                "createTime", o.createTime, "paySucTime", o.paySucTime, "freightSucTime", o.freightSucTime, "sendTime", o.sendTime,
                "completeTime", o.completeTime, "transportMode", houseOf(auctionOf(lot)).getString("transportMode"),
                "addressId", o.addressId, "receiveName", o.receiveName, "receiveTel", o.receiveTel, "receiveAddress", o.receiveAddress);
    }

    private static JSONObject address(Order o) { return m("receiveName", o.receiveName, "receiveTel", o.receiveTel, "receiveAddress", o.receiveAddress); }

    private static String transportText(Order o) {
        return "2".equals(houseOf(auctionOf(lot(o.lotId))).getString("transportMode")) ? "包办清关（含关税）" : "协助清关（关税自理）";
    }

    private static JSONObject payView(Order o, User u, String payType) {
        JSONObject v = view(o);
        int base = (int) fee("valueBase");
        v.putAll(m("addressMess", address(o), "usedMoney", (int) Math.floor(u.money - u.moneyHeld), "premiumServiceFee", (int) fee("premiumRate"),
                "ginsengProtectValueMax", (int) Math.ceil(o.goodsRmb), "valueBase", base,
                "vouchers", "1".equals(payType) ? AccountApi.usableVouchers(u, o.goodsRmb) : new ArrayList<>()));
        return v;
    }

    private static JSONObject claim(JSONObject c, boolean detail) {
        Order o = orders.get(c.getString("orderId"));
        JSONObject v = view(o);
        JSONObject out = m("claimId", c.getString("id"), "orderId", o.id, "goodsId", o.lotId, "goodsName", v.get("goodsName"), "picUrl", v.get("thumbnailUrl"),
                "priceUnit", v.get("priceUnit"), "transPrice", v.get("transPrice"), "claimType", c.getString("claimType"),
                "claimState", c.getString("claimState"), "createTime", c.getString("createTime"), "backMess", c.getString("backMess"));
        if (detail) out.putAll(m("orderNo", o.id, "clientPrice", v.get("clientPrice"), "startTime", v.get("startTime"), "goodsAmountRmb", v.get("goodsAmountRmb"),
                "premiumService", v.get("premiumService"), "freightRmb", v.get("freightRmb"), "sumAmountRmb", v.get("sumAmountRmb"),
                "remark", c.getString("remark"), "claimPics", c.get("claimPics")));
        return out;
    }

    // ---- payment ----

    private static Order payable(Order o, String payType) {
        if (!"C10".equals(o.state) || !("1".equals(payType) ? "3" : "2".equals(payType) ? "7" : "-").equals(o.auctionState))
            throw fail("2".equals(payType) ? "该订单当前无需支付运费" : "该订单当前无需支付货款");
        return o;
    }

    private static PayOrder pending(Order o, String payType) {
        for (PayOrder p : payOrders.values()) if (p.orderId.equals(o.id) && p.payType.equals(payType) && "0".equals(p.state)) return p;
        return null;
    }

    private static void voucher(PayOrder p, String lockedBy) {
        for (JSONObject v : table("voucher")) if (v.getString("voucherCode").equals(p.voucherCode)) v.put("lockedBy", lockedBy);
    }

    private static void complete(PayOrder p) {
        User u = users.get(p.userId);
        Order o = orders.get(p.orderId);
        boolean goods = "1".equals(p.payType);
        p.state = "1";
        u.moneyHeld -= p.balance;
        u.money -= p.balance;
        if (p.balance > 0) ledger(u, "余额", -p.balance, (goods ? "支付货款 " : "支付运费 ") + o.id);
        for (JSONObject v : table("voucher")) if (v.getString("voucherCode").equals(p.voucherCode)) { v.put("used", true); v.put("lockedBy", ""); }
        if (goods) {
            o.premiumValue = p.premiumValue;
            o.premium = p.premium;
            o.voucherMoney = p.voucherMoney;
            o.paySucTime = now();
            o.auctionState = "7";
            o.freightState = "3";
            o.freightRmb = houseOf(auctionOf(lot(o.lotId))).getDoubleValue("freightRmb");
            u.bailFrozen -= o.bailFrozen;
            o.bailFrozen = 0;
            message(u, "货款支付成功", "订单" + o.id + "的货款已支付，请支付运费。");
        } else {
            o.freightSucTime = now();
            o.freightState = "6";
            o.state = "D10";
            message(u, "运费支付成功", "订单" + o.id + "的运费已支付，拍卖行将尽快发货。");
        }
    }

    static boolean confirm(String payNo) {
        PayOrder p = payOrders.get(payNo);
        if (p != null && "0".equals(p.state)) { complete(p); return true; }
        for (JSONObject rc : table("recharge")) {
            if (!rc.getString("id").equals(payNo) || !"0".equals(rc.getString("state"))) continue;
            User u = users.get(rc.getString("userId"));
            double n = rc.getDoubleValue("amount");
            boolean bail = "2".equals(rc.getString("rechargeType"));
            if (bail) u.bail += n; else u.money += n;
            ledger(u, bail ? "保证金" : "余额", n, rc.getString("rechargeWayMc") + "充值");
            rc.put("state", "1");
            rc.put("stateMc", "充值成功");
            message(u, "充值成功", "您的" + (bail ? "保证金" : "余额") + "充值" + money(n) + "元已到账。");
            return true;
        }
        return false;
    }

    private static double rechargeDue(String busId) {
        for (JSONObject rc : table("recharge")) if (rc.getString("id").equals(busId) && "0".equals(rc.getString("state"))) return rc.getDoubleValue("amount");
        return -1;
    }

    private static double orderDue(String busId) {
        PayOrder p = payOrders.get(busId);
        return p != null && "0".equals(p.state) ? p.online : -1;
    }

    /** WeChat app-pay request parameters (the PayReq fields) for a payment that stays pending until confirmed. */
    private static Reply wechat(String busId, double due) {
        if (due <= 0) return StubServer.raw("{\"return_code\":\"FAIL\",\"return_msg\":\"订单不存在或已支付\"}");
        TreeMap<String, Object> req = new TreeMap<>();
        // The app id and partner id are fixed values. The prepay id is built from the md5 of
        // busId, so the same busId always gives the same prepay id. A real merchant server instead
        // gets the prepay_id from WeChat Pay's unified order API.
        req.put("appid", "YOUR_WECHAT_APP_ID");
        req.put("partnerid", "1000000001");
        req.put("prepayid", "wx" + md5(busId).substring(0, 24));
        req.put("package", "Sign=WXPay");
        req.put("noncestr", md5(busId + System.nanoTime()).substring(0, 16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (String k : req.keySet()) sb.append(k).append('=').append(req.get(k)).append('&');
        // The sign has the shape of WeChat Pay's MD5 signing: the parameters are taken in name
        // order (TreeMap keeps its keys sorted), joined as key=value&, ended with key= and
        // uppercased. But it uses the fixed key stub where WeChat Pay uses the merchant's API key.
        req.put("sign", md5(sb.append("key=stub").toString()).toUpperCase());
        return StubServer.raw(new JSONObject(req).toJSONString());
    }

    /** An Alipay app-pay order string, sent as a quoted string (the app strips the quotes). */
    private static Reply alipay(String busId, double due) {
        if (due <= 0) return StubServer.raw("\"\"");
        try {
            String biz = m("out_trade_no", busId, "total_amount", money(due), "subject", "拍品订单" + busId, "product_code", "QUICK_MSECURITY_PAY").toJSONString();
            // The app_id is a fixed value, and the parameters are written out by hand in name
            // order.
            String s = "app_id=2021000000000001&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The sign is the Base64 of md5(s), even though sign_type says RSA2. With Alipay, the
            // merchant signs this order string with an RSA2 private key.
            return StubServer.raw("\"" + s + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(md5(s).getBytes(StandardCharsets.UTF_8)), "UTF-8") + "\"");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- shipping and claims (back office) ----

    static boolean ship(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || !"D10".equals(o.state)) return false;
        o.state = "E10";
        o.sendTime = now();
        o.parcels.add(m("expressNo", "SF" + (System.currentTimeMillis() % 1000000000000L), "expressCompany",
                cat.getJSONObject("logistics").getString("company"), "shippedAt", System.currentTimeMillis()));
        message(users.get(o.userId), "拍品已发货", "订单" + o.id + "的拍品已发货，可在订单详情中查看物流。");
        return true;
    }

    /** The tracking steps reached so far, newest first. */
    private static List<JSONObject> steps(JSONObject parcel) {
        List<JSONObject> l = new ArrayList<>();
        long at = parcel.getLongValue("shippedAt");
        for (Object s : cat.getJSONObject("logistics").getJSONArray("steps")) {
            JSONObject st = (JSONObject) s;
            long t = at + st.getLongValue("hours") * 3600000L;
            if (t <= System.currentTimeMillis()) l.add(0, m("Date", time(t), "Details", st.getString("text"), "StatusDescription", st.getString("status")));
        }
        return l;
    }

    static boolean settleClaim(String orderNo, boolean accepted, String backMess) {
        for (JSONObject c : table("claim")) {
            if (!c.getString("orderId").equals(orderNo) || !"已申请".equals(c.getString("claimState"))) continue;
            c.put("claimState", accepted ? "已处理" : "已驳回");
            c.put("backMess", backMess == null ? "" : backMess);
            message(users.get(c.getString("userId")), "理赔申请" + (accepted ? "已处理" : "已驳回"), "订单" + orderNo + "的理赔申请" + (accepted ? "已处理" : "已驳回") + "。" + c.getString("backMess"));
            return true;
        }
        return false;
    }
}

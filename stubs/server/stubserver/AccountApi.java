// Replacement for the app's backend: accounts, SMS and image codes, profile, addresses, bank cards, ID documents, wallet, coupons, messages, referrals.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.Store.*;

final class AccountApi {
    private static final Random RND = new Random();
    private static final String[] TERRACE = {"", "wx", "qq", "wb"};

    static void register() {
        on("POST", "/zpai/pubapi/webUser/loginUser", null, r -> {
            User u = byMobile(r.s("mobile"));
            if (u == null) throw fail("该手机号未注册");
            if (!u.pwd.equalsIgnoreCase(r.s("pwd"))) throw fail("密码错误");
            return login(u);
        });
        on("GET", "/zpai/pubapi/captcha/0", null, r -> {
            String answer = String.format("%04d", RND.nextInt(10000));
            lastCaptcha = id("CP");
            captchas.put(lastCaptcha, answer);
            return m("captchaId", lastCaptcha, "captcha", Base64.getEncoder().encodeToString(StubServer.captchaPng(answer)));
        });
        on("POST", "/zpai/pubapi/webUser/sendCode", null, r -> sendSms(r.s("mobile"), r.s("smsType"), r.s("captchaId"), r.s("code"), true));
        on("POST", "/zpai/webapi/Certification/setSMS", null, r -> { r.user(); return sendSms(r.s("phone"), "04", "", "", false); });
        on("POST", "/zpai/pubapi/webUser/regUser", null, r -> {
            String mobile = r.s("mobile");
            boolean third = "3".equals(r.s("regSource"));
            if (byMobile(mobile) != null) throw fail("该手机号已注册");
            checkSms(mobile, r.s("mobileCode"), third ? "03" : "01");
            if (r.s("pwd").isEmpty()) throw fail("请输入密码");
            User ref = null;
            if (!r.s("regCode").isEmpty()) {
                for (User x : users.values()) if (x.shareCode.equalsIgnoreCase(r.s("regCode"))) ref = x;
                if (ref == null) throw fail("推荐码不存在");
            }
            if (third) checkOpenId(null, r.s("terraceType"), r.s("openid"));
            User u = newUser(mobile, r.s("pwd"), ref);
            sms.remove(mobile);
            if (!third) return new Reply("200", "注册成功，请使用手机号登录", null);
            u.openIds.put(r.s("terraceType"), r.s("openid"));
            return new Reply("200", "注册成功", login(u));
        });
        on("POST", "/zpai/pubapi/userCenter/checkoutMobileUser", null, r -> {
            checkSms(r.s("mobile"), r.s("mobileCode"), "03");
            User u = byMobile(r.s("mobile"));
            if (u == null) return m("mobile", r.s("mobile"), "tokenId", "", "isBindingMobile", "0");
            checkOpenId(u, r.s("terraceType"), r.s("openid"));
            u.openIds.put(r.s("terraceType"), r.s("openid"));
            sms.remove(u.mobile);
            return login(u);
        });
        on("POST", "/zpai/pubapi/WxTerraceLogin", null, r -> {
            if (r.s("openid").isEmpty()) throw fail("授权失败，请重试");
            for (User u : users.values()) if (r.s("openid").equals(u.openIds.get(r.s("terraceType")))) return login(u);
            return m("tokenId", "", "isBindingMobile", "0");
        });
        on("POST", "/zpai/pubapi/webUser/backPwd", null, r -> {
            User u = byMobile(r.s("mobile"));
            if (u == null) throw fail("该手机号未注册");
            checkSms(u.mobile, r.s("mobileCode"), "02");
            if (r.s("pwd").isEmpty() || !r.s("pwd").equalsIgnoreCase(r.s("cpwd"))) throw fail("两次输入的密码不一致");
            u.pwd = r.s("pwd");
            byToken.remove(u.token);
            sms.remove(u.mobile);
            return null;
        });
        on("POST", "/zpai/webapi/Certification/certification", null, r -> {
            User u = r.user();
            if (!u.idCard.isEmpty()) throw fail("您已完成实名认证");
            checkSms(r.s("phoneNumber"), r.s("code"), "04");
            if (r.s("name").isEmpty()) throw fail("请输入真实姓名");
            if (!r.s("cardId").matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            u.realName = r.s("name");
            u.idCard = r.s("cardId").toUpperCase();
            sms.remove(r.s("phoneNumber"));
            return new Reply("200", "认证成功", null);
        });

        on("POST", "/api/webapi/userCentre/selectUserAndAccount", null, r -> {
            User u = r.user();
            int unread = 0;
            for (JSONObject j : rows("message", u)) if (!"已阅".equals(j.getString("state"))) unread++;
            return m("zpUser", userView(u), "zpAccoint", account(u), "zpMessageNumber", unread);
        });
        on("POST", "/api/webapi/userCentre/getUserBase", null, r -> {
            User u = r.user();
            User ref = users.get(u.referrer);
            return m("shareCode", u.shareCode, "userImg", u.avatar, "regKind", fans(u).isEmpty() ? "" : "1",
                    "regCode", ref == null ? "" : ref.shareCode, "appUrl", StubServer.BASE + "/download/app.apk",
                    "shareUrl", StubServer.BASE + "/register?regCode=" + u.shareCode, "shareTitle", "邀请您参与海外拍卖",
                    "shareContent", "注册时填写我的推荐码 " + u.shareCode, "shareImgUrl", StubServer.img("c0392b", 120, 120));
        });
        on("GET", "/api/webapi/userCentre/selectCheckReferencesPageList", StubServer.emptyPage("data"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (User f : fans(r.user())) l.add(m("wxHeadImage", f.avatar, "mobile", maskMobile(f.mobile), "userId", f.id, "regTime", f.regTime));
            return page(l, r, "data");
        });
        on("POST", "/api/webapi/userCentre/selectUserRegCode", StubServer.emptyPage("records"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (User f : fans(r.user())) l.add(m("mobile", maskMobile(f.mobile), "regTime", f.regTime));
            return page(l, r, "records");
        });
        on("POST", "/api/webapi/userCentre/getUserControl", null, r -> {
            User u = r.user();
            return m("userImg", u.avatar, "userMobile", u.mobile, "userRealName", u.realName, "userIdCard", maskId(u.idCard),
                    "cno", cat.getJSONObject("version").getString("versionNo"),
                    "wxOpenId", str(u.openIds.get("1")), "qqOpenId", str(u.openIds.get("2")), "wbOpenId", str(u.openIds.get("3")));
        });
        on("POST", "/api/webapi/userCentre/upUserLogin", null, r -> {
            User u = r.user();
            if (r.num("type", 0) < 1 || r.num("type", 0) > 3) throw fail("绑定类型错误");
            if (r.s("openId").isEmpty()) u.openIds.remove(r.s("type"));
            else { checkOpenId(u, r.s("type"), r.s("openId")); u.openIds.put(r.s("type"), r.s("openId")); }
            return null;
        });
        on("POST", "/api/webapi/updateImgUrl", null, r -> {
            if (r.s("imgUrl").isEmpty()) throw fail("请先上传头像");
            r.user().avatar = r.s("imgUrl");
            return null;
        });
        on("POST", "/api/webapi/userCenter/updatePassWord", null, r -> {
            User u = r.user();
            if (!u.pwd.equalsIgnoreCase(r.s("oldPassword"))) throw fail("原密码错误");
            if (r.s("newPassword").isEmpty() || !r.s("newPassword").equalsIgnoreCase(r.s("cnewPassword"))) throw fail("新密码与确认密码不一致");
            u.pwd = r.s("newPassword");
            return null;
        });

        // ---- delivery addresses ----
        on("GET", "/api/webapi/userAddress/getAddressList", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : rows("address", r.user())) l.add(addressView(a, 0));
            l.sort((x, y) -> y.getString("isDefault").compareTo(x.getString("isDefault")));
            return l;
        });
        on("GET", "/api/webapi/userAddress/selectAddressById", null, r -> addressView(row("address", r.user(), r.s("id")), 0));
        on("PUT", "/api/webapi/userAddress/addAddress", null, r -> {
            saveAddress(r.user(), null, r);
            return null;
        });
        on("POST", "/api/webapi/userAddress/updateAddress", null, r -> {
            User u = r.user();
            saveAddress(u, row("address", u, r.s("pkId")), r);
            return null;
        });
        on("POST", "/api/webapi/userAddress/defaultArea", null, r -> {
            User u = r.user();
            setDefault("address", u, row("address", u, r.s("id")), "Y", "N");
            return null;
        });
        on("POST", "/api/webapi/userAddress/delectAddress", null, r -> { delete("address", r.user(), r.s("id")); return null; });
        on("GET", "/api/webapi/userAddress/selectDefaultaccAddress", null, r -> {
            List<JSONObject> l = rows("address", r.user());
            for (JSONObject a : l) if ("Y".equals(a.getString("isDefault"))) return addressView(a, l.size());
            return m("id", "", "myAddressSize", l.size());
        });

        // ---- bank cards ----
        on("POST", "/api/webapi/usercard/selectUserCardAll", StubServer.emptyPage("records"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows("card", r.user())) l.add(cardView(c));
            return page(l, r, "records");
        });
        on("POST", "/api/webapi/usercard/findBank", null, r -> {
            r.user();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : banks.values()) l.add(m("id", b.getString("id"), "bankName", b.getString("bankName")));
            return l;
        });
        on("POST", "/api/webapi/usercard/verificationCardCode", null, r -> {
            r.user();
            JSONObject b = bankOf(r.s("cardCode"));
            if (b == null) throw fail("无法识别该卡号所属银行，请手动选择");
            return m("bank", b.getString("id"), "bankName", b.getString("bankName"));
        });
        on("POST", "/api/webapi/usercard/addUserCard", null, r -> {
            User u = r.user();
            if (u.idCard.isEmpty()) throw fail("请先实名认证");
            for (JSONObject c : rows("card", u)) if (c.getString("bankCode").equals(r.s("bankCode"))) throw fail("该银行卡已绑定");
            saveCard(u, null, r);
            return null;
        });
        on("POST", "/api/webapi/usercard/updateUserCard", null, r -> {
            User u = r.user();
            saveCard(u, row("card", u, r.s("busId")), r);
            return null;
        });
        on("POST", "/api/webapi/usercard/setUserCardisDef", null, r -> {
            User u = r.user();
            setDefault("card", u, row("card", u, r.s("busId")), "1", "0");
            return null;
        });
        on("POST", "/api/webapi/usercard/delUserCard", null, r -> { delete("card", r.user(), r.s("busId")); return null; });
        on("POST", "/api/webapi/usercard/selectUserCardisDef", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows("card", r.user()))
                if (r.s("isDefault").equals(c.getString("isDefault")) && (r.s("busId").isEmpty() || r.s("busId").equals(c.getString("id")))) l.add(cardView(c));
            return l;
        });

        // ---- customs-clearance ID documents ----
        on("POST", "/zpai/webapi/zpaiUserIdcard/getUserIdcardList", null, r -> idList(r.user()));
        on("POST", "/zpai/webapi/zpaiUserIdcard/getUserIdcard", null, r -> {
            JSONObject d = row("idcard", r.user(), r.s("id"));
            return m("id", d.getString("id"), "cardId", d.getString("id"), "realName", d.getString("realName"), "idCardNum", d.getString("cardNum"),
                    "frontPhotoUrl", d.getString("front"), "backPhotoUrl", d.getString("back"));
        });
        on("POST", "/zpai/webapi/zpaiUserIdcard/saveUserIdcard", null, r -> {
            saveIdDoc(null, r, r.user());
            return null;
        });
        on("POST", "/zpai/webapi/zpaiUserIdcard/updateUserIdcard", null, r -> {
            User u = r.user();
            saveIdDoc(row("idcard", u, r.s("id")), r, u);
            return null;
        });
        on("POST", "/zpai/webapi/zpaiUserIdcard/delUserIdcard", null, r -> { delete("idcard", r.user(), r.s("id")); return null; });

        // ---- wallet ----
        on("POST", "/api/webapi/account/selectAccount", null, r -> m("zp", account(r.user())));
        on("POST", "/api/webapi/accountLog/selectAccountLog", StubServer.emptyPage("records"), r -> page(rows("ledger", r.user()), r, "records"));
        on("POST", "/api/webapi/recharge/addRecharge", null, r -> {
            User u = r.user();
            double n = r.amount("actualMoney");
            if (n <= 0) throw fail("充值金额必须大于0");
            if (!"1".equals(r.s("rechargeType")) && !"2".equals(r.s("rechargeType"))) throw fail("充值类型错误");
            if ("2".equals(r.s("rechargeType")) && n % 2000 != 0) throw fail("保证金充值金额必须是2000的倍数");
            if (!"2".equals(r.s("rechargeWay")) && !"3".equals(r.s("rechargeWay"))) throw fail("请选择支付方式");
            JSONObject rc = insert("recharge", u, m("amount", round(n), "actualMoney", (int) n, "rechargeType", r.s("rechargeType"),
                    "rechargeWay", r.s("rechargeWay"), "rechargeWayMc", "2".equals(r.s("rechargeWay")) ? "支付宝支付" : "微信支付",
                    "state", "0", "stateMc", "待支付", "operateTime", now()));
            return m("busId", rc.getString("id"));
        });
        on("POST", "/api/webapi/recharge/updateMoneyAndBail", null, r -> {
            User u = r.user();
            double n = r.amount("number");
            if (n <= 0) throw fail("转换金额必须大于0");
            if ("1".equals(r.s("type"))) {
                if (n > u.money - u.moneyHeld) throw fail("可用余额不足");
                u.money -= n; u.bail += n;
                ledger(u, "余额", -n, "转入保证金");
                ledger(u, "保证金", n, "由余额转入");
            } else if ("2".equals(r.s("type"))) {
                if (n > usedBail(u)) throw fail("可用保证金不足");
                u.bail -= n; u.money += n;
                ledger(u, "保证金", -n, "转入余额");
                ledger(u, "余额", n, "由保证金转入");
            } else throw fail("转换类型错误");
            return null;
        });
        on("POST", "/api/webapi/recharge/selectRecharge", StubServer.emptyPage("records"), r -> page(rows("recharge", r.user()), r, "records"));
        on("POST", "/zpai/webapi/withdraw/addWithdraw", null, r -> {
            User u = r.user();
            double n = r.amount("actualMoney");
            boolean bail = "2".equals(r.s("rechargeType"));
            if (n <= 0) throw fail("提现金额必须大于0");
            JSONObject card = row("card", u, r.s("cardId"));
            if (n > (bail ? usedBail(u) : u.money - u.moneyHeld)) throw fail(bail ? "可用保证金不足" : "可用余额不足");
            if (bail) u.bailHeld += n; else u.moneyHeld += n;
            insert("withdraw", u, m("amount", round(n), "actualMoney", (int) n, "rechargeType", bail ? "2" : "1",
                    "withdrawTypeMc", bail ? "保证金提现" : "余额提现", "cardId", card.getString("id"), "state", "0", "stateMc", "处理中", "applyTime", now()));
            return new Reply("200", "申请提现成功", null);
        });
        on("POST", "/zpai/webapi/withdraw/selectWithdraw", StubServer.emptyPage("records"), r -> page(rows("withdraw", r.user()), r, "records"));

        // ---- coupons ----
        on("POST", "/api/webapi/voucher/activateVoucher", null, r -> {
            User u = r.user();
            JSONObject v = null;
            for (Object o : cat.getJSONArray("vouchers")) if (((JSONObject) o).getString("code").equalsIgnoreCase(r.s("code"))) v = (JSONObject) o;
            if (v == null) throw fail("券码不存在");
            for (JSONObject j : table("voucher")) if (j.getString("voucherCode").equals(v.getString("code"))) throw fail("该券码已被激活");
            if (!v.getString("type").equals(r.s("vouType"))) throw fail("券码与所选券类型不符");
            long t = System.currentTimeMillis();
            insert("voucher", u, m("voucherCode", v.getString("code"), "voucherType", v.getString("type"), "actualMoney", v.getDoubleValue("money"),
                    "minPrice", v.getDoubleValue("minPrice"), "startTime", time(t), "endTime", time(t + v.getLongValue("days") * 86400000L),
                    "used", false, "lockedBy", ""));
            return new Reply("200", "激活成功", null);
        });
        on("POST", "/api/webapi/voucher/selectVoucher", StubServer.emptyPage("records"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : rows("voucher", r.user())) if (r.s("state").isEmpty() || r.s("state").equals(voucherState(v))) l.add(voucherView(v));
            return page(l, r, "records");
        });
        on("GET", "/api/webapi/voucher/selectCouponsAvailable", null, r -> usableVouchers(r.user(), r.amount("payMoney")));

        // ---- messages ----
        on("POST", "/api/webapi/zpaiMessage/getMessageList", StubServer.emptyPage("data"), r -> page(rows("message", r.user()), r, "data"));
        on("POST", "/api/webapi/zpaiMessage/updateMessage", null, r -> {
            JSONObject msg = row("message", r.user(), r.s("id"));
            msg.put("state", "已阅");
            return msg;
        });
    }

    // ---- SMS and captcha ----

    /** Sends a code unless one went out in the last minute (1008); from the third code within an hour an image captcha is needed (1001/1004). */
    private static Object sendSms(String mobile, String type, String captchaId, String captcha, boolean withCaptcha) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("1004", "请填写正确的手机号码");
        if ("01".equals(type) && byMobile(mobile) != null) throw new Fail("1002", "该手机号已注册");
        if ("02".equals(type) && byMobile(mobile) == null) throw new Fail("1002", "该手机号未注册");
        if (!type.matches("0[1-4]")) throw new Fail("1004", "短信类型错误");
        long now = System.currentTimeMillis();
        Sms last = sms.get(mobile);
        if (last != null && now - last.time < 60000) throw new Fail("1008", "验证码已发送，请" + (60 - (now - last.time) / 1000) + "秒后再试");
        List<Long> log = smsLog.get(mobile);
        if (log == null) smsLog.put(mobile, log = new ArrayList<>());
        for (Iterator<Long> it = log.iterator(); it.hasNext(); ) if (now - it.next() > 3600000) it.remove();
        if (withCaptcha && log.size() >= 2) {
            String answer = captchas.get(captchaId);
            if (captchaId.isEmpty() || answer == null) throw new Fail("1001", "请输入图片验证码");
            if (!answer.equalsIgnoreCase(captcha)) throw new Fail("1004", "图片验证码错误");
            captchas.remove(captchaId);
        }
        Sms s = new Sms();
        s.code = String.format("%06d", RND.nextInt(1000000));
        s.type = type;
        s.time = now;
        sms.put(mobile, s);
        log.add(now);
        System.out.println("[stub-server] SMS to " + mobile + ": 您的验证码是" + s.code + "，10分钟内有效。");
        return new Reply("200", "短信发送成功", null);
    }

    private static void checkSms(String mobile, String code, String type) {
        Sms s = sms.get(mobile);
        if (s == null || !s.type.equals(type) || !s.code.equals(code) || System.currentTimeMillis() - s.time > 600000) throw fail("短信验证码错误或已过期");
    }

    private static void checkOpenId(User self, String type, String openId) {
        if (openId.isEmpty() || type.isEmpty()) throw fail("第三方账号信息缺失");
        for (User u : users.values()) if (u != self && openId.equals(u.openIds.get(type))) throw fail("该第三方账号已绑定其他手机号");
        if (self != null && self.openIds.containsKey(type) && !openId.equals(self.openIds.get(type))) throw fail("该手机号已绑定其他" + TERRACE[Integer.parseInt(type)] + "账号");
    }

    private static List<User> fans(User u) {
        List<User> l = new ArrayList<>();
        for (User f : users.values()) if (u.id.equals(f.referrer)) l.add(0, f);
        return l;
    }

    // ---- rows ----

    private static void setDefault(String table, User u, JSONObject row, String yes, String no) {
        for (JSONObject j : rows(table, u)) j.put("isDefault", no);
        row.put("isDefault", yes);
    }

    private static void saveAddress(User u, JSONObject a, StubServer.Req r) {
        String[] keys = {"recipientName", "phone", "province", "city", "area", "detailAddress", "zipCode"};
        for (int i = 0; i < 6; i++) if (r.s(keys[i]).isEmpty()) throw fail("请完善收货地址信息");
        if (a == null) a = insert("address", u, new JSONObject(true));
        for (String k : keys) a.put(k, r.s(k));
        boolean first = true;
        for (JSONObject j : rows("address", u)) if (j != a && "Y".equals(j.getString("isDefault"))) first = false;
        if ("Y".equals(r.s("isDefault")) || first) setDefault("address", u, a, "Y", "N");
        else a.put("isDefault", "N");
    }

    static JSONObject addressView(JSONObject a, int size) {
        JSONObject v = new JSONObject(true);
        v.putAll(a);
        v.put("address", areaText(a));
        v.put("myAddressSize", size);
        return v;
    }

    private static void saveCard(User u, JSONObject c, StubServer.Req r) {
        String err = !banks.containsKey(r.s("bankId")) ? "请选择开户行" : !r.s("bankCode").matches("\\d{12,19}") ? "银行卡号格式不正确"
                : r.s("realName").isEmpty() ? "请输入持卡人姓名" : !r.s("mobile").matches("1\\d{10}") ? "请输入正确的预留电话" : null;
        if (err != null) throw fail(err);
        if (c == null) c = insert("card", u, new JSONObject(true));
        c.put("bankId", r.s("bankId"));
        c.put("bankCode", r.s("bankCode"));
        c.put("userName", r.s("realName"));
        c.put("mobile", r.s("mobile"));
        boolean first = true;
        for (JSONObject j : rows("card", u)) if (j != c && "1".equals(j.getString("isDefault"))) first = false;
        if ("1".equals(r.s("isDefault")) || first) setDefault("card", u, c, "1", "0");
        else c.put("isDefault", "0");
    }

    static JSONObject cardView(JSONObject c) {
        JSONObject b = banks.get(c.getString("bankId"));
        String code = c.getString("bankCode"), col = b.getString("color");
        return m("id", c.getString("id"), "bankId", b.getString("id"), "bankName", b.getString("bankName"), "bankCode", code.substring(code.length() - 4),
                "userName", c.getString("userName"), "mobile", c.getString("mobile"), "isDefault", c.getString("isDefault"),
                "bankBackImg", StubServer.img(col, 720, 280), "bankWapListImg", StubServer.img(col, 80, 80), "bankWapImg", StubServer.img(col, 60, 60));
    }

    private static JSONObject bankOf(String cardNo) {
        for (JSONObject b : banks.values()) for (Object bin : b.getJSONArray("bins")) if (cardNo.startsWith((String) bin)) return b;
        return null;
    }

    private static void saveIdDoc(JSONObject d, StubServer.Req r, User u) {
        String err = r.s("name").isEmpty() ? "请输入真实姓名" : !r.s("cardId").matches("\\d{17}[\\dXx]") ? "身份证号格式不正确"
                : r.s("cardFront").isEmpty() || r.s("cardBehind").isEmpty() ? "请上传身份证正反面照片" : null;
        if (err != null) throw fail(err);
        if (d == null) d = insert("idcard", u, new JSONObject(true));
        d.put("realName", r.s("name"));
        d.put("cardNum", r.s("cardId").toUpperCase());
        d.put("front", r.s("cardFront"));
        d.put("back", r.s("cardBehind"));
    }

    static List<JSONObject> idList(User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : rows("idcard", u))
            l.add(m("cardId", d.getString("id"), "realName", d.getString("realName"), "cardNum", d.getString("cardNum"),
                    "frontUrl", d.getString("front"), "backUrl", d.getString("back")));
        return l;
    }

    // ---- coupons and withdrawals ----

    static String voucherState(JSONObject v) {
        return v.getBooleanValue("used") ? "3" : v.getString("endTime").compareTo(now()) < 0 ? "4" : "2";
    }

    static JSONObject voucherView(JSONObject v) {
        JSONObject o = new JSONObject(true);
        o.putAll(v);
        o.put("state", voucherState(v));
        return o;
    }

    /** Activated, unexpired, unreserved goods vouchers whose threshold the amount reaches. */
    static List<JSONObject> usableVouchers(User u, double amount) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : rows("voucher", u))
            if ("1".equals(v.getString("voucherType")) && "2".equals(voucherState(v)) && v.getString("lockedBy").isEmpty() && v.getDoubleValue("minPrice") <= amount) l.add(voucherView(v));
        return l;
    }

    static int completeWithdraws(String mobile) {
        User u = byMobile(mobile);
        int n = 0;
        if (u == null) return 0;
        for (JSONObject w : rows("withdraw", u)) {
            if (!"0".equals(w.getString("state"))) continue;
            double a = w.getDoubleValue("amount");
            boolean bail = "2".equals(w.getString("rechargeType"));
            if (bail) { u.bailHeld -= a; u.bail -= a; } else { u.moneyHeld -= a; u.money -= a; }
            ledger(u, bail ? "保证金" : "余额", -a, "提现到银行卡");
            w.put("state", "1");
            w.put("stateMc", "已到账");
            message(u, "提现到账", "您申请的" + money(a) + "元提现已转入银行卡。");
            n++;
        }
        return n;
    }

    private static String str(String s) { return s == null ? "" : s; }
}

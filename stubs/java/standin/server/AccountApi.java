/* Stand-in for the app's server: app/common, account (register, login, profile, wallet, points),
 * messages and the WeChat-pay prepay endpoints. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.*;

class AccountApi {

    static void register(StandInServer s) {
        Store st = s.st;

        // ---- app / common ----
        s.on("/api/app/getAppVersion", q -> {
            JsonObject v = pick(st.cfg.getAsJsonObject("version"));
            if (q.i("versionNo") >= i(v, "versionNo")) {
                put(v, "updateType", null);
            }
            return obj("appInfo", v);
        });
        s.on("/api/common/refreshChannelId", q -> {
            put(q.user(), "channel_id", q.s("channel_id"));
            return obj("channel_id", q.s("channel_id"));
        });
        s.on("/api/common/getAppUserUrl", q -> obj("content", s(st.cfg, "helpText")));
        s.on("/api/common/changeListenNum", q -> {
            JsonObject b = st.need("biographies", q.i("itemId"), "内容");
            b.addProperty("listenNum", "" + (i(b, "listenNum") + 1));
            return q.ok("操作成功");
        });
        s.on("/api/common/getBookOrHotType", q -> obj("bookTypeList", arr(st.t("bookTypes")), "hotTypeList", arr(st.t("hotTypes"))));
        s.on("/api/common/getAllProvince", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : st.t("provinces")) {
                r.add(pick(p, "provinceId", "provinceName"));
            }
            return r;
        });
        s.on("/api/common/getCityByProvinceId", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : st.where("provinces", p -> i(p, "provinceId") == q.i("provinceId"))) {
                for (com.google.gson.JsonElement c : p.getAsJsonArray("cities")) {
                    r.add(pick(c.getAsJsonObject(), "cityId", "cityName"));
                }
            }
            return r;
        });
        s.on("/api/common/getCountyByCityId", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : st.t("provinces")) {
                for (com.google.gson.JsonElement c : p.getAsJsonArray("cities")) {
                    if (i(c.getAsJsonObject(), "cityId") == q.i("cityId")) {
                        for (String n : strings(c.getAsJsonObject(), "counties")) {
                            r.add(obj("countyName", n, "cityId", q.s("cityId")));
                        }
                    }
                }
            }
            return r;
        });

        // ---- register, log in, passwords ----
        s.on("/api/member/getVerificationCode", q -> {
            String phone = q.s("phone");
            String type = q.s("type");
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            boolean known = st.userByPhone(phone) != null;
            if (type.equals("register") && known) {
                throw fail("该手机号已注册");
            }
            if (type.equals("forget") && !known) {
                throw fail("该手机号未注册");
            }
            String code = String.format("%06d", st.rnd.nextInt(1000000));
            st.codes.put(phone + "|" + type, code);
            st.codes.put(phone, code);
            System.out.println("[SMS stand-in] code for " + phone + " (" + type + "): " + code);
            q.ok("验证码已发送");
            return obj("code", "");
        });
        s.on("/api/member/phoneRegister", q -> {
            String phone = q.s("phone");
            if (st.userByPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
            if (q.s("password").length() < 6) {
                throw fail("密码至少6位");
            }
            checkCode(st, phone, "register", q.s("code"));
            JsonObject u = st.add("users", obj("phone", phone, "password", q.s("password"),
                    "nickName", "书友" + phone.substring(7), "headImage", "", "type", 1, "money", 0, "integral", 0));
            q.ok("注册成功");
            return obj("memberUid", "" + uid(u));
        });
        s.on("/api/authorize", q -> {
            JsonObject u = st.userByPhone(q.s("phone"));
            if (u == null || q.s("password").isEmpty() || !s(u, "password").equals(q.s("password"))) {
                throw fail("手机号或密码错误");
            }
            q.ok("登录成功");
            return st.newSession(u);
        });
        s.on("/api/thirdPartyAuthorize", q -> {
            if (q.s("username").isEmpty()) {
                throw fail("授权失败");
            }
            String openid = q.s("loginType") + ":" + q.s("username");
            List<JsonObject> l = st.where("users", u -> s(u, "openid").equals(openid));
            q.ok("登录成功");
            return l.isEmpty() ? obj("phone", "0", "type", 1, "nickName", q.s("nickName"), "headImage", q.s("headImg"))
                    : st.newSession(l.get(0));
        });
        s.on("/api/phoneAuthorize", q -> {
            String phone = q.s("phone");
            if (q.s("username").isEmpty()) {
                throw fail("授权失败");
            }
            checkCode(st, phone, "third", q.s("code"));
            JsonObject u = st.userByPhone(phone);
            if (u == null) {
                u = st.add("users", obj("phone", phone, "password", "", "nickName", q.s("nickName"),
                        "headImage", q.s("headImg"), "type", 1, "money", 0, "integral", 0));
            }
            put(u, "openid", q.s("loginType") + ":" + q.s("username"));
            q.ok("绑定成功");
            return st.newSession(u);
        });
        s.on("/api/member/checkCode", q -> {
            checkCode(st, q.s("phone"), "forget", q.s("code"));
            st.verified.add(q.s("phone"));
            return q.ok("验证成功");
        });
        s.on("/api/member/resetPwd", q -> {
            JsonObject u = st.userByPhone(q.s("phone"));
            if (u == null || !st.verified.contains(q.s("phone"))) {
                throw fail("请先验证手机号");
            }
            if (q.s("password").length() < 6) {
                throw fail("密码至少6位");
            }
            st.verified.remove(q.s("phone"));
            put(u, "password", q.s("password"));
            return q.ok("密码已重置");
        });
        s.on("/api/member/changePwd", q -> {
            JsonObject u = q.user();
            if (!s(u, "password").equals(q.s("oldPassword"))) {
                throw fail("原密码错误");
            }
            if (q.s("newPassword").length() < 6) {
                throw fail("密码至少6位");
            }
            put(u, "password", q.s("newPassword"));
            return q.ok("密码修改成功");
        });
        s.on("/api/member/logout", q -> {
            st.sessions.remove(q.s("access_id"));
            return q.ok("已退出登录");
        });

        // ---- profile, check-in, VIP, wallet ----
        s.on("/api/member/getMemberInfo", q -> st.profile(q.user()));
        s.on("/api/member/updMemberInfo", q -> {
            JsonObject u = q.user();
            List<String> head = q.files("headImage");
            if (!head.isEmpty()) {
                put(u, "headImage", head.get(0));
            }
            if (!q.s("nickName").isEmpty()) {
                put(u, "nickName", q.s("nickName"));
            }
            return q.ok("修改成功");
        });
        s.on("/api/member/checkIn", q -> {
            JsonObject u = q.user();
            String today = LocalDate.now().toString();
            if (s(u, "signDay").equals(today)) {
                throw fail("今天已经签到过了");
            }
            int total = s(u, "signDay").equals(LocalDate.now().minusDays(1).toString()) ? i(u, "checkTotal") + 1 : 1;
            put(u, "signDay", today, "checkTotal", total);
            int points = i(st.cfg, "checkInPoints");
            st.points(u, points, "每日签到");
            q.ok("签到成功");
            return obj("checkTotal", total, "integral", "" + points);
        });
        s.on("/api/member/getMemberStatus", q -> {
            boolean vip = i(q.user(), "type") == 2;
            return obj("openMember", s(st.cfg, "vipPrice"), "memberStatus", vip ? "已开通会员" : "未开通会员", "type", vip ? 2 : 1);
        });
        s.on("/api/member/makeMemberOrderNum", q ->
                obj("memberOrderNum", s(st.order("vip", q.user(), d(st.cfg, "vipPrice"), 1), "sn")));
        s.on("/api/member/getMyAccountInfo", q -> {
            JsonObject u = q.user();
            return obj("money", d(u, "money"), "withdraw", d(u, "withdraw"), "commission", d(u, "commission"));
        });
        s.on("/api/member/makeRechargeOrderNum", q -> obj("rechargeOrderNum", s(st.order("recharge", q.user(), 0, 1), "sn")));
        s.on("/api/member/getMyRechargeList", q -> mine(st, q, "recharges", "payPrice", "payTime", "payType"));
        s.on("/api/member/withdrawCash", q -> {
            JsonObject u = q.user();
            double price = Double.parseDouble("0" + q.s("price").replaceAll("[^0-9.]", ""));
            if (price <= 0) {
                throw fail("请输入提现金额");
            }
            if (price > d(u, "withdraw") + 1e-9) {
                throw fail("可提现金额不足");
            }
            if (q.s(q.s("type").equals("1") ? "alipayNum" : "bankCard").isEmpty()) {
                throw fail("请填写收款账号");
            }
            put(u, "withdraw", d(u, "withdraw") - price);
            st.charge(u, price);
            st.add("withdraws", obj("userId", uid(u), "price", money(price), "type", q.i("type"), "status", 1));
            return q.ok("提现申请已提交");
        });
        s.on("/api/member/getMyWithdrawCashList", q -> mine(st, q, "withdraws", "price", "type", "status", "addTime"));
        s.on("/api/member/getMyPointsList", q -> obj("myPoints", i(q.user(), "integral"),
                "pointsList", arr(mine(st, q, "points", "integral", "addTime", "integralTypeName"))));
        s.on("/api/member/getMyCommissionList", q -> {
            int me = uid(q.user());
            return q.page(st.where("commissions", c -> i(c, "userId") == me && (q.i("type") == 0 || i(c, "type") == q.i("type"))));
        });
        s.on("/api/member/getMyCommissionByUserIdList", q -> {
            int me = uid(q.user());
            return q.page(st.where("commissions", c -> i(c, "userId") == me && i(c, "sender") == q.i("sender")));
        });
        s.on("/api/member/getPromotionBackList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (String p : strings(st.root, "posters")) {
                r.add(obj("imgPath", p));
            }
            return r;
        });
        s.on("/api/member/saveFeedback", q -> {
            JsonObject u = q.user();
            if (q.s("content").isEmpty()) {
                throw fail("请输入反馈内容");
            }
            st.add("feedback", obj("userId", uid(u), "phone", q.s("phone"), "content", q.s("content"), "images", arr(q.files("images"))));
            return q.ok("感谢您的反馈");
        });
        s.on("/api/member/getSelectBookTimeList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (String n : strings(st.root, "selectTimes")) {
                r.add(obj("name", n));
            }
            return r;
        });
        s.on("/api/member/saveSelectBook", q -> {
            st.add("selectBooks", obj("userId", uid(q.user()), "read", q.s("read"), "question", q.s("question"),
                    "email", q.s("email"), "time", q.s("time")));
            return q.ok("提交成功");
        });
        s.on("/api/member/getMyCommentList", q -> mine(st, q, "comments", "content", "addTime"));
        s.on("/api/member/getMyCollectList", q -> {
            JsonObject u = q.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : st.where("collects", c -> i(c, "userId") == uid(u) && (i(c, "type") == 1 || i(c, "type") == 4))) {
                JsonObject x = st.find(i(c, "type") == 1 ? "reads" : "speeches", i(c, "itemId"));
                if (x != null) {
                    r.add(put(pick(x, "bookName", "author", "bookImg"), "type", i(c, "type"), "itemId", i(c, "itemId"), "addTime", s(c, "addTime")));
                }
            }
            return q.page(r);
        });

        // ---- messages ----
        s.on("/api/msg/getMsgCount", q -> {
            JsonObject u = q.user();
            return obj("commentMyNum", unread(st, u, "comment"), "replyMyNum", unread(st, u, "reply"),
                    "receiverLikeNum", unread(st, u, "like"), "sysMsgNum", Math.max(0, st.t("sysMsgs").size() - i(u, "sysRead")));
        });
        s.on("/api/msg/getCommentMyList", q -> messages(st, q, "comment"));
        s.on("/api/msg/getReplyMyList", q -> messages(st, q, "reply"));
        s.on("/api/msg/getReceiveLikeList", q -> messages(st, q, "like"));
        s.on("/api/msg/getSysMsgList", q -> {
            put(q.user(), "sysRead", st.t("sysMsgs").size());
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject m : q.page(st.t("sysMsgs"))) {
                r.add(put(pick(m), "type", 0, "userId", 0, "itemId", 0, "nickName", "系统消息", "headImage", "",
                        "commentContent", "", "beContent", "", "isComment", 1));
            }
            return r;
        });

        // ---- WeChat pay: prepay data only; the payment provider's notice is confirmPayment(orderSn) ----
        s.on("/api/weixinPay/weixinPay", q -> {
            JsonObject o = st.orderBySn(q.s("orderSn"));
            if (o == null) {
                throw fail("订单不存在");
            }
            if (i(o, "status") != 1) {
                throw fail("订单已支付或已关闭");
            }
            if (s(o, "kind").equals("recharge")) {
                double amount = Double.parseDouble("0" + q.s("realAmount").replaceAll("[^0-9.]", ""));
                if (amount <= 0) {
                    throw fail("请输入充值金额");
                }
                put(o, "amount", amount);
            }
            String nonce = Long.toHexString(st.rnd.nextLong());
            q.ok("下单成功");
            // The sign is random hex and the appid is a fixed placeholder, so these params are not
            // signed as WeChat Pay's app payment requires and a real payment request built from
            // them would fail verification, unlike a server that signs them with the merchant key;
            // no payment completes from this call, and an order only changes status through
            // confirmPayment(orderSn).
            return obj("params", obj("appid", "wx-standin", "partnerid", s(st.cfg, "wxPartner"),
                    "prepay_id", "wx" + s(o, "sn") + nonce, "noncestr", nonce, "package", "Sign=WXPay",
                    "timestamp", "" + System.currentTimeMillis() / 1000, "sign", Long.toHexString(st.rnd.nextLong())));
        });
    }

    static void checkCode(Store st, String phone, String type, String code) {
        String want = st.codes.get(phone + "|" + type);
        if (want == null || !want.equals(code)) {
            throw fail("验证码错误");
        }
        st.codes.remove(phone + "|" + type);
    }

    /** A page of the user's own rows of a table (newest first), with the named fields. */
    static List<JsonObject> mine(Store st, StandInServer.Req q, String table, String... fields) {
        int me = uid(q.user());
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : q.page(st.where(table, o -> i(o, "userId") == me))) {
            r.add(pick(o, fields));
        }
        return r;
    }

    static int unread(Store st, JsonObject u, String kind) {
        return st.where("messages", m -> i(m, "toUser") == uid(u) && s(m, "kind").equals(kind) && !m.get("read").getAsBoolean()).size();
    }

    /** A page of the user's messages of one kind; fetching marks them all read. */
    static JsonArray messages(Store st, StandInServer.Req q, String kind) {
        JsonObject u = q.user();
        List<JsonObject> all = st.where("messages", m -> i(m, "toUser") == uid(u) && s(m, "kind").equals(kind));
        JsonArray r = new JsonArray();
        for (JsonObject m : q.page(all)) {
            r.add(put(pick(m, "type", "userId", "itemId", "addTime", "content", "commentContent", "beContent", "isComment"),
                    "nickName", st.nick(i(m, "userId")), "headImage", st.head(i(m, "userId"))));
        }
        for (JsonObject m : all) {
            m.addProperty("read", true);
        }
        return r;
    }
}

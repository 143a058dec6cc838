/* Stand-in for the app's server: bookstore, delivery address, borrow and exchange orders (with
 * their state machines), balance payments and e-books (cart, orders, purchases). */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.*;

class ShopApi {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(StandInServer s) {
        Store st = s.st;

        // ---- bookstore ----
        s.on("/api/shop/book/getBookStoreFirstPage", q -> {
            JsonObject me = q.me();
            return obj("integral", me == null ? 0 : i(me, "integral"), "lunboInfo", arr(st.t("shopBanners")),
                    "selectedInfo", arr(books(st.where("books", b -> i(b, "sel") == 1))), "freeInfo", arr(books(q.page(st.t("books")))));
        });
        s.on("/api/shop/book/getBookList", q -> books(q.page(st.where("books",
                b -> q.s("changeType").isEmpty() || i(b, "changeType") == q.i("changeType")))));
        s.on("/api/read/getChangeOtherList", q -> books(q.page(st.where("books", b -> i(b, "changeType") != 1))));
        s.on("/api/shop/book/getBookDetail", q -> {
            JsonObject b = st.need("books", q.i("bookUid"), "图书");
            JsonObject me = q.me();
            return obj("freeDays", s(st.cfg, "freeDays"), "userInfo", address(me),
                    "goodsInfo", put(pick(b, "uid", "changeType", "stock", "bookImg", "bookName", "bookPrice", "changeMoney", "bookDes"),
                            "changePoint", i(b, "changePoint"), "freight", d(b, "freight")));
        });
        s.on("/api/shop/bookOrder/saveAddress", q -> {
            JsonObject u = q.user();
            if (q.s("consignee").isEmpty() || q.s("consigneeArea").isEmpty() || q.s("consigneeAddress").isEmpty()) {
                throw fail("请填写完整的收货信息");
            }
            if (!q.s("consigneePhone").matches("\\d{11}")) {
                throw fail("请输入正确的手机号");
            }
            u.add("address", obj("consignee", q.s("consignee"), "consigneePhone", q.s("consigneePhone"),
                    "consigneeArea", q.s("consigneeArea"), "consigneeAddress", q.s("consigneeAddress")));
            return q.ok("地址已保存");
        });
        s.on("/api/shop/bookOrder/getCancelReasonType", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (String n : strings(st.root, "reasons")) {
                r.add(obj("name", n));
            }
            return r;
        });

        // ---- placing orders ----
        s.on("/api/shop/bookOrder/makeOrderNum", q -> {
            JsonObject u = q.user();
            JsonObject b = takeBook(st, q.i("bookId"), u);
            if (i(b, "changeType") != 1) {
                throw fail("该书不支持借阅");
            }
            b.addProperty("stock", i(b, "stock") - 1);
            JsonObject o = bookOrder(st, st.order("borrow", u, d(b, "changeMoney") + d(b, "freight"), 1), b, u);
            put(o, "payPrice", d(b, "changeMoney"), "isRenew", 0, "damagePrice", 0);
            q.ok("下单成功");
            return obj("bookOrderUid", "" + uid(o), "bookOrderNum", s(o, "sn"), "money", money(d(u, "money")), "timeDiff", st.timeLeft(o));
        });
        s.on("/api/shop/bookOrder/placeOrder", q -> {
            JsonObject u = q.user();
            JsonObject b = takeBook(st, q.i("bookId"), u);
            int type = i(b, "changeType");
            if (type != 2 && type != 3) {
                throw fail("该书不支持兑换");
            }
            int points = i(b, "changePoint");
            if (i(u, "integral") < points) {
                throw fail("积分不足");
            }
            double due = (type == 3 ? d(b, "changeMoney") : 0) + d(b, "freight");
            st.points(u, -points, "兑换图书");
            b.addProperty("stock", i(b, "stock") - 1);
            JsonObject o = bookOrder(st, st.order("book", u, due, due > 0 ? 1 : 2), b, u);
            put(o, "points", points, "changeType", type, "changeMoney", type == 3 ? d(b, "changeMoney") : 0);
            q.ok(due > 0 ? "下单成功" : "兑换成功");
            return obj("addTime", s(o, "addTime"), "bookOrderNum", s(o, "sn"), "bookOrderUid", "" + uid(o),
                    "money", money(d(u, "money")), "sysTime", now(), "timeDiff", st.timeLeft(o));
        });

        // ---- exchange orders ----
        s.on("/api/shop/bookOrder/getMyChangeList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject o : q.page(myOrders(st, q.user(), "book"))) {
                r.add(put(pick(o, "uid", "bookName", "bookImg"), "status", "" + i(o, "status")));
            }
            return r;
        });
        s.on("/api/shop/bookOrder/getMyChangeDetail", q -> {
            JsonObject u = q.user();
            JsonObject o = myOrder(st, u, q.s("bookOrderId"), "book");
            JsonObject b = st.find("books", i(o, "bookId"));
            return put(pick(o, "changeType", "bookImg", "bookName", "logisticCompany", "logisticNum", "uid", "status",
                    "cancelReason", "cancelReasonRemark"), "sysTime", now(), "payTimeLimit", st.timeLeft(o), "orderTime", s(o, "addTime"),
                    "money", money(d(u, "money")), "bookOrderNum", s(o, "sn"), "bookId", s(o, "bookId"), "stock", i(b, "stock"),
                    "freight", d(o, "freight"), "changeMoney", d(o, "changeMoney"), "changePoint", "" + i(o, "points"));
        });
        s.on("/api/shop/bookOrder/cancelBookOrder", q -> cancel(st, q, myOrder(st, q.user(), q.s("bookOrderId"), "book")));
        s.on("/api/shop/bookOrder/deleteBookOrder", q -> {
            JsonObject o = myOrder(st, q.user(), q.s("bookOrderId"), "book|borrow");
            state(o, "当前订单不能删除", -1, -3, 6);
            put(o, "deleted", true);
            return q.ok("订单已删除");
        });
        s.on("/api/shop/bookOrder/remindShipment", q -> {
            state(myOrder(st, q.user(), q.s("bookOrderId"), "book|borrow"), "当前订单不能提醒发货", 2);
            return q.ok("已提醒商家尽快发货");
        });
        s.on("/api/shop/bookOrder/confirmReceipt", q -> {
            put(state(myOrder(st, q.user(), q.s("bookOrderId"), "book"), "当前订单不能确认收货", 3), "status", 6);
            return q.ok("已确认收货");
        });

        // ---- borrow orders ----
        s.on("/api/shop/bookOrder/getMyBorrowList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject o : q.page(myOrders(st, q.user(), "borrow"))) {
                r.add(borrowState(st, pick(o, "uid", "bookImg", "bookName", "status"), o));
            }
            return r;
        });
        s.on("/api/shop/bookOrder/getMyBorrowDetail", q -> {
            JsonObject u = q.user();
            JsonObject o = myOrder(st, u, q.s("orderId"), "borrow");
            JsonObject detail = put(pick(o, "status", "bookId", "addTime", "bookImg", "bookName", "logisticCompany", "logisticNum",
                    "backLogisticCompany", "backLogisticNum", "isRenew", "cancelReason"), "payPrice", d(o, "payPrice"),
                    "freight", d(o, "freight"), "damagePrice", d(o, "damagePrice"), "payTimeLimit", st.timeLeft(o),
                    "money", money(d(u, "money")), "bookOrderNum", s(o, "sn"));
            return obj("overdueFea", overdueFee(st, o), "borrowDetail", borrowState(st, detail, o),
                    "platformAddress", st.cfg.getAsJsonObject("platformAddress"));
        });
        s.on("/api/shop/bookOrder/cancelBorrowed", q -> cancel(st, q, myOrder(st, q.user(), q.s("orderId"), "borrow")));
        s.on("/api/shop/bookOrder/confirmBorrowed", q -> {
            JsonObject o = state(myOrder(st, q.user(), q.s("orderId"), "borrow"), "当前订单不能确认收货", 3);
            put(o, "status", 4, "due", System.currentTimeMillis() + i(st.cfg, "borrowDays") * DAY);
            return q.ok("已确认收货，借阅开始");
        });
        s.on("/api/shop/bookOrder/backBook", q -> {
            JsonObject o = state(myOrder(st, q.user(), q.s("orderId"), "borrow"), "当前订单不能还书", 4, 0);
            if (q.s("backLogisticCompany").isEmpty() || q.s("backLogisticNum").isEmpty()) {
                throw fail("请填写快递公司和快递单号");
            }
            double damage = Double.parseDouble("0" + q.s("damagePrice").replaceAll("[^0-9.]", ""));
            put(o, "status", 5, "backLogisticCompany", q.s("backLogisticCompany"), "backLogisticNum", q.s("backLogisticNum"),
                    "damagePrice", damage, "backAt", System.currentTimeMillis());
            return q.ok("还书信息已提交");
        });
        s.on("/api/shop/bookOrder/renewBook", q -> {
            JsonObject o = state(myOrder(st, q.user(), q.s("orderId"), "borrow"), "当前订单不能续借", 4);
            if (i(o, "isRenew") != 0 || overdueDays(o) > 0) {
                throw fail("已续借过或已逾期，不能续借");
            }
            put(o, "isRenew", 1, "due", o.get("due").getAsLong() + i(st.cfg, "borrowDays") * DAY);
            return q.ok("续借成功");
        });

        // ---- balance payments ----
        s.on("/api/shop/bookOrder/balancePay", q -> {
            JsonObject u = q.user();
            String id = q.s("bookOrderUid");
            JsonObject o = st.orderBySn(id);
            pay(st, u, o != null && i(o, "userId") == uid(u) && s(o, "kind").matches("book|borrow") ? o : myOrder(st, u, id, "book|borrow"));
            return q.ok("支付成功");
        });
        s.on("/api/shop/ebook/ebookBalancePay", q -> {
            pay(st, q.user(), bySn(st, q, "ebook"));
            return q.ok("支付成功");
        });
        s.on("/api/speech/balancePay", q -> {
            JsonObject u = q.user();
            JsonObject o = bySn(st, q, "column");
            pay(st, u, o);
            q.ok("支付成功");
            return obj("orderSn", s(o, "sn"), "money", money(d(u, "money")), "payPrice", money(d(o, "amount")));
        });

        // ---- e-books ----
        s.on("/api/shop/ebook/getEbookType", q -> {
            JsonObject me = q.me();
            return obj("ebookTypeList", arr(st.t("ebookTypes")),
                    "cartNum", me == null ? 0 : st.where("cart", c -> i(c, "userId") == uid(me)).size());
        });
        s.on("/api/shop/ebook/getEbookList", q -> {
            JsonObject me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject e : q.page(st.where("ebooks", e -> (q.s("ebookType").isEmpty() || i(e, "ebookType") == q.i("ebookType"))
                    && s(e, "ebookName").contains(q.s("name"))))) {
                r.add(ebook(st, e, me));
            }
            return r;
        });
        s.on("/api/shop/ebook/getEbookDetail", q -> ebook(st, st.need("ebooks", q.i("ebookId"), "电子书"), q.me()));
        s.on("/api/shop/ebook/addEbookCart", q -> {
            JsonObject u = q.user();
            JsonObject e = st.need("ebooks", q.i("ebookId"), "电子书");
            if (st.has("bought", uid(u), 0, uid(e))) {
                throw fail("您已购买该电子书");
            }
            if (!st.has("cart", uid(u), 0, uid(e))) {
                st.add("cart", obj("userId", uid(u), "type", 0, "itemId", uid(e)));
            }
            return q.ok("已加入购物车");
        });
        s.on("/api/shop/ebook/deleteEbookCart", q -> {
            int me = uid(q.user());
            List<String> ids = java.util.Arrays.asList(q.s("ebookIds").split("\\s*,\\s*"));
            st.t("cart").removeAll(st.where("cart", c -> i(c, "userId") == me && ids.contains(s(c, "itemId"))));
            return q.ok("已移出购物车");
        });
        s.on("/api/shop/ebook/getEbookCartList", q -> {
            int me = uid(q.user());
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : q.page(st.where("cart", c -> i(c, "userId") == me))) {
                JsonObject e = st.find("ebooks", i(c, "itemId"));
                r.add(put(pick(e, "uid", "ebookImg", "ebookName", "summary", "buyMoney"), "cartId", uid(c)));
            }
            return r;
        });
        s.on("/api/shop/ebook/makeEbookOrder", q -> {
            JsonObject u = q.user();
            List<String> ids = java.util.Arrays.asList(q.s("cartIds").split("\\s*,\\s*"));
            List<String> books = new ArrayList<>();
            double total = 0;
            for (JsonObject c : st.where("cart", c -> i(c, "userId") == uid(u) && ids.contains(s(c, "uid")))) {
                books.add(s(c, "itemId"));
                total += d(st.find("ebooks", i(c, "itemId")), "buyMoney");
            }
            if (books.isEmpty()) {
                throw fail("请选择要购买的电子书");
            }
            JsonObject o = st.order("ebook", u, total, 1);
            o.add("ebookIds", arr(books));
            q.ok("下单成功");
            return obj("orderSn", s(o, "sn"), "money", money(d(u, "money")), "totalMoney", money(total));
        });
        s.on("/api/shop/ebook/getMyBuyEbookList", q -> {
            JsonObject u = q.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject b : q.page(st.where("bought", b -> i(b, "userId") == uid(u)))) {
                r.add(ebook(st, st.find("ebooks", i(b, "itemId")), u));
            }
            return r;
        });
    }

    private static List<JsonObject> books(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : l) {
            r.add(pick(b, "uid", "bookImg", "bookName", "changeMoney", "changePoint", "changeType", "stock"));
        }
        return r;
    }

    private static JsonObject address(JsonObject u) {
        JsonObject a = u == null ? null : u.getAsJsonObject("address");
        return a != null ? a : obj("consignee", "", "consigneePhone", "", "consigneeArea", "", "consigneeAddress", "");
    }

    private static JsonObject takeBook(Store st, int bookId, JsonObject u) {
        JsonObject b = st.need("books", bookId, "图书");
        if (i(b, "stock") <= 0) {
            throw fail("库存不足");
        }
        if (s(address(u), "consignee").isEmpty()) {
            throw fail("请先填写收货地址");
        }
        return b;
    }

    private static JsonObject bookOrder(Store st, JsonObject o, JsonObject b, JsonObject u) {
        return put(o, "bookId", uid(b), "bookName", s(b, "bookName"), "bookImg", s(b, "bookImg"), "freight", d(b, "freight"),
                "address", address(u), "logisticCompany", "", "logisticNum", "", "backLogisticCompany", "", "backLogisticNum", "",
                "cancelReason", "", "cancelReasonRemark", "");
    }

    private static List<JsonObject> myOrders(Store st, JsonObject u, String kind) {
        List<JsonObject> l = st.where("orders", o -> i(o, "userId") == uid(u) && s(o, "kind").equals(kind) && !o.has("deleted"));
        for (JsonObject o : l) {
            st.expire(o);
        }
        return l;
    }

    /** The user's book/borrow order by uid (kinds is a regex such as "book|borrow"). */
    private static JsonObject myOrder(Store st, JsonObject u, String id, String kinds) {
        JsonObject o = id.matches("\\d+") ? st.find("orders", Integer.parseInt(id)) : null;
        if (o == null || i(o, "userId") != uid(u) || !s(o, "kind").matches(kinds) || o.has("deleted")) {
            throw fail("订单不存在");
        }
        return st.expire(o);
    }

    private static JsonObject bySn(Store st, StandInServer.Req q, String kind) {
        JsonObject o = st.orderBySn(q.s("orderSn"));
        if (o == null || i(o, "userId") != uid(q.user()) || !s(o, "kind").equals(kind)) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static JsonObject state(JsonObject o, String msg, int... allowed) {
        for (int a : allowed) {
            if (i(o, "status") == a) {
                return o;
            }
        }
        throw fail(msg);
    }

    private static void pay(Store st, JsonObject u, JsonObject o) {
        state(o, "订单已支付或已关闭", 1);
        st.charge(u, d(o, "amount"));
        st.paid(o);
        put(o, "payBy", "balance");
    }

    private static Object cancel(Store st, StandInServer.Req q, JsonObject o) {
        state(o, "当前订单不能取消", 1, 2);
        if (i(o, "status") == 2 && s(o, "payBy").equals("balance")) {
            st.addMoney(st.find("users", i(o, "userId")), d(o, "amount"));
        }
        put(o, "status", -3, "cancelReason", q.s("cancelReason"), "cancelReasonRemark", q.s("cancelReasonRemark"));
        st.undo(o);
        return q.ok("订单已取消");
    }

    static long overdueDays(JsonObject o) {
        if (!o.has("due")) {
            return 0;
        }
        long end = o.has("backAt") ? o.get("backAt").getAsLong() : System.currentTimeMillis();
        long late = end - o.get("due").getAsLong();
        return late <= 0 ? 0 : (late + DAY - 1) / DAY;
    }

    static double overdueFee(Store st, JsonObject o) {
        return overdueDays(o) * d(st.cfg, "overdueFeePerDay");
    }

    /** Adds the borrow period text (days) and isOverdue (0 = overdue, 1 = not). */
    private static JsonObject borrowState(Store st, JsonObject row, JsonObject o) {
        long late = overdueDays(o);
        String days = s(st.cfg, "freeDays");
        if (i(o, "status") == 4) {
            long left = (o.get("due").getAsLong() - System.currentTimeMillis()) / DAY;
            days = late > 0 ? "已逾期" + late + "天" : "剩余" + left + "天";
        }
        return put(row, "days", days, "isOverdue", late > 0 ? 0 : 1);
    }

    /** An e-book row; flag: 2 purchased, 1 in the cart, 0 neither. */
    private static JsonObject ebook(Store st, JsonObject e, JsonObject me) {
        int flag = me == null ? 0 : st.has("bought", uid(me), 0, uid(e)) ? 2 : st.has("cart", uid(me), 0, uid(e)) ? 1 : 0;
        return put(pick(e, "uid", "ebookName", "ebookImg", "ebookDes", "summary", "buyMoney", "ebookPath", "addTime"), "flag", flag);
    }
}

/*
 * Drives the physical book store end to end against the test server: browsing, ordering with an
 * address picked through the province, city and county screens, paying by balance or Alipay, and
 * following borrow and exchange orders through each state. Steps outside the app, such as shipping
 * or receiving a return, go through server hooks; after each one the list screen is rebuilt so it
 * loads the new state. Screens hand results back with returnTo, in reverse order of opening.
 * openBorrow and openExchange expect each list to hold a single order, for 活着 and 围城.
 */
package com.rallelix.dushu.shop;

import android.content.Intent;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookClassActivity;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.book.CityListActivity;
import com.rallelix.dushu.activity.book.ExchangeListActivity;
import com.rallelix.dushu.activity.book.ProvinceListActivity;
import com.rallelix.dushu.activity.book.XianListActivity;
import com.rallelix.dushu.activity.order.BorrowOrderDetailActivity;
import com.rallelix.dushu.activity.order.CancleOrderActivity;
import com.rallelix.dushu.activity.order.OrderActivity;
import com.rallelix.dushu.activity.order.OrderDetailActivity;
import com.rallelix.dushu.activity.order.PayOrderActivity;
import com.rallelix.dushu.activity.user.AddressActivity;
import com.rallelix.dushu.activity.user.BorrowActivity;
import com.rallelix.dushu.activity.user.ReturnBorrowActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J43–J46: the book store, ordering with an address and payment, my borrows, my exchanges. */
public class ShopTest extends ShopSupport {

    // J43: the Book tab shows the store with the user's points; a category lists only its books; a book opens its detail.
    @Test
    public void j43_browseStoreCategoryAndBook() {
        // shopper returns the phone, which awardPoints credits with the 77 points the store header
        // must show.
        server.awardPoints(shopper(0), 77);
        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_book));
        // 押金：30 is awaited as the sign that the store tab has loaded before tv_allsorce is read.
        waitText(main, "押金：30");
        assertEquals("77", text(main, R.id.tv_allsorce));
        // 纯积分 is a category; its list holds 平凡的世界 but not 活着, which is in another category.
        tap(main, "纯积分");
        BookClassActivity list = next(main, BookClassActivity.class);
        waitText(list, "平凡的世界");
        assertFalse(shows(list, "活着"));
        tap(list, "平凡的世界");
        BookDetailActivity detail = next(list, BookDetailActivity.class);
        waitText(detail, "平凡的世界");
        // The detail prices this book at 200, the same figure the points-only order test pays with
        // exactly 200 points.
        assertEquals("200", text(detail, R.id.tv_sorceormoney));
        assertTrue(shows(detail, "包邮"));
    }

    // J44: a new user borrows a book: address through the area screens, order, balance payment.
    @Test
    public void j44_addressOrderAndPayByBalance() {
        // This is a bare user made without shopper(), so no address is saved and the detail offers
        // 选择地址.
        String phone = newUser();
        id = login(phone, "123456");
        MainActivity main = main();
        BookDetailActivity detail = openFreeBorrowBook(main, "活着");
        waitText(detail, "立即借阅");
        tap(detail, "选择地址");
        AddressActivity address = next(detail, AddressActivity.class);
        fill(address, R.id.et_receiver, "李四");
        fill(address, R.id.et_phone, phone);
        // tv_area opens a chain of three pickers, each opening the next; the chosen names only
        // reach tv_area once the results come back.
        click(address.findViewById(R.id.tv_area));
        ProvinceListActivity province = next(address, ProvinceListActivity.class);
        waitText(province, "广东省");
        tap(province, "广东省");
        CityListActivity city = next(province, CityListActivity.class);
        waitText(city, "广州市");
        tap(city, "广州市");
        XianListActivity county = next(city, XianListActivity.class);
        waitText(county, "天河区");
        tap(county, "天河区");
        // Results go back from the innermost picker outward: county to city, city to province,
        // then province to the form.
        returnTo(city, county);
        returnTo(province, city);
        returnTo(address, province);
        // The three picks are joined with no separator.
        assertEquals("广东省广州市天河区", text(address, R.id.tv_area));
        fill(address, R.id.et_address, "天河路100号");
        click(address.findViewById(R.id.tv_saveaddress));
        waitFor(address::isFinishing);
        returnTo(detail, address);
        // After saving, the detail shows the receiver and the phone separated by one space.
        assertEquals("李四 " + phone, text(detail, R.id.tv_usermess));

        click(detail.findViewById(R.id.tv_toduihuan));
        OrderActivity order = next(detail, OrderActivity.class);
        // The order costs 35.0 while the balance is 0, so the first balance attempt must fail.
        assertEquals("35.0元", text(order, R.id.tv_paymoney));
        click(order.findViewById(R.id.tv_right));
        PayOrderActivity pay = nextWhenAnswered(order, PayOrderActivity.class);
        click(pay.findViewById(R.id.rb_balance));
        click(pay.findViewById(R.id.tv_submit));
        // The refusal keeps the pay screen open; topping up 40, which covers the 35.0, lets a
        // second submit on the same screen succeed.
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        assertFalse(pay.isFinishing());
        topUp(id, 40);
        click(pay.findViewById(R.id.tv_submit));
        waitFor(pay::isFinishing);
        assertEquals("支付成功", lastToast());
        returnTo(order, pay);
        // The order screen closes itself once the payment result reaches it.
        assertTrue(order.isFinishing());

        BorrowActivity borrows = Robolectric.buildActivity(BorrowActivity.class).setup().get();
        waitText(borrows, "活着");
        assertTrue(shows(borrows, "待发货"));
    }

    // J44 rule: a shopper who changes the saved address on the book screen orders to the changed one.
    @Test
    public void j44_changedAddressGoesIntoTheOrder() {
        // shopper() saved an address, so the detail starts with it filled in.
        String phone = shopper(0);
        MainActivity main = main();
        BookDetailActivity detail = openFreeBorrowBook(main, "活着");
        waitText(detail, "张三 " + phone);
        click(detail.findViewById(R.id.linear_address));
        AddressActivity address = next(detail, AddressActivity.class);
        // Only the receiver changes; the order line must pair the new receiver with the saved
        // phone.
        fill(address, R.id.et_receiver, "李四");
        click(address.findViewById(R.id.tv_saveaddress));
        waitFor(address::isFinishing);
        returnTo(detail, address);
        click(detail.findViewById(R.id.tv_toduihuan));
        OrderActivity order = next(detail, OrderActivity.class);
        assertEquals("李四 " + phone, text(order, R.id.tv_usercontent));
    }

    // J45: my borrows: pay the deposit, remind, confirm receipt, renew, return, delete.
    @Test
    public void j45_followABorrowFromPaymentToDeletion() {
        // A balance of 35 covers the borrow order for book 1 when it is paid by balance below.
        shopper(35);
        // The order is created through the API, so the list starts with one unpaid borrow.
        String orderId = api("/api/shop/bookOrder/makeOrderNum", "access_id", id, "bookId", "1")
                .getAsJsonObject("result").get("bookOrderUid").getAsString();
        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_my));
        click(main.getSupportFragmentManager().findFragmentByTag("main_tab_5").getView().findViewById(R.id.linear_jieyue));
        BorrowActivity list = next(main, BorrowActivity.class);
        waitText(list, "待付款");

        BorrowOrderDetailActivity detail = openBorrow(list);
        assertEquals("付款", text(detail, R.id.tv_right));
        click(detail.findViewById(R.id.tv_right));
        // Alipay is tried first with PayTask.testResultStatus unset, so the cashier reports a
        // cancelled payment.
        PayOrderActivity byAlipay = next(detail, PayOrderActivity.class);
        click(byAlipay.findViewById(R.id.rb_alipay));
        click(byAlipay.findViewById(R.id.tv_submit));
        PayDemoActivity cashier = next(byAlipay, PayDemoActivity.class);
        // The cashier must receive the order sn shown on the detail.
        assertEquals(text(detail, R.id.tv_ordersn), cashier.getIntent().getStringExtra("orderSn"));
        tap(cashier, "确认支付");
        waitFor(cashier::isFinishing);
        assertEquals("支付失败：用户中途取消", lastToast());
        returnTo(byAlipay, cashier);
        // A failed Alipay payment leaves the pay screen open; it is finished by hand so the
        // detail's button can start a new one.
        assertFalse(byAlipay.isFinishing());
        byAlipay.finish();
        click(detail.findViewById(R.id.tv_right));
        payWithBalance(detail, PayOrderActivity.class);
        returnTo(list, detail);
        waitText(list, "待发货");

        detail = openBorrow(list);
        click(detail.findViewById(R.id.tv_right));
        // In the 待发货 state the right button only sends a reminder, and the detail stays open.
        waitFor(() -> "已提醒商家尽快发货".equals(lastToast()));
        returnTo(list, detail);
        // Shipping happens only on the server, so the list is rebuilt to load the 待收货 state.
        server.ship(orderId);
        list.finish();
        list = Robolectric.buildActivity(BorrowActivity.class).setup().get();
        waitText(list, "待收货");

        detail = openBorrow(list);
        // Confirming receipt asks in a dialog whose right button confirms; the detail then closes.
        click(detail.findViewById(R.id.tv_right));
        tapDialog(R.id.tv_right);
        waitFor(detail::isFinishing);
        returnTo(list, detail);
        waitText(list, "待归还");

        detail = openBorrow(list);
        // Once the book is received, the left button renews; after one renewal it is hidden.
        assertEquals("续借", text(detail, R.id.tv_left));
        click(detail.findViewById(R.id.tv_left));
        tapDialog(R.id.tv_right);
        waitFor(() -> "续借成功".equals(lastToast()));
        returnTo(list, detail);
        detail = openBorrow(list);
        assertFalse(detail.findViewById(R.id.tv_left).isShown());

        // In this state the right button opens the return form, which shows where to send the
        // book.
        click(detail.findViewById(R.id.tv_right));
        ReturnBorrowActivity back = next(detail, ReturnBorrowActivity.class);
        assertTrue(shows(back, "上海市示例路1号"));
        fill(back, R.id.et_transport, "顺丰速运");
        fill(back, R.id.et_transporno, "SF123456");
        click(back.findViewById(R.id.tv_submit));
        waitFor(back::isFinishing);
        returnTo(detail, back);
        returnTo(list, detail);
        waitText(list, "归还中");

        // receiveReturn records the returned book on the server, and the rebuilt list shows the
        // order as 已完成.
        server.receiveReturn(orderId);
        list.finish();
        list = Robolectric.buildActivity(BorrowActivity.class).setup().get();
        waitText(list, "已完成");
        detail = openBorrow(list);
        click(detail.findViewById(R.id.tv_left));
        tapDialog(R.id.tv_right);
        waitFor(() -> "订单已删除".equals(lastToast()));
        returnTo(list, detail);
        // list is reassigned above, so the lambda needs this effectively final copy.
        BorrowActivity shown = list;
        waitFor(() -> !shows(shown, "活着"));
    }

    // J46: my exchanges: pay a points+money order, remind, confirm receipt, delete.
    @Test
    public void j46_followAnExchangeFromPaymentToDeletion() {
        // A balance of 16 and 50 points exactly match the 50积分+16.0元 that the order for book 3
        // asks.
        server.awardPoints(shopper(16), 50);
        // placeOrder creates the exchange order unpaid, as makeOrderNum does for borrows.
        String orderId = api("/api/shop/bookOrder/placeOrder", "access_id", id, "bookId", "3")
                .getAsJsonObject("result").get("bookOrderUid").getAsString();
        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_book));
        waitText(main, "兑换");
        tap(main, "兑换");
        ExchangeListActivity list = next(main, ExchangeListActivity.class);
        waitText(list, "待付款");

        OrderDetailActivity detail = openExchange(list);
        assertEquals("50积分+16.0元", text(detail, R.id.tv_paymoney));
        click(detail.findViewById(R.id.tv_right));
        payWithBalance(detail, PayOrderActivity.class);
        returnTo(list, detail);
        waitText(list, "待发货");

        detail = openExchange(list);
        click(detail.findViewById(R.id.tv_right));
        waitFor(() -> "已提醒商家尽快发货".equals(lastToast()));
        server.ship(orderId);
        // The reminder left the detail open, so it is finished along with the list before a
        // rebuilt list loads the shipped state.
        detail.finish();
        list.finish();
        list = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        waitText(list, "待收货");

        detail = openExchange(list);
        click(detail.findViewById(R.id.tv_right));
        tapDialog(R.id.tv_right);
        waitFor(detail::isFinishing);
        returnTo(list, detail);
        // An exchange has no return step: once receipt is confirmed it is 已完成.
        waitText(list, "已完成");

        detail = openExchange(list);
        // In 已完成 the left button deletes the order after a dialog confirm, and the order leaves
        // the list.
        click(detail.findViewById(R.id.tv_left));
        tapDialog(R.id.tv_right);
        waitFor(detail::isFinishing);
        returnTo(list, detail);
        ExchangeListActivity shown = list;
        waitFor(() -> !shows(shown, "围城"));
    }

    // J44 rule: the address form refuses an empty consignee, an all-digit address and a short one, each with its message.
    @Test
    public void j44_addressFormRefusesBadInput() {
        // The form is built directly with phone and area extras, so only the receiver and the
        // detailed address are left to check.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, new Intent()
                .putExtra("consigneePhone", "13800000002").putExtra("consigneeArea", "广东省广州市天河区")).setup().get();
        fill(address, R.id.et_address, "天河路100号");
        // With no receiver, the form refuses with the receive_hint string even though the address
        // is valid.
        click(address.findViewById(R.id.tv_saveaddress));
        assertEquals(address.getString(R.string.receive_hint), lastToast());
        fill(address, R.id.et_receiver, "李四");
        // 123456 has six characters, so only the all-digits rule refuses it.
        fill(address, R.id.et_address, "123456");
        click(address.findViewById(R.id.tv_saveaddress));
        assertEquals("详细地址不能全为数字", lastToast());
        // No.12 is not all digits, but it has five characters, one short of six.
        fill(address, R.id.et_address, "No.12");
        click(address.findViewById(R.id.tv_saveaddress));
        assertEquals("详细地址不能少于6个字", lastToast());
        // Every refusal keeps the form open.
        assertFalse(address.isFinishing());
    }

    // J44 rule: a points-only order with no freight skips payment and says it is exchanged.
    @Test
    public void j44_pointsOnlyOrderWithoutFreightSkipsPayment() {
        // Exactly 200 points for a book that costs 200 points and no freight, so nothing is left
        // to pay.
        server.awardPoints(shopper(0), 200);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("bookUid", "2")).setup().get();
        waitFor(() -> loaded(detail) && shows(detail, "立即兑换"));
        click(detail.findViewById(R.id.tv_toduihuan));
        OrderActivity order = next(detail, OrderActivity.class);
        assertEquals("200积分", text(order, R.id.tv_paymoney));
        // Clearing the queue of started screens lets the assertNull below prove that submitting
        // started no payment screen.
        forgetStarted(order);
        click(order.findViewById(R.id.tv_right));
        // Success is reported in a dialog with the changesucc string, not by opening a payment
        // screen.
        waitDialog(order.getString(R.string.changesucc));
        tapDialog(R.id.tv_left);
        assertTrue(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        // The rebuilt exchange list must show the order as already paid and waiting to ship.
        ExchangeListActivity list = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        waitText(list, "平凡的世界");
        assertTrue(shows(list, "待发货"));
    }

    // J45 rule: cancelling a borrow needs a reason; with one the order closes and shows it.
    @Test
    public void j45_cancellingNeedsAReason() {
        // No balance is needed, because the order is cancelled before any payment.
        shopper(0);
        String orderId = api("/api/shop/bookOrder/makeOrderNum", "access_id", id, "bookId", "1")
                .getAsJsonObject("result").get("bookOrderUid").getAsString();
        BorrowOrderDetailActivity detail = Robolectric.buildActivity(BorrowOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        waitText(detail, "待付款");
        click(detail.findViewById(R.id.tv_left));
        CancleOrderActivity cancel = next(detail, CancleOrderActivity.class);
        // Submitting before a reason is picked is refused with reason_hint, and the screen stays
        // open.
        click(cancel.findViewById(R.id.tv_submit));
        assertEquals(cancel.getString(R.string.reason_hint), lastToast());
        // tv_reasontype opens a dialog of reasons; tapping one fills in the form's reason.
        click(cancel.findViewById(R.id.tv_reasontype));
        waitDialog("不想要了");
        tapDialog("不想要了");
        click(cancel.findViewById(R.id.tv_submit));
        waitFor(cancel::isFinishing);
        assertEquals("订单已取消", lastToast());
        returnTo(detail, cancel);
        // The detail of the cancelled order closes once the result reaches it.
        assertTrue(detail.isFinishing());
        // A new detail for the same order id reads the stored reason back from the server.
        BorrowOrderDetailActivity closed = Robolectric.buildActivity(BorrowOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        waitText(closed, "取消原因：不想要了");
    }

    /** The book screen of a free-borrow book, reached from the shop tab. */
    private static BookDetailActivity openFreeBorrowBook(MainActivity main, String title) {
        click(main.findViewById(R.id.main_tab_book));
        // The 免费借阅 category is awaited before tapping it, and then the book title is awaited in
        // its list.
        waitText(main, "免费借阅");
        tap(main, "免费借阅");
        BookClassActivity list = next(main, BookClassActivity.class);
        waitText(list, title);
        tap(list, title);
        return next(list, BookDetailActivity.class);
    }

    private static BorrowOrderDetailActivity openBorrow(BorrowActivity list) {
        // This expects 活着 to be the only row; the detail counts as ready once it shows the title.
        tap(list, "活着");
        BorrowOrderDetailActivity detail = next(list, BorrowOrderDetailActivity.class);
        waitText(detail, "活着");
        return detail;
    }

    private static OrderDetailActivity openExchange(ExchangeListActivity list) {
        // This expects 围城 to be the only row; the detail counts as ready once it shows the title.
        tap(list, "围城");
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitText(detail, "围城");
        return detail;
    }
}

/*
 * Tests the e-book shop on the test server. Each test sets up a shopper, opens the e-book screen
 * from Home, and moves through the detail, cart, order and payment screens with next and
 * nextWhenAnswered, checking text and toasts. The download helper copies a file the app queued
 * with DownloadManager from the server to its destination. LegacyStorageRequest, installed through
 * @Config, places such requests under a named folder of external storage. The Alipay path sets
 * PayTask.testResultStatus for a single tap and then tells the server that the order is paid.
 */
package com.rallelix.dushu.shop;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.electronicbook.EBookActivity;
import com.rallelix.dushu.activity.electronicbook.EBookCarActivity;
import com.rallelix.dushu.activity.electronicbook.EBookDetailsActivity;
import com.rallelix.dushu.activity.electronicbook.PayEBookOrderActivity;
import com.rallelix.dushu.activity.electronicbook.ReadEPub2Activity;
import com.rallelix.dushu.activity.electronicbook.SearchEBookActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J47–J49: e-books: browse, search and the cart; detail, buy and read; cart checkout and pay. */
@Config(shadows = EBookTest.LegacyStorageRequest.class)
public class EBookTest extends ShopSupport {

    // J47: the e-book screen lists a category's books, adds one to the cart and removes it; search finds a book.
    @Test
    public void j47_browseSearchAndCart() {
        shopper(0);
        EBookActivity ebooks = openEBooks();
        waitText(ebooks, "远方的灯");
        // The social-science book belongs to another category, so it stays hidden until that
        // category is tapped.
        assertFalse(shows(ebooks, "阅读的艺术"));
        assertEquals("0", text(ebooks, R.id.tv_msgcount));
        // A row's cart icon toggles: the first tap adds the book and raises the count to 1, the
        // second removes it and brings the count back to 0.
        click(row(ebooks, "春雨").findViewById(R.id.iv_buystate));
        // Loading must end as well as the count change before the toast is read.
        waitFor(() -> "1".equals(text(ebooks, R.id.tv_msgcount)) && loaded(ebooks));
        assertEquals("已加入购物车", lastToast());
        click(row(ebooks, "春雨").findViewById(R.id.iv_buystate));
        waitFor(() -> "0".equals(text(ebooks, R.id.tv_msgcount)) && loaded(ebooks));
        assertEquals("已移出购物车", lastToast());
        tap(ebooks, "社科");
        waitText(ebooks, "阅读的艺术");

        click(ebooks.findViewById(R.id.linear_tosearch));
        SearchEBookActivity search = next(ebooks, SearchEBookActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("灯");
        box.requestFocus();
        // The shadow is told about the focus too, so the activity reports the box as its current
        // focus when Enter arrives.
        shadowOf(search).setCurrentFocus(box);
        // Only a key-down Enter is sent; the query "灯" must find the one title and leave the other
        // out.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitText(search, "远方的灯");
        assertFalse(shows(search, "春雨"));
        tap(search, "远方的灯");
        EBookDetailsActivity detail = next(search, EBookDetailsActivity.class);
        waitText(detail, "立即购买5.00元");
    }

    // J48: a new user buys an e-book from its detail and reads it from the EPUB the server serves.
    @Test
    public void j48_buyAnEBookThenReadIt() throws IOException {
        shopper(5);
        EBookActivity ebooks = openEBooks();
        waitText(ebooks, "远方的灯");
        tap(ebooks, "远方的灯");
        EBookDetailsActivity detail = next(ebooks, EBookDetailsActivity.class);
        waitText(detail, "立即购买5.00元");
        click(detail.findViewById(R.id.tv_bug));
        // Buying from the detail leads to the cart, where the book must be checked before the
        // total reads 5.00.
        EBookCarActivity cart = nextWhenAnswered(detail, EBookCarActivity.class);
        waitText(cart, "远方的灯");
        click(row(cart, "远方的灯").findViewById(R.id.linear_check));
        assertEquals("5.00", total(cart));
        click(cart.findViewById(R.id.tv_jiesuan));
        payWithBalance(cart, PayEBookOrderActivity.class);
        // A paid book leaves the cart.
        waitFor(() -> !shows(cart, "远方的灯"));

        // The e-book list is still underneath, so the same book is reopened from it.
        tap(ebooks, "远方的灯");
        EBookDetailsActivity bought = next(ebooks, EBookDetailsActivity.class);
        waitText(bought, "立即阅读");
        // The EPUB must be copied before reading is tapped, because the reader's chapters come
        // from the file at the queued destination.
        download(bought, "YSF1.epub");
        click(bought.findViewById(R.id.tv_bug));
        ReadEPub2Activity reader = next(bought, ReadEPub2Activity.class);
        // The chapter list is shown first; tapping chapter one must then show its text.
        waitText(reader, "第二章 归来");
        tap(reader, "第一章 出发");
        waitFor(() -> text(reader, R.id.tv_text).contains("他背起行囊，走出了小镇。"));
    }

    // J49: two e-books in the cart, all selected (a second tap clears them), checked out and paid through Alipay; both show as bought.
    @Test
    public void j49_checkOutTheCartAndPayByAlipay() {
        shopper(0);
        EBookActivity ebooks = openEBooks();
        waitText(ebooks, "春雨");
        click(row(ebooks, "春雨").findViewById(R.id.iv_buystate));
        waitFor(() -> "1".equals(text(ebooks, R.id.tv_msgcount)) && loaded(ebooks));
        click(row(ebooks, "远方的灯").findViewById(R.id.iv_buystate));
        waitFor(() -> "2".equals(text(ebooks, R.id.tv_msgcount)) && loaded(ebooks));
        click(ebooks.findViewById(R.id.fl_gouwuche));
        EBookCarActivity cart = next(ebooks, EBookCarActivity.class);
        waitText(cart, "春雨");
        // Three taps on select-all: the first selects both books, the second clears them (count
        // 0), and the third selects both again, giving 11.00 from 5.00 plus the other book's 6.00.
        click(cart.findViewById(R.id.all_check));
        click(cart.findViewById(R.id.all_check));
        assertEquals("结算（0）", text(cart, R.id.tv_jiesuan));
        click(cart.findViewById(R.id.all_check));
        assertEquals("11.00", total(cart));
        assertEquals("结算（2）", text(cart, R.id.tv_jiesuan));
        click(cart.findViewById(R.id.tv_jiesuan));
        PayEBookOrderActivity pay = nextWhenAnswered(cart, PayEBookOrderActivity.class);
        click(pay.findViewById(R.id.rb_alipay));
        click(pay.findViewById(R.id.tv_submit));
        PayDemoActivity alipay = next(pay, PayDemoActivity.class);
        // This static status is set only around the confirm tap and cleared in finally, because
        // static state outlives the test.
        PayTask.testResultStatus = "9000";
        try {
            tap(alipay, "确认支付");
            waitFor(alipay::isFinishing);
        } finally {
            PayTask.testResultStatus = null;
        }
        // The server marks the order as paid, using the bookOrderSn extra the pay screen was
        // started with, before the results are handed back.
        server.confirmPayment(pay.getIntent().getStringExtra("bookOrderSn"));
        // Results go back in order, from the Alipay screen to the order screen and from the order
        // screen to the cart, which then drops both books.
        returnTo(pay, alipay);
        returnTo(cart, pay);
        waitFor(() -> !shows(cart, "春雨"));

        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_yigou));
        waitText(main, "春雨");
        assertTrue(shows(main, "远方的灯"));
    }

    // J48 rule: an unbought e-book offers buying, not reading; its cart button adds and removes it.
    @Test
    public void j48_unboughtBookShowsBuyNotRead() {
        shopper(0);
        // The detail is started directly for book id 3, priced at 8.00, with no list screen before
        // it.
        EBookDetailsActivity detail = Robolectric.buildActivity(EBookDetailsActivity.class,
                new Intent().putExtra("ebookId", "3")).setup().get();
        waitText(detail, "立即购买8.00元");
        assertFalse(shows(detail, "立即阅读"));
        // The cart link's label switches between added and add on each tap, while the buy offer
        // stays.
        click(detail.findViewById(R.id.linear_tocar));
        waitText(detail, "已加入购物车");
        click(detail.findViewById(R.id.linear_tocar));
        waitText(detail, "加入购物车");
        assertTrue(shows(detail, "立即购买8.00元"));
    }

    private static EBookActivity openEBooks() {
        MainActivity main = main();
        waitFor(() -> main.findViewById(R.id.tv_yuedu) != null);
        click(main.findViewById(R.id.tv_yuedu));
        return next(main, EBookActivity.class);
    }

    /** The cart's total (its rows have price views of their own). */
    private static String total(EBookCarActivity cart) {
        return ((TextView) ((View) cart.findViewById(R.id.all_check).getParent()).findViewById(R.id.tv_price)).getText().toString();
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        // Climbs from the matched text up to the direct child of the AdapterView; the text must
        // sit inside a list row, because the climb only ends there.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Stands for the system DownloadManager: fetches the latest queued request for the file from
     * its URI into its destination.
     */
    private static void download(Activity screen, String file) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // The static counter is read as the highest issued request id, and ids are tried from it
        // down to 1, so the newest request for the file wins.
        long last = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
        for (long id = last; id > 0; id--) {
            DownloadManager.Request request = manager.getRequest(id);
            // The file name is matched after a slash, so YSF1.epub does not match a longer name
            // that merely ends with it.
            if (request != null && shadowOf(request).getDestination().getPath().endsWith("/" + file)) {
                try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
                     OutputStream out = new FileOutputStream(shadowOf(request).getDestination().getPath())) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                return;
            }
        }
        // Reached only when no queued request names the file.
        fail("no download queued for " + file);
    }

    /**
     * The system's download request for an app that targets API 28 (legacy storage): the named
     * folder of external storage is made and used. Robolectric's own request applies the API 29+
     * rule (standard folders only) to every app, and resolves a folder such as "/YSF/" against the
     * host's root.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the real Request here, so the override can return it for call
         * chaining.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The folder is resolved against external storage and created, so a folder such as
            // /YSF/ lands under it and the copy in download finds its parent directory.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            // setDestinationFromBase, from the parent shadow, records subPath inside that folder
            // as the destination.
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}

/*
 * Shows one e-book's details and drives its cart, purchase and read actions. initView reads the
 * session values and the ebookId extra, then requests the details through EBookPre. Replies come
 * back through success keyed by request code: the details reply fills the views, stores flag and
 * uid, renders the HTML description, and queues a download of the epub when it is missing. toCar
 * and toBug later read back the button labels set from flag to decide what a click does. isPay
 * tells the success handler whether a 118 reply should reload the page or open the cart.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.net.utils.GXUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.electronicbook.epubview.HttpDownloader;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.EBookDetailsBean;
import com.rallelix.dushu.pre.EBookPre;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;

public class EBookDetailsActivity extends DSActivity {
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_add_car)
    TextView tv_add_car;
    @Bind(R.id.tv_bug)
    TextView tv_bug;
    @Bind(R.id.webview)
    WebView tuwenWebView;
    @Bind(R.id.linear_tocar)
    LinearLayout linear_tocar;
    EBookPre pre;

    private String access_id;
    private String ebookId;
    private String uniqueCode;
    /**
     * Holds the flag from the last details reply; success maps 0, 1 and 2 to the three label sets.
     */
    private int flag = 0;
    /**
     * toCar sets this to 0 and toBug sets it to 1 before sending a request; a successful 118 reply
     * reads it to choose between reloading the details and opening the cart.
     */
    private int isPay = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ebook_details;
    }

    @Override
    public void initView() {
        setTitleText("商品详情");
        pre = new EBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The launching intent must carry extras holding ebookId, because getExtras() returns null
        // when there are none and this line then throws.
        ebookId = getIntent().getExtras().getString("ebookId");
        getDetails();
    }

    public void getDetails() {
        // The progress dialog opened here is closed at the top of success, whatever the request
        // code.
        showDialog();
        pre.getEBookDetails(access_id, uniqueCode, ebookId);
    }

    @OnClick(R.id.linear_tocar)
    public void toCar() {
        isPay = 0;
        // Branches on the visible label rather than on flag, so it depends on success having set
        // tv_add_car. Any other text, such as the already-added label, sends the remove request.
        if ("加入购物车".equals(tv_add_car.getText().toString().trim())) {
            showDialog();
            pre.eBookAddCar(access_id, uniqueCode, ebookId);
        } else {
            showDialog();
            pre.eBookDeleteCar(access_id, uniqueCode, ebookId);
        }
    }

    @OnClick(R.id.tv_bug)
    public void toBug() {
        isPay = 1;
        // The in-cart label is checked first, then the read label on tv_bug. Only if neither
        // matches is the book added to the cart, and with isPay 1 the cart opens once that 118
        // reply succeeds.
        if ("已加入购物车".equals(tv_add_car.getText().toString().trim())) {
            gotoActivity(EBookCarActivity.class);
        } else if("立即阅读".equals(tv_bug.getText().toString().trim()))
        {
            Intent intent = new Intent(context, ReadEPub2Activity.class);
            // The file success checks: the DownloadManager destination under external storage.
            intent.putExtra("filename", Environment.getExternalStorageDirectory() + "/YSF/YSF" + uid + ".epub");
            startActivity(intent);
        } else{
            showDialog();
            pre.eBookAddCar(access_id, uniqueCode, ebookId);
        }

    }

    private String title;
    String uid  ="";
    HttpDownloader downloader;
    public void toDownloader(String path) {
        downloader = new HttpDownloader();
        downloader.download(path);
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 117:
                EBookDetailsBean bean = (EBookDetailsBean) obj;
                if (bean.isSuccess()) {
                    // The relative image path from the reply is appended to a fixed host prefix;
                    // R.drawable.pic_nopic is the placeholder passed to the loader.
                    ImageUtils.GlideShowImageCrop(context, "http://www.bookshop.example/" + bean.getResult().getEbookImg(), iv_img, R.drawable.pic_nopic);
                    tv_price.setText("" + bean.getResult().getBuyMoney());
                    tv_name.setText(bean.getResult().getEbookName());
                    title = bean.getResult().getEbookName();
                    String price = bean.getResult().getBuyMoney();
                    flag = bean.getResult().getFlag();
                    tv_bug.setBackgroundColor(getResources().getColor(R.color.maincolor));
                    // Example: price "12.5" with flag 0 gives the add-to-cart label and
                    // "立即购买12.5元". Flag 2 shows only the read label and hides the cart row. Any
                    // other flag leaves the labels as they were.
                    if (flag == 0) {
                        tv_add_car.setText("加入购物车");
                        tv_bug.setText("立即购买" + price + "元");
                        linear_tocar.setVisibility(View.VISIBLE);
                        tv_bug.setVisibility(View.VISIBLE);
                    } else if (flag == 1) {
                        tv_add_car.setText("已加入购物车");
                        tv_bug.setText("立即购买" + price + "元");
                        linear_tocar.setVisibility(View.VISIBLE);
                        tv_bug.setVisibility(View.VISIBLE);
                    } else if (flag == 2) {
                        tv_bug.setText("立即阅读");
                        linear_tocar.setVisibility(View.GONE);
                        tv_bug.setVisibility(View.VISIBLE);
                    }
                    // Concatenation turns the uid into text: 42 becomes "42", which gives the file
                    // name YSF42.epub used below and in toBug.
                    uid = ""+bean.getResult().getUid();
                    aboutWebView(bean.getResult().getEbookDes());
                    // download the epub only when it is not on the device yet
                    if(!fileIsExists(Environment.getExternalStorageDirectory() + "/YSF/YSF" + uid + ".epub")) {
                        // The ebook path from the reply goes through GXUtils.serverUrl before
                        // parsing. enqueue returns at once, so the file exists only after the
                        // system download finishes.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(GXUtils.serverUrl(bean.getResult().getEbookPath())));
                        // DownloadManager writes under the public external storage root.
                        request.setDestinationInExternalPublicDir("/YSF/", "YSF" + uid + ".epub");
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                    }

                }
                break;
            case 118:
                // On success the server message is shown, and isPay then picks a reload (set by
                // toCar) or opening the cart (set by toBug).
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    UIUtils.showToastSafe(baseBean.getMsg());
                    if (isPay == 0) {
                        getDetails();
                    } else {
                        gotoActivity(EBookCarActivity.class);
                    }
                }
                break;
            case 119:
                // A successful 119 reply shows its message and reloads the details, so the labels
                // follow the new cart state.
                BaseBean carBean = (BaseBean) obj;
                if (carBean.isSuccess()) {
                    UIUtils.showToastSafe(carBean.getMsg());
                    getDetails();
                }
                break;
        }
    }
    /**
     * Returns true only when the path exists; a missing file, or any exception while checking,
     * yields false.
     */
    public boolean  fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    private void aboutWebView(String result) {
        // JavaScript is on and zoom controls are off. Setting a plain WebViewClient keeps link
        // loads inside this WebView.
        WebSettings mWebSettings = tuwenWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        tuwenWebView.setWebChromeClient(new WebChromeClient());
        tuwenWebView.setWebViewClient(new WebViewClient());
        tuwenWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
    }
}

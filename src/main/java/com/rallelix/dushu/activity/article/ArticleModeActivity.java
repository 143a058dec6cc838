/*
 * Shows one book reading entry with its cover and publication details and branches to its article,
 * audio, video or book page. initView reads the readId and isspeech extras and builds both
 * presenters. Each onResume then requests the detail from SpeechPre in speech mode or from ReadPre
 * otherwise. success fills the cover, the labelled texts, bookId, the type and the four media
 * URLs, which the audio and video handlers later read to decide between a toast and opening a
 * player.
 */
package com.rallelix.dushu.activity.article;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.mediaplay.MediaPlayActivity;
import com.rallelix.dushu.activity.videoplay.VideoPlayActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class ArticleModeActivity extends DSActivity {
    @Bind(R.id.iv_articlepic)
    ImageView iv_articlepic;
    @Bind(R.id.tv_articlename)
    TextView tv_articlename;
    @Bind(R.id.tv_articleauthor)
    TextView tv_articleauthor;
    @Bind(R.id.tv_articlechuban)
    TextView tv_articlechuban;
    @Bind(R.id.tv_articleisbn)
    TextView tv_articleisbn;
    @Bind(R.id.tv_duihuan)
    TextView tv_duihuan;
    @Bind(R.id.tv_zhujiang)
    TextView tv_zhujiang;
    private String readId;
    private String access_id;
    private String uniqueCode;
    private ReadPre pre;
    /**
     * Set from the detail response and passed to BookDetailActivity; it holds 0 until a response
     * for request code 49 succeeds.
     */
    private int bookId;
    private String video;
    private String audio;
    private String tryAudio;
    private String tryVideo;
    /**
     * A value of 1 makes yinpin and shipin look at the trial URLs instead of the full ones; only
     * the non-speech path reads it.
     */
    private int vipType;
    /**
     * Set from the isspeech extra; it picks the presenter, hides the exchange button and is
     * forwarded to every screen opened from here.
     */
    private boolean isSpeech = false;
    private SpeechPre speechPre;

    @Override
    public int setLayoutId() {
        return R.layout.activity_articlemodel;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The dialog is shown on every resume and dismissed by the detail's answer.
        showDialog();
        // Because the fetch sits in onResume rather than in the empty initData, the detail is
        // reloaded each time this screen returns to the foreground; the read path asks for page 1
        // with 10 entries.
        if (isSpeech)
            speechPre.getGrassSpeechDetail(access_id, uniqueCode, readId);
        else
            pre.getWeeklyBookDetail(access_id, uniqueCode, readId, 1, 10);
    }

    @Override
    public void initView() {
        pre = new ReadPre(this);
        speechPre = new SpeechPre(this);
        isSpeech = getIntent().getBooleanExtra("isspeech", false);
        readId = getIntent().getStringExtra("readId");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        if (isSpeech) {
            // Speech entries have no exchange button, so duihuan cannot be tapped in that mode.
            tv_duihuan.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 49:
                BookReadDetailBean bean = (BookReadDetailBean) obj;
                if (bean.isSuccess()) {
                    BookReadDetailBean.ResultBean resultBean = bean.getResult();
                    bookId = resultBean.getBookId();
                    String articleImg;
                    if (resultBean.getBookImg() == null)
                        articleImg = "";
                    else
                        articleImg = resultBean.getBookImg();
                    String bookName;
                    if (resultBean.getBookName() == null)
                        bookName = "";
                    else
                        bookName = resultBean.getBookName();
                    String author;
                    if (resultBean.getAuthor() == null)
                        author = "";
                    else
                        author = resultBean.getAuthor();
                    String publish;
                    if (resultBean.getPublish() == null)
                        publish = "";
                    else
                        publish = resultBean.getPublish();
                    String isbn;
                    if (resultBean.getIsbn() == null)
                        isbn = "";
                    else
                        isbn = resultBean.getIsbn();
                    // The auchor value goes to tv_zhujiang as is, while the four fields below get
                    // fixed Chinese labels.
                    String auchor;
                    if (resultBean.getAuchor() == null)
                        auchor = "";
                    else
                        auchor = resultBean.getAuchor();
                    // Null media fields become empty strings so that the equals("") availability
                    // checks in yinpin and shipin can run on them.
                    tryVideo = resultBean.getTryVideo() == null ? "" : resultBean.getTryVideo();
                    tryAudio = resultBean.getTryAudio() == null ? "" : resultBean.getTryAudio();
                    video = resultBean.getVideo() == null ? "" : resultBean.getVideo();
                    audio = resultBean.getAudio() == null ? "" : resultBean.getAudio();
                    vipType = resultBean.getType();
                    // A non-empty cover path is appended to a fixed host prefix; an empty one
                    // shows the same placeholder drawable that is also passed to the image loader.
                    if (!articleImg.equals("")) {
                        ImageUtils.GlideShowImage(context, "http://www.media-host.example/" + articleImg, iv_articlepic, R.drawable.pic_nopic);
                    } else
                        iv_articlepic.setImageResource(R.drawable.pic_nopic);
                    tv_zhujiang.setText(auchor);
                    tv_articlename.setText("书名：" + bookName);
                    tv_articleauthor.setText("作者：" + author);
                    tv_articlechuban.setText("出版社：" + publish);
                    tv_articleisbn.setText("ISBN：" + isbn);
                } else
                    UIUtils.showToastSafe(bean.getMsg());
                break;
        }
    }

    public void isVipAndNull(String media, String type) {
    }

    @OnClick(R.id.tv_duihuan)
    public void duihuan(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("bookUid", "" + bookId);
        gotoActivity(BookDetailActivity.class, bundle);
    }

    @OnClick(R.id.iv_article)
    public void article(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", "" + readId);
        bundle.putBoolean("isspeech", isSpeech);
        gotoActivity(ArticleDetailActivity.class, bundle);
    }

    @OnClick(R.id.iv_yinpin)
    public void yinpin(View view) {
        // Example: outside speech mode with vipType 1, an empty tryAudio gives the toast even when
        // audio is set, while any other type lets only audio decide. Speech mode always checks
        // audio.
        if (isSpeech) {
            if (audio.equals(""))
                UIUtils.showToastSafe("暂无音频，敬请期待！ ");
            else
                goMediaAct();
        } else {
            if (vipType == 1) {
                if (tryAudio.equals(""))
                    UIUtils.showToastSafe("暂无音频，敬请期待！ ");
                else
                    goMediaAct();
            } else {
                if (audio.equals(""))
                    UIUtils.showToastSafe("暂无音频，敬请期待！ ");
                else
                    goMediaAct();
            }
        }
    }

    /**
     * The player gets only readId and isspeech, not the URL that was checked before calling this.
     */
    public void goMediaAct() {
        Bundle bundle = new Bundle();
        bundle.putString("readId", "" + readId);
        bundle.putBoolean("isspeech", isSpeech);
        gotoActivity(MediaPlayActivity.class, bundle);
    }

    @OnClick(R.id.iv_shipin)
    public void shipin(View view) {
        if (isSpeech) {
            if (video.equals(""))
                UIUtils.showToastSafe("暂无视频，敬请期待！ ");
            else
                goVideo();
        } else {
            // Same three-way rule as yinpin, applied to tryVideo and video.
            if (vipType == 1) {
                if (tryVideo.equals(""))
                    UIUtils.showToastSafe("暂无视频，敬请期待！ ");
                else
                    goVideo();
            } else {
                if (video.equals(""))
                    UIUtils.showToastSafe("暂无视频，敬请期待！ ");
                else
                    goVideo();
            }
        }
    }

    /**
     * Like goMediaAct, it forwards readId and isspeech and leaves the video URL out of the bundle.
     */
    public void goVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("readId", "" + readId);
        bundle.putBoolean("isspeech", isSpeech);
        gotoActivity(VideoPlayActivity.class, bundle);
    }

    @OnClick(R.id.iv_close)
    public void close(View view) {
        // finish closes this screen, so the user returns to the one that opened it.
        finish();
    }
}

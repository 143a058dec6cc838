/*
 * Screen for creating or editing a speech post about a book: the user picks a cover, either an
 * existing book from a list or a photo, fills in the book details and speech text, and records or
 * picks an audio and a video. Audio and video are uploaded on background threads through
 * PutObjectSamples, and submit sends everything through SpeechPre.makeGrassSpeech. Results arrive
 * by three routes: onActivityResult for the pickers and recorders, success(Object,int) for
 * presenter replies, and the UploadCallBack success/fail pair for uploads. The fields updAudio,
 * updVideo, uploadObject and the mediaLv/videoLv/chooseBook flags are shared between these routes,
 * and initView must run before any click because it creates the presenters and upload client.
 */
package com.rallelix.dushu.activity.release;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.draralor.BaseBean;
import com.draralor.utils.FileUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.speech.ChooseBookListActivity;
import com.rallelix.dushu.base.DSUploadActivity;
import com.rallelix.dushu.bean.GetAppUrlBean;
import com.rallelix.dushu.bean.GetBookDetailListBean;
import com.rallelix.dushu.bean.MyGrassSpeechListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.UploadCallBack;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.upload.PutObjectSamples;
import com.rallelix.dushu.utils.ActionDiaUtil;
import com.rallelix.dushu.utils.AudioConverter.AndroidAudioConverter;
import com.rallelix.dushu.utils.AudioConverter.callback.IConvertCallback;
import com.rallelix.dushu.utils.AudioConverter.model.AudioFormat;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zyf.vc.ui.PlayVideoActiviy;
import com.zyf.vc.ui.RecorderActivity;

import java.io.File;
import java.util.List;

/**
 * oss, initUpload, initService, getTakePhoto, initPhoto, getPlayService, showDialog and
 * dismissDialog are used here but not declared, so they come from DSUploadActivity.
 */
public class AddReleaseActivity extends DSUploadActivity implements UploadCallBack {

    @Bind(R.id.linear_takephoto)
    LinearLayout linear_takephoto;
    @Bind(R.id.iv_notepic)
    ImageView iv_notepic;       //封面选择
    @Bind(R.id.iv_media)
    ImageView iv_media;                            //录音
    @Bind(R.id.tv_media)
    TextView tv_media;
    @Bind(R.id.frame_media)
    FrameLayout frame_media;
    @Bind(R.id.frame_hasvideo)
    FrameLayout frame_hasvideo;
    @Bind(R.id.frame_video)
    FrameLayout frame_video;
    @Bind(R.id.iv_playstate)
    TextView tv_playstate;
    @Bind(R.id.tv_reluzhi)
    TextView tv_reluzhi;
    @Bind(R.id.videoview)
    VideoView videoView;
    @Bind(R.id.iv_videoimg)
    ImageView iv_videoimg;
    @Bind(R.id.et_bookname)
    EditText et_bookname;
    @Bind(R.id.et_author)
    EditText et_author;
    @Bind(R.id.et_chubanshename)
    EditText et_chubanshename;
    @Bind(R.id.et_isbn)
    EditText et_isbn;
    @Bind(R.id.et_zhujiang)
    EditText et_zhujiang;
    @Bind(R.id.et_instranse)
    EditText et_instranse;
    @Bind(R.id.iv_videoplaystate)
    TextView tv_videoplaystate;


    /**
     * Read from shared preferences in initView and again in onResume; both go into every request
     * and access_id also becomes part of each upload key.
     */
    private String access_id;
    private String uniqueCode;
    /**
     * bookImg holds either a local file path from a taken photo or the relative image path of an
     * edited post; submit sends whichever is current, and an empty value blocks submit unless a
     * listed book was chosen.
     */
    private String bookImg="",bookName="",author="",publish="",isbn="";
    /**
     * Key of the most recent upload, shared by audio and video, so the upload callbacks can only
     * match against whichever started last.
     */
    private String uploadObject="";
    private String localFilePath="";

    /**
     * True once the cover came from the book list; submit then checks only chooseBookId instead of
     * the five manual fields.
     */
    private boolean chooseBook=false;
    /**
     * mediaLv and videoLv stay true until a file has been produced, and click uses them to tell a
     * first recording from a re-recording.
     */
    private boolean mediaLv=true;//是否使用录制媒体
    private boolean videoLv=true;//是否使用录制视频
    private String chooseBookId = "";
    /**
     * These two hold the public URL from the moment an upload starts, not when it finishes; fail()
     * clears the matching one.
     */
    private String updAudio="";//保存用的音频链接
    private String updVideo="";//保存用的视频链接
    private Uri localVideoUri;
    /**
     * Set to this in initView so the upload threads can report back through the UploadCallBack
     * methods.
     */
    private UploadCallBack mycallBack;

    private UserPre userPre;
    private SpeechPre pre;
    /**
     * Stays empty for a new post and takes the edited post's uid in initUpdDate, which is how
     * submit tells create from update.
     */
    private String speechId="";
    private MyGrassSpeechListBean.ResultBean updSpeech=null;

    @Override
    public int setLayoutId() {
        return R.layout.activity_addrelease;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        initUpload();
        initService();
        setTitleText(getResources().getString(R.string.newfabu));
        showRightIcon(R.drawable.icon_real);
        userPre=new UserPre(this);
        // A "speech" extra means edit mode; without it every field keeps its empty default.
        updSpeech= (MyGrassSpeechListBean.ResultBean)getIntent().getSerializableExtra("speech");
        if (updSpeech!=null)
        {
            initUpdDate();
        }
        mycallBack=this;
        pre=new SpeechPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The reply is handled in success under request code 26, which stores the text that
        // rightDia later shows.
        userPre.getAppUserUrl();//获取链接地址
        requestPermiss();//权限请求
        disEdit();
    }

    /**
     * 权限请求
     */
    public void requestPermiss(){
        // Asks for microphone, camera and storage access together; the answer goes to listener and
        // a needed explanation to mRationaleListener.
        AndPermission.with(this)
                .requestCode(1001)
                .permission(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * Shown when the system wants an explanation first; resume re-runs the same request and cancel
     * ends it, which reaches onFailed.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(AddReleaseActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有录像权限您就不能录像啦，请把录像权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 再次执行权限请求：
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 取消请求权限
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * Gates every record and re-record tap; it starts true, so taps work before the permission
     * answer arrives, and only onFailed sets it false.
     */
    private boolean canPublic=true;
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调
            if (AndPermission.hasPermission(AddReleaseActivity.this,grantPermissions)) {
                   canPublic=true;
            } else {
                refuse(AddReleaseActivity.this);
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            canPublic=false;
            UIUtils.showToastSafe("您拒绝了录像权限，求设置开启录像权限");
            // The settings prompt from refuse appears only for permanent denials; after an
            // ordinary denial the next record tap simply asks again.
            if (AndPermission.hasAlwaysDeniedPermission(AddReleaseActivity.this, deniedPermissions)) {
                 refuse(AddReleaseActivity.this);
            }

        }
    };


    /**
     * Copies the edited post into the form, turning each null into an empty string. The locals
     * author and bookName shadow the fields of the same name, which therefore stay empty, while
     * bookImg, updAudio and updVideo are stored so an unchanged post passes submit with its old
     * media.
     */
    public void initUpdDate(){
        speechId=updSpeech.getUid()+"";
        String author=updSpeech.getAuthor()==null?"":updSpeech.getAuthor();
        bookImg=updSpeech.getBookImg()==null?"":updSpeech.getBookImg();
        String bookName=updSpeech.getBookName()==null?"":updSpeech.getBookName();
        String zhujiang=updSpeech.getAuchor()==null?"":updSpeech.getAuchor();
        String introduce=updSpeech.getIntroduction()==null?"":updSpeech.getIntroduction();
        String isbn=updSpeech.getIsbn()==null?"":updSpeech.getIsbn();
        String chubanshe=updSpeech.getPublish()==null?"":updSpeech.getPublish();
        updAudio=updSpeech.getAudio()==null?"":updSpeech.getAudio();
        updVideo=updSpeech.getVideo()==null?"":updSpeech.getVideo();
        et_author.setText(author);et_isbn.setText(isbn);et_chubanshename.setText(chubanshe);
        et_zhujiang.setText(zhujiang);et_bookname.setText(bookName);
        et_instranse.setText(introduce);
        // A stored relative image path is shown under the site's base address; an empty path shows
        // the placeholder.
        if (!bookImg.equals(""))
        {
            ImageUtils.GlideShowImage(context,"http://www.bookapp.example/"+bookImg,iv_notepic,R.drawable.pic_nopic);
        }
        else
        {
            iv_notepic.setImageResource(R.drawable.pic_nopic);
        }
        iv_notepic.setVisibility(View.VISIBLE);
    }


    /**
     * Stays empty until the code 26 reply arrives, so an early tap shows a dialog with no text.
     */
    private String tishiResult="";
    @OnClick(R.id.title_right_imag)
    public void rightDia(View view){
        WinDialog.showCommenDialog(context, tishiResult, getResources().getString(R.string.know),
                getResources().getString(R.string.copy), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        String link="http://www.bookapp.example/app/login";
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(link);
                        UIUtils.showToastSafe("复制成功");
                    }
                },false);
    }

    @OnClick({R.id.iv_notepic,R.id.frame_media,R.id.tv_reluzhi,
            R.id.iv_playstate,R.id.tv_submit,R.id.frame_video,R.id.tv_videoreluzhi,R.id.iv_videoplaystate})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                String zhujiang = et_zhujiang.getText().toString();
                String intruduce=et_instranse.getText().toString();
                String bookName=et_bookname.getText().toString();
                String author=et_author.getText().toString();
                String publish=et_chubanshename.getText().toString();
                String isbn=et_isbn.getText().toString();
                // Checks run in a fixed order and the first empty field shows its hint as a toast
                // and stops. For example, a custom cover with name filled but an empty author
                // toasts the author hint and sends nothing.
                if (!chooseBook)
                {
                    if (bookImg.equals(""))
                    {
                        UIUtils.showToastSafe("请选择封面");
                        return;
                    }
                    if (bookName.equals(""))
                    {
                        UIUtils.showToastSafe(getResources().getString(R.string.bookname_hint));
                        return;
                    }
                    if (author.equals(""))
                    {
                        UIUtils.showToastSafe(getResources().getString(R.string.auther_hint));
                        return;
                    }
                    if (publish.equals(""))
                    {
                        UIUtils.showToastSafe(getResources().getString(R.string.chubanshe_hint));
                        return;
                    }
                    if (isbn.equals(""))
                    {
                        UIUtils.showToastSafe(getResources().getString(R.string.isbn_hint));
                        return;
                    }
                }
                else
                {
                    // With a listed book only its id is required, since its details were filled
                    // from the list.
                    if (chooseBookId.equals(""))
                    {
                        UIUtils.showToastSafe(getResources().getString(R.string.fengmian));
                        return;
                    }
                }
                // The speech text and introduction are required in both modes.
                if (zhujiang.equals(""))
                {
                    UIUtils.showToastSafe(getResources().getString(R.string.mainspeech_hint));
                    return;
                }
                if (intruduce.equals(""))
                {
                    UIUtils.showToastSafe(getResources().getString(R.string.instranse_hint));
                    return;
                }

                // The dialog is closed by success under code 111 or by onFaild.
                showDialog();
                // updAudio and updVideo may be empty, or may name a file whose upload is still
                // running.
                pre.makeGrassSpeech(access_id,uniqueCode,chooseBookId,zhujiang,intruduce,updAudio,updVideo,speechId,bookName,author,publish,isbn,bookImg);

                break;
            case R.id.iv_notepic:
                chooseTypeFromBottom();//封面选择
                break;
            case R.id.frame_video:
                // frame_video handles the first video and tv_videoreluzhi only a re-recording; in
                // every other case, including refused permission, the tap asks for permissions
                // again.
                if (videoLv&&canPublic)//视频没有录像就去录像
                {
                    bottomDialog("1");
                }
                else
                {
                   requestPermiss();//申请权限
                }
                break;
            case R.id.tv_videoreluzhi:
                if (!videoLv&&canPublic)//视频重新录制
                {
                    bottomDialog("1");
                }
                else
                {
                   requestPermiss();//申请权限
                }
                break;
            case R.id.iv_videoplaystate:
                // The thumbnail sits over the VideoView, so it is hidden before playback starts.
                iv_videoimg.setVisibility(View.GONE);
                videoView.start();
                break;
            case R.id.frame_media:
                if (mediaLv&&canPublic)//音频没有录像就去录音
                {
                    bottomDialog("2");
                }
                else
                {
                   requestPermiss();//申请权限
                }
                break;
            case R.id.iv_playstate:
                // If the service already holds a track that is playing or paused, the tap toggles
                // it, and the label is reset just before resuming from pause. Otherwise, when
                // stopped or with nothing loaded, it starts the local audio at localFilePath
                // afresh.
                Music playMusic = getPlayService().getPlayingMusic();
                if (playMusic != null) {   //判断是否存在播放数据
                    if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                        if (!getPlayService().isPlaying() && getPlayService().isPausing())
                            tv_playstate.setText(getResources().getString(R.string.totry));
                        getPlayService().playPause();
                    } else {    //判断是否进入应用历史播放记录或播放状态停止
                        Music music = new Music();
                        music.setPath(localFilePath);    //设置播放数据
                        getPlayService().play(music);  //开始播放音乐
                    }
                } else {
                    Music music = new Music();
                    music.setPath(localFilePath);   //设置播放数据
                    getPlayService().play(music);  //开始播放音乐
                }
                break;
            case R.id.tv_reluzhi:
                if (!mediaLv&&canPublic)//音频/
                {
                    bottomDialog("2");
                }
                else
                {
                   requestPermiss();//申请权限
                }
                break;
        }
    }


    /**
     * Left picks an existing book (reply code 109) and locks the fields at once; right goes to the
     * photo flow with chooseBook false.
     */
    public void chooseTypeFromBottom(){
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.fengmian),
                getResources().getString(R.string.dingyi), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        chooseBook=true;
                        disEdit();
                        gotoActivityForResult(ChooseBookListActivity.class,new Bundle(),109);
                    }

                    @Override
                    public void onRightClick() {
                        chooseBook=false;
                        zidingyi();
                    }
                });
    }

    public void zidingyi(){
        // initPhoto prepares the compressConfig, imageUri and cropOptions that both choices below
        // use; either way the cropped, compressed image arrives in takeSuccess.
        initPhoto();
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.paizhao),
                getResources().getString(R.string.album), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        TakePhoto takePhoto = getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig,true);
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    }

                    @Override
                    public void onRightClick() {
                        TakePhoto takePhoto = getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig,true);
                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    }
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        Log.e("suss",result.getImage().getPath());
        File filePath = new File(path);
        Log.e("Size",filePath.length()/1024+"");
        bookImg=path;
        canEdit();
        clearTxt();
        // Decodes the whole image file at full size for the preview.
        Bitmap bm = BitmapFactory.decodeFile(bookImg);
        iv_notepic.setImageBitmap(bm);
    }

    /**
     * 清空文字
     */
    public void clearTxt(){
        et_bookname.setHint(getResources().getString(R.string.bookname_hint));
        et_author.setHint(getResources().getString(R.string.auther_hint));
        et_isbn.setHint(getResources().getString(R.string.isbn_hint));
        et_chubanshename.setHint(getResources().getString(R.string.chubanshe_hint));
        et_author.setText("");
        et_isbn.setText("");
        et_bookname.setText("");
        et_chubanshename.setText("");
    }

    /**
     * 弹出录音/录像方式对话框
     */
    public void bottomDialog(final String type) {
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.luzhi),
                getResources().getString(R.string.choosefromphone), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        if (type.equals("1"))
                            toVideo();
                        else
                            toAudio();
                    }

                    @Override
                    public void onRightClick() {
                        if (type.equals("1"))
                        {
                            Bundle bundle=new Bundle();
                            bundle.putString("type","1");
                            gotoActivityForResult(ChooVideoOrMediaActivity.class,bundle,111);
                        }
                        else
                        {
                            Bundle bundle=new Bundle();
                            bundle.putString("type","2");
                            gotoActivityForResult(ChooVideoOrMediaActivity.class,bundle,111);
                        }
                    }
                });
    }

    @Override
    public void onCompletion() {
        tv_playstate.setText(getResources().getString(R.string.totry));
    }

    private Bitmap getVideoBitmap(Uri videoPath)
    {
        MediaMetadataRetriever retriever=null;
        Bitmap bitmap=null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, videoPath);   //传入视频路径
            bitmap=retriever.getFrameAtTime();      //获取视频第一帧
        } finally {
            // release() declares IOException on newer SDKs
            try { retriever.release(); } catch (Exception ignored) { }
        }
        return bitmap;
    }

    @Override
    public void success(Object o, int requestCode) {
        switch (requestCode)
        {
            case 26:
                GetAppUrlBean appUrlBean= (GetAppUrlBean) o;
                if (appUrlBean.isSuccess())
                {
                    GetAppUrlBean.ResultBean appbean=appUrlBean.getResult();
                    tishiResult=appbean.getContent()==null?"":appbean.getContent();
                }
                break;
            case 111:
                // The toast shows the server message either way; only on success does the screen
                // close, returning result code 111 with flag "ok".
                BaseBean baseBean= (BaseBean) o;
                UIUtils.showToastSafe(baseBean.getMsg());
                dismissDialog();
                if (baseBean.isSuccess())
                {
                    Intent intent=new Intent();
                    intent.putExtra("flag","ok");
                    setResult(111,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
         dismissDialog();
    }

    /**
     * 设置视频录制完成的回调
     */
    public void initVideoFinish(){
        // The recorder reports through this static listener rather than onActivityResult, so
        // toVideo registers it before launching; an empty path is ignored.
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {
            @Override
            public void onPickFinish(String videoPath) {
                if (!TextUtils.isEmpty(videoPath)) {
                    Log.e("currentpath", currentInputVideoPath);
                    currentInputVideoPath = videoPath;
                    videoFinish();
                }
            }
        });
    }
   //视频上传
    private String currentInputVideoPath="";
    public void videoFinish(){
        localVideoUri=Uri.parse(currentInputVideoPath);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(currentInputVideoPath);
        videoLv=false;
        frame_video.setVisibility(View.GONE);
        frame_hasvideo.setVisibility(View.VISIBLE);
        videoView.setVideoURI(localVideoUri);
        iv_videoimg.setVisibility(View.VISIBLE);
        iv_videoimg.setImageBitmap(getVideoBitmap(localVideoUri));
        // A path without '/' gives lastIndexOf -1, so the substring starts at 0 and the whole path
        // becomes the file name.
        uploadObject=currentInputVideoPath.substring(currentInputVideoPath.lastIndexOf("/")+1,currentInputVideoPath.length());
        uploadObject="speech/grassspeech/"+access_id+"/video/"+uploadObject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, "bookapp-media",uploadObject, currentInputVideoPath,mycallBack).
                        asyncPutObjectFromLocalFile(); //异步上传文件
            }
        }).start();
        // updVideo is set right after the thread starts, so submit can already send it; fail()
        // removes it if this upload fails.
        updVideo="http://bookapp-media.oss.example/"+uploadObject;
        Log.e("updvideopath",updVideo);
    }

    public  void  mediaFinish(){
        // Same scheme as videoFinish under an audio folder, after which the media area switches to
        // its recorded state and shows re-record and play.
        uploadObject=localFilePath.substring(localFilePath.lastIndexOf("/")+1,localFilePath.length());
        uploadObject="speech/grassspeech/"+access_id+"/audio/"+uploadObject;
        mediaLv=false;
        tv_playstate.setVisibility(View.VISIBLE);
        tv_media.setVisibility(View.GONE);
        frame_media.setBackgroundResource(R.drawable.media_bg);
        iv_media.setImageResource(R.drawable.icon_mediasucc);
        tv_reluzhi.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, "bookapp-media",uploadObject, localFilePath,mycallBack).asyncPutObjectFromLocalFile(); //异步上传文件
            }
        }).start();
        updAudio="http://bookapp-media.oss.example/"+uploadObject;
        Log.e("updAudioopath",updAudio);
    }

    public void toVideo() {
        // The listener must be registered before RecorderActivity opens, because that is the only
        // route by which the recorded path comes back.
        initVideoFinish();
        Bundle bundle=new Bundle();
        bundle.putString("access_id",access_id);
        gotoActivity(RecorderActivity.class,bundle);
    }

    public void toAudio() {
        // Request code 0 matches the case 0 branch in onActivityResult; recording is stereo at 48
        // kHz from the microphone and waits for the user to press start.
        AndroidAudioRecorder.with(this)
                .setFilePath(FileUtils.recordAudioPath(access_id))
                .setColor(Color.rgb(0,0,0))
                .setRequestCode(0)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(false)
                .setKeepDisplayOn(true)
                .record();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 re-runs the permission request even without data; every other code needs a
        // non-null data.
        if (requestCode==99)
        {
            requestPermiss();
        }

        if (data != null) {
            switch (requestCode) {
                case 0:  //手机录音
                    if (resultCode == RESULT_OK) {
                        localFilePath=data.getStringExtra("filepath");
                        Log.e("localFilePath",localFilePath);
                        File file=new File(localFilePath);
                        // The recording is converted to MP3 first; callback then closes the dialog
                        // and calls mediaFinish with the converted file.
                        AndroidAudioConverter.with(this)
                                .setFile(file)
                                .setFormat(AudioFormat.MP3)
                                .setCallback(callback)
                                .convert();
                        showDialog();
                    } else if (resultCode == RESULT_CANCELED)  //取消录制
                        UIUtils.showToastSafe("您取消了录制");
                    break;
                case 109:
                    // Fills and locks the book fields from the chosen entry and stores its uid as
                    // chooseBookId, which is all submit checks in this mode.
                    GetBookDetailListBean.ResultBean resultBean= (GetBookDetailListBean.ResultBean) data.getSerializableExtra("book");
                    chooseBookId=resultBean.getUid()+"";
                    String newisbn= resultBean.getIsbn()==null?"":resultBean.getIsbn();
                    String newauthor=resultBean.getAuthor()==null?"":resultBean.getAuthor();
                    String newpublish=resultBean.getPublish()==null?"":resultBean.getPublish();
                    String newbookname=resultBean.getBookName()==null?"":resultBean.getBookName();
                    String newbookImg=resultBean.getBookImg()==null?"":resultBean.getBookImg();
                    et_author.setText(newauthor);
                    et_isbn.setText(newisbn);
                    et_chubanshename.setText(newpublish);
                    et_bookname.setText(newbookname);
                    disEdit();
                    if (!newbookImg.equals(""))
                    {
                        ImageUtils.GlideShowImage(context,"http://www.bookapp.example/"+newbookImg,iv_notepic,R.drawable.pic_nopic);
                    }
                    else
                    {
                        iv_notepic.setImageResource(R.drawable.pic_nopic);
                    }
                    iv_notepic.setVisibility(View.VISIBLE);
                    break;
                // A picked file is renamed to the current milliseconds in the same folder, so
                // /a/b/v.mp4 becomes /a/b/<millis>.mp4 and each pick gets a fresh upload key; if
                // renaming fails the original path is kept.
                case 111:     //手动选择
                    String path=data.getStringExtra("videopath");
                    int endnum=path.lastIndexOf("/");
                    String type=data.getStringExtra("type");
                    String qian=path.substring(0,endnum+1);
                    if (type.equals("1"))
                    {
                        File file=new File(path);
                        String newpath=qian+System.currentTimeMillis()+".mp4";
                        if (!file.renameTo(new File(newpath))) newpath=path;
                        currentInputVideoPath=newpath;
                        videoFinish();
                    }
                    else
                    {
                        File file=new File(path);
                        // Picked audio is given an .mp3 name without conversion, unlike recorded
                        // audio.
                        String newpath=qian+System.currentTimeMillis()+".mp3";
                        if (!file.renameTo(new File(newpath))) newpath=path;
                        localFilePath=newpath;
                        mediaFinish();
                    }
                    break;
            }
        }
    }
   //编辑文字
    public void canEdit(){
        et_author.setFocusable(true);
        et_author.setFocusableInTouchMode(true);
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_bookname.setFocusable(true);
        et_bookname.setFocusableInTouchMode(true);
        et_chubanshename.setFocusable(true);
        et_chubanshename.setFocusableInTouchMode(true);
    }
    //不可编辑
    public void disEdit(){
        et_author.setFocusable(false);
        et_author.setFocusableInTouchMode(false);
        et_isbn.setFocusable(false);
        et_isbn.setFocusableInTouchMode(false);
        et_bookname.setFocusable(false);
        et_bookname.setFocusableInTouchMode(false);
        et_chubanshename.setFocusable(false);
        et_chubanshename.setFocusableInTouchMode(false);
    }

    /**
     * Both outcomes close the dialog opened when conversion started; only success continues to
     * mediaFinish.
     */
    IConvertCallback callback = new IConvertCallback() {
        @Override
        public void onSuccess(File convertedFile) {
            dismissDialog();
            localFilePath=convertedFile.getPath();
            mediaFinish();
        }
        @Override
        public void onFailure(Exception error) {
            dismissDialog();
            UIUtils.showToastSafe("音频转换失败");
        }
    };

    @Override
    public void success() {
        String succPath="http://oss-cn-shanghai.aliyuncs.com/"+uploadObject;
        Log.e("succPath",succPath);
    }

    @Override
    public void fail() {
        // Rebuilds the URL for the latest key and clears whichever stored link matches it; for
        // example, a failed audio upload empties updAudio and leaves updVideo as it was.
        String failPath="http://bookapp-media.oss.example/"+uploadObject;
        if (updVideo.equals(failPath)) updVideo="";
        if (updAudio.equals(failPath)) updAudio="";
        UIUtils.showToastSafe("上传失败，请重新选择");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        desUnregistbind();
    }


}

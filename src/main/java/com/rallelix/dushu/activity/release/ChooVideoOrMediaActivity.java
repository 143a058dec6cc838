/*
 * Lets the user pick a local mp4 or mp3 file and hands its path back to the calling screen. On
 * start, external storage is walked recursively on an IO thread, and each existing, readable mp3
 * or mp4 file is collected as a FileInfo on the main thread. When the walk completes, only the
 * suffix chosen by the "type" extra is copied into the list the adapter shows. Tapping a row asks
 * for confirmation and then finishes with result code 111, carrying the path and the type.
 */
package com.rallelix.dushu.activity.release;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ChooseAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.FileInfo;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.utils.FileUtils;
import com.rallelix.dushu.utils.WinDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooVideoOrMediaActivity extends DSActivity implements OnItemClickListener{
    @Bind(R.id.rlv_av)
    RecyclerView rlv_av;
    private ChooseAdapter adapter;
    /**
     * Raw scan results, both mp3 and mp4, added one file at a time by onNext.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Rows shown by the adapter. This list is filled only in onCompleted, from fileInfos after the
     * type filter, and the click handler indexes it by position.
     */
    private List<FileInfo> classFileList = new ArrayList<>();
    /**
     * Overwritten from the "type" intent extra in initView; in onCompleted "1" selects mp4 and "2"
     * selects mp3.
     */
    private String type = "1";

    @Override
    public int setLayoutId() {
        return R.layout.activity_choosemeorvio;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.choosefile));
        UIUtils.showToastSafe("扫描手机文件时间可能有点长，耐心等待下...");
        // Empties the raw results before a new scan, so onCompleted filters only files found in
        // this run.
        fileInfos.clear();
        type = getIntent().getStringExtra("type");
        rlv_av.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets classFileList while it is still empty; rows appear when onCompleted
        // adds to it and calls notifyDataSetChanged.
        adapter = new ChooseAdapter(context, classFileList, type,this);
        rlv_av.setAdapter(adapter);

        // The progress dialog stays up for the whole scan and is dismissed in onCompleted or
        // onError.
        showDialog();
        /**
         * 读取sd卡的文件
         */
        ReadVideoFile();
    }
    /**
     * Builds the scan pipeline: each root is expanded by listFiles, the walk runs on
     * Schedulers.io(), and the subscriber callbacks run on the main thread, so both lists are
     * touched only from there.
     */
    public  void ReadVideoFile() {
        List<File> roots = new ArrayList<>();
        // Both roots are the same directory; distinct() keeps flatMap from walking it twice.
        roots.add(new File(Environment.getExternalStorageDirectory() + "/"));
        roots.add(new File(Environment.getExternalStorageDirectory() + "/"));
        Observable.from(roots)
                .distinct()
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        return listFiles(file);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                        Log.e("onCompleted", "onCompleted()");
                        // An empty scan only shows a toast and leaves the shown list empty.
                        if(fileInfos.size()>0){
                            String houzhui = "";
                            // Example: with type "1" and scanned files a.mp3 and b.mp4, houzhui is
                            // "mp4", so only b.mp4 is copied into classFileList.
                            for (int j = 0; j < fileInfos.size(); j++) {
                                if(type.equals("1")){
                                    houzhui = "mp4";
                                }else if(type.equals("2")){
                                    houzhui = "mp3";
                                }
                                if (FileUtils.checkSuffix(fileInfos.get(j).getFilePath(), new String[]{houzhui})) {
                                    classFileList.add(fileInfos.get(j));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            UIUtils.showToastSafe("sorry,没有读取到文件!");
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed scan only closes the dialog; files already collected stay in
                        // fileInfos and are not filtered into the shown list, because onCompleted
                        // does not follow onError.
                        dismissDialog();
                    }
                    @Override
                    public void onNext(File file) {
                        Log.e("onNext", "onNext()");
                        // Converts each emitted file into a FileInfo; listFiles has already
                        // limited these to existing, readable mp3 or mp4 files.
                        FileInfo fileInfo = FileUtils.getFileInfoFromFile(file);
                        Log.e("文件路径", "文件路径：：："+fileInfo.getFilePath());
                        fileInfos.add(fileInfo);
                    }
                });
    }




    /**
     * Recursively flattens a directory tree into an Observable of its files. A directory is
     * replaced by the merged streams of its children, and a plain file is emitted only if it
     * exists, is readable and ends in mp3 or mp4. Recursion depth follows how deeply the
     * directories are nested.
     */
    public static Observable<File> listFiles(final File fileToList) {
        if (fileToList.isDirectory()) {
            // listFiles() returns null for an unreadable directory, which is then skipped as
            // empty.
            File[] children = fileToList.listFiles();
            if (children == null) {
                return Observable.empty();
            }
            return Observable.from(children)
                    .flatMap(new Func1<File, Observable<File>>() {
                        @Override
                        public Observable<File> call(File file) {
                            return listFiles(file);
                        }
                    });
        } else {
            return Observable.just(fileToList)
                    .filter(new Func1<File, Boolean>() {
                        @Override
                        public Boolean call(File file) {
                            // The predicate checks the captured fileToList, which is the same
                            // object that just() emitted.
                            return fileToList.exists() && fileToList.canRead() && FileUtils.checkSuffix(fileToList.getAbsolutePath(), new String[]{"mp3","mp4"});
                        }
                    });
        }
    }

    @Override
    public void OnItemClickListener(int position) {
        // position indexes classFileList, the filtered list the adapter shows, not fileInfos.
        final  String fileName = classFileList.get(position).getFileName();
        final  String filePath = classFileList.get(position).getFilePath();
        String tishi = "确定要将选中的"+fileName+" 上传吗？";
        WinDialog.showCommenDialog(context,tishi, getResources().getString(R.string.wait),
                getResources().getString(R.string.sure), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }
                    @Override
                    public void onRightClick() {
                        // The caller reads "videopath" and "type" from this result under code 111;
                        // the left button only closes the dialog and returns nothing.
                        Intent intent = new Intent();
                        intent.putExtra("videopath",filePath);
                        intent.putExtra("type",type);
                        setResult(111,intent);
                        finish();
                    }
                }, false);
    }
}

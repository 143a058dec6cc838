/*
 * Lets the user write a note with a title, body text, photos and a place name, then submits it
 * through NoteBookPre. During setup it checks the fine-location permission, starts a one-shot
 * Baidu location request and reverse-geocodes the fix, so the first nearby POI name fills
 * tv_address. Photos come from the camera or the gallery through TakePhoto with cropping, and each
 * result path is added to goodPathList, which feeds both the grid and the upload. right checks the
 * inputs in order and sends them. A successful reply for request code 72 returns result code 111
 * with flag ok and closes the screen.
 */
package com.rallelix.dushu.activity.notebook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.GridImageAdapter;
import com.rallelix.dushu.base.DSPhotoActivity;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.NoteBookPre;
import com.rallelix.dushu.utils.ActionDiaUtil;
import com.rallelix.dushu.utils.FullyGridLayoutManager;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

//添加游记
public class AddNoteBookActivity extends DSPhotoActivity implements BDLocationListener, OnGetGeoCoderResultListener {
    //标题，内容，图片
    @Bind(R.id.et_notetitle)
    EditText et_notetitle;
    @Bind(R.id.et_notecontent)
    EditText et_notecontent;
    @Bind(R.id.tv_contentcount)
    TextView tv_contentcount;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled only by onGetReverseGeoCodeResult; right treats empty trimmed text here as location
     * not yet available and refuses to submit.
     */
    @Bind(R.id.tv_address)
    TextView tv_address;
    private String path = "";
    GridImageAdapter adapter;
    /**
     * Local paths of the chosen images in the order they were taken; the same list is given to the
     * adapter and passed to releaseNotes.
     */
    private List<String> goodPathList = new ArrayList<>();

    private String access_id;
    private String uniqueCode;
    private NoteBookPre pre;


    @Override
    public int setLayoutId() {
        return R.layout.activity_addnotebook;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        pre = new NoteBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(goodPathList);
        // Gives the adapter 9 as the largest number of images it should offer.
        adapter.setSelectMax(9);

        recyclerView.setAdapter(adapter);
        getQuanXian();

    }
    /**
     * On Android 6.0 and later, setup waits for the runtime grant: without it, the permission
     * dialog is shown with request code 200 and onRequestPermissionsResult finishes the setup.
     * Older versions grant the permission at install time, so setup runs at once.
     */
    public void getQuanXian() {
        // 6.0 才用动态权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(AddNoteBookActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//用户没给权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {
                // initLocation has to run before registerLocationListener, because it is what
                // assigns locationListener; registering first would pass null.
                mLocationClient = new LocationClient(getApplicationContext());//声明LocationClient类
                initLocation();
                mLocationClient.registerLocationListener(locationListener);//注册监听函数
                geoCoder = GeoCoder.newInstance(); //创建GeoCoder实例对象
                geoCoder.setOnGetGeoCodeResultListener(this);//设置地理编码结果监听
            }
        } else {
            //低于6.0的手机
            mLocationClient = new LocationClient(getApplicationContext());//声明LocationClient类
            initLocation();
            mLocationClient.registerLocationListener(locationListener);//注册监听函数
            geoCoder = GeoCoder.newInstance(); //创建GeoCoder实例对象
            geoCoder.setOnGetGeoCodeResultListener(this);//设置地理编码结果监听
        }
    }


    /**
     * Holds this activity once initLocation has run; onDestroy unregisters this same object.
     */
    private BDLocationListener locationListener;
    private LocationClient mLocationClient;
    /**
     * Coordinates of the latest accepted fix, boxed so they stay null until a fix arrives.
     */
    Double latitute;
    Double longitude;
    /**
     * Created only together with the location client; onDestroy releases it when it is set.
     */
    private GeoCoder geoCoder;

    public void initLocation() {
        locationListener = this;

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//0，即仅定位一次
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置是否当GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        option.setNeedDeviceDirect(true);

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Counts the fixes onReceiveLocation has accepted.
     */
    int locationCount = 0;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The check allows two fixes: a count of 0 is accepted and becomes 1, a count of 1 is
        // accepted and becomes 2, and any later fix is ignored.
        if (locationCount <= 1) {
            locationCount++;
            latitute = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            addressName = "" + bdLocation.getAddrStr();
            // Reverse geocoding is asynchronous; each reply comes back in
            // onGetReverseGeoCodeResult.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng
                    (bdLocation.getLatitude(), bdLocation.getLongitude())));
            Log.e("AAA", latitute + "----" + longitude + "-----" + addressName);
            LatLng latLng = new LatLng(latitute, longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

    }

    String addressName = "";

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Log.e("AAA0", "info == address==" + "失败" + geoCodeResult.getAddress());
    }

    String loactionName = "";

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
        if (poiList != null && !poiList.isEmpty()) {
            loactionName = poiList.get(0).name;
            tv_address.setText(loactionName);
            Log.e("AAA0", "info == address==" + poiList.get(0).address + "name ===" + poiList.get(0).name);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mLocationClient = new LocationClient(getApplicationContext());//声明LocationClient类
        initLocation();
        mLocationClient.registerLocationListener(locationListener);//注册监听函数
        geoCoder = GeoCoder.newInstance(); //创建GeoCoder实例对象
        geoCoder.setOnGetGeoCodeResultListener(this);//设置地理编码结果监听
    }

    /**
     * Tapping the grid's add tile opens the camera-or-gallery choice.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            toPhoto();
        }
    };

    public void toPhoto() {
        // initPhoto runs before the dialog each time; both choices then use the inherited
        // compressConfig, imageUri and cropOptions.
        initPhoto();
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.paizhao),
                getResources().getString(R.string.album),
                new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        // The left choice captures from the camera and the right one picks from
                        // the gallery; both compress and crop, and the result arrives in
                        // takeSuccess.
                        TakePhoto takePhoto = getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig, true);
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    }

                    @Override
                    public void onRightClick() {
                        TakePhoto takePhoto = getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig, true);
                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    }
                });
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 72: {
                BaseBean bean = (BaseBean) obj;
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    setResult(111, intent);
                    finish();
                }
                break;
            }
        }
    }


    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Every finished pick adds one path with no duplicate check, and the grid is refreshed
        // from the same list.
        String path = result.getImage().getPath();
        goodPathList.add(path);
        adapter.setList(goodPathList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.title_back_imag)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        String title = et_notetitle.getText().toString();
        String content = et_notecontent.getText().toString();
        if (title.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.title_hint));
        } else if (content.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.notecontent_hint));
        } else if (goodPathList.size() == 0) {
            UIUtils.showToastSafe("请至少上传一张图片");
        } else if ("".equals(tv_address.getText().toString().trim())) {
            UIUtils.showToastSafe("请允许手机进行定位");
        } else {
            showDialog();
            // The reply is handled in success or onFaild, which both dismiss the dialog shown
            // here.
            pre.releaseNotes(access_id, uniqueCode, goodPathList, title, content, tv_address.getText().toString().trim());
        }
    }
}

/* Stand-in for the TakePhoto library (not served by any registry): takes a photo with the
 * system camera (ACTION_IMAGE_CAPTURE into the given Uri) or picks one from the gallery
 * (ACTION_PICK, else ACTION_GET_CONTENT), optionally centre-crops and compresses it, and reports
 * the resulting file path to the TakeResultListener. The host forwards onActivityResult here. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TakePhoto is a concrete class built directly from an Activity and a listener here, whereas in
 * the TakePhoto library it is an interface implemented by TakePhotoImpl.
 */
public class TakePhoto {

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private static final int REQUEST_CAPTURE = 2001;
    private static final int REQUEST_GALLERY = 2002;
    /** Longest side an image is decoded at when no compression limit is set. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub, so no progress dialog appears while
        // compressing, unlike the TakePhoto library, which shows one when it is true.
        this.compressConfig = config;
    }

    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    public void onPickFromGallery() {
        gallery(null, null);
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        gallery(outPutUri, options);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        File file = new File(outPutUri.getPath());
        file.getParentFile().mkdirs();
        Uri target;
        try {
            // The camera app may only write through a content Uri of the app's FileProvider.
            target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException noProvider) {
            target = outPutUri;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            // No camera app, no CAMERA permission, or a file:// Uri refused without a FileProvider.
            listener.takeFail(null, "无法打开相机");
        }
    }

    private void gallery(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(get, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e2) {
                listener.takeFail(null, "无法打开相册");
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            File source;
            if (requestCode == REQUEST_CAPTURE) {
                source = new File(outPutUri.getPath());
            } else {
                if (data == null || data.getData() == null) {
                    listener.takeFail(null, "没有选择图片");
                    return;
                }
                source = copyToCache(data.getData());
            }
            File target = outPutUri != null ? new File(outPutUri.getPath()) : source;
            if (cropOptions != null || compressConfig != null || !target.equals(source)) {
                process(source, target);
            }
            listener.takeSuccess(new TResult(new TImage(target.getPath())));
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** Decodes source upright, crops and scales it, and writes it as JPEG to target. */
    private void process(File source, File target) throws IOException {
        int maxSide = compressConfig != null && compressConfig.getMaxPixel() > 0
                ? compressConfig.getMaxPixel() : MAX_DECODE_SIDE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        Matrix matrix = new Matrix();
        int orientation = new ExifInterface(source.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int outW = bitmap.getWidth();
        int outH = bitmap.getHeight();
        // The crop is always the largest centred rectangle of the aspect ratio, taken with no crop
        // screen; for example, 4000x3000 at 1:1 keeps 3000x3000 from x=500. The TakePhoto library
        // instead lets the user choose the area in a crop activity.
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            int w = Math.min(outW, outH * cropOptions.getAspectX() / cropOptions.getAspectY());
            int h = Math.min(outH, w * cropOptions.getAspectY() / cropOptions.getAspectX());
            bitmap = Bitmap.createBitmap(bitmap, (outW - w) / 2, (outH - h) / 2, w, h);
            outW = cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : w;
            outH = cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : h;
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(outW, outH));
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(outW * scale)),
                Math.max(1, Math.round(outH * scale)), true);
        int maxSize = compressConfig != null ? compressConfig.getMaxSize() : 0;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
    }
}

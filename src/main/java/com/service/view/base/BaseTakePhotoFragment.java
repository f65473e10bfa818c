/*
 * Fragment base that lets a subclass take a picture with the camera or pick one from the gallery,
 * then crop it to 800x800 and compress it with Luban settings. One TakePhoto instance is created
 * lazily through TakePhotoInvocationHandler, which routes calls through invoke() for a runtime
 * permission check. When that check has to wait for the user, the pending call is kept and handed
 * back from onRequestPermissionsResult. onCreate, onSaveInstanceState and onActivityResult are
 * forwarded to the instance so its state survives recreation and results reach takeSuccess,
 * takeFail or takeCancel. Those three callbacks are empty here so subclasses can override them.
 */
package com.service.view.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

/**
 * description：支持拍照和图库选图的Fragment基类
 */
public abstract class BaseTakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = BaseTakePhotoFragment.class.getName();
    private TakePhoto takePhoto;
    /**
     * Holds the call that was deferred while a permission request is pending; it is passed to
     * PermissionManager when the result arrives.
     */
    private InvokeParam invokeParam;

    /**
     * 设置拍照或者图库
     *
     * @param takePhoto TakePhoto
     */
    private void setPhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//图库是否调用自己的
        builder.setCorrectImage(true); //自动纠正图片角度问题
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 设置是否开启压缩,开启压缩的设置照片的宽高和大小
     *
     * @param takePhoto TakePhoto
     */
    private void enableCompress(TakePhoto takePhoto) {
        // Caps width and height at 800 and the size at 102400.
        LubanOptions option = new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(102400).create();//大小压缩
        CompressConfig config = CompressConfig.ofLuban(option);
        // Keeps the uncompressed original alongside the compressed output.
        config.enableReserveRaw(true);//保留原始图片
        takePhoto.onEnableCompress(config, true);//设置压缩
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);//自定义输出的宽高
        builder.setWithOwnCrop(true);//是否带有剪切工具
        return builder.create();
    }

    /**
     * 获取TakePhoto实例
     *
     * @return TakePhoto
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy returned by bind sends calls on the TakePhoto through this fragment's
            // invoke() before they reach TakePhotoImpl; this fragment is both its context and its
            // result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 拍照
     */
    public void takePhotoFromCamera() {
        TakePhoto takePhoto = getTakePhoto();
        if (takePhoto != null) {
            // Each call gets a new file named temp plus System.currentTimeMillis() plus .jpg in
            // the external storage root. mkdirs covers the case where that root is missing.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "temp" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            // Compression and options are applied again before each capture; the capture then
            // starts with cropping to the file URI.
            enableCompress(takePhoto);//开启压缩
            setPhotoOptions(takePhoto);//设置拍照或者图库
            takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
        }
    }

    /**
     * 相册选择
     */
    public void choosePhotoFromGallery() {
        TakePhoto takePhoto = getTakePhoto();
        if (takePhoto != null) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "temp" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            enableCompress(takePhoto);//开启压缩
            setPhotoOptions(takePhoto);//设置拍照或者图库
            // Same preparation as takePhotoFromCamera, but the source is the gallery.
            takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
        }
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is being shown, so the param is stored for
        // replay once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to TakePhoto, which handles its own request codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling getTakePhoto here creates the instance early so it can restore its state from
        // the bundle.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理动态权限请求结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam stored by invoke(); it is null if no call was waiting.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}

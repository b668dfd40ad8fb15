/*
 * Shows one photo from a list at full size, with zoom, and its caption. The caller hands in the
 * list and the position through the two setters before the view is built. onViewCreated finds the
 * views, wraps the image in a PhotoViewAttacher and builds the image-loader options.
 * onActivityCreated then calls showPhoto, which reads the entry at the position, sets the caption
 * and asks the shared ImageLoader to load the picture. When loading completes, the listener
 * updates the attacher so zoom works on the real bitmap.
 */
package com.calberia.juxian.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calberia.juxian.R;
import com.calberia.juxian.bean.PhotoBean;
import com.yanzhenjie.album.widget.PhotoViewAttacher;

import java.util.List;

/**
 * 大图浏览fragment
 */
public class BigPhotoFragment2 extends Fragment{

    private static final String TAG = "BigPhotoFragment";

    private Activity activity;
    /**
     * Both the list and the position arrive only through the setters below and are read once, in
     * showPhoto.
     */
    private List<PhotoBean> photoList;
    private int position;
    private int screenWidth;
    private ImageView photoImage;
    private TextView contentText;
    private PhotoViewAttacher photoViewAttacher;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Starts empty and is replaced by the chosen entry's source in showPhoto.
     */
    private String source = "";
    private String content;

    public void setPosition(int position){
        this.position =position;
    }

    public void setPhotoList(List<PhotoBean> photoList){
        this.photoList = photoList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.juxian_fragment_big_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The same placeholder covers loading, an empty URI and failure. RGB_565 stores 2 bytes
        // per pixel instead of 4, so a 1080x1920 bitmap takes about 4 MB rather than about 8 MB.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_nor_pic)//设置图片在加载中显示的图片
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.juxian_nor_pic) //设置图片加载或解码过程中发生错误显示的图片。
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的质量,RGB_565内存申请减半
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showPhoto runs here because it needs the views and displayOptions that onViewCreated has
        // already set up.
        showPhoto();
    }

    private void initViews(View view) {
        photoImage = (ImageView) view.findViewById(R.id.photo_img);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        // The attacher adds pinch zoom and pan to photoImage. onLoadingComplete calls it again
        // once the bitmap is in place.
        photoViewAttacher = new PhotoViewAttacher(photoImage);
    }

    private void showPhoto() {
        // With no list, or a position at or past the end of the list, nothing is loaded and the
        // caption keeps its layout default.
        if(photoList!=null){
            int size = photoList.size();
            if(position<size){
                source = photoList.get(position).getSource();
                content = photoList.get(position).getContent();
                contentText.setText(content);
                if (source.startsWith("http")) {
                    imageLoader.displayImage(source, photoImage, displayOptions, loadingListener);
                } else{
                    imageLoader.displayImage("file://" + source, photoImage, displayOptions, loadingListener);
                }
            }
        }
    }

    private ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only completion is handled. The placeholder shown while loading has other
            // dimensions, so update() makes the attacher refit its zoom to the new drawable.
            if (photoImage != null) {
                ViewTreeObserver obs = photoImage.getViewTreeObserver();
                if (obs != null) {
                   photoViewAttacher.update();
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

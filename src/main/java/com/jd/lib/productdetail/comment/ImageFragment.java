/*
 * Shows one comment photo in a paging photo viewer hosted by CommentPhotoActivity. newInstance
 * packs the position and both URLs into arguments, and onCreate unpacks them before the view is
 * built. onCreateView then either shows the thumbnail from cache only, with an ImageLoadListener,
 * or goes straight to loadLargeImage. loadLargeImage runs once per created view, drops this
 * position from the activity's cached-path map, and loads the large image when the host reports a
 * network, otherwise falling back to the thumbnail.
 */
package com.jd.lib.productdetail.comment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.CooTouchImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 评论图片详情Fragment
 */
public class ImageFragment extends BaseFragment {

    @Nullable
    CommentPhotoActivity activity;
    @Nullable
    CooTouchImageView photoView;
    String thumbnailUrl, largerPicUrl;// 缩略图地址、大图地址
    /**
     * Guards loadLargeImage so the large image is requested at most once; each onCreateView resets
     * it, so a recreated view loads again.
     */
    private boolean loadStarted;
    boolean isStartPosition;
    Drawable placeholderDrawable;
    int position;
    JDDisplayImageOptions displayOptions = JDDisplayImageOptions.createSimple().cacheInMemory(false);


    public static ImageFragment newInstance(int position, String thumbnailUrl, String largePicUrl) {
        ImageFragment detailPhotoPageFragment = new ImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("thumbnail_url", thumbnailUrl);
        arguments.putString("larger_pic_url", largePicUrl);
        arguments.putInt("position", position);
        detailPhotoPageFragment.setArguments(arguments);
        return detailPhotoPageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            thumbnailUrl = bundle.getString("thumbnail_url");
            largerPicUrl = bundle.getString("larger_pic_url");
            position = bundle.getInt("position");
        }
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a CommentPhotoActivity.
        activity = (CommentPhotoActivity) getActivity();

        // 去掉BasePV
        setIsUseBasePV(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_pd_comment_photo_page, null);
        photoView = (CooTouchImageView) view.findViewById(R.id.lib_pd_comment_photo_page_imgV);
        photoView.setOnDoubleTapListener(new DoubleTapListener(this));
        // False when the host does not implement PhotoPageHost; true only for the page the viewer
        // opened on.
        isStartPosition = (thisActivity instanceof PhotoPageHost) && ((PhotoPageHost) thisActivity).getBeginIndex() == position;
        loadStarted = false;

        if (photoView != null) {
            if (TextUtils.isEmpty(thumbnailUrl)) {
                // The opening page with no thumbnail does not fetch the large image here.
                if (isStartPosition) {
                    if (Log.D) {
                        Log.d("ImageFragment", " ------ 占位图放大，不加载大图 ------ ");
                    }
                    JDImageUtils.displayImage("", photoView, JDDisplayImageOptions.createSimple().cacheInMemory(false));
                } else {
                    if (Log.D) {
                        Log.d("ImageFragment", " ------ 直接加载大图 ------ ");
                    }
                    loadLargeImage();
                }
            } else {
                ColorDrawable colorDrawable = new ColorDrawable();
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().showImageOnLoading(colorDrawable);
                JDImageUtils.displayImageOnlyCache(thumbnailUrl, photoView, options, new ImageLoadListener(this));
            }
        }
        return view;
    }

    public final void loadLargeImage() {
        // loadStarted is set before anything loads, so later calls do nothing even when the cache
        // map is null and no image is requested.
        if (!loadStarted && photoView != null && activity != null) {
            loadStarted = true;
            SparseArrayCompat<String> mImageCache = activity.getCacheImagePaths();
            if (mImageCache != null) {
                activity.checkSaveState();
                // This page's cached path is dropped before the large image is requested.
                mImageCache.remove(position);
                if (thisActivity instanceof PhotoPageHost && ((PhotoPageHost) thisActivity).isNetWork()) {
                    if (Log.D) {
                        Log.d("ImageFragment", " ------ 加载大图True ------ ");
                    }
                    JDImageUtils.displayImage(largerPicUrl, photoView, displayOptions, new LargeImageLoadListener(this));
                } else {
                    // Without a network, the thumbnail URL is shown instead.
                    showThumbnail(thumbnailUrl);
                }
            }
        }
    }

    final void showThumbnail(final String targetUrl) {
        // Posting is skipped unless the fragment is visible and neither removing nor detached, so
        // a page leaving the viewer drops the request.
        if (activity != null && !isRemoving() && !isDetached() && isVisible()) {
            activity.post(new ThumbnailPostRunnable(this, targetUrl));
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean isImageNotZoomed() {
        // Returns false when there is no image view yet.
        return photoView != null && !photoView.isZoomed();
    }

    public final String getLargerPicUrl() {
        return largerPicUrl;
    }

    public interface PhotoPageHost {

        boolean isNetWork();

        int getBeginIndex();

        void onSingleTapConfirmed();
    }
}

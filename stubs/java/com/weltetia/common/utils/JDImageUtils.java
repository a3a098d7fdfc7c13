/*
 * Stand-in for the platform's JDImageUtils: loads an image from its address on a background thread
 * and sets the bitmap on the ImageView (a SimpleDraweeView too) on the main thread, telling the
 * listener. Only addresses on this machine (loopback, or a host of the host settings) are fetched;
 * any other fails at once, since this stand-in reaches no other host. A path without host is asked
 * of the ware host; res:///ID is a drawable of the app.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.config.HostConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JDImageUtils {
    private static final String TAG = "JDImageUtils";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "JDImageUtils-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The address each view was last asked to show. */
    private static final Map<ImageView, String> SHOWN = new WeakHashMap<ImageView, String>();

    private static String shownUrl(ImageView imageView) {
        synchronized (SHOWN) {
            return SHOWN.get(imageView);
        }
    }

    /** Image loads not finished yet. */
    public static int getPendingCount() {
        return PENDING.get();
    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, true, (JDImageLoadingListener) null, null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options) {
        displayImage(url, imageView, options, true, (JDImageLoadingListener) null, null);
    }

    public static void displayImage(String url, ImageView imageView, JDImageLoadingListener listener) {
        displayImage(url, imageView, null, true, listener, null);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        displayImage(url, imageView, null, true, new UilListener(listener), null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options,
                                    JDImageLoadingListener listener) {
        displayImage(url, imageView, options, true, listener, null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options, boolean isScale) {
        displayImage(url, imageView, options, isScale, (JDImageLoadingListener) null, null);
    }

    /**
     * Shows the image at url in imageView. isScale and progressListener are the platform's
     * (thumbnail scaling, progress) and change nothing here.
     */
    public static void displayImage(final String url, final ImageView imageView, JDDisplayImageOptions options,
                                    boolean isScale, final JDImageLoadingListener listener, Object progressListener) {
        final JDDisplayImageOptions opts = options != null ? options : JDDisplayImageOptions.createSimple();
        if (imageView != null) {
            synchronized (SHOWN) {
                SHOWN.put(imageView, url);
            }
        }
        if (TextUtils.isEmpty(url)) {
            if (imageView != null) {
                Drawable empty = opts.getImageForEmptyUri(imageView.getResources());
                if (empty != null) {
                    setDrawable(imageView, empty);
                }
            }
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new JDFailReason(JDFailReason.FailType.UNKNOWN, null));
            }
            return;
        }
        if (imageView != null && opts.isResetViewBeforeLoading()) {
            Drawable loading = opts.getImageOnLoading(imageView.getResources());
            setDrawable(imageView, loading);
        }
        load(url, imageView, opts, new Result() {
            @Override
            public void done(Bitmap bitmap, JDFailReason reason) {
                if (imageView != null && !TextUtils.equals(url, shownUrl(imageView))) {
                    // the view shows another address by now
                    if (listener != null) {
                        listener.onLoadingCancelled(url, imageView);
                    }
                    return;
                }
                if (bitmap != null) {
                    if (imageView != null) {
                        if (opts.getDisplayer() != null) {
                            clearController(imageView);
                            opts.getDisplayer().display(bitmap, imageView);
                        } else {
                            clearController(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    if (listener != null) {
                        listener.onLoadingComplete(url, imageView, bitmap);
                    }
                } else {
                    if (imageView != null) {
                        Drawable fail = opts.getImageOnFail(imageView.getResources());
                        if (fail != null) {
                            setDrawable(imageView, fail);
                        }
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(url, imageView, reason);
                    }
                }
            }
        }, listener);
    }

    /** As above, telling a Fresco controller listener how the load went. */
    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options, boolean isScale,
                                    ControllerListener<ImageInfo> listener, Object progressListener) {
        displayImage(url, imageView, options, isScale, new ControllerListenerAdapter(listener), progressListener);
    }

    /**
     * Loads the image and hands the bitmap to a Fresco bitmap subscriber, which shows it itself;
     * a failed load goes to the subscriber's failure callback.
     */
    public static void displayImage(final String url, ImageView imageView, final BaseBitmapDataSubscriber subscriber) {
        loadImage(url, imageView, new JDSimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                SimpleDataSource<CloseableReference<CloseableImage>> source = SimpleDataSource.create();
                // the bitmap stays the caller's: closing the reference does not recycle it
                source.setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(loadedImage,
                        new ResourceReleaser<Bitmap>() {
                            @Override
                            public void release(Bitmap value) {
                            }
                        }, ImmutableQualityInfo.FULL_QUALITY, 0)));
                if (subscriber != null) {
                    subscriber.onNewResult(source);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                SimpleDataSource<CloseableReference<CloseableImage>> source = SimpleDataSource.create();
                source.setFailure(failReason != null && failReason.getCause() != null ? failReason.getCause()
                        : new IOException("image not loaded: " + imageUri));
                if (subscriber != null) {
                    subscriber.onFailure(source);
                }
            }
        });
    }

    /** Shows the image only when it is in the memory cache. */
    public static void displayImageOnlyCache(String url, ImageView imageView, JDDisplayImageOptions options,
                                             JDImageLoadingListener listener) {
        Bitmap bitmap = url == null ? null : CACHE.get(url);
        if (bitmap != null) {
            displayImage(url, imageView, options, listener);
        } else if (listener != null) {
            listener.onLoadingFailed(url, imageView, new JDFailReason(JDFailReason.FailType.UNKNOWN, null));
        }
    }

    /** Loads the image and hands it to the listener, without showing it. */
    public static void loadImage(String url, JDImageLoadingListener listener) {
        loadImage(url, null, listener);
    }

    public static void loadImage(final String url, final View view, final JDImageLoadingListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(JDFailReason.FailType.UNKNOWN, null));
            }
            return;
        }
        load(url, view, JDDisplayImageOptions.createSimple(), new Result() {
            @Override
            public void done(Bitmap bitmap, JDFailReason reason) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoadingComplete(url, view, bitmap);
                } else {
                    listener.onLoadingFailed(url, view, reason);
                }
            }
        }, listener);
    }

    /** Loads the image and tells target how it went. */
    public static void loadImage(final String url, final TargetListener target) {
        if (target != null) {
            target.onStart();
        }
        loadImage(url, null, new JDImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                if (target != null) {
                    Throwable cause = failReason == null ? null : failReason.getCause();
                    target.onError(cause != null ? cause : new IOException("no image at " + imageUri));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (target != null) {
                    target.onProgress(100);
                    target.onEnd(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private interface Result {
        void done(Bitmap bitmap, JDFailReason reason);
    }

    private static void load(final String url, final View view, final JDDisplayImageOptions options,
                             final Result result, JDImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            result.done(cached, null);
            return;
        }
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                JDFailReason reason = null;
                try {
                    bitmap = fetch(url, options);
                    if (bitmap == null) {
                        reason = new JDFailReason(JDFailReason.FailType.DECODING_ERROR, null);
                    } else if (options.isCacheInMemory()) {
                        CACHE.put(url, bitmap);
                    }
                } catch (SecurityException e) {
                    reason = new JDFailReason(JDFailReason.FailType.NETWORK_DENIED, e);
                } catch (IOException e) {
                    reason = new JDFailReason(JDFailReason.FailType.IO_ERROR, e);
                } catch (OutOfMemoryError e) {
                    reason = new JDFailReason(JDFailReason.FailType.OUT_OF_MEMORY, e);
                }
                final Bitmap loaded = bitmap;
                final JDFailReason failReason = reason;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result.done(loaded, failReason);
                        } finally {
                            PENDING.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url, JDDisplayImageOptions options) throws IOException {
        if (url.startsWith("res:")) {
            // a drawable of the app: res:///ID
            String id = Uri.parse(url).getLastPathSegment();
            try {
                Drawable drawable = ContextCompat.getDrawable(JdSdk.getInstance().getApplicationContext(), Integer.parseInt(id));
                return drawable == null ? null : toBitmap(drawable);
            } catch (RuntimeException e) {
                throw new IOException("no drawable " + url, e);
            }
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        } else if (Uri.parse(url).getScheme() == null) {
            // a path without host: on the ware host, as the platform's image host would serve it
            url = "http://" + Configuration.getWareHost() + (url.startsWith("/") ? "" : "/") + url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IOException("no image at " + url);
        }
        if (!isLocalHost(uri)) {
            throw new SecurityException("host of " + url + " is not on this machine");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("response " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inPreferredConfig = options.getBitmapConfig();
                return BitmapFactory.decodeStream(in, null, decode);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static boolean isLocalHost(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        if ("localhost".equals(host) || host.startsWith("127.")) {
            return true;
        }
        String hostPort = uri.getPort() > 0 ? host + ":" + uri.getPort() : host;
        try {
            for (HostConfig.HostModel model : HostConfig.getInstance().getHostModelArrayMap().values()) {
                List<String> list = model.list;
                if (list != null && list.contains(hostPort)) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "host settings", e);
        }
        return false;
    }

    private static void clearController(ImageView imageView) {
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setController(null);
        }
    }

    private static void setDrawable(ImageView imageView, Drawable drawable) {
        if (imageView instanceof SimpleDraweeView && ((SimpleDraweeView) imageView).hasHierarchy()) {
            GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) imageView).getHierarchy();
            if (drawable != null) {
                hierarchy.setPlaceholderImage(drawable);
            }
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /** Hands a Fresco controller listener the platform listener's calls. */
    private static final class ControllerListenerAdapter implements JDImageLoadingListener {
        private final ControllerListener<ImageInfo> listener;

        ControllerListenerAdapter(ControllerListener<ImageInfo> listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onSubmit(imageUri, null);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
            if (listener != null) {
                Throwable cause = failReason == null ? null : failReason.getCause();
                listener.onFailure(imageUri, cause != null ? cause : new IOException(String.valueOf(failReason)));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            if (listener != null) {
                listener.onFinalImageSet(imageUri, new ImageInfo() {
                    @Override
                    public int getWidth() {
                        return loadedImage.getWidth();
                    }

                    @Override
                    public int getHeight() {
                        return loadedImage.getHeight();
                    }

                    @Override
                    public QualityInfo getQualityInfo() {
                        return ImmutableQualityInfo.FULL_QUALITY;
                    }
                }, null);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onRelease(imageUri);
            }
        }
    }

    /** Hands a universal-image-loader listener the platform listener's calls. */
    private static final class UilListener implements JDImageLoadingListener {
        private final ImageLoadingListener listener;

        UilListener(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
            if (listener != null) {
                listener.onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN,
                        failReason == null ? null : failReason.getCause()));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}

/*
 * Loads web images into an ImageView. The default image shows at once, two background threads
 * download and decode, and the result is posted to the main thread. The view's tag holds the last
 * requested URL, so a late result for an older URL is dropped.
 */
package modulebase.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片：先显示默认图，下载完成后换上（视图已换了地址时不换）
 */
public class ImageLoader {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadImage(Context context, final String url, int defaultRes, final ImageView imageView) {
        imageView.setImageResource(defaultRes);
        imageView.setTag(url);
        // Empty or non-http URLs stop here and keep the default image.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // A download or decode failure, like the null bitmap check below, leaves the
                    // default image in place.
                    return;
                }
                if (bitmap == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Behaves exactly like loadImage.
     */
    public static void loadAvatar(Context context, String url, int defaultRes, ImageView imageView) {
        loadImage(context, url, defaultRes, imageView);
    }
}

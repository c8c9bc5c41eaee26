/*
 * Stand-in for the phone's camera with its qrcode reader, a device that cannot be had here. A run
 * or a test puts a qrcode's text in front of it with show(text); while a screen is spotting, the
 * text is handed to that screen's delegate on the main thread.
 */
package standin.device;

import android.os.Handler;
import android.os.Looper;

public class QrCodeCamera {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    private static Delegate delegate;
    private static String inView;

    /** Puts a qrcode with this text in front of the camera. */
    public static void show(String text) {
        inView = text;
        deliver();
    }

    public static void startSpot(Delegate d) {
        delegate = d;
        deliver();
    }

    public static void stopSpot() {
        delegate = null;
    }

    private static void deliver() {
        if (delegate == null || inView == null) return;
        final Delegate d = delegate;
        final String text = inView;
        inView = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d.onScanQRCodeSuccess(text);
            }
        });
    }
}

/*
 * Draws QR codes or CODE_128 barcodes into bitmaps. It returns null for empty contents or when
 * encoding fails.
 */
package modulebase.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

public class BarcodeUtil {

    /**
     * @param isQrCode true 二维码，false 条形码（CODE_128）
     * @return 内容为空或无法编码时为 null
     */
    public static Bitmap createBarcode(Context context, String contents, int width, int height, boolean isQrCode) {
        if (contents == null || contents.isEmpty()) return null;
        BitMatrix matrix;
        try {
            // Both caught exception types yield null, so callers see a single failure value.
            matrix = new MultiFormatWriter().encode(contents, isQrCode ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row: pixel (x, y) goes to index y * w + x, so with w = 3
            // the pixel (1, 2) is index 7. Set modules become opaque black and all others opaque
            // white.
            for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}

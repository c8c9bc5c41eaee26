/*
 * Decodes an image file at full size and returns null at once for a null path.
 */
package modulebase.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 读图片文件，读不到时为 null
     */
    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}

/*
 * Builds the path only and does not check that the file exists. AppApplication.appContext must be
 * set before this is called.
 */
package modulebase.utils.common;

import java.io.File;

import modulebase.ui.activity.AppApplication;

/**
 * Where the launch (recommend) image is kept: a file in the app's files folder. When it exists,
 * the launch shows it.
 */
public class LaunchImageUtil {
    public static String getImagePath() {
        return new File(AppApplication.appContext.getFilesDir(), "launch_image.png").getPath();
    }
}

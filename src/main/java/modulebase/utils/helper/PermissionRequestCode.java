package modulebase.utils.helper;

import android.Manifest;

public class PermissionRequestCode {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
}

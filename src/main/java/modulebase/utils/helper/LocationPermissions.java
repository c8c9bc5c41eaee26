/*
 * The permission list for location requests, which is fine location only.
 */
package modulebase.utils.helper;

import android.Manifest;

public class LocationPermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
}

/* Stand-in for the Tencent IM SDK (needs Tencent's cloud): keeps the own profile in memory. */
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    public final HashMap<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds at once, on the caller's thread, unlike the SDK.
     */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        selfProfile.putAll(profile);
        callBack.onSuccess();
    }
}

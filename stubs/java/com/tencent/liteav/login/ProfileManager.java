/* Stand-in for the TRTC demo's profile holder: keeps the logged-in IM user. */
package com.tencent.liteav.login;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private UserModel userModel;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public void setUserModel(UserModel model) {
        userModel = model;
    }
}

/* Stand-in for the TRTC demo's login model: the fields the app fills. */
package com.tencent.liteav.login;

public class UserModel {
    public String userId, userSig, userName, userAvatar, phone;
}

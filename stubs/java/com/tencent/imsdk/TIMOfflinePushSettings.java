/* Stand-in for the Tencent IM SDK: offline push settings. */
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {
    public boolean enabled = true;
    public Uri c2cSound;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        c2cSound = sound;
    }
}

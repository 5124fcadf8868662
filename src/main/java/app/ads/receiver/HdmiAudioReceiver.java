/*
 * Handles two broadcast kinds, chosen once by the constructor through type: mode 0 marks the
 * shared debug-logging state stale and then asks for a refresh, and mode 1 turns the HDMI audio
 * plug state into a code stored in vv.m.
 */
package app.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.vv;

import debug.DebugLoggingRefresher;
import logging.DebugLoggingState;
import logging.Logger;

public final class HdmiAudioReceiver extends BroadcastReceiver
{
    // 0 handles debug logging broadcasts, 1 handles HDMI audio plug broadcasts
    public final int type;

    public HdmiAudioReceiver()
    {
        type = 1;
    }

    /**
     * The argument is never read, so any value selects mode 0.
     */
    public HdmiAudioReceiver(int ignored)
    {
        type = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        switch (type) {
            case 0:
                // Both flags are cleared together under the shared lock, and the refresh starts
                // only after the lock is released.
                synchronized (DebugLoggingState.lock) {
                    DebugLoggingState.checked = false;
                    DebugLoggingState.enabled = false;
                    Logger.log("Ad debug logging enablement is out of date.");
                }
                DebugLoggingRefresher.refresh(context);
                return;
            default:
                if (intent.getAction() == "android.media.action.HDMI_AUDIO_PLUG") {
                    // A missing extra yields -1, which matches neither branch and leaves vv.m
                    // unchanged; state 0 stores 1, state 1 stores 2.
                    int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra == 0) {
                        vv.m = 1;
                    }
                    else if (intExtra == 1) {
                        vv.m = 2;
                    }
                }
                return;
        }
    }
}

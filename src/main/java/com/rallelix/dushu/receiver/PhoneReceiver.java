/*
 * Broadcast receiver that checks each phone broadcast and pauses the shared PlayService when a
 * call starts.
 */
package com.rallelix.dushu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.service.PlayService;

/**
 * Pauses playback when a call rings or is made (phone state broadcast, or an outgoing call).
 */
public class PhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // An outgoing-call broadcast counts as a call whatever its state; IDLE or a missing state
        // never does.
        boolean inCall = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
                || TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
        PlayService service = AppCache.getPlayService();
        // PlayService clears itself from AppCache on destroy, so null means no service is alive;
        // playPause only pauses here because the service is playing.
        if (inCall && service != null && service.isPlaying()) {
            service.playPause();
        }
    }
}

/*
 * Collects the device's default ringtone, alarm and notification sound titles and the ringer mode
 * into a RingtoneInfo. The three titles come from one shared lookup by ringtone type. Each getter
 * catches every exception and reports null, or 3 for the ringer state, so one failing lookup
 * doesn't block the others.
 */
package com.alvotia.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneInfoProvider implements DataSource {
    public final static String TAG = LogTags.formatTag(RingtoneInfoProvider.class);

    public RingtoneInfoProvider(Context context) {
        ContextHolder.init(context);
    }

    private String getRingtoneTitle() {
        try{
            return getRingtoneTitle(RingtoneManager.TYPE_RINGTONE);
        } catch(Exception ignored) {
            return null;
        }
    }

    private String getNotificationTitle() {
        try{
            return getRingtoneTitle(RingtoneManager.TYPE_NOTIFICATION);
        } catch(Exception ignored) {
            return null;
        }
    }

    private String getAlarmTitle() {
        try{
            return getRingtoneTitle(RingtoneManager.TYPE_ALARM);
        } catch(Exception ignored) {
            return null;
        }
    }

    /**
     * Maps ringer modes to 0 for normal, 1 for silent and 2 for vibrate; a missing AudioManager,
     * any other mode or any exception gives 3.
     */
    private int getRingerState() {
        try{
            final AudioManager audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
            if(audioManager != null) {
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        return 1;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        return 2;
                    case AudioManager.RINGER_MODE_NORMAL:
                        return 0;
                }
            }
        } catch(Exception ignored) { }
        return 3;
    }

    @Override
    public RingtoneInfo getSource() {
        return new RingtoneInfo.Builder()
                .setRingtone(getRingtoneTitle())
                .setAlarm(getAlarmTitle())
                .setNotification(getNotificationTitle())
                .setRingerState(getRingerState()).build();
    }

    private String getRingtoneTitle(int type) throws Exception {
        // Uses the default URI actually set for the type, falling back to RingtoneManager's
        // default URI for that type when none is set.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(ContextHolder.getContext(), type);

        if(uri == null) {
            uri = RingtoneManager.getDefaultUri(type);
        }

        Ringtone ringtone = RingtoneManager.getRingtone(ContextHolder.getContext(), uri);
        String ringtoneTitle = null;

        if(ringtone != null) {
            ringtoneTitle = ringtone.getTitle(ContextHolder.getContext());
        }

        // A missing ringtone or title gives null without calling AesUtil.decrypt; only a present
        // title goes through it.
        return ringtoneTitle != null ? AesUtil.decrypt(ringtoneTitle) : null;
    }
}

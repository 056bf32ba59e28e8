/*
 * Copies track and artist names from a broadcast's extras into the shared service's track item,
 * then refreshes the on-screen music text if the control center view is showing. Each name is read
 * from a lowercase key first, then an uppercase fallback key. A missing track keeps the item's
 * existing name, otherwise becomes the stored music app name or "UNKNOWN". A missing artist
 * becomes "Unknown".
 */
package com.os.controlcenter.iosstyle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.service.ControlCenterService;

import java.util.Objects;

public class MusicControllerReceiver extends BroadcastReceiver {

    /**
     * Service whose track item this receiver overwrites and whose view it refreshes; set once in
     * the constructor.
     */
    public ControlCenterService controlCenterService;

    public MusicControllerReceiver(ControlCenterService controlCenterService) {
        this.controlCenterService = controlCenterService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            BaseBundle bundle = intent.getExtras();

            if (bundle != null) {
                try {
                    String artist = bundle.getString("artist");
                    String track = bundle.getString("track");

                    Log.d("TEST", track + " " + artist);

                    // The uppercase keys are read only when the lowercase lookup gave null or an
                    // empty string.
                    if (TextUtils.isEmpty(track)) {
                        track = bundle.getString("TRACK_NAME");
                    }

                    if (TextUtils.isEmpty(artist)) {
                        artist = bundle.getString("ARTIST_NAME");
                    }


                    // With no track in the broadcast, an existing track name is kept; only when
                    // the item has none does the stored music app name, then "UNKNOWN", fill in.
                    if (TextUtils.isEmpty(track)) {
                        if (controlCenterService.getTrackItem().getTrackName() == null || Objects.equals(controlCenterService.getTrackItem().getTrackName(), "")) {
                            track = SharedPreferenceUtils.getInstance(context).getString("music_app_name", "");
                            if (track == null || track.equals("")) {
                                track = "UNKNOWN";
                            }
                        }
                    }

                    // Track is still empty here when the item already had a name, and this guard
                    // keeps that name from being overwritten.
                    if (!TextUtils.isEmpty(track)) {
                        controlCenterService.getTrackItem().setTrackName(track);
                    }
                    if (TextUtils.isEmpty(artist)) {
                        artist = "Unknown";
                    }

                    // Unlike the track, the artist is overwritten on every broadcast that has
                    // extras.
                    controlCenterService.getTrackItem().setTrackArtist(artist);

                    // Outside this check the new values are only stored in the track item.
                    if (controlCenterService.getControlCenterView() != null && controlCenterService.getControlCenterView().isShowing()) {
                        controlCenterService.getControlCenterView().updateMusicText();
                    }
                }catch (Exception e){
                    // Any exception, such as from a null track item, is printed and the rest is
                    // skipped, leaving fields already set in place.
                    e.printStackTrace();
                }
            }
        }
    }
}

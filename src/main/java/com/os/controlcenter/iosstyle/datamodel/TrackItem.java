/*
 * Mutable holder for a track's name, artist, source package and playing flag; with no constructor,
 * fields stay null or false until their setters run.
 */
package com.os.controlcenter.iosstyle.datamodel;

import android.util.Log;

public class TrackItem {
    private String trackName;
    private String trackArtist;
    private String trackPackage;
    private boolean isPlaying;

    public String getTrackArtist() {
        return trackArtist;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackPackage() {
        return trackPackage;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setTrackArtist(String trackArtist) {
        this.trackArtist = trackArtist;
    }

    public void setTrackName(String trackName) {
        // Logs each new name at debug level under the "TEST" tag, then stores it.
        Log.d("TEST","Music set track "+trackName);
        this.trackName = trackName;
    }


    public void setTrackPackage(String trackPackage) {
        this.trackPackage = trackPackage;
    }
}

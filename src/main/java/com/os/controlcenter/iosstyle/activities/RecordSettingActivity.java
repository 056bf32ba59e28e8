/*
 * Shows and edits the screen-recording settings. Each row opens a dialog whose picked position is
 * stored as an index. choose then stores that index, re-derives every value key from the value
 * arrays through storeValues, and refreshes the labels through showValues. The audio switch writes
 * its choice under two preference stores and asks for the microphone permission, switching audio
 * back off if that permission is denied. On creation, findEncoders looks up the device's AVC and
 * AAC encoders one after the other. It stores them and then sets the flag that marks screen
 * recording as set up.
 */
package com.os.controlcenter.iosstyle.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.RecordSettingItem;
import com.os.controlcenter.iosstyle.customview.SwitchButton;
import com.os.controlcenter.iosstyle.dialog.BitrateAudioDialog;
import com.os.controlcenter.iosstyle.dialog.BitrateVideoDialog;
import com.os.controlcenter.iosstyle.dialog.ChannelAudioDialog;
import com.os.controlcenter.iosstyle.dialog.FrameRateVideoDialog;
import com.os.controlcenter.iosstyle.dialog.ResolutionVideoDialog;
import com.os.controlcenter.iosstyle.dialog.SampleRateAudioDialog;
import com.os.controlcenter.iosstyle.screenrecord.RecordingUtils;
import com.os.controlcenter.iosstyle.service.ScreenRecorderService;

/**
 * Screen-recording settings. Each dialog choice stores the index its dialog marks and the value
 * ScreenRecorderService reads; the audio switch writes every key the recording screens read; the
 * device's encoders are stored once found, which completes the set-up.
 */
public class RecordSettingActivity extends AppCompatActivity implements View.OnClickListener,
        SwitchButton.OnCheckedChangeListener {
    /**
     * Request code used to match the microphone permission result in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    private SharedPreferenceUtils mPrefs;
    /**
     * Each row is one RecordSettingItem whose description line shows the stored choice's label.
     */
    private RecordSettingItem btnResolution, btnBitRateVideo, btnFrameRate;
    private RecordSettingItem btnBitrateAudio, btnSampleRate, btnAudioChannel;
    private SwitchButton swAudio;
    private View audioSettingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_setting);
        mPrefs = SharedPreferenceUtils.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        btnResolution = findViewById(R.id.btnResolution);
        btnBitRateVideo = findViewById(R.id.btnBitRateVideo);
        btnFrameRate = findViewById(R.id.btnFrameRate);
        btnBitrateAudio = findViewById(R.id.btnBitrateAudio);
        btnSampleRate = findViewById(R.id.btnSampleRate);
        btnAudioChannel = findViewById(R.id.btnAudioChannel);
        swAudio = findViewById(R.id.swAudio);
        audioSettingContainer = findViewById(R.id.audio_setting_container);
        for (View v : new View[]{btnResolution, btnBitRateVideo, btnFrameRate, btnBitrateAudio,
                btnSampleRate, btnAudioChannel, findViewById(R.id.btnAudioOnOff)}) {
            v.setOnClickListener(this);
        }
        boolean audioOn = mPrefs.getBoolean(Constants.RECORDING_SCREEN.KEY_IS_AUDIO, false);
        // The saved state is set before the listener is attached, so restoring it does not rewrite
        // the preferences or ask for the permission again.
        swAudio.setChecked(audioOn);
        swAudio.setOnCheckedChangeListener(this);
        audioSettingContainer.setVisibility(audioOn ? View.VISIBLE : View.GONE);
        // Values are stored before anything is shown. This way the value keys exist even when no
        // dialog has been used yet and every index is still 0.
        storeValues();
        showValues();
        // This runs on every opening. A stored encoder is kept as long as the device still lists
        // it (see pick).
        findEncoders();
    }

    /**
     * Shows the label of every stored choice on its row.
     */
    private void showValues() {
        btnResolution.setTextDes(value(R.array.video_resolutions, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_RES));
        btnBitRateVideo.setTextDes(value(R.array.bitrate_video, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_BITRATE));
        btnFrameRate.setTextDes(value(R.array.frame_rate_array, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_FRAME) + " fps");
        btnBitrateAudio.setTextDes(value(R.array.list_bitrate_audio, Constants.RECORDING_SCREEN.KEY_AUDIO_BITRATE));
        btnSampleRate.setTextDes(value(R.array.audio_simple_rate, Constants.RECORDING_SCREEN.KEY_AUDIO_SAMPLE_RATE));
        btnAudioChannel.setTextDes(value(R.array.name_channel, Constants.RECORDING_SCREEN.KEY_AUDIO_CHANNEL));
    }

    /**
     * The entry of a string array at the index stored under indexKey (0 when out of
     * range).
     */
    private String value(int arrayId, String indexKey) {
        String[] entries = getResources().getStringArray(arrayId);
        int index = mPrefs.getInt(indexKey, 0);
        // A missing key or a stale index falls back to the first entry. For example, an index of 5
        // with a 3-entry array shows entry 0 instead of throwing.
        return entries[index >= 0 && index < entries.length ? index : 0];
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnResolution) {
            // Each dialog hands back the tapped position, and choose stores it under that row's
            // index key.
            new ResolutionVideoDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_RES, position)).show();
        } else if (id == R.id.btnBitRateVideo) {
            new BitrateVideoDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_BITRATE, position)).show();
        } else if (id == R.id.btnFrameRate) {
            new FrameRateVideoDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_FRAME, position)).show();
        } else if (id == R.id.btnBitrateAudio) {
            new BitrateAudioDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_AUDIO_BITRATE, position)).show();
        } else if (id == R.id.btnSampleRate) {
            new SampleRateAudioDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_AUDIO_SAMPLE_RATE, position)).show();
        } else if (id == R.id.btnAudioChannel) {
            new ChannelAudioDialog(this, position -> choose(Constants.RECORDING_SCREEN.KEY_AUDIO_CHANNEL, position)).show();
        } else if (id == R.id.btnAudioOnOff) {
            // The whole audio row toggles the switch, and the switch's listener then does the
            // storing.
            swAudio.setChecked(!swAudio.isChecked());
        }
    }

    /**
     * Stores a dialog's chosen index, then the values and labels that follow from it.
     */
    private void choose(String indexKey, int position) {
        // The index must be stored first, because storeValues and showValues both read it back
        // through value().
        mPrefs.setInt(indexKey, position);
        // Every value is rewritten, not only the one that changed. That is harmless, since the
        // others derive from unchanged indexes.
        storeValues();
        showValues();
    }

    /**
     * Writes the value ScreenRecorderService reads for each stored index, so the recorder uses what
     * the dialogs mark (also for choices still at their default). The channel has no value key:
     * the recorder always captures one channel.
     */
    private void storeValues() {
        mPrefs.setString(Constants.RECORDING_SCREEN.KEY_VALUE_VIDEO_RES,
                value(R.array.value_video_resolutions, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_RES));
        // The value arrays hold numbers as text, so they are parsed before being stored as ints.
        // The label arrays and the value arrays share the same index.
        mPrefs.setInt(Constants.RECORDING_SCREEN.KEY_VALUE_VIDEO_BITRATE, Integer.parseInt(
                value(R.array.value_video_bitrate, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_BITRATE)));
        mPrefs.setInt(Constants.RECORDING_SCREEN.KEY_VALUE_VIDEO_FRAME, Integer.parseInt(
                value(R.array.value_video_frame, Constants.RECORDING_SCREEN.KEY_INDEX_VIDEO_FRAME)));
        mPrefs.setInt(Constants.RECORDING_SCREEN.KEY_VALUE_AUDIO_BIT_RATE, Integer.parseInt(
                value(R.array.value_audio_bitrate, Constants.RECORDING_SCREEN.KEY_AUDIO_BITRATE)));
        mPrefs.setInt(Constants.RECORDING_SCREEN.KEY_VALUE_AUDIO_SAMPLE_RATE, Integer.parseInt(
                value(R.array.value_audio_sample_rate, Constants.RECORDING_SCREEN.KEY_AUDIO_SAMPLE_RATE)));
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        setAudioOn(isChecked);
        // Runtime permissions exist only from Android M on; older versions grant RECORD_AUDIO at
        // install. The choice is stored before the request, so audio is already marked on while
        // the dialog is open.
        if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Stores the audio choice under both keys that are read: "audio_on_off" (ScreenRecorderService,
     * ScreenRecordActivity) and the recording prefs file that ScreenRecordActivity asks from.
     */
    private void setAudioOn(boolean on) {
        // Both stores get the same value on every change, so the two readers never disagree.
        mPrefs.setBoolean(Constants.RECORDING_SCREEN.KEY_IS_AUDIO, on);
        getSharedPreferences(ScreenRecorderService.DEFAULT_PREF_RECORD_SCREEN, Context.MODE_PRIVATE).edit()
                .putBoolean(ScreenRecorderService.PRE_KEY_IS_AUDIO_USED, on).apply();
        // The audio rows are shown only while audio is on.
        audioSettingContainer.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, R.string.record_setting_no_record_permission, Toast.LENGTH_SHORT).show();
            // The switch is turned back off, so audio is not left marked on without the
            // permission.
            swAudio.setChecked(false);
        }
    }

    /**
     * Stores the AVC and AAC encoders the recorder will use (a stored one is kept while the device
     * still has it) and the AAC profile, then marks the recording as set up.
     */
    private void findEncoders() {
        RecordingUtils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_VIDEO_AVC, videoInfos -> {
            // Without an AVC encoder nothing is stored, and the set-up flag stays unset.
            if (videoInfos.length == 0) {
                return;
            }
            mPrefs.setString(Constants.RECORDING_SCREEN.KEY_VIDEO_ENCODER,
                    pick(videoInfos, Constants.RECORDING_SCREEN.KEY_VIDEO_ENCODER).getName());
            // The AAC lookup starts only after the video encoder has been stored, so the two
            // lookups never run at once.
            RecordingUtils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_AUDIO_AAC, audioInfos -> {
                if (audioInfos.length > 0) {
                    MediaCodecInfo aac = pick(audioInfos, Constants.RECORDING_SCREEN.KEY_AUDIO_ENCODER);
                    mPrefs.setString(Constants.RECORDING_SCREEN.KEY_AUDIO_ENCODER, aac.getName());
                    mPrefs.setString(Constants.RECORDING_SCREEN.KEY_VALUE_AUDIO_PROFILE, aacProfile(aac));
                }
                // This is set even when no AAC encoder was found; only the video encoder is
                // required.
                mPrefs.setBoolean(Constants.DATA_KEY.IS_SETUP_SCREEN_RECORD, true);
            });
        });
    }

    private MediaCodecInfo pick(MediaCodecInfo[] infos, String key) {
        // When nothing is saved, saved is null and no name equals it, so the first encoder is
        // chosen. A saved name the device no longer lists also falls back to infos[0]; callers
        // make sure the array is not empty.
        String saved = mPrefs.getString(key, null);
        for (MediaCodecInfo info : infos) {
            if (info.getName().equals(saved)) {
                return info;
            }
        }
        return infos[0];
    }

    /**
     * AAC-LC when the encoder lists it (or lists nothing), else the first profile it lists.
     */
    private static String aacProfile(MediaCodecInfo info) {
        int lc = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        MediaCodecInfo.CodecProfileLevel[] levels = new MediaCodecInfo.CodecProfileLevel[0];
        try {
            // getCapabilitiesForType throws IllegalArgumentException when the codec does not
            // support the type. levels then stays empty and LC is used.
            levels = info.getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC).profileLevels;
        } catch (IllegalArgumentException e) {
            // type not listed under this exact name
        }
        // The first listed profile is the default, replaced by LC if LC appears anywhere in the
        // list. For example, levels [HE, LC] give LC, and [HE] alone gives HE.
        int profile = levels.length == 0 ? lc : levels[0].profile;
        for (MediaCodecInfo.CodecProfileLevel level : levels) {
            if (level.profile == lc) {
                profile = lc;
            }
        }
        String name = RecordingUtils.aacProfileName(profile);
        // If the chosen profile has no name, the name of LC is stored instead.
        return name != null ? name : RecordingUtils.aacProfileName(lc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

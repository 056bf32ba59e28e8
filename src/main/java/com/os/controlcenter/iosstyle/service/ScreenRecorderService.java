/*
 * Runs screen recording as a foreground service that writes an MP4 file and then publishes it. An
 * intent's command extra drives it: 0 leads through initRecording, which looks up AVC and then AAC
 * encoders asynchronously, into startRecording, which gets a MediaProjection and builds a
 * ScreenRecorder on a virtual display. Command 1, the notification's stop button, the projection
 * ending and recorder errors all go through stopRecorder and then stopForeground and stopSelf.
 * stopRecorder finishes the file and either scans it (Android Q and below) or copies it into
 * MediaStore. The fields mRecorder, mMediaProjection and mVirtualDisplay are shared by every path,
 * and a null mRecorder means nothing is recording.
 */
package com.os.controlcenter.iosstyle.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.MainActivity;
import com.os.controlcenter.iosstyle.screenrecord.AudioEncodeConfig;
import com.os.controlcenter.iosstyle.screenrecord.RecordingUtils;
import com.os.controlcenter.iosstyle.screenrecord.ScreenRecorder;
import com.os.controlcenter.iosstyle.screenrecord.VideoEncodeConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenRecorderService extends Service {
    public static final String DEFAULT_PREF_RECORD_SCREEN = "com.control.iso.defaultvalues.screen.record";
    public static final String PRE_KEY_IS_AUDIO_USED = "com.control.iso.is.audio.used";
    public static final String MAGIC_CONTROLLER_FOLDER = "Control Center";
    /**
     * Every startForeground call uses this id, so each new build replaces the one notification
     * instead of adding another.
     */
    public static final int NOTIF_ID = 9981;
    /**
     * Integer extra read by commandAction: 0 starts recording, 1 stops it. The notification's stop
     * action sends 1.
     */
    public static final String BUNDLE_KEY_COMMAND = "com.control.iso.screen.record.COMMAND";
    /**
     * Result code of the projection permission request; it is passed to getMediaProjection
     * together with the Intent.EXTRA_INTENT parcelable.
     */
    public static final String BUNDLE_KEY_REQ_RESULT = "com.control.iso.screen.record.req.result";
    private MediaProjectionManager mMediaProjectionManager;
    public ScreenRecorder mRecorder;
    public MediaProjection mMediaProjection;
    public VirtualDisplay mVirtualDisplay;
    /**
     * Runs when the projection ends. It does nothing unless a recorder exists, and it stops the
     * recorder before it releases the display and the projection. The callback is unregistered
     * before stop() so that this stop does not call it again.
     */
    public MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            if (mRecorder != null) {
                stopRecorder();
                if (mVirtualDisplay != null) {
                    mVirtualDisplay.setSurface(null);
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
                if (mMediaProjection != null) {
                    mMediaProjection.unregisterCallback(mProjectionCallback);
                    mMediaProjection.stop();
                    mMediaProjection = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }
                stopSelf();
            }
        }
    };
    /**
     * Filled by the two encoder lookups in initRecording before startRecording is called.
     */
    public MediaCodecInfo[] mAvcCodecInfos; // avc codecs
    public MediaCodecInfo[] mAacCodecInfos; // aac codecs

    /**
     * Last notification built by createOrUpdateNotification.
     */
    Notification mNotification;

    @Override
    public void onCreate() {
        // The notification is posted first, so the service is already in the foreground before
        // startRecording asks for a media projection.
        super.onCreate();
        // 先开启前台服务
        createOrUpdateNotification(null);
        // 创建录屏类
        mMediaProjectionManager = (MediaProjectionManager) getApplicationContext().
                getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRecorder();
        if (mVirtualDisplay != null) {
            mVirtualDisplay.setSurface(null);
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posts the notification on every start. A null intent comes from the system restarting
        // this START_STICKY service, and then nothing else is started.
        createOrUpdateNotification(null);
        if (intent == null) {
            return Service.START_STICKY;
        }
        commandAction(intent);
        return Service.START_STICKY;
    }


    /**
     * Builds the notification and posts it again through startForeground on each call. The title
     * becomes the summary text; for example, onRecording passes the elapsed time such as "00:05".
     * Tapping the notification opens MainActivity, and its action button sends command 1 back to
     * this service.
     */
    public void createOrUpdateNotification(String title) {
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN, null);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setClass(this, MainActivity.class);
        // The same request code 1 is used for the service PendingIntent below, but an activity
        // PendingIntent and a service PendingIntent are kept apart by the platform, so they do not
        // collide.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // The channel id given here is replaced by setChannelId further down.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notify_002");
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.setBigContentTitle(getResources().getString(R.string.app_name));
        textStyle.bigText(getResources().getString(R.string.sce_rec_text));
        String appName = getResources().getString(R.string.app_name);
        if (title != null) {
            textStyle.setSummaryText(title);
        }
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.drawable.ic_alt_vibrate);
        notificationBuilder.setContentTitle(appName);
        notificationBuilder.setContentText(getResources().getString(R.string.sce_rec_text));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setStyle(textStyle);

        Intent stopIntent = new Intent(this, ScreenRecorderService.class);
        // Command 1 makes commandAction stop the recorder and end the service.
        stopIntent.putExtra(BUNDLE_KEY_COMMAND, 1);
        String stop = getResources().getString(R.string.stop);
        PendingIntent stopPendingIntent = PendingIntent.getService(this,
                1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        notificationBuilder.addAction(R.drawable.ic_stop_black_24dp,
                stop, stopPendingIntent);


        //获取状态通知栏管理
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = null;
        // Notification channels exist from Android O on. Creating a channel whose id already
        // exists does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("magicontrollerincallid2", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel);
        }
        // The same channel id as the one created above.
        notificationBuilder.setChannelId("magicontrollerincallid2");

        mNotification = notificationBuilder.build();
        startForeground(NOTIF_ID, mNotification);
    }

    /**
     * Starts or stops recording depending on the command extra.
     */
    private void commandAction(Intent intent) {
        // A missing command gives -1, which matches neither branch, so such an intent only
        // refreshes the notification.
        int command = intent.getIntExtra(BUNDLE_KEY_COMMAND, -1);
        int resultCode = intent.getIntExtra(BUNDLE_KEY_REQ_RESULT, -1);
        // The permission result intent that getMediaProjection needs; it is forwarded unchanged.
        Intent requestIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (command == 0) {
            initRecording(resultCode, requestIntent);
        } else if (command == 1) {
            try {
                // Any failure while stopping is rethrown unchecked.
                stopRecorder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }
                stopSelf();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks the storage permission, and the audio permission when audio recording is on.
     *
     * @return if has permission
     */
    private boolean hasPermissions() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR stays 0 only if every
        // checked permission is granted. For example, audio granted (0) OR storage denied (-1)
        // gives -1, which returns false. With audio off, only the storage check counts.
        int granted = 0;
        if (SharedPreferenceUtils.getInstance(this).getBoolean("audio_on_off", false)) {
            granted = pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);
        }
        granted |= pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
        return granted == PackageManager.PERMISSION_GRANTED;
    }

    private VirtualDisplay getOrCreateVirtualDisplay(MediaProjection mp, VideoEncodeConfig config) {
        // The display is created once with density 1 and no surface, and is then reused by later
        // recordings.
        if (mVirtualDisplay == null) {
            mVirtualDisplay = mp.createVirtualDisplay("ScreenRecorder-display0",
                    config.width, config.height, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    null /*surface*/, null, null);
        } else {
            // resize if size not matched
            Point size = new Point();
            mVirtualDisplay.getDisplay().getSize(size);
            // For example, an existing 720x1280 display with a 1080x1920 config is resized. A
            // display that already matches is left alone.
            if (size.x != config.width || size.y != config.height) {
                mVirtualDisplay.resize(config.width, config.height, 1);
            }
        }
        return mVirtualDisplay;
    }

    private File getSavingDir() {
        File cacheFile = null;
        // Up to Android Q, files go to a folder in the shared external storage root. After Q they
        // go to the app's own Movies directory, and stopRecorder later copies them into
        // MediaStore.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            cacheFile = new File(Environment.getExternalStorageDirectory() + File.separator + MAGIC_CONTROLLER_FOLDER);
        } else {
            cacheFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + MAGIC_CONTROLLER_FOLDER);
        }
        if (cacheFile.exists()) {
            return cacheFile;
        }
        boolean created;
        try {
            // mkdir creates only the last path element, so a missing parent makes this fail. Both
            // a failure and an exception return null.
            created = cacheFile.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (created) {
            return cacheFile;
        }
        return null;
    }

    private VideoEncodeConfig createVideoConfig() {
        // No video encoder chosen means no video config; startCapturing then shows the failure
        // toast, does not record and ends the service.
        final String codec = SharedPreferenceUtils.getInstance(this).getString("video_encoder", null);
        if (codec == null) {
            return null;
        }

        // The stored string is split as "AxB" and its second number is used as the width. For
        // example, "1280x720" gives width 720 and height 1280.
        final int[] size = getSelectedResolution();
        final int width = size[1];
        final int height = size[0];
        // Unset values fall back to entry 1 of the bitrate array and entry 0 of the frame-rate
        // array, parsed as integers.
        final int bitrate = SharedPreferenceUtils.getInstance(this).getInt("value_video_bitrate", Integer.parseInt(getResources().getStringArray(R.array.value_video_bitrate)[1]));
        final int framerate = SharedPreferenceUtils.getInstance(this).getInt("value_video_frame", Integer.parseInt(getResources().getStringArray(R.array.value_video_frame)[0]));
        final int iframe = 1;
        final String mime = MediaFormat.MIMETYPE_VIDEO_AVC;

        return new VideoEncodeConfig(width, height, bitrate, framerate, iframe, codec, mime, null);
    }

    /**
     * Returns null when audio recording is off or no audio encoder is selected.
     */
    private AudioEncodeConfig createAudioConfig() {
        if (SharedPreferenceUtils.getInstance(this).getBoolean("audio_on_off", false) == false) {
            return null;
        }

        final String codec = getSelectedAudioCodec();
        if (codec == null) {
            return null;
        }

        final String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
        // Mono capture.
        final int channelCount = 1;
        final int bitrate = getSelectedAudioBitrate();
        final int samplerate = getSelectedAudioSampleRate();
        final int profile = getSelectedAudioProfile();

        return new AudioEncodeConfig(codec, mime, bitrate, samplerate, channelCount, profile);
    }

    private int getSelectedAudioProfile() {
        // AAC Main is used whenever toProfileLevel returns null for the stored text.
        int defaultProfile = MediaCodecInfo.CodecProfileLevel.AACObjectMain;
        //获得配置文件和等级。
        MediaCodecInfo.CodecProfileLevel profileLevel = RecordingUtils.toProfileLevel(SharedPreferenceUtils.getInstance(this).getString("value_audio_profile", ""));
        return profileLevel != null ? profileLevel.profile : defaultProfile;
    }

    private String getSelectedAudioCodec() {
        return SharedPreferenceUtils.getInstance(this).getString("audio_encoder", null);
    }

    private int getSelectedAudioSampleRate() {
        // Sample rate in Hz; the default is 44100 when the key is unset.
        return SharedPreferenceUtils.getInstance(this).getInt("value_audio_rate", 44100);
    }

    private int getSelectedAudioBitrate() {
        return SharedPreferenceUtils.getInstance(this).getInt("value_audio_bit_rate", 44100);
    }

    private int[] getSelectedResolution() {
        String res = SharedPreferenceUtils.getInstance(this).getString("value_video_res", getResources().getStringArray(R.array.value_video_resolutions)[0]);

        // split takes a regex, but "x" matches only itself. An input of "1280x720" gives ["1280",
        // "720"]. Anything other than two parts throws IllegalArgumentException, and a non-numeric
        // part throws NumberFormatException from parseInt.
        String[] parts = res.split("x");
        if (parts.length != 2) {
            throw new IllegalArgumentException();
        }
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    /**
     * Gets the media projection and starts capturing; if a recorder is already running,
     * stops it and the service instead.
     */
    public void startRecording(int resultCode, Intent data) {
        if (mRecorder != null) {
            stopRecorder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            stopSelf();
            return;
        }
        // new Handler() binds to the calling thread's looper, so mProjectionCallback runs on that
        // thread.
        mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        mMediaProjection.registerCallback(mProjectionCallback, new Handler());
        startCapturing(mMediaProjection);
    }

    private void startCapturing(MediaProjection mp) {
        // The audio config is built before the video config is checked, but a null video config
        // ends the attempt either way.
        VideoEncodeConfig video = createVideoConfig();
        AudioEncodeConfig audio = createAudioConfig(); // audio can be null
        if (video == null) {
            cancelRecorder();
            return;
        }
        File dir = getSavingDir();
        // Fails when no folder could be made; cancelRecorder then ends the projection and the
        // service although no recorder was built yet.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            cancelRecorder();
            return;
        }
        // Locale.US keeps the digits in the file name ASCII whatever the device locale is. A name
        // looks like MagiController_Record-<yyyyMMdd-HHmmss>-720x1280.mp4.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        final File file = new File(dir, "MagiController_Record-" + fmt.format(new Date()) + "-" + video.width + "x" + video.height + ".mp4");
        // The recorder is built before the permission check so that cancelRecorder also releases
        // it.
        mRecorder = newRecorder(mp, video, audio, file);
        // the permission check is skipped from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasPermissions()) {
            startRecorder();
        } else {
            cancelRecorder();
        }
    }

    /**
     * Shows the failure toast, then ends the recorder, if one was built, and the service.
     */
    private void cancelRecorder() {
        Toast.makeText(this, getText(R.string.rec_unsuccessed), Toast.LENGTH_SHORT).show();
        stopRecorder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    public void stopRecorder() {
        // Sent on every call, including when no recorder exists.
        Intent stopIntent = new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording");
        sendBroadcast(stopIntent);
        try {
            if (mRecorder != null) {
                // quit() returns once the file is finished, so it can be scanned or copied.
                mRecorder.quit();
                // Up to Q, the file is already in public storage, so a media scan is enough. On N
                // and later the scan is also sent with a FileProvider content URI.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    Toast.makeText(this, getText(R.string.rec_successed) + mRecorder.getSavedPath(), Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mRecorder.getSavedPath()))));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this, "com.os.controlcenter.iosstyle.provider", new File(mRecorder.getSavedPath()))));
                    }
                } else {
                    // After Q, the file lives in app-private storage and is copied into MediaStore
                    // under Movies/ControlCenter.
                    Toast.makeText(this, getText(R.string.rec_successed) + " " + getText(R.string.saved_in_Movies), Toast.LENGTH_SHORT).show();
                    video2Public(new File(mRecorder.getSavedPath()));
                }
            }
            // Cleared in every case, so a second call only repeats the broadcasts.
            mRecorder = null;
            Intent intent = new Intent();
            intent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
            // Local broadcast that lets in-app listeners know recording has stopped.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void video2Public(File tmpFile) {
        // The copy runs on its own thread, so stopRecorder returns without waiting for it.
        Thread thread = new Thread(() -> copyToMediaStore(tmpFile));
        thread.start();
    }

    /**
     * Inserts a pending MediaStore video row, streams the temporary file into it, then clears the
     * pending flag so that the video becomes visible to other apps. The public name uses a fresh
     * timestamp in the default locale, not the temporary file's name. Errors are only logged.
     */
    private void copyToMediaStore(File tmpFile) {
        try {
            ContentResolver contentResolver = this.getContentResolver();

            String fileNameFormatted = "Control_center_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(System.currentTimeMillis()) + ".mp4";
            ContentValues contentValue = new ContentValues();
            contentValue.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/ControlCenter");
            contentValue.put(MediaStore.MediaColumns.TITLE, fileNameFormatted);
            contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameFormatted);
            contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            contentValue.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // While IS_PENDING is 1, other apps do not see the entry half-written.
            contentValue.put(MediaStore.Video.Media.IS_PENDING, 1);

            Uri uri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValue);
            if (uri != null) {
                try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w")) {
                    if (parcelFileDescriptor != null) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                             FileInputStream fileInputStream = new FileInputStream(tmpFile)) {
                            // Copies in 8 KB chunks until read returns -1 at end of file.
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                        }
                    } else {
                        Log.e("MEDIAERROR3", "Failed to open file descriptor.");
                    }
                }
                // Clearing the values makes the update change only IS_PENDING.
                contentValue.clear();
                contentValue.put(MediaStore.Video.Media.IS_PENDING, 0);
                contentResolver.update(uri, contentValue, null, null);
            }

            // This runs whether or not a row was inserted, so a null insert result still deletes
            // the temporary file.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Exception e) {
            Log.e("MEDIAERROR3", e.toString());
        }
    }

    private void startRecorder() {
        // Guards against being called when newRecorder has not run.
        if (mRecorder == null) return;
        mRecorder.start();
    }


    private ScreenRecorder newRecorder(MediaProjection mediaProjection, VideoEncodeConfig video,
                                       AudioEncodeConfig audio, File output) {
        // The virtual display is sized to the video config before the recorder is built on it.
        final ScreenRecorder recorder = new ScreenRecorder(video, audio, getOrCreateVirtualDisplay(mediaProjection, video), output.getAbsolutePath());
        recorder.setCallback(new ScreenRecorder.Callback() {
            // First presentation time seen; later timestamps are measured against it.
            long startTime = 0;

            @Override
            public void onStop(Throwable error) {
                // On failure the recorder is dropped first, so stopRecorder neither reports nor
                // copies the partial file, which is deleted.
                if (error != null) {
                    mRecorder = null;
                    Toast.makeText(ScreenRecorderService.this, getText(R.string.rec_unsuccessed), Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                    output.delete();
                }
                // Runs for normal stops as well, so every recorder stop ends the foreground state
                // and the service.
                stopRecorder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }
                stopSelf();
            }

            @Override
            public void onStart() {
                // Shows "0" as the summary until the first onRecording tick replaces it.
                createOrUpdateNotification("0");
            }

            @Override
            public void onRecording(long presentationTimeUs) {
                if (startTime <= 0) {
                    startTime = presentationTimeUs;
                }
                // Microseconds to whole seconds, truncated. For example, a start of 5,000,000 and
                // a current time of 65,000,000 give 60 s, which formatElapsedTime shows as
                // "01:00".
                long time = (presentationTimeUs - startTime) / 1000 / 1000;
                createOrUpdateNotification(DateUtils.formatElapsedTime(time));
            }
        });
        return recorder;
    }


    /**
     * The AAC lookup starts only inside the AVC callback, and startRecording runs only inside the
     * AAC callback, so recording begins after both lookups finish. The encoder names used by the
     * configs still come from preferences.
     */
    private void initRecording(int resultCode, Intent data) {
        mMediaProjectionManager = (MediaProjectionManager) getApplicationContext().
                getSystemService(MEDIA_PROJECTION_SERVICE);
        RecordingUtils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_VIDEO_AVC,
                new RecordingUtils.Callback() {
                    @Override
                    public void onResult(MediaCodecInfo[] infos) {
                        mAvcCodecInfos = infos;
                        RecordingUtils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_AUDIO_AAC,
                                new RecordingUtils.Callback() {
                                    @Override
                                    public void onResult(MediaCodecInfo[] infos) {
                                        mAacCodecInfos = infos;
                                        startRecording(resultCode, data);
                                    }
                                });
                    }
                });
    }
}

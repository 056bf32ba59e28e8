package com.os.controlcenter.iosstyle.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.service.ScreenRecorderService;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks for screen capture consent (and storage/microphone permissions where needed),
 * shows a countdown and then starts the ScreenRecorderService.
 */
public class ScreenRecordActivity extends AppCompatActivity {
    private MediaProjectionManager mMediaProjectionManager;
    private static final int REQUEST_MEDIA_PROJECTION = 1;

    public TextView tvCountDown;
    private View layoutCountDown;
    private CountDownTimer countDownTimer;


    private boolean hasPermissions() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int granted = PackageManager.PERMISSION_GRANTED;

        int recordAudioPermission = PackageManager.PERMISSION_GRANTED;
        // The microphone only counts when the "audio_on_off" preference is on (off by default, as in
        // ScreenRecorderService). Otherwise it is treated as granted.
        if(SharedPreferenceUtils.getInstance(this).getBoolean("audio_on_off", false))
            recordAudioPermission = pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so OR-ing the results leaves 0 only
        // when every check passed.
        granted |= recordAudioPermission;

        int storagePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
        granted |= storagePermission;

        return granted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request used to capture the contents of screen and generate projections. The contents can be captured from the data extracted from the callback function.
     */
    private void requestMediaProjection() {
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    /**
     * Request the user to grant permission for using microphone and storage for recording,
     * showing a rationale dialog first when the system asks for one.
     */
    private void requestPermissions() {
        // This list reads the audio flag from its own preference file; RecordSettingActivity writes
        // it there together with "audio_on_off", with the same default (off).
        String[] permissions = checkPermissions();
        boolean ask = false;
        for (String permission : permissions) {
            // The rationale dialog is shown if the system wants a rationale for any one of the
            // permissions.
            ask |= shouldShowRequestPermissionRationale(permission);
        }
        if (ask) {
            new AlertDialog.Builder(this)
                    .setMessage(getText( R.string.screenrec_permission_request))
                    .setCancelable(false)
                    .setPositiveButton(R.string.livedualog_ok, (dialogInterface, i) -> {
                        // Request code 2 must match the check in onRequestPermissionsResult.
                        requestPermissions(permissions, 2);
                    })
                    .setNegativeButton(R.string.livedualog_cancel, (dialogInterface, i) -> {
                        // Cancel ends like a denial: a local STOP broadcast, then the screen closes.
                        LocalBroadcastManager.getInstance(ScreenRecordActivity.this).sendBroadcast(
                                new Intent("com.ulsan.koreatech.tools.controlcenter.action.STOP"));
                        finish();
                    })
                    .create()
                    .show();
        } else {
            requestPermissions(permissions, 2);
        }
    }

    /**
     * Returns the permissions to ask for: storage, plus microphone when audio is used.
     */
    private String[] checkPermissions() {
        boolean audioDef = getSharedPreferences ("com.control.iso.defaultvalues.screen.record", Context.MODE_PRIVATE).getBoolean("com.control.iso.is.audio.used", false);
        if (audioDef) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Starts the capture request, asking for the needed permissions first (from Android 13 only
     * the microphone).
     */
    private void startRecording() {
    	// On Android 13 and above storage needs no runtime permission, so only the microphone is
    	// asked for, when audio is on; otherwise consent for capture is requested straight away.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		if (SharedPreferenceUtils.getInstance(this).getBoolean("audio_on_off", false)
    				&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
    			requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
    		} else {
    			requestMediaProjection ();
    		}
    	} else if (hasPermissions()) {
            requestMediaProjection();
        } else {
            requestPermissions();
        }
    }


    /**
     * Handles the user's answer to the screen capture request.
     * */
	@Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK) {

            	layoutCountDown.setVisibility(View.VISIBLE);
				// The countdown is 4 seconds with 1-second ticks. The remaining milliseconds are
				// divided by 1000 and truncated, so 2999 ms shows "2".
				// The timer is kept so that onDestroy can cancel it if the screen goes first.
				countDownTimer = new CountDownTimer(4000L, 1000) {
					public void onTick(long millisUntilFinished) {
						tvCountDown.setText(Long.toString(millisUntilFinished / 1000));
					}

					public void onFinish() {
						// This broadcast goes out before the service is started.
						sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording"));
						tvCountDown.setText("0");

						Intent intent = new Intent(ScreenRecordActivity.this, ScreenRecorderService.class);
						// The service gets command 0 plus the consent result code and data.
						// Without both it cannot create the projection.
						intent.putExtra("com.control.iso.screen.record.COMMAND", 0);
						intent.putExtra("com.control.iso.screen.record.req.result", resultCode);
						intent.putExtra(Intent.EXTRA_INTENT, data);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							// From Android O the service has to be started as a foreground
							// service.
							ScreenRecordActivity.this.startForegroundService(intent);
						} else {
							startService(intent);
						}

						// The activity closes only once the service has the consent data.
						finish();
					}
				}.start();
            } else {
                Toast.makeText(this, getText( R.string.screenrec_not_start), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// On denial a local STOP broadcast is sent, so listeners in the app can reset
				// their state.
				intent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
				LocalBroadcastManager.getInstance(ScreenRecordActivity.this).sendBroadcast(intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    	Window window = getWindow();
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    		window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
    	setContentView(R.layout.activity_screenrec_screenrecording);

        layoutCountDown = findViewById(R.id.layout_start);
		tvCountDown = findViewById(R.id.tvCountdown);

		// This must be set before startRecording(), because every path through it uses the
		// manager.
		mMediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);

		startRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 comes from requestPermissions().
        if (requestCode == 2) {
            int errno = PackageManager.PERMISSION_GRANTED;
            // The results are OR-ed the same way as in hasPermissions(). An empty result array
            // leaves 0, so it counts as granted and the consent request follows.
            for (int result : grantResults) {
                errno |= result;
            }
            if (errno == PackageManager.PERMISSION_GRANTED) {
                requestMediaProjection();
            } else {
                Toast.makeText(this, getText( R.string.screenrec_not_start), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
				intent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
				LocalBroadcastManager.getInstance(ScreenRecordActivity.this).sendBroadcast(intent);
                finish();
            }
        }
    }

}

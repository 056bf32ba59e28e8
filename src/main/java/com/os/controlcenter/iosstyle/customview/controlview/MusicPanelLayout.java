/*
 * Media card for the control center: it inflates music_control_layout, shows the current track
 * name, artist and play state, and gives press feedback on its buttons. Taps on play, previous,
 * next and the top area are not acted on here but passed to the single listener set through
 * setOnControlClickListener. The update methods and playClick all take the ControlCenterService,
 * reading its track item or sending a media key through its music controller, so callers need a
 * live service first.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

public class MusicPanelLayout extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener {
    private ConstraintLayout rootView;
    private TextView tvTrackName, tvTrackArtist;
    private ImageView ivPlay, ivPrevious, ivNext;
    RelativeLayout musicTopContainer;
    /**
     * Null until setOnControlClickListener is called; onClick checks for null, so taps made before
     * then are ignored.
     */
    private View.OnClickListener onControlClickListener;

    public MusicPanelLayout(Context context) {
        super(context);

    }

    public MusicPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.music_control_layout, this, true);

        // The inflated layout's root; onTouch compares against the same id.
        rootView = this.findViewById(R.id.top_container_2);
        rootView.setOnTouchListener(this);
        rootView.setOnClickListener(this);


        musicTopContainer = findViewById(R.id.music_top_container);
        musicTopContainer.setOnTouchListener(this);
        musicTopContainer.setOnClickListener(this);


        tvTrackName = findViewById(R.id.music_text_first);
        tvTrackArtist = findViewById(R.id.music_text_second);
        // setSelected(true), together with marquee ellipsizing and single-line mode, is what makes
        // a long artist name scroll instead of being cut.
        tvTrackArtist.setSelected(true);
        tvTrackArtist.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTrackArtist.setSingleLine();

        ivPlay = findViewById(R.id.music_play);
        ivPlay.setOnClickListener(this);
        ivPlay.setOnTouchListener(this);
        ivPrevious = findViewById(R.id.music_previous);
        ivPrevious.setOnClickListener(this);
        ivPrevious.setOnTouchListener(this);
        ivNext = findViewById(R.id.music_next);
        ivNext.setOnClickListener(this);
        ivNext.setOnTouchListener(this);

    }


    @Override
    public void onClick(View v) {
        // The panel that holds the card acts on these taps (play/pause through playClick, next and
        // previous keys, the top area opens the music app); see setOnControlClickListener.
        switch (v.getId()) {
            case R.id.music_top_container:
            case R.id.music_next:
            case R.id.music_previous:
            case R.id.music_play:
                if (onControlClickListener != null) {
                    onControlClickListener.onClick(v);
                }
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int eventAction = event.getAction();
        int id = v.getId();
        // The four interactive children get the stronger feedback; the card root gets only a
        // scale, so a press on its edge does not dim it.
        boolean isControlButton = (id == R.id.music_play
                || id == R.id.music_next
                || id == R.id.music_previous
                || id == R.id.music_top_container);

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                if (isControlButton) {
                    // A button press shrinks the whole card as well as the button, which goes to
                    // 0.8 scale and 0.6 alpha, so both animate together.
                    Utils.scaleOut(rootView);
                    Utils.scaleOut(v, 0.8f);
                    v.setAlpha(0.6f);
                } else if (id == R.id.top_container_2) {
                    Utils.scaleOut(v);
                } else {
                    Utils.scaleOut(v);
                    Utils.alphaPressView(v);
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Up and cancel undo the same pair of views, the card and the button; alpha
                // returns to 1 for every view below.
                if (isControlButton) {
                    Utils.scaleIn(rootView);
                    Utils.scaleIn(v);
                } else {
                    Utils.scaleIn(v);
                }

                v.setAlpha(1.0f);
                break;
            }


        }

        // Returning false lets the click listeners on the same views still receive the tap.
        return false;
    }


    /** Receives taps on the play, previous and next buttons and on the top area. */
    public void setOnControlClickListener(View.OnClickListener listener) {
        onControlClickListener = listener;
    }

    public void playClick(ControlCenterService service) {

        // KEYCODE_MEDIA_PLAY_PAUSE toggles between play and pause, so one call serves both states;
        // the icon changes only when updatePlayingState is called.
        service.getMusicController().sendKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void updateMusicText(ControlCenterService service) {

        // Guards against the views not having been found, as with the one-argument constructor,
        // which does not inflate the layout.
        if (tvTrackName == null || tvTrackArtist == null) {
            return;
        }

        // A null track name shows the localized unknown string, while the artist is set exactly as
        // returned.
        if (service.getTrackItem().getTrackName() == null) {
            tvTrackName.setText(rootView.getContext().getString(R.string.unknow));

        } else
            tvTrackName.setText(service.getTrackItem().getTrackName());


        tvTrackArtist.setText(service.getTrackItem().getTrackArtist());
        // Selecting again after the text changes keeps the marquee running on the new artist text.
        tvTrackArtist.setSelected(true);
    }

    public void updatePlayingState(ControlCenterService service) {

        // While playing, the button shows pause, otherwise play, matching what the next playClick
        // will do.
        if (service.getTrackItem().isPlaying()) {
            ivPlay.setImageResource(R.drawable.ic_pause_24);

        } else {
            ivPlay.setImageResource(R.drawable.ic_play_24);
        }
    }
}

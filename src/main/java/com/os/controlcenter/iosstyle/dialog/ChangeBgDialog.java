/*
 * Lets the user pick how the background is drawn from five options: default, dynamic, photo, video
 * and GIF. Most rows store their choice as an integer under "wallpaper_type" and then call
 * Utils.startServiceUpdateWallpaperType to apply it. onCreate builds the layout in code, with
 * every size taken from the screen width: a title, a description, the option rows and a cancel
 * row, each split by a one-pixel divider. The value each row stores is the one the closing switch
 * reads to place the check mark, so the two must stay in step: 0 default, 1 dynamic, 2 photo, 3
 * video, 4 GIF. The photo row stores no value; it opens GalleryBackgroundActivity.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.GalleryBackgroundActivity;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.utils.Utils;

public class ChangeBgDialog extends BaseDialog {
    /**
     * Context from the constructor; used for resources, preferences, starting the gallery activity
     * and the service call.
     */
    Context mContext;
    public ChangeBgDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Creates a new divider per call; a view can be attached to only one parent, so a single
     * shared instance could not separate several rows.
     */
    private View vDivider(){
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#30000000"));
        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        // Width in pixels drives every size. On a 720 px screen the column is 518 px (720*72/100 =
        // 518.4, truncated), padding is 28, row text is 30.96 px and row height is 82.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;


        LinearLayout lr = new LinearLayout(mContext);
        lr.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        lr.addView(layout, w * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(lr);
        int padding = w / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold tvTitle = new TextViewBold(mContext);
        tvTitle.setTextColor(Color.BLACK);
        float t = w * 4.3f / 100;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        android.widget.LinearLayout.LayoutParams l = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin padding*4/3 and bottom margin padding/6 use integer division: with padding 28
        // they are 37 and 4.
        l.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        layout.addView(tvTitle, l);
        tvTitle.setText(R.string.change_bg);
        tvTitle.setSingleLine();

        TextViewMedium tvDestription = new TextViewMedium(getContext());
        tvDestription.setText(R.string.des_change_bg);
        tvDestription.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDestription.setTextColor(Color.BLACK);
        tvDestription.setEllipsize(TextUtils.TruncateAt.END);
        tvDestription.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, 0, padding, padding * 4 / 3);
        layout.addView(tvDestription, llp);

        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btDefaylt = new TextViewBold(getContext());
        btDefaylt.setTextColor(Color.parseColor("#3478f6"));
        btDefaylt.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btDefaylt.setText(R.string.change_bg_default);
        btDefaylt.setGravity(Gravity.CENTER);
        btDefaylt.setClickable(true);
        btDefaylt.setFocusable(true);
        btDefaylt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then stores 0 and starts the update, so the preference already
                // holds the new type when the service call is made.
                dismiss();
                SharedPreferenceUtils.getInstance(mContext).setInt("wallpaper_type", 0);
                Utils.startServiceUpdateWallpaperType(mContext);
            }
        });
        // Row height is 11.5% of the width cast to int, shared by all five option rows and the
        // cancel row.
        int h  = (int)((w * 11.5f)/100);
        layout.addView(btDefaylt, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btDynamic = new TextViewBold(getContext());
        btDynamic.setTextColor(Color.parseColor("#3478f6"));
        btDynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btDynamic.setText(R.string.change_bg_dynamic);
        btDynamic.setGravity(Gravity.CENTER);
        btDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 1, the same value the closing switch assumes when nothing has been stored
                // yet.
                SharedPreferenceUtils.getInstance(mContext).setInt("wallpaper_type", 1);
                dismiss();
                Utils.startServiceUpdateWallpaperType(mContext);
            }
        });
        layout.addView(btDynamic, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btPhoto = new TextViewBold(getContext());
        btPhoto.setTextColor(Color.parseColor("#3478f6"));
        btPhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btPhoto.setText(R.string.change_bg_photo);
        btPhoto.setGravity(Gravity.CENTER);
        btPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery screen instead of storing a type; the service is still
                // started, with whatever type is currently stored.
                mContext.startActivity(new Intent(mContext, GalleryBackgroundActivity.class));
                dismiss();
                Utils.startServiceUpdateWallpaperType(mContext);
            }
        });
        layout.addView(btPhoto, ViewGroup.LayoutParams.MATCH_PARENT, h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btVideo = new TextViewBold(getContext());
        btVideo.setTextColor(Color.parseColor("#3478f6"));
        btVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btVideo.setText(R.string.change_bg_video);
        btVideo.setGravity(Gravity.CENTER);
        btVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 3 for video. Value 2 is never written in this dialog; it is only read
                // below to mark the photo row.
                SharedPreferenceUtils.getInstance(mContext).setInt("wallpaper_type", 3);
                Utils.startServiceUpdateWallpaperType(mContext);
                dismiss();
            }
        });
        layout.addView(btVideo, ViewGroup.LayoutParams.MATCH_PARENT, h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btGif = new TextViewBold(getContext());
        btGif.setTextColor(Color.parseColor("#3478f6"));
        btGif.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btGif.setText(R.string.change_bg_gif);
        btGif.setGravity(Gravity.CENTER);
        btGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 4, matching case 4 of the check-mark switch.
                SharedPreferenceUtils.getInstance(mContext).setInt("wallpaper_type", 4);
                Utils.startServiceUpdateWallpaperType(mContext);
                dismiss();
            }
        });
        layout.addView(btGif, ViewGroup.LayoutParams.MATCH_PARENT, h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewMedium btCancel = new TextViewMedium(getContext());
        btCancel.setTextColor(Color.parseColor("#3478f6"));
        btCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btCancel.setText(R.string.dialog_cancel);
        btCancel.setGravity(Gravity.CENTER);
        // Cancel closes without touching the preference or starting the service.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(btCancel, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // The default of 1 marks the dynamic row when the key was never set; a stored value
        // outside 0–4 leaves every row unmarked.
        int mode_index = SharedPreferenceUtils.getInstance(mContext).getInt("wallpaper_type", 1);
        switch (mode_index) {
            case 0:
                // Overwrites the label set earlier with leading spaces, the same string and a
                // trailing check. The spaces balance the check so the centred label keeps roughly
                // its place.
                btDefaylt.setText("       " + mContext.getResources().getString(R.string.change_bg_default) + "    ✔");
            break;
            case 1:
                btDynamic.setText("       " + mContext.getResources().getString(R.string.change_bg_dynamic) + "    ✔");
                break;
            case 2:
                btPhoto.setText("       " + mContext.getResources().getString(R.string.change_bg_photo) + "    ✔");
                break;
            case 3:
                btVideo.setText("       " + mContext.getResources().getString(R.string.change_bg_video) + "    ✔");
                break;
            case 4:
                btGif.setText("       " + mContext.getResources().getString(R.string.change_bg_gif) + "    ✔");
                break;

        }

    }
}

/*
 * Binds each AppInfo in the caller's list to a row with a name, an icon and a radio button, and
 * keeps one adapter-wide selected position. A tap stores the row's current adapter position and
 * rebinds every row, so only that position's radio is checked. It then hands the tapped AppInfo to
 * the listener.
 */
package com.os.controlcenter.iosstyle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.datamodel.AppInfo;
import com.os.controlcenter.iosstyle.helper.OnClickItemListener;

import java.util.ArrayList;

/**
 * Lists apps with a radio button each and reports the tapped app through the listener; only the
 * row last tapped is shown checked on bind.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

   private final ArrayList<AppInfo> appList;
   private final OnClickItemListener onClickItemListener;
   /**
    * Position of the checked row. -1 matches no position, so nothing is checked until the first
    * tap.
    */
   private int selected_index = -1;

   @Override
   public int getItemCount() {
      return this.appList.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      final AppInfo appInfo = this.appList.get(position);
      holder.tvName.setText(appInfo.getName());
      holder.ivLogo.setImageDrawable(appInfo.getIcon());
      // Set on every bind, not only when checked, because a recycled holder keeps the checked
      // state of the row it showed before.
      holder.rbChecked.setChecked(position == this.selected_index);

      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The tapped row becomes the one checked; the rebind clears the others.
            holder.rbChecked.setChecked(true);
            // Read at click time rather than taken from the bind position, so it stays right if
            // rows have moved since. It can be -1 while a layout is pending, which leaves no row
            // checked.
            selected_index = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (AppAdapter.this.onClickItemListener != null) {
               AppAdapter.this.onClickItemListener.clickItem(appInfo);
            }
         }
      });
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558485, parent, false);
      return new ViewHolder(view);
   }

   public AppAdapter(ArrayList<AppInfo> appList, OnClickItemListener onClickItemListener) {
      this.appList = appList;
      this.onClickItemListener = onClickItemListener;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      ImageView ivLogo;
      RadioButton rbChecked;
      TextView tvName;

      public ViewHolder(View view) {
         super(view);
         this.ivLogo = view.findViewById(2131362183);
         this.tvName = view.findViewById(2131362325);
         this.rbChecked = view.findViewById(2131362424);
      }
   }
}

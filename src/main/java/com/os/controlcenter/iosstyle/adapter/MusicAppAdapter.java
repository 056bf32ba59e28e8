/*
 * Lists apps with a radio button each and reports the tapped AppInfo to the listener. On bind, the
 * checked row comes only from selected_index, which the caller sets through setSelected_index. A
 * tap flips that row's radio in the view but leaves selected_index unchanged.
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

public class MusicAppAdapter extends RecyclerView.Adapter<MusicAppAdapter.ViewHolder> {

   private final ArrayList<AppInfo> appList;
   private final OnClickItemListener onClickItemListener;
   /**
    * -1 checks no row until the caller sets an index.
    */
   private int selected_index = -1;

   @Override
   public int getItemCount() {
      return this.appList.size();
   }

   /**
    * Affects only rows bound afterwards. No notify call is made here, so visible rows keep their
    * state until they are rebound.
    */
   public void setSelected_index(int selected_index) {
      this.selected_index = selected_index;
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      final AppInfo appInfo = this.appList.get(position);
      holder.tvName.setText(appInfo.getName());
      holder.ivLogo.setImageDrawable(appInfo.getIcon());
      holder.rbChecked.setChecked(position == this.selected_index);

      holder.itemView.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            // Toggles only this holder's view, so tapping twice unchecks it and other rows are not
            // cleared. A later rebind resets it from selected_index.
            holder.rbChecked.setChecked(!holder.rbChecked.isChecked());
            if (onClickItemListener != null) {
               onClickItemListener.clickItem(appInfo);
            }
         }
      });
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558488, parent, false);
      return new ViewHolder(view);
   }

   public MusicAppAdapter(ArrayList<AppInfo> appList, OnClickItemListener onClickItemListener) {
      this.appList = appList;
      this.onClickItemListener = onClickItemListener;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      ImageView ivLogo;
      RadioButton rbChecked;
      TextView tvName;

      public ViewHolder(View itemView) {
         super(itemView);
         this.ivLogo = itemView.findViewById(2131362184);
         this.tvName = itemView.findViewById(2131362326);
         this.rbChecked = itemView.findViewById(2131362424);
      }
   }
}

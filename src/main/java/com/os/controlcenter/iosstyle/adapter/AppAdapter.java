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
 * Lists apps with a radio button each and reports the tapped app through the listener; the adapter
 * keeps no record of which row is selected.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

   private final ArrayList<AppInfo> appList;
   private final OnClickItemListener onClickItemListener;

   @Override
   public int getItemCount() {
      return this.appList.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      final AppInfo appInfo = this.appList.get(position);
      holder.tvName.setText(appInfo.getName());
      holder.ivLogo.setImageDrawable(appInfo.getIcon());

      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The radio is checked on this holder only and never cleared on other rows, so a
            // recycled holder can keep showing a stale check.
            holder.rbChecked.setChecked(true);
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
      // The list is held by reference, so later changes to it need a notify call from the caller.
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

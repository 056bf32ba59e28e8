/*
 * Lists action items that can be added, each with a name, an icon and an add control. A tap on
 * that control is forwarded to an OnAddActionItem with the item and its current position. The
 * adapter reads the caller's list directly and never changes it, so any addition or removal
 * depends on the listener and the caller's own notify calls.
 */
package com.os.controlcenter.iosstyle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.activities.CustomControlActivity;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

   public CustomControlActivity mActivity;
   private final ArrayList<ActionItem> mItems;
   private final OnAddActionItem listener;

   @Override
   public int getItemCount() {
      return this.mItems.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
     final ActionItem actionItem = this.mItems.get(position);
      holder.tvName.setText(actionItem.getName());
      holder.ivIcon.setImageDrawable(actionItem.getIcon());

      // Only the add container takes clicks; a tap elsewhere on the row does nothing here.
      holder.ivAddContainer.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (listener != null) {
               // The item comes from bind time and the position from tap time. The position can be
               // -1 while a layout is pending.
               listener.addActionItem(actionItem, holder.getAdapterPosition());
            }
         }
      });
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558483, parent, false));
   }

   public MoreAppAdapter(CustomControlActivity customControlActivity, ArrayList<ActionItem> moreAppItems, OnAddActionItem addActionItem) {
      this.mActivity = customControlActivity;
      this.mItems = moreAppItems;
      this.listener = addActionItem;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {
      public TextView tvName;
      public ImageView ivIcon;
      public FrameLayout ivAddContainer;

      public ViewHolder(View itemView) {
         super(itemView);
         this.tvName = itemView.findViewById(2131362206);
         this.ivIcon = itemView.findViewById(2131362202);
         this.ivAddContainer = itemView.findViewById(2131362201);
      }
   }

   /**
    * Callback for the add control; position is the adapter position at the moment of the tap.
    */
   public interface OnAddActionItem {
      void addActionItem(ActionItem actionItem, int position);
   }
}

/*
 * Shows the chosen action items as rows that can be reordered by dragging a handle and removed
 * with a button. A touch-down on the handle asks the OnStartDragListener to start a drag. Each
 * move step then swaps entries in the list, tells RecyclerView about the move and calls the
 * activity's saveList. Removal is handed to an OnRemoveActionItem with the item and its position.
 */
package com.os.controlcenter.iosstyle.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.activities.CustomControlActivity;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.helper.ItemTouchHelperAdapter;
import com.os.controlcenter.iosstyle.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> implements ItemTouchHelperAdapter {
   public OnStartDragListener mDragStartListener;
   private final OnRemoveActionItem listener;
   /**
    * This is the caller's list itself, so swaps made here are seen by anyone holding it.
    */
   private final ArrayList<ActionItem> mItems;
   public CustomControlActivity mActivity;

   @Override
   public int getItemCount() {
      return this.mItems.size();
   }

   @Override
   public void onItemDismiss(int position) {
   }

   @Override
   public void onItemMove(int fromPosition, int toPosition) {
      // This is a swap, not a remove-and-insert. For adjacent positions the two are the same, but
      // moving 0 to 2 in [A, B, C] gives [C, B, A].
      Collections.swap(this.mItems, fromPosition, toPosition);
      notifyItemMoved(fromPosition, toPosition);
      // Called after the swap and notify on every move step, so a drag across several rows calls
      // it once per step.
      this.mActivity.saveList();
   }

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public void onBindViewHolder(final ViewHolder holder, int position) {
     final  ActionItem actionItem = this.mItems.get(position);
      holder.tvName.setText(actionItem.getName());
      holder.ivIcon.setImageDrawable(actionItem.getIcon());
      holder.handleView.setOnTouchListener(new View.OnTouchListener() {
         @Override
         @SuppressLint("ClickableViewAccessibility")
         public boolean onTouch(View v, MotionEvent motionEvent) {
            // Only ACTION_DOWN starts a drag, so the drag begins as soon as the handle is touched
            // rather than after a long press.
            if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
               return false;
            }
            mDragStartListener.onStartDrag(holder);
            // Returning false on both paths leaves the event unconsumed, so the view's normal
            // touch handling still runs.
            return false;
         }
      });

      holder.ivRemoveContainer.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (listener != null) {
               // Removal from the list is left to the listener. The position is read at tap time
               // and can be -1 while a layout is pending.
               listener.removeActionItem(actionItem, holder.getAdapterPosition());
            }
         }
      });
   }

   @Override
   public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
      return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558490, parent, false));
   }

   public SelectedAdapter(CustomControlActivity customControlActivity, OnStartDragListener onStartDragListener, ArrayList<ActionItem> listItems, OnRemoveActionItem removeActionItem) {
      this.mActivity = customControlActivity;
      this.mDragStartListener = onStartDragListener;
      this.mItems = listItems;
      this.listener = removeActionItem;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      public TextView tvName;
      public ImageView ivIcon;
      public FrameLayout ivRemoveContainer;
      public ImageView handleView;

      public ViewHolder(View itemView) {
         super(itemView);
         tvName = itemView.findViewById(2131362206);
         ivIcon = itemView.findViewById(2131362202);
         ivRemoveContainer = itemView.findViewById(2131362204);
         handleView = itemView.findViewById(2131362156);
      }
   }

   public interface OnRemoveActionItem {
      void removeActionItem(ActionItem actionItem, int position);
   }
}

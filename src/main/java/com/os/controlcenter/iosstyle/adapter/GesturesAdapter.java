/*
 * Shows a fixed menu of gesture actions, each a GestureView with an image and a label, and reports
 * taps by position only. The list is built once per adapter from hardcoded entries, so the
 * listener has to map a position back to an action using the same order.
 */
package com.os.controlcenter.iosstyle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.customview.GestureView;
import com.os.controlcenter.iosstyle.datamodel.GesturesItem;
import com.os.controlcenter.iosstyle.helper.GesturesClickItemListener;

import java.util.ArrayList;

public class GesturesAdapter extends RecyclerView.Adapter<GesturesAdapter.ViewHolder> {

   private final GesturesClickItemListener mListener;
   /**
    * Initialised before the constructor body runs, so the list exists even though the constructor
    * takes only the listener.
    */
   private final ArrayList<GesturesItem> gesturesItemArrayList = createArraylist();

   /**
    * The order here is what positions mean to the listener: position 0 is None Action, 4 is Back
    * and 10 is Lock, eleven entries in all.
    */
   private ArrayList<GesturesItem> createArraylist() {
      ArrayList<GesturesItem> gesturesItems = new ArrayList();
      gesturesItems.add(new GesturesItem(2131230937, "None Action"));
      gesturesItems.add(new GesturesItem(2131230934, "Control center"));
      gesturesItems.add(new GesturesItem(2131230935, "Home"));
      gesturesItems.add(new GesturesItem(2131230940, "Recent"));
      gesturesItems.add(new GesturesItem(2131230933, "Back"));
      gesturesItems.add(new GesturesItem(2131230938, "Notification"));
      gesturesItems.add(new GesturesItem(2131231054, "Quick Setting"));
      gesturesItems.add(new GesturesItem(2131230939, "Power"));
      gesturesItems.add(new GesturesItem(2131230942, "Screenshot"));
      gesturesItems.add(new GesturesItem(2131230941, "Screen record"));
      gesturesItems.add(new GesturesItem(2131230936, "Lock"));
      return gesturesItems;
   }

   @Override
   public int getItemCount() {
      return this.gesturesItemArrayList.size();
   }

   @Override
   public void onBindViewHolder(GesturesAdapter.ViewHolder holder, int position) {
      GesturesItem gesturesItem = this.gesturesItemArrayList.get(position);
      holder.itemGestures.setText(gesturesItem.getNameGestures());
      holder.itemGestures.setImage(gesturesItem.getImageGestures());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               // The position is read when the row is tapped, so it reflects the holder's current
               // place. The GesturesItem itself is not passed, so a tap on the Home row sends 2.
               mListener.onItemClick(holder.getAdapterPosition());
            }
         }
      });
   }

   @Override
   public GesturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558486, parent, false);
      return new GesturesAdapter.ViewHolder(view);
   }

   public GesturesAdapter(GesturesClickItemListener mListener) {
      this.mListener = mListener;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      GestureView itemGestures;

      public ViewHolder(View itemView) {
         super(itemView);
         // A single GestureView makes up the row's content, and each bind replaces its text and
         // image.
         this.itemGestures = itemView.findViewById(2131362199);
      }
   }
}

/*
 * Lists languages and marks the current choice by comparing each row's position with an integer
 * read from preferences on every bind. Taps only report the position to the listener. The adapter
 * stores no selection of its own, so the marked row changes only after that stored integer changes
 * and the row is rebound.
 */
package com.os.controlcenter.iosstyle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.ItemView;
import com.os.controlcenter.iosstyle.datamodel.Language;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;

import java.util.ArrayList;

/**
 * Lists languages from Constants.createLanguageList() and marks the one whose index is stored in
 * preferences.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {


   private Context mContext;
   private OnItemClickListener mListener;
   private final ArrayList<Language> languageArrayList;

   @Override
   public int getItemCount() {
      return this.languageArrayList.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
            SharedPreferenceUtils instance = SharedPreferenceUtils.getInstance(mContext);
      Language language = this.languageArrayList.get(position);
        // When no value is stored, the default 2 applies, so the third row is marked until a
        // choice is saved.
        if (instance.getInt("language_key_number",2) == position) {
            // The marked label gets leading spaces and a trailing check mark. The else branch has
            // to set plain text, because a recycled holder keeps its old label.
            holder.languageView.setText("       " + language.getNameLanguage() + "    ✔");
        } else {
          holder.languageView.setText(language.getNameLanguage());
        }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               // Only the current adapter position goes out, and it matches the order of the list
               // built in the constructor.
               mListener.onClick(holder.getAdapterPosition());
            }
         }
      });
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558487, parent, false);
      return new ViewHolder(view);
   }



   public LanguageAdapter(Context context, OnItemClickListener onItemClickListener) {
      this.mContext = context;
      this.languageArrayList = Constants.createLanguageList();
      this.mListener = onItemClickListener;
   }

   public class ViewHolder extends RecyclerView.ViewHolder {
      ItemView languageView;

      public ViewHolder(View itemView) {
         super(itemView);

         languageView = itemView.findViewById(2131362604);
      }
   }
}

/*
 * Drives the drawer list, which mixes three row kinds chosen by each modelsType's type: a profile
 * header with picture, name and email, plain text rows, and rows using the text_image_type layout.
 * getItemViewType maps the model type to a view type. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the holder back by the same type. Every tap
 * forwards the row position to the DrawerClick, and text rows also move the single highlighted
 * selection to the tapped row.
 */
package com.example.rahulpatel.myapplication;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiViewTypeAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as given, so selection flags set here change the caller's model
     * objects.
     */
    private ArrayList<modelsType> dataSet;
    Context mContext;
    DrawerClick interfaces;
    /**
     * Holds the row count taken in the constructor; later list changes do not update it.
     */
    int total_types;

    /**
     * The list needs at least two rows, since row 1 is marked selected here.
     */
    public MultiViewTypeAdapter(ArrayList<modelsType> data, Context context, DrawerClick interfaces) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
        this.interfaces = interfaces;
        // dataSet row 1 starts selected. With MainActivity's list that row is Home.
        dataSet.get(1).setSelected(true);
    }

    public class ImageTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView username;
        TextView email;

        public ImageTypeViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.profile_image);
            username = (TextView) itemView.findViewById(R.id.username);
            email = (TextView) itemView.findViewById(R.id.email);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The header forwards its position without changing selection, so the highlighted text
            // row stays as it was.
            interfaces.onclick(v,getLayoutPosition());
        }
    }

    public class AudioTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtType;

        public AudioTypeViewHolder(View itemView) {
            super(itemView);
            this.txtType = (TextView) itemView.findViewById(R.id.type);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards only the position; these rows take no part in the selection highlight.
            interfaces.onclick(v,getLayoutPosition());
        }
    }

    public class TextTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtType;
        LinearLayout cardView;

        public TextTypeViewHolder(View itemView) {
            super(itemView);
            this.txtType = (TextView) itemView.findViewById(R.id.type);
            this.cardView = (LinearLayout) itemView.findViewById(R.id.card_view_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The callback runs first, so MainActivity swaps the fragment before the highlight
            // moves.
            interfaces.onclick(v,getLayoutPosition());

            // Clearing every flag and then setting the tapped row keeps exactly one row selected.
            // Example: with Home selected, tapping row 3 leaves only row 3 true.
            for (int i=0; i<dataSet.size();i++){
                dataSet.get(i).setSelected(false);
            }
            dataSet.get(getLayoutPosition()).setSelected(true);
            // A full refresh is used because the previously selected row is not tracked, so every
            // visible row rebinds its colour.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case modelsType.TEXT_TYPE:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.text_type, parent, false);
                holder = new TextTypeViewHolder(view);
                break;
            case modelsType.IMAGE_TYPE:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.image_type, parent, false);
                holder = new ImageTypeViewHolder(view1);
                break;
            case modelsType.AUDIO_TYPE:
                // Audio rows use the text_image_type layout.
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.text_image_type, parent, false);
                holder = new AudioTypeViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than the three modelsType ones map to -1, which onCreateViewHolder has no
        // layout for.
        switch (dataSet.get(position).type) {
            case modelsType.TEXT_TYPE:
                return modelsType.TEXT_TYPE;
            case modelsType.IMAGE_TYPE:
                return modelsType.IMAGE_TYPE;
            case modelsType.AUDIO_TYPE:
                return modelsType.AUDIO_TYPE;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // The casts below hold because getItemViewType returned this same type when
        // onCreateViewHolder chose the holder class.
        modelsType object = dataSet.get(listPosition);
        if (object != null) {
            switch (object.type) {
                case modelsType.TEXT_TYPE:
                    ((TextTypeViewHolder) holder).txtType.setText(object.text);
                    // Selected rows are light blue and others white. Both colours are set because
                    // holders are reused between rows.
                    if (dataSet.get(listPosition).isSelected){
                        ((TextTypeViewHolder) holder).cardView.setBackgroundColor(Color.parseColor("#add8e6"));
                    } else {
                        ((TextTypeViewHolder) holder).cardView.setBackgroundColor(Color.WHITE);
                    }
                    break;
                case modelsType.IMAGE_TYPE:
                    ((ImageTypeViewHolder) holder).image.setImageResource(object.data);
                    ((ImageTypeViewHolder) holder).username.setText(object.text);
                    ((ImageTypeViewHolder) holder).email.setText(object.text2);
                    break;
                case modelsType.AUDIO_TYPE:
                    ((AudioTypeViewHolder) holder).txtType.setText(object.text);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}

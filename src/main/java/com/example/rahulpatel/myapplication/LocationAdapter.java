/*
 * Lists LocationModel names in a RecyclerView. The selected row is painted in the actionbar
 * colour, all others white, and the bottom divider is hidden on the last row. The adapter only
 * reads the isSelected flags. A tap on a row's container reports its layout position to the
 * LocationClick passed in, which owns any change of selection.
 */
package com.example.rahulpatel.myapplication;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.RecyclerViewHolder> {

    private Context context;
    private ArrayList<LocationModel> arrayList;
    private LocationClick locationClick;

    public LocationAdapter(ArrayList<LocationModel> arrayList, Context context, LocationClick locationClick) {
        this.arrayList = arrayList;
        this.context = context;
        this.locationClick = locationClick;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.location_popup_row, viewGroup, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder vh, int position) {
        vh.txtName.setText(arrayList.get(position).getName());

        // Failures while colouring the row are printed and swallowed, so binding still reaches the
        // divider step.
        try {
            if (arrayList.get(position).isSelected()){
                // Both branches set a colour because holders are recycled: a white row must not
                // keep the highlight of a row it showed before.
                vh.container.setBackgroundColor(context.getResources().getColor(R.color.actionbar));
            } else {
                vh.container.setBackgroundColor(Color.WHITE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The last row hides its divider. Example: with 4 rows, only position 3 hides it.
            if (position == arrayList.size()-1){
                vh.viewBottom.setVisibility(View.GONE);
            } else {
                vh.viewBottom.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the default type, so every row uses the single location_popup_row layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtName;
        private View viewBottom;
        private LinearLayout container;

        public RecyclerViewHolder(View v) {
            super(v);

            txtName = (TextView) v.findViewById(R.id.txtName);
            viewBottom = v.findViewById(R.id.viewBottom);
            container = (LinearLayout) v.findViewById(R.id.container);
            // Only the container listens, so every tap reaches onClick with the container id.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.container:
                    // getLayoutPosition gives the position as currently drawn, which the callback
                    // uses as a list index.
                    locationClick.onItemClick(getLayoutPosition());
                    break;
            }
        }
    }
}

/*
 * Shows a list of order models in a RecyclerView, one data-bound certified_row_item row per entry.
 * Taps on a row's edit and remove icons are passed to the itemClick listener with an action
 * constant and the row's adapter position. The adapter holds the caller's own list, so the caller
 * must notify the adapter after changing it.
 */
package com.example.rahulpatel.myapplication.certified;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.databinding.CertifiedRowItemBinding;
import com.example.rahulpatel.myapplication.itemClick;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.util.ArrayList;

public class CertifiedAdapter extends RecyclerView.Adapter<CertifiedAdapter.Holder> {
    ArrayList<modelsAddOrder> arrayList;
    Context context;
    itemClick itemsClick;

    public CertifiedAdapter(Context context, ArrayList<modelsAddOrder> serviceModels, itemClick itemsClick){
        // The list reference is stored, not copied, and getItemCount and onBindViewHolder read it
        // directly.
        arrayList = serviceModels;
        this.context = context;
        this.itemsClick = itemsClick;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new  Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.certified_row_item,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.binding.setModel(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CertifiedRowItemBinding binding;
        public Holder(View itemView) {
            super(itemView);
            // bind returns the binding generated for certified_row_item, which gives typed access
            // to the row's views.
            binding = DataBindingUtil.bind(itemView);
            binding.imageRemoveItem.setOnClickListener(this);
            binding.imageEditItem.setOnClickListener(this);
            // A TextView with marquee ellipsizing scrolls its overflowing text only while it is
            // selected.
            binding.txtShape.setSelected(true);
            binding.txtCarat.setSelected(true);
            binding.txtColor.setSelected(true);
            binding.txtClarity.setSelected(true);
            binding.txtCode.setSelected(true);
        }
        @Override
        public void onClick(View v) {
           // getAdapterPosition can return NO_POSITION (-1) while the row is being removed or
           // rebound.
           switch (v.getId()){
               case R.id.imageEditItem:
                   itemsClick.onclick(v,Constants.CLICK_EDIT,getAdapterPosition()); break;
               case R.id.imageRemoveItem:
                   itemsClick.onclick(v,Constants.CLICK_DELETE,getAdapterPosition()); break;
           }
        }
    }
}

/*
 * Shows each modelsAddOrder row in a RecyclerView through data binding and passes taps on a row's
 * remove and edit icons to the itemClick callback. Each tap carries Constants.CLICK_DELETE or
 * CLICK_EDIT and the row's adapter position. The list is held by reference, so its owner changes
 * it and notifies the adapter. When isEdit is true the edit icon is hidden, leaving removal only.
 */
package com.example.rahulpatel.myapplication;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.databinding.ModelAddOrederLayoutBinding;

import java.util.ArrayList;

public class modelsAddOrderAdapter extends RecyclerView.Adapter<modelsAddOrderAdapter.Holder> {

    ArrayList<modelsAddOrder> arrayList;
    Context context;
    itemClick itemsClick;
    /**
     * Boxed from the constructor's primitive argument, so it is never null.
     */
    Boolean isEdit;

    public modelsAddOrderAdapter(Context context, ArrayList<modelsAddOrder> arrayList, itemClick itemsClick, boolean isEdit) {
        this.arrayList = arrayList;
        this.context = context;
        this.itemsClick = itemsClick;
        this.isEdit = isEdit;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.model_add_oreder_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binding only swaps the model. Icon visibility and listeners were set once when the
        // holder was created.
        holder.binding.setModel(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ModelAddOrederLayoutBinding binding;

        public Holder(View itemView) {
            super(itemView);
            // Runs once per holder. Because isEdit is fixed for the adapter, reusing holders keeps
            // the edit icon's visibility correct.
            binding = DataBindingUtil.bind(itemView);
            if (isEdit) {
                binding.imageEditItem.setVisibility(View.GONE);
            }
            // The holder itself handles both icons, and onClick tells them apart by view id.
            binding.imageRemoveItem.setOnClickListener(this);
            binding.imageEditItem.setOnClickListener(this);
            // Selected state is set once here and not reset on rebind, so every row shown through
            // this holder keeps it.
            binding.txtShape.setSelected(true);
            binding.txtColor.setSelected(true);
            binding.txtClarity.setSelected(true);
            binding.txtSize.setSelected(true);
            binding.txtCarat.setSelected(true);
            binding.txtTotalCarats.setSelected(true);
            binding.txtQty.setSelected(true);
            binding.txtRate.setSelected(true);
            binding.txtTotal.setSelected(true);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it reflects earlier inserts or removals. It can
            // be RecyclerView.NO_POSITION while the row is being removed, and it is passed on
            // unchanged.
            switch (view.getId()) {
                case R.id.imageRemoveItem: {
                    itemsClick.onclick(view, Constants.CLICK_DELETE, getAdapterPosition());
                    break;
                }

                case R.id.imageEditItem: {
                    itemsClick.onclick(view, Constants.CLICK_EDIT, getAdapterPosition());
                    break;
                }
            }
        }
    }
}

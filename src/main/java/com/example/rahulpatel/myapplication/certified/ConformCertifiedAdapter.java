/*
 * Shows the order rows passed in by the caller in a RecyclerView, binding each row's
 * modelsAddOrder to a CertifiedRowItemBinding. Taps on a row's remove or edit icon go back to the
 * itemClick callback with a click-type constant and the row's adapter position. The list is held
 * by reference and not copied, so the owner changes it and calls a notify method itself.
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

public class ConformCertifiedAdapter extends RecyclerView.Adapter<ConformCertifiedAdapter.Holder> {

    /**
     * The same list object the caller passed in; rows removed there show up here once the caller
     * notifies the adapter.
     */
    ArrayList<modelsAddOrder> arrayList;
    Context context;
    itemClick itemsClick;

    public ConformCertifiedAdapter(Context context, ArrayList<modelsAddOrder> arrayList, itemClick itemsClick) {
        this.arrayList = arrayList;
        this.context = context;
        this.itemsClick = itemsClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself; the
        // Holder then binds it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.certified_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position indexes straight into arrayList, so it must stay within getItemCount, which
        // reads the same list.
        holder.binding.setModel(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CertifiedRowItemBinding binding;

        public Holder(View itemView) {
            super(itemView);
            // Binds the inflated row to its CertifiedRowItemBinding, whose fields hold the views
            // the listeners and selected states below use.
            binding = DataBindingUtil.bind(itemView);
            binding.imageRemoveItem.setOnClickListener(this);
            binding.imageEditItem.setOnClickListener(this);
            /**
             * Hide Edit button
             * */
            binding.imageEditItem.setVisibility(View.GONE);
            // The selected state is set once here, when the holder is created, and is not reset
            // when the holder is rebound to another row.
            binding.txtShape.setSelected(true);
            binding.txtCarat.setSelected(true);
            binding.txtColor.setSelected(true);
            binding.txtClarity.setSelected(true);
            binding.txtCode.setSelected(true);

        }

        @Override
        public void onClick(View view) {
            // One listener serves both icons, so the view id picks the click type reported to the
            // callback.
            switch (view.getId()) {
                case R.id.imageRemoveItem:
                    // getAdapterPosition can return NO_POSITION (-1) while a layout pass is pending.
                    itemsClick.onclick(view, Constants.CLICK_DELETE, getAdapterPosition());
                    break;
                case R.id.imageEditItem:
                    itemsClick.onclick(view, Constants.CLICK_EDIT, getAdapterPosition());
                    break;
            }
        }
    }
}

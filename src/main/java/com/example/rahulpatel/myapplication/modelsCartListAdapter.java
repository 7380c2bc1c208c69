/*
 * Shows each cart order as a row with its id, product count, date, summed total and optional
 * reference number, plus a nested list of its products. Tapping a row flips that order's open flag
 * and rebinds only that row, which shows or hides the nested list and border and swaps the arrow.
 * The adapter stores the caller's list itself, so the caller must notify this adapter after
 * changing it.
 */
package com.example.rahulpatel.myapplication;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.AppConstant;

import java.util.ArrayList;

public class modelsCartListAdapter extends RecyclerView.Adapter<modelsCartListAdapter.Holder> {

    private ArrayList<modelsAddOrder> arrayList;
    private Context context;
    private itemClick itemsClick;
    private LayoutInflater inflater;

    public modelsCartListAdapter(Context context, ArrayList<modelsAddOrder> arrayList, itemClick itemsClick) {
        this.arrayList = arrayList;
        this.context = context;
        this.itemsClick = itemsClick;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.model_cart_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // An order with id 12 and three products reads "12 (3)".
        holder.txtOrderId.setText(arrayList.get(position).getId() + " ("+arrayList.get(position).getProductList().size()+")");
        holder.txtDate.setText(arrayList.get(position).getOrder_date());

        holder.txtTotalAmount.setText("$ " + getTotalAmount(arrayList.get(position).getProductList()));


        // The reference row appears only for a non-null, non-empty value that is not a single
        // space; two spaces would still show.
        if (arrayList.get(position).getRefNumber() != null && !arrayList.get(position).getRefNumber().isEmpty() && !arrayList.get(position).getRefNumber().equals(" ")) {
            holder.refNumberLayout.setVisibility(View.VISIBLE);
            holder.txtRefNumber.setText(arrayList.get(position).getRefNumber());
        } else {
            holder.refNumberLayout.setVisibility(View.GONE);
        }

        // Holders are recycled, so the nested adapter receives this order's products on every bind
        // instead of once per holder.
        holder.adapter.setData(arrayList.get(position).getProductList());
        // The nested list, border and arrow icon all follow the same open flag, so they always
        // change together.
        holder.recyclerViewOrder.setVisibility(arrayList.get(position).isOpen() ? View.VISIBLE : View.GONE);

        holder.rowBorder.setVisibility(arrayList.get(position).isOpen() ? View.VISIBLE : View.GONE);

        holder.img.setImageResource(arrayList.get(position).isOpen() ? R.drawable.ic_arrow_down_grey_18dp : R.drawable.ic_arrow_right_grey_18dp);
    }

    /**
     * Parses each product's total string as a double and sums them. For example, "10.5" and "4.25"
     * give 14.75 before AppConstant.getRoundValueAmount. An empty list gives 0. A non-numeric
     * total throws NumberFormatException and a null one throws NullPointerException.
     */
    private String getTotalAmount(ArrayList<modelsAddOrder> data) {
        double total = 0;
        for (int i = 0; i < data.size(); i++) {
            total = total + Double.parseDouble(data.get(i).getTotal());
        }
        return String.valueOf(AppConstant.getRoundValueAmount(total));
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Each holder creates its own vertical layout manager and nested OrderItemAdapter once and
     * reuses them across binds. The whole row is the click target.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView txtOrderId;
        private final TextView txtTotalAmount;
        private final TextView txtDate;
        private final LinearLayout productContainer;
        private final ImageView img;
        private final View rowBorder;
        private final TextView txtRefNumber;
        private final LinearLayout refNumberLayout;

        private RecyclerView recyclerViewOrder;
        private LinearLayoutManager manager;
        private OrderItemAdapter adapter;

        public Holder(View itemView) {
            super(itemView);
            txtOrderId = (TextView) itemView.findViewById(R.id.txtOrderId);
            recyclerViewOrder = (RecyclerView) itemView.findViewById(R.id.recyclerViewOrder);
            productContainer = (LinearLayout) itemView.findViewById(R.id.productContainer);
            refNumberLayout = (LinearLayout) itemView.findViewById(R.id.refNumberLayout);
            txtTotalAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtRefNumber = (TextView) itemView.findViewById(R.id.txtRefNumber);
            img = (ImageView) itemView.findViewById(R.id.img);
            rowBorder = itemView.findViewById(R.id.rowBorder);

            manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerViewOrder.setLayoutManager(manager);
            adapter = new OrderItemAdapter();
            recyclerViewOrder.setAdapter(adapter);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Only the flag is changed here. notifyItemChanged rebinds this row, and
            // onBindViewHolder reads the flag back to apply the new state.
            arrayList.get(getAdapterPosition()).setOpen(!arrayList.get(getAdapterPosition()).isOpen());
            notifyItemChanged(getAdapterPosition());
        }
    }


}

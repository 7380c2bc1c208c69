/*
 * Shows each order as a collapsible row. The header holds the order id with its product count, the
 * date, the summed total and an optional reference number. Tapping a row flips the order model's
 * open flag and rebinds that row. A bound open row shows a nested RecyclerView of the order's
 * products, drawn by a CertifiedOrderItemAdapter owned by the holder. Expanded state lives on the
 * model, not the view, so it survives holder recycling.
 */
package com.example.rahulpatel.myapplication.history;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.itemClick;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.Holder> {

    /**
     * Used by each holder to build the nested list's layout manager.
     */
    private Context context;
    private ArrayList<modelsAddOrder> arrayList;
    private LayoutInflater inflater;
    private itemClick itemsClick;

    public HistoryListAdapter(Context context, ArrayList<modelsAddOrder> arrayList, itemClick itemsClick) {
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
        // Shows the id followed by the product count, for example id "A12" with 3 products gives
        // "A12 (3)".
        holder.txtOrderId.setText(arrayList.get(position).getId() + " (" + arrayList.get(position).getProductList().size() + ")");
        holder.txtDate.setText(arrayList.get(position).getOrder_date());
        // Prefixes "$ " to the rounded sum of the order's product totals.
        holder.txtTotalAmount.setText("$ " + getTotalAmount(arrayList.get(position).getProductList()));
        // A null or empty reference number hides its section and clears the text so a recycled
        // holder shows no old value.
        if (arrayList.get(position).getRefNumber() != null && !arrayList.get(position).getRefNumber().isEmpty()) {
            holder.refNumberLayout.setVisibility(View.VISIBLE);
            holder.txtRefNumber.setText(arrayList.get(position).getRefNumber());
        } else {
            holder.refNumberLayout.setVisibility(View.GONE);
            holder.txtRefNumber.setText("");
        }
        holder.layout3.setVisibility(View.GONE);
        // The nested adapter is reused across binds; setData redraws only when a different list
        // instance is passed.
        holder.adapter.setData(arrayList.get(position).getProductList());
        // The nested list, the border and the arrow icon all follow the model's open flag: down
        // arrow when open, right arrow when closed.
        holder.recyclerViewOrder.setVisibility(arrayList.get(position).isOpen() ? View.VISIBLE : View.GONE);
        holder.rowBorder.setVisibility(arrayList.get(position).isOpen() ? View.VISIBLE : View.GONE);
        holder.img.setImageResource(arrayList.get(position).isOpen() ? R.drawable.ic_arrow_down_grey_18dp : R.drawable.ic_arrow_right_grey_18dp);
    }

    /**
     * Parses each product's total as a double and adds them up, for example "75.0" and "30.0" give
     * 105.0 before rounding. An empty list gives 0. A total that does not parse throws
     * NumberFormatException out of onBindViewHolder.
     */
    private String getTotalAmount(ArrayList<modelsAddOrder> productList) {
        double total = 0;
        for (int i = 0; i < productList.size(); i++) {
            total = total + (Double.parseDouble(productList.get(i).getTotal()));
        }
        return AppConstant.getRoundValueAmount(total);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtOrderId;
        private RecyclerView recyclerViewOrder;
        private final LinearLayout productContainer;
        private LinearLayout layout3;
        private final LinearLayout refNumberLayout;
        private final TextView txtTotalAmount;
        private final TextView txtDate;
        private final TextView txtRefNumber;
        private final ImageView img;
        private final View rowBorder;
        private LinearLayoutManager manager;
        private CertifiedOrderItemAdapter adapter;

        public Holder(View v) {
            super(v);
            txtOrderId = (TextView) v.findViewById(R.id.txtOrderId);
            recyclerViewOrder = (RecyclerView) v.findViewById(R.id.recyclerViewOrder);
            productContainer = (LinearLayout) v.findViewById(R.id.productContainer);
            layout3 = (LinearLayout) v.findViewById(R.id.layout3);
            refNumberLayout = (LinearLayout) v.findViewById(R.id.refNumberLayout);
            txtTotalAmount = (TextView) v.findViewById(R.id.txtTotalAmount);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtRefNumber = (TextView) v.findViewById(R.id.txtRefNumber);
            img = (ImageView) v.findViewById(R.id.img);
            rowBorder = v.findViewById(R.id.rowBorder);
            // Each holder gets its own layout manager and nested adapter once. Later binds only
            // swap the data through setData.
            manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerViewOrder.setLayoutManager(manager);
            adapter = new CertifiedOrderItemAdapter();
            recyclerViewOrder.setAdapter(adapter);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Toggles the open flag on the model at this row's position. notifyItemChanged then
            // rebinds just this row, and onBindViewHolder applies the new visibility and arrow.
            arrayList.get(getAdapterPosition()).setOpen(!arrayList.get(getAdapterPosition()).isOpen());
            notifyItemChanged(getAdapterPosition());
        }
    }
}

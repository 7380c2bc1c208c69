/*
 * Shows order product rows from a list of modelsAddOrder, one order_product_row layout each.
 * setData swaps the list and refreshes the view. onBindViewHolder copies shape, colour, carat,
 * size, clarity, quantity and total carats as given, and formats price and total as dollar amounts
 * with two decimals. It shows the remark block only when a remark exists and hides the divider
 * under the last row.
 */
package com.example.rahulpatel.myapplication;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.Holder> {

    /**
     * Starts as an empty list, so the adapter shows no rows before setData.
     */
    private ArrayList<modelsAddOrder> arrayList = new ArrayList<modelsAddOrder>();

    public void setData(ArrayList<modelsAddOrder> data) {

        // Compares by reference: passing the same list again, even after changing its contents,
        // skips the refresh, so the caller must notify in that case.
        if (this.arrayList != data) {
            this.arrayList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        modelsAddOrder orderData = arrayList.get(position);
        // The label text is set on every bind.
        holder.txtTotalCaratLabel.setText("Total Carats : ");
        holder.txtShape.setText(orderData.getShape());
        holder.txtColor.setText(orderData.getColor());
        holder.txtCarat.setText(orderData.getCarat());
        holder.txtSize.setText(orderData.getSize());
        holder.txtClarity.setText(orderData.getClarity());
        holder.txtQty.setText(orderData.getQuantity());

        try {
            // The price string is parsed and shown with two decimals, e.g. "12.5" becomes "$
            // 12.50". String.format uses the default locale, so the separator may be a comma. If
            // parsing fails the exception is caught and the view is cleared.
            holder.txtRate.setText("$ " + String.format("%.2f",Double.valueOf(orderData.getPrice())));
        }catch (Exception e){
            e.printStackTrace();
            holder.txtRate.setText("");
        }

        try {
            // Same formatting and failure handling as the price, applied to the order total.
            holder.txtTotal.setText("$ " + String.format("%.2f",Double.valueOf(orderData.getTotal())));
        }catch (Exception e){
            e.printStackTrace();
            holder.txtTotal.setText("");
        }

        holder.txtTotalCarats.setText(orderData.getTotalCarats());
        // getRemark must not be null. An empty remark hides the remark block, and visibility is
        // set both ways because rows are recycled.
        if (orderData.getRemark().length() > 0){
            holder.layoutRemark.setVisibility(View.VISIBLE);
            holder.txtRemark.setText(orderData.getRemark());
        } else {
            holder.layoutRemark.setVisibility(View.GONE);
        }

        // Hides the divider under the last row only. Example: with 3 items, position 2 hides it.
        if (position == arrayList.size()-1)
            holder.rowBorder.setVisibility(View.GONE);
        else
            holder.rowBorder.setVisibility(View.VISIBLE);

        // Puts these text views in the selected state; a TextView with marquee ellipsize scrolls
        // its text only while selected.
        holder.txtShape.setSelected(true);
        holder.txtColor.setSelected(true);
        holder.txtClarity.setSelected(true);
        holder.txtSize.setSelected(true);
        holder.txtTotalCaratLabel.setSelected(true);
        holder.txtQty.setSelected(true);
        holder.txtRate.setSelected(true);
        holder.txtTotal.setSelected(true);
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private final TextView txtShape;
        private final TextView txtColor;
        private final TextView txtCarat;
        private final TextView txtSize;
        private final TextView txtClarity;
        private final TextView txtQty;
        private final TextView txtRemark;
        private final TextView txtRate;
        private final TextView txtTotal;
        private final TextView txtTotalCarats;
        private final TextView txtTotalCaratLabel;
        private final View rowBorder;
        private LinearLayout layoutRemark;

        public Holder(View v) {

            // Views are looked up once per inflated row, so binding only sets their contents.
            super(v);

            txtShape = (TextView) v.findViewById(R.id.txtShape);
            txtColor = (TextView) v.findViewById(R.id.txtColor);
            txtCarat = (TextView) v.findViewById(R.id.txtCarat);
            txtSize = (TextView) v.findViewById(R.id.txtSize);
            txtClarity = (TextView) v.findViewById(R.id.txtClarity);
            txtQty = (TextView) v.findViewById(R.id.txtQty);
            txtRemark = (TextView) v.findViewById(R.id.txtRemark);
            txtRate = (TextView) v.findViewById(R.id.txtRate);
            txtTotal = (TextView) v.findViewById(R.id.txtTotal);
            txtTotalCarats = (TextView) v.findViewById(R.id.txtTotalCarats);
            txtTotalCaratLabel = (TextView) v.findViewById(R.id.txtTotalCaratLabel);
            layoutRemark = (LinearLayout) v.findViewById(R.id.layoutRemark);
            rowBorder = v.findViewById(R.id.rowBorder);
        }
    }
}

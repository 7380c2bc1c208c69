/*
 * Shows the products of one order as rows in a nested list, each with shape, color, carat,
 * clarity, code, quantity and, only when present, a remark. HistoryListAdapter creates one
 * instance per order row and hands it that order's product list through setData. The adapter keeps
 * the list it is given and reads it on each bind and count.
 */
package com.example.rahulpatel.myapplication.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.util.ArrayList;

public class CertifiedOrderItemAdapter extends RecyclerView.Adapter<CertifiedOrderItemAdapter.Holder> {

    private ArrayList<modelsAddOrder> arrayList;

    public CertifiedOrderItemAdapter() {
        // Starts with an empty list so getItemCount returns 0 until setData is called.
        arrayList = new ArrayList<>();
    }

    public void setData(ArrayList<modelsAddOrder> arrayList) {
        // The check is by reference: passing the list already held skips notifyDataSetChanged, so
        // changes made inside that same list are not redrawn by this call.
        if (this.arrayList != arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.certhistory_order_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        modelsAddOrder item = arrayList.get(position);

        holder.txtShape.setText(item.getShape());
        holder.txtColor.setText(item.getColor());
        holder.txtCarat.setText(item.getCarat());
        holder.txtClarity.setText(item.getClarity());
        holder.txtCode.setText(item.getCode());
        holder.txtQty.setText(item.getQuantity());

        // An empty remark, length 0, hides the whole remark section. Any other value shows it with
        // the text.
        if (item.getRemark().length() > 0) {
            holder.layoutRemark.setVisibility(View.VISIBLE);
            holder.txtRemark.setText(item.getRemark());
        } else {
            holder.layoutRemark.setVisibility(View.GONE);
            // Holders are recycled, so the text is cleared to stop a remark from an earlier row
            // staying in the hidden view.
            holder.txtRemark.setText("");
        }


        // The separator is always hidden for these nested product rows.
        holder.rowBorder.setVisibility(View.GONE);
        // Each text view is marked selected on every bind, because a view only scrolls
        // marquee-ellipsized text, if the layout sets that, while it is selected.
        holder.txtShape.setSelected(true);
        holder.txtColor.setSelected(true);
        holder.txtCarat.setSelected(true);
        holder.txtClarity.setSelected(true);
        holder.txtCode.setSelected(true);
        holder.txtQty.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private final TextView txtShape;
        private final TextView txtColor;
        private final TextView txtClarity;
        private final TextView txtCarat;
        private final TextView txtCode;
        private final TextView txtQty;
        private final TextView txtRemark;
        private final LinearLayout layoutRemark;
        private final View rowBorder;

        public Holder(View v) {
            super(v);
            txtShape = (TextView) v.findViewById(R.id.txtShape);
            txtColor = (TextView) v.findViewById(R.id.txtColor);
            txtClarity = (TextView) v.findViewById(R.id.txtClarity);
            txtCarat = (TextView) v.findViewById(R.id.txtCarat);
            txtCode = (TextView) v.findViewById(R.id.txtCode);
            txtQty = (TextView) v.findViewById(R.id.txtQty);
            txtRemark = (TextView) v.findViewById(R.id.txtRemark);
            layoutRemark = (LinearLayout) v.findViewById(R.id.layoutRemark);
            rowBorder = v.findViewById(R.id.rowBorder);
        }
    }
}

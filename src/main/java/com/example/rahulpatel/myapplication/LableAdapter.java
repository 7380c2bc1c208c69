/*
 * Shows a RecyclerView list of DetailModel rows through data binding. Row 0 is an exclusive
 * option, while all other rows can be toggled together. Each holder listens on its shape image and
 * its checkbox. Both run the same selection rules, change the isSelected flags in the shared list
 * and call notifyItemChanged so the affected rows rebind. When the adapter type is 1, rows show
 * the shape layout and load each row's image through the Universal Image Loader singleton, falling
 * back to the launcher icon.
 */
package com.example.rahulpatel.myapplication;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.databinding.LableLayoutBinding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class LableAdapter extends RecyclerView.Adapter<LableAdapter.RecyclerViewHolder> {
    private Context context;
    private ArrayList<DetailModel> dataList;
    /**
     * Only the value 1 changes binding: it shows the shape layout and hides the checkbox.
     */
    private int type;
    public int selectionItem=-1;
    itemClick itemsClick;
    /**
     * Set by itemSelected to the number of selected rows, and reset to 0 after a toggle.
     */
    int count=0;
    ImageLoader imageLoader;

    DisplayImageOptions options;
    public LableAdapter(Context context, ArrayList<DetailModel> dataList, int type, itemClick itemsClick) {
        this.context = context;
        this.dataList = dataList;
        this.itemsClick = itemsClick;
        this.type = type;

        // Images are cached in memory and on disk and rotated per their EXIF data. They are
        // decoded as RGB_565, which uses 2 bytes per pixel instead of 4. The launcher icon shows
        // while a load is pending.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The loader is a process-wide singleton, configured here with the library defaults for
        // this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LableLayoutBinding binding;
        public RecyclerViewHolder(View itemView) {
            super(itemView);

            // DataBindingUtil.bind attaches the generated LableLayoutBinding to the inflated row,
            // so its views are reached as fields.
            binding = DataBindingUtil.bind(itemView);

            binding.imgShape.setOnClickListener(this);
            binding.checkboxItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Both click targets apply the same three rules, chosen from the clicked row and the
            // current selection.
            switch (view.getId()){

                case R.id.checkboxItem:
                    // Clicking row 0 clears every flag, notifying each row, and then selects row 0
                    // alone.
                    if (getAdapterPosition() == 0){
                        for (int i=0; i<dataList.size();i++){
                            dataList.get(i).setSelected(false);
                            notifyItemChanged(i);
                        }
                        dataList.get(0).setSelected(true);
                        notifyItemChanged(0);
                    }else if (itemSelected(getAdapterPosition()) == 1 && dataList.get(getAdapterPosition()).isSelected()){

                        // Reached when the clicked row is the only selected one. Deselecting it
                        // would leave nothing selected, so row 0 is selected instead. Example:
                        // with only row 2 selected, clicking row 2 turns row 2 off and row 0 on.
                        dataList.get(getAdapterPosition()).setSelected(false);
                        notifyItemChanged(getAdapterPosition());

                        dataList.get(0).setSelected(true);
                        notifyItemChanged(0);
                    } else {
                        // Otherwise the row toggles and row 0 is cleared. Example: with only row 0
                        // selected, clicking row 2 gives a count of 1 from itemSelected, but row 2
                        // is unselected, so row 2 turns on and row 0 off.
                        dataList.get(getAdapterPosition()).setSelected(!dataList.get(getAdapterPosition()).isSelected());
                        notifyItemChanged(getAdapterPosition());

                        dataList.get(0).setSelected(false);
                        notifyItemChanged(0);
                        count=0;
                    }
                    break;

                // Same rules as the checkbox, applied when the shape image is tapped.
                case R.id.imgShape:
                    if (getAdapterPosition() == 0){
                        for (int i=0; i<dataList.size();i++){
                            dataList.get(i).setSelected(false);
                            notifyItemChanged(i);
                        }
                        dataList.get(0).setSelected(true);
                        notifyItemChanged(0);
                    }else if (itemSelected(getAdapterPosition()) == 1 && dataList.get(getAdapterPosition()).isSelected()){

                        dataList.get(getAdapterPosition()).setSelected(false);
                        notifyItemChanged(getAdapterPosition());

                        dataList.get(0).setSelected(true);
                        notifyItemChanged(0);
                    }else {
                        dataList.get(getAdapterPosition()).setSelected(!dataList.get(getAdapterPosition()).isSelected());
                        notifyItemChanged(getAdapterPosition());

                        dataList.get(0).setSelected(false);
                        notifyItemChanged(0);
                        count=0;
                    }
                    break;
            }
        }
    }
    @Override
    public LableAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lable_layout, viewGroup, false);
        return new LableAdapter.RecyclerViewHolder(itemView);
    }

    private void setImage(RecyclerViewHolder vh, String path) {
        imageLoader.displayImage(path, vh.binding.imgShape, options);
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder vh, int position) {

        // The model is bound for every type; for any type other than 1, visibility comes from the
        // layout as inflated.
        vh.binding.setModel(dataList.get(position));

        if (type == 1){
            vh.binding.linearShape.setVisibility(View.VISIBLE);
            vh.binding.checkboxItem.setVisibility(View.GONE);

            if (dataList.get(position).getImage() != null){
                setImage(vh,dataList.get(position).getImage());
            }else {
                String sh = "drawable://" + R.mipmap.ic_launcher;
                imageLoader.displayImage(sh,vh.binding.imgShape,options);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Counts the selected rows into the count field and returns it.
     */
    private int itemSelected(int position) {
        count = 0;
        // Scans the whole list on each call, so a click costs time in proportion to the row count.
        for (int i = 0; i < dataList.size(); i++){
            if (dataList.get(i).isSelected()){
                count++;
            }
        }
        return count;
    }
}

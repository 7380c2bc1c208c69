/*
 * Binds a DetailModel to the certified_label_row layout: the model's name goes into one text view,
 * and its selected flag switches that view's text color and background. setModel sets a dirty bit
 * and asks for a rebind, and executeBindings later takes and clears the dirty bits under a lock
 * and writes the values to the view. The constants variable is accepted but not stored. The static
 * inflate and bind methods create an instance, and bind first checks the view's layout tag.
 */
package com.example.rahulpatel.myapplication.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.DetailModel;
import com.example.rahulpatel.myapplication.BR;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.Constants;

public class CertifiedLabelRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView checkboxItem;
    public final LinearLayout linearLayoutRow;
    /**
     * Dirty bits: 0x1 means the model changed and 0x4 means everything is invalid. The starting
     * value of -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    private DetailModel mModel;

    public CertifiedLabelRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 is the root LinearLayout and index 1 the text view. No view is looked
        // up by id alone, so sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkboxItem = (TextView) bindings[1];
        // Clears the layout tag that mapBindings used to find this view.
        this.checkboxItem.setTag(null);
        this.linearLayoutRow = (LinearLayout) bindings[0];
        this.linearLayoutRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of the 0x5 mask that executeBindings tests, so it forces every binding
            // to run again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the ids this binding knows.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // constants is accepted but dropped, model is set, and any other id returns false.
        switch (variableId) {
            case BR.constants:
                return true;
            case BR.model:
                setModel((DetailModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Does nothing, and getConstants always returns null, so constants set through the layout are
     * never kept.
     */
    public void setConstants(Constants constants) {

    }

    public Constants getConstants() {
        return null;
    }

    /**
     * The field is assigned outside the lock, the dirty bit inside it; requestRebind then
     * schedules executeBindings.
     */
    public void setModel(DetailModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public DetailModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setModel that arrives during
            // the run sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        boolean modelIsSelected = false;
        Drawable checkboxItemAndroidBackgroundCheckboxItemDrawable = null;
        int checkboxItemAndroidColorCheckboxItemInt = 0;
        com.example.rahulpatel.myapplication.DetailModel model = mModel;

        // Runs for a model change or a full invalidate; for example, after setModel alone the
        // flags are 0x1, and 0x1 & 0x5 is not zero.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null model the name stays null and isSelected stays false, so the row shows
            // no text, black color and the gray border.
            if (model != null) {
                // read model.name
                modelName = model.getName();
                // read model.isSelected
                modelIsSelected = model.isSelected();
            }
            // The bits 0x8 to 0x40 only mark the branch taken in the local copy; nothing below
            // reads them.
            if ((dirtyFlags & 0x5L) != 0) {
                if (modelIsSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // read model.isSelected ? @color/white : @color/black
            checkboxItemAndroidColorCheckboxItemInt = modelIsSelected ? DynamicUtil.getColorFromResource(checkboxItem, R.color.white) : DynamicUtil.getColorFromResource(checkboxItem, R.color.black);
            // read model.isSelected ? @drawable/actionbar_border : @drawable/gray_border
            checkboxItemAndroidBackgroundCheckboxItemDrawable = modelIsSelected ? DynamicUtil.getDrawableFromResource(checkboxItem, R.drawable.actionbar_border) : DynamicUtil.getDrawableFromResource(checkboxItem, R.drawable.gray_border);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.checkboxItem, checkboxItemAndroidBackgroundCheckboxItemDrawable);
            TextViewBindingAdapter.setText(this.checkboxItem, modelName);
            this.checkboxItem.setTextColor(checkboxItemAndroidColorCheckboxItemInt);
        }
    }

    public static CertifiedLabelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedLabelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CertifiedLabelRowBinding) DataBindingUtil.inflate(inflater, R.layout.certified_label_row, root, attachToRoot, bindingComponent);
    }

    public static CertifiedLabelRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedLabelRowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the layout root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.certified_label_row, null, false), bindingComponent);
    }

    public static CertifiedLabelRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedLabelRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from certified_label_row through data binding carry this tag; any
        // other view makes bind throw.
        if (!"layout/certified_label_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CertifiedLabelRowBinding(bindingComponent, view);
    }
}

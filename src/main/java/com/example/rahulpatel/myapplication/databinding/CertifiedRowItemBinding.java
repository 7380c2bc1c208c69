/*
 * Binds a modelsAddOrder to the certified_row_item layout: the order date, size, shape, color,
 * clarity, code and remark go into text views, and the remark section is hidden when the remark is
 * empty. setModel sets a dirty bit and asks for a rebind, and executeBindings later takes and
 * clears the dirty bits under a lock and writes the values to the views. The edit and remove icons
 * and one label are bound by id only and get no values. The static inflate and bind methods create
 * an instance, and bind first checks the view's layout tag.
 */
package com.example.rahulpatel.myapplication.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.rahulpatel.myapplication.BR;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView;
import com.example.rahulpatel.myapplication.modelsAddOrder;

public class CertifiedRowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that are only found by id are mapped here to slots 9 to 11, so mapBindings can
        // place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typefacedTextView5, 9);
        sViewsWithIds.put(R.id.imageEditItem, 10);
        sViewsWithIds.put(R.id.imageRemoveItem, 11);
    }

    public final ImageView imageEditItem;
    public final ImageView imageRemoveItem;
    public final LinearLayout layoutRemark;
    public final TypefacedTextView txtCarat;
    public final TypefacedTextView txtClarity;
    public final TypefacedTextView txtCode;
    public final TypefacedTextView txtColor;
    public final TypefacedTextView txtRemark;
    public final TypefacedTextView txtShape;
    public final TypefacedTextView typefacedTextView5;
    private final CardView boundCardView;
    private final TypefacedTextView boundTextView;
    /**
     * Dirty bits: 0x1 means the model changed and 0x4 means everything is invalid. The starting
     * value of -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    private modelsAddOrder mModel;

    public CertifiedRowItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: index 0 is the root CardView, 1 the private date view, 2 to 8 the bound
        // fields, and 9 to 11 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageEditItem = (ImageView) bindings[10];
        this.imageRemoveItem = (ImageView) bindings[11];
        this.layoutRemark = (LinearLayout) bindings[7];
        this.layoutRemark.setTag(null);
        this.boundCardView = (CardView) bindings[0];
        this.boundCardView.setTag(null);
        // Private field that shows the order date; callers cannot reach it from outside this
        // class.
        this.boundTextView = (TypefacedTextView) bindings[1];
        this.boundTextView.setTag(null);
        this.txtCarat = (TypefacedTextView) bindings[2];
        this.txtCarat.setTag(null);
        this.txtClarity = (TypefacedTextView) bindings[5];
        this.txtClarity.setTag(null);
        this.txtCode = (TypefacedTextView) bindings[6];
        this.txtCode.setTag(null);
        this.txtColor = (TypefacedTextView) bindings[4];
        this.txtColor.setTag(null);
        this.txtRemark = (TypefacedTextView) bindings[8];
        this.txtRemark.setTag(null);
        this.txtShape = (TypefacedTextView) bindings[3];
        this.txtShape.setTag(null);
        // Found by id only, so its tag is left as it is and it never gets a value from the model.
        this.typefacedTextView5 = (TypefacedTextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside the 0x5 mask that executeBindings tests, so it forces every text and
            // visibility to be written again.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // constants is accepted but dropped, model is set, and any other id returns false.
        switch (variableId) {
            case BR.constants:
                return true;
            case BR.model:
                setModel((modelsAddOrder) variable);
                return true;
        }
        return false;
    }

    /**
     * Does nothing, and getConstants always returns null, so constants are never kept.
     */
    public void setConstants(Constants constants) {

    }

    public Constants getConstants() {
        return null;
    }

    /**
     * Sets the model and schedules executeBindings, which reads every field of the model again on
     * the next pass.
     */
    public void setModel(modelsAddOrder model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public modelsAddOrder getModel() {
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
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // run start another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelRemark = null;
        java.lang.String modelColor = null;
        java.lang.String modelClarity = null;
        java.lang.String modelSize = null;
        java.lang.String modelCode = null;
        java.lang.String modelShape = null;
        int layoutRemarkVisibility = 0;
        java.lang.String modelOrder_date = null;
        com.example.rahulpatel.myapplication.modelsAddOrder model = mModel;
        boolean modelRemarkLengthJava0 = false;
        int modelRemarkLength = 0;

        // Runs for a model change (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null model every string stays null, the remark length stays 0, and the remark
            // section is hidden.
            if (model != null) {
                // read model.remark
                modelRemark = model.getRemark();
                // read model.color
                modelColor = model.getColor();
                // read model.clarity
                modelClarity = model.getClarity();
                // read model.size
                modelSize = model.getSize();
                // read model.code
                modelCode = model.getCode();
                // read model.shape
                modelShape = model.getShape();
                // read model.order_date
                modelOrder_date = model.getOrder_date();
            }

            // A null remark counts as length 0; for example, "" gives 0 and GONE, while "x" gives
            // 1 and VISIBLE.
            if (modelRemark != null) {
                // read model.remark.length()
                modelRemarkLength = modelRemark.length();
            }
            // read model.remark.length() > 0
            modelRemarkLengthJava0 = modelRemarkLength > 0;
            // The 0x8 and 0x10 bits only mark the branch taken in the local copy and are not read
            // again.
            if ((dirtyFlags & 0x5L) != 0) {
                if (modelRemarkLengthJava0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read model.remark.length() > 0 ? View.VISIBLE : View.GONE
            layoutRemarkVisibility = modelRemarkLengthJava0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The remark text is still written into txtRemark while its section is hidden.
            this.layoutRemark.setVisibility(layoutRemarkVisibility);
            TextViewBindingAdapter.setText(this.boundTextView, modelOrder_date);
            // The model's size is shown in txtCarat.
            TextViewBindingAdapter.setText(this.txtCarat, modelSize);
            TextViewBindingAdapter.setText(this.txtClarity, modelClarity);
            TextViewBindingAdapter.setText(this.txtCode, modelCode);
            TextViewBindingAdapter.setText(this.txtColor, modelColor);
            TextViewBindingAdapter.setText(this.txtRemark, modelRemark);
            TextViewBindingAdapter.setText(this.txtShape, modelShape);
        }
    }

    public static CertifiedRowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedRowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CertifiedRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.certified_row_item, root, attachToRoot, bindingComponent);
    }

    public static CertifiedRowItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedRowItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root CardView gets no layout params from a container.
        return bind(inflater.inflate(R.layout.certified_row_item, null, false), bindingComponent);
    }

    public static CertifiedRowItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CertifiedRowItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from certified_row_item through data binding carry this tag; any
        // other view makes bind throw, including a view given to DataBindingUtil.bind in the
        // adapter.
        if (!"layout/certified_row_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CertifiedRowItemBinding(bindingComponent, view);
    }
}

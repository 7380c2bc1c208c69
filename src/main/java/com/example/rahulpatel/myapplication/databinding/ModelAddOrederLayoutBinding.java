/*
 * Binds one modelsAddOrder to an order card. The card shows order date, shape, color, clarity,
 * size, carat, total carats, quantity and remark as plain text. Price and total get a "$ " prefix,
 * and the remark row appears only when the remark is non-empty. setModel or setVariable store the
 * model, raise a dirty bit and request a rebind. executeBindings then snapshots and clears the
 * bits under lock, reads every getter once and writes all text and visibility in one step. The
 * edit and remove image views are exposed but receive no values here.
 */
package com.example.rahulpatel.myapplication.databinding;

import android.view.View;

import com.example.rahulpatel.myapplication.R;

/**
 * Only a new setModel or invalidateAll refreshes the card. The constructor registers no observed
 * fields, so changes inside the current model stay unseen until then.
 */
public class ModelAddOrederLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two views with no binding expressions are located by resource id into slots 13 and 14; the
     * other thirteen are found by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageEditItem, 13);
        sViewsWithIds.put(R.id.imageRemoveItem, 14);
    }
    // views
    public final android.widget.ImageView imageEditItem;
    public final android.widget.ImageView imageRemoveItem;
    public final android.widget.LinearLayout layoutRemark;
    /**
     * These two are private, so the root card and the order-date text are reached only inside this
     * class.
     */
    private final android.support.v7.widget.CardView mboundView0;
    private final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView mboundView1;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtCarat;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtClarity;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtColor;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtQty;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtRate;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtRemark;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtShape;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtSize;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtTotal;
    public final com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView txtTotalCarats;
    // variables
    private com.example.rahulpatel.myapplication.modelsAddOrder mModel;
    // Dirty Flag
    private long mDirtyFlags = -1;

    public ModelAddOrederLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: thirteen tagged views plus the two id-mapped image views.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imageEditItem = (android.widget.ImageView) bindings[13];
        // These two keep their tags because they were found by id, not by a binding tag.
        this.imageRemoveItem = (android.widget.ImageView) bindings[14];
        this.layoutRemark = (android.widget.LinearLayout) bindings[11];
        this.layoutRemark.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.txtCarat = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[6];
        this.txtCarat.setTag(null);
        this.txtClarity = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[4];
        this.txtClarity.setTag(null);
        this.txtColor = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[3];
        this.txtColor.setTag(null);
        this.txtQty = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[8];
        this.txtQty.setTag(null);
        this.txtRate = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[9];
        this.txtRate.setTag(null);
        this.txtRemark = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[12];
        this.txtRemark.setTag(null);
        this.txtShape = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[2];
        this.txtShape.setTag(null);
        this.txtSize = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[5];
        this.txtSize.setTag(null);
        this.txtTotal = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[10];
        this.txtTotal.setTag(null);
        this.txtTotalCarats = (com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView) bindings[7];
        this.txtTotalCarats.setTag(null);
        // setRootTag lets the binding be recovered from the card view later, and invalidateAll
        // makes the first pass fill every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1. This is harmless because 0x4
                // alone triggers the full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a model change or invalidate is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used internally by Data Binding
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only an unrecognised variable id returns false.
        boolean variableSet = true;
        // constants is reported as set although nothing is stored.
        if (com.example.rahulpatel.myapplication.BR.constants == variableId) {
            // the constants variable is accepted but not bound
        }
        else if (com.example.rahulpatel.myapplication.BR.model == variableId) {
            // Any other object type under the model id fails this cast with a ClassCastException.
            setModel((com.example.rahulpatel.myapplication.modelsAddOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The argument is dropped, and getConstants returns null.
     */
    public void setConstants(com.example.rahulpatel.myapplication.Util.Constants constants) {
        }

    /**
     * Used internally by Data Binding
     */
    public com.example.rahulpatel.myapplication.Util.Constants getConstants() {
            return null;
    }

    public void setModel(com.example.rahulpatel.myapplication.modelsAddOrder model) {
        // Stored before the dirty bit so the scheduled pass reads this model. A null model is
        // accepted and leaves every card field null.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear the model change; the view update waits for the scheduled
        // pass.
        notifyPropertyChanged(com.example.rahulpatel.myapplication.BR.model);
        super.requestRebind();
    }

    /**
     * Used internally by Data Binding
     */
    public com.example.rahulpatel.myapplication.modelsAddOrder getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a concurrent setModel from being
        // lost. That call raises a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTotal = null;
        java.lang.String stringValueOfModelTotal = null;
        boolean modelRemarkLengthJava0 = false;
        java.lang.String modelRemark = null;
        int layoutRemarkModelRemarkJavaLangStringNullEmptyViewVISIBLEViewGONE = 0;
        java.lang.String modelColor = null;
        java.lang.String modelClarity = null;
        // Copied once so every getter below reads the same model even if setModel runs during the
        // pass.
        com.example.rahulpatel.myapplication.modelsAddOrder model = mModel;
        int modelRemarkLength = 0;
        java.lang.String modelSize = null;
        java.lang.String modelShape = null;
        java.lang.String modelOrder_date = null;
        java.lang.String modelQuantity = null;
        java.lang.String modelPrice = null;
        java.lang.String stringValueOfModelPrice = null;
        java.lang.String modelTotalCarats = null;
        java.lang.String modelCarat = null;

        // Mask 0x5 covers the model bit 0x1 and the invalidate-all bit 0x4. Price and total are
        // then prefixed, so a price of "250" becomes "$ 250" for the rate text.
        if ((dirtyFlags & 0x5L) != 0) {



                // On a null model all strings stay null and the remark length stays 0, so the
                // remark row is hidden.
                if (model != null) {
                    // read Model.total
                    modelTotal = model.getTotal();
                    // read Model.remark
                    modelRemark = model.getRemark();
                    // read Model.color
                    modelColor = model.getColor();
                    // read Model.clarity
                    modelClarity = model.getClarity();
                    // read Model.size
                    modelSize = model.getSize();
                    // read Model.shape
                    modelShape = model.getShape();
                    // read Model.order_date
                    modelOrder_date = model.getOrder_date();
                    // read Model.quantity
                    modelQuantity = model.getQuantity();
                    // read Model.price
                    modelPrice = model.getPrice();
                    // read Model.totalCarats
                    modelTotalCarats = model.getTotalCarats();
                    // read Model.carat
                    modelCarat = model.getCarat();
                }


                // read ("$ ") + (Model.total)
                stringValueOfModelTotal = ("$ ") + (modelTotal);


                // read ("$ ") + (Model.price)
                stringValueOfModelPrice = ("$ ") + (modelPrice);
            // A null remark leaves the length at 0, so null and empty remarks are handled alike.
            if (modelRemark != null) {
                // read Model.remark.length
                modelRemarkLength = modelRemark.length();
            }
            // read Model.remark.length > 0
            modelRemarkLengthJava0 = (modelRemarkLength) > (0);
            // Bit 0x10 marks a non-empty remark and 0x8 an empty one.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelRemarkLengthJava0) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Model.remark.length > 0 ? View.VISIBLE : View.GONE
                layoutRemarkModelRemarkJavaLangStringNullEmptyViewVISIBLEViewGONE = ((modelRemarkLengthJava0) ? (View.VISIBLE) : (View.GONE));
        }
        // All eleven text views and the remark row's visibility are written together whenever
        // either dirty bit was set.
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: remark "fragile" has length 7, so the row is VISIBLE. A null or "" remark
            // gives length 0 and GONE, which also removes the row's space from the card.
            this.layoutRemark.setVisibility(layoutRemarkModelRemarkJavaLangStringNullEmptyViewVISIBLEViewGONE);
            // mboundView1 shows the order_date string exactly as the model returns it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelOrder_date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtCarat, modelCarat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtClarity, modelClarity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtColor, modelColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtQty, modelQuantity);
            // Rate and Total show the "$ "-prefixed strings; every other text view shows the model
            // string unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtRate, stringValueOfModelPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtRemark, modelRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtShape, modelShape);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtSize, modelSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTotal, stringValueOfModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTotalCarats, modelTotalCarats);
        }
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static ModelAddOrederLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ModelAddOrederLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ModelAddOrederLayoutBinding>inflate(inflater, R.layout.model_add_oreder_layout, root, attachToRoot, bindingComponent);
    }
    public static ModelAddOrederLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ModelAddOrederLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.model_add_oreder_layout, null, false), bindingComponent);
    }
    public static ModelAddOrederLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ModelAddOrederLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, null included, throws RuntimeException
        // instead of being bound.
        if (!"layout/model_add_oreder_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModelAddOrederLayoutBinding(bindingComponent, view);
    }
}

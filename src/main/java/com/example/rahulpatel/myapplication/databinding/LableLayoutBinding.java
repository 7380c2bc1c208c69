/*
 * Binds one DetailModel to a five-view row. Its name goes into two text views and its image into
 * an image view. Its selected flag switches text colors and image tint between white and black,
 * and backgrounds between two border drawables. setModel or setVariable store the model, raise a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the
 * object's lock, reads the model once and pushes every value to the views. Instances come from the
 * static inflate and bind factories, which reach the constructor only after a tag check on the
 * root view.
 */
package com.example.rahulpatel.myapplication.databinding;

import android.view.View;

import com.example.rahulpatel.myapplication.R;

/**
 * Only setModel or invalidateAll refresh the views. The constructor registers zero observed
 * fields, so edits inside the current DetailModel do not reach the row until one of these runs.
 */
public class LableLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null because the layout includes no other layouts and no view is looked up by
     * resource id, so mapBindings finds all five views by their binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView checkboxItem;
    public final android.widget.ImageView imgShape;
    public final android.widget.LinearLayout linearLayoutRow;
    public final android.widget.FrameLayout linearShape;
    public final android.widget.TextView txtShape;
    // variables
    private com.example.rahulpatel.myapplication.DetailModel mModel;
    // Dirty Flag
    private long mDirtyFlags = -1;

    public LableLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns five slots whose indexes are fixed by the layout, with slot 0 the
        // root row.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkboxItem = (android.widget.TextView) bindings[4];
        // Each view's tag is cleared once the view has been found. setRootTag then stores this
        // binding on the root so it can be recovered from that view.
        this.checkboxItem.setTag(null);
        this.imgShape = (android.widget.ImageView) bindings[2];
        this.imgShape.setTag(null);
        this.linearLayoutRow = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutRow.setTag(null);
        this.linearShape = (android.widget.FrameLayout) bindings[1];
        this.linearShape.setTag(null);
        this.txtShape = (android.widget.TextView) bindings[3];
        this.txtShape.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first executeBindings pass fill every view, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; executeBindings tests mask 0x5, so this bit alone
                // forces a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, model 0x1 or invalidate-all 0x4, counts as pending.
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
        // Starts true so both known ids fall through to it; only an unrecognised id reports false.
        boolean variableSet = true;
        // constants returns true with nothing stored, so callers see the variable as accepted.
        if (com.example.rahulpatel.myapplication.BR.constants == variableId) {
            // the constants variable is accepted but not bound
        }
        else if (com.example.rahulpatel.myapplication.BR.model == variableId) {
            // Any object that is not a DetailModel, passed under the model id, throws
            // ClassCastException here.
            setModel((com.example.rahulpatel.myapplication.DetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Ignores its argument, matching setVariable; getConstants returns null whatever was passed.
     */
    public void setConstants(com.example.rahulpatel.myapplication.Util.Constants constants) {
        }

    /**
     * Used internally by Data Binding
     */
    public com.example.rahulpatel.myapplication.Util.Constants getConstants() {
            return null;
    }

    public void setModel(com.example.rahulpatel.myapplication.DetailModel model) {
        // The reference is stored before the dirty bit is raised, so the pass scheduled below
        // reads the new model.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that the model property changed; the rebind itself is
        // deferred, not run here.
        notifyPropertyChanged(com.example.rahulpatel.myapplication.BR.model);
        super.requestRebind();
    }

    /**
     * Used internally by Data Binding
     */
    public com.example.rahulpatel.myapplication.DetailModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps a racing setModel from being
        // lost. That call raises a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int txtShapeTextColor = 0;
        java.lang.String modelName = null;
        int imgShapeTint = 0;
        int checkboxItemTextColor = 0;
        boolean modelSelected = false;
        android.graphics.drawable.Drawable checkboxItemBackground = null;
        android.graphics.drawable.Drawable linearShapeBackground = null;
        // The model is read once into a local so the whole pass uses one object even if setModel
        // runs meanwhile.
        com.example.rahulpatel.myapplication.DetailModel model = mModel;
        java.lang.String modelImage = null;

        // 0x5 combines the model bit 0x1 and the invalidate-all bit 0x4; either one recomputes
        // every value.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the defaults stand: not selected, and null name and image. The
                // row then gets black colors, gray_border backgrounds and null text.
                if (model != null) {
                    // read Modelselected
                    modelSelected = model.isSelected();
                    // read Modelname
                    modelName = model.getName();
                    // read Modelimage
                    modelImage = model.getImage();
                }
            // Bits 0x10 through 0x1000 mark the selected branch and 0x8 through 0x800 the
            // unselected one, one bit for each of the five dependent values.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelSelected) {
                        dirtyFlags |= 0x10L;
                                            dirtyFlags |= 0x40L;
                                            dirtyFlags |= 0x100L;
                                            dirtyFlags |= 0x400L;
                                            dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x8L;
                                            dirtyFlags |= 0x20L;
                                            dirtyFlags |= 0x80L;
                                            dirtyFlags |= 0x200L;
                                            dirtyFlags |= 0x800L;
                }
            }


                // Example: selected true gives white text, white tint and actionbar_border
                // backgrounds; false gives black with gray_border.
                if(modelSelected) {
                    // read @color/white
                    txtShapeTextColor = android.databinding.DynamicUtil.getColorFromResource(txtShape, R.color.white);
                } else {
                    // read @color/black
                    txtShapeTextColor = android.databinding.DynamicUtil.getColorFromResource(txtShape, R.color.black);
                }


                if(modelSelected) {
                    // read @color/white
                    imgShapeTint = android.databinding.DynamicUtil.getColorFromResource(imgShape, R.color.white);
                } else {
                    // read @color/black
                    imgShapeTint = android.databinding.DynamicUtil.getColorFromResource(imgShape, R.color.black);
                }


                if(modelSelected) {
                    // read @color/white
                    checkboxItemTextColor = android.databinding.DynamicUtil.getColorFromResource(checkboxItem, R.color.white);
                } else {
                    // read @color/black
                    checkboxItemTextColor = android.databinding.DynamicUtil.getColorFromResource(checkboxItem, R.color.black);
                }


                if(modelSelected) {
                    // read @drawable/actionbar_border
                    checkboxItemBackground = android.databinding.DynamicUtil.getDrawableFromResource(checkboxItem, R.drawable.actionbar_border);
                } else {
                    // read @drawable/gray_border
                    checkboxItemBackground = android.databinding.DynamicUtil.getDrawableFromResource(checkboxItem, R.drawable.gray_border);
                }


                if(modelSelected) {
                    // read @drawable/actionbar_border
                    linearShapeBackground = android.databinding.DynamicUtil.getDrawableFromResource(linearShape, R.drawable.actionbar_border);
                } else {
                    // read @drawable/gray_border
                    linearShapeBackground = android.databinding.DynamicUtil.getDrawableFromResource(linearShape, R.drawable.gray_border);
                }
        }
        // Views are written only when the model or invalidate-all bit was set; a pass with neither
        // bit leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.checkboxItem, checkboxItemBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkboxItem, modelName);
            this.checkboxItem.setTextColor(checkboxItemTextColor);
            // The image string goes to CustomBindingAdapter.loadImage along with two null
            // drawables and false.
            com.example.rahulpatel.myapplication.Util.CustomBindingAdapter.loadImage(this.imgShape, modelImage, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.linearShape, linearShapeBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtShape, modelName);
            this.txtShape.setTextColor(txtShapeTextColor);
            // setImageTintList exists from API 21. On older devices this pass applies no tint,
            // while the other views still bind.
            if(getBuildSdkInt() >= 21) {

                this.imgShape.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(imgShapeTint));
            }
        }
    }
    /**
     * Overloads without a component use DataBindingUtil's default component.
     */
    public static LableLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LableLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the given parent. The overload below instead inflates
        // with no parent and binds directly.
        return android.databinding.DataBindingUtil.<LableLayoutBinding>inflate(inflater, R.layout.lable_layout, root, attachToRoot, bindingComponent);
    }
    public static LableLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LableLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then sends the new view through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.lable_layout, null, false), bindingComponent);
    }
    public static LableLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LableLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. Any other view, including one
        // with a null tag, throws RuntimeException.
        if (!"layout/lable_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LableLayoutBinding(bindingComponent, view);
    }
}

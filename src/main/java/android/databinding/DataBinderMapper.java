/*
 * Routes data-binding requests for the app's four binding layouts to their generated binding
 * classes. getDataBinder turns a layout id into a bound binding, getLayoutId turns a root view's
 * tag text into a layout id, and convertBrIdToString names the BR property ids. Any id or tag not
 * listed gives null or 0, so the caller treats that layout as having no binding.
 */
package android.databinding;

import android.view.View;

import com.example.rahulpatel.myapplication.BR;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.databinding.CertifiedLabelRowBinding;
import com.example.rahulpatel.myapplication.databinding.CertifiedRowItemBinding;
import com.example.rahulpatel.myapplication.databinding.LableLayoutBinding;
import com.example.rahulpatel.myapplication.databinding.ModelAddOrederLayoutBinding;

/**
 * Maps the app's data-binding layouts to their committed binding classes, for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.lable_layout) {
            return LableLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.model_add_oreder_layout) {
            return ModelAddOrederLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.certified_row_item) {
            return CertifiedRowItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.certified_label_row) {
            return CertifiedLabelRowBinding.bind(view, bindingComponent);
        }
        // Null tells the caller this layout id has no binding class here.
        return null;
    }

    // None of the app's binding layouts has a merge root.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags take the form layout/<name>_0, and the _0 suffix is part of each match. A tag with any
     * other suffix returns 0, the same as an unknown or null tag.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/lable_layout_0":
                return R.layout.lable_layout;
            case "layout/model_add_oreder_layout_0":
                return R.layout.model_add_oreder_layout;
            case "layout/certified_row_item_0":
                return R.layout.certified_row_item;
            case "layout/certified_label_row_0":
                return R.layout.certified_label_row;
        }
        return 0;
    }

    /**
     * Only the three BR ids listed have names; any other id gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.constants:
                return "constants";
            case BR.model:
                return "model";
        }
        return null;
    }
}

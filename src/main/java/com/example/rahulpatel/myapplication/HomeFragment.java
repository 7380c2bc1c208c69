/*
 * Inflates frag_home and, only on first creation, places CertifiedFragment in its home_frame,
 * passing this fragment's own arguments on unchanged.
 */
package com.example.rahulpatel.myapplication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.certified.CertifiedFragment;

/**
 * The first screen after login: hosts the certified enquiry screen, handing it this fragment's
 * arguments (CertifiedFragment.BUNDLE_CALL_API).
 */
public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore, the child fragment manager already holds the restored
        // CertifiedFragment, so adding a new one would replace it and lose its state.
        if (savedInstanceState == null) {
            CertifiedFragment certifiedFragment = CertifiedFragment.getInstance();
            certifiedFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.home_frame, certifiedFragment).commit();
        }
    }
}

/*
 * Shows the stored profile of the signed-in user as read-only text. onCreateView finds each
 * TextView in the layout and fills it from the matching UserDataPreferences getter, using the
 * activity as context. The values are read once, when the view is created, so changes saved later,
 * such as a new password or updated user data, appear only after the view is rebuilt. The fragment
 * does not send any network request or write any data.
 */
package com.example.rahulpatel.myapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.UserDataPreferences;

public class FragmentProfile extends Fragment {
    /**
     * These are TextViews despite their editText names, so the layout shows the values as plain
     * text that the user cannot edit.
     */
    private TextView editTextCName;
    private TextView editTextFname;
    private TextView editTextMname;
    private TextView editTextLname;
    private TextView editTextProfesion;
    private TextView editTextMobile;
    private TextView editTextEmail;
    private TextView editTextUserName;
    /**
     * Looked up in onCreateView but never given text, so the stored password is not shown on this
     * screen.
     */
    private TextView editTextPass;
    private TextView editTextAdd1;
    private TextView editTextAdd2;
    private TextView editTextCity;
    private TextView editTextState;
    private TextView editTextZip;
    private TextView editTextPhone;
    private TextView editTextFax;
    private TextView editTextCountry;
    private Button buttonEdit;

    public FragmentProfile() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views must be inflated and found before any setText call below, because each call
        // needs its TextView reference.
        View rootView = inflater.inflate(R.layout.frag_profile, container, false);
        editTextCName = (TextView) rootView.findViewById(R.id.edit_cname);
        editTextFname = (TextView) rootView.findViewById(R.id.edit_fname);
        editTextMname = (TextView) rootView.findViewById(R.id.edit_mname);
        editTextLname = (TextView) rootView.findViewById(R.id.edit_lname);
        editTextProfesion = (TextView) rootView.findViewById(R.id.edit_profesion);
        editTextMobile = (TextView) rootView.findViewById(R.id.edit_mob);
        editTextEmail = (TextView) rootView.findViewById(R.id.edit_email);
        editTextUserName = (TextView) rootView.findViewById(R.id.edit_uname);
        editTextPass = (TextView) rootView.findViewById(R.id.edit_pass);
        editTextAdd1 = (TextView) rootView.findViewById(R.id.edit_add1);
        editTextAdd2 = (TextView) rootView.findViewById(R.id.edit_add2);
        editTextCity = (TextView) rootView.findViewById(R.id.edit_city);
        editTextState = (TextView) rootView.findViewById(R.id.edit_state);
        editTextZip = (TextView) rootView.findViewById(R.id.edit_zip);
        editTextPhone = (TextView) rootView.findViewById(R.id.edit_phone);
        editTextFax = (TextView) rootView.findViewById(R.id.edit_fax);
        editTextCountry = (TextView) rootView.findViewById(R.id.edit_country);
        // Each field shows its getter's result as returned, with no formatting or empty-value
        // check applied here.
        editTextCName.setText(UserDataPreferences.getCompanyName(getActivity()));
        editTextFname.setText(UserDataPreferences.getUserFirstName(getActivity()));
        editTextMname.setText(UserDataPreferences.getUserMiddleName(getActivity()));
        editTextLname.setText(UserDataPreferences.getUserLastName(getActivity()));
        editTextProfesion.setText(UserDataPreferences.getProfession(getActivity()));
        editTextMobile.setText(UserDataPreferences.getMobile(getActivity()));
        // The email field reads the client email from preferences, not a separate profile email.
        editTextEmail.setText(UserDataPreferences.getClientEmail(getActivity()));
        editTextUserName.setText(UserDataPreferences.getUserName(getActivity()));
        editTextAdd1.setText(UserDataPreferences.getAddress1(getActivity()));
        editTextAdd2.setText(UserDataPreferences.getAddress2(getActivity()));
        editTextCity.setText(UserDataPreferences.getCity(getActivity()));
        editTextState.setText(UserDataPreferences.getState(getActivity()));
        editTextZip.setText(UserDataPreferences.getZipCode(getActivity()));
        editTextPhone.setText(UserDataPreferences.getPhone(getActivity()));
        editTextFax.setText(UserDataPreferences.getFax(getActivity()));
        // Country is the last field filled before the view is returned to the fragment manager for
        // display.
        editTextCountry.setText(UserDataPreferences.getCountry(getActivity()));
        return rootView;
    }
}

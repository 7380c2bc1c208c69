/*
 * Lets the signed-in user change their password. The button handler checks the inputs in order:
 * old password present, old password equal to the stored one, new password present, confirmation
 * equal to the new one. The first failure shows a toast and focuses that field. When every check
 * passes, changePassword sends a GET request with the client id, user name and new password, and
 * on success writes the new password into the stored user data, so the next old-password check
 * compares against it.
 */
package com.example.rahulpatel.myapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.GetRequestTask;

import org.json.JSONObject;

import java.net.URLEncoder;

public class FragmentChangePass extends Fragment {
    private EditText editTextOldPass;
    private EditText editTextNewPass;
    private EditText editTextConPass;
    private Button buttonUpdatePass;

    public FragmentChangePass() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_change_pass, container, false);
        editTextOldPass = (EditText) rootView.findViewById(R.id.edit_passOld);
        editTextNewPass = (EditText) rootView.findViewById(R.id.edit_passNew);
        editTextConPass = (EditText) rootView.findViewById(R.id.edit_passCon);
        buttonUpdatePass = (Button) rootView.findViewById(R.id.buttonUpdatePass);
        buttonUpdatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTextOldPass.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "Please Enter Your Old Password ", Toast.LENGTH_SHORT).show();
                    editTextOldPass.requestFocus();
                } else if (!editTextOldPass.getText().toString().trim().equals(UserDataPreferences.getClientPwd(getContext()))) {
                    Toast.makeText(getContext(), "Please Enter Your Valid Old Password ", Toast.LENGTH_SHORT).show();
                    editTextOldPass.requestFocus();
                } else if (editTextNewPass.getText().toString().trim().length() <= 0) {
                    Toast.makeText(getContext(), "Please Enter New Password", Toast.LENGTH_SHORT).show();
                    editTextNewPass.requestFocus();
                } else if (!editTextConPass.getText().toString().trim().equals(editTextNewPass.getText().toString().trim())) {
                    Toast.makeText(getContext(), "Please Conform Password", Toast.LENGTH_SHORT).show();
                    editTextConPass.requestFocus();
                } else {
                    changePassword(editTextConPass.getText().toString().trim());
                }
            }
        });
        return rootView;
    }

    private boolean changePassword(String conPass) {
        if (AppConstant.isNetworkAvailable(getContext())) {
            try {
                String clientId = UserDataPreferences.getClientId(getContext());
                String uname = UserDataPreferences.getUserName(getContext());
                // The user name and password are URL-encoded as UTF-8 so characters such as & or =
                // cannot break the query string; clientId is appended as stored.
                GetRequestTask getRequsetTask = new GetRequestTask(getContext(), Constants.api + Constants.api_change_password, "clientId=" + clientId + "&uname=" + URLEncoder.encode(uname, "UTF-8") + "&pwd=" + URLEncoder.encode(conPass, "UTF-8")) {
                    private ProgressDialog dialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dialog = new ProgressDialog(getContext());
                        dialog.setMessage("Please wait...");
                        dialog.setIndeterminate(true);
                        // A non-cancelable dialog keeps the user from submitting again while the
                        // request is running.
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    protected void onPostExecute(String[] strings) {
                        super.onPostExecute(strings);
                        try {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // strings[0] holds the HTTP status code and strings[1] the body; a
                            // code that does not parse lands in the catch below and shows the same
                            // connection error as a non-200 code.
                            if (Integer.parseInt(strings[0]) == 200) {
                                JSONObject jsonObject = new JSONObject(strings[1]);
                                if (AppConstant.isStatusOk(JSONData.getJSONArray(jsonObject, "STATUS_TABLE"))) {
                                    // Reads the saved user JSON, replaces ClientPwd with the new
                                    // password and saves it again, so the stored value changes
                                    // only after the server reports success.
                                    UserDataPreferences.saveUserData(new JSONObject(UserDataPreferences.getUserData(getContext())).put("ClientPwd", conPass).toString(), getContext());
                                    AppConstant.showSingleButtonAlertDialog(getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                } else {
                                    AppConstant.showSingleButtonAlertDialog(getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                }
                            } else {
                                AppConstant.unableConnectServer(getContext());
                            }
                        } catch (Exception e) {
                            // JSON errors and missing status tables also end here and are reported
                            // as a connection failure.
                            e.printStackTrace();
                            AppConstant.unableConnectServer(getContext());
                        }
                    }
                };
                getRequsetTask.execute();
            } catch (Exception e) {
                // Catches the checked encoding exception from URLEncoder; if it is thrown, no
                // request is sent.
                e.printStackTrace();
            }
        } else {
            AppConstant.showNetworkError(getContext());
        }
        return true;
    }
}

/*
 * Runs the login screen. Entry buttons lead to a login form, which on Android 5 is opened and
 * closed by a circular reveal in launchLogin and elsewhere by plain visibility changes. onClick
 * sends every tap to its handler; requestLogin checks the form, posts JSON credentials and on
 * success stores the user data and moves to MainActivity. A forgot-password popup checks email and
 * user name before forgotPassword sends them as a GET request. isLoginClosed picks the reveal
 * direction, and one ProgressDialog built in onCreate covers every login request.
 */
package com.example.rahulpatel.myapplication.userinterface.LogInSignUp;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.rahulpatel.myapplication.MainActivity;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.RegistrationActivity;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.GetRequestTask;
import com.example.rahulpatel.myapplication.asynctask.PostRequestTask;
import com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView;

import org.json.JSONObject;
import org.json.JSONStringer;

import java.net.URLEncoder;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Each annotated field is filled by LoginActivity$$ViewInjector during ButterKnife.inject in
     * onCreate. None of them may be private, because the injector assigns them directly.
     */
    @InjectView(R.id.openLoginBtn)
    Button openLoginBtn;
    @InjectView(R.id.openSignUpBtn)
    Button openSignUpBtn;
    @InjectView(R.id.txtGuestLogin)
    TextView txtGuestLogin;
    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.etPass)
    EditText etPass;
    @InjectView(R.id.loginBtn)
    Button loginBtn;
    @InjectView(R.id.loginLayout)
    RelativeLayout loginLayout;
    @InjectView(R.id.imgBack)
    ImageView imgBack;
    @InjectView(R.id.txtLogin)
    TextView txtLogin;
    @InjectView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @InjectView(R.id.txtForgotPassword)
    TypefacedTextView txtForgotPassword;
    @InjectView(R.id.txtOpenSignUp)
    TypefacedTextView txtOpenSignUp;
    /**
     * True while the login form is hidden. launchLogin reads it to choose between opening and
     * closing, and flips it each time; the pre-Android-5 paths in onClick never change it.
     */
    boolean isLoginClosed = true;
    /**
     * Loaded once in onCreate and started on all five form views when setVisiblity shows them.
     */
    Animation alpha_in;
    /**
     * Request code passed to startActivityForResult for registration and matched again in
     * onActivityResult.
     */
    public static final int REGISTER_RESULT = 10;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must follow setContentView, since the injector looks the views up in the layout just
        // inflated; every line below uses the injected fields.
        ButterKnife.inject(this);

        // One dialog is built here and reused by every login request. It cannot be cancelled, so
        // the user waits for the response.
        dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("Logging...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        if (AppConstant.isAndroid5()) {
            // getDrawable(int) on a Context needs API 21, so the ripple backgrounds are set only
            // inside the Android 5 check.
            loginBtn.setBackground(getDrawable(R.drawable.ripple_accent_round_corner));
            openLoginBtn.setBackground(getDrawable(R.drawable.ripple_accent_round_corner));
            openSignUpBtn.setBackground(getDrawable(R.drawable.ripple_accent_round_corner));
        }

        alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        if (!AppConstant.isAndroid5()) {
            // On older versions the container animates views appearing and disappearing instead of
            // using the reveal. CHANGING is disabled so that the remaining siblings jump to their
            // new places rather than sliding there.
            LayoutTransition lt = new LayoutTransition();
            lt.disableTransitionType(LayoutTransition.CHANGING);
            relativeLayout.setLayoutTransition(lt);
        }
        openLoginBtn.setOnClickListener(this);
        txtOpenSignUp.setOnClickListener(this);
        txtGuestLogin.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);

        // The keyboard's Go key on the password field submits a normal login, the same as tapping
        // loginBtn.
        etPass.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false still lets the platform run its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    requestLogin(false);
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the form with the "userName" and "pass" extras sent back by registration, with
        // the cursor placed at the end of each field.
        if (resultCode == RESULT_OK && requestCode == REGISTER_RESULT) {
            etEmail.setText(data.getStringExtra("userName"));
            etPass.setText(data.getStringExtra("pass"));
            etEmail.setSelection(etEmail.getText().toString().length());
            etPass.setSelection(etPass.getText().toString().length());
        }
    }

    /**
     * A true value hides the five form views at once with no animation; false shows them and fades
     * each one in with alpha_in.
     */
    private void setVisiblity(boolean hide) {
        if (hide) {
            imgBack.setVisibility(View.GONE);
            txtLogin.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            etPass.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);
        } else {
            imgBack.setVisibility(View.VISIBLE);
            imgBack.startAnimation(alpha_in);
            txtLogin.setVisibility(View.VISIBLE);
            txtLogin.startAnimation(alpha_in);
            etEmail.setVisibility(View.VISIBLE);
            etEmail.startAnimation(alpha_in);
            etPass.setVisibility(View.VISIBLE);
            etPass.startAnimation(alpha_in);
            loginBtn.setVisibility(View.VISIBLE);
            loginBtn.startAnimation(alpha_in);
        }
    }

    /**
     * The opening branch hides the entry buttons at once, makes loginLayout visible, grows the
     * reveal from openLoginBtn's centre over 700 ms and shows the form fields only when it ends.
     * The closing branch shrinks the reveal into imgBack's centre over 400 ms. It then hides the
     * layout and fields and brings back openLoginBtn and txtGuestLogin.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void launchLogin() {
        if (isLoginClosed) {
            // The centre is the midpoint of the button's edges in its parent's coordinates; for
            // left 100 and right 500, x is 300.
            int x = (openLoginBtn.getLeft() + openLoginBtn.getRight()) / 2;
            int y = (openLoginBtn.getTop() + openLoginBtn.getBottom()) / 2;
            // Twice the larger side of the container makes sure the circle covers the whole screen
            // from any start point; a 1080 by 1920 container gives a radius of 3840.
            float finalRadius = Math.max(relativeLayout.getWidth(), relativeLayout.getHeight()) * 2;
            Animator anim = ViewAnimationUtils.createCircularReveal(loginLayout, x, y, 0, finalRadius);
            anim.setDuration(700);
            openLoginBtn.setVisibility(View.GONE);
            openSignUpBtn.setVisibility(View.GONE);
            txtGuestLogin.setVisibility(View.GONE);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    setVisiblity(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The layout has to be visible before start, or the reveal has nothing to draw.
            loginLayout.setVisibility(View.VISIBLE);
            anim.start();
            // The flag flips as the animation starts, not when it ends, so a second tap during the
            // animation runs the other branch.
            isLoginClosed = false;
        } else {
            int x = (imgBack.getLeft() + imgBack.getRight()) / 2;
            int y = (imgBack.getTop() + imgBack.getBottom()) / 2;
            // Reverses the opening radius, measured on loginLayout, so the circle starts large
            // enough to cover it and shrinks to 0.
            float finalRadius = Math.max(loginLayout.getWidth(), loginLayout.getHeight()) * 2;
            Animator anim = ViewAnimationUtils.createCircularReveal(loginLayout, x, y, finalRadius, 0);
            anim.setDuration(400);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    loginLayout.setVisibility(View.GONE);
                    setVisiblity(true);
                    openLoginBtn.setVisibility(View.VISIBLE);
                    txtGuestLogin.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            isLoginClosed = true;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openLoginBtn:
                // Before Android 5 the form swaps in with no reveal, and the form fields still
                // fade in through setVisiblity(false).
                if (AppConstant.isAndroid5()) {
                    launchLogin();
                } else {
                    openLoginBtn.setVisibility(View.GONE);
                    openSignUpBtn.setVisibility(View.GONE);
                    txtGuestLogin.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    setVisiblity(false);
                }
                break;
            case R.id.loginBtn:
                // loginBtn and the guest text both go through requestLogin, differing only in the
                // flag passed.
                requestLogin(false);
                break;
            case R.id.txtGuestLogin:
                requestLogin(true);
                break;
            case R.id.txtOpenSignUp:
                // Registration opens only when a network is available; its result comes back
                // through onActivityResult under REGISTER_RESULT.
                if(AppConstant.isNetworkAvailable(this)) {
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    startActivityForResult(intent, REGISTER_RESULT);
                }else {
                    AppConstant.showNetworkError(this);
                }
                break;
            case R.id.txtForgotPassword:
                showForgotPasswordPopup();
                break;
            case R.id.imgBack:
                // With isLoginClosed false at this point, launchLogin() runs its closing branch.
                if (AppConstant.isAndroid5()) {
                    launchLogin();
                } else {
                    // Mirrors the end of the closing reveal in launchLogin without the animation.
                    loginLayout.setVisibility(View.GONE);
                    setVisiblity(true);
                    openLoginBtn.setVisibility(View.VISIBLE);
                    txtGuestLogin.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Overwritten by each requestLogin call with the current form values.
     */
    private String email;
    private String password;
    public ProgressDialog dialog;

    /**
     * Checks in order: email not empty, password not empty, network available. The first check
     * that fails shows its message and nothing is sent. Only when all three pass does it build and
     * start the login task.
     */
    private void requestLogin(boolean isGuest) {
        AppConstant.hideKeyboard(this, etEmail);
        // The email is trimmed but the password is kept exactly as typed, so leading or trailing
        // spaces count as part of the password.
        email = etEmail.getText().toString().trim();
        password = etPass.getText().toString();

        if (email.length() > 0) {
            if (password.length() > 0) {
                if (AppConstant.isNetworkAvailable(this)) {
                    try {
                        // The request body carries the credentials plus fixed device values. A
                        // JSONException from building it lands in the outer catch, which only
                        // prints it.
                        JSONStringer userJson = new JSONStringer().object()
                                .key("uname").value(email)
                                .key("pwd").value(password)
                                .key("deviceID").value("123")
                                .key("deviceName").value("sony")
                                .key("deviceType").value("Type")
                                .key("login_from").value("mobile")
                                .endObject();
                        // The task runs its callbacks on the UI thread. onPreExecute shows the
                        // shared dialog, and onPostExecute reads strings[0] as the HTTP status
                        // code and strings[1] as the response body.
                        PostRequestTask loginTask = new PostRequestTask(this, Constants.api + Constants.api_login, userJson.toString()) {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                LoginActivity.this.dialog.show();
                            }

                            @Override
                            protected void onPostExecute(String[] strings) {
                                super.onPostExecute(strings);
                                try {
                                    // The dialog is dismissed first, so it closes on every path,
                                    // including a parse error.
                                    if (LoginActivity.this.dialog.isShowing()) {
                                        LoginActivity.this.dialog.dismiss();
                                    }
                                    // A status that is not a number makes parseInt throw, which
                                    // ends in the catch with the unable-to-connect alert, the same
                                    // as any non-200 status.
                                    if (Integer.parseInt(strings[0]) == 200) {
                                        JSONObject jsonObject = new JSONObject(strings[1]);
                                        // Login succeeds only on HTTP 200 with an OK STATUS_TABLE.
                                        // Then the first RESULT object is stored as the user data,
                                        // the login flag is saved, MainActivity starts and this
                                        // activity finishes.
                                        if (AppConstant.isStatusOk(JSONData.getJSONArray(jsonObject, "STATUS_TABLE"))) {
                                            JSONObject jsonObjectResults = JSONData.getJSONArray(jsonObject, "RESULT").getJSONObject(0);
                                            UserDataPreferences.saveLoginStatus(LoginActivity.this, true);
                                            UserDataPreferences.saveUserData(jsonObjectResults.toString(), LoginActivity.this);
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                            finish();
                                            // Called after finish so the custom animations replace
                                            // the default transition between the two screens.
                                            overridePendingTransition(R.anim.animation, R.anim.animation2);

                                        } else {
                                            // A 200 response with a failed status shows the
                                            // server's own status message in an alert.
                                            AppConstant.showSingleButtonAlertDialog(LoginActivity.this, "Message",
                                                    AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                        }
                                    } else {
                                        AppConstant.unableConnectServer(LoginActivity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppConstant.unableConnectServer(LoginActivity.this);
                                }
                            }
                        };
                        loginTask.execute();
                    } catch (Exception e) {
                        // Failures while building or starting the task are only printed; the user
                        // sees no message.
                        e.printStackTrace();
                    }
                } else {
                    AppConstant.showNetworkError(this);
                }
            } else {
                AppConstant.showToastLong(this, "Please enter password");
            }
        } else {
            AppConstant.showToastLong(this, "Please enter email id");
        }

    }

    AlertDialog.Builder alert;

    @Override
    public void onBackPressed() {
        // Back always closes the activity, even while the login form is open.
        finish();
    }
    private EditText etForgotPass;
    /**
     * Builds a new full-screen, untitled popup on a transparent background each time it is called.
     * Its local etEmail is looked up in the popup and hides the activity field of the same name.
     * OK and the keyboard's Done key on the user field run the same checks before the popup closes
     * and forgotPassword runs.
     */
    public void showForgotPasswordPopup() {
        final Dialog forgotPasswordPopup = new Dialog(this);
        forgotPasswordPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        forgotPasswordPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordPopup.setContentView(R.layout.forgot_password_popup);
        forgotPasswordPopup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        forgotPasswordPopup.setCancelable(true);
        forgotPasswordPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        final EditText etEmail = (EditText) forgotPasswordPopup.findViewById(R.id.etEmail);
        final EditText etUser = (EditText) forgotPasswordPopup.findViewById(R.id.etUser);
        TextView txtCancel = (TextView) forgotPasswordPopup.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) forgotPasswordPopup.findViewById(R.id.txtOk);
        if(AppConstant.isAndroid5()) {
            txtCancel.setBackground(getDrawable(R.drawable.ripple_accent));
            txtOk.setBackground(getDrawable(R.drawable.ripple_accent));
        }
        etUser.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done checks that the email is not empty, then that its format is valid, then
                // that the user name is not empty. The first check that fails shows a toast and
                // leaves the popup open.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppConstant.hideKeyboard(LoginActivity.this, v);
                    if (etEmail.getText().toString().trim().length() > 0) {
                        if (AppConstant.isValidEmailAddress(etEmail.getText().toString().trim())) {
                            if(etUser.getText().toString().trim().length()>0) {
                                forgotPasswordPopup.dismiss();
                                forgotPassword(etEmail.getText().toString().trim(),etUser.getText().toString().trim());
                            }else{
                                AppConstant.showToastLong(LoginActivity.this,"Please enter valid user name");
                            }
                            etUser.requestFocus();
                        } else {
                            AppConstant.showToastLong(LoginActivity.this, "Please enter valid email");
                        }
                        etEmail.requestFocus();
                    } else {
                        AppConstant.showToastLong(LoginActivity.this, "Please enter email id");
                    }
                    etEmail.requestFocus();

                }
                // Returning false lets the platform go on with its default handling of the Done
                // action.
                return false;
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; nothing is sent.
                forgotPasswordPopup.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check order as the Done handler above, though the invalid-format message
                // here reads "valid email id".
                AppConstant.hideKeyboard(LoginActivity.this, v);
                if (etEmail.getText().toString().trim().length() > 0) {
                    if (AppConstant.isValidEmailAddress(etEmail.getText().toString().trim())) {
                        if(etUser.getText().toString().trim().length()>0) {
                            forgotPasswordPopup.dismiss();
                            forgotPassword(etEmail.getText().toString().trim(),etUser.getText().toString().trim());
                        }else{
                            AppConstant.showToastLong(LoginActivity.this,"Please enter valid user name");
                        }
                        etUser.requestFocus();
                    } else {
                        AppConstant.showToastLong(LoginActivity.this, "Please enter valid email id");
                    }
                    etEmail.requestFocus();
                } else {
                    AppConstant.showToastLong(LoginActivity.this, "Please enter email id");
                }
                etEmail.requestFocus();
            }
        });
        forgotPasswordPopup.show();
    }

    /**
     * Sends the email and user name as encoded query parameters. An HTTP 200 shows the server's
     * status message; other statuses and parse failures show the unable-to-connect alert.
     * Always returns true, whatever the outcome.
     */
    private boolean forgotPassword(String strEmail, String strUsername) {
        if(AppConstant.isNetworkAvailable(this)) {
            try {
                GetRequestTask forgetPasswordTask = new GetRequestTask(this, Constants.api + Constants.api_forgot_password, "email=" + URLEncoder.encode(strEmail, "UTF-8") + "&uname=" + URLEncoder.encode(strUsername, "UTF-8")) {
                    // This task uses its own progress dialog, created in onPreExecute, not the
                    // activity's shared login dialog.
                    private ProgressDialog dialog;


                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dialog = new ProgressDialog(LoginActivity.this);
                        dialog.setMessage("Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    protected void onPostExecute(String[] strings) {
                        super.onPostExecute(strings);
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Any 200 response shows the server's status message, whether the
                            // request succeeded or not.
                            if (Integer.parseInt(strings[0]) == 200) {
                                JSONObject jsonObject = new JSONObject(strings[1]);
                                AppConstant.showSingleButtonAlertDialog(LoginActivity.this, "Message",
                                        AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));

                            } else {
                                AppConstant.unableConnectServer(LoginActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppConstant.unableConnectServer(LoginActivity.this);
                        }

                    }
                };
                 forgetPasswordTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            AppConstant.showNetworkError(this);
        }
        // The result does not depend on the network check or the request.
        return true;
    }
}

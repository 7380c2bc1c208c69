/*
 * Copies each of the twelve login-screen views into the matching LoginActivity field by resource
 * id, and clears those fields again. ButterKnife.inject(this) in LoginActivity.onCreate drives
 * inject once the layout is set. reset undoes exactly the fields that inject sets. Because the
 * fields are assigned directly on the target, they must stay visible to this package.
 */
package com.example.rahulpatel.myapplication.userinterface.LogInSignUp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.customcontroll.TypefacedTextView;

public class LoginActivity$$ViewInjector<T extends com.example.rahulpatel.myapplication.userinterface.LogInSignUp.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the view up in source by id and fails with the quoted
   * field description if the layout lacks it. castView then converts it to the field's declared
   * type, such as Button, EditText or TypefacedTextView. A layout edit that drops or changes the
   * type of any of these ids fails here, before the activity uses the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.openLoginBtn, "field 'openLoginBtn'");
    target.openLoginBtn = finder.castView(view, R.id.openLoginBtn, "field 'openLoginBtn'");
    view = finder.findRequiredView(source, R.id.openSignUpBtn, "field 'openSignUpBtn'");
    target.openSignUpBtn = finder.castView(view, R.id.openSignUpBtn, "field 'openSignUpBtn'");
    view = finder.findRequiredView(source, R.id.txtGuestLogin, "field 'txtGuestLogin'");
    target.txtGuestLogin = finder.castView(view, R.id.txtGuestLogin, "field 'txtGuestLogin'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.etPass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.loginLayout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.txtLogin, "field 'txtLogin'");
    target.txtLogin = finder.castView(view, R.id.txtLogin, "field 'txtLogin'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    target.txtForgotPassword = finder.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    view = finder.findRequiredView(source, R.id.txtOpenSignUp, "field 'txtOpenSignUp'");
    target.txtOpenSignUp = finder.castView(view, R.id.txtOpenSignUp, "field 'txtOpenSignUp'");
  }

  /**
   * Sets every field that inject assigned back to null, so the target no longer holds references
   * to the views.
   */
  @Override public void reset(T target) {
    target.openLoginBtn = null;
    target.openSignUpBtn = null;
    target.txtGuestLogin = null;
    target.etEmail = null;
    target.etPass = null;
    target.loginBtn = null;
    target.loginLayout = null;
    target.imgBack = null;
    target.txtLogin = null;
    target.relativeLayout = null;
    target.txtForgotPassword = null;
    target.txtOpenSignUp = null;
  }
}

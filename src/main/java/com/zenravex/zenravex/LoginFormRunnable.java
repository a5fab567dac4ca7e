/*
 * Swaps LoginActivity's loading screen for the login form, making the form visible and hiding the
 * loading layout.
 */
package com.zenravex.zenravex;

import android.view.View;

class LoginFormRunnable implements Runnable {
    LoginActivity loginActivity;

    LoginFormRunnable(LoginActivity activity) {
        loginActivity = activity;
    }

    public void run() {
        loginActivity.loginLayout.setVisibility(View.VISIBLE);
        loginActivity.loadingLayout.setVisibility(View.GONE);
    }
}

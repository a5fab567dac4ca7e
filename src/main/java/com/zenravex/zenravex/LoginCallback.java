/*
 * Handles the login response for LoginActivity: the progress dialog is shown when the request
 * starts and dismissed on every outcome. On status 1 the entered credentials are saved in the app
 * object and in the userinfo preferences. The profile fields from the response are copied to the
 * app object, and MainActivity replaces the login screen. Other statuses, parse errors and network
 * failures each show their own toast.
 */
package com.zenravex.zenravex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends AsyncHttpResponseHandler {
    LoginActivity loginActivity;

    LoginCallback(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onStart() {
        loginActivity.progressDialog.show();
    }

    @Override
    public void onSuccess(String response) {
        Log.d("", "http onSuccess");
        loginActivity.progressDialog.dismiss();

        try {
            JSONObject resp = new JSONObject(response);
            int status = resp.getInt("status");

            if (status == 1) {

                // Credentials are read from the edit fields when the response arrives, not when
                // the request was sent; the user name is trimmed, and the password is kept as
                // typed.
                loginActivity.app.account = loginActivity.userNameEdit.getText().toString().trim();
                loginActivity.app.password = loginActivity.passwordEdit.getText().toString();

                SharedPreferences settings = loginActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                settings.edit().putString("USERNAME", loginActivity.app.account).commit();
                settings.edit().putString("USERPASS", loginActivity.app.password).commit();

                // These reads come after the credentials are stored, so a reply missing a profile
                // field still leaves the login saved but stays on this screen.
                loginActivity.app.babyName = resp.getString("nick_name");
                loginActivity.app.className = resp.getString("class_name");
                loginActivity.app.schoolName = resp.getString("school");

                Intent intent = new Intent(loginActivity, MainActivity.class);
                loginActivity.startActivity(intent);
                loginActivity.finish();
            } else {
                Toast.makeText(loginActivity, "登录失败，用户名或密码错误", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(loginActivity, "登录失败，数据解析出错", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error) {
        Log.d("", "http onFailure");
        loginActivity.progressDialog.dismiss();

        Toast.makeText(loginActivity, "登录失败，请检查网络", Toast.LENGTH_LONG).show();
    }

}

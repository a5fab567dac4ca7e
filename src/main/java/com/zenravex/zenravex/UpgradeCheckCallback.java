/*
 * Checks the update reply for LoginActivity: when code is 1 and the server's versionCode is higher
 * than the installed one, showUpdateDialog is called with the APK address. Every other outcome,
 * including a network failure, ends with no message.
 */
package com.zenravex.zenravex;

import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeCheckCallback extends AsyncHttpResponseHandler {
    LoginActivity loginActivity;

    UpgradeCheckCallback(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        Log.d("", response);
        try {
            JSONObject resp = new JSONObject(response);
            int code = resp.getInt("code");

            if (code == 1) {
                JSONObject info = resp.getJSONObject("data");
                int versionCode = info.getInt("versionCode");
                String url = info.getString("url");

                // If the package lookup fails, the check ends without a dialog.
                try {
                    int currentVersionCode = loginActivity.getPackageManager().getPackageInfo(loginActivity.getPackageName(), 0).versionCode;
                    // The comparison is strictly greater: server 12 against installed 11 opens the
                    // dialog, while 11 against 11 does nothing.
                    if (versionCode > currentVersionCode) {
                        Log.d("", "有新版本了" + url);
                        loginActivity.showUpdateDialog("有新版本了", url);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            } else {
                String msg = resp.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error) {
    }


}

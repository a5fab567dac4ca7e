/*
 * Handles the camera list response for VodActivity: the progress bar is shown while the request
 * runs. On status 1 the activity's items are replaced with the parsed cameras and shown through a
 * mode 1 CameraListAdapter with arrow rows. VodCameraClickListener is then wired in, so a tap
 * loads that camera's recordings.
 */
package com.zenravex.zenravex;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VodCameraListCallback extends AsyncHttpResponseHandler {
    VodActivity vodActivity;

    VodCameraListCallback(VodActivity activity) {
        vodActivity = activity;
    }

    @Override
    public void onStart() {
        vodActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        vodActivity.progressBar.setVisibility(View.GONE);

        try {
            JSONObject resp = new JSONObject(response);
            int status = resp.getInt("status");

            if (status == 1) {
                JSONArray camera_list = resp.getJSONArray("camera_list");
                // Clearing first means a parse error partway through leaves only the cameras read
                // so far, and the list is not rebound.
                vodActivity.items.clear();

                for (int i = 0; i < camera_list.length(); i++) {
                    CameraItem item = new CameraItem();
                    JSONObject obj = camera_list.getJSONObject(i);
                    // Only name, iconUrl and id are read, so url stays null and open stays 0; mode
                    // 1 rows never show open.
                    item.name = obj.getString("name");
                    item.iconUrl = obj.getString("iurl");
                    item.id = obj.getInt("id");

                    vodActivity.items.add(item);
                }
                vodActivity.listAdapter = new CameraListAdapter(vodActivity, vodActivity.items, 1);
                vodActivity.listView.setAdapter(vodActivity.listAdapter);
                vodActivity.listAdapter.notifyDataSetChanged();
                vodActivity.listView.setOnItemClickListener(new VodCameraClickListener(this));

            } else {
                // Any status other than 1 is shown as expired credentials.
                Toast.makeText(vodActivity, "密码已失效，请重新登录", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(vodActivity, "数据解析出错", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error) {
        vodActivity.progressBar.setVisibility(View.GONE);
    }


}

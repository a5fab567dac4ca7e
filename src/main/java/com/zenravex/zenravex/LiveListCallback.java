/*
 * Handles the live camera list response: LiveActivity's progress bar is shown while the request
 * runs. On status 1 the activity's items are replaced with the parsed cameras and bound to the
 * list view through a mode 0 CameraListAdapter. LiveItemClickListener is then installed, and it
 * reaches the activity again through this callback.
 */
package com.zenravex.zenravex;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LiveListCallback extends AsyncHttpResponseHandler {
    LiveActivity liveActivity;

    LiveListCallback(LiveActivity activity) {
        liveActivity = activity;
    }

    @Override
    public void onStart() {
        liveActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        liveActivity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject resp = new JSONObject(response);
            int status = resp.getInt("status");

            if (status == 1) {
                JSONArray camera_list = resp.getJSONArray("camera_list");
                // Items are cleared before parsing, so a JSONException partway through leaves only
                // the cameras read so far, and the list is not rebound.
                liveActivity.items.clear();

                for (int i = 0; i < camera_list.length(); i++) {
                    CameraItem item = new CameraItem();
                    JSONObject obj = camera_list.getJSONObject(i);
                    item.name = obj.getString("name");
                    item.url = obj.getString("url");
                    item.iconUrl = obj.getString("iurl");
                    item.id = obj.getInt("id");
                    item.open = obj.getInt("open");

                    liveActivity.items.add(item);
                }
                liveActivity.adapter = new CameraListAdapter(liveActivity, liveActivity.items, 0);
                liveActivity.listView.setAdapter(liveActivity.adapter);
                liveActivity.adapter.notifyDataSetChanged();
                liveActivity.listView.setOnItemClickListener(new LiveItemClickListener(this));

            } else {
                // Any status other than 1 is shown as expired credentials, and the list is not
                // rebound.
                Toast.makeText(liveActivity, "密码已失效，请重新登录", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(liveActivity, "数据解析出错", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error) {
        // On failure the bar is hidden and nothing else changes.
        liveActivity.progressBar.setVisibility(View.GONE);
    }


}

/*
 * Handles the server's play check for one live camera: LiveActivity's progress bar is shown while
 * the check runs. On status 1, PlayActivity is started for the camera chosen at tap time. The
 * activity is reached through the click listener and its LiveListCallback.
 */
package com.zenravex.zenravex;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class LivePlayCallback extends AsyncHttpResponseHandler {
    LiveItemClickListener itemClickOwner;
    private final CameraItem cameraItem;

    LivePlayCallback(LiveItemClickListener owner, CameraItem item) {
        itemClickOwner = owner;
        cameraItem = item;
    }

    @Override
    public void onStart() {
        itemClickOwner.liveListCallback.liveActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        itemClickOwner.liveListCallback.liveActivity.progressBar.setVisibility(View.GONE);

        try {
            JSONObject resp = new JSONObject(response);
            int status = resp.getInt("status");

            if (status == 1) {
                // 跳转到播放
                Intent playActivityIntent = new Intent(
                        itemClickOwner.liveListCallback.liveActivity,
                        PlayActivity.class);
                // The stream address and title come from the stored list item, not from this
                // response, which only supplies status; visible is passed as View.GONE.
                playActivityIntent.putExtra("url", cameraItem.url);
                playActivityIntent.putExtra("title", cameraItem.name);
                playActivityIntent.putExtra("visible", View.GONE);
                itemClickOwner.liveListCallback.liveActivity.startActivity(playActivityIntent);
            } else {
                // Any other status is reported as the camera not being open yet, and no player
                // starts.
                Toast.makeText(itemClickOwner.liveListCallback.liveActivity, "摄像头未到开放时间", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(itemClickOwner.liveListCallback.liveActivity, "数据解析出错", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A network failure only hides the bar; the user gets no message.
        itemClickOwner.liveListCallback.liveActivity.progressBar.setVisibility(View.GONE);
    }


}

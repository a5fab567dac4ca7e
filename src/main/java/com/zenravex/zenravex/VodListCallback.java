/*
 * Handles the recording list response for one camera: VodActivity's progress bar is shown while
 * the request runs. On status 1, each entry of vod_list is parsed into a CameraItem and appended
 * to detailItems. The detail list view is then given a new mode 1 adapter over that list and a
 * VodItemClickListener, which opens the player for a tapped recording.
 */
package com.zenravex.zenravex;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VodListCallback extends AsyncHttpResponseHandler {
    VodActivity vodActivity;

    VodListCallback(VodActivity activity) {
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
                JSONArray vod_list = resp.getJSONArray("vod_list");

                for (int i = 0; i < vod_list.length(); i++) {
                    CameraItem item = new CameraItem();
                    JSONObject obj = vod_list.getJSONObject(i);
                    item.name = obj.getString("name");
                    item.url = obj.getString("url");
                    item.iconUrl = obj.getString("iurl");
                    item.id = obj.getInt("id");

                    // This method appends to detailItems and does not clear it first.
                    vodActivity.detailItems.add(item);
                }
                vodActivity.detailAdapter = new CameraListAdapter(vodActivity, vodActivity.detailItems, 1);
                vodActivity.detailListView.setAdapter(vodActivity.detailAdapter);
                vodActivity.detailAdapter.notifyDataSetChanged();
                vodActivity.detailListView.setOnItemClickListener(new VodItemClickListener(this));
            } else {
                // Any status other than 1 is shown as expired credentials; a parse error shows its
                // own toast and binds nothing new.
                Toast.makeText(vodActivity, "密码已失效，请重新登录", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(vodActivity, "数据解析出错", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error) {
        // Failure only hides the progress bar.
        vodActivity.progressBar.setVisibility(View.GONE);
    }


}

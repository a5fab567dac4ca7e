/*
 * Handles a tap on a live camera row by asking the server whether that camera may be played. The
 * answer goes to a LivePlayCallback that carries the tapped item.
 */
package com.zenravex.zenravex;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.http.AsyncHttpClient;

import java.net.URLEncoder;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
    LiveListCallback liveListCallback;

    LiveItemClickListener(LiveListCallback callback) {
        liveListCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CameraItem item = liveListCallback.liveActivity.items.get(position);
        // 再请求播放地址
        if (liveListCallback.liveActivity.playClient != null) {
            // One client is shared per activity. Requests tied to the activity that have not
            // started yet are cancelled, and running ones are left to finish.
            liveListCallback.liveActivity.playClient.cancelRequests(liveListCallback.liveActivity, false);
        } else {
            liveListCallback.liveActivity.playClient = new AsyncHttpClient();
        }

        // The query sends op, a=play, the URL-encoded account and password from the app object,
        // and the tapped camera's id.
        String url = "http://www.camera-service.example/" + "api.php?op=app_a&a=play&u=" + URLEncoder.encode(liveListCallback.liveActivity.app.account) + "&p=" + URLEncoder.encode(liveListCallback.liveActivity.app.password) + "&id=" + item.id;

        liveListCallback.liveActivity.playClient.get(liveListCallback.liveActivity, url, new LivePlayCallback(this, item));
    }

}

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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CameraItem item = liveListCallback.liveActivity.items.get(i);
        // 再请求播放地址
        if (liveListCallback.liveActivity.clientAlt != null) {
            liveListCallback.liveActivity.clientAlt.cancelRequests(liveListCallback.liveActivity, false);
        } else {
            liveListCallback.liveActivity.clientAlt = new AsyncHttpClient();
        }

        String url = "http://www.camera-service.example/" + "api.php?op=app_a&a=play&u=" + URLEncoder.encode(liveListCallback.liveActivity.app.account) + "&p=" + URLEncoder.encode(liveListCallback.liveActivity.app.password) + "&id=" + item.id;

        AsyncHttpClient client = liveListCallback.liveActivity.clientAlt;
        client.get(liveListCallback.liveActivity, url, new LivePlayCallback(LiveItemClickListener.this, item));
    }

}

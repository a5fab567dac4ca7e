package com.zenravex.zenravex;

import android.view.View;
import android.widget.AdapterView;

class VodCameraClickListener implements AdapterView.OnItemClickListener {
    VodCameraListCallback cameraCallback;

    VodCameraClickListener(VodCameraListCallback callback) {
        cameraCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CameraItem item = cameraCallback.vodActivity.items.get(i);
        cameraCallback.vodActivity.requestVodList(item.id);
    }
}

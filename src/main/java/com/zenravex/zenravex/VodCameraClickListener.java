/*
 * Handles a tap in VodActivity's camera list by requesting that camera's recordings through
 * requestVodList with its id; the position indexes vodActivity.items.
 */
package com.zenravex.zenravex;

import android.view.View;
import android.widget.AdapterView;

class VodCameraClickListener implements AdapterView.OnItemClickListener {
    VodCameraListCallback cameraCallback;

    VodCameraClickListener(VodCameraListCallback callback) {
        cameraCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CameraItem item = cameraCallback.vodActivity.items.get(position);
        cameraCallback.vodActivity.requestVodList(item.id);
    }
}

/*
 * Handles a tap on a recording in VodActivity's detail list by starting PlayActivity. The
 * recording's url is passed as url, its name as title, and visible is set to true. The position
 * indexes detailItems, the list that VodListCallback fills.
 */
package com.zenravex.zenravex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VodItemClickListener implements AdapterView.OnItemClickListener {
    VodListCallback vodListCallback;

    VodItemClickListener(VodListCallback callback) {
        vodListCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CameraItem item = vodListCallback.vodActivity.detailItems.get(position);

        // 跳转到播放
        Intent playActivityIntent = new Intent(
                vodListCallback.vodActivity,
                PlayActivity.class);
        playActivityIntent.putExtra("url", item.url);
        playActivityIntent.putExtra("title", item.name);
        playActivityIntent.putExtra("visible", true);
        vodListCallback.vodActivity.startActivity(playActivityIntent);


    }
}

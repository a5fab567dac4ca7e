/*
 * Caches one list row's views so recycled rows skip findViewById.
 */
package com.zenravex.zenravex;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView arrowText;
    public TextView nameText;
    public ImageView openIcon;
}

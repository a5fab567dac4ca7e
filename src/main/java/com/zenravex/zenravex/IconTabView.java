/*
 * Builds a tab indicator as a vertical, centered LinearLayout that holds an optional icon above an
 * optional white label, always on the home_tabhost background.
 */
package com.zenravex.zenravex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签页指示视图：可选图标加文字
 **/
public final class IconTabView extends LinearLayout {
    private TextView label;

    public IconTabView(Context context, String labelText, int iconId) {
        super(context);
        // An iconId of -1 means no icon; any other value is used as a drawable resource id.
        if (iconId != -1) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(iconId);
            setGravity(Gravity.CENTER);
            setOrientation(LinearLayout.VERTICAL);
            addView(imageView);
        }
        label = new TextView(context);

        // An empty label adds no TextView, although one is still created; a null label would throw
        // a NullPointerException here.
        if (!labelText.equals("")) {
            label.setText(labelText);
            // Text is 15 sp on text-only tabs and 12 sp when an icon sits above it; padding is 2
            // px on top and 1 px below.
            if (iconId == -1) {
                label.setTextSize(15);
            } else {
                label.setTextSize(12);
            }
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.TRANSPARENT);
            label.setTextColor(Color.WHITE);
            label.setPadding(0, 2, 0, 1);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            label.setLayoutParams(params);
            setGravity(Gravity.CENTER);
            setOrientation(LinearLayout.VERTICAL);
            addView(label);
        }
        setBackgroundDrawable(getResources().getDrawable(R.drawable.home_tabhost));
    }
}

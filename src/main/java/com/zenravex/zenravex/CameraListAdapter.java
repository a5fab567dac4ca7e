/*
 * Adapts a list of CameraItem objects to ListView rows, inflating list_item rows and reusing them
 * through a ViewHolder kept in each row's tag. The mode given at construction decides the row
 * style: mode 0 shows an open-state icon and hides the arrow, and any other value shows the arrow
 * and hides the icon.
 */
package com.zenravex.zenravex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class CameraListAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList();
    private LayoutInflater inflater;
    private int mode;


    public CameraListAdapter(Context context, List items, int mode) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, not a copy, so later changes to it appear after
        // notifyDataSetChanged.
        this.items = items;
        this.context = context;
        this.mode = mode;//1是VOD 0是LIVE
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.arrowText = (TextView) convertView
                    .findViewById(R.id.tvArrow);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.openIcon = (ImageView) convertView.findViewById(R.id.ivOpen);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CameraItem bean = (CameraItem) items.get(position);
        holder.nameText.setText(bean.name);
        if (mode == 0) {//直播模式
            holder.arrowText.setVisibility(View.GONE);
            holder.openIcon.setVisibility(View.VISIBLE);
            // Rows are recycled, so both branches must set the image: open 0 shows the board
            // drawable, and any other value clears it.
            if (bean.open == 0) {
                holder.openIcon.setImageResource(R.drawable.board);
            } else {
                holder.openIcon.setImageDrawable(null);
            }
        } else {//点播模式
            holder.arrowText.setVisibility(View.VISIBLE);
            holder.openIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}

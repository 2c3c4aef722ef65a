/*
 * Fills list rows from two parallel arrays, giving each position a title and an image resource in
 * R.layout.listview_item. New rows keep a ViewHolder in their view tag, so getView looks up child
 * views only when it inflates a row.
 */
package com.taltatro.mohamedalaoua;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * No-frill basic ArrayAdapter.
 */
public class MyAdapter extends ArrayAdapter<String> {

    String[] names;
    int[] images;
    Context mContext;

    /**
     * The superclass gets no items, so getCount is overridden. names and images are parallel
     * arrays, and images must be at least as long as names.
     */
    public MyAdapter(Context context, String[] namesList, int[] imgid) {
        super(context, R.layout.listview_item);
        names= namesList;
        images=imgid;
        mContext=context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View rowView = convertView;
        // A new row is inflated with attachToRoot false, because the list attaches it. Its child
        // views are looked up once and stored as the tag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.listview_item, parent, false);
            holder.mImage = rowView.findViewById(R.id.imageView);
            holder.mName = rowView.findViewById(R.id.textView);
            rowView.setTag(holder);
        } else {
            // Reused rows take their holder from the tag, skipping the findViewById lookups.
            holder = (ViewHolder) rowView.getTag();
        }
        // Both views are set on every call, since a recycled row still shows the previous
        // position's data.
        holder.mImage.setImageResource(images[position]);
        holder.mName.setText(names[position]);
        return rowView;
    }

    /**
     * Static, so each holder keeps no reference to an adapter instance.
     */
    static class ViewHolder {

        ImageView mImage;
        TextView mName;
    }

}

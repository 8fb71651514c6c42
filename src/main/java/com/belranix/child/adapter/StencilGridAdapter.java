/*
 * Adapts archive templates to grid cells. Each cell shows the template's icon, decoded from the
 * app assets by file name, and the template's title. The adapter reads from the list it was given,
 * so changes to that list appear on the next redraw.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.model.TemplateObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The archive templates to choose from: each one's icon from the assets, and its title.
 */
public class StencilGridAdapter extends BaseAdapter {

    private final Activity activity;

    private final ArrayList<TemplateObject> templates;

    public StencilGridAdapter(Activity activity, ArrayList<TemplateObject> templates) {
        this.activity = activity;
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public TemplateObject getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
        }
        TemplateObject template = getItem(position);
        // The asset stream is closed automatically. If the icon file cannot be opened, the error
        // is logged and the image view is left as it was, which for a reused cell is the previous
        // icon.
        try (InputStream in = activity.getAssets().open(template.icon)) {
            ((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(template.title);
        return convertView;
    }
}

/*
 * Supplies the same asset-backed animal images to an AdapterView through BaseAdapter, without any
 * click handling. getView reuses a recycled view when one is passed in, reading its ViewHolder
 * from the view's tag, and always rebinds the image for the requested position. Items and ids are
 * simply the positions.
 */
package com.renlafen.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlafen.R;
import com.renlafen.dto.AnimalDTO;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AnimalPagerAdapter extends BaseAdapter {
    ArrayList<AnimalDTO> list;
    Context cxt;
    /**
     * A single holder slot shared by all calls and overwritten on every getView, so it only refers
     * to the view being built at that moment.
     */
    ViewHolder vholder;
    LayoutInflater inflater;
    public AnimalPagerAdapter(Context cxt, ArrayList<AnimalDTO> list){
        this.cxt = cxt;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the AnimalDTO at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(cxt);
        if(convertView == null) {
            // Inflated with a null parent, so layout params declared on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.animal_short_image, null);
            vholder = new ViewHolder();
            vholder.animal_image = (ImageView) convertView.findViewById(R.id.animal_image);
            convertView.setTag(vholder);
        }else {
            vholder = (ViewHolder) convertView.getTag();
        }
        Glide.with(cxt)
                .load(Uri.parse("file:///android_asset/"+list.get(position).getAnimal_name().replace(" ","").toLowerCase()+".jpeg"))
                .into(vholder.animal_image);
        return convertView;
    }

    public class ViewHolder {
        public ImageView animal_image;
    }
}

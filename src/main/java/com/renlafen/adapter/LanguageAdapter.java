/*
 * Feeds a list of LanguageDTO rows to a ListView, one language_item row per entry, showing that
 * entry's language text. getView inflates a row only when no recycled view is passed in. It keeps
 * the row's TextView in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
 */
package com.renlafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.R;
import com.renlafen.dto.LanguageDTO;

import java.util.ArrayList;

/**
 * BaseAdapter for the language dialog: one row per language, showing its name.
 */
public class LanguageAdapter extends BaseAdapter {
    /**
     * Held as given, not copied, so getCount and getView always read the caller's current list.
     */
    ArrayList<LanguageDTO> list;
    Context cxt;
    ViewHolder vholder;
    LayoutInflater inflater;
    public LanguageAdapter(Context cxt, ArrayList<LanguageDTO> list){
        this.cxt = cxt;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(cxt);
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.language_item, parent, false);
            vholder = new ViewHolder();
            vholder.language_name = (TextView) convertView.findViewById(R.id.language_name);
            convertView.setTag(vholder);
        }else {
            vholder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row never keeps the previous
        // language's text.
        vholder.language_name.setText(list.get(position).getLanguage_text());
        return convertView;
    }

    public class ViewHolder {
        public TextView language_name;
    }
}

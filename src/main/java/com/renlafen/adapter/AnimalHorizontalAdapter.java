/*
 * Binds a list of animals to RecyclerView rows, each an image loaded by Glide from the app's
 * assets, and reports taps to a callback supplied by the caller. Each asset file name is derived
 * from the animal's name, so the list must hold names that match bundled .jpeg files. The list and
 * callback are stored as given and read on each bind.
 */
package com.renlafen.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlafen.R;
import com.renlafen.dto.AnimalDTO;
import com.renlafen.util.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AnimalHorizontalAdapter extends RecyclerView.Adapter<AnimalHorizontalAdapter.MyViewHolder> {
    ArrayList<AnimalDTO> list;
    Context cxt;
    OnItemClickListener.OnItemClickCallback onclick;
    public AnimalHorizontalAdapter(Context cxt, ArrayList<AnimalDTO> list, OnItemClickListener.OnItemClickCallback onClick){
        this.cxt = cxt;
        this.list = list;
        this.onclick = onClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animal_short_image, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(cxt)
                .load(Uri.parse("file:///android_asset/"+list.get(position).getAnimal_name().replace(" ","").toLowerCase()+".jpeg"))
                .into(holder.animal_image);
        // A new listener on each bind captures the position at bind time, so a recycled view
        // reports the row it currently shows.
        holder.animal_image.setOnClickListener(new OnItemClickListener(position,onclick));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and nothing is bound.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView animal_image;
        public MyViewHolder(View itemView) {
            super(itemView);
            animal_image = (ImageView) itemView.findViewById(R.id.animal_image);
        }
    }
}

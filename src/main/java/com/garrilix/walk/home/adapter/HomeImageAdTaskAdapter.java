/*
 * Shows a RecyclerView grid of picture ads. Each cell is inflated from home_image_ad_item and
 * shows its picture, loaded with Glide, and its title. A tap hands the row's url to
 * DispatchActivity.openUrl with the tapped view's context. setData replaces the held rows, and
 * getItemCount and onBindViewHolder both read those rows by position.
 */
package com.garrilix.walk.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;

import java.util.ArrayList;
import java.util.List;

/** The cells of a picture-ad grid: picture and title; a tap opens the ad's url. */
public class HomeImageAdTaskAdapter extends RecyclerView.Adapter<HomeImageAdTaskAdapter.Holder> {
    private final List<HomeImageAdTask.DataBean.ListBean> data = new ArrayList<>();

    /**
     * Clears the adapter's own list and copies the given rows into it, so later changes to the
     * caller's list don't reach the grid; a null list makes addAll throw.
     */
    public void setData(List<HomeImageAdTask.DataBean.ListBean> list) {
        data.clear();
        data.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; parent only supplies
        // the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HomeImageAdTask.DataBean.ListBean item = data.get(position);
        holder.title.setText(item.getTitle());
        // Glide.with(holder.image) ties the load to the view, and into() replaces any load still
        // pending on a recycled cell.
        Glide.with(holder.image).load(item.getImage()).into(holder.image);
        // The listener is set again on every bind and captures this position's item, so a recycled
        // cell opens the url of the row it now shows.
        holder.itemView.setOnClickListener(v -> DispatchActivity.openUrl(v.getContext(), item.getUrl()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}

/*
 * RecyclerView adapter over the static ApplicationInfo.apps list. It inflates module_app_card for
 * each holder and fills the icon, name, description and rating on bind. A tap opens a market: URI
 * for the app's package. The item count and each bind read the same shared list, so the list must
 * not change without the adapter being notified.
 */
package com.zenrovia.developerapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One card per ApplicationInfo.apps entry; a tap opens that app's store page.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AppViewHolder> {

    private final Context context;

    public RVAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach false applies the parent's layout params and leaves attaching
        // to the RecyclerView.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.module_app_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // The list is read afresh on every bind; a position past the end throws if it shrinks
        // unnoticed.
        ApplicationInfo app = ApplicationInfo.apps.get(position);
        holder.icon.setImageResource(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.description.setText(app.getShortDesc());
        holder.rating.setRating(app.getRating());
        // The listener captures this row's app, so a rebound holder opens the new app's page;
        // starting it fails if no installed app handles market: URIs.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getPackageName()))));
    }

    @Override
    public int getItemCount() {
        return ApplicationInfo.apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView description;
        final RatingBar rating;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name_text);
            description = view.findViewById(R.id.app_description);
            rating = view.findViewById(R.id.app_rating);
        }
    }
}

/*
 * Shows a list of strings in a RecyclerView: each row inflates devdashboard_item_layout and its
 * BrowserViewHolder receives the string at that row's position through editPackage. The adapter
 * keeps reading the same list object it was given at construction.
 */
package cdiscount.mobile.devdashboard.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cdiscount.mobile.R;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<BrowserViewHolder> {

    private List<String> packages;

    public ListAdapter(List<String> packages) {
        this.packages = packages;
    }

    public void update (List<String> packages) {
        // The constructor's list is cleared and refilled in place rather than replaced, so the
        // caller's list changes too and must be mutable; notifyDataSetChanged then redraws every
        // row.
        this.packages.clear();
        this.packages.addAll(packages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrowserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.devdashboard_item_layout, parent, false);

        return new BrowserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrowserViewHolder holder, int position) {

        holder.editPackage(packages.get(position));
    }

    @Override
    public int getItemCount() {

        return packages.size();
    }
}

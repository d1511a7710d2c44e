/*
 * RecyclerView adapter that shows one row per entry in a list of string resource ids, binding each
 * id to the row's atvBenefit text.
 */
package com.ellavik.pdf;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavik.pdf.databinding.PlanFunctionalityRowBinding;

import java.util.List;

/**
 * Lists a plan's benefits, one plan_functionality_row per string id.
 */
public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied; later changes show only after the adapter is
     * notified.
     */
    private final List<Integer> benefits;

    public BenefitAdapter(List<Integer> benefits) {
        this.benefits = benefits;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PlanFunctionalityRowBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setText(int) resolves the entry as a string resource, so every element must be a valid
        // string id.
        holder.binding.atvBenefit.setText(benefits.get(position));
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PlanFunctionalityRowBinding binding;

        ViewHolder(PlanFunctionalityRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

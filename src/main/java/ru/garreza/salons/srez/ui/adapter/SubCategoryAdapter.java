/*
 * Lists service subcategories as tappable rows, each showing its title and, when nonzero, how many
 * of its services appear in a comma-separated id string. setData fills the serviceSubtypes list,
 * which binding and the holders' click handlers read by position; the two-argument form also
 * stores the selection string that getCount uses. Each bind starts a scroll animation chosen by
 * comparing the position with the last bound one, and detaching a row clears that animation.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.services.Service;
import ru.garreza.salons.srez.network.model.services.ServiceSubtype;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ServiceSubtype> serviceSubtypes = new ArrayList<>();
    OnClickListener listener;
    /**
     * Position of the most recently bound row; it starts at -1 so the first bind counts as moving
     * down.
     */
    private int lastPosition = -1;//  animate up down
    /**
     * Comma-separated service ids set by the two-argument setData; while it is null or empty,
     * every count is zero.
     */
    String selectServices;

    public SubCategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        Context context = categoryHolder.view.getContext();
        ServiceSubtype item = serviceSubtypes.get(position);
        int count = getCount(item);

        if (serviceSubtypes.size() != 0) {
            categoryHolder.tvTitle.setText(item.getTitle());
            // A zero count hides tvCount with GONE, so a recycled row does not keep showing an
            // earlier count.
            if (count != 0) {
                categoryHolder.tvCount.setText(Integer.toString(count));
                categoryHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.tvCount.setVisibility(View.GONE);

            }

        }

        //animate up down
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.anim_scroll_down : R.anim.anim_scroll_up);
        // Binding a position above the previous one plays the down animation, otherwise the up
        // one; scrolling back from row 5 to row 4 picks anim_scroll_up.
        categoryHolder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return serviceSubtypes.size();
    }


    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        View view;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public CategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A tap while a data change is pending has no position, and is skipped.
            view.setOnClickListener((View v) -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(serviceSubtypes.get(getAdapterPosition()));
                }
            });
        }
    }

    // animate up down
    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        // Stops any animation still running on a row leaving the window, so it does not carry over
        // when the holder is reused.
        holder.itemView.clearAnimation();
    }


    public void setData(List<ServiceSubtype> serviceSubtypes) {
        // A null or empty list is ignored, the current rows stay and nothing is notified.
        if (serviceSubtypes != null && serviceSubtypes.size() != 0) {
            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(serviceSubtypes);

            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the one-argument form, this always calls notifyDataSetChanged, so a new selection
     * alone refreshes the counts. An empty selection keeps the previous one.
     */
    public void setData(List<ServiceSubtype> serviceSubtypes, String selectServices) {
        if (serviceSubtypes != null && serviceSubtypes.size() != 0) {
            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(serviceSubtypes);
        }
        if (!TextUtils.isEmpty(selectServices)) {
            this.selectServices = selectServices;
        }
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(ServiceSubtype serviceSubtype);
    }

    /**
     * Counts the subtype's services whose id string matches one of the split ids; with
     * selectServices "3,7,9" and services with ids 3, 5 and 7 the result is 2.
     */
    private int getCount(ServiceSubtype serviceSubtype) {
        int count = 0;
        if (!TextUtils.isEmpty(selectServices)) {
            // Whole ids only: selectServices "12" does not count the service with id 1.
            List<String> ids = Arrays.asList(selectServices.split(","));
            for (Service service : serviceSubtype.getServices()) {
                if (ids.contains(service.getIdString())) {
                    count++;
                }
            }
        }
        return count;
    }

}

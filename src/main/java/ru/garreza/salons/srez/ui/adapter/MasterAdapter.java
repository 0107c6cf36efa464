/*
 * Shows masters as circular photos in a RecyclerView and reports a tapped master to the listener
 * given at construction. setData replaces the adapter's own list and redraws. onBindViewHolder
 * loads each photo with Glide, and each holder's click handler looks the master up by the holder's
 * current adapter position.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;

/**
 * The masters' photos in the carousel; a tap picks the master.
 */
public class MasterAdapter extends RecyclerView.Adapter<MasterAdapter.MasterHolder> {

    /**
     * The adapter owns this list; setData copies entries in, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<MasterInfo> masters = new ArrayList<>();
    private final onClickListener listener;

    public MasterAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MasterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master, parent, false));
    }

    @Override
    public void onBindViewHolder(MasterHolder holder, int position) {
        // Circle-cropped; placeholder_image shows while the photo loads and replaces it when
        // loading fails.
        Glide.with(holder.itemView)
                .load(masters.get(position).getPhoto())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image))
                .into(holder.ivMaster);
    }

    @Override
    public int getItemCount() {
        return masters.size();
    }

    public MasterInfo getItem(int position) {
        return masters.get(position);
    }

    public void setData(List<MasterInfo> masters) {
        this.masters.clear();
        this.masters.addAll(masters);
        notifyDataSetChanged();
    }

    public class MasterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_master)
        ImageView ivMaster;

        public MasterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // NO_POSITION (-1) occurs while a holder is being removed or before a pending data
                // change is laid out; skipping it avoids calling get(-1).
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onMasterClick(masters.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface onClickListener {
        void onMasterClick(MasterInfo masterInfo);
    }
}

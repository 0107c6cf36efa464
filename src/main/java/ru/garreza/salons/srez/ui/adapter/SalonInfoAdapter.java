/*
 * Shows salons in a RecyclerView with name, address and distance, and passes a tapped salon to the
 * listener. setData swaps in new content for the adapter's own list and redraws every row. Binding
 * reads the distance stored on each SalonsInfo.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;

/**
 * Lists salons with their address and, once known, their distance.
 */
public class SalonInfoAdapter extends RecyclerView.Adapter<SalonInfoAdapter.SalonHolder> {

    private final List<SalonsInfo> salons = new ArrayList<>();
    private final onClickListener listener;

    public SalonInfoAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SalonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SalonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salon, parent, false));
    }

    @Override
    public void onBindViewHolder(SalonHolder holder, int position) {
        SalonsInfo item = salons.get(position);
        holder.tvTitle.setText(item.getName());
        holder.tvDesc.setText(item.getAddress());
        // A negative distance, such as the -1 default, means unknown and shows nothing. Otherwise
        // the value is treated as metres, divided by 1000 and printed with one decimal, so 1234
        // becomes "1.2 км". Locale.US keeps the decimal separator a dot.
        holder.tvDistance.setText(item.getDistance() < 0 ? ""
                : String.format(Locale.US, "%.1f км", item.getDistance() / 1000));
    }

    @Override
    public int getItemCount() {
        return salons.size();
    }

    public void setData(List<SalonsInfo> salons) {
        this.salons.clear();
        this.salons.addAll(salons);
        // Distances set on the objects after this call reach rows already on screen only after
        // another notify or a rebind.
        notifyDataSetChanged();
    }

    public class SalonHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public SalonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // Skips NO_POSITION while the row is being removed or the list awaits layout.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(salons.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface onClickListener {
        void onClick(SalonsInfo salonsInfo);
    }
}

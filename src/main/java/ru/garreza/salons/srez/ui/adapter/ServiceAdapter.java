/*
 * Shows services with prices and check boxes, keeping each Service's checked flag in step with
 * taps and with the ids the caller selects. setServices loads the list and applies a selection.
 * setSelectServices and clearSelection re-mark every item, and setDataForPrice switches between
 * base and master-type prices; each of these redraws all rows. A row tap flips the model's flag
 * and tells the listener the new state, while the info view reports the service for details.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.services.Price;
import ru.garreza.salons.srez.network.model.services.Service;

/**
 * Services with a check each; a tap checks or unchecks one, the "i" asks for its details. Prices
 * are the master type's when set so.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {

    private final List<Service> services = new ArrayList<>();
    private final onClickListener listener;
    private boolean priceForMaster;
    /**
     * Compared with each Price's typeId; while it is null, base prices show even when
     * priceForMaster is true.
     */
    private Integer masterTypeId;

    public ServiceAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        Service item = services.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvPrice.setText(getPrice(item));
        holder.cbCheck.setChecked(item.getCheched());
    }

    private String getPrice(Service service) {
        // With priceForMaster true and masterTypeId 2, prices [type 1: 500, type 2: 700] give "700
        // р.". With no matching type or no prices list, it falls through to the base price.
        if (priceForMaster && masterTypeId != null && service.getPrices() != null) {
            for (Price price : service.getPrices()) {
                if (masterTypeId.equals(price.getTypeId())) {
                    return price.getTypePrice() + " р.";
                }
            }
        }
        // A base price of 500 gives "от 500 р." when startPrice is true and "500 р." when it is
        // false.
        return (service.getStartPrice() ? "от " : "") + service.getPrice() + " р.";
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public void setDataForPrice(boolean priceForMaster, Integer masterTypeId) {
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        notifyDataSetChanged();
    }

    public void setServices(List<Service> services, List<String> selectedIds) {
        this.services.clear();
        // The Service objects are shared with the caller, so the checked flags set below change
        // them for the caller too.
        this.services.addAll(services);
        setSelectServices(selectedIds);
    }

    /**
     * Checks exactly the services whose ids are given.
     */
    public void setSelectServices(List<String> selectedIds) {
        for (Service service : services) {
            // selectedIds must not be null. Ids are compared as strings, so "12" checks the
            // service with id 12.
            service.setCheched(selectedIds.contains(service.getIdString()));
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectServices(new ArrayList<>());
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        public ServiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Service service = services.get(getAdapterPosition());
                service.setCheched(!service.getCheched());
                // Sets the check box directly instead of notifying, so only this row changes.
                cbCheck.setChecked(service.getCheched());
                if (service.getCheched()) {
                    listener.onChecked(service);
                } else {
                    listener.onUnChecked(service);
                }
            });
            // item_service must contain tv_info. Its own listener takes the tap, so tapping it
            // does not toggle the check.
            view.findViewById(R.id.tv_info).setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onInfo(services.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface onClickListener {
        void onChecked(Service service);

        void onUnChecked(Service service);

        void onInfo(Service service);
    }
}

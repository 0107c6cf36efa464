/*
 * Modal that shows one service's title, description, price and duration, with a button that passes
 * the service to the Listener and then closes. The constructor stores its arguments before calling
 * init, because init reads them to fill the views. The select button is hidden when the service is
 * already checked.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.services.Price;
import ru.garreza.salons.srez.network.model.services.Service;

public class ServiceInfoDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.button)
    Button btnSelect;

    /**
     * When true and masterTypeId is non-null, getPrice looks for a price entry for that master
     * type first.
     */
    private boolean priceForMaster;
    private Integer masterTypeId;
    Service service;
    private Listener listener;

    public ServiceInfoDialog(@NonNull Context context, Service service, boolean priceForMaster, Integer masterTypeId, Listener listener) {
        super(context, R.style.SelectDialogStyle);
        this.listener = listener;
        this.service = service;
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        init();
    }

    private void init() {
        View view = getLayoutInflater().inflate(R.layout.dialog_service_info, null);
        // The content view is set before ButterKnife.bind so the annotated fields resolve against
        // this inflated view.
        super.setContentView(view);
        ButterKnife.bind(this, view);
        tvTitle.setText(service.getTitle());
        tvDesc.setText(service.getDesc());
        tvPrice.setText(getPrice(service));
        tvTime.setText(String.format("%d мин.", service.getMinutes()));

        // Lets a long description scroll inside its text view.
        tvDesc.setMovementMethod(new ScrollingMovementMethod());
        if (service.getCheched()) {
            btnSelect.setVisibility(View.GONE);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The master-type price wins if one matches. Otherwise the order is: range (when not a start
     * price and not empty), then "from" price, then plain price. The final return is not reached.
     */
    private String getPrice(Service service) {
        // Example: with masterTypeId 3 and prices [{typeId 1}, {typeId 3, typePrice 1500}], the
        // result is "1500 р."; with no matching entry it falls through to the service's own
        // fields.
        if (priceForMaster && masterTypeId != null) {
            if (service.getPrices() != null) {
                for (Price price : service.getPrices()) {
                    if (price.getTypeId().equals(masterTypeId)) {
                        return price.getTypePrice() + " р.";
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(service.getPriceRange()) && !service.getStartPrice()) {
            return service.getPriceRange() + " р.";
        } else if (service.getStartPrice()) {
            return "от " + service.getPrice() + " р.";
        } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())) {
            return String.format("%d р.", service.getPrice());
        }

        return service.getPrice() + " р.";
    }


    @OnClick(R.id.button)
    public void onSelect() {
        // The listener is told before dismiss, so it updates selection state while the dialog is
        // still showing.
        listener.onSelect(service);
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onCancel() {
        dismiss();
    }

    public interface Listener {
        void onSelect(Service service);
    }
}

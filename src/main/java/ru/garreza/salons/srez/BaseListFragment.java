/*
 * Builds the service choice's list screens on fragment_list. Subclasses fill the list through init
 * and initRecyclerView, and each change they hand back through updateAppointmentData also redraws
 * the summary of chosen services. The Next button moves on to the master choice and keeps this
 * list on the back stack.
 */
package ru.garreza.salons.srez;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garreza.salons.srez.ui.servicesign.MasterSelectionFragment;

/**
 * The shared list screen of the service lists: the list, and under it the chosen services with
 * their price and time and the button on to the master, date and time.
 */
public abstract class BaseListFragment extends BaseFragment {

    /**
     * These fields are protected or package-visible so the binder in this package can set them on
     * bind and clear them on unbind.
     */
    @BindView(R.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_summary)
    View llSummary;
    @BindView(R.id.tv_title)
    TextView tvServices;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;

    protected abstract void init();

    protected abstract void initRecyclerView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Views are bound before init, initRecyclerView and showSelection run, because all of them
        // may touch the bound views.
        ButterKnife.bind(this, view);
        init();
        initRecyclerView();
        showSelection();
        return view;
    }

    @Override
    protected void updateAppointmentData() {
        super.updateAppointmentData();
        // The summary is redrawn after every change, so the shown price and time follow the latest
        // selection.
        showSelection();
    }

    private void showSelection() {
        // An empty selection hides the whole summary and returns; the old text stays in the hidden
        // views until the next redraw.
        if (appointmentData.getSelectServices().isEmpty()) {
            llSummary.setVisibility(View.GONE);
            return;
        }
        llSummary.setVisibility(View.VISIBLE);
        tvServices.setText(appointmentData.getSelectServicesString());
        tvPrice.setText(getPriceText());
        tvTime.setText(getTimeText());
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // The empty title leaves the action bar title as it is, because showFragment skips empty
        // titles.
        showFragment(new MasterSelectionFragment(), "", true, true);
    }
}

/*
 * Runs the booking step after the services have been chosen, keeping every choice in
 * appointmentData. It asks for the masters of the current salon and services and shows them in a
 * carousel. Each time the carousel settles on a master, that master is recorded, the chosen date
 * is dropped, and the date radio group is refilled from the master's working days. Checking a date
 * requests its free slots, which fill the time group, and checking a time stores it on the current
 * DateItem. All requests report to setData, and the book button posts an Appointment once a user
 * and a time are present.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.Appointment;
import ru.garreza.salons.srez.network.model.DateItem;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.masterinfo.Slot;
import ru.garreza.salons.srez.ui.adapter.MasterAdapter;
import ru.garreza.salons.srez.ui.viewmodel.UserDataViewMode;

/**
 * Picks the master among those who do the chosen services (the chosen master first), one of the
 * master's working days and a free time on it, and posts the booking for the stored user.
 */
public class MasterSelectionFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener,
        MasterAdapter.onClickListener {

    /** Transition time of the masters' carousels, in ms. */
    public static final int TRANSITION_TIME = 150;
    /** How many days ahead the masters' working days are offered. */
    private static final String DAYS = "14";

    @BindView(R.id.master_view)
    DiscreteScrollView masterView;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.rg_dates)
    RadioGroup rgDates;
    @BindView(R.id.rg_times)
    RadioGroup rgTimes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private MasterAdapter masterAdapter;
    /**
     * Stays null until the observer delivers a signed-in user. While it is null, onBookClick
     * refuses to book.
     */
    private UserEntity userEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_selection, container, false);
        ButterKnife.bind(this, view);
        masterAdapter = new MasterAdapter(this);
        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        // Items away from the center are scaled down, to as little as 0.7 of their size.
        masterView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.7f).build());
        masterView.setItemTransitionTimeMillis(TRANSITION_TIME);
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
        // Clearing a group fires these listeners with id -1. findViewById then returns null, which
        // both handlers ignore.
        rgDates.setOnCheckedChangeListener((group, id) -> onDateChecked(group.findViewById(id)));
        rgTimes.setOnCheckedChangeListener((group, id) -> onTimeChecked(group.findViewById(id)));
        ViewModelProviders.of(this).get(UserDataViewMode.class).getUser().observe(this, user -> userEntity = user);
        // The answer arrives in setData as GET_MASTERS and fills the carousel.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), DAYS, null)
                .observe(this, this::setData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.appointment);
    }

    /**
     * One observer serves every request of this screen, so SUCCESS is dispatched on the response
     * type. LOADING and ERROR are handled the same way for all requests.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_MASTERS:
                        showMasters((List<MasterInfo>) response.getObject());
                        break;
                    case GET_SLOTS:
                        // Times are appended without clearing here. onDateChecked empties rgTimes
                        // before each request, so the new date's slots replace the old ones.
                        for (Slot slot : (List<Slot>) response.getObject()) {
                            addOption(rgTimes, slot.getTime());
                        }
                        break;
                    case POSTED_APPOINTMENT:
                        showToast(R.string.booked);
                        // Closes the whole hosting activity, not only this fragment.
                        getActivity().finish();
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * An empty list only shows an error, and the carousel stays empty.
     */
    private void showMasters(List<MasterInfo> masters) {
        if (masters.isEmpty()) {
            showToast(R.string.service_master_error);
            return;
        }
        MasterInfo current = appointmentData.getCurrentMaster();
        // Moves the master chosen earlier to the front. Example: for A, B, C with B current, at
        // i=1 B is removed and reinserted at 0, giving B, A, C. The later indexes then hold the
        // other masters again, so none of them match.
        for (int i = 0; current != null && i < masters.size(); i++) {
            if (masters.get(i).getId().equals(current.getId())) {
                masters.add(0, masters.remove(i));
            }
        }
        masterAdapter.setData(masters);
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        MasterInfo master = masterAdapter.getItem(adapterPosition);
        // A new master drops the chosen date, and the time with it, since both belonged to the
        // previous master.
        appointmentData.setCurrentMaster(master);
        appointmentData.setDateItem(null);
        updateAppointmentData();
        tvMasterName.setText(master.getName());
        tvPrice.setText(getPriceText());
        tvTime.setText(getTimeText());
        // Both groups are emptied before the dates are added. Clearing the check first makes the
        // listeners fire with no view, which they ignore.
        clear(rgDates);
        clear(rgTimes);
        for (String date : master.getWorkingDays()) {
            addOption(rgDates, date);
        }
    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        // Compares by reference, so only an object taken from this adapter matches. The carousel
        // then scrolls to that position.
        for (int i = 0; i < masterAdapter.getItemCount(); i++) {
            if (masterAdapter.getItem(i) == masterInfo) {
                masterView.smoothScrollToPosition(i);
            }
        }
    }

    /** A date asks for the master's free times on it. */
    private void onDateChecked(View option) {
        if (option != null) {
            // The tag holds the same text the option was built from in addOption.
            appointmentData.setDateItem(new DateItem((String) option.getTag()));
            updateAppointmentData();
            // The old times are removed before the request, so a time from another date cannot
            // stay checked.
            clear(rgTimes);
            RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(),
                    appointmentData.getCurrentMaster().getId(), appointmentData.getDateItem().getDate()).observe(this, this::setData);
        }
    }

    private void onTimeChecked(View option) {
        if (option != null) {
            // A DateItem exists here, because time options appear only after a date has been
            // checked and are cleared whenever the date is reset.
            appointmentData.getDateItem().setTime((String) option.getTag());
        }
    }

    private void addOption(RadioGroup group, String value) {
        RadioButton option = new RadioButton(getContext());
        option.setText(value);
        // The handlers read the value back from the tag, not from the displayed text.
        option.setTag(value);
        group.addView(option);
    }

    private void clear(RadioGroup group) {
        group.clearCheck();
        group.removeAllViews();
    }

    @OnClick(R.id.btn_post)
    public void onBookClick() {
        DateItem dateItem = appointmentData.getDateItem();
        // The checks run in order: a signed-in user first, then a chosen date with a time.
        if (userEntity == null) {
            showToast(R.string.sign_in_to_book);
        } else if (dateItem == null || dateItem.getTime() == null) {
            showToast(R.string.choose_time);
        } else {
            Appointment appointment = new Appointment();
            appointment.setSalon(appointmentData.getCurrentSalon().getId());
            appointment.setMaster(appointmentData.getCurrentMaster().getId());
            appointment.setServices(appointmentData.getSelecterServicesListLong());
            appointment.setDate(dateItem.getDate());
            appointment.setTime(dateItem.getTime());
            // The booking is made under the stored user's phone number.
            appointment.setPhone(userEntity.getPhone());
            RestRepository.getInstance().postedAppointment(appointment).observe(this, this::setData);
        }
    }
}

/*
 * Shows one booked appointment from the intent and lets the user cancel it while it still lies
 * ahead. onCreate reads the ServiceHistory and UserEntity extras, fills the views, and shows the
 * cancel button only if the date parses and is later than now. A tap sends
 * RestRepository.deleteServices. setData follows that request's states with the progress bar, and
 * on success returns a result to the caller and closes.
 */
package ru.garreza.salons.srez.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.garreza.salons.srez.BaseActivity;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;
import ru.garreza.salons.srez.ui.view.ToolBar;

/**
 * Shows one of the user's appointments (Extra.SERVICE_INFO, for Extra.USER); an upcoming one can
 * be cancelled, which ends with result 200 so the profile reloads.
 */
public class AppointmentInfoActivity extends BaseActivity {

    @BindView(R.id.tb)
    ToolBar toolBar;
    @BindView(R.id.tv_salon)
    TextView tvSalon;
    @BindView(R.id.tv_desc)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_master)
    ImageView ivMaster;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv_title)
    TextView tvServices;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private ServiceHistory serviceHistory;
    private UserEntity userEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        getSupportActionBar().setTitle(R.string.appointment);
        // serviceHistory is used at once below, so a missing SERVICE_INFO extra throws here.
        // userEntity is only read later, when cancelling.
        serviceHistory = getIntent().getParcelableExtra(Extra.SERVICE_INFO.name());
        userEntity = getIntent().getParcelableExtra(Extra.USER.name());

        tvSalon.setText(serviceHistory.getPlace().getName());
        tvAddress.setText(serviceHistory.getPlace().getAddress());
        tvMasterName.setText(serviceHistory.getMaster().getName());
        tvServices.setText(TextUtils.join(", ", serviceHistory.getServicesNames()));
        Glide.with(this).load(serviceHistory.getMaster().getPhoto())
                .apply(RequestOptions.circleCropTransform().error(R.drawable.placeholder_image))
                .into(ivMaster);
        // Stays null if parsing fails, which also hides the cancel button below.
        Date date = null;
        try {
            // The server text is read as year-month-day hour:minute:second in a fixed locale. It
            // is shown again as day, Russian month name and year, followed by hour:minute.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(serviceHistory.getDate());
            tvDate.setText(new SimpleDateFormat("d MMMM yyyy, HH:mm", new Locale("ru")).format(date));
        } catch (ParseException e) {
            // A date that cannot be parsed is shown as received, not left blank.
            tvDate.setText(serviceHistory.getDate());
        }
        // only an upcoming appointment can be cancelled
        btnCancel.setVisibility(date != null && date.after(new Date()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Every state of the request, LOADING first, reaches setData for as long as this
        // activity's lifecycle allows.
        RestRepository.getInstance().deleteServices(userEntity, serviceHistory.getId()).observe(this, this::setData);
    }

    /**
     * Only SUCCESS leaves the screen. After ERROR the activity stays open, so the user can tap
     * cancel again.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // The result has to be set before finish() for the calling screen to receive it.
                setResult(200);
                finish();
                break;
            case ERROR:
                hideProgressBar();
                showToast(getString(R.string.network_error));
                break;
        }
    }
}

/*
 * Full-screen chooser for how to book: by service, by master, or by repeating an earlier
 * appointment, plus a close button. Service and master open ReserveServiceActivity at once with
 * the matching Choose value and close this screen. Repeat first reads the stored user through the
 * view model and then fetches the user's appointments from RestRepository. setData follows the
 * request's status and, on success, opens ReserveServiceActivity with the first history entry. The
 * repeat button stays disabled from the tap until a result, an error or a missing user enables it
 * again.
 */
package ru.garreza.salons.srez.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;
import ru.garreza.salons.srez.ui.servicesign.ReserveServiceActivity;
import ru.garreza.salons.srez.ui.viewmodel.UserDataViewMode;

public class TypeOfServiceEntryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_service)
    ImageView btnService;
    @BindView(R.id.btn_master)
    ImageView btnMaster;
    @BindView(R.id.btn_repeat)
    ImageView btnRepeat;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    UserDataViewMode userDataViewMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_type_of_service_entry, container, false);
        ButterKnife.bind(this, root);
        btnClose.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        // The view model is scoped to this fragment, so it is a separate instance from the one
        // HomeActivity obtains.
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repeat: {
                // The button is off until the answer comes, so a second tap starts no second
                // request and no second opening.
                btnRepeat.setEnabled(false);
                // The fragment is the lifecycle owner, so callbacks stop with it; onNext receives
                // the current user or null.
                userDataViewMode.getUser().observe(this, this::onNext);
                break;
            }
            case R.id.btn_service: {
                openReserveService(Choose.service);
                break;
            }
            case R.id.btn_master: {
                openReserveService(Choose.master);
                break;
            }
            case R.id.btn_close: {
                finish();
                break;
            }
        }
    }

    /**
     * В зависимости от статуса запроса:
     * загрузка - показываем прогресс,
     * успех - открываем повторную запись по последней услуге,
     * ошибка - показываем сообщение
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING: {
                // LOADING only shows the progress bar, and the button stays disabled until SUCCESS
                // or ERROR.
                showProgressBar();
                break;
            }
            case SUCCESS: {
                hideProgressBar();
                btnRepeat.setEnabled(true);
                if (response.getObject() != null) {
                    // The cast assumes the appointment request yields a list of ServiceHistory,
                    // and entry 0 is the one passed on for repeating.
                    List<ServiceHistory> serviceHistories = (List<ServiceHistory>) response.getObject();
                    // An empty list leaves nothing to repeat, so a message is shown and the screen
                    // stays open with the button enabled; a null object ends SUCCESS without any
                    // message.
                    if (serviceHistories.size() == 0) {
                        showToast(R.string.error_repeat_appointment_2);
                    } else {
                        openReserveService(Choose.repeat, serviceHistories.get(0));
                    }
                }
                break;
            }
            case ERROR: {
                hideProgressBar();
                btnRepeat.setEnabled(true);
                showToast(R.string.network_error);
                break;
            }
        }
    }


    /**
     * Used only for the repeat choice. The history entry goes under SERVICE_HISTORY through
     * putExtra, so ServiceHistory must be Parcelable or Serializable.
     */
    private void openReserveService(Choose choose, ServiceHistory userHistoryService) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        intent.putExtra(Extra.SERVICE_HISTORY.name(), userHistoryService);
        startActivity(intent);
        finish();
    }

    /**
     * Service and master choices carry no history extra; only CHOOSE tells the booking screen the
     * mode.
     */
    private void openReserveService(Choose choose) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        startActivity(intent);
        finish();
    }

    /**
     * Запрашиваем записи пользователя,
     * без пользователя показываем ошибку
     */
    public void onNext(UserEntity userEntity) {
        // Each user value starts a new appointment request, and its LiveData is observed with this
        // fragment as owner.
        if (userEntity != null) {
            RestRepository.getInstance()
                    .getUserAppointment(userEntity)
                    .observe(this, this::setData);
        } else {
            // Without a stored user nothing is requested, so the button is enabled again here
            // rather than in setData.
            btnRepeat.setEnabled(true);
            showToast(R.string.error_repeat_appointment_1);
        }
    }

}

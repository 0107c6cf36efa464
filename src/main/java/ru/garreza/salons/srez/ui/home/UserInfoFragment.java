/*
 * Shows one user's profile: name, photo and a list of service history entries loaded through
 * RestRepository. onCreateView binds the views, sets up the list and, when a UserEntity argument
 * exists, requests user info. Every network result goes through setData, which switches on status
 * and response type; a user-info success is saved and then chains the appointment request. A
 * UserDataViewMode observer refreshes the photo and title separately. userEntity is shared by both
 * paths and is also sent to AppointmentInfoActivity, whose result code 200 triggers a reload of
 * the appointments.
 */
package ru.garreza.salons.srez.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.ui.adapter.ServiceUserAdapter;
import ru.garreza.salons.srez.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.garreza.salons.srez.ui.viewmodel.UserDataViewMode;

/**
 * Implements ServiceUserAdapter.onClickListener so that the adapter built in initRecyclerView
 * reports row taps back to onClick.
 */
public class UserInfoFragment extends BaseFragment implements ServiceUserAdapter.onClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_user_icon)
    ImageView ivUser;
    @BindView(R.id.fab)
    FloatingActionButton btnEdit;
    @BindView(R.id.rl)
    RelativeLayout alertMessage;
    @BindView(R.id.collapsing_toolbar)
    SubtitleCollapsingToolbarLayout collapsingToolbarLayout;

    private ServiceUserAdapter serviceAdapter;
    /**
     * Bundle key shared by newInstance, which writes the user, and onCreateView, which reads it
     * back.
     */
    private static final String USER = "user";
    /**
     * Current user. It is set from the argument, replaced by each non-null view-model update, and
     * used for appointment requests and the detail screen.
     */
    private UserEntity userEntity;

    /**
     * Stores the user in the fragment arguments as a Parcelable, so it is available again when the
     * fragment is recreated.
     */
    public static UserInfoFragment newInstance(UserEntity user){
        Bundle bundle = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        bundle.putParcelable(USER, user);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Must run before initRecyclerView, which uses the bound recyclerView field.
        ButterKnife.bind(this, view);
        initRecyclerView();

        // Without a user argument no request starts, so the list and alert stay as laid out.
        if (getArguments() != null && getArguments().getParcelable(USER) != null) {
            userEntity = getArguments().getParcelable(USER);
            // Observing with this fragment as the owner stops delivery once the fragment's
            // lifecycle is destroyed.
            RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
        }

        // The view model is scoped to this fragment, so the observer follows only this fragment's
        // instance of it.
        ViewModelProviders.of(this).get(UserDataViewMode.class).getUser().observe(this, this::updateUserData);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs only for result code 200 and only once a user is known.
        if (resultCode == 200 && userEntity != null) {
            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
        }
    }

    private void initRecyclerView(){
        serviceAdapter = new ServiceUserAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // Tells RecyclerView that adapter changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(serviceAdapter);
    }

    private void updateUserData(UserEntity user){
        if (user != null){
            this.userEntity = user;
            // Clearing Glide's memory cache, skipping the memory cache and disabling the disk
            // cache forces the photo to be fetched again, so a changed photo at the same address
            // is shown.
            Glide.get(getActivity()).clearMemory();
            Glide.with(this)
                    .load(user.getPhoto())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(ivUser);
        }
        // Runs even when user is null, so the title then comes from the userEntity kept earlier.
        collapsingToolbarLayout.setTitle(userEntity.getName());
    }

    private void setData(ObjectResponse objectResponse) {
        // LOADING shows the progress bar. SUCCESS hides it and dispatches on the response type.
        // ERROR hides it and shows a network-error toast. Other statuses are ignored.
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case GET_USER_INFO:
                        if (objectResponse.getObject() != null) {
                            UserInfo userInfo = (UserInfo) objectResponse.getObject();
                            // The user info is saved before the appointments are requested, so
                            // appointments load only after an info request succeeds. A null object
                            // loads nothing further.
                            DataRepository.getInstance().updateUser(userInfo, null);

                            //загрузка записей по услугам
                            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);

                        }
                        break;
                    case GET_USER_APPOINTMENTS:
                        updateUserAppointment(objectResponse);
                        break;
                    default:
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            default:
                break;
        }
    }

    /**
     * A null result or an empty list hides the list and shows alertMessage. For example, 0 entries
     * shows the alert, while 3 entries are handed to the adapter and the list is shown.
     */
    private void updateUserAppointment(ObjectResponse objectResponse) {
        if (objectResponse.getObject() != null) {
            List<ServiceHistory> serviceHistories = (List<ServiceHistory>) objectResponse.getObject();
            if (serviceHistories.size() != 0){
                serviceAdapter.setData(serviceHistories);
                recyclerView.setVisibility(View.VISIBLE);
                alertMessage.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                alertMessage.setVisibility(View.VISIBLE);
            }

        }else{
            recyclerView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fab)
    public void onEditClick(){
        showFragment(new EditUserFragment(), "", true, true);
    }

    @Override
    public void onClick(ServiceHistory serviceHistory) {
        openAppointmentInfoActivity(serviceHistory);
    }

    /**
     * Passes the chosen entry and the current user under Extra enum names, and starts the activity
     * with request code 200 so that onActivityResult is called on return.
     */
    private void openAppointmentInfoActivity(ServiceHistory serviceHistory){
        Intent intent = new Intent(getContext(), AppointmentInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extra.SERVICE_INFO.name(), serviceHistory);
        bundle.putParcelable(Extra.USER.name(), userEntity);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

}

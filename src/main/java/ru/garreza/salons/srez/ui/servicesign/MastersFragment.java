/*
 * Shows the current salon's masters in a horizontally scrolling carousel and lets the user pick
 * one to continue booking. onCreateView binds the views, sets up the carousel and subscribes to
 * the masters request. Each successful, non-empty response is sorted by profession and handed to
 * MasterAdapter. When the centred card changes, onItemChanged fills the name, profession and
 * description fields, toggles the Instagram button and writes the master into the shared
 * appointmentData. The Next button and a direct tap on a card both clear previously chosen
 * services before opening the service categories.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;
import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.ui.adapter.MasterAdapter;

public class MastersFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener, MasterAdapter.onClickListener {
    @BindView(R.id.master_view)
    DiscreteScrollView masterView;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv_master_type)
    TextView tvMasterType;
    @BindView(R.id.tv_master_desc)
    TextView tvDescription;
    @BindView(R.id.btn_instagram)
    ConstraintLayout btnInstagram;

    /**
     * Master under the carousel's centre; it stays null until onItemChanged first runs, which is
     * why the Instagram click checks it.
     */
    private MasterInfo masterInfo;

    private MasterAdapter masterAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_masters, container, false);
        ButterKnife.bind(this, view);
        // masterAdapter is created here, and setData needs it once responses arrive, so this call
        // must come before the request is observed.
        initMasterRecyclerView();
        // The working-days argument "63" is passed as it stands; results arrive through LiveData
        // bound to this fragment's lifecycle, so updates stop once it is destroyed.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, "63", null)
                .observe(this, this::setData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);
    }

    private void initMasterRecyclerView() {
        masterAdapter = new MasterAdapter(this);
        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        // Cards moving off centre are scaled down, to no less than 0.7 of full size.
        masterView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.7f).build());
        // Shares the transition duration constant defined on MasterSelectionFragment.
        masterView.setItemTransitionTimeMillis(MasterSelectionFragment.TRANSITION_TIME);
        // Registering this fragment routes each change of the centred item to
        // onCurrentItemChanged.
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                if (response.getObject() != null) {
                    // Unchecked cast: the response object is taken to be a list of masters.
                    List<MasterInfo> masterInfoList = (List<MasterInfo>) response.getObject();
                    // A missing or empty list leaves the adapter's previous data in place, and the
                    // progress bar is hidden either way.
                    if (masterInfoList != null && masterInfoList.size() != 0) {
                        masterAdapter.setData(sortByProfession(masterInfoList));
                    }
                }
                hideProgressBar();
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

    /**
     * Runs for every change of the centred card and also records the master in appointmentData, so
     * the Next button carries this choice forward.
     */
    private void onItemChanged(MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
        // The button is hidden when the link is null or empty, the same test onInstagrammClick
        // applies before opening it.
        if (TextUtils.isEmpty(masterInfo.getInstagram())) {
            btnInstagram.setVisibility(View.GONE);
        } else {
            btnInstagram.setVisibility(View.VISIBLE);
        }
        appointmentData.setCurrentMaster(masterInfo);

        tvMasterName.setText(masterInfo.getName());
        tvMasterType.setText(masterInfo.getProfessionName());
        tvDescription.setText(masterInfo.getDesc());
    }

    @OnClick({R.id.btn_instagram, R.id.iv_instagram, R.id.tv_instagram})
    public void onInstagrammClick() {
        if (masterInfo != null && !TextUtils.isEmpty(masterInfo.getInstagram())) {
            // The stored link is parsed as a URI as it stands and offered to any app that handles
            // ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram())));
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Services chosen earlier are dropped so the next screen starts from an empty selection;
        // the master set by onItemChanged is kept.
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        updateAppointmentData();
        showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Guards against a change event while the adapter is still empty, when getItem would have
        // no item to return.
        if (masterAdapter.getItemCount() != 0) {
            onItemChanged(masterAdapter.getItem(adapterPosition));
        }
    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        // Same steps as onNextClick, except the tapped card's master becomes current rather than
        // the centred one.
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();
        showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    /**
     * Sorts the given list in place, case-insensitively by profession name, and returns that same
     * list. Collections.sort is stable, so masters with equal professions keep their original
     * order: Stylist, barber, Barber becomes barber, Barber, Stylist.
     */
    public List<MasterInfo> sortByProfession(List<MasterInfo> masterInfos) {
        Collections.sort(masterInfos, (s1, s2) -> s1.getProfessionName().compareToIgnoreCase(s2.getProfessionName()));
        return masterInfos;
    }
}

/*
 * Shows a user's service history as a RecyclerView list of appointment rows and passes a tapped
 * entry to the listener given at construction. setData replaces the serviceHistories list.
 * onBindViewHolder reads that list by position, and each holder's click handler reads it by
 * adapter position. Each row shows the salon name and a day-and-month date. It then shows either
 * an upcoming-visit line with the time or a visited line with the service names, depending on
 * whether the entry's date is after the moment the adapter was created. The master's photo is
 * loaded with Glide.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;

public class ServiceUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<ServiceHistory> serviceHistories = new ArrayList<>();
    /**
     * Captured once in the constructor, so every bind compares visit dates against this fixed
     * moment, not against the current clock.
     */
    Date currentDate;
    /**
     * Receives the ServiceHistory of the tapped row; the click handler calls it without a null
     * check, so it must be non-null.
     */
    public final onClickListener listener;


    public ServiceUserAdapter(onClickListener listener) {
        currentDate = Calendar.getInstance().getTime();
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointments, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ServiceHistory item = serviceHistories.get(position);
        ServiceUserAdapter.ServiceHolder serviceHolder = (ServiceHolder) holder;
        Context context = serviceHolder.itemView.getContext();

        serviceHolder.tvSalon.setText(item.getPlace().getName());
        serviceHolder.tvDate.setText(getFormatToDate(item.getDate()));
        Date visitDate = getDate(item.getDate());
        // A future visit gets the waiting text with only its HH:mm time, while a past, equal or
        // unparseable date falls through to the visited text. For example, with the adapter
        // created at 10:00, a visit at 14:30 the same day shows the waiting line with 14:30.
        if (visitDate != null && currentDate.before(visitDate)) {
            serviceHolder.tvTime.setText(String.format(context.getString(R.string.waiting_for_you_in), getFormatToTime(item.getDate())));
        } else {
            // Names are joined with a comma and no space, so Cut and Color become "Cut,Color".
            String servicesNames = TextUtils.join(",", item.getServicesNames());
            serviceHolder.tvTime.setText(String.format(context.getString(R.string.you_visited), servicesNames));
        }
        // Glide ties the request to the row view, and circleCropTransform crops the photo to a
        // circle before it is set into ivMaster.
        Glide.with(holder.itemView).load(item.getMaster().getPhoto()).apply(RequestOptions.circleCropTransform()).into(serviceHolder.ivMaster);


    }

    @Override
    public int getItemCount() {
        return serviceHistories.size();
    }

    public void setData(List<ServiceHistory> serviceHistories) {
        // A null list is ignored and the current rows stay, while an empty list clears them.
        if (serviceHistories != null) {
            this.serviceHistories.clear();
            this.serviceHistories.addAll(serviceHistories);
            notifyDataSetChanged();
        }
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_salon)
        TextView tvSalon;
        @BindView(R.id.iv_master)
        ImageView ivMaster;


        public ServiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // A tap while a data change is pending has no position, and is skipped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(serviceHistories.get(getAdapterPosition()));
                }
            });
        }

    }

    public interface onClickListener {
        void onClick(ServiceHistory serviceHistory);
    }

    /**
     * Parses input of the form yyyy-MM-dd HH:mm:ss and renders it as the day number followed by
     * the full month name. The process-wide default locale is set to Russian first, and
     * unparseable input yields an empty string.
     */
    public String getFormatToDate(String date) {
        Locale russian = new Locale("ru");
        Locale.setDefault(russian);
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", russian);
        String formattedDate = "";
        try {
            formattedDate = (String) DateFormat.format("d MMMM", input.parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Uses the same parsing as getFormatToDate but keeps only the 24-hour HH:mm time, returning an
     * empty string when parsing fails.
     */
    private String getFormatToTime(String date) {
        Locale russian = new Locale("ru");
        Locale.setDefault(russian);
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", russian);
        String formattedDate = "";
        try {
            formattedDate = (String) DateFormat.format("HH:mm", input.parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Returns the parsed Date, or null on a parse failure, which onBindViewHolder treats as a past
     * visit.
     */
    private Date getDate(String dateString) {
        Locale russian = new Locale("ru");
        Locale.setDefault(russian);
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", russian);
        try {
            return input.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Shows job postings in a RecyclerView and binds each entry's company logo, title, company name,
 * deadline, and area with internship period into a recycled row. Taps are reported by adapter
 * position to an optional listener. The list can be appended to, cleared, or replaced, and each of
 * these calls notifyDataSetChanged so every visible row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.entity.ItsJobEntity;
import com.qualera.main.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.JobViewHolder> {

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list, keeping the same reference.
     */
    private ArrayList<ItsJobEntity> jobs = new ArrayList<ItsJobEntity>();

    public JobListAdapter(Context context, ArrayList<ItsJobEntity> jobs, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.jobs = jobs;
        this.listener = listener;
    }

    public void addJobs(List<ItsJobEntity> jobs) {
        if (jobs == null) {
            return;
        }
        // Appends to the current list in place, so while it is still the constructor's list, the
        // caller's list grows too. Null input returns early without a refresh.
        this.jobs.addAll(jobs);
        notifyDataSetChanged();
    }

    public void clearJobs() {
        if (this.jobs != null) {
            this.jobs.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<ItsJobEntity> getJobs() {
        // Returns the live list rather than a copy, so edits made through it do not trigger
        // notifyDataSetChanged.
        return this.jobs == null ? new ArrayList<ItsJobEntity>() : this.jobs;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(@NotNull JobViewHolder holder, int position) {
        final int p = position;
        // The handler captures the position at bind time but reads the field when clicked, so a
        // listener set later through setListener is still called.
        holder.itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick(p);
            }
        });
        ItsJobEntity jobItem = jobs.get(position);
        // Requires every job to have a company, since both the logo and the company name come from
        // it.
        ImageLoader2.loadImage(holder.logoView, jobItem.getCompany().getLogo());
        holder.nameView.setText(jobItem.getTitle());
        holder.companyView.setText(jobItem.getCompany().getName());
        // A deadline longer than ten characters is cut to its first ten, so a 19-character value
        // keeps characters 0 through 9; shorter or null values are shown unchanged.
        if (jobItem.getDeadline() != null && jobItem.getDeadline().length() > 10) {
            holder.endView.setText(jobItem.getDeadline().substring(0, 10));
        } else {
            holder.endView.setText(jobItem.getDeadline());
        }
        holder.addressView.setText(jobItem.getArea());
        // Replaces the area-only text set just above when a period exists; for example, area "A"
        // and period "P" give "A | P".
        if (jobItem.getInternshipPeriod() != null && jobItem.getInternshipPeriod().length() > 0) {
            String worktime = " | " + jobItem.getInternshipPeriod();
            holder.addressView.setText(jobItem.getArea() + worktime);
        }
    }

    @NotNull
    @Override
    public JobViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new JobViewHolder(inflater.inflate(R.layout.cell_job_item, parent, false));
    }

    /*
     * 用传入数据的副本替换当前列表
     * */
    public void setJobs(List<ItsJobEntity> jobs) {
        // Null keeps the current list; otherwise the copy stops later changes to the caller's list
        // from reaching the adapter.
        if (jobs == null) {
            return;
        }
        ArrayList<ItsJobEntity> list = new ArrayList<ItsJobEntity>();
        list.addAll(jobs);
        this.jobs = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up its views once, when created, so binding only sets their values.
     */
    static class JobViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView companyView;
        private TextView addressView;
        private TextView endView;

        public JobViewHolder(@NotNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            companyView = view.findViewById(R.id.tv_company);
            addressView = view.findViewById(R.id.tv_address);
            endView = view.findViewById(R.id.tv_end);
            logoView = view.findViewById(R.id.img_logo);
        }
    }
}

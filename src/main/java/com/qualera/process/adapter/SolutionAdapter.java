/*
 * Lists one row per solution and opens that solution's contract PDF when the row is tapped. The
 * PDF is looked up in the app cache dir under a name built from the description plus the contract
 * number, and opened at once if present. Otherwise the contract file is downloaded through
 * Retrofit off the main thread. DownloadObserver writes it to that same path and calls openPdf
 * when the stream completes. The view holder's fields are filled by ButterKnife.
 */
package com.qualera.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.view.ShowPdfActivity;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class SolutionAdapter extends RecyclerView.Adapter<SolutionAdapter.EvaluateTeacherViewHolder> {
    /**
     * Package-visible because DownloadObserver passes it to the file writer.
     */
    Context context;
    private List<ProcessApplicationBean.SolutionsBean> solutions;

    public SolutionAdapter(Context context, List<ProcessApplicationBean.SolutionsBean> solutions) {
        this.context = context;
        this.solutions = solutions;
    }

    @Override
    public int getItemCount() {
        return solutions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateTeacherViewHolder holder, int  i) {
        if (solutions == null || solutions.isEmpty()) {
            return;
        }

        ProcessApplicationBean.SolutionsBean solution = solutions.get(i);
        final String description = solution.getDescription();
        final String contractNo = solution.getContractNo();
        // The description is inserted into the subject_solution_item_filename format string to
        // build the row text.
        holder.mSubjectSolutionFilename.setText(String.format(holder.itemView.getContext().getString(R.string.subject_solution_item_filename), solution.getDescription()));

        holder.itemView.setOnClickListener(v -> {
            // For example, description "Plan" with contract number "A12" gives "PlanA12.pdf". The
            // same name is both the cache check and the download target, so a second tap opens the
            // saved copy.
            String name = description + contractNo + ".pdf";
            File file = new File(AppUtils.cacheDir, name);
            if (file.exists()) {
                openPdf(file);
                return;
            }

            // The literal "origin_solution" is sent with the contract number. Results are switched
            // to the main thread before the observer, so its toasts and the PDF activity start run
            // on the UI thread.
            RetrofitClient.getInstance().createService(CustomerServiceApi.class)
                    .downloadContractFile(solution.getContractNo(),"origin_solution")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(disposable -> {

                    })
                    .doOnError(e -> {
                        // This only logs; the error still reaches DownloadObserver.onError
                        // afterwards.
                        e.printStackTrace();
                        LogUtils.logDebugWithTag("ProcessFile", "get process file error");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadObserver(this, file));
        });
    }


    /**
     * Package-private so DownloadObserver can call it; it opens the file path in ShowPdfActivity
     * with the flag set to true.
     */
    final void openPdf(File file) {
        ShowPdfActivity.startWithUrl(context, file.getPath(), true);
    }

    @NonNull
    @Override
    public EvaluateTeacherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EvaluateTeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_solution_list, viewGroup, false));
    }


    /**
     * Both fields are set by the generated _ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class EvaluateTeacherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subject_solution_icon)
        ImageView mSubjectSolutionIcon;
        @BindView(R.id.subject_solution_filename)
        TextView mSubjectSolutionFilename;

        EvaluateTeacherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Shows two service cards, "51room" and the internship card, in the same layout as the passport
 * screen, with the comment entrance always hidden. logic runs each time the fragment becomes
 * visible. A logged-out user gets cards built with enabled true. For a logged-in user the account
 * info is fetched and the stage position in process_status chooses the cards: index 4 gives
 * loadServiceCards(false), and anything else gives the default cards. The pending account request
 * is held in one field so the next logic call or onDestroyView can cancel it.
 */
package com.qualera.process.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.process.entity.service.ServiceCard;
import com.qualera.process.viewbinder.service.ServiceCardViewBinder;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Subscription;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Describe: 服务
 */
public class ProcessServiceFragment extends BaseFragment {

    @BindView(R.id.process_evaluate_list)
    RecyclerView mProcessEvaluateList;
    @BindView(R.id.process_evaluate_comment)
    LinearLayout mProcessEvaluateComment;
    @BindView(R.id.process_evaluate_comment_icon)
    ImageView mProcessEvaluateCommentIcon;
    private MultiTypeAdapter adapter;
    private Items items;

    List<String> stages;

    /**
     * Captured in doOnSubscribe so an unfinished account request can be cancelled before a new one
     * starts or when the view is destroyed.
     */
    private Subscription accountInfoSubscription;

    /**
     * Safe to call repeatedly, because the field is nulled after the cancel.
     */
    private void cancelAccountInfoRequest() {
        if (accountInfoSubscription != null) {
            accountInfoSubscription.cancel();
            accountInfoSubscription = null;
        }
    }

    /**
     * Both cards get true as their third argument and the given enabled flag as the fourth: logged
     * out gives (true, true), stage index 4 gives (true, false). If initView has not yet created
     * the adapter, the items are only stored and are not shown.
     */
    private void loadServiceCards(boolean enabled) {
        items = new Items();
        ServiceCard service51room = new ServiceCard("51room", 0, true, enabled);
        ServiceCard serviceIntern = new ServiceCard("名企实习", 1, true, enabled);

        items.add(service51room);
        items.add(serviceIntern);

        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            mProcessEvaluateComment.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags false; used for a null account and for every logged-in stage other than index 4,
     * including -1 for an unknown stage.
     */
    private void loadDefaultServiceCards() {
        items = new Items();
        ServiceCard service51room = new ServiceCard("51room", 0, false, false);
        ServiceCard serviceIntern = new ServiceCard("名企实习", 1, false, false);

        items.add(service51room);
        items.add(serviceIntern);


        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            mProcessEvaluateComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_process_passport;
    }

    @Override
    protected void initView(View view) {
        stages = Arrays.asList(mContext.getResources().getStringArray(R.array.process_status));
        adapter = new MultiTypeAdapter();
        // An empty list is set at once so the adapter is valid before the first logic call fills
        // it.
        items = new Items();
        adapter.setItems(items);
        adapter.register(ServiceCard.class, new ServiceCardViewBinder());
        mProcessEvaluateList.setLayoutManager(new LinearLayoutManager(mContext));
        mProcessEvaluateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only positions 0 and 1 exist: the first card gets 17 dp above and 18 dp below,
                // and the second gets 17 dp above and 200 dp below.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(mContext, 17);
                    outRect.bottom = DensityUtil.dp2px(mContext, 18);
                }
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = DensityUtil.dp2px(mContext, 17);
                    outRect.bottom = DensityUtil.dp2px(mContext, 200);
                }
            }
        });
        mProcessEvaluateList.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void logic() {
        // Any earlier account request is cancelled first, so a slower old response cannot
        // overwrite the cards after a newer call.
        cancelAccountInfoRequest();
        if (MyApplication.getInstance().isLogin()) {
            RetrofitClient.getInstance().createService(UserService.class).getAccountInfo().map(new ResultTransformer<>())
                    .compose(RxTransformers.applyIoToMainFlowable())
                    .doOnSubscribe(s -> accountInfoSubscription = s).subscribeWith(new ApiObserver<AccountInfo>() {
                @Override
                protected void onSuccess(AccountInfo accountInfo) {
                    if (accountInfo == null) {
                        loadDefaultServiceCards();
                    } else {
                        // indexOf gives -1 for a stage not in the array, which leads to the
                        // default cards.
                        int stageIndex = stages.indexOf(accountInfo.getCustomerService().getStage());
                        if (stageIndex == 4) {
                            loadServiceCards(false);
                        } else {
                            loadDefaultServiceCards();
                        }
                    }
                }
            });
        } else {
            loadServiceCards(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There is no view check here, so a call before initView relies on the adapter null checks
        // inside the card loaders.
        if (getUserVisibleHint()) {
            logic();
        }
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before the view is torn down, so a late response does not touch
        // views that are being destroyed.
        cancelAccountInfoRequest();
        super.onDestroyView();
    }
}

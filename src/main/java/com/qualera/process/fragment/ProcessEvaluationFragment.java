/*
 * Builds a fixed six-row evaluation screen in a RecyclerView. The rows are a header, two service
 * cards, an ad, a section title and an empty teacher row, each rendered by its own registered
 * binder. When the user is logged in, account info and the application list are fetched together
 * and the customer-service stage picks how the two service cards are built. When the user is not
 * logged in or the request fails, the cards get a default configuration. initView must run before
 * logic, because both the list filling and the stage lookup use the adapter and stage names set up
 * there.
 */
package com.qualera.process.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;

import app.http.api.CustomerServiceApi;
import app.http.api.UserService;

import butterknife.BindView;

import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.process.entity.NetProcessBean;
import com.qualera.process.entity.evaluate.EvaluateAd;
import com.qualera.process.entity.evaluate.EvaluateHeader;
import com.qualera.process.entity.evaluate.EvaluateSection;
import com.qualera.process.entity.evaluate.EvaluateService;
import com.qualera.process.entity.evaluate.EvaluateTeacher;
import com.qualera.process.entity.evaluate.EvaluateTeacherBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.viewbinder.evaluate.EvaluateAdViewBinder;
import com.qualera.process.viewbinder.evaluate.EvaluateHeaderViewBinder;
import com.qualera.process.viewbinder.evaluate.EvaluateSectionViewBinder;
import com.qualera.process.viewbinder.evaluate.EvaluateServiceViewBinder;
import com.qualera.process.viewbinder.evaluate.EvaluateTeacherViewBinder;
import com.qualera.util.ConstantUtil;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ProcessEvaluationFragment extends BaseFragment {

	@BindView(R.id.process_evaluate_list)
	RecyclerView mProcessEvaluateList;

	/**
	 * Stage labels from the process_status array; a stage string's position here becomes
	 * currentStageIndex.
	 */
	List<String>    stageNames;

	private MultiTypeAdapter adapter;

	/**
	 * Rebuilt on every showEvaluateItems call and placed at list position 1.
	 */
	EvaluateService avatarService;

	/**
	 * Rebuilt on every showEvaluateItems call and placed at list position 2.
	 */
	EvaluateService passportService;

	/**
	 * Nothing in this class sets it to true, so the branch that reads it always passes false.
	 */
	boolean showComment;

	/**
	 * Stays -1 until a logged-in response arrives; indexOf also yields -1 for a stage missing from
	 * stageNames.
	 */
	int    currentStageIndex;

	@Override
	protected int layoutId() {
		return R.layout.fragment_process_evaluate;
	}

	{
		showComment = false;
		currentStageIndex = -1;
	}

	@Override
	protected void initView(View rootView) {
		String[] array = mContext.getResources().getStringArray(R.array.process_status);
		stageNames = Arrays.asList(array);

		// Every class that showEvaluateItems puts in the list is registered here; MultiTypeAdapter
		// needs a binder for each item class it renders.
		adapter = new MultiTypeAdapter();
		adapter.register(EvaluateHeader.class, new EvaluateHeaderViewBinder());
		adapter.register(EvaluateService.class, new EvaluateServiceViewBinder());
		adapter.register(EvaluateAd.class, new EvaluateAdViewBinder());
		adapter.register(EvaluateSection.class, new EvaluateSectionViewBinder());
		adapter.register(EvaluateTeacher.class, new EvaluateTeacherViewBinder());
		mProcessEvaluateList.setLayoutManager(new LinearLayoutManager(mContext));
		mProcessEvaluateList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adapter positions follow the item order in showEvaluateItems: 0 header (20dp
				// top, 13dp bottom), 1 avatar card (5dp, 5dp), 2 passport card (5dp, 10dp); later
				// rows keep the default offsets.
				if(parent.getChildAdapterPosition(view) == 0) {
					outRect.top = DensityUtil.dp2px(mContext, 20.0F);
					outRect.bottom = DensityUtil.dp2px(mContext, 13.0F);
				} else if(parent.getChildAdapterPosition(view) == 1) {
					outRect.top = DensityUtil.dp2px(mContext, 5.0F);
					outRect.bottom = DensityUtil.dp2px(mContext, 5.0F);
				} else if(parent.getChildAdapterPosition(view) == 2) {
					outRect.top = DensityUtil.dp2px(mContext, 5.0F);
					outRect.bottom = DensityUtil.dp2px(mContext, 10.0F);
				}
			}
		});

		mProcessEvaluateList.setAdapter(adapter);
	}

	@Override
	protected void logic() {
		if(MyApplication.getInstance().isLogin()) {
			requestProcessData();
		} else {
			showEvaluateItems(null);
		}
	}

	private void requestProcessData() {
		Flowable<NewBaseBean<AccountInfo>> rx =
				RetrofitClient.getInstance().createService(UserService.class)
						.getAccountInfo()
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread());

		Flowable<NewBaseBean<ProcessApplicationBean>> processApplicationFlow = RetrofitClient.getInstance().createService(CustomerServiceApi.class)
				.getApplications()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());

		// zip emits one NetProcessBean only after both requests emit. The true flag delays errors
		// until the other source finishes, and then onError falls back to the default cards.
		mCompositeDisposable.add(Flowable.zip(rx, processApplicationFlow, (info, applicationInfo) -> {
			AccountInfo accountInfo = info.result;
			ProcessApplicationBean application = applicationInfo.result;
			return new NetProcessBean(accountInfo, application);
		}, true).compose(RxTransformers.applyIoToMainFlowable()).subscribeWith(new DisposableSubscriber<NetProcessBean>() {
			@Override
			public void onNext(NetProcessBean netProcessBean) {
				showEvaluateItems(netProcessBean);
			}

			@Override
			public void onError(Throwable t) {
				NetworkErrorHandler.handleError(t);
				showEvaluateItems(null);
			}

			@Override
			public void onComplete() {

			}
		}));
	}

	/**
	 * A null argument means no account data, so both cards use the default (true, false) flags.
	 * The whole item list is replaced on each call, so calling it again redraws rather than
	 * appends.
	 */
	private void showEvaluateItems(NetProcessBean netProcessBean) {

		if(netProcessBean == null) {
			avatarService = new EvaluateService(R.drawable.img_process_evaluate_avatar, 0, true, false);
			passportService = new EvaluateService(R.drawable.img_process_passport_avatar, 1, true, false);
		} else {
			AccountInfo accountInfo = netProcessBean.getAccountInfo();
			// Example: a stage at index 2 gives false/false cards. Index 0, index 4 or higher, and
			// an unknown stage (-1) take the else branch.
			currentStageIndex = stageNames.indexOf(accountInfo.getCustomerService().getStage());
			if(currentStageIndex > 0 && currentStageIndex < 4) {
				avatarService = new EvaluateService(R.drawable.img_process_evaluate_avatar, 0, false, false);
				passportService = new EvaluateService(R.drawable.img_process_passport_avatar, 1, false, false);
			} else {
				// Only this branch passes the stage index on to the cards, together with
				// showComment.
				avatarService = new EvaluateService(R.drawable.img_process_evaluate_avatar, 0, true, showComment);
				avatarService.setCurrentStageIndex(currentStageIndex);
				passportService = new EvaluateService(R.drawable.img_process_passport_avatar, 1, true, showComment);
				passportService.setCurrentStageIndex(currentStageIndex);
			}
		}

		EvaluateHeader header = new EvaluateHeader(R.drawable.img_evaluate_header);
		EvaluateAd ad = new EvaluateAd(R.drawable.img_evaluate_ad, ConstantUtil.ENCY_PICKED_01_URL);
		EvaluateSection section = new EvaluateSection(R.string.evaluate_section_title);
		ArrayList<EvaluateTeacherBean> teachers = new ArrayList<>();
		// The teacher row always gets an empty list here.
		EvaluateTeacher teacher = new EvaluateTeacher(teachers);
		List<Object> items = new Items();
		items.add(header);
		items.add(avatarService);
		items.add(passportService);
		items.add(ad);
		items.add(section);
		items.add(teacher);
		// notifyDataSetChanged is needed because setItems only swaps the backing list.
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View view) {

	}
}

/*
 * Copies the "caseId" string extra of the launching intent into CaseDetailActivity.mCaseId when
 * ARouter injects the activity, after looking up the serialization service; a missing extra leaves
 * mCaseId null.
 */
package com.qualera.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseDetailActivity substitute = (CaseDetailActivity)target;
    substitute.mCaseId = substitute.getIntent().getStringExtra("caseId");
    if (null == substitute.mCaseId) {
      String mError = "The field 'mCaseId' is null, in class '" + CaseDetailActivity.class.getName() + "!";
    }
  }
}

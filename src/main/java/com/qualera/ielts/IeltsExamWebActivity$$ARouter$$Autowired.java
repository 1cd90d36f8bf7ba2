/*
 * Runs when ARouter injects IeltsExamWebActivity. It copies the launching Intent's "url" extra
 * into the activity's mUrl field.
 */
package com.qualera.ielts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IeltsExamWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IeltsExamWebActivity substitute = (IeltsExamWebActivity)target;
    // The key "url" must match the extra written by IeltsExamWebActivity.start.
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
  }
}

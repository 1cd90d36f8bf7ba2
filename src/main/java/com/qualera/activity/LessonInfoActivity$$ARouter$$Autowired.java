/*
 * Fills the annotated field of a LessonInfoActivity from its launching Intent: inject fetches the
 * router's SerializationService into a field, casts the target, and copies the "params" string
 * extra into paramsExtra.
 */
package com.qualera.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LessonInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LessonInfoActivity substitute = (LessonInfoActivity)target;
    substitute.paramsExtra = substitute.getIntent().getStringExtra("params");
  }
}

/*
 * Generated injector for UniDetailActivity: inject() casts the target to that activity and copies
 * the launching intent's "uniId" string extra into its uniId field.
 */
package com.qualera.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UniDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UniDetailActivity substitute = (UniDetailActivity)target;
    // getStringExtra returns null when the extra is absent, so uniId stays null in that case.
    substitute.uniId = substitute.getIntent().getStringExtra("uniId");
  }
}

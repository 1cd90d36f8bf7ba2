/*
 * ARouter injector for the detail activity: on inject it looks up the SerializationService and
 * copies the "id" intent extra into the target's skuId field, which becomes null when that extra
 * is absent.
 */
package com.qualera.main.studyabroadshop.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AbroadDetailCopyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AbroadDetailCopyActivity substitute = (AbroadDetailCopyActivity)target;
    substitute.skuId = substitute.getIntent().getStringExtra("id");
  }
}

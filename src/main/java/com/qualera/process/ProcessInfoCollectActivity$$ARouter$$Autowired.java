/*
 * Sets ProcessInfoCollectActivity's url from the launching intent's urlStr string extra when
 * ARouter injects it; url is null when the extra is missing.
 */
package com.qualera.process;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProcessInfoCollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProcessInfoCollectActivity substitute = (ProcessInfoCollectActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("urlStr");
  }
}

/*
 * Copies the integer "type" extra from the launching intent into the detail activity's field when
 * the router calls inject.
 */
package com.qualera.process;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProcessServiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProcessServiceDetailActivity substitute = (ProcessServiceDetailActivity)target;
    // Passing the field itself as the default keeps its prior value, 0 unless changed, when the
    // intent carries no "type" extra.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}

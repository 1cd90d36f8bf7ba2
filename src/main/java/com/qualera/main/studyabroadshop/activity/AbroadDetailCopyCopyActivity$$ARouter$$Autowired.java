/*
 * Copies the "id" string extra from the target activity's launching intent into its itemId field
 * when ARouter runs this injector for that activity.
 */
package com.qualera.main.studyabroadshop.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AbroadDetailCopyCopyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires inject to receive an AbroadDetailCopyCopyActivity; any other target throws
    // ClassCastException.
    AbroadDetailCopyCopyActivity substitute = (AbroadDetailCopyCopyActivity)target;
    substitute.itemId = substitute.getIntent().getStringExtra("id");
  }
}

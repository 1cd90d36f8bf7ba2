/*
 * Fills the detail activity's params field from the launching intent's "params" string extra
 * whenever inject runs.
 */
package com.qualera.rentingroom.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentingRoomDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a RentingRoomDetailActivity.
    RentingRoomDetailActivity substitute = (RentingRoomDetailActivity)target;
    // getStringExtra returns null when the extra is absent, so params can end up null.
    substitute.params = substitute.getIntent().getStringExtra("params");
  }
}

/*
 * Fills SearchRoomDetailActivity's roomId, roomType and displayName from the launching intent's
 * string extras "id", "type" and "name_cn" when ARouter injects the target activity.
 */
package com.qualera.rentingroom.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchRoomDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchRoomDetailActivity substitute = (SearchRoomDetailActivity)target;
    substitute.roomId = substitute.getIntent().getStringExtra("id");
    substitute.roomType = substitute.getIntent().getStringExtra("type");
    substitute.displayName = substitute.getIntent().getStringExtra("name_cn");
  }
}

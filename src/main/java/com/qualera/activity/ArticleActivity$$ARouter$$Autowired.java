/*
 * Injects ArticleActivity's routed argument: inject casts the target activity and copies its
 * intent's "params" string extra into routeParams, after fetching the router's
 * SerializationService into a field.
 */
package com.qualera.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleActivity substitute = (ArticleActivity)target;
    substitute.routeParams = substitute.getIntent().getStringExtra("params");
  }
}

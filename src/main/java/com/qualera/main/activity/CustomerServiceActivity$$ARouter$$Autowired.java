/*
 * Copies CustomerServiceActivity's routed extras from its launch intent into its fields. The
 * "title" string and the serializable "source" are read this way. Until inject runs, both fields
 * are null.
 */
package com.qualera.main.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.qiyukf.unicorn.api.ConsultSource;

public class CustomerServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerServiceActivity substitute = (CustomerServiceActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    // The cast expects a ConsultSource; any other Serializable stored under "source" throws
    // ClassCastException here.
    substitute.source = (ConsultSource) substitute.getIntent().getSerializableExtra("source");
    if (null == substitute.source) {
      String message = "The field 'source' is null, in class '" + CustomerServiceActivity.class.getName() + "!";
    }
  }
}

/*
 * Copies the "questionId" intent extra into ForumThreadActivity.questionId when inject is called
 * with that activity. A missing extra leaves the field null. It is logged under the "ARouter::"
 * tag rather than thrown, so the activity still opens without an id.
 */
package com.qualera.discover;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ForumThreadActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForumThreadActivity substitute = (ForumThreadActivity)target;
    substitute.questionId = substitute.getIntent().getStringExtra("questionId");
    if (null == substitute.questionId) {
      String msg = "The field 'questionId' is null, in class '" + ForumThreadActivity.class.getName() + "!";
      Log.e("ARouter::", msg);
    }
  }
}

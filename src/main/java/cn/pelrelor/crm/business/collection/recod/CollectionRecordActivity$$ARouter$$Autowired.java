/*
 * Fills CollectionRecordActivity's route parameter. inject reads the "menuId" string extra from
 * the activity's launching intent into its menuId field.
 */
package cn.pelrelor.crm.business.collection.recod;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectionRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a CollectionRecordActivity. menuId is null when the intent
    // carries no such extra.
    CollectionRecordActivity substitute = (CollectionRecordActivity)target;
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
  }
}

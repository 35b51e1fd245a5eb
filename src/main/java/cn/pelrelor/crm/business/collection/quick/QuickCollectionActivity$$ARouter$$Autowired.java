/*
 * Copies the string extras menuId, phone and encryptMobile from the target activity's launch
 * intent into its same-named fields, so inject must run after the intent is set and before those
 * fields are read; a missing extra leaves its field null.
 */
package cn.pelrelor.crm.business.collection.quick;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuickCollectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuickCollectionActivity substitute = (QuickCollectionActivity)target;
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.encryptMobile = substitute.getIntent().getStringExtra("encryptMobile");
  }
}

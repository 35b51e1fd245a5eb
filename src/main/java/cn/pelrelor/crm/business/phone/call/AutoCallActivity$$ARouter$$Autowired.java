/*
 * When ARouter injects AutoCallActivity, copies the menuId string extra from the activity's
 * launching intent into its menuId field.
 */
package cn.pelrelor.crm.business.phone.call;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AutoCallActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AutoCallActivity substitute = (AutoCallActivity)target;
    // The field becomes null when the intent carries no menuId extra.
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
  }
}

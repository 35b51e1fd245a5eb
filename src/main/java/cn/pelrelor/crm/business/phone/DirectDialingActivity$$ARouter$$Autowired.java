package cn.pelrelor.crm.business.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills menuId from the launching intent's "menuId" extra; it is null when the extra is absent.
 */
public class DirectDialingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DirectDialingActivity substitute = (DirectDialingActivity)target;
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
  }
}

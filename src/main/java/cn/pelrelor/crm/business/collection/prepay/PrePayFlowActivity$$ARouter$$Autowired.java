package cn.pelrelor.crm.business.collection.prepay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills phone and userId from the launching intent's extras; each is null when its extra is
 * absent.
 */
public class PrePayFlowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any other target. phone and userId must stay package-private so this
    // class can assign them.
    PrePayFlowActivity substitute = (PrePayFlowActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}

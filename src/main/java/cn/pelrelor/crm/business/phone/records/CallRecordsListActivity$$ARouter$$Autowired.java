/*
 * Fills the activity's menuId field from the launching intent's "menuId" string extra when ARouter
 * calls inject, after first fetching ARouter's SerializationService into a field.
 */
package cn.pelrelor.crm.business.phone.records;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CallRecordsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CallRecordsListActivity substitute = (CallRecordsListActivity)target;
    // Gets null when the intent carries no such extra.
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
  }
}

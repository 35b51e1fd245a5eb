/*
 * Fills MyWorkOrderActivity.index from the launching intent's "index" int extra. When that extra
 * is absent, the field keeps its current value, which is 0 unless set earlier.
 */
package cn.pelrelor.crm.business.workorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWorkOrderActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyWorkOrderActivity substitute = (MyWorkOrderActivity) target;
        substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    }
}

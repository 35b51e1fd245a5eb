/*
 * Copies the four string extras money, title, type and payUrl from the launching intent into the
 * matching fields of a CollectionQrCodeActivity, so inject must run before initData reads them. It
 * also looks up a SerializationService through ARouter, which this copying does not use.
 */
package cn.pelrelor.crm.business.collection.qrcode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectionQrCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectionQrCodeActivity substitute = (CollectionQrCodeActivity) target;
    // An extra missing from the intent leaves its field null.
    substitute.money = substitute.getIntent().getStringExtra("money");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.payUrl = substitute.getIntent().getStringExtra("payUrl");
  }
}

package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * 订单产品
 */
public class ProductBean implements Serializable {

    /**
     * 产品名称
     */
    private String productName;

    /**
     * Read-only here: this class has no setter for the name.
     */
    public String getProductName() {
        return productName;
    }
}

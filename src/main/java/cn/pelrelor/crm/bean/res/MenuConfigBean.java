package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * Serializable holder for a single menu setting.
 */
public class MenuConfigBean implements Serializable {


    /**
     * Starts out null until set.
     */
    private String h5Url;


    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}

package com.example.administrator.jiaoyibao.features.sign.bean;

import java.util.List;

/**
 * Gson target for get_online_contract: the online contract templates, each a name and the address
 * of its page.
 */
public class Online_ContractBean {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

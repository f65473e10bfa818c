/*
 * A server response that adds, to BaseModel's status fields, a list of banks, each with an id and
 * a name.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks a card can belong to. The list is never null.
 */
public class BankTypeModel extends BaseModel {

    private List<BankType> datas = new ArrayList<>();

    public List<BankType> getDatas() {
        // A null from setDatas is replaced with a fresh empty list here, which then stays in the
        // field for later reads.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setDatas(List<BankType> datas) {
        this.datas = datas;
    }

    public static class BankType {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

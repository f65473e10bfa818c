/*
 * A server response adding, to BaseModel's status fields, the list of express companies; each
 * Company has an id, a name and a logo.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The express companies open to couriers. The list is never null.
 */
public class ExpressCompanyModel extends BaseModel {

    private List<Company> companys = new ArrayList<>();

    public List<Company> getCompanys() {
        // A null set through setCompanys is replaced here by a new empty list, stored back so
        // later reads return that same object.
        if (companys == null) {
            companys = new ArrayList<>();
        }
        return companys;
    }

    public void setCompanys(List<Company> companys) {
        this.companys = companys;
    }

    public static class Company {
        private String id;
        private String name;
        private String logo;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}

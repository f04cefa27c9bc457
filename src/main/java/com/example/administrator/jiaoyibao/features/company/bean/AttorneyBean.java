/*
 * Plain holder for six text values of one attorney, with a getter and setter for each and no
 * checks, so any field stays null until its setter runs. setAvatar's parameter name differs from
 * the field, but it still writes avatar.
 */
package com.example.administrator.jiaoyibao.features.company.bean;

public class AttorneyBean {
    private String trueName;
    private String attorneyCategory;
    private String aorneyNum;
    private String attorneyPresentation;
    private String attorneyCompany;
    private String avatar;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAttorneyCategory() {
        return attorneyCategory;
    }

    public void setAttorneyCategory(String attorneyCategory) {
        this.attorneyCategory = attorneyCategory;
    }

    public String getAorneyNum() {
        return aorneyNum;
    }

    public void setAorneyNum(String aorneyNum) {
        this.aorneyNum = aorneyNum;
    }

    public String getAttorneyPresentation() {
        return attorneyPresentation;
    }

    public void setAttorneyPresentation(String attorneyPresentation) {
        this.attorneyPresentation = attorneyPresentation;
    }

    public String getAttorneyCompany() {
        return attorneyCompany;
    }

    public void setAttorneyCompany(String attorneyCompany) {
        this.attorneyCompany = attorneyCompany;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String attorney_first_avatar) {
        this.avatar = attorney_first_avatar;
    }
}

/*
 * Models a page of saved addresses, each a RecordsBean with ids, kind, contact, address parts and
 * text coordinates. The nested class is static and Serializable on its own, so a single record can
 * travel in an Intent without the wrapper, which is not Serializable.
 */
package com.pelterio.cfts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of saved addresses. The endpoint returns the records list directly; the outer class
 * only holds the nested type.
 */
public class FindAddrBean {

    /**
     * Null until setRecords is called; readers must check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One saved address. addrAttribution is 1 for a loading and 2 for an unloading address.
     * Coordinates come as text. Serializable: it is passed to the edit screens in an Intent.
     */
    public static class RecordsBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape. Every field
         * is an int or a String, so the whole record serializes, and any field added later must be
         * Serializable too, or writing the record throws NotSerializableException.
         */
        private int addrId;
        /**
         * The default 0 is neither 1 nor 2, so 0 marks a record whose kind was never set.
         */
        private int addrAttribution;
        private int addrStatus;
        private String name;
        private String nameMobile;
        private String addrName;
        private String detailedAddr;
        private String province;
        private String city;
        private String district;
        /**
         * Held apart from province, city and district; nothing here joins them or checks them
         * against each other.
         */
        private String ssqAddr;
        private String longitude;
        private String latitude;

        public int getAddrId() {
            return addrId;
        }

        public void setAddrId(int addrId) {
            this.addrId = addrId;
        }

        public int getAddrAttribution() {
            return addrAttribution;
        }

        public void setAddrAttribution(int addrAttribution) {
            this.addrAttribution = addrAttribution;
        }

        public int getAddrStatus() {
            return addrStatus;
        }

        public void setAddrStatus(int addrStatus) {
            this.addrStatus = addrStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameMobile() {
            return nameMobile;
        }

        public void setNameMobile(String nameMobile) {
            this.nameMobile = nameMobile;
        }

        public String getAddrName() {
            return addrName;
        }

        public void setAddrName(String addrName) {
            this.addrName = addrName;
        }

        public String getDetailedAddr() {
            return detailedAddr;
        }

        public void setDetailedAddr(String detailedAddr) {
            this.detailedAddr = detailedAddr;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getSsqAddr() {
            return ssqAddr;
        }

        public void setSsqAddr(String ssqAddr) {
            this.ssqAddr = ssqAddr;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}

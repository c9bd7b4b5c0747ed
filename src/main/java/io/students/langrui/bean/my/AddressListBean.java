/*
 * Parses the address-list reply into err, msg and address rows. Only DataBean implements
 * Serializable, so one address can travel in an Intent or Bundle but the whole reply cannot.
 */
package io.students.langrui.bean.my;

import java.io.Serializable;
import java.util.List;

/** The user's delivery addresses; is_default 1 marks the default one. */
public class AddressListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape, and adding or
     * removing fields changes it.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String pro_name;
        private String city_name;
        private String area_name;
        private String detail;
        /**
         * An int flag that defaults to 0 when absent, so an address missing the field reads as not
         * the default.
         */
        private int is_default;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getPro_name() { return pro_name; }
        public String getCity_name() { return city_name; }
        public String getArea_name() { return area_name; }
        public String getDetail() { return detail; }
        public int getIs_default() { return is_default; }
    }
}

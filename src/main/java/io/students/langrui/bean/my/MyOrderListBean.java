/*
 * Parses an order-list reply into err, msg and order rows, each with an id, an order number, a
 * name and a price.
 */
package io.students.langrui.bean.my;

import java.util.List;

/** The user's orders of one state. */
public class MyOrderListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String order_no;
        private String name;
        /**
         * The price stays a string, so arithmetic needs parsing first and display keeps whatever
         * format the reply used.
         */
        private String real_price;

        public int getId() { return id; }
        public String getOrder_no() { return order_no; }
        public String getName() { return name; }
        public String getReal_price() { return real_price; }
    }
}

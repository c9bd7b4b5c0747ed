package io.students.langrui.base;

import androidx.viewpager.widget.ViewPager;

/**
 * App-wide values and the keys of stored preferences.
 */
public class Constants {
    /** The after-sales hotline (ten characters: its display highlights characters 3 to 13). */
    public static String PHONE = "4001234567";
    /** Part of the message of a request whose host can't be resolved. */
    public static String hostError = "Unable to resolve host";
    /** The pager of the order screen, so that an order page can turn it. */
    public static ViewPager ORDERPAGER;

    public static final String STUSELECT = "stu_select";
    public static final String STUSELECTPRO = "stu_select_pro";
    public static final String PROSELECTNAME = "pro_select_name";
    public static final String stu = "stu";
    public static final String PROJECTLIST = "project_list";
    public static final String trial = "trial";
    public static final String trialPid = "trial_pid";
    public static final String SHOWdirect = "show_direct";
    public static final String SUBJECT = "subject";
    public static final String downloadingProId = "downloading_pro_id";
    public static final String downloadingProName = "downloading_pro_name";
    public static final String DOWNYEAR = "down_year";
    public static final String UPDATEANDROID = "update_android";
}
